/*
 * One class serves three roles for the home screen: click handler, activity result callback and
 * task completion listener. The kind fixed at construction picks the branch in the first two
 * roles, and the completion handler ignores it. The completion path reads one remote config string
 * and parses it with Gson into ApiConfig. It then writes each field, or a shared fallback string,
 * into static fields on BitmapUtils, and saves the same values in the "remote_config" shared
 * preferences.
 */
package app.home.ui

import app.ads.manager.AdShowHelper
import tracking.EventTracker
import app.media.JsonIntegerAdapter
import app.gallery.ApiConfig
import app.util.BitmapUtils

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.view.View
import android.util.Log
import android.widget.Toast

import androidx.activity.result.ActivityResultCallback

import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.gson.GsonBuilder
import com.google.gson.reflect.TypeToken
import androidx.activity.result.PickVisualMediaRequest
import androidx.activity.result.contract.ActivityResultContracts
import com.brilavo.superzoomcamera.screens.capture_photo.CapturePhotoActivity
import com.brilavo.superzoomcamera.screens.editor_photo.activity.EditorPhotoActivity
import com.brilavo.superzoomcamera.screens.home.activity.MainActivity
import com.brilavo.superzoomcamera.screens.library.activity.LibraryActivity
import com.obvero.ui.language.LanguageSettingActivity

/**
 * Home screen callbacks: kind 1 handles the camera permission result, any other kind a picked photo.
 * The remote config fetch result loads and stores the data API settings. As a button's click
 * handler, kinds 1 and 2 open the camera, 3 the library, 4 the photo picker and 5 the settings.
 */
