package app.camera2

import android.os.Handler
import android.os.Looper
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch

class StartCameraSetup(private val manager: BaseCameraManager, private val callback: (Any?) -> Unit) {
    fun run() {
        manager.lastOrientation = 0

        // Handler chạy trên main thread
        manager.backgroundHandler = Handler(Looper.getMainLooper())

        // Posting defers the callback until after run() returns.
        // The callback gets the elapsed seconds, then once a second until the handler is cleared.
        var seconds = 0
        manager.backgroundHandler?.post(object : Runnable {
            override fun run() {
                // Gọi callback trên main thread
                callback(seconds++)
                manager.backgroundHandler?.postDelayed(this, 1000)
            }
        })

        manager.lifecycleOwner.lifecycleScope.launch {
            RecordingSessionStarter(manager)()
        }
    }
}
