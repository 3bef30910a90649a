package ads

import ads.config.RemoteConfigAdInterModel
import android.app.Activity
import android.content.Intent
import com.google.gson.Gson
import utils.ViewUtils

/**
 * Opens what follows a full-screen ad. When the interstitial config under [position] names a native ad to
 * show after it (nativeAfter) and the full-screen native screen is registered ([nativeActivityName]), that
 * screen opens with [nextIntent] (KEY_NEXT_INTENT) and the config as JSON (KEY_INTER); otherwise
 * [nextIntent] opens directly. With neither, nothing opens.
 */
internal fun openNextScreen(activity: Activity, nativeActivityName: String?, nextIntent: Intent?, position: String) {
    val model = ViewUtils.findConfig(activity, RemoteConfigAdInterModel::class.java, position)
    if (nativeActivityName != null && !model?.nativeAfter.isNullOrBlank()) {
        activity.startActivity(
            Intent().setClassName(activity, nativeActivityName)
                .putExtra("KEY_NEXT_INTENT", nextIntent)
                .putExtra("KEY_INTER", Gson().toJson(model))
        )
        return
    }
    nextIntent?.let(activity::startActivity)
}
