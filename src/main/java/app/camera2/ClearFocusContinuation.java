/*
 * Clears the manager's focus indicator inside a coroutine and then calls a one-argument callback
 * with null. The block keeps the manager and the callback, and create rebinds them to a new
 * continuation. invokeSuspend does the work after rethrowing any failed incoming result.
 */
package app.camera2;

import kotlin.Unit;
import kotlinx.coroutines.CoroutineScope;

import com.brilavo.superzoomcamera.camera_custom.FocusIndicatorView;

public final class ClearFocusContinuation extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {
    /**
     * focusIndicatorView is read from the manager each time the block runs, not when it is
     * constructed.
     */
    public final BaseCameraManager manager;
    public final kotlin.jvm.functions.Function1 callback;

    public ClearFocusContinuation(BaseCameraManager baseCameraManager, kotlin.jvm.functions.Function1 callback, kotlin.coroutines.Continuation continuation) {
        super(2, continuation);
        this.manager = baseCameraManager;
        this.callback = callback;
    }

    @Override
    public final kotlin.coroutines.Continuation create(Object value, kotlin.coroutines.Continuation continuation) {
        return new ClearFocusContinuation(this.manager, this.callback, continuation);
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        return ((ClearFocusContinuation) create((CoroutineScope) scope, (kotlin.coroutines.Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        kotlin.coroutines.intrinsics.CoroutineSingletons coroutineSingletons = kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED;
        kotlin.ResultKt.throwOnFailure(result);
        // The indicator view may be absent, so the reset is skipped when the field is null, but
        // the callback is still invoked.
        FocusIndicatorView focusIndicatorView = this.manager.focusIndicatorView;
        if (focusIndicatorView != null) {
            focusIndicatorView.resetSlots();
        }
        this.callback.invoke(null);
        return Unit.INSTANCE;
    }
}
