/*
 * Starts a tap-to-focus scan at a screen point, as a coroutine block. invokeSuspend first shows
 * the indicator animation, then edits the manager's shared preview request builder in a fixed
 * order. It cancels any scan, switches to AUTO focus and aims both focus and exposure metering at
 * the given region. It then sends a one-shot cancel capture, refreshes the repeating preview, and
 * sends a start-trigger capture whose results go to an AutoFocusCallback. Each step is skipped
 * when the builder, or for captures the session, is null, and the block returns the start
 * capture's sequence id or null.
 */
package app.camera2;

import kotlin.Unit;
import kotlinx.coroutines.CoroutineScope;

import android.hardware.camera2.CameraCaptureSession;
import android.hardware.camera2.CameraMetadata;
import android.hardware.camera2.CaptureRequest;
import android.hardware.camera2.params.MeteringRectangle;

import com.brilavo.superzoomcamera.camera_custom.FocusIndicatorView;

public final class TriggerAutoFocusContinuation extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {
    public final BaseCameraManager manager;
    public final float focusX;
    public final float focusY;
    public final MeteringRectangle meteringRegion;

    /**
     * focusX and focusY only drive the indicator and the AutoFocusCallback; the camera itself is
     * aimed through meteringRegion.
     */
    public TriggerAutoFocusContinuation(BaseCameraManager manager, float focusX, float focusY, MeteringRectangle meteringRectangle, kotlin.coroutines.Continuation continuation) {
        super(2, continuation);
        this.manager = manager;
        this.focusX = focusX;
        this.focusY = focusY;
        this.meteringRegion = meteringRectangle;
    }

    @Override
    public final kotlin.coroutines.Continuation create(Object value, kotlin.coroutines.Continuation continuation) {
        return new TriggerAutoFocusContinuation(this.manager, this.focusX, this.focusY, this.meteringRegion, continuation);
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        return ((TriggerAutoFocusContinuation) create((CoroutineScope) scope, (kotlin.coroutines.Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        // Any exception, including one from throwOnFailure, leaves the shared builder with
        // whatever fields were already set before it.
        try {
            kotlin.coroutines.intrinsics.CoroutineSingletons coroutineSingletons = kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED;
            kotlin.ResultKt.throwOnFailure(result);
            final BaseCameraManager baseCameraManager = this.manager;
            FocusIndicatorView focusIndicatorView = baseCameraManager.focusIndicatorView;
            final float f = this.focusX;
            final float f2 = this.focusY;
            if (focusIndicatorView != null) {
                // The indicator is started before any request is sent, so it appears even when no
                // capture session exists.
                focusIndicatorView.startFocus(f, f2);
            }
            CaptureRequest.Builder builder = baseCameraManager.previewRequestBuilder;
            if (builder != null) {
                // The first capture, a cancel, stops any scan in progress
                // before the new one is requested.
                builder.set(CaptureRequest.CONTROL_AF_TRIGGER, CameraMetadata.CONTROL_AF_TRIGGER_CANCEL);
            }
            CaptureRequest.Builder builder2 = baseCameraManager.previewRequestBuilder;
            if (builder2 != null) {
                // AUTO is the mode in which a trigger runs a single scan.
                builder2.set(CaptureRequest.CONTROL_AF_MODE, CameraMetadata.CONTROL_AF_MODE_AUTO);
            }
            CaptureRequest.Builder builder3 = baseCameraManager.previewRequestBuilder;
            if (builder3 != null) {
                MeteringRectangle meteringRectangle = this.meteringRegion;
                // One rectangle serves both focus and exposure, so brightness is metered where the
                // user tapped.
                builder3.set(CaptureRequest.CONTROL_AF_REGIONS, new MeteringRectangle[]{meteringRectangle});
                builder3.set(CaptureRequest.CONTROL_AE_REGIONS, new MeteringRectangle[]{meteringRectangle});
            }
            CaptureRequest.Builder builder4 = baseCameraManager.previewRequestBuilder;
            if (builder4 != null) {
                // This request carries the cancel trigger together with the new mode and regions,
                // and is sent once with no callback on the camera handler.
                CaptureRequest captureRequestBuild = builder4.build();
                if (captureRequestBuild != null) {
                    CameraCaptureSession cameraCaptureSession = baseCameraManager.captureSession;
                    if (cameraCaptureSession != null) {
                        kotlin.coroutines.jvm.internal.Boxing.boxInt(cameraCaptureSession.capture(captureRequestBuild, null, baseCameraManager.cameraHandler));
                    }
                }
            }
            CameraCaptureSession repeatingSession = baseCameraManager.captureSession;
            if (builder4 != null && repeatingSession != null) {
                // With the trigger idle, the repeating preview request takes the new mode
                // and regions so later frames keep the tapped focus point.
                builder4.set(CaptureRequest.CONTROL_AF_TRIGGER, CameraMetadata.CONTROL_AF_TRIGGER_IDLE);
                // setRepeatingRequest replaces the running preview request; if it throws
                // CameraAccessException, the start trigger below is never sent.
                repeatingSession.setRepeatingRequest(builder4.build(), null, baseCameraManager.cameraHandler);
            }
            CaptureRequest.Builder builder5 = baseCameraManager.previewRequestBuilder;
            if (builder5 != null) {
                // The start trigger stays set in the builder, so any
                // later request built from it carries the start again.
                builder5.set(CaptureRequest.CONTROL_AF_TRIGGER, CameraMetadata.CONTROL_AF_TRIGGER_START);
            }
            CaptureRequest.Builder builder6 = baseCameraManager.previewRequestBuilder;
            if (builder6 != null) {
                // This request's start trigger begins the scan, and its results go to an
                // AutoFocusCallback holding the tap point and the manager.
                CaptureRequest captureRequestBuild2 = builder6.build();
                if (captureRequestBuild2 != null && baseCameraManager.captureSession != null) {
                    CameraCaptureSession cameraCaptureSession2 = baseCameraManager.captureSession;
                    if (cameraCaptureSession2 != null) {
                        // The sequence id returned by capture becomes the block's result.
                        return new Integer(cameraCaptureSession2.capture(captureRequestBuild2, new AutoFocusCallback(this.focusX, this.focusY, baseCameraManager), baseCameraManager.cameraHandler));
                    }
                    // Null is returned whenever the built request or the session is missing, so no
                    // scan is started.
                    return null;
                }
                return null;
            }
            return null;
        } catch (Throwable throwable) {
            // capture() throws the checked CameraAccessException; it is passed on unchanged
            throw sneakyThrow(throwable);
        }
    }

    /**
     * T is erased at runtime, so the cast does nothing and the original throwable, checked or not,
     * is thrown as is; the RuntimeException return type only lets callers write throw
     * sneakyThrow(...).
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
