/*
 * Runs a no-argument callback once inside a coroutine scope, wrapped as a two-argument coroutine
 * block. invoke uses create to build a fresh copy bound to the supplied continuation, then calls
 * invokeSuspend on it. invokeSuspend rethrows a failed incoming result, otherwise calls the
 * callback and returns Unit.
 */
package app.camera2;

import kotlin.Unit;
import kotlinx.coroutines.CoroutineScope;

public final class CallbackContinuation extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {
    public final kotlin.jvm.functions.Function0 callback;

    public CallbackContinuation(kotlin.jvm.functions.Function0 callback, kotlin.coroutines.Continuation continuation) {
        super(2, continuation);
        this.callback = callback;
    }

    @Override
    public final kotlin.coroutines.Continuation create(Object value, kotlin.coroutines.Continuation continuation) {
        return new CallbackContinuation(this.callback, continuation);
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        return ((CallbackContinuation) create((CoroutineScope) scope, (kotlin.coroutines.Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        kotlin.coroutines.intrinsics.CoroutineSingletons coroutineSingletons = kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED;
        kotlin.ResultKt.throwOnFailure(result);
        // The callback runs on the dispatcher of the scope that launched the block, in one step
        // and without suspending.
        this.callback.invoke();
        return Unit.INSTANCE;
    }
}
