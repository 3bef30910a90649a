package startup

import android.app.Application
import com.brilavo.superzoomcamera.R
import com.google.firebase.remoteconfig.FirebaseRemoteConfig

/**
 * The process start: the Remote Config defaults are set, so every screen (also one the process starts
 * into directly) reads its config before the splash's fetch. Setting them again is harmless.
 */
object AppInitializer {
    @JvmStatic
    fun init(application: Application) {
        FirebaseRemoteConfig.getInstance().setDefaultsAsync(R.xml.remote_config_defaults)
    }
}
