/*
 * Handles clicks for four screens, choosing by case and casting outerClass to the matching
 * activity, so case and outerClass must be paired or the cast throws. Case 0 cancels brush editing
 * or returns the photo editor to its bottom menu. Case 6 retries from the no-internet screen, and
 * case 7 shows a welcome-back ad and moves on. Case 8 opens a popup menu beside the more button
 * for a photo or a video. Any other case does nothing.
 */
package app.editor

import android.content.Context.LAYOUT_INFLATER_SERVICE
import android.content.Intent
import android.provider.Settings
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.widget.PopupWindow
import android.widget.TextView
import app.ads.manager.AdShowHelper
import app.brush.BottomMenuFragment
import app.brush.BrushFragment
import app.gallery2.PhotoMenuClickListener
import app.gallery2.PopupListener
import app.ui.binding.EditorPhotoBinding
import app.ui.binding.PhotoInfoBinding
import adlisteners.WelcomeBackInterAdListener
import adtype.AdType
import openad.OpenAdHelper
import utils.ViewUtils
import network.ConnectivityUtils
import editor.model.EditStatus
import com.obvero.ui.no_internet.NoInternetActivity
import com.obvero.ui.splash.SplashActivity
import com.obvero.ui.welcomeback.WelcomeBackActivity
import com.brilavo.superzoomcamera.R
import com.brilavo.superzoomcamera.screens.editor_photo.activity.EditorPhotoActivity
import com.brilavo.superzoomcamera.screens.library.activity.PhotoInfoActivity

