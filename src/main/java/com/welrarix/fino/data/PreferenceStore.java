/*
 * Keeps one process-wide store over the app's default shared preferences and gives each setting a
 * fixed key with a typed getter and setter. The first getInstance call loads the default
 * preferences from the application context into a static field and creates the single instance,
 * under the companion's lock. Every later call returns that instance and ignores its context
 * argument. Each accessor copies the static preferences field into a local first: while it is
 * null, getters fall back to defaults and setters write nothing. Envelope lists of Long values are
 * kept as JSON strings through Gson and the two type-token classes.
 */
package com.welrarix.fino.data;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.welrarix.fino.R;
import com.welrarix.fino.common.model.Currency;
import com.welrarix.fino.common.model.Trend;
import com.welrarix.fino.report.ReportSmsActivity;

import com.google.gson.Gson;

import security.pin.lock.storage.AccountException;
import security.pin.lock.storage.SecureStorage;

import kotlin.Unit;
import kotlin.jvm.internal.DefaultConstructorMarker;

import java.util.ArrayList;
import java.util.List;

/**
 * 封装对应用程序首选项的访问。
 *
 */
public final class PreferenceStore {

  /**
   * Application context captured at creation; used to resolve the fingerprint settings key and
   * passed to the PIN encryption call.
   */
  private final Context appContext;

  /**
   * Static and shared by every accessor; stays null until the first instance is built or
   * setPreferences is called.
   */
  private static SharedPreferences preferences;

  /**
   * Volatile so the unlocked first check in Companion.getInstance sees a fully built store
   * published by another thread.
   */
  private static volatile PreferenceStore instance;

  /**
   * The only Companion object; its monitor is the lock used for first creation.
   */
  public static final Companion companion = new Companion(null);

  /** The same companion under the name Java callers use (PreferenceStore.Companion.get(ctx)). */
  public static final Companion Companion = companion;

  private PreferenceStore(Context context) {
    this.appContext = context;
  }

  public static final class Companion {
    private Companion() {
    }

    /**
     * Meant to run only under the lock in getInstance: it replaces the static preferences and
     * returns a new store, both built from the application context so the store does not hold the
     * caller's shorter-lived context.
     */
    private PreferenceStore createInstance(Context context) {
      setPreferences(PreferenceManager.getDefaultSharedPreferences(context
              .getApplicationContext()));

      Context applicationContext = context.getApplicationContext();
      return new PreferenceStore(applicationContext, null);
    }

    public final PreferenceStore getInstance(Context context) {
      // Fast path without locking; returns the existing store once one has been published.
      PreferenceStore preferenceStore = PreferenceStore.getInstance();
      if (preferenceStore == null) {
        synchronized (this) {
          PreferenceStore newInstance;
          // Checked again under the lock because another thread may have created the store between
          // the first check and taking the lock; without this, a second instance and a second
          // preferences load could happen.
          preferenceStore = PreferenceStore.getInstance();
          if (preferenceStore == null) {
            newInstance = companion.createInstance(context);
            // Written after createInstance has set the preferences, so a thread that reads this
            // volatile field and sees the store also sees the preferences set.
            instance = newInstance;
          } else {
            newInstance = preferenceStore;
          }

          return newInstance;
        }
      } else {
        return preferenceStore;
      }
    }

    /**
     * Alias of getInstance(Context).
     */
    public final PreferenceStore get(Context context) {
      return getInstance(context);
    }

    /**
     * The marker is ignored; this only forwards to the private constructor so the companion field
     * can be built.
     */
    public Companion(DefaultConstructorMarker marker) {
      this();
    }
  }

  /** Static forms of the companion call, as Kotlin callers use them. */
  public static final PreferenceStore getInstance(Context context) {
    return companion.getInstance(context);
  }

  public static final PreferenceStore get(Context context) {
    return companion.getInstance(context);
  }

  /**
   * Replaces the preferences used by every accessor of the shared store; passing null makes
   * getters return defaults and setters skip writes.
   */
  public static final void setPreferences(SharedPreferences sharedPreferences) {
    preferences = sharedPreferences;
  }

