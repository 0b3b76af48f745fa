/*
 * Copies view resource IDs from this package's generated R.id class into static int fields, so
 * other code can name an ID through ViewIds. Each field is set by a direct read of the R.id field
 * with the same name, with no computation or lookup, so its value depends only on R. No instance
 * state, methods or call order are involved. Fields run in character-code order: all-caps names
 * come first, digits sort one character at a time, and an underscore falls after capital letters
 * but before lower-case ones.
 */
package com.welrarix.fino;

//IDs
public final class ViewIds {

    /**
     * ALT and the other all-caps fields hold resource IDs copied from R.id. They are not KeyEvent
     * key codes or meta-state masks, so OR-ing them together or comparing them with a KeyEvent
     * value gives no meaningful result.
     */
    public static final int ALT = R.id.ALT;

    /**
     * When the matching R.id field is a compile-time constant, this initializer makes CTRL a
     * constant variable too. It can then label a switch case and is inlined into callers at
     * compile time. If R.id is not final, the value is read once when ViewIds initializes and
     * cannot label a case.
     */
    public static final int CTRL = R.id.CTRL;

    public static final int FUNCTION = R.id.FUNCTION;

    /**
     * Java identifiers are case-sensitive, so META reads only R.id.META. A lower-case field of the
     * same spelling would be a separate field reading a separate R.id entry.
     */
    public static final int META = R.id.META;
    public static final int SHIFT = R.id.SHIFT;
    public static final int SYM = R.id.SYM;

