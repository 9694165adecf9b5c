// Stand-in for Google Play services' sign-in API, a sign-in service not rebuilt here. The sign-in
// Intent names the client id; the sign-in screen's result Intent carries the account
// (EXTRA_ID, EXTRA_ID_TOKEN, EXTRA_DISPLAY_NAME), and one without an account id is a failed
// sign-in. The signed-in account is kept until signOut, which needs a connected client.
package com.google.android.gms.auth.api.signin;

import android.content.Intent;

import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.common.api.GoogleApiClient;

public class GoogleSignInApi {
    public static final String ACTION_SIGN_IN = "com.google.android.gms.auth.GOOGLE_SIGN_IN";
    public static final String EXTRA_CLIENT_ID = "client_id";
    public static final String EXTRA_ID = "id";
    public static final String EXTRA_ID_TOKEN = "id_token";
    public static final String EXTRA_DISPLAY_NAME = "display_name";
    private GoogleSignInAccount signedIn;

    public Intent getSignInIntent(GoogleApiClient client) {
        return new Intent(ACTION_SIGN_IN).putExtra(EXTRA_CLIENT_ID, client.getOptions(Auth.GOOGLE_SIGN_IN_API).getServerClientId());
    }

    public GoogleSignInResult getSignInResultFromIntent(Intent data) {
        if (data == null) {
            return null;
        }
        if (data.getStringExtra(EXTRA_ID) == null) {
            return new GoogleSignInResult(null);
        }
        signedIn = new GoogleSignInAccount(data.getStringExtra(EXTRA_ID), data.getStringExtra(EXTRA_ID_TOKEN),
                data.getStringExtra(EXTRA_DISPLAY_NAME));
        return new GoogleSignInResult(signedIn);
    }

    /**
     * Returns nothing, where the real API returns a PendingResult.
     */
    public void signOut(GoogleApiClient client) {
        if (!client.isConnected()) {
            throw new IllegalStateException("GoogleApiClient is not connected yet.");
        }
        signedIn = null;
    }

    /** The account signed in now, or null. */
    public GoogleSignInAccount getSignedInAccount() {
        return signedIn;
    }
}
