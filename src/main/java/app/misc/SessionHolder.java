package app.misc;

import android.content.Intent;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

/**
 * Holds the Google sign-in client and the callbacks of the sign-in in progress; the callbacks
 * stay null until signIn sets them.
 */
public final class SessionHolder {
    public GoogleSignInClient dataSource;
    public Function1<? super GoogleSignInAccount, Unit> onSuccess;
    public Function0<Unit> onCancel;

    public void signIn(Function1<? super GoogleSignInAccount, Unit> onSuccess, Function0<Unit> onCancel) {
        this.onSuccess = onSuccess;
        this.onCancel = onCancel;
    }

    public Intent getSignInIntent() {
        return dataSource.getSignInIntent();
    }
}
