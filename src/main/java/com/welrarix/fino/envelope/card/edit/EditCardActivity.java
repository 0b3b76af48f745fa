/*
 * Edits one card (an Envelope) and the Account it belongs to, which are identified by the two ids
 * passed in the launching Intent. onCreate checks those ids, fetches the repositories and wires
 * the click handlers. onStart observes three FinanceViewModel streams (this envelope, its account
 * and the full envelope list), which fill the form and set the cached envelope, account and
 * linkedEnvelopes fields. The colour, name and account-name handlers change those cached objects
 * in memory. The save menu item writes them back through AccountRepository, and the delete item
 * removes the card through both repositories. Every handler checks the cached fields for null
 * because they stay null until the matching observer has delivered data.
 */
package com.welrarix.fino.envelope.card.edit;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.Toolbar;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.welrarix.fino.R;
import com.welrarix.fino.ViewIds;
import com.welrarix.fino.data.account.AccountRepository;
import com.welrarix.fino.data.account.FinanceViewModel;
import com.welrarix.fino.data.account.model.Account;
import com.welrarix.fino.data.account.model.Envelope;
import com.welrarix.fino.data.transaction.TransactionRepository;
import com.welrarix.fino.di.ParentNavigator;
import com.welrarix.fino.di.RepositoryProvider;
import com.welrarix.fino.envelope.card.edit.account.CardAccountActivity;
import com.welrarix.fino.envelope.card.edit.link.LinkCardActivity;
import com.welrarix.fino.envelope.domain.colorpicker.ColorPalette;
import com.welrarix.fino.envelope.domain.colorpicker.ColorSwatchView;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import kotlin.collections.CollectionsKt;
import kotlin.text.StringsKt;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public final class EditCardActivity extends AppCompatActivity {

    /**
     * Shared launcher; its constructor is private, so this is the only instance.
     */
    public static final Launcher factory = new Launcher();

    @SuppressWarnings("WeakerAccess")
    public static final class Launcher {

        private Launcher() {
        }

        /**
         * The extra keys must match the ones onCreate reads with a default of -1, so an envelope
         * whose id or account id is -1 makes the screen show an error toast and close.
         */
        public final Intent createIntent(Activity activity, Envelope envelope) {
            Intent intent = new Intent(activity, EditCardActivity.class);
            intent.putExtra("EXTRA_ENVELOPE_ID", envelope.getIdentifier());
            intent.putExtra("EXTRA_ACCOUNT_ID", envelope.getAccountId());
            return intent;
        }

        /**
         * Finishes the calling activity so it does not stay open beneath the editor.
         */
        public final void startAndFinish(Activity activity, Envelope envelope) {
            activity.startActivity(createIntent(activity, envelope));
            activity.finish();
        }
    }

    /**
     * Filled by the envelope observer in onStart; saveCard, confirmDelete and the click handlers
     * do nothing while it is null.
     */
    private Envelope envelope = null;
    /**
     * Filled by the account observer; the account-name dialog renames this object in memory until
     * saveCard persists it.
     */
    private Account account = null;
    /**
     * Dialogs are kept in fields so onDestroy can dismiss them.
     */
    private AlertDialog deleteDialog = null;
    private AlertDialog accountNameDialog = null;
    /**
     * Cards that share this account, including this one; stays null until the envelope-list
     * observer runs.
     */
    private List<Envelope> linkedEnvelopes = null;
    /**
     * Maps a view id to the View found for it; created on first use in findCachedView.
     */
    private HashMap viewCache;

    /**
     * -1 matches the default used when reading the Intent extras and means "not provided".
     */
    private long envelopeId = -1;
    private long accountId = -1;

    private AccountRepository accountRepository;
    private TransactionRepository transactionRepository;

    /**
     * Attached to the recycler in onCreate; its items are replaced whenever the envelope list
     * changes.
     */
    private final AccountListAdapter linkedAdapter = new AccountListAdapter();

    /**
     * Needs both account and envelope to be loaded, otherwise it returns without saving. The form
     * values are copied onto the in-memory envelope, and both objects are written only when the
     * overdraft text is valid.
     */
    private void saveCard() {

        Account acc = account;
        if (acc != null) {
            Envelope env = envelope;
            if (env == null) {
                return;
            }
            AppCompatEditText overdraft = (TextInputEditText) findCachedView(ViewIds.overdraftEditText);
            String overdraftText = String.valueOf(overdraft.getText());

            boolean overdraftIsCorrect = true;

            // Blank text means no overdraft and is stored as 0. Text such as "12.5", or a value
            // beyond int range, throws, so the input layout shows an error and nothing is saved.
            if (!StringsKt.isBlank(overdraftText)) {
                try {
                    env.setOverdraft(Integer.parseInt(overdraftText));
                } catch (NumberFormatException e) {
                    TextInputLayout overdraftLayout = (TextInputLayout) findCachedView(ViewIds.overdraftInputLayout);
                    overdraftLayout.setError(getString(R.string.text_wrong_number));
                    overdraftIsCorrect = false;
                }
            } else {
                env.setOverdraft(0);
            }
            AppCompatEditText nameView = (AppCompatEditText) findCachedView(ViewIds.cardNameEditText);
            String cardName = String.valueOf(nameView.getText());
            // A blank name leaves the envelope's current name unchanged.
            if (!StringsKt.isBlank(cardName)) {
                env.setName(cardName);
            }
            CheckBox locationCheck = (AppCompatCheckBox) findCachedView(ViewIds.locationCheckbox);
            env.setUseGeo(locationCheck.isChecked());
            // After a failed overdraft parse, the name and location changes stay on the in-memory
            // envelope and are written on the next successful save; the screen stays open so the
            // error stays visible.
            if (overdraftIsCorrect) {
                // The account is written as well because the account-name dialog only renamed it
                // in memory.
                accountRepository.updateAsync(acc);
                AccountRepository store;
                store = accountRepository;
                store.updateAsync(env);
                onBackPressed();
            }
        }
    }

    /**
     * Does nothing until the envelope has loaded. On confirm, the card's transactions are removed
     * first and then the card itself, both asynchronously, before leaving the screen.
     */
    private void confirmDelete() {
        Envelope env = envelope;
        if (env != null) {
            AlertDialog.Builder builder =
                    new AlertDialog.Builder(this, R.style.AlertDialogCustom);
            builder.setTitle(R.string.envelope_delete);
            builder.setNegativeButton(R.string.all_cancel, null);
            builder.setPositiveButton(R.string.all_delete, (dialog, which) -> {
                transactionRepository.removeEnvelopeAsync(env);
                accountRepository.deleteAsync(env);
                onBackPressed();
            });
            deleteDialog = builder.create();
            Dialog dialog = deleteDialog;
            if (dialog != null) {
                dialog.show();
            }
        }
    }

    // Looks a view up by id once and keeps it for later calls.
    public View findCachedView(int viewId) {
        // The id is boxed as the key. If findViewById returns null, that null is stored, get
        // returns null again next time and the lookup is repeated.
        if (viewCache == null) {
            viewCache = new HashMap();
        }
        View view = (View)viewCache.get(viewId);
        if (view == null) {
            view = findViewById(viewId);
            viewCache.put(viewId, view);
        }
        return view;
    }

    /**
     * Replaces the default back behaviour with navigation to the parent screen. Save, delete, the
     * home button and the missing-id error paths all leave the screen through this method.
     */
    public void onBackPressed() {
        ParentNavigator.navigateToParent(this);
    }

    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // The layout must be set before the first findCachedView call, or lookups would find no
        // views.
        setContentView(R.layout.activity_edit_card);
        ((Toolbar)findCachedView(ViewIds.toolbar)).setTitle(R.string.all_edit);
        setSupportActionBar((Toolbar)findCachedView(ViewIds.toolbar));
        ActionBar bar = getSupportActionBar();
        if (bar != null) {
            bar.setDisplayShowHomeEnabled(true);
        }
        ActionBar bar1 = getSupportActionBar();
        if (bar1 != null) {
            bar1.setDisplayHomeAsUpEnabled(true);
        }
        // When either id is missing, a toast is shown, the screen navigates away and the rest of
        // the setup is skipped.
        envelopeId = getIntent().getLongExtra("EXTRA_ENVELOPE_ID", -1);
        if (envelopeId == -1) {
            Toast.makeText(getApplicationContext(), getString(R.string.error_item_not_exist), Toast.LENGTH_LONG).show();
            onBackPressed();
        } else {
            accountId = getIntent().getLongExtra("EXTRA_ACCOUNT_ID", -1);
            if (accountId == -1) {
                Toast.makeText(getApplicationContext(), getString(R.string.error_item_not_exist), Toast.LENGTH_LONG).show();
                onBackPressed();
            } else {
                RecyclerView recycler = (RecyclerView) findCachedView(ViewIds.recycler);
                recycler.setLayoutManager(new LinearLayoutManager(this));
                recycler = (RecyclerView) findCachedView(ViewIds.recycler);
                recycler.setAdapter(linkedAdapter);

                // The repositories are fetched here because onStart passes accountRepository to
                // the view model after onCreate.
                accountRepository = RepositoryProvider.INSTANCE.provideStore(this);
                transactionRepository = RepositoryProvider.INSTANCE.provideTransactionRepository(this);


                // Opens the palette at the card's current colour. A picked colour updates the
                // envelope in memory and the preview swatch; it is persisted only by saveCard.
                RelativeLayout colorViewParent = (RelativeLayout) findCachedView(ViewIds.colorViewParent);
                colorViewParent.setOnClickListener(new View.OnClickListener() {
                    public final void onClick(View it) {
                        Envelope env = envelope;
                        if (env != null) {
                            ColorPalette.newInstance(EditCardActivity.this, env.getColorValue(), new ColorSwatchView.OnColorSelectedListener() {
                                public final void onColorSelected(int color) {
                                    env.setColor(color);
                                    findCachedView(ViewIds.colorView).setBackgroundColor(color);
                                }
                            }).show(EditCardActivity.this.getFragmentManager(), "colorPicker");
                        }

                    }
                });
                // Passes the ids taken from the Intent, but only once the envelope has loaded.
                Button linkButton = (Button) findCachedView(ViewIds.linkButton);
                linkButton.setOnClickListener(new View.OnClickListener() {
                    public final void onClick(View it) {
                        if (envelope != null) {
                            startActivity(LinkCardActivity.IntentFactory.createIntent(EditCardActivity.this, envelopeId, accountId));
                        }

                    }
                });
                Button accountButton = (Button) findCachedView(ViewIds.accountButton);
                accountButton.setOnClickListener(new View.OnClickListener() {
                    public final void onClick(View it) {
                        Envelope env = envelope;
                        if (env != null) {
                            Activity activity = EditCardActivity.this;
                            activity.startActivity(CardAccountActivity.Companion.newIntent(activity, env));
                        }

                    }
                });
                // Shows a dialog prefilled with the account name. Done with a non-blank name
                // renames the account in memory and updates the label; a blank entry is ignored.
                RelativeLayout accountNameBlock = (RelativeLayout) findCachedView(ViewIds.accountNameBlock);
                accountNameBlock.setOnClickListener(new View.OnClickListener() {
                    public final void onClick(View it) {
                        Account acc = account;
                        if (acc != null) {
                            final View view = getLayoutInflater().inflate(R.layout.item_edit_text, null);
                            ((AppCompatEditText)view.findViewById(ViewIds.editText)).setText(acc.getName());
                            EditText nameEdit = (AppCompatEditText)view.findViewById(ViewIds.editText);
                            String currentName = acc.getName();
                            int selection;
                            // Places the cursor after the text, for example at 4 for "Main", and
                            // at 0 when the name is null.
                            if (currentName != null) {
                                selection = currentName.length();
                            } else {
                                selection = 0;
                            }

                            nameEdit.setSelection(selection);
                            AlertDialog.Builder builder = new AlertDialog.Builder(EditCardActivity.this, R.style.AlertDialogCustom);
                            builder.setView(view);
                            builder.setPositiveButton(R.string.all_done, new DialogInterface.OnClickListener() {
                                public final void onClick(DialogInterface dialog, int which) {
                                    AppCompatEditText description = (AppCompatEditText) view.findViewById(ViewIds.editText);
                                    String name = String.valueOf(description.getText());
                                    if (!StringsKt.isBlank(name)) {
                                        acc.setName(name);
                                        TextView accountNameView = (TextView) findCachedView(ViewIds.accountName);
                                        accountNameView.setText(name);
                                    }
                                }
                            });
                            builder.setNegativeButton(R.string.all_cancel, null);
                            accountNameDialog = builder.create();
                            Dialog dialog = accountNameDialog;
                            dialog.show();
                        }

                    }
                });
            }
        }
    }

    /**
     * The inflated items are dispatched in onOptionsItemSelected by id.
     */
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_envelope_edit, menu);
        return true;
    }

    /**
     * Dismisses any dialog still showing so it is not left attached to the destroyed activity's
     * window.
     */
    protected void onDestroy() {
        super.onDestroy();
        Dialog dialog = deleteDialog;
        if (dialog != null) {
            dialog.dismiss();
        }

        dialog = accountNameDialog;
        if (dialog != null) {
            dialog.dismiss();
        }

    }

    /**
     * Returns true for every item, including ids not listed in the switch.
     */
    public boolean onOptionsItemSelected(MenuItem item) {
        switch(item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                break;
            case R.id.menu_delete:
                confirmDelete();
                break;
            case R.id.menu_save:
                saveCard();
        }

        return true;
    }

    /**
     * Registers the three observers against this activity's lifecycle. The account and list
     * observers both set the account-name label, so it is correct whichever of them delivers last.
     */
    protected void onStart() {
        super.onStart();
        LiveData data = ViewModelProviders.of(this).get(FinanceViewModel.class).getTransaction(envelopeId, accountRepository);
        if (data != null) {
            data.observe(this, new Observer<Envelope>() {
                @Override
                public final void onChanged(Envelope it) {
                    // A null emission is ignored, so the form keeps its last values.
                    if (it != null) {
                        EditCardActivity.this.envelope = it;
                        ((AppCompatEditText) findCachedView(ViewIds.cardNameEditText)).setText(it.getDisplayName());
                        CheckBox locationCheck = (AppCompatCheckBox) findCachedView(ViewIds.locationCheckbox);
                        locationCheck.setChecked(it.isUseGeo());
                        findCachedView(ViewIds.colorView).setBackgroundColor(it.getColorValue());
                        ((AutoCompleteTextView) findCachedView(ViewIds.bankView)).setText(getString(it.getBank().getNameRes()));
                        ((AppCompatEditText) findCachedView(ViewIds.cardNumberEditText)).setText(it.getCardNumber());

                        // An overdraft of 0 or less leaves the field empty, and saveCard turns an
                        // empty field back into 0.
                        if (it.getOverdraft() > 0) {
                            ((TextInputEditText) findCachedView(ViewIds.overdraftEditText))
                                    .setText(String.valueOf(it.getOverdraft()));
                        }

                    }
                }
            });
        }

        data = ViewModelProviders.of(this).get(FinanceViewModel.class).getAccount(accountId, accountRepository);
        if (data != null) {
            data.observe(this, new Observer<Account>() {
                @Override
                public final void onChanged(Account it) {
                    if (it != null) {
                        EditCardActivity.this.account = it;
                        String number = it.getNumber();
                        boolean numberMissing;
                        // A null or whitespace-only account number shows the empty-account block
                        // instead of the number.
                        if (number != null && !StringsKt.isBlank(number)) {
                            numberMissing = false;
                        } else {
                            numberMissing = true;
                        }

                        if (numberMissing) {
                            LinearLayout block = (LinearLayout) findCachedView(ViewIds.accountBlock);
                            block.setVisibility(View.GONE);
                            block = (LinearLayout) findCachedView(ViewIds.emptyAccountBlock);
                            block.setVisibility(View.VISIBLE);
                        } else {
                            TextView numberView = (TextView) findCachedView(ViewIds.accountNumberView);
                            numberView.setText(it.getNumber());
                            LinearLayout block = (LinearLayout) findCachedView(ViewIds.accountBlock);
                            block.setVisibility(View.VISIBLE);
                            block = (LinearLayout) findCachedView(ViewIds.emptyAccountBlock);
                            block.setVisibility(View.GONE);
                        }

                        // The name is shown only when more than one card shares the account. If
                        // the list has not arrived yet, the list observer sets the label later.
                        if (linkedEnvelopes != null && linkedEnvelopes.size() > 1) {
                            TextView nameView = (TextView) findCachedView(ViewIds.accountName);
                            nameView.setText(it.getName());
                        }

                    }
                }
            });
        }

        data = ViewModelProviders.of(this).get(FinanceViewModel.class).getTransactions(accountRepository);
        if (data != null) {
            data.observe(this, new Observer<List<Envelope>>() {
                @Override
                public final void onChanged(List<Envelope> envelopes) {
                    if (envelopes != null) {
                        // Cards belonging to the same account as this one.
                        Collection<Envelope> accountEnvelopes = new ArrayList<>();
                        Iterator<Envelope> iterator = envelopes.iterator();

                        while (iterator.hasNext()) {
                            Envelope element = iterator.next();
                            // Keeps only cards whose account id equals the one from the Intent;
                            // this card is among them.
                            if (element.getAccountId() == accountId) {
                                accountEnvelopes.add(element);
                            }
                        }

                        List<Envelope> sameAccount = CollectionsKt.toList(accountEnvelopes);
                        EditCardActivity.this.linkedEnvelopes = sameAccount;
                        // More than one card means at least one other card besides this one; for
                        // example, three cards on the account produce a list of the other two.
                        // With one or zero cards, the empty-linked block is shown instead.
                        if (sameAccount.size() > 1) {
                            List<Envelope> items = new ArrayList<>();
                            Collection<Envelope> otherEnvelopes = new ArrayList<>();

                            Iterator<Envelope> otherIterator = sameAccount.iterator();
                            while (otherIterator.hasNext()) {
                                Envelope element = otherIterator.next();
                                // Excludes the card being edited from the linked list.
                                if (element.getIdentifier() != envelopeId) {
                                    otherEnvelopes.add(element);
                                }
                            }

                            Iterator<Envelope> copyIterator = otherEnvelopes.iterator();
                            while (copyIterator.hasNext()) {
                                items.add(copyIterator.next());
                            }

                            linkedAdapter.setItems(items);
                            linkedAdapter.notifyDataSetChanged();
                            LinearLayout block = (LinearLayout) findCachedView(ViewIds.linkedBlock);
                            block.setVisibility(View.VISIBLE);
                            block = (LinearLayout) findCachedView(ViewIds.emptyLinkedBlock);
                            block.setVisibility(View.GONE);
                            // The account may not have been delivered yet; in that case its
                            // observer fills in the label.
                            Account acc = account;
                            if (acc != null) {
                                TextView nameView = (TextView) findCachedView(ViewIds.accountName);
                                nameView.setText(acc.getName());
                            }

                            return;
                        } else {
                            LinearLayout block = (LinearLayout) findCachedView(ViewIds.emptyLinkedBlock);
                            block.setVisibility(View.VISIBLE);
                            block = (LinearLayout) findCachedView(ViewIds.linkedBlock);
                            block.setVisibility(View.GONE);
                        }

                    }
                }
            });
        }

    }
}
