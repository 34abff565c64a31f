/*
 * Coroutine body that starts the splash loading step by showing a non-cancelable ProgressDialog
 * over the SplashActivity. The dialog is stored in the activity's progressDialog field, which is
 * how HideLoadingDialog reaches it later to dismiss it. invoke builds a new instance through
 * create and runs invokeSuspend once with Unit. invokeSuspend has no suspension point, so that
 * single call does all the work.
 */
package app.splash;

import android.app.ProgressDialog;

import com.dalvolix.whatssaver.activities.SplashActivity;

import app.nativead.CoroutineHelpers;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

import kotlinx.coroutines.CoroutineScope;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@DebugMetadata(c = "com.dalvolix.whatssaver.activities.SplashActivity$setLoading$1", f = "SplashActivity.kt", l = {}, m = "invokeSuspend")
public final class ShowLoadingDialog extends SuspendLambda implements Function2<CoroutineScope, Continuation<? super Unit>, Object> {
    public CoroutineScope scope;
    public final SplashActivity activity;

    public ShowLoadingDialog(SplashActivity splashActivity, Continuation continuation) {
        super(2, continuation);
        this.activity = splashActivity;
    }

    @Override
    @NotNull
    public final Continuation<Unit> create(@Nullable Object scope, @NotNull Continuation<?> continuation) {
        Intrinsics.checkParameterIsNotNull(continuation, "completion");
        ShowLoadingDialog showLoadingDialog = new ShowLoadingDialog(this.activity, continuation);
        showLoadingDialog.scope = (CoroutineScope) scope;
        return (Continuation) showLoadingDialog;
    }

    @Override
    @Nullable
    public final Object invoke(@Nullable CoroutineScope scope, @Nullable Continuation<? super Unit> completion) {
        return ((ShowLoadingDialog) (Continuation) create(scope, completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    @Nullable
    public final Object invokeSuspend(@NotNull Object result) {
        CoroutineHelpers.throwOnFailure(result);
        ProgressDialog dialog = new ProgressDialog(this.activity);
        // The reference is stored before the dialog is shown. A second run replaces it, leaving
        // only the newest dialog reachable for dismissal.
        this.activity.progressDialog = dialog;
        dialog.setTitle("Working...");
        dialog.setMessage("Please wait a moment, while we are setting the app up for you !");
        dialog.show();
        // Set after show(). Once it takes effect, back presses and taps outside the dialog cannot
        // close it.
        dialog.setCancelable(false);
        return Unit.INSTANCE;
    }
}
