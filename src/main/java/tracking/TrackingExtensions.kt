package tracking

import android.content.Context
import android.os.Bundle

/** An ad step event for [name] (e.g. "adNtCollapHome_AdCm_LdNsh_BeginF"), as EventTracker.track logs it. */
fun Context.logAdEvent(name: String, function: String, step: String) = EventTracker.track(this, name, function, step)

/** An analytics event with its parameters. */
fun Context.trackEvent(name: String, params: Bundle?) = EventTracker.trackEventWithParams(this, name, params)

/** The event logged when a screen is shown. */
fun Context.trackScreenView(name: String) = EventTracker.trackEvent(this, name)