  /**
   * Returns the published store, or null if none has been created; it never creates one.
   */
  public static final PreferenceStore getInstance() {
    return instance;
  }

  /**
   * Defaults to 2 when no value is stored or no preferences are loaded.
   */
  public final int getAutoBackupType() {
    SharedPreferences prefs = preferences;
    return prefs == null ? 2 : prefs.getInt("AUTO_BACKUP_TYPE", 2);
  }

  /**
   * Returns Unit.INSTANCE after queuing the write and null when no preferences are loaded, so
   * callers can tell whether anything was written; the other Unit-returning setters follow the
   * same rule.
   */
  public final Unit setAutoBackupType(int type) {
    SharedPreferences prefs = preferences;
    Unit result;
    if (prefs == null) {
      result = null;
    } else {
      SharedPreferences.Editor editor = prefs.edit();
      editor.putInt("AUTO_BACKUP_TYPE", type);
      editor.apply();
      result = Unit.INSTANCE;
    }

    return result;
  }

  public final Unit setLastSyncTime(long time) {
    SharedPreferences prefs = preferences;
    Unit result;
    if (prefs == null) {
      result = null;
    } else {
      SharedPreferences.Editor editor = prefs.edit();
      editor.putLong("LAST_SYNC_TIME", time);
      editor.apply();
      result = Unit.INSTANCE;
    }

    return result;
  }

  /**
   * currency must not be null while preferences are loaded, because its name() is what gets
   * stored.
   */
  public final Unit setCurrency(Currency currency) {
    SharedPreferences prefs = preferences;
    Unit result;
    if (prefs == null) {
      result = null;
    } else {
      SharedPreferences.Editor editor = prefs.edit();
      editor.putString("FILTER_CURRENCY_TRANSACTION", currency.name());
      editor.apply();
      result = Unit.INSTANCE;
    }

    return result;
  }

  /**
   * Stores the enum name; getTrend reads it back by name.
   */
  public final Unit setFilterType(Trend trend) {
    SharedPreferences prefs = preferences;
    Unit result;
    if (prefs == null) {
      result = null;
    } else {
      SharedPreferences.Editor editor = prefs.edit();
      editor.putString("FILTER_TYPE_TRANSACTION", trend.name());
      editor.apply();
      result = Unit.INSTANCE;
    }

    return result;
  }

  /**
   * Stores the numeric code, which getReportMode maps back through fromCode.
   */
  public final Unit setReportMode(ReportSmsActivity.ReportType reportMode) {
    SharedPreferences prefs = preferences;
    Unit result;
    if (prefs == null) {
      result = null;
    } else {
      SharedPreferences.Editor editor = prefs.edit();
      editor.putInt("REPORT_MODE", reportMode.getCode());
      editor.apply();
      result = Unit.INSTANCE;
    }

    return result;
  }

  /**
   * Returns nothing, so a skipped write is not reported; a null password removes the key, because
   * SharedPreferences treats a null string that way.
   */
  public final void setCurrentUserPassword(String password) {
    SharedPreferences prefs = preferences;
    Unit result;
    if (prefs == null) {
      result = null;
    } else {
      SharedPreferences.Editor editor = prefs.edit();
      editor.putString("CURRENT_USER_PASSWORD", password);
      editor.apply();
      result = Unit.INSTANCE;
    }

    return;
  }

  public final void setFilterDisplayEnvelopes(List<Long> filterDisplayEnvelopes) {
    SharedPreferences prefs = preferences;
    Unit result;
    if (prefs == null) {
      result = null;
    } else {
      SharedPreferences.Editor editor = prefs.edit();
      // Serialized with Gson as a JSON array, for example [3,7] for the values 3 and 7; a null
      // list is written as the JSON text null.
      editor.putString("FILTER_DISPLAY_ENVELOPS", (new Gson()).toJson(filterDisplayEnvelopes));
      editor.apply();
      result = Unit.INSTANCE;
    }

    return;
  }

  public final Unit setAutoBackupEnabled(boolean enabled) {
    SharedPreferences prefs = preferences;
    Unit result;
    if (prefs == null) {
      result = null;
    } else {
      SharedPreferences.Editor editor = prefs.edit();
      editor.putBoolean("ENABLE_AUTO_BACKUP", enabled);
      editor.apply();
      result = Unit.INSTANCE;
    }

    return result;
  }

