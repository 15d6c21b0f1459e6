package app.network;

import app.auth.ApiUtilsKt;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

@DebugMetadata(c = "ro.cydabex.student.repository.ResourceKt", f = "Resource.kt", l = {14}, m = "awaitOrError")
public final class AwaitOrErrorContinuation extends ContinuationImpl {
    public Object arg;
    public int label;
    public Object result;

    public AwaitOrErrorContinuation(Continuation completion) {
        super(completion);
    }

    // Stores the resumed value, then calls awaitOrError again with null and this continuation as
    // its state.
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // the sign bit marks the call as resumed
        this.label |= Integer.MIN_VALUE;
        return ApiUtilsKt.awaitOrError(null, this);
    }
}
