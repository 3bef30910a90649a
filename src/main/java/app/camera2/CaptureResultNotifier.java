package app.camera2;

import W8.O_2;
import kotlinx.coroutines.CoroutineScope;

import java.io.File;

/**
 * Coroutine body that passes the file, its orientation and a format flag to the callback. create
 * rebuilds it with the same three values for each continuation.
 */
public final class CaptureResultNotifier extends d9.j_2 implements l9.p_2 {
    public final l9.q_2 callback;
    public final File file;
    public final BaseCameraManager.Companion.CombinedCaptureResult captureInfo;

    public CaptureResultNotifier(l9.q_2 callback, File file, BaseCameraManager.Companion.CombinedCaptureResult combinedCaptureResult, b9.e_2 continuation) {
        super(2, continuation);
        this.callback = callback;
        this.file = file;
        this.captureInfo = combinedCaptureResult;
    }

    @Override
    public final b9.e_2 create(Object value, b9.e_2 continuation) {
        return new CaptureResultNotifier(this.callback, this.file, this.captureInfo, continuation);
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        return ((CaptureResultNotifier) create((CoroutineScope) scope, (b9.e_2) continuation)).invokeSuspend(O_2.a);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        c9.a_2 coroutineSingletons = c9.a_2.COROUTINE_SUSPENDED;
        G.c_2.l0(result);
        // The Boolean is true only when the capture format equals 256.
        this.callback.invoke(this.file, Integer.valueOf(this.captureInfo.orientation), Boolean.valueOf(this.captureInfo.format == 256));
        return O_2.a;
    }
}
