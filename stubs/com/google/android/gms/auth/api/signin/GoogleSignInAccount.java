// Stand-in for a signed-in Google account, as the sign-in screen returned it.
package com.google.android.gms.auth.api.signin;

public class GoogleSignInAccount {
    private final String id;
    private final String idToken;
    private final String displayName;

    public GoogleSignInAccount(String id, String idToken, String displayName) {
        this.id = id;
        this.idToken = idToken;
        this.displayName = displayName;
    }

    public String getId() {
        return id;
    }

    public String getIdToken() {
        return idToken;
    }

    public String getDisplayName() {
        return displayName;
    }
}