  /**
   * The key comes from a string resource resolved through the caller's context; the default is
   * true, also when no preferences are loaded.
   */
  public final boolean isNotificationEnabled(Context context) {
    SharedPreferences prefs = preferences;
    boolean enabled;
    if (prefs == null) {
      enabled = true;
    } else {
      String key = context.getString(R.string.settings_key_notification);
      enabled = prefs.getBoolean(key, true);
    }

    return enabled;
  }

  /**
   * Defaults to 0 when nothing is stored or no preferences are loaded.
   */
  public final int getCurrentFragment() {
    SharedPreferences prefs = preferences;
    return prefs == null ? 0 : prefs.getInt("CURRENT_FRAGMENT", 0);
  }

  public final Unit setCurrentFragment(int fragment) {
    SharedPreferences prefs = preferences;
    Unit result;
    if (prefs == null) {
      result = null;
    } else {
      SharedPreferences.Editor editor = prefs.edit();
      editor.putInt("CURRENT_FRAGMENT", fragment);
      editor.apply();
      result = Unit.INSTANCE;
    }

    return result;
  }

  public final Unit setUserImageUri(String uri) {
    SharedPreferences prefs = preferences;
    Unit result;
    if (prefs == null) {
      result = null;
    } else {
      SharedPreferences.Editor editor = prefs.edit();
      editor.putString("USER_IMAGE_URI", uri);
      editor.apply();
      result = Unit.INSTANCE;
    }

    return result;
  }

  public final void setFilterSelectedEnvelopes(List<Long> filterSelectedEnvelops) {
    SharedPreferences prefs = preferences;
    Unit result;
    if (prefs == null) {
      result = null;
    } else {
      SharedPreferences.Editor editor = prefs.edit();
      editor.putString("FILTER_SELECTED_ENVELOPS", (new Gson()).toJson(filterSelectedEnvelops));
      editor.apply();
      result = Unit.INSTANCE;
    }

    return;
  }

  public final Unit setIdMigrationNecessary(boolean necessary) {
    SharedPreferences prefs = preferences;
    Unit result;
    if (prefs == null) {
      result = null;
    } else {
      SharedPreferences.Editor editor = prefs.edit();
      editor.putBoolean("ID_MIGRATION_NECESSARY", necessary);
      editor.apply();
      result = Unit.INSTANCE;
    }

    return result;
  }

  public final boolean isOverdraftEnabled(Context context) {
    SharedPreferences prefs = preferences;
    // Default false; the key is resolved from resources through the passed context.
    return prefs == null ? false : prefs.getBoolean(context.getString(R.string.settings_key_overdraft), false);
  }

  public final void setLastChangeLogVersion(int version) {
    SharedPreferences prefs = preferences;
    Unit result;
    if (prefs == null) {
      result = null;
    } else {
      SharedPreferences.Editor editor = prefs.edit();
      editor.putInt("LAST_CHANGE_LOG_VERSION", version);
      editor.apply();
      result = Unit.INSTANCE;
    }

    return;
  }

  public final void setUsername(String username) {
    SharedPreferences prefs = preferences;
    Unit result;
    if (prefs == null) {
      result = null;
    } else {
      SharedPreferences.Editor editor = prefs.edit();
      editor.putString("USERNAME", username);
      editor.apply();
      result = Unit.INSTANCE;
    }

    return;
  }

  public final Unit setShowAutobackupDisabled(boolean show) {
    SharedPreferences prefs = preferences;
    Unit result;
    if (prefs == null) {
      result = null;
    } else {
      SharedPreferences.Editor editor = prefs.edit();
      editor.putBoolean("SHOW_AUTOBACKUP_DISABLED", show);
      editor.apply();
      result = Unit.INSTANCE;
    }

    return result;
  }

