package login;

import android.content.Intent;

/**
 * Whether the user is signed in, and if not, the screen that signs in.
 */
public class LoginResult {
    private final boolean loggedIn;
    private final Intent intent;

    public LoginResult(boolean loggedIn, Intent intent) {
        this.loggedIn = loggedIn;
        this.intent = intent;
    }

    public boolean isLoggedIn() {
        return loggedIn;
    }

    public Intent getIntent() {
        return intent;
    }
}
