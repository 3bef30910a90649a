/*
 * Turns touch gestures into camera focus actions or image zoom and pan behaviour, depending on the
 * mode chosen at construction. Modes 0 and 1 drive tap-to-focus and long-press focus lock for the
 * photo and video screens. Any other mode drives a ZoomImageViewSupport: double-tap zoom, fling
 * and drag panning, and swipe-to-dismiss. The listener keeps no state of its own; it reads and
 * writes the host's scroller, display rectangle, matrix values and fling runnable.
 */
package app.capture

import android.graphics.Matrix
import android.view.GestureDetector
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.View
import app.ui.binding.CameraOverlayBinding
import app.ui.binding.CameraScreenBinding
import utils.ViewUtils
import com.brilavo.superzoomcamera.screens.capture_photo.CapturePhotoActivity
import com.brilavo.superzoomcamera.screens.video.activity.VideoActivity
import com.brilavo.superzoomcamera.support.ZoomImageViewSupport
import kotlin.math.abs

/**
 * The host is cast according to mode: 0 needs CapturePhotoActivity, 1 needs VideoActivity, and any
 * other value needs ZoomImageViewSupport, so a mismatched pair throws ClassCastException on the
 * first gesture.
 */
class CameraGestureListener(
    private val host: KeyEvent.Callback,
    private val mode: Int
) : GestureDetector.SimpleOnGestureListener() {

    /**
     * Every mode returns true so that GestureDetector keeps delivering the rest of the gesture.
     */
    override fun onDown(e: MotionEvent): Boolean = when (mode) {
        0, 1 -> true
        else -> {
            // A new touch on the zoom view first halts any running fling and zoom animation, then
            // snapshots the current display bounds that onFling and onScroll read.
            val view = host as ZoomImageViewSupport
            view.removeCallbacks(view.flingRunnable)
            view.scroller.forceFinished(true)
            view.getDisplayRect()?.let { r -> view.displayRect.set(r) }
            view.animator?.removeAllUpdateListeners()
            view.animator?.cancel()
            true
        }
    }

    override fun onSingleTapConfirmed(e: MotionEvent): Boolean = when (mode) {
        0 -> {
            val activity = host as CapturePhotoActivity
            ViewUtils.hide((activity.binding as CameraScreenBinding).statusText)
            val binding = activity.binding as CameraScreenBinding
            // When focus is locked, the tap only clears the focusing flag, redraws the indicator
            // and moves it; no tap-focus request reaches the camera.
            if (binding.focusIndicator.isLocked) {
                binding.focusIndicator.apply { isFocusing = false; invalidate() }
                binding.focusIndicator.startFocus(e.x, e.y)
            } else {
                // When unlocked, focus is sent to the camera only if it is ready, but the
                // indicator animates at the tap point either way.
                if (activity.cameraManager.isCameraReady()) activity.cameraManager.handleTapFocus(e, binding.previewView)
                binding.focusIndicator.startFocus(e.x, e.y)
            }
            true
        }
        1 -> {
            val activity = host as VideoActivity
            (activity.binding as CameraOverlayBinding).statusText.visibility = View.GONE
            val binding = activity.binding as CameraOverlayBinding
            // This mirrors the photo branch, using the video manager and the surface view.
            if (binding.focusIndicator.isLocked) {
                binding.focusIndicator.apply { isFocusing = false; invalidate() }
                binding.focusIndicator.startFocus(e.x, e.y)
            } else {
                if (activity.baseVideoManager.isCameraReady()) activity.baseVideoManager.handleTapFocus(e, binding.surface)
                binding.focusIndicator.startFocus(e.x, e.y)
            }
            true
        }
        else -> {
            val view = host as ZoomImageViewSupport
            // Outside the camera modes, a confirmed single tap is forwarded to the view's own
            // click listener.
            view.onClickListener?.onClick(view); true
        }
    }

    override fun onDoubleTap(e: MotionEvent): Boolean = when (mode) {
        2 -> {
            val view = host as ZoomImageViewSupport
            view.previousScale = view.imageMatrix.run { getValues(view.values); view.values[Matrix.MSCALE_X] }
            val current = view.imageMatrix.run { getValues(view.values); view.values[Matrix.MSCALE_X] }
            // The zoom toggles only on an exact scale of 1: for example, 1.0 goes to 1.75, while
            // 1.3 or 1.75 goes back to 1.
            val target = if (current == 1f) 1.75f else 1f
            view.zoomTo(target, e.x, e.y)
            true
        }
        else -> super.onDoubleTap(e)
    }

    override fun onFling(e1: MotionEvent?, e2: MotionEvent, velocityX: Float, velocityY: Float): Boolean = when (mode) {
        2 -> {
            val view = host as ZoomImageViewSupport
            // At zoom 1 or below the fling is not consumed; otherwise the scroller runs over the
            // part of the image that overflows the view.
            if (view.getCurrentZoom() <= 1f) false else {
                // If the displayed image is 2000 px wide in a 1080 px view, maxX is 920, so the
                // horizontal scroll offset stays within 0..920.
                val maxX = (view.displayRect.width() - view.viewWidth).toInt()
                val maxY = (view.displayRect.height() - view.viewHeight).toInt()
                view.flingRunnable.startX = -view.displayRect.left
                view.flingRunnable.startY = -view.displayRect.top
                // The offset is measured into the image, so finger velocity is negated: a fling to
                // the right scrolls the offset back toward 0.
                view.scroller.fling(
                    view.flingRunnable.startX.toInt(),
                    view.flingRunnable.startY.toInt(),
                    -velocityX.toInt(), -velocityY.toInt(),
                    0, maxX, 0, maxY
                )
                // The fling runnable, posted on the animation frame, is what reads the scroller
                // and moves the image.
                view.postOnAnimation(view.flingRunnable)
                true
            }
        }
        else -> super.onFling(e1, e2, velocityX, velocityY)
    }

    override fun onLongPress(e: MotionEvent) {
        when (mode) {
            0 -> {
                val activity = host as CapturePhotoActivity
                // The status text is shown even if the camera is not ready; focus lock is
                // requested only when it is.
                ViewUtils.show((activity.binding as CameraScreenBinding).statusText)
                if (activity.cameraManager.isCameraReady()) {
                    activity.cameraManager.handleLockFocus(e, (activity.binding as CameraScreenBinding).previewView)
                }
            }
            1 -> {
                val activity = host as VideoActivity
                (activity.binding as CameraOverlayBinding).statusText.visibility = View.VISIBLE
                if (activity.baseVideoManager.isCameraReady()) {
                    activity.baseVideoManager.handleLockFocus(e, (activity.binding as CameraOverlayBinding).surface)
                }
            }
            else -> {
                val view = host as ZoomImageViewSupport
                view.onLongClickListener?.onLongClick(view)
            }
        }
    }

    override fun onScroll(e1: MotionEvent?, e2: MotionEvent, distanceX: Float, distanceY: Float): Boolean = when (mode) {
        2 -> {
            val view = host as ZoomImageViewSupport
            val values = view.values
            val m = view.imageMatrix
            val r = view.displayRect
            // During a pinch the scale detector owns the gesture, so the scroll is not consumed
            // and nothing moves.
            if (view.scaleDetector.isInProgress) {
                false
            } else {
                val dx = abs(distanceX); val dy = abs(distanceY)
                m.getValues(values); val currentScale = values[Matrix.MSCALE_X]
                // When the image is not zoomed, only a mostly vertical drag does anything, and
                // only if swipe-to-dismiss is enabled.
                if (currentScale <= 1f) {
                    if (view.swipeToDismissEnabled && dy > dx) {
                        view.isDismissing = true
                        view.translate(0f, distanceY, false)
                        m.getValues(values)
                        // Dismiss progress is |translateY| divided by a third of the view height:
                        // with a 1800 px view, a 300 px drag reports 0.5 and a 600 px drag reports
                        // 1.
                        view.dismissProgressListener(abs(values[Matrix.MTRANS_Y]) / (view.viewHeight / 3))
                    }
                } else {
                    view.translate(distanceX, distanceY, false)
                }
                // Keep the parent from paging unless the image already sits at the edge in the scroll direction
                val blockParent = view.disallowPagingWhenZoomed || view.isDismissing || if (dx > dy) {
                    !((distanceX > 0 && r.right == view.viewWidth) || (distanceX < 0 && r.left == 0f))
                } else {
                    !((distanceY > 0 && r.bottom == view.viewHeight) || (distanceY < 0 && r.top == 0f))
                }
                view.parent?.requestDisallowInterceptTouchEvent(blockParent)
                // The scroll counts as consumed only once movement on either axis exceeds
                // touchSlop.
                dx > view.touchSlop || dy > view.touchSlop
            }
        }
        else -> super.onScroll(e1, e2, distanceX, distanceY)
    }
}
