package navigation

import android.app.Activity
import android.content.Context
import android.content.Intent
import com.brilavo.superzoomcamera.screens.home.activity.MainActivity
import com.obvero.ui.intro1.IntroActivity1
import com.obvero.ui.language.LanguageStartActivity

/**
 * Turns a screen route into the intent that opens it. A route is a screen name, optionally behind a
 * prefix ("app@home" is "home"): "home" or "main", "language_start" or "language", "intro1" or "intro".
 */
object IntentFactory {

    /** The intent for [route]; an unknown or missing route opens [defaultClass], else home. */
    @JvmStatic
    fun createIntent(context: Context, defaultClass: Class<out Activity>?, route: String?): Intent {
        val screen = when (route?.substringAfter('@')?.trim()?.lowercase()) {
            "home", "main" -> MainActivity::class.java
            "language_start", "languagestart", "language" -> LanguageStartActivity::class.java
            "intro1", "intro" -> IntroActivity1::class.java
            else -> defaultClass ?: MainActivity::class.java
        }
        return Intent(context, screen)
    }
}
