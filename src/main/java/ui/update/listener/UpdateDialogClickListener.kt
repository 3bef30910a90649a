/*
 * Handles clicks on the app update screen, choosing what to do by the action number fixed at
 * construction. Action 0 sends the user to the app's store listing, clears the pending-update flag
 * and logs an event. Action 1 closes the activity, and any other value shows or hides the details
 * text. Because it implements Function1<View, Unit>, an instance can be passed wherever a
 * view-click lambda is expected.
 */
package ui.update.listener

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.view.View
import com.obvero.ui.update.AppUpdateActivity
import bindings.AppUpdateBinding
import common.BitmapUtils
import tracking.EventTracker
import s2.ToolFragment

class UpdateDialogClickListener(
    val activity: AppUpdateActivity,
    val action: Int
) : Function1<@ParameterName(name = "view") View, @ParameterName(
    name = "value"
) Unit> {
    override fun invoke(view: View) {
        val defaultValue: Int = AppUpdateActivity.STABILITY
        when (action) {
            0 -> {
                val context2 = activity
                val appPackageName = context2.packageName
                // Tries the store app's market scheme first; if no activity handles it, the catch
                // opens the same listing as a web page.
                try {
                    val intent =
                        Intent(
                            Intent.ACTION_VIEW,
                            Uri.parse("market://details?id=$appPackageName")
                        )
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    context2.startActivity(intent)
                } catch (e: ActivityNotFoundException) {
                    val intent2 =
                        Intent(
                            Intent.ACTION_VIEW,
                            Uri.parse("https://play.google.com/store/apps/details?id=$appPackageName")
                        )
                    intent2.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    context2.startActivity(intent2)
                }
                // These lines run only after one of the two launches returns without throwing, so
                // the flag is cleared and the event is logged only when a store intent started.
                ToolFragment.updatePending =
                    false
                EventTracker.logEvent(context2, "update_ok")
            }

            1 -> activity.finish()
            else -> {
                // Toggles the details text and swaps the toggle's background drawable
                if (BitmapUtils.updateUrl.length > 0) {
                    val binding = activity.binding as AppUpdateBinding
                    if (binding.infoText.visibility == View.VISIBLE) {
                        binding.infoText.visibility = View.GONE
                        binding.actionIcon.setBackgroundResource(2131165837)
                    } else {
                        binding.infoText.visibility = View.VISIBLE
                        binding.actionIcon.setBackgroundResource(2131165836)
                        // Appends the URL only when the text does not already contain it, using a
                        // case-sensitive match, so repeated toggles add it just once.
                        if (!binding.infoText.text.toString().contains(
                                BitmapUtils.updateUrl,
                                false
                            )
                        ) {
                            val abc =
                                binding.infoText.text.toString() + BitmapUtils.updateUrl
                            binding.infoText.setText(abc)
                        }
                    }
                }
            }
        }
    }
}
