package splashcallbacks

import com.obvero.ui.splash.SplashActivity

/**
 * The close listener of the splash's in-screen native (ver2): once the native is done (closed, failed or
 * not shown) the screen moves on after the post-ad delay.
 */
class NativeV2Callback(private val activity: SplashActivity) : () -> Unit {
    override fun invoke() {
        SplashActivity.scheduleSplashTimeout(activity)
    }
}
