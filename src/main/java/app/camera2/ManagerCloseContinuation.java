/*
 * Calls the manager's onCameraReady from inside a coroutine scope. invoke builds a copy of the
 * block bound to the supplied continuation through create, then runs invokeSuspend. invokeSuspend
 * rethrows a failed incoming result before making the call and returning Unit.
 */
package app.camera2;

import kotlin.Unit;
import kotlinx.coroutines.CoroutineScope;

public final class ManagerCloseContinuation extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {
    public final BaseCameraManager manager;

    public ManagerCloseContinuation(BaseCameraManager manager, kotlin.coroutines.Continuation continuation) {
        super(2, continuation);
        this.manager = manager;
    }

    @Override
    public final kotlin.coroutines.Continuation create(Object value, kotlin.coroutines.Continuation continuation) {
        return new ManagerCloseContinuation(this.manager, continuation);
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        return ((ManagerCloseContinuation) create((CoroutineScope) scope, (kotlin.coroutines.Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        kotlin.coroutines.intrinsics.CoroutineSingletons coroutineSingletons = kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED;
        kotlin.ResultKt.throwOnFailure(result);
        // Runs on the dispatcher of the launching scope, in one step and without suspending.
        this.manager.onCameraReady();
        return Unit.INSTANCE;
    }
}
