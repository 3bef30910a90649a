/*
 * Tracks which activity is in front and asks the subclass to show its welcome-back screen each
 * time the whole app returns to the foreground. The process lifecycle observer sees every
 * foreground start, and a flag skips the first one so a cold launch shows nothing. Subclasses
 * supply the welcome texts and decide in showWelcomeBackIfNeeded whether anything appears.
 */
package base

import android.app.Activity
import android.app.Application
import android.os.Bundle
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ProcessLifecycleOwner

/**
 * The application's parent: keeps the activity in front and asks for the welcome-back screen each
 * time the app comes back to the foreground (not on the first start).
 */
abstract class BaseApplication : Application(), Application.ActivityLifecycleCallbacks {

    var currentActivity: Activity? = null

    abstract val welcomeTitle: String

    abstract val welcomeMessage: String

    abstract fun showWelcomeBackIfNeeded()

    /**
     * False until the first process start has passed; it is read and set only in the observer
     * below.
     */
    private var startedOnce = false

    override fun onCreate() {
        super.onCreate()
        registerActivityLifecycleCallbacks(this)
        ProcessLifecycleOwner.get().lifecycle.addObserver(object : DefaultLifecycleObserver {
            override fun onStart(owner: LifecycleOwner) {
                if (startedOnce) showWelcomeBackIfNeeded()
                startedOnce = true
            }
        })
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        currentActivity = activity
    }

    override fun onActivityStarted(activity: Activity) {
        currentActivity = activity
    }

    override fun onActivityResumed(activity: Activity) {
        currentActivity = activity
    }

    override fun onActivityPaused(activity: Activity) {}

    override fun onActivityStopped(activity: Activity) {}

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}

    override fun onActivityDestroyed(activity: Activity) {
        // Compares identity so that a newer activity that has already become current is not
        // cleared when an older one is destroyed later.
        if (currentActivity === activity) currentActivity = null
    }
}
