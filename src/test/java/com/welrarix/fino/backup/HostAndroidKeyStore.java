package com.welrarix.fino.backup;

import java.security.Security;

import keystore.standin.AndroidKeyStoreProvider;

import org.robolectric.pluginapi.TestEnvironmentLifecyclePlugin;

/**
 * The host's half of the Android Keystore stand-in: Robolectric has no "AndroidKeyStore", so a
 * fresh, empty one is installed as each test's application is set up (as a device has one).
 */
public class HostAndroidKeyStore implements TestEnvironmentLifecyclePlugin {
    @Override
    public void onSetupApplicationState() {
        Security.removeProvider(AndroidKeyStoreProvider.NAME);
        Security.addProvider(new AndroidKeyStoreProvider());
    }
}
