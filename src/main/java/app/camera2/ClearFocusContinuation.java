package app.camera2;

import W8.O_2;
import kotlinx.coroutines.CoroutineScope;

import com.brilavo.superzoomcamera.camera_custom.FocusIndicatorView;

/**
 * Coroutine body that resets the indicator's slots when an indicator is attached, then invokes the
 * callback.
 */
public final class ClearFocusContinuation extends d9.j_2 implements l9.p_2 {
    public final BaseCameraManager manager;
    public final l9.l_2 callback;

    public ClearFocusContinuation(BaseCameraManager baseCameraManager, l9.l_2 callback, b9.e_2 continuation) {
        super(2, continuation);
        this.manager = baseCameraManager;
        this.callback = callback;
    }

    @Override
    public final b9.e_2 create(Object value, b9.e_2 continuation) {
        return new ClearFocusContinuation(this.manager, this.callback, continuation);
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        return ((ClearFocusContinuation) create((CoroutineScope) scope, (b9.e_2) continuation)).invokeSuspend(O_2.a);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        c9.a_2 coroutineSingletons = c9.a_2.COROUTINE_SUSPENDED;
        G.c_2.l0(result);
        FocusIndicatorView focusIndicatorView = this.manager.focusIndicatorView;
        if (focusIndicatorView != null) {
            focusIndicatorView.resetSlots();
        }
        // The callback runs even when there is no indicator, and its argument is always null.
        this.callback.invoke(null);
        return O_2.a;
    }
}
