// Stand-in for the PIN-lock library (security.pin.lock): the error its secure storage raises.
package security.pin.lock.storage;

public class AccountException extends Exception {
    public AccountException(String message) {
        super(message);
    }

    public AccountException(String message, Throwable cause) {
        super(message, cause);
    }
}
