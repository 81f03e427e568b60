/*
 * Forwards LiveData results from a login fragment by kind. Kind 0 logs each login state and passes
 * it to the fragment's host when it has one. Any other kind logs a request code and replays it to
 * the fragment's onActivityResult as a successful result.
 */
package app.callbacks2;

import androidx.lifecycle.Observer;

import download.EventBus;

public final class ResultObserver implements Observer {
    public final int kind;
    public final LoginFragment owner;

    public ResultObserver(LoginFragment owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final void onChanged(Object result) {
        switch (kind) {
            case 0: {
                Integer state = (Integer) result;
                // Unboxing means a null emission throws NullPointerException before anything is
                // logged.
                int stateValue = state;
                EventBus.post(new LoginStateLog(stateValue));
                LoginHost host = (LoginHost) owner.getHost();
                if (host != null) {
                    host.onLoginState(stateValue);
                }
                return;
            }
            default: {
                Integer requestCode = (Integer) result;
                EventBus.post(new ActivityResultLog(requestCode));
                // -1 is the value of Activity.RESULT_OK, and no result intent is supplied, so the
                // fragment handles it as a success without data.
                owner.onActivityResult(requestCode, -1, null);
                return;
            }
        }
    }
}