  /**
   * Returns null when no preferences are loaded or nothing is stored; otherwise it may rewrite the
   * stored value before returning it.
   */
  public final String getCurrentUserPassword() {
    SharedPreferences prefs = preferences;
    String password;
    if (prefs == null) {
      password = null;
    } else {
      password = prefs.getString("CURRENT_USER_PASSWORD", (String)null);
    }

    // A four-character value is converted and stored again; a failed conversion clears it.
    if (password != null && password.length() == 4) {
      try {
        // Example: a stored value of length 4 is passed to SecureStorage.encryptPin with the
        // application context, and the result replaces it; values of any other length, and null,
        // are left unchanged.
        setCurrentUserPassword(SecureStorage.getInstance().encryptPin(appContext, password));
      } catch (AccountException e) {
        // Passing null removes the key, so the method then returns null.
        setCurrentUserPassword((String)null);
      }
    }

    // Read again instead of reusing password, because the branch above may have replaced or
    // removed the value; apply() updates the in-memory preferences at once, so this read sees that
    // change.
    SharedPreferences currentPrefs = preferences;
    String result;
    if (currentPrefs == null) {
      result = null;
    } else {
      result = currentPrefs.getString("CURRENT_USER_PASSWORD", (String)null);
    }

    return result;
  }

  public final Unit setLastSyncVersion(int version) {
    SharedPreferences prefs = preferences;
    Unit result;
    if (prefs == null) {
      result = null;
    } else {
      SharedPreferences.Editor editor = prefs.edit();
      editor.putInt("LAST_SYNC_VERSION", version);
      editor.apply();
      result = Unit.INSTANCE;
    }

    return result;
  }

  public final void setSignedIn(boolean signedIn) {
    SharedPreferences prefs = preferences;
    Unit result;
    if (prefs == null) {
      result = null;
    } else {
      SharedPreferences.Editor editor = prefs.edit();
      editor.putBoolean("IS_SIGNED_IN", signedIn);
      editor.apply();
      result = Unit.INSTANCE;
    }

    return;
  }

  @SuppressWarnings("unchecked")
  public final List<Long> getFilterDisplayEnvelopes() {
    // Starts as an empty mutable list, which is returned when no preferences are loaded or the key
    // is absent.
    List<Long> envelopes = new ArrayList<>();
    SharedPreferences prefs = preferences;
    if (prefs != null) {
      String json = prefs.getString("FILTER_DISPLAY_ENVELOPS", (String)null);
      if (json != null) {
        // The type token gives Gson the element type Long, so numbers parse as Long rather than
        // the Double Gson uses for an untyped list. A stored JSON null yields null here, and
        // malformed text throws JsonSyntaxException.
        Object parsed = (new Gson()).fromJson(json, (new FilterDisplayEnvelopesType()).getType());
        envelopes = (List<Long>)parsed;
      }
    }

    return envelopes;
  }

  public final Unit setTutorialShown(boolean shown) {
    SharedPreferences prefs = preferences;
    Unit result;
    if (prefs == null) {
      result = null;
    } else {
      SharedPreferences.Editor editor = prefs.edit();
      editor.putBoolean("TUTORIAL_SHOW", shown);
      editor.apply();
      result = Unit.INSTANCE;
    }

    return result;
  }

  @SuppressWarnings("unchecked")
  public final List<Long> getFilterSelectedEnvelopes() {
    List<Long> envelopes = new ArrayList<>();
    SharedPreferences prefs = preferences;
    if (prefs != null) {
      String json = prefs.getString("FILTER_SELECTED_ENVELOPS", (String)null);
      if (json != null) {
        // Same parsing as getFilterDisplayEnvelopes, applied to the selected-envelopes key.
        Object parsed = (new Gson()).fromJson(json, (new FilterSelectedEnvelopesType()).getType());
        envelopes = (List<Long>)parsed;
      }
    }

    return envelopes;
  }

  public final Currency getCurrency() {
    SharedPreferences prefs = preferences;
    // Passes the stored string, or null when nothing is stored or no preferences are loaded, to
    // Currency.fromCode, which decides the fallback.
    Currency currency = Currency.fromCode(prefs == null ? null : prefs.getString("FILTER_CURRENCY_TRANSACTION", (String)null));
    return currency;
  }