class SwitchClickListener(val outerClass: Any?, val case : Int) : View.OnClickListener {
    override fun onClick(v: View) {
        when(case) {
            0->{ (outerClass as EditorPhotoActivity).apply {
                // While a BrushFragment fills frmMenu, the click only sets CANCEL; stickers are
                // kept and the menus are left untouched.
                val fragmentBrush = supportFragmentManager.findFragmentById(R.id.frmMenu)
                if (fragmentBrush is BrushFragment)
                {
                    viewModel.editStatus.setValue(EditStatus.CANCEL)
                }
                else {
                    (binding as EditorPhotoBinding).imgCanvas.clearStickers()
                    // Read before any fragment is removed, so it reflects what frmMenu held when
                    // the click happened.
                    val fragmentMenu = supportFragmentManager.findFragmentById(R.id.frmMenu)
                    // The bottom menu is restored only if isMenuShowed is false and neither
                    // backgroundLayout nor rvMenu is visible. Otherwise the click just clears the
                    // stickers.
                    if (!isMenuShowed&&(binding as EditorPhotoBinding).backgroundLayout.visibility!=View.VISIBLE&&(binding as EditorPhotoBinding).rvMenu.visibility!=View.VISIBLE) {
                        val list = supportFragmentManager.fragments
                        // Every fragment in the activity's manager except a BottomMenuFragment is
                        // removed, so an existing BottomMenuFragment stays and the replace below
                        // is skipped.
                        for (fragment in list) {
                            if (fragment !is BottomMenuFragment) {
                                ViewUtils.removeFragment(this@apply, fragment)
                            }
                        }
                        // A new BottomMenuFragment is added under the tag "MenuImageFragment" only
                        // when frmMenu did not already hold one.
                        if (fragmentMenu == null || fragmentMenu !is BottomMenuFragment) {
                            supportFragmentManager.beginTransaction().apply {
                                replace(R.id.frmMenu, BottomMenuFragment(), "MenuImageFragment")
                                commit()
                            }
                        }
                        // rvTextStyle is shown whenever the menu is restored, including when the
                        // existing BottomMenuFragment was kept.
                        ViewUtils.visible((binding as EditorPhotoBinding).rvTextStyle)
                    }
                }
            }}
            6->{ (outerClass as NoInternetActivity).apply {
                // With a network, the app starts again from SplashActivity; without one, the user
                // is sent to the Wi-Fi settings.
                if(ConnectivityUtils.isNetworkAvailable(this@apply))
                {
                    val intent=Intent(this@apply,SplashActivity::class.java)
                    startActivity(intent)
                }
                else {
                    startActivity(Intent(Settings.ACTION_WIFI_SETTINGS))
                }
                // Runs in both cases and finishes this activity together with the activities below
                // it in the task that share its affinity.
                finishAffinity()
            }}
            // An open ad is shown when the config asks for OPEN. Otherwise an interstitial is used
            // if its preload is enabled, and failing that the ad held by interstitialLoader.
            7->{(outerClass as WelcomeBackActivity).apply {
                // A null screenModel, or an ad type other than OPEN, takes the interstitial path.
                if(screenModel?.adWcbFullscreenType==AdType.OPEN)
                {
                    OpenAdHelper.showAdIfAvailable(this@apply, WelcomeBackInterAdListener(this@apply))
                }
                else {
                    // A null interstitialModel or preload counts as disabled.
                    val isAdInterstitialEnabled = interstitialModel?.preload?.isEnabled == true
                    if (isAdInterstitialEnabled) {
                        val eventParams = WelcomeBackInterAdListener(this@apply)
                        // interstitialModel is read again here. If it is null by now, openNextScreen(false)
                        // runs and onClick returns.
                        interstitialModel.let {
                            if (it == null) {
                                openNextScreen(false)
                                // This return leaves onClick itself, since let and apply are
                                // inline.
                                return
                            }
                            val placementId = app.config.RemoteConfigKeys.keys?.welcomeBackKeys?.keyAdInterWelcomeBack
                            AdShowHelper.showPreloadedInterstitial(
                                this@apply,
                                if (placementId.isNullOrBlank()) "ad_inter_welcomeback" else placementId,
                                it,
                                null,
                                eventParams
                            )
                        }
                    } else {
                        // Without interstitialLoader the screen just finishes. A loaded ad is shown;
                        // without one the listener goes straight to the next screen.
                        interstitialLoader.let {
                            if (it == null) {
                                finish()
                                return
                            }
                            it.show(this@apply)
                        }
                    }
                }
            }}
            8->{(outerClass as PhotoInfoActivity).apply {
                // A null videoModel, or any type other than "VIDEO", gets the photo popup.
                if(videoModel?.type == "VIDEO") {
                    val layoutInflater =
                        getSystemService(LAYOUT_INFLATER_SERVICE) as LayoutInflater
                    val customView: View = layoutInflater.inflate(R.layout.popup, null)
                    // The last argument makes the popup focusable, so it takes focus while shown.
                    val popupWindow: PopupWindow = PopupWindow(
                        customView,
                        WindowManager.LayoutParams.WRAP_CONTENT,
                        WindowManager.LayoutParams.WRAP_CONTENT,
                        true
                    )
                    // Measuring with 0, 0 (MeasureSpec.UNSPECIFIED) gives the content's natural
                    // width before the popup is shown, and that width is needed to place it left
                    // of ivMore.
                    customView.measure(0, 0)
                    val width = customView.measuredWidth
                    val viewPos = IntArray(2)
                    (binding as PhotoInfoBinding).ivMore.getLocationOnScreen(viewPos)
                    // These are the screen coordinates of ivMore's top-left corner, which the
                    // popup position is built from.
                    val xPos: Int = viewPos.get(0)
                    val yPos: Int = viewPos.get(1)

                    // dp offsets become pixels as dp * density + 0.5, truncated. At density 2.0,
                    // 35 dp gives 70 px and 60 dp gives 120 px.
                    val density: Float = resources.displayMetrics.density
                    // With ivMore at (900, 300), a popup width of 400 and density 2.0, the popup
                    // goes to x = 900 - 400 + 70 = 570 and y = 300 - 120 = 180, so its right edge
                    // ends 35 dp past ivMore's left edge.
                    popupWindow.showAtLocation(
                        (binding as PhotoInfoBinding).ivMore,
                        Gravity.NO_GRAVITY,
                        xPos - width + (35 * density + 0.5f).toInt(),
                        yPos - (60 * density + 0.5f).toInt()
                    )

                    // Taps on the popup's own view go to PopupListener with case 1, separate from
                    // the item listeners below.
                    customView.setOnClickListener(PopupListener(popupWindow, 1))
                    // !! throws NullPointerException if the popup layout lacks these ids.
                    val rename: TextView = customView.findViewById(R.id.rename_video)!!
                    val delete: TextView = customView.findViewById(R.id.delete_video)!!

                    // The video menu uses cases 4 and 0, while the photo menu below uses 1, 2 and
                    // 3; each listener also gets the popup window.
                    rename.setOnClickListener(
                        PhotoMenuClickListener(
                            popupWindow,
                            this@apply,
                            4
                        )
                    )
                    delete.setOnClickListener(
                        PhotoMenuClickListener(
                            popupWindow,
                            this@apply,
                            0
                        )
                    )
                }
                else {
                    val layoutInflater =
                        getSystemService(LAYOUT_INFLATER_SERVICE) as LayoutInflater
                    val customView: View = layoutInflater.inflate(R.layout.photo_popup, null)
                    val popupWindow: PopupWindow = PopupWindow(
                        customView,
                        WindowManager.LayoutParams.WRAP_CONTENT,
                        WindowManager.LayoutParams.WRAP_CONTENT,
                        true
                    )
                    customView.measure(0, 0)
                    val width = customView.measuredWidth
                    val viewPos = IntArray(2)
                    (binding as PhotoInfoBinding).ivMore.getLocationOnScreen(viewPos)
                    val xPos: Int = viewPos.get(0)
                    val yPos: Int = viewPos.get(1)

                    val density: Float = resources.displayMetrics.density
                    // The photo popup sits higher, 100 dp above ivMore. At density 2.0 with y =
                    // 300, its top is at 300 - 200 = 100.
                    popupWindow.showAtLocation(
                        (binding as PhotoInfoBinding).ivMore,
                        Gravity.NO_GRAVITY,
                        xPos - width + (35 * density + 0.5f).toInt(),
                        yPos - (100 * density + 0.5f).toInt()
                    )

                    // PopupListener gets case 0 here, against case 1 for the video popup.
                    customView.setOnClickListener(PopupListener(popupWindow, 0))
                    val share: TextView = customView.findViewById(R.id.share)!!
                    val rename: TextView = customView.findViewById(R.id.rename)!!
                    // !! throws NullPointerException if photo_popup lacks any of these three ids.
                    val delete: TextView = customView.findViewById(R.id.delete)!!

                    share.setOnClickListener(
                        PhotoMenuClickListener(
                            popupWindow,
                            this@apply,
                            1
                        )
                    )
                    rename.setOnClickListener(
                        PhotoMenuClickListener(
                            popupWindow,
                            this@apply,
                            2
                        )
                    )
                    delete.setOnClickListener(
                        PhotoMenuClickListener(
                            popupWindow,
                            this@apply,
                            3
                        )
                    )
                }
            }}
        }
    }
}
