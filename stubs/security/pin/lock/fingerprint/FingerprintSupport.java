// Stand-in for the PIN-lock library (security.pin.lock): fingerprint support through Android's FingerprintManager.
package security.pin.lock.fingerprint;

import android.content.Context;
import android.content.pm.PackageManager;
import android.hardware.fingerprint.FingerprintManager;
import android.os.Build;
import android.os.CancellationSignal;

public final class FingerprintSupport {
    private FingerprintSupport() {
    }

    /** True when the device has a fingerprint reader with at least one enrolled finger. */
    @SuppressWarnings("deprecation")
    public static boolean isAvailable(Context context) {
        if (Build.VERSION.SDK_INT < 23
                || !context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_FINGERPRINT)) {
            return false;
        }
        FingerprintManager manager = context.getSystemService(FingerprintManager.class);
        try {
            return manager != null && manager.isHardwareDetected() && manager.hasEnrolledFingerprints();
        } catch (SecurityException e) {
            return false;
        }
    }

    /** Listens for one finger; onSuccess runs on the main thread when it matches. Cancel with the returned signal. */
    @SuppressWarnings("deprecation")
    public static CancellationSignal authenticate(Context context, final Runnable onSuccess) {
        CancellationSignal signal = new CancellationSignal();
        if (!isAvailable(context)) {
            return signal;
        }
        FingerprintManager manager = context.getSystemService(FingerprintManager.class);
        try {
            manager.authenticate(null, signal, 0, new FingerprintManager.AuthenticationCallback() {
                @Override
                public void onAuthenticationSucceeded(FingerprintManager.AuthenticationResult result) {
                    onSuccess.run();
                }
            }, null);
        } catch (SecurityException e) {
            signal.cancel();
        }
        return signal;
    }
}