    public static final int accessibility_action_clickable_span = R.id.accessibility_action_clickable_span;
    /**
     * accessibility_custom_action_0 through _31 are 32 separate fields listed in character order.
     * That puts _10 to _19 between _1 and _2, and _30 and _31 after _29, so an index is found by
     * that order, not numerically.
     */
    public static final int accessibility_custom_action_0 = R.id.accessibility_custom_action_0;
    public static final int accessibility_custom_action_1 = R.id.accessibility_custom_action_1;
    public static final int accessibility_custom_action_10 = R.id.accessibility_custom_action_10;
    public static final int accessibility_custom_action_11 = R.id.accessibility_custom_action_11;
    public static final int accessibility_custom_action_12 = R.id.accessibility_custom_action_12;
    public static final int accessibility_custom_action_13 = R.id.accessibility_custom_action_13;
    public static final int accessibility_custom_action_14 = R.id.accessibility_custom_action_14;
    public static final int accessibility_custom_action_15 = R.id.accessibility_custom_action_15;
    public static final int accessibility_custom_action_16 = R.id.accessibility_custom_action_16;
    public static final int accessibility_custom_action_17 = R.id.accessibility_custom_action_17;
    public static final int accessibility_custom_action_18 = R.id.accessibility_custom_action_18;
    public static final int accessibility_custom_action_19 = R.id.accessibility_custom_action_19;
    public static final int accessibility_custom_action_2 = R.id.accessibility_custom_action_2;
    /**
     * Nothing here ties the numeric suffix to the int value, since each field is its own R.id
     * read. A table from index to ID has to name each field rather than add an offset to _0.
     */
    public static final int accessibility_custom_action_20 = R.id.accessibility_custom_action_20;
    public static final int accessibility_custom_action_21 = R.id.accessibility_custom_action_21;
    public static final int accessibility_custom_action_22 = R.id.accessibility_custom_action_22;
    public static final int accessibility_custom_action_23 = R.id.accessibility_custom_action_23;
    public static final int accessibility_custom_action_24 = R.id.accessibility_custom_action_24;
    public static final int accessibility_custom_action_25 = R.id.accessibility_custom_action_25;
    public static final int accessibility_custom_action_26 = R.id.accessibility_custom_action_26;
    public static final int accessibility_custom_action_27 = R.id.accessibility_custom_action_27;
    public static final int accessibility_custom_action_28 = R.id.accessibility_custom_action_28;
    public static final int accessibility_custom_action_29 = R.id.accessibility_custom_action_29;
    public static final int accessibility_custom_action_3 = R.id.accessibility_custom_action_3;
    public static final int accessibility_custom_action_30 = R.id.accessibility_custom_action_30;
    public static final int accessibility_custom_action_31 = R.id.accessibility_custom_action_31;
    public static final int accessibility_custom_action_4 = R.id.accessibility_custom_action_4;
    public static final int accessibility_custom_action_5 = R.id.accessibility_custom_action_5;
    public static final int accessibility_custom_action_6 = R.id.accessibility_custom_action_6;
    public static final int accessibility_custom_action_7 = R.id.accessibility_custom_action_7;
    public static final int accessibility_custom_action_8 = R.id.accessibility_custom_action_8;
    /**
     * _9 closes the block because its first suffix digit, '9', sorts after every other first digit
     * in the block.
     */
    public static final int accessibility_custom_action_9 = R.id.accessibility_custom_action_9;
    /**
     * Lower-case names begin here, after every all-caps name, because upper-case letters have
     * lower character codes.
     */
    public static final int accountBlock = R.id.accountBlock;
    public static final int accountButton = R.id.accountButton;
    public static final int accountLayout = R.id.accountLayout;
    public static final int accountName = R.id.accountName;
    public static final int accountNameBlock = R.id.accountNameBlock;
    public static final int accountNumberView = R.id.accountNumberView;
    public static final int accountView = R.id.accountView;
    public static final int action0 = R.id.action0;
    /**
     * action0 comes before action_account because the digit '0' has a lower character code than
     * '_'.
     */
    public static final int action_account = R.id.action_account;
    public static final int action_backup = R.id.action_backup;
    public static final int action_bar = R.id.action_bar;
    public static final int action_bar_activity_content = R.id.action_bar_activity_content;
    public static final int action_bar_container = R.id.action_bar_container;
    public static final int action_bar_root = R.id.action_bar_root;
    public static final int action_bar_spinner = R.id.action_bar_spinner;
    public static final int action_bar_subtitle = R.id.action_bar_subtitle;
    public static final int action_bar_title = R.id.action_bar_title;
    public static final int action_container = R.id.action_container;
    public static final int action_context_bar = R.id.action_context_bar;
    public static final int action_currency_filter = R.id.action_currency_filter;
    public static final int action_divider = R.id.action_divider;
    public static final int action_hidden = R.id.action_hidden;
    public static final int action_hidden_sms = R.id.action_hidden_sms;
    public static final int action_image = R.id.action_image;
    public static final int action_location = R.id.action_location;
    public static final int action_menu_divider = R.id.action_menu_divider;
    public static final int action_menu_presenter = R.id.action_menu_presenter;
    public static final int action_mode_bar = R.id.action_mode_bar;
    public static final int action_mode_bar_stub = R.id.action_mode_bar_stub;
    public static final int action_mode_close_button = R.id.action_mode_close_button;
    public static final int action_report = R.id.action_report;
    public static final int action_report_filter = R.id.action_report_filter;
    public static final int action_send_email = R.id.action_send_email;
    public static final int action_settings = R.id.action_settings;
    public static final int action_statistic = R.id.action_statistic;
    public static final int action_text = R.id.action_text;
    /**
     * actions follows every action_ entry because 's' sorts after '_'.
     */
    public static final int actions = R.id.actions;
    public static final int activity_chooser_view_content = R.id.activity_chooser_view_content;
    public static final int adView = R.id.adView;
    public static final int add = R.id.add;
    public static final int addNewBtn = R.id.addNewBtn;
    public static final int addView = R.id.addView;
    public static final int adjust_height = R.id.adjust_height;
    public static final int adjust_width = R.id.adjust_width;
    public static final int alertTitle = R.id.alertTitle;
    public static final int all = R.id.all;
    public static final int allRB = R.id.allRB;
    /**
     * always, auto and similar entries are resource IDs like the rest, not booleans or flag
     * values, so they can't stand in for a mode constant.
     */
    public static final int always = R.id.always;
    public static final int amountCurrencyView = R.id.amountCurrencyView;
    public static final int amountEdit = R.id.amountEdit;
    public static final int amountView = R.id.amountView;
    public static final int amplify_negative_button = R.id.amplify_negative_button;
    public static final int amplify_positive_button = R.id.amplify_positive_button;
    public static final int amplify_subtitle_text_view = R.id.amplify_subtitle_text_view;
    public static final int amplify_title_text_view = R.id.amplify_title_text_view;
    public static final int amu_text = R.id.amu_text;
    public static final int appBarLayout = R.id.appBarLayout;
    public static final int appbar = R.id.appbar;
    public static final int arrowLeft = R.id.arrowLeft;
    public static final int arrowRight = R.id.arrowRight;
    /**
     * arrowLeft and arrowRight sort ahead of arrow_down because capital letters have lower codes
     * than the underscore.
     */
    public static final int arrow_down = R.id.arrow_down;
    public static final int arrow_up = R.id.arrow_up;
    public static final int async = R.id.async;
    public static final int auto = R.id.auto;
    public static final int autoSpinner = R.id.autoSpinner;
    public static final int autoSwitch = R.id.autoSwitch;
    public static final int automatic = R.id.automatic;
    public static final int avatar = R.id.avatar;
    public static final int backButton = R.id.backButton;
    public static final int backgroundImage = R.id.backgroundImage;
    public static final int backupButton = R.id.backupButton;
    public static final int balanceView = R.id.balanceView;
    public static final int balance_edit = R.id.balance_edit;
    public static final int balance_layout = R.id.balance_layout;
    public static final int bankInputLayout = R.id.bankInputLayout;
    public static final int bankView = R.id.bankView;
    public static final int beginning = R.id.beginning;
    public static final int blocking = R.id.blocking;
    public static final int body = R.id.body;
    public static final int bodyView = R.id.bodyView;
    public static final int bottom = R.id.bottom;
    public static final int box_count = R.id.box_count;
    public static final int browser_actions_header_text = R.id.browser_actions_header_text;
    public static final int browser_actions_menu_item_icon = R.id.browser_actions_menu_item_icon;
    public static final int browser_actions_menu_item_text = R.id.browser_actions_menu_item_text;
    public static final int browser_actions_menu_items = R.id.browser_actions_menu_items;
    public static final int browser_actions_menu_view = R.id.browser_actions_menu_view;
    public static final int button = R.id.button;
    /**
     * button0 to button9 are each copied separately from R.id, so this class gives no guarantee
     * that they hold consecutive values. Mapping a digit to its ID therefore needs an explicit
     * table, since button0 plus n is not known to equal the nth button's ID.
     */
    public static final int button0 = R.id.button0;
    /**
     * button1 reads this package's R.id.button1. android.R.id.button1 and its neighbours are
     * different platform IDs, so a view found by one is not found by the other.
     */
    public static final int button1 = R.id.button1;
    public static final int button2 = R.id.button2;
    public static final int button3 = R.id.button3;
    public static final int button4 = R.id.button4;
    public static final int button5 = R.id.button5;
    public static final int button6 = R.id.button6;
    public static final int button7 = R.id.button7;
    public static final int button8 = R.id.button8;
    public static final int button9 = R.id.button9;
    public static final int buttonLeft = R.id.buttonLeft;
    public static final int buttonNext = R.id.buttonNext;
    public static final int buttonPanel = R.id.buttonPanel;
    /**
     * button_right sorts after buttonPanel because '_' has a higher code than 'P'.
     */
    public static final int button_right = R.id.button_right;
    public static final int cancel_action = R.id.cancel_action;
    public static final int cancel_button = R.id.cancel_button;
    public static final int card = R.id.card;
    public static final int cardColorView = R.id.cardColorView;
    public static final int cardNameEditText = R.id.cardNameEditText;
    public static final int cardNameInputLayout = R.id.cardNameInputLayout;
    public static final int cardNumberEditText = R.id.cardNumberEditText;
    public static final int cardNumberInputLayout = R.id.cardNumberInputLayout;
    public static final int cardView = R.id.cardView;
    public static final int categoryImage = R.id.categoryImage;
    public static final int categoryImg = R.id.categoryImg;
    public static final int categoryView = R.id.categoryView;
    /**
     * center, center_horizontal and center_vertical are resource IDs, not Gravity constants, so
     * they cannot replace Gravity.CENTER and its relatives in a setGravity call.
     */
    public static final int center = R.id.center;
    public static final int center_horizontal = R.id.center_horizontal;
    public static final int center_vertical = R.id.center_vertical;
    public static final int center_view = R.id.center_view;
    public static final int changeLayout = R.id.changeLayout;
    public static final int chart = R.id.chart;
    public static final int checkBox = R.id.checkBox;
    public static final int checkBoxAll = R.id.checkBoxAll;
    /**
     * checkBox and checkbox are distinct fields reading distinct R.id entries. A view declared
     * with one is not found by findViewById with the other, which returns null.
     */
    public static final int checkbox = R.id.checkbox;
    public static final int checked = R.id.checked;
    public static final int chip = R.id.chip;
    public static final int chip_group = R.id.chip_group;
    public static final int chronometer = R.id.chronometer;
    public static final int circlePageIndicatorView = R.id.circlePageIndicatorView;
    public static final int clear_text = R.id.clear_text;
    public static final int clip_horizontal = R.id.clip_horizontal;
    public static final int clip_vertical = R.id.clip_vertical;
    public static final int codeView = R.id.codeView;
    public static final int collapseActionView = R.id.collapseActionView;
    public static final int collapsingToolbar = R.id.collapsingToolbar;
    public static final int colorView = R.id.colorView;
    public static final int colorViewParent = R.id.colorViewParent;
    public static final int color_block = R.id.color_block;
    public static final int color_picker = R.id.color_picker;
    public static final int color_picker_checkmark = R.id.color_picker_checkmark;
    public static final int color_picker_swatch = R.id.color_picker_swatch;
    public static final int com_facebook_body_frame = R.id.com_facebook_body_frame;
    public static final int com_facebook_button_xout = R.id.com_facebook_button_xout;
    public static final int com_facebook_device_auth_instructions = R.id.com_facebook_device_auth_instructions;
    public static final int com_facebook_fragment_container = R.id.com_facebook_fragment_container;
    public static final int com_facebook_login_fragment_progress_bar = R.id.com_facebook_login_fragment_progress_bar;
    public static final int com_facebook_smart_instructions_0 = R.id.com_facebook_smart_instructions_0;
    public static final int com_facebook_smart_instructions_or = R.id.com_facebook_smart_instructions_or;
    public static final int com_facebook_tooltip_bubble_view_bottom_pointer = R.id.com_facebook_tooltip_bubble_view_bottom_pointer;
    public static final int com_facebook_tooltip_bubble_view_text_body = R.id.com_facebook_tooltip_bubble_view_text_body;
    public static final int com_facebook_tooltip_bubble_view_top_pointer = R.id.com_facebook_tooltip_bubble_view_top_pointer;
    public static final int compareRv = R.id.compareRv;
    public static final int confirmation_code = R.id.confirmation_code;
    public static final int container = R.id.container;
    /**
     * content reads this package's R.id.content. android.R.id.content is a different platform ID,
     * and the two are not interchangeable when looking up the window's content view.
     */
    public static final int content = R.id.content;
    public static final int contentPanel = R.id.contentPanel;
    public static final int coordinator = R.id.coordinator;
    public static final int countView = R.id.countView;
    public static final int create_card_btn = R.id.create_card_btn;
    public static final int currencyRecyclerView = R.id.currencyRecyclerView;
    public static final int currencyTV = R.id.currencyTV;
    public static final int currencyView = R.id.currencyView;
    /**
     * currency_view, currencyView and currencyTV are three separate IDs. Each one matches only the
     * view declared with the same resource name.
     */
    public static final int currency_view = R.id.currency_view;
    public static final int custom = R.id.custom;
    public static final int customPanel = R.id.customPanel;
    public static final int cut = R.id.cut;
    public static final int dark = R.id.dark;
    public static final int date = R.id.date;
    public static final int dateFilterView = R.id.dateFilterView;
    public static final int dateLayout = R.id.dateLayout;
    public static final int dateView = R.id.dateView;
    public static final int decor_content_parent = R.id.decor_content_parent;
    public static final int default_activity_button = R.id.default_activity_button;
    public static final int deleteButton = R.id.deleteButton;
    public static final int description = R.id.description;
    public static final int descriptionView = R.id.descriptionView;
    public static final int design_bottom_sheet = R.id.design_bottom_sheet;
    public static final int design_menu_item_action_area = R.id.design_menu_item_action_area;
    public static final int design_menu_item_action_area_stub = R.id.design_menu_item_action_area_stub;
    public static final int design_menu_item_text = R.id.design_menu_item_text;
    public static final int design_navigation_view = R.id.design_navigation_view;
    public static final int detailsEdit = R.id.detailsEdit;
    public static final int detailsView = R.id.detailsView;
    public static final int dialog_button = R.id.dialog_button;
    public static final int disableHome = R.id.disableHome;
    public static final int display_always = R.id.display_always;
    public static final int doneButton = R.id.doneButton;
    /**
     * done_btn and doneButton are separate IDs. A lookup with the wrong one returns null rather
     * than the intended button.
     */
    public static final int done_btn = R.id.done_btn;
    public static final int dragAndDropView = R.id.dragAndDropView;
    public static final int dragImage = R.id.dragImage;
    public static final int drawer = R.id.drawer;
    public static final int drawerHeader = R.id.drawerHeader;
    public static final int editText = R.id.editText;
    public static final int editView = R.id.editView;
    public static final int edit_query = R.id.edit_query;
    public static final int elapsedTimeView = R.id.elapsedTimeView;
    public static final int email_edit_text = R.id.email_edit_text;
    public static final int emptyAccountBlock = R.id.emptyAccountBlock;
    public static final int emptyBalanceView = R.id.emptyBalanceView;
    public static final int emptyLinkedBlock = R.id.emptyLinkedBlock;
    public static final int emptyListViewAction = R.id.emptyListViewAction;
    public static final int emptyListViewImage = R.id.emptyListViewImage;
    public static final int emptyListViewMessage = R.id.emptyListViewMessage;
    public static final int emptyTextView = R.id.emptyTextView;
    public static final int emptyView = R.id.emptyView;
    /**
     * end and start are resource IDs like the rest, not Gravity.END or Gravity.START.
     */
    public static final int end = R.id.end;
    public static final int end_padder = R.id.end_padder;
    public static final int enterAlways = R.id.enterAlways;
    public static final int enterAlwaysCollapsed = R.id.enterAlwaysCollapsed;
    public static final int envelopeBalanceView = R.id.envelopeBalanceView;
    public static final int envelopeFilterView = R.id.envelopeFilterView;
    public static final int envelopeImage = R.id.envelopeImage;
    public static final int envelopeNameView = R.id.envelopeNameView;
    public static final int envelopeSpinner = R.id.envelopeSpinner;
    public static final int envelopeView = R.id.envelopeView;
    public static final int existingPasswordInput = R.id.existingPasswordInput;
    public static final int existingPasswordLayout = R.id.existingPasswordLayout;
    public static final int exitUntilCollapsed = R.id.exitUntilCollapsed;
    public static final int expand_activities_button = R.id.expand_activities_button;
    public static final int expanded_menu = R.id.expanded_menu;
    public static final int extended_bar = R.id.extended_bar;
    public static final int fab = R.id.fab;
    public static final int facebookLoginBtn = R.id.facebookLoginBtn;
    public static final int facebook_sign_in_btn = R.id.facebook_sign_in_btn;
    public static final int fade = R.id.fade;
    public static final int feedback_edit_text = R.id.feedback_edit_text;
    public static final int fill = R.id.fill;
    public static final int fill_horizontal = R.id.fill_horizontal;
    public static final int fill_vertical = R.id.fill_vertical;
    public static final int filled = R.id.filled;
    public static final int filterPeriod = R.id.filterPeriod;
    public static final int filterRv = R.id.filterRv;
    public static final int filterTextView = R.id.filterTextView;
    public static final int filterView = R.id.filterView;
    public static final int filter_chip = R.id.filter_chip;
    public static final int filter_ti = R.id.filter_ti;
    public static final int fingerprintButton = R.id.fingerprintButton;
    public static final int fingerprint_container = R.id.fingerprint_container;
    public static final int fingerprint_description = R.id.fingerprint_description;
    public static final int fingerprint_icon = R.id.fingerprint_icon;
    public static final int fingerprint_status = R.id.fingerprint_status;
    public static final int finoLogo = R.id.finoLogo;
    public static final int fitToContents = R.id.fitToContents;
    public static final int fixed = R.id.fixed;
    public static final int forever = R.id.forever;
    public static final int fragmentEditText = R.id.fragmentEditText;
    public static final int fragmentLayout = R.id.fragmentLayout;
    public static final int fragmentTextInputLayout = R.id.fragmentTextInputLayout;
    public static final int fragment_pf = R.id.fragment_pf;
    public static final int fragment_rb = R.id.fragment_rb;
    public static final int fromSpinner = R.id.fromSpinner;
    public static final int ghost_view = R.id.ghost_view;
    public static final int google_sign_in_btn = R.id.google_sign_in_btn;
    public static final int group_divider = R.id.group_divider;
    public static final int group_help = R.id.group_help;
    public static final int group_rbtn = R.id.group_rbtn;
    public static final int group_settings = R.id.group_settings;
    public static final int header = R.id.header;
    public static final int headerView = R.id.headerView;
    public static final int hideable = R.id.hideable;
    /**
     * home is this package's R.id.home. It differs from android.R.id.home, the ID reported for the
     * action bar's up button, so comparing a menu item against this field does not catch that
     * button.
     */
    public static final int home = R.id.home;
    public static final int homeAsUp = R.id.homeAsUp;
    public static final int hybrid = R.id.hybrid;
    public static final int icon = R.id.icon;
    public static final int iconView = R.id.iconView;
    public static final int icon_group = R.id.icon_group;
    public static final int icon_only = R.id.icon_only;
    public static final int ifRoom = R.id.ifRoom;
    public static final int image = R.id.image;
    public static final int imageView = R.id.imageView;
    /**
     * image, imageView and image_view are three distinct IDs. Renaming an ID in a layout needs the
     * matching field here, or the lookup misses.
     */
    public static final int image_view = R.id.image_view;
    public static final int incomeButton = R.id.incomeButton;
    public static final int incomeFab = R.id.incomeFab;
    public static final int incomeRB = R.id.incomeRB;
    public static final int info = R.id.info;
    public static final int infoLayout = R.id.infoLayout;
    public static final int inline = R.id.inline;
    public static final int innerRecyclerView = R.id.innerRecyclerView;
    public static final int italic = R.id.italic;
    public static final int item_touch_helper_previous_elevation = R.id.item_touch_helper_previous_elevation;
    public static final int labeled = R.id.labeled;
    public static final int large = R.id.large;
    public static final int largeLabel = R.id.largeLabel;
    public static final int lastBackupView = R.id.lastBackupView;
    public static final int layout = R.id.layout;
    public static final int left = R.id.left;
    public static final int light = R.id.light;
    public static final int line1 = R.id.line1;
    public static final int line3 = R.id.line3;
    public static final int linear_layout_indicator = R.id.linear_layout_indicator;
    public static final int linkButton = R.id.linkButton;
    public static final int linkedBlock = R.id.linkedBlock;
    public static final int listMode = R.id.listMode;
    public static final int list_item = R.id.list_item;
    public static final int locationCheckbox = R.id.locationCheckbox;
    public static final int locationView = R.id.locationView;
    public static final int lockView = R.id.lockView;
    public static final int loginGoogleBtn = R.id.loginGoogleBtn;
    public static final int mainFab = R.id.mainFab;
    public static final int mainScreen = R.id.mainScreen;
    /**
     * mainScreen and main_screen differ only in spelling style but read different R.id entries.
     * Each finds only the view declared with its own name.
     */
    public static final int main_screen = R.id.main_screen;
    public static final int map = R.id.map;
    public static final int masked = R.id.masked;
    public static final int media_actions = R.id.media_actions;
    public static final int menu_chart = R.id.menu_chart;
    public static final int menu_delete = R.id.menu_delete;
    public static final int menu_done = R.id.menu_done;
    public static final int menu_edit = R.id.menu_edit;
    public static final int menu_filter = R.id.menu_filter;
    public static final int menu_save = R.id.menu_save;
    /**
     * message reads this package's R.id entry, not android.R.id.message, so the two values differ.
     */
    public static final int message = R.id.message;
    public static final int messageView = R.id.messageView;
    public static final int middle = R.id.middle;
    public static final int mini = R.id.mini;
    public static final int mtrl_card_checked_layer_id = R.id.mtrl_card_checked_layer_id;
    public static final int mtrl_child_content_container = R.id.mtrl_child_content_container;
    public static final int mtrl_internal_children_alpha_tag = R.id.mtrl_internal_children_alpha_tag;
    public static final int multiply = R.id.multiply;
    public static final int name = R.id.name;
    public static final int nameEdit = R.id.nameEdit;
    public static final int nameView = R.id.nameView;
    public static final int navigationView = R.id.navigationView;
    public static final int navigation_header_container = R.id.navigation_header_container;
    public static final int never = R.id.never;
    public static final int never_display = R.id.never_display;
    public static final int newPasswordInput = R.id.newPasswordInput;
    public static final int newPasswordLayout = R.id.newPasswordLayout;
    public static final int nextButton = R.id.nextButton;
    public static final int noNetworkView = R.id.noNetworkView;
    public static final int noScroll = R.id.noScroll;
    public static final int none = R.id.none;
    public static final int normal = R.id.normal;
    public static final int noteView = R.id.noteView;
    public static final int notification_background = R.id.notification_background;
    public static final int notification_main_column = R.id.notification_main_column;
    /**
     * The initializer is split across two lines but is still the plain field access
     * R.id.notification_main_column_container. Java allows whitespace between R and .id.
     */
    public static final int notification_main_column_container = R
            .id.notification_main_column_container;
    public static final int off = R.id.off;
    public static final int on = R.id.on;
    public static final int open_graph = R.id.open_graph;
    public static final int outline = R.id.outline;
    public static final int overdraftEditText = R.id.overdraftEditText;
    public static final int overdraftInputLayout = R.id.overdraftInputLayout;
    public static final int page = R.id.page;
    public static final int pager = R.id.pager;
    public static final int parallax = R.id.parallax;
    public static final int parentPanel = R.id.parentPanel;
    public static final int parent_matrix = R.id.parent_matrix;
    public static final int passwordHintInput = R.id.passwordHintInput;
    public static final int password_toggle = R.id.password_toggle;
    public static final int peekHeight = R.id.peekHeight;
    public static final int percentView = R.id.percentView;
    public static final int periodView = R.id.periodView;
    public static final int pin = R.id.pin;
    public static final int placeholder = R.id.placeholder;
    public static final int posView = R.id.posView;
    public static final int progress = R.id.progress;
    public static final int progressBar = R.id.progressBar;
    /**
     * progress, progressBar, progress_bar, progress_circular and progress_horizontal are five
     * separate IDs. Each one matches only its own declared view.
     */
    public static final int progress_bar = R.id.progress_bar;
    public static final int progress_circular = R.id.progress_circular;
    public static final int progress_horizontal = R.id.progress_horizontal;
    public static final int promptView = R.id.promptView;
    public static final int radio = R.id.radio;
    public static final int radioBtn = R.id.radioBtn;
    public static final int radioButton = R.id.radioButton;
    public static final int radioGroup = R.id.radioGroup;
    /**
     * radioGroup and radio_group are separate IDs, as are radio, radioBtn and radioButton. A
     * lookup succeeds only with the exact name used where the view is declared.
     */
    public static final int radio_group = R.id.radio_group;
    public static final int rateCurrencyView = R.id.rateCurrencyView;
    public static final int rateLayout = R.id.rateLayout;
    public static final int rateValueView = R.id.rateValueView;
    public static final int recycler = R.id.recycler;
    /**
     * recycler, recyclerView, innerRecyclerView and the other recycler IDs each read their own
     * R.id entry, so they are not aliases of one another.
     */
    public static final int recyclerView = R.id.recyclerView;
    public static final int report_filter_financial_rbtn = R.id.report_filter_financial_rbtn;
    public static final int report_filter_fino_rbtn = R.id.report_filter_fino_rbtn;
    public static final int report_filter_potential_rbtn = R.id.report_filter_potential_rbtn;
    public static final int restoreButton = R.id.restoreButton;
    public static final int right = R.id.right;
    public static final int right_icon = R.id.right_icon;
    public static final int right_side = R.id.right_side;
    public static final int rounded = R.id.rounded;
    public static final int satellite = R.id.satellite;
    public static final int save_image_matrix = R.id.save_image_matrix;
    public static final int save_non_transition_alpha = R.id.save_non_transition_alpha;
    public static final int save_scale_type = R.id.save_scale_type;
    public static final int scale = R.id.scale;
    public static final int screen = R.id.screen;
    public static final int scroll = R.id.scroll;
    public static final int scrollIndicatorDown = R.id.scrollIndicatorDown;
    public static final int scrollIndicatorUp = R.id.scrollIndicatorUp;
    public static final int scrollView = R.id.scrollView;
    public static final int scrollable = R.id.scrollable;
    public static final int search = R.id.search;
    public static final int search_badge = R.id.search_badge;
    public static final int search_bar = R.id.search_bar;
    public static final int search_button = R.id.search_button;
    public static final int search_close_btn = R.id.search_close_btn;
    public static final int search_edit_frame = R.id.search_edit_frame;
    public static final int search_go_btn = R.id.search_go_btn;
    public static final int search_mag_icon = R.id.search_mag_icon;
    public static final int search_plate = R.id.search_plate;
    public static final int search_src_text = R.id.search_src_text;
    public static final int search_voice_btn = R.id.search_voice_btn;
    public static final int select_dialog_listview = R.id.select_dialog_listview;
    public static final int selected = R.id.selected;
    public static final int selected_count = R.id.selected_count;
    public static final int shortcut = R.id.shortcut;
    public static final int showCustom = R.id.showCustom;
    public static final int showHome = R.id.showHome;
    public static final int showTitle = R.id.showTitle;
    public static final int sign_in = R.id.sign_in;
    public static final int skipCollapsed = R.id.skipCollapsed;
    public static final int slide = R.id.slide;
    public static final int small = R.id.small;
    public static final int smallLabel = R.id.smallLabel;
    public static final int snackbar_action = R.id.snackbar_action;
    public static final int snackbar_text = R.id.snackbar_text;
    public static final int snap = R.id.snap;
    public static final int snapMargins = R.id.snapMargins;
    public static final int spacer = R.id.spacer;
    public static final int spendRB = R.id.spendRB;
    public static final int split_action_bar = R.id.split_action_bar;
    public static final int split_rbnt = R.id.split_rbnt;
    public static final int src_atop = R.id.src_atop;
    public static final int src_in = R.id.src_in;
    public static final int src_over = R.id.src_over;
    public static final int standard = R.id.standard;
    public static final int start = R.id.start;
    public static final int status_bar_latest_event_content = R.id.status_bar_latest_event_content;
    public static final int stretch = R.id.stretch;
    public static final int submenuarrow = R.id.submenuarrow;
    public static final int submit_area = R.id.submit_area;
    public static final int sum = R.id.sum;
    public static final int sumView = R.id.sumView;
    public static final int switcher = R.id.switcher;
    public static final int symbol_rb = R.id.symbol_rb;
    public static final int tabLayout = R.id.tabLayout;
    public static final int tabMode = R.id.tabMode;
    /**
     * Every field here holds a resource ID, so any of them is a legal key for View.setTag(int,
     * Object). That method throws IllegalArgumentException for a key that is not a resource ID,
     * which is why a literal int cannot replace these.
     */
    public static final int tag_accessibility_actions = R.id.tag_accessibility_actions;
    public static final int tag_accessibility_clickable_spans = R.id.tag_accessibility_clickable_spans;
    public static final int tag_accessibility_heading = R.id.tag_accessibility_heading;
    public static final int tag_accessibility_pane_title = R.id.tag_accessibility_pane_title;
    public static final int tag_screen_reader_focusable = R.id.tag_screen_reader_focusable;
    public static final int tag_transition_group = R.id.tag_transition_group;
    public static final int tag_unhandled_key_event_manager = R.id.tag_unhandled_key_event_manager;
    public static final int tag_unhandled_key_listeners = R.id.tag_unhandled_key_listeners;
    public static final int terrain = R.id.terrain;
    /**
     * text2 sorts before textMain because '2' has a lower code than 'M'.
     */
    public static final int text = R.id.text;
    public static final int text2 = R.id.text2;
    public static final int textMain = R.id.textMain;
    public static final int textSecondary = R.id.textSecondary;
    public static final int textSpacerNoButtons = R.id.textSpacerNoButtons;
    public static final int textSpacerNoTitle = R.id.textSpacerNoTitle;
    public static final int textStart = R.id.textStart;
    public static final int textView = R.id.textView;
    /**
     * text_input_end_icon sits between textView and textinput_counter because '_' falls between
     * 'V' and 'i'.
     */
    public static final int text_input_end_icon = R.id.text_input_end_icon;
    public static final int textinput_counter = R.id.textinput_counter;
    public static final int textinput_error = R.id.textinput_error;
    public static final int textinput_helper_text = R.id.textinput_helper_text;
    public static final int time = R.id.time;
    /**
     * title reads this package's R.id.title, which differs from android.R.id.title.
     */
    public static final int title = R.id.title;
    public static final int titleDividerNoCustom = R.id.titleDividerNoCustom;
    public static final int titleTextView = R.id.titleTextView;
    public static final int titleView = R.id.titleView;
    public static final int title_template = R.id.title_template;
    public static final int toSpinner = R.id.toSpinner;
    public static final int together_rbnt = R.id.together_rbnt;
    public static final int toolbar = R.id.toolbar;
    /**
     * top, like left, right and bottom, is a resource ID, not a Gravity or layout edge value.
     */
    public static final int top = R.id.top;
    public static final int topPanel = R.id.topPanel;
    public static final int totalView = R.id.totalView;
    public static final int touch_outside = R.id.touch_outside;
    public static final int transferButton = R.id.transferButton;
    public static final int transferFab = R.id.transferFab;
    public static final int transition_current_scene = R.id.transition_current_scene;
    public static final int transition_layout_save = R.id.transition_layout_save;
    public static final int transition_position = R.id.transition_position;
    public static final int transition_scene_layoutid_cache = R.id.transition_scene_layoutid_cache;
    public static final int transition_transform = R.id.transition_transform;
    public static final int typeView = R.id.typeView;
    public static final int unchecked = R.id.unchecked;
    public static final int uniform = R.id.uniform;
    public static final int unknown = R.id.unknown;
    public static final int unlabeled = R.id.unlabeled;
    public static final int unselected = R.id.unselected;
    public static final int unusedView = R.id.unusedView;
    public static final int up = R.id.up;
    public static final int usageLayout = R.id.usageLayout;
    public static final int useLogo = R.id.useLogo;
    public static final int userName = R.id.userName;
    public static final int versionView = R.id.versionView;
    /**
     * Each field name must match an existing R.id name exactly, as spelled, or its initializer
     * fails to compile. versionView and verstionName are two different entries.
     */
    public static final int verstionName = R.id.verstionName;
    public static final int view = R.id.view;
    /**
     * pager and viewPager are separate IDs. A lookup finds only the view declared with the same
     * name.
     */
    public static final int viewPager = R.id.viewPager;
    public static final int view_offset_helper = R.id.view_offset_helper;
    public static final int visible = R.id.visible;
    public static final int wallet = R.id.wallet;
    public static final int webView = R.id.webView;
    /**
     * webView and webview differ only in case but are two fields reading two R.id entries. A view
     * declared with one is not returned by findViewById with the other.
     */
    public static final int webview = R.id.webview;
    public static final int wholeLayout = R.id.wholeLayout;
    public static final int whole_rb = R.id.whole_rb;
    public static final int wide = R.id.wide;
    public static final int window = R.id.window;
    public static final int withText = R.id.withText;
    public static final int wordLayout = R.id.wordLayout;
    public static final int wordRadioGroup = R.id.wordRadioGroup;
    public static final int word_rb = R.id.word_rb;
    /**
     * wrap_content is an ID field like the rest, not the LayoutParams.WRAP_CONTENT size constant.
     * It comes last because no other name here sorts after it.
     */
    public static final int wrap_content = R.id.wrap_content;
}