  public final Trend getTrend() {
    Trend.Companion trendCompanion = Trend.Companion;
    SharedPreferences prefs = preferences;
    String name;
    if (prefs == null) {
      name = null;
    } else {
      Trend unknown = Trend.UNKNOWN;
      // A missing key reads as the name of Trend.UNKNOWN, while missing preferences pass null to
      // fromName.
      name = prefs.getString("FILTER_TYPE_TRANSACTION", unknown.name());
    }

    return trendCompanion.fromName(name);
  }

  /**
   * Defaults to 1 when nothing is stored.
   */
  public final int getLastChangeLogVersion() {
    SharedPreferences prefs = preferences;
    return prefs == null ? 1 : prefs.getInt("LAST_CHANGE_LOG_VERSION", 1);
  }

  /**
   * 0 until a sync time has been written.
   */
  public final long getLastSyncTime() {
    SharedPreferences prefs = preferences;
    return prefs == null ? 0L : prefs.getLong("LAST_SYNC_TIME", 0L);
  }

  /**
   * Defaults to 1, the same as getLastChangeLogVersion.
   */
  public final int getLastSyncVersion() {
    SharedPreferences prefs = preferences;
    return prefs == null ? 1 : prefs.getInt("LAST_SYNC_VERSION", 1);
  }

  public final String getUserImageUri() {
    SharedPreferences prefs = preferences;
    String uri;
    if (prefs == null) {
      uri = null;
    } else {
      uri = prefs.getString("USER_IMAGE_URI", (String)null);
    }

    return uri;
  }

  public final ReportSmsActivity.ReportType getReportMode() {
    ReportSmsActivity.ReportType.Companion reportTypeCompanion = ReportSmsActivity.ReportType.Companion;
    SharedPreferences prefs = preferences;
    int code;
    if (prefs == null) {
      // Code 0 is used both when the key is absent and when no preferences are loaded.
      code = 0;
    } else {
      code = prefs.getInt("REPORT_MODE", 0);
    }

    return reportTypeCompanion.fromCode(code);
  }

  public final String getUsername() {
    SharedPreferences prefs = preferences;
    String username;
    if (prefs == null) {
      username = null;
    } else {
      username = prefs.getString("USERNAME", (String)null);
    }

    return username;
  }

  public final boolean isAutoBackupEnabled() {
    SharedPreferences prefs = preferences;
    return prefs == null ? false : prefs.getBoolean("ENABLE_AUTO_BACKUP", false);
  }

  /**
   * Unlike isNotificationEnabled and isOverdraftEnabled, this resolves the resource key through
   * the stored application context, so it takes no context argument.
   */
  public final boolean isFingerprintEnabled() {
    SharedPreferences prefs = preferences;
    if (prefs == null) {
      return false;
    } else {
      String key = appContext.getString(R.string.settings_key_fingerprint);
      return prefs.getBoolean(key, false);
    }
  }

  /**
   * Defaults to true, so a missing key or unloaded preferences report migration as needed until
   * setIdMigrationNecessary(false) is written.
   */
  public final boolean isIdMigrationNecessary() {
    SharedPreferences prefs = preferences;
    return prefs == null ? true : prefs.getBoolean("ID_MIGRATION_NECESSARY", true);
  }

  public final boolean isSignedIn() {
    SharedPreferences prefs = preferences;
    boolean signedIn;
    if (prefs == null) {
      signedIn = false;
    } else {
      signedIn = prefs.getBoolean("IS_SIGNED_IN", false);
    }

    return signedIn;
  }


  /**
   * False until setTutorialShown(true) has been written.
   */
  public final boolean isTutorialShown() {
    SharedPreferences prefs = preferences;
    return prefs == null ? false : prefs.getBoolean("TUTORIAL_SHOW", false);
  }

  /**
   * Default false when the key is absent or no preferences are loaded.
   */
  public final boolean isShowAutobackupDisabled() {
    SharedPreferences prefs = preferences;
    return prefs == null ? false : prefs.getBoolean("SHOW_AUTOBACKUP_DISABLED", false);
  }

  /**
   * Ignores the marker and forwards to the private constructor; createInstance builds the store
   * through it.
   */
  public  PreferenceStore(Context context, DefaultConstructorMarker marker) {
    this(context);
  }
}
