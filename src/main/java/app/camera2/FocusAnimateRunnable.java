/*
 * Moves the manager's focus indicator to a point and animates its size, as a Runnable to be
 * posted. run sets the indicator's coordinates and its focusing and locked flags, then redraws it.
 * It then drives a 200 ms decelerating animation from animStartSize to animEndSize. Each frame
 * goes to a FocusUpdateListener, and the view is redrawn once more when the animation ends.
 */
package app.camera2;

import android.animation.ValueAnimator;
import android.view.animation.DecelerateInterpolator;

import com.brilavo.superzoomcamera.camera_custom.FocusIndicatorView;

import app.focus.FocusUpdateListener;

public final class FocusAnimateRunnable implements Runnable {
    public final BaseCameraManager manager;
    public final float focusX;
    public final float focusY;

    public FocusAnimateRunnable(float focusX, float focusY, BaseCameraManager manager) {
        this.manager = manager;
        this.focusX = focusX;
        this.focusY = focusY;
    }

    @Override
    public final void run() {
        FocusIndicatorView focusIndicatorView = manager.focusIndicatorView;

        // Nothing happens when the manager has no indicator view; no animator is created.
        if (focusIndicatorView != null) {
            focusIndicatorView.focusX = focusX;
            focusIndicatorView.focusY = focusY;
            focusIndicatorView.isFocusing = true;
            focusIndicatorView.isLocked = true;

            focusIndicatorView.invalidate();

            ValueAnimator animator = ValueAnimator.ofFloat(focusIndicatorView.animStartSize, focusIndicatorView.animEndSize);
            animator.setDuration(200L);
            animator.setInterpolator(new DecelerateInterpolator());
            animator.addUpdateListener(new FocusUpdateListener(focusIndicatorView, 1));
            animator.addListener(new android.animation.AnimatorListenerAdapter() { @Override public void onAnimationEnd(android.animation.Animator a) { focusIndicatorView.invalidate(); } });
            animator.start();
        }
    }
}
