/*
 * Routes callbacks from unrelated sources (a CameraX observable, the profile installer, the
 * gyroscope, the photo editor, and splash and finish hooks) to the object held in target. Each
 * member casts target to the one type it needs, so an instance only serves the callbacks whose
 * target type it was built with; any other call throws ClassCastException at the cast. Only invoke
 * and finishHost read kind to pick a branch. The editor methods push selection and panel state
 * into EditorPhotoActivity and its view model. The gyroscope method drives the capture screen's
 * two level axes, and the profile-installer methods log outcomes and store the result code on the
 * receiver.
 */
package app.callbacks

import android.animation.ValueAnimator
import android.app.Activity
import android.util.Log
import android.view.View
import android.view.animation.DecelerateInterpolator

import androidx.camera.core.Logger
import androidx.camera.core.impl.Observable
import androidx.core.util.Consumer
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.profileinstaller.ProfileInstallReceiver
import androidx.profileinstaller.ProfileInstaller

import com.obvero.ui.intro1.IntroActivity1
import com.obvero.ui.splash.SplashActivity
import com.brilavo.superzoomcamera.R
import com.brilavo.superzoomcamera.custom_ui.GyroscopeLineHorizontalView
import com.brilavo.superzoomcamera.custom_ui.GyroscopeLineVerticalView
import com.brilavo.superzoomcamera.screens.capture_photo.CapturePhotoActivity
import com.brilavo.superzoomcamera.screens.editor_photo.activity.EditorPhotoActivity

import app.ui.binding.CameraScreenBinding as ActivityCapturePhotoBinding
import editor.EditorComponent
import editor.EditorComponentListener
import editorcomponents.BasicComponent
import editorcomponents.LayerComponent
import editorcomponents.ToolComponent
import editortools.ToolDetailFragment
import editortools.ToolPanelFragment
import app.capture.GyroscopeHorizontalUpdater as HorizontalAxisAnimatorListener
import app.capture.GyroscopeVerticalUpdater as VerticalAxisAnimatorListener
import navigation.FinishListener
import screens.CloseListener
import sensors.GyroscopeListener
import viewutils.ViewVisibility

import kotlin.math.abs

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Shared callback object: [kind] selects which behaviour applies to [target]
 * in the members that several callers share.
 */
