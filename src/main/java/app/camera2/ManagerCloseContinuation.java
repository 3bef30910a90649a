package app.camera2;

import W8.O_2;
import kotlinx.coroutines.CoroutineScope;

/**
 * Two-argument coroutine body. invoke builds a fresh instance through create and runs it straight
 * through. Each run calls onCameraReady on the manager once.
 */
public final class ManagerCloseContinuation extends d9.j_2 implements l9.p_2 {
    public final BaseCameraManager manager;

    public ManagerCloseContinuation(BaseCameraManager manager, b9.e_2 continuation) {
        super(2, continuation);
        this.manager = manager;
    }

    @Override
    public final b9.e_2 create(Object value, b9.e_2 continuation) {
        return new ManagerCloseContinuation(this.manager, continuation);
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        return ((ManagerCloseContinuation) create((CoroutineScope) scope, (b9.e_2) continuation)).invokeSuspend(O_2.a);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        c9.a_2 coroutineSingletons = c9.a_2.COROUTINE_SUSPENDED;
        G.c_2.l0(result);
        this.manager.onCameraReady();
        return O_2.a;
    }
}
