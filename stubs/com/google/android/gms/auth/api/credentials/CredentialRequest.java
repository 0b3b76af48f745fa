// Stand-in for Smart Lock for Passwords: which credentials to ask for.
package com.google.android.gms.auth.api.credentials;

public final class CredentialRequest {
    private final String[] accountTypes;
    private final boolean passwordLoginSupported;

    private CredentialRequest(String[] accountTypes, boolean passwordLoginSupported) {
        this.accountTypes = accountTypes;
        this.passwordLoginSupported = passwordLoginSupported;
    }

    public String[] getAccountTypes() {
        return accountTypes;
    }

    public boolean isPasswordLoginSupported() {
        return passwordLoginSupported;
    }

    public static final class Builder {
        private String[] accountTypes = new String[0];
        private boolean passwordLoginSupported;

        public Builder setAccountTypes(String... accountTypes) {
            this.accountTypes = accountTypes;
            return this;
        }

        public Builder setPasswordLoginSupported(boolean supported) {
            this.passwordLoginSupported = supported;
            return this;
        }

        public CredentialRequest build() {
            return new CredentialRequest(accountTypes, passwordLoginSupported);
        }
    }
}
