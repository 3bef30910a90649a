package app.camera2;

import W8.O_2;
import kotlinx.coroutines.CoroutineScope;

/**
 * Coroutine body that only invokes the no-argument callback. create passes the same callback to
 * every new continuation, so all runs share it.
 */
public final class CallbackContinuation extends d9.j_2 implements l9.p_2 {
    public final l9.a_2 callback;

    public CallbackContinuation(l9.a_2 callback, b9.e_2 continuation) {
        super(2, continuation);
        this.callback = callback;
    }

    @Override
    public final b9.e_2 create(Object value, b9.e_2 continuation) {
        return new CallbackContinuation(this.callback, continuation);
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        return ((CallbackContinuation) create((CoroutineScope) scope, (b9.e_2) continuation)).invokeSuspend(O_2.a);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        c9.a_2 coroutineSingletons = c9.a_2.COROUTINE_SUSPENDED;
        G.c_2.l0(result);
        this.callback.invoke();
        return O_2.a;
    }
}