class DelegatingCallback(@JvmField val target: Any, @JvmField val kind: Int)
  : ProfileInstaller.DiagnosticsCallback,
    (Boolean) -> Unit,
    Observable.Observer<Any?>,
    GyroscopeListener,
    EditorComponentListener,
    FinishListener,
    CloseListener {

    /**
     * Forwards every observed value, null included, unchanged to target, which must be a Consumer;
     * errors from the same source arrive at onError instead.
     */
    override fun onNewData(d: Any?) {
        val target = target as Consumer<Any?>
        target.accept(d)
    }

    /**
     * Marks the last element of list as the only selected component, then hands the whole list to
     * the activity for display. For a list of three, the first two end up unselected and the third
     * selected. An empty list leaves nothing selected but is still shown. Every element must be an
     * EditorComponent, or the cast in the loop throws.
     */
    fun updateComponents(list : MutableList<*>){

        val activity = target as EditorPhotoActivity
        for (component in list) {
            (component as EditorComponent).isSelected = false
        }
        // Guards the lastIndex lookup, which would be -1 on an empty list.
        if (list.isNotEmpty()) {
            (list[list.lastIndex] as EditorComponent).isSelected = true
        }

        // Display is posted to the main dispatcher inside the activity's lifecycle scope, so it
        // runs on the UI thread and is dropped if that scope is cancelled.
        activity.lifecycleScope.launch(Dispatchers.Main) {
            activity.showComponents(list)
        }
    }

    /**
     * Makes component the activity's selected one, clears the selected option, and publishes its
     * title and state through the view model before choosing the panel layout by its concrete
     * type. A tool component shows the tool panel, and a basic component removes any panel or
     * detail fragment. A layer component does the same and also hides the overlay and controls,
     * unless keepToolPanel is set. Any other type only gets the common state updates.
     */
    fun applyComponent(component: EditorComponent){
        /** применяет компонент к активити*/
        val activity = target as EditorPhotoActivity
        activity.selectedComponent = component
        // Reset first so an option chosen for the previously selected component does not stay set
        // for the new one.
        activity.getViewModel().selectedOption.setValue(null)
        activity.getViewModel().title.setValue(EditorPhotoActivity.titleOf(activity, component))
        activity.getViewModel().componentState.setValue(component.state())
        if (component is ToolComponent) {
            activity.getBinding().fragmentContainer.visibility = View.VISIBLE
            activity.isToolPanelShown = true
            activity.getViewModel().toolState.setValue(component.toolState)
            activity.getViewModel().isToolPanelVisible.setValue(true)
            val panelFragment = ToolPanelFragment()
            val id: Int = activity.getBinding().fragmentContainer.id
            val fragments = activity.supportFragmentManager.fragments.iterator()
            // The panel is added only when no visible one is shown yet
            while (true) {
                // Running off the end of the fragment list without finding a visible
                // ToolPanelFragment is the only path that adds one; replace swaps out whatever
                // currently occupies the container.
                if (!fragments.hasNext()) {
                    val supportFragmentManager = activity.supportFragmentManager
                    val transaction = supportFragmentManager.beginTransaction()
                    // Enter and exit animations are set for this replace; the pop animations are
                    // 0, meaning none.
                    transaction.setCustomAnimations(2130771982, 2130771985, 0, 0)
                    transaction.replace(id, panelFragment, null)
                    transaction.commit()
                    break
                }
                val next = fragments.next()
                val fragment = next as Fragment
                // A ToolPanelFragment that exists but is not visible does not stop the loop, so it
                // is replaced by the new panel.
                if (next is ToolPanelFragment && (fragment.isVisible)) {
                    break
                }
            }
            // Runs whether a panel was just added or a visible one was kept, so the controls panel
            // is hidden in both cases.
            ViewVisibility.show(activity.getBinding().fragmentContainer)
            ViewVisibility.hide(activity.getBinding().controlsPanel)
        } else if (component is BasicComponent) {
            // Only the fragment currently in the container is checked; a panel or detail fragment
            // is removed, and anything else is left in place.
            val current = activity.supportFragmentManager.findFragmentById(activity.getBinding().fragmentContainer.id)
            if ((current is ToolPanelFragment) || (current is ToolDetailFragment)) {
                val supportFragmentManager = activity.supportFragmentManager
                val transaction = supportFragmentManager.beginTransaction()
                transaction.remove(current)
                transaction.commit()
            }
        } else if (component is LayerComponent && !activity.keepToolPanel) {
            // With keepToolPanel set, this whole branch is skipped, so the panels and the
            // container fragment stay as they are.
            ViewVisibility.hide(activity.getBinding().overlayPanel)
            ViewVisibility.hide(activity.getBinding().controlsPanel)
            val current = activity.supportFragmentManager.findFragmentById(activity.getBinding().fragmentContainer.id)
            if ((current is ToolPanelFragment) || (current is ToolDetailFragment)) {
                val supportFragmentManager = activity.supportFragmentManager
                val transaction = supportFragmentManager.beginTransaction()
                transaction.remove(current)
                transaction.commit()
            }
        }
    }

    /** Kind 24: the splash's Remote Config fetch has finished. */
    override fun invoke(isSuccess: Boolean) {
        // Any kind other than 24 makes this a no-op.
        when (kind) {
            24 -> (target as SplashActivity).onRemoteConfigFetched(isSuccess)
        }
    }

    /**
     * Updates both level axes on the capture screen from two tilt readings: f1 drives the vertical
     * axis and f2 the horizontal one, each by the same rules. Within ±1 an axis is coloured green
     * and faded out. Beyond 1 and up to 12 it is grey and faded in. Beyond 12 it is hidden at once
     * and its angle is left unchanged.
     */
    override fun onGyroscopeChanged(f1: Float, f2: Float) {
        val activity = target as CapturePhotoActivity

        run {
            // Both bands are inclusive: f1 = 1.0 still counts as centred while 1.01 does not, and
            // 12.0 is the last tracked value.
            val isInCenter = -1.0f <= f1 && f1 <= 1.0f
            val isInCenter2 = -12.0f <= f1 && f1 <= 12.0f
            val color = activity.getColor(if (isInCenter) R.color.green500 else R.color.grayDark)

            // Visible only in the outer band: at f1 = 5 the target is 1, while at f1 = 0.5 it is
            // 0, so the guide fades away once the device is level.
            val alphaTarget = if (!isInCenter && isInCenter2) { 1f } else { 0f }
            val axis = (activity.getBinding() as ActivityCapturePhotoBinding).verticalAxis
            val start = axis.startView
            val line = axis.lineView as GyroscopeLineVerticalView
            val end = axis.endView
            // Out of range, the three views are set to zero alpha directly instead of being faded.
            if (!isInCenter2) {
                end.alpha = 0f
                line.alpha = 0f
                start.alpha = 0f
            } else {
                end.animate().alpha(alphaTarget).setDuration(100).start()
                line.animate().alpha(alphaTarget).setDuration(100).start()
                start.animate().alpha(alphaTarget).setDuration(100).start()
            }
            if (isInCenter2) {
                val angle = -f1
                // Changes under 0.5 are ignored, so small jitter does not restart the animation.
                // For example, a stored verticalAngle of 2.0 and f1 = -3.0 give angle 3.0, a
                // difference of 1.0, so a 150 ms animation runs from 2.0 to 3.0 and 3.0 becomes
                // the stored angle. With f1 = -2.3 the difference is 0.3 and nothing changes.
                if (abs(activity.verticalAngle - angle) >= .5f) {
                    // Any running animation is cancelled first so only one animator drives the
                    // axis; the new one starts from the stored angle, not from the value currently
                    // on screen.
                    activity.verticalAnimator?.cancel()
                    val animator = ValueAnimator.ofFloat(activity.verticalAngle, angle)
                    animator.duration = 150
                    animator.interpolator = DecelerateInterpolator()
                    animator.addUpdateListener(VerticalAxisAnimatorListener(axis, 0))
                    animator.start()
                    activity.verticalAnimator = animator
                    activity.verticalAngle = angle
                }
            }
            // Tinting runs on every reading, including out-of-range ones, which are grey.
            CapturePhotoActivity.tintBackground(color, end)
            CapturePhotoActivity.tintBackground(color, start)
            line.setLineColor(color)
        }
        // Same rules as the vertical block, applied to f2, the horizontal axis and the horizontal
        // angle and animator fields.
        run {
            val isInCenter = -1.0f <= f2 && f2 <= 1.0f
            val isInCenter2 = -12.0f <= f2 && f2 <= 12.0f
            val color = activity.getColor(if (isInCenter) R.color.green500 else R.color.grayDark)

            val alphaTarget = if (!isInCenter && isInCenter2) 1f else 0f
            val axis = (activity.getBinding() as ActivityCapturePhotoBinding).horizontalAxis
            val start = axis.startView
            val line = axis.lineView as GyroscopeLineHorizontalView
            val end = axis.endView
            if (!isInCenter2) {
                end.alpha = 0f
                line.alpha = 0f
                start.alpha = 0f
            } else {
                end.animate().alpha(alphaTarget).setDuration(100).start()
                line.animate().alpha(alphaTarget).setDuration(100).start()
                start.animate().alpha(alphaTarget).setDuration(100).start()
            }
            if (isInCenter2) {
                val angle = -f2
                if (abs(activity.horizontalAngle - angle) >= .5f) {
                    activity.horizontalAnimator?.cancel()
                    val animator = ValueAnimator.ofFloat(activity.horizontalAngle, angle)
                    animator.duration = 150
                    animator.interpolator = DecelerateInterpolator()
                    animator.addUpdateListener(HorizontalAxisAnimatorListener(axis, 0))
                    animator.start()
                    activity.horizontalAnimator = animator
                    activity.horizontalAngle = angle
                }
            }
            CapturePhotoActivity.tintBackground(color, end)
            CapturePhotoActivity.tintBackground(color, start)
            line.setLineColor(color)
        }
    }

    /**
     * Both branches finish the target activity. kind 7 only changes the cast, so target must be an
     * IntroActivity1 for that kind and any Activity otherwise.
     */
    fun finishHost() {
        when (kind) {
            7 -> { // IntroActivity
                val activity = target as IntroActivity1
                activity.finish()
            }
            else -> {
                val activity = target as Activity
                activity.finish()
            }
        }
    }

    /**
     * Errors from the observed source are only logged through CameraX's Logger; nothing is passed
     * on to the Consumer.
     */
    override fun onError(error: Throwable) {
        Logger.e("ObserverToConsumerAdapter", "Unexpected error in Observable", error)
    }

    /**
     * Maps a diagnostic code to its constant's name and logs it at debug level. An unrecognised
     * code logs an empty message, and data is not used.
     */
    override fun onDiagnosticReceived(code: Int, data: Any?) {
        val diagnosticMessage = when (code) {
            ProfileInstaller.DIAGNOSTIC_CURRENT_PROFILE_EXISTS -> "DIAGNOSTIC_CURRENT_PROFILE_EXISTS"
            ProfileInstaller.DIAGNOSTIC_CURRENT_PROFILE_DOES_NOT_EXIST -> "DIAGNOSTIC_CURRENT_PROFILE_DOES_NOT_EXIST"
            ProfileInstaller.DIAGNOSTIC_REF_PROFILE_EXISTS -> "DIAGNOSTIC_REF_PROFILE_EXISTS"
            ProfileInstaller.DIAGNOSTIC_REF_PROFILE_DOES_NOT_EXIST -> "DIAGNOSTIC_REF_PROFILE_DOES_NOT_EXIST"
            ProfileInstaller.DIAGNOSTIC_PROFILE_IS_COMPRESSED -> "DIAGNOSTIC_PROFILE_IS_COMPRESSED"
            else -> ""
        }
        Log.d("ProfileInstaller", diagnosticMessage)
    }

    /**
     * Turns the install result into a log line with the matching constant's name, then records the
     * code on the receiver; o is only read as the error cause.
     */
    override fun onResultReceived(resultCode: Int, o: Any?) {
        val resultMessage = when (resultCode) {
            ProfileInstaller.RESULT_INSTALL_SUCCESS -> "RESULT_INSTALL_SUCCESS"
            ProfileInstaller.RESULT_ALREADY_INSTALLED -> "RESULT_ALREADY_INSTALLED"
            ProfileInstaller.RESULT_UNSUPPORTED_ART_VERSION -> "RESULT_UNSUPPORTED_ART_VERSION"
            ProfileInstaller.RESULT_NOT_WRITABLE -> "RESULT_NOT_WRITABLE"
            ProfileInstaller.RESULT_DESIRED_FORMAT_UNSUPPORTED -> "RESULT_DESIRED_FORMAT_UNSUPPORTED"
            ProfileInstaller.RESULT_BASELINE_PROFILE_NOT_FOUND -> "RESULT_BASELINE_PROFILE_NOT_FOUND"
            ProfileInstaller.RESULT_IO_EXCEPTION -> "RESULT_IO_EXCEPTION"
            ProfileInstaller.RESULT_PARSE_EXCEPTION -> "RESULT_PARSE_EXCEPTION"
            ProfileInstaller.RESULT_INSTALL_SKIP_FILE_SUCCESS -> "RESULT_INSTALL_SKIP_FILE_SUCCESS"
            ProfileInstaller.RESULT_DELETE_SKIP_FILE_SUCCESS -> "RESULT_DELETE_SKIP_FILE_SUCCESS"
            else -> ""
        }
        when (resultCode) {
            // These three are logged as errors with o as the cause; all others go to debug.
            // Unknown codes log an empty message.
            ProfileInstaller.RESULT_BASELINE_PROFILE_NOT_FOUND, ProfileInstaller.RESULT_IO_EXCEPTION,
            ProfileInstaller.RESULT_PARSE_EXCEPTION -> Log.e(
                "ProfileInstaller",
                resultMessage,
                o as Throwable?
            )

            else -> Log.d("ProfileInstaller", resultMessage)
        }
        // Setting resultCode on the receiver sets the result it reports back for an ordered
        // broadcast. Whatever the kind, target must be the ProfileInstallReceiver here.
        val profileInstallReceiver = target as ProfileInstallReceiver
        profileInstallReceiver.resultCode = resultCode
    }
}
