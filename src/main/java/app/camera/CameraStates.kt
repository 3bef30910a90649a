package app.camera

import collage.CollageLayout
import kotlinx.coroutines.Job
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/** Self-timer state of a camera manager (its previewRatioState). */
class TimerController {
    var state: TimerState = TimerState.OFF

    /** The running countdown; cancelling it stops the ticks and the photo. */
    var countDownTimer: Job? = null

    /** Ticks the seconds left (as Long, from the timer's length down to 1) once a second, then runs [onFinish]. */
    suspend fun runCountdown(state: TimerState, onFinish: () -> Unit, onTick: (Any?) -> Unit) = coroutineScope {
        val job = launch {
            var left = state.seconds
            while (left > 0) {
                onTick(left)
                delay(1000)
                left--
            }
            countDownTimer = null
            onFinish()
        }
        countDownTimer = job
    }
}

/** Collage state of a camera manager (its stabilizationState): the chosen mode and every mode's layout. */
class CollageController {
    var mode: CollageMode = CollageMode.NONE
    val layouts: Map<CollageMode, CollageLayout> = CollageLayout.all()
}

class FlashState {
    var mode: FlashMode = FlashMode.OFF
}

/** Exposure compensation on the screens' scale, -20..20. */
class ExposureState {
    var ev: Float = 0f
}

class ZoomState {
    /** The camera's own largest zoom ratio; beyond it the preview view is scaled instead. */
    var maxZoom: Float = 1f
    var zoomRatio: Float = 1f
}
