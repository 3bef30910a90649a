/*
 * Delivers a finished capture to a three-argument callback from inside a coroutine. The block
 * holds the callback, the output file and the combined capture result. On invoke, create copies
 * those fields into a new instance tied to the supplied continuation. invokeSuspend then rethrows
 * a failed incoming result, or passes the callback the file, the orientation boxed as an Integer
 * and a Boolean derived from the capture format.
 */
package app.camera2;

import kotlin.Unit;
import kotlinx.coroutines.CoroutineScope;

import java.io.File;

public final class CaptureResultNotifier extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {
    public final kotlin.jvm.functions.Function3 callback;
    public final File file;
    public final BaseCameraManager.Companion.CombinedCaptureResult captureInfo;

    public CaptureResultNotifier(kotlin.jvm.functions.Function3 callback, File file, BaseCameraManager.Companion.CombinedCaptureResult combinedCaptureResult, kotlin.coroutines.Continuation continuation) {
        super(2, continuation);
        this.callback = callback;
        this.file = file;
        this.captureInfo = combinedCaptureResult;
    }

    @Override
    public final kotlin.coroutines.Continuation create(Object value, kotlin.coroutines.Continuation continuation) {
        return new CaptureResultNotifier(this.callback, this.file, this.captureInfo, continuation);
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        return ((CaptureResultNotifier) create((CoroutineScope) scope, (kotlin.coroutines.Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        kotlin.coroutines.intrinsics.CoroutineSingletons coroutineSingletons = kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED;
        kotlin.ResultKt.throwOnFailure(result);
        // The Boolean is true only when captureInfo.format equals 256; any other value gives
        // false.
        this.callback.invoke(this.file, Integer.valueOf(this.captureInfo.orientation), Boolean.valueOf(this.captureInfo.format == 256));
        return Unit.INSTANCE;
    }
}
