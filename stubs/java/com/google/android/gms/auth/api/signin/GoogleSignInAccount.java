// Stand-in for Google Sign-In (play-services-auth): the signed-in account.
package com.google.android.gms.auth.api.signin;

/**
 * Keeps only the email and server auth code; the real account also carries more, such as its id,
 * display name and photo.
 */
public class GoogleSignInAccount {

    private final String email;
    private final String serverAuthCode;

    public GoogleSignInAccount(String email, String serverAuthCode) {
        this.email = email;
        this.serverAuthCode = serverAuthCode;
    }

    public String getEmail() {
        return email;
    }

    public String getServerAuthCode() {
        return serverAuthCode;
    }
}
