/*
 * Coroutine body that ends the splash loading step. It dismisses the progress dialog stored on the
 * SplashActivity, if there is one, and then calls the activity's initStoragePermission. create
 * builds a fresh instance bound to the given completion and scope. invoke creates one and runs
 * invokeSuspend right away with Unit. invokeSuspend has no suspension point, so one call finishes
 * the work and returns Unit. It reads the progressDialog field that ShowLoadingDialog sets.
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

@DebugMetadata(c = "com.dalvolix.whatssaver.activities.SplashActivity$setUnloading$1", f = "SplashActivity.kt", l = {}, m = "invokeSuspend")
public final class HideLoadingDialog extends SuspendLambda implements Function2<CoroutineScope, Continuation<? super Unit>, Object> {
    public CoroutineScope scope;
    public final SplashActivity activity;

    public HideLoadingDialog(SplashActivity splashActivity, Continuation continuation) {
        super(2, continuation);
        this.activity = splashActivity;
    }

    @Override
    @NotNull
    public final Continuation<Unit> create(@Nullable Object scope, @NotNull Continuation<?> continuation) {
        Intrinsics.checkParameterIsNotNull(continuation, "completion");
        HideLoadingDialog hideLoadingDialog = new HideLoadingDialog(this.activity, continuation);
        hideLoadingDialog.scope = (CoroutineScope) scope;
        return (Continuation) hideLoadingDialog;
    }

    @Override
    @Nullable
    public final Object invoke(@Nullable CoroutineScope scope, @Nullable Continuation<? super Unit> completion) {
        return ((HideLoadingDialog) (Continuation) create(scope, completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    @Nullable
    public final Object invokeSuspend(@NotNull Object result) {
        CoroutineHelpers.throwOnFailure(result);
        ProgressDialog dialog = this.activity.progressDialog;
        // The dialog is null if ShowLoadingDialog never ran, and the permission step still runs in
        // that case.
        if (dialog != null) {
            dialog.dismiss();
        }
        this.activity.initStoragePermission();
        return Unit.INSTANCE;
    }
}