class HomeCallback(val activity: MainActivity, val kind: Int) : OnCompleteListener<Boolean>, ActivityResultCallback<Any?>,
    (View) -> Unit {

    /**
     * Kinds 1 and 2 take the same path. Any kind not listed, not only 5, opens
     * LanguageSettingActivity. For kind 4 the safe call means a click does nothing while
     * pickMediaLauncher is null.
     */
    override fun invoke(view: View) {
        when (kind) {
            1, 2 -> activity.requestPermissionsAndOpenCamera()
            3 -> activity.startActivity(Intent(activity, LibraryActivity::class.java))
            4 -> activity.pickMediaLauncher?.launch(PickVisualMediaRequest(ActivityResultContracts.PickVisualMedia.ImageOnly))
            else -> activity.startActivity(Intent(activity, LanguageSettingActivity::class.java))
        }
    }

    /**
     * The result type depends on which launcher this instance was registered with. Kind 1 expects
     * a permission-to-granted map and every other kind a nullable Uri; a mismatch throws
     * ClassCastException.
     */
    override fun onActivityResult(result: Any?) {
        when (kind) {
            1 -> {
                val permissions = result as Map<String, Boolean>
                // A single denied permission sends the user to the app settings and stops. The
                // camera opens only when every value is true, and an empty map also opens it
                // because the loop never runs.
                for (isAllowed in permissions.values) {
                    if (!isAllowed) {
                        BitmapUtils.openAppSettings(activity)
                        return
                    }
                }
                activity.startActivity(Intent(activity, CapturePhotoActivity::class.java))
            }
            else -> {
                val uri = result as Uri?
                if (uri != null) {
                    // The editor receives the URI as a string extra, tagged with the fixed
                    // function type "Photo Edit".
                    val uriString = uri.toString()
                    val intent = Intent(activity, EditorPhotoActivity::class.java).apply {
                        putExtra("TYPE_FUNCTION", "Photo Edit")
                        putExtra("URI_FROM_HOME", uriString)
                    }
                    // This method does not start the editor itself. The intent is handed to
                    // AdShowHelper with an empty trailing lambda, so no extra work follows.
                    AdShowHelper.showHomeInterstitial(activity, intent) {}
                } else {
                    // A null Uri, for example when no photo was picked, only shows a short toast
                    // from a string resource.
                    Toast.makeText(activity, activity.getString(2131886609), Toast.LENGTH_SHORT).show()
                }
            }
        }
    }

    /**
     * Success and failure are only logged differently. Everything below runs either way, so a
     * failed fetch still uses whatever getString returns.
     */
    override fun onComplete(task: Task<Boolean>) {
        if (task.isSuccessful) {
            Log.d("NocoData", "✅ Fetch & Activate: ${task.result}")
        } else {
            Log.e("NocoData", "❌ Error: ${task.exception}")
        }

        Log.d("NocoData", "firebase")

        val remoteConfig = FirebaseRemoteConfig.getInstance()
        // FirebaseRemoteConfig.getString returns an empty string when the key has no value, which
        // leads to the "Js" branch below.
        val remoteConfigAppVersionUpdateData = remoteConfig.getString("version_update_data")
        // Short event and screen names for the parse failure events
        val eventKey = "version_update_data"
            .replace("_", "")
            .replace("fullscreen", "Fs")
            .replace("screen", "Scr")
            .replace("banner", "Bn")
            .replace("collapsible", "Col")
            .replace("adaptive", "Adapt")
            .replace("bottom", "Bot")
            .replace("splash", "Spl")
            .replace("inter", "In")
            .replace("native", "Nt")
            .replace("language", "Lang")
            .replace("welcomeback", "Wcb")
            .replace("config", "Cf")
            .replace("resume", "Rs")
            .replace("update", "Upd")
            .replace("exit", "Ex")
            .replace("feedback", "fb")
            .replace("permission", "per")
            .replace("intro", "Int")
            .replace("resume", "Rs")
        // Working through the replacements, the key above reduces to "versionUpddata": underscores
        // are removed and then "update" becomes "Upd". This name reduces to "Main", because
        // "Activity" is stripped first and no other pattern matches. The failure events are
        // therefore "versionUpddataEx" and "versionUpddataJs" on screen "Main".
        val screenName = "MainActivity"
            .replace("Activity", "")
            .replace("Dialog", "Dl")
            .replace("BottomSheet", "Bsh")
            .replace("Language", "Lang")
            .replace("WelcomeBack", "Wcb")
            .replace("AppUpdate", "upt")
            .replace("Custom", "Ct")
            .replace("Permission", "Per")
            .replace("Update", "Upd")
        // Stays null when the string is empty or parsing throws, and then every field below takes
        // the fallback.
        var apiConfig: ApiConfig? = null

        // An empty string logs the "Js" event without parsing. A non-empty string that fails to
        // parse logs the "Ex" event instead.
        if (remoteConfigAppVersionUpdateData != "") {
            try {
                val builder = GsonBuilder()
                // Int::class.java is the primitive int type, so this adapter applies to int-typed
                // fields during parsing.
                builder.registerTypeAdapter(Int::class.java, JsonIntegerAdapter())
                apiConfig = builder.create().fromJson(remoteConfigAppVersionUpdateData, TypeToken.get(ApiConfig::class.java))
            } catch (e: Exception) {
                e.printStackTrace()
                EventTracker.logEvent(activity, screenName, eventKey + "Ex")
            }
        } else {
            EventTracker.logEvent(activity, screenName, eventKey + "Js")
        }

        Log.d("NocoData", "remoteConfigAppVersionUpdateData: $apiConfig")

        if (apiConfig != null) {
            // A null or blank getter result falls back to the same fixed string as a null
            // apiConfig. For example, a URL of "  " is blank and takes the fallback. The eight
            // blocks that follow repeat this pattern, each for one field.
            BitmapUtils.baseUrlDataApi = apiConfig.getNocoApiUrl()?.takeUnless { it.isBlank() } ?: "https://github.com/"
        } else {
            BitmapUtils.baseUrlDataApi = "https://github.com/"
        }

        if (apiConfig != null) {
            BitmapUtils.xCTokenKeyName = apiConfig.getNocoApiKey()?.takeUnless { it.isBlank() } ?: "https://github.com/"
        } else {
            BitmapUtils.xCTokenKeyName = "https://github.com/"
        }

        if (apiConfig != null) {
            BitmapUtils.xCToken = apiConfig.getNocoApiToken()?.takeUnless { it.isBlank() } ?: "https://github.com/"
        } else {
            BitmapUtils.xCToken = "https://github.com/"
        }

        if (apiConfig != null) {
            BitmapUtils.versionUpdateNewData = apiConfig.getVersionUpdateData()?.takeUnless { it.isBlank() } ?: "https://github.com/"
        } else {
            BitmapUtils.versionUpdateNewData = "https://github.com/"
        }

        if (apiConfig != null) {
            BitmapUtils.tableId = apiConfig.getTableId()?.takeUnless { it.isBlank() } ?: "https://github.com/"
        } else {
            BitmapUtils.tableId = "https://github.com/"
        }

        if (apiConfig != null) {
            BitmapUtils.keyBaseId = apiConfig.getBaseId()?.takeUnless { it.isBlank() } ?: "https://github.com/"
        } else {
            BitmapUtils.keyBaseId = "https://github.com/"
        }

        if (apiConfig != null) {
            BitmapUtils.codeSticker = apiConfig.getCodeSticker()?.takeUnless { it.isBlank() } ?: "https://github.com/"
        } else {
            BitmapUtils.codeSticker = "https://github.com/"
        }

        if (apiConfig != null) {
            BitmapUtils.codeBackground = apiConfig.getCodeBackground()?.takeUnless { it.isBlank() } ?: "https://github.com/"
        } else {
            BitmapUtils.codeBackground = "https://github.com/"
        }

        if (apiConfig != null) {
            BitmapUtils.codeCollage = apiConfig.getCodeCollage()?.takeUnless { it.isBlank() } ?: "https://github.com/"
        } else {
            BitmapUtils.codeCollage = "https://github.com/"
        }

        // The locals are read back from BitmapUtils after every write, so the logs and the saved
        // preferences hold the values after any fallback. keyBaseId is saved but appears in
        // neither log.
        val baseUrlDataApi = BitmapUtils.baseUrlDataApi
        val xCTokenKeyName = BitmapUtils.xCTokenKeyName
        val xCToken = BitmapUtils.xCToken
        val versionUpdateNewData = BitmapUtils.versionUpdateNewData
        val tableId = BitmapUtils.tableId
        val keyBaseId = BitmapUtils.keyBaseId
        val codeSticker = BitmapUtils.codeSticker
        val codeBackground = BitmapUtils.codeBackground
        val codeCollage = BitmapUtils.codeCollage

        // The token value is replaced with "<hidden>" in both log blocks, so it is never written
        // to the log.
        Log.d(
            "TAG12345",
            """
        ✅ Firebase Remote Config Loaded:
        BASE_URL_DATA_API = $baseUrlDataApi
        X_C_TOKEN_KEY_NAME = $xCTokenKeyName
        X_C_TOKEN = <hidden>
        VERSION_UPDATE_NEW_DATA = $versionUpdateNewData
        TABLE_ID = $tableId
        CODE_STICKER = $codeSticker
        CODE_BACKGROUND = $codeBackground
        CODE_COLLAGE = $codeCollage
    """.trimIndent()
        )

        Log.d("RemoteConfig", "Saved values:")
        Log.d("RemoteConfig", "baseUrlDataApi: " + baseUrlDataApi)
        Log.d("RemoteConfig", "xCTokenKeyName: " + xCTokenKeyName)
        Log.d("RemoteConfig", "xCToken: <hidden>")
        Log.d("RemoteConfig", "versionUpdateNewData: " + versionUpdateNewData)
        Log.d("RemoteConfig", "tableId: " + tableId)
        Log.d("RemoteConfig", "codeSticker: " + codeSticker)
        Log.d("RemoteConfig", "codeBackground: " + codeBackground)
        Log.d("RemoteConfig", "codeCollage: " + codeCollage)

        // The inner apply() is the Editor's own method, not the scope function. It commits all
        // nine keys in memory at once and writes them to disk asynchronously. Some key names
        // differ from the field names, such as KEY_TABLE_ID and KEY_BASE_ID.
        activity.getSharedPreferences("remote_config", Context.MODE_PRIVATE).edit().apply {
            putString("BASE_URL_DATA_API", baseUrlDataApi)
            putString("X_C_TOKEN_KEY_NAME", xCTokenKeyName)
            putString("X_C_TOKEN", xCToken)
            putString("VERSION_UPDATE_NEW_DATA", versionUpdateNewData)
            putString("KEY_TABLE_ID", tableId)
            putString("KEY_BASE_ID", keyBaseId)
            putString("CODE_STICKER", codeSticker)
            putString("CODE_BACKGROUND", codeBackground)
            putString("CODE_COLLAGE", codeCollage)
            apply()
        }

        // apply() updates the in-memory preferences immediately, so these reads already see the
        // new values. Only four keys are read back.
        Log.d("RemoteConfig", "getBaseUrlDataApi: " + activity.getSharedPreferences("remote_config", Context.MODE_PRIVATE).getString("BASE_URL_DATA_API", null))
        Log.d("RemoteConfig", "getXCTokenKeyName: " + activity.getSharedPreferences("remote_config", Context.MODE_PRIVATE).getString("X_C_TOKEN_KEY_NAME", null))
        Log.d("RemoteConfig", "getXCToken: <hidden>")
        Log.d("RemoteConfig", "getVersionUpdateNewData: " + activity.getSharedPreferences("remote_config", Context.MODE_PRIVATE).getString("VERSION_UPDATE_NEW_DATA", null))
        Log.d("RemoteConfig", "getTableId: " + activity.getSharedPreferences("remote_config", Context.MODE_PRIVATE).getString("KEY_TABLE_ID", null))
    }
}
