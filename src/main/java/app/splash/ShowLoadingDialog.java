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
/* compiled from: SplashActivity.kt */
public final class ShowLoadingDialog extends SuspendLambda implements Function2<CoroutineScope, Continuation<? super Unit>, Object> {
    public CoroutineScope p$;
    public final SplashActivity this$0;

    public ShowLoadingDialog(SplashActivity splashActivity, Continuation continuation) {
        super(2, continuation);
        this.this$0 = splashActivity;
    }

    @Override
    @NotNull
    public final Continuation<Unit> create(@Nullable Object obj, @NotNull Continuation<?> continuation) {
        Intrinsics.checkParameterIsNotNull(continuation, "completion");
        // Each start gets a fresh instance bound to the given scope. The receiving object only
        // serves as a template.
        ShowLoadingDialog showLoadingDialog = new ShowLoadingDialog(this.this$0, continuation);
        showLoadingDialog.p$ = (CoroutineScope) obj;
        return (Continuation<Unit>) (Continuation) showLoadingDialog;
    }

    @Override
    @Nullable
    public final Object invoke(@Nullable CoroutineScope obj, @Nullable Continuation<? super Unit> obj2) {
        return ((ShowLoadingDialog) (Continuation) create(obj, obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    @Nullable
    public final Object invokeSuspend(@NotNull Object obj) {
        CoroutineHelpers.throwOnFailure(obj);
        // A dialog stored earlier is overwritten here without being dismissed.
        this.this$0.progressDialog = new ProgressDialog(this.this$0);
        ProgressDialog access$getProgressDialog$p = this.this$0.progressDialog;
        if (access$getProgressDialog$p != null) {
            access$getProgressDialog$p.setTitle("Working...");
        }
        ProgressDialog access$getProgressDialog$p2 = this.this$0.progressDialog;
        if (access$getProgressDialog$p2 != null) {
            access$getProgressDialog$p2.setMessage("Please wait a moment, while we are setting the app up for you !");
        }
        ProgressDialog access$getProgressDialog$p3 = this.this$0.progressDialog;
        if (access$getProgressDialog$p3 != null) {
            access$getProgressDialog$p3.show();
        }
        // Called after show(). From then on, back press and outside touches cannot close the
        // dialog, so only a code-side dismiss() ends it.
        ProgressDialog access$getProgressDialog$p4 = this.this$0.progressDialog;
        if (access$getProgressDialog$p4 != null) {
            access$getProgressDialog$p4.setCancelable(false);
        }
        return Unit.INSTANCE;
    }
}
