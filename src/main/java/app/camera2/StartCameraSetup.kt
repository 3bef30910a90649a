package app.camera2

import android.os.Handler
import android.os.Looper
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch

class StartCameraSetup(private val manager: BaseCameraManager, private val callback: (BaseCameraManager) -> Unit) {
    fun run() {
        manager.lastOrientation = 0

        // Handler chạy trên main thread
        manager.backgroundHandler = Handler(Looper.getMainLooper())

        // Posting defers the callback until after run() returns.
        manager.backgroundHandler.post {
            // Gọi callback trên main thread
            callback(manager)
        }

        manager.lifecycleOwner.lifecycleScope.launch {
            AdjustImageFragment(manager)
        }
    }
}
