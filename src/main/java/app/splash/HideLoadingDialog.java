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
/* compiled from: SplashActivity.kt */
public final class HideLoadingDialog extends SuspendLambda implements Function2<CoroutineScope, Continuation<? super Unit>, Object> {
    public CoroutineScope p$;
    public final SplashActivity this$0;

    public HideLoadingDialog(SplashActivity splashActivity, Continuation continuation) {
        super(2, continuation);
        this.this$0 = splashActivity;
    }

    @Override
    @NotNull
    public final Continuation<Unit> create(@Nullable Object obj, @NotNull Continuation<?> continuation) {
        Intrinsics.checkParameterIsNotNull(continuation, "completion");
        HideLoadingDialog hideLoadingDialog = new HideLoadingDialog(this.this$0, continuation);
        hideLoadingDialog.p$ = (CoroutineScope) obj;
        return (Continuation<Unit>) (Continuation) hideLoadingDialog;
    }

    @Override
    @Nullable
    public final Object invoke(@Nullable CoroutineScope obj, @Nullable Continuation<? super Unit> obj2) {
        return ((HideLoadingDialog) (Continuation) create(obj, obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    @Nullable
    public final Object invokeSuspend(@NotNull Object obj) {
        CoroutineHelpers.throwOnFailure(obj);
        ProgressDialog access$getProgressDialog$p = this.this$0.progressDialog;
        // With no dialog stored there is nothing to dismiss, but the permission step still runs.
        if (access$getProgressDialog$p != null) {
            access$getProgressDialog$p.dismiss();
        }
        // This runs after dismiss(), so the permission flow starts with the loading dialog already
        // closed. The field keeps its reference after dismissal.
        this.this$0.initStoragePermission();
        return Unit.INSTANCE;
    }
}
