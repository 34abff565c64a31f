/*
 * Static wrappers that let Java code call Kotlin top-level functions that are awkward to reach
 * from Java. Each method forwards its arguments to one library call and returns that call's
 * result, and none of them keeps state.
 */
package app.nativead;

import kotlin.ResultKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function2;
import kotlin.text.StringsKt;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Job;

/**
 * The Kotlin standard library and kotlinx.coroutines calls that the app's Java code makes.
 */
public final class CoroutineHelpers {
    private CoroutineHelpers() {
    }

    /**
     * Throws the exception held by a failed Kotlin Result value; a successful value passes with no
     * effect.
     */
    public static void throwOnFailure(Object result) {
        ResultKt.throwOnFailure(result);
    }

    /**
     * The library factory adds a Job to the context when it has none, so the whole scope can be
     * cancelled at once.
     */
    public static CoroutineScope scopeOf(CoroutineContext context) {
        return CoroutineScopeKt.CoroutineScope(context);
    }

    /**
     * A null context or start means the default one; defaults and marker are those of Kotlin's
     * default-argument call and are not needed here.
     */
    public static Job launch(CoroutineScope scope, CoroutineContext context, CoroutineStart start,
                             Function2<? super CoroutineScope, ? super Continuation<? super kotlin.Unit>, ?> block,
                             int defaults, Object marker) {
        // Calls the launch overload that takes every argument explicitly. A null context becomes
        // the empty context, and a null start becomes DEFAULT, which schedules the block at once.
        return BuildersKt.launch(scope, context != null ? context : EmptyCoroutineContext.INSTANCE,
                start != null ? start : CoroutineStart.DEFAULT, block);
    }

    /**
     * With ignoreCase false the characters must match exactly; with true they are compared without
     * regard to case.
     */
    public static boolean contains(CharSequence text, CharSequence other, boolean ignoreCase) {
        return StringsKt.contains(text, other, ignoreCase);
    }
}
