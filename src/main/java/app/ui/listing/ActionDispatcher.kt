/*
 * Routes many screens' click and value callbacks through one function object. The constructor
 * captures a kind number and two values, and invoke casts them for that kind and runs that
 * screen's action with the argument it receives. Most kinds pass a tapped row's item to its
 * adapter's listener. Others tint an editor preview, rewrite a text style, log tracking events,
 * start Koin, or save camera settings to SharedPreferences. Every branch returns Unit.
 */
package app.ui.listing

import tracking.EventTracker
import android.content.res.ColorStateList
import android.graphics.Color
import android.os.Bundle
import android.util.Log
import android.view.View
import app.brush.ImageEditFragment
import app.brush.TextEditFragment
import app.brush.TextEditMode
import app.callbacks.DelegatingCallback
import app.camera.Resolution
import app.camera.WhiteBalance
import androidx.appcompat.app.AppCompatDelegate
import app.picker.IconListAdapter
import app.ui.binding.EditorBinding
import com.obvero.ui.splash.SplashActivity
import com.brilavo.superzoomcamera.AppApplication
import com.brilavo.superzoomcamera.screens.video.activity.VideoActivity
import editor.toolbar.FontViewModel
import gridadapter.GridAdapter as GridViewModel
import grid.GridItem
import kotlin.jvm.internal.Ref
import model.CollageItem
import model.FrameItem
import model.StickerCategoryItem
import model.StickerItem
import org.koin.android.ext.koin.androidContext
import org.koin.core.KoinApplication
import org.koin.core.module.Module
import sticker.StickerAdapter
import sticker.StickerBackgroundAdapter
import sticker.StickerFullAdapter
import textitems.BadgeItem

/**
 * Shared callback object; [kind] selects which captured behaviour runs.
 */
class ActionDispatcher(
    val kind: Int,
    val owner: Any?,      // first captured value
    val payload: Any?     // second captured value
) : (Any?) -> Any? {

    /**
     * Each branch casts owner, payload and value to fixed types for its kind, so a wrong pairing
     * throws ClassCastException only when invoked, not when constructed. Any kind not listed
     * falls to the GridViewModel branch.
     */
    override fun invoke(value: Any?): Any? = when (kind) {
        // Kind 0: owner is a TextOptionAdapter and payload is the CollageItem captured for one
        // row. The View argument is only cast and never read.
        0 -> (owner as TextOptionAdapter).let { self ->
                (payload as CollageItem).let { item ->
                    (value as View?).let {
                        // The listener is read when the tap happens, so a listener set after the
                        // row was bound still receives it. With none set, the tap does nothing.
                        self.clickListener?.invoke(item)
                        Unit
                    }
                }
            }
        // Kind 1 works like kind 0, for ImageOptionAdapter and a FrameItem. It leaves selectedItem
        // alone, so the outlined card changes only if the listener changes it.
        1 -> (owner as ImageOptionAdapter).let { self ->
                (payload as FrameItem).let { item ->
                    (value as View?).let {
                        self.clickListener?.invoke(item)
                        Unit
                    }
                }
            }
        // Kind 2 does the same as ThumbnailAdapter's own row tap: select, redraw, then notify.
        2 -> (owner as ThumbnailAdapter).let { self ->
                (payload as FrameItem).let { item ->
                    (value as View?).let {
                        // This must come before the redraw, because bind outlines the card whose
                        // item equals selectedItem and clears the outline on the old one.
                        self.selectedItem = item
                        self.notifyDataSetChanged()
                        self.notifyDataSetChanged()
                        self.clickListener?.invoke(item)
                        Unit
                    }
                }
            }
        // Kind 3 passes a StickerCategoryItem to StickerBackgroundAdapter's item listener, if one
        // is set.
        3 -> (owner as StickerBackgroundAdapter).let { self ->
                (payload as StickerCategoryItem).let { item ->
                    (value as View?).let {
                        self._itemClickListener?.invoke(item)
                        Unit
                    }
                }
            }
        // Kind 4 passes a StickerItem to StickerAdapter's item listener without changing any
        // selection state.
        4 -> (owner as StickerAdapter).let { self ->
                (payload as StickerItem).let { item ->
                    (value as View?).let {
                        self._itemClickListener?.invoke(item)
                        Unit
                    }
                }
            }
        // Kind 5 stores the tapped StickerItem in selectedPosition and redraws every row before
        // the listener runs.
        5 -> (owner as StickerFullAdapter).let { self ->
                (payload as StickerItem).let { item ->
                    (value as View?).let {
                        self.selectedPosition = item
                        self.notifyDataSetChanged()
                        self._itemClickListener?.invoke(item)
                        Unit
                    }
                }
            }
        // Kind 6 takes a colour pick for ImageEditFragment. Owner is a shared Ref holding the
        // chosen colour, and value is an Int or null. A null or non-zero pick replaces the stored
        // colour, while 0 leaves the earlier one in place. The preview is tinted with the pick, or
        // transparent for null. Example: picking 0xFFFF0000 stores it and tints red. Picking 0
        // tints with 0, the value of Color.TRANSPARENT, but the Ref keeps red.
        6 -> (owner as Ref.ObjectRef<Int?>).let { pickedColor ->
                (payload as ImageEditFragment).let { fragment ->
                    (value as Int?).let { sel ->
                        if (sel == null || sel != 0) pickedColor.element = sel
                        (fragment.getBinding() as EditorBinding).colorPreview.backgroundTintList =
                            ColorStateList.valueOf(sel ?: Color.TRANSPARENT)
                        Unit
                    }
                }
            }
        // Kind 7 applies an Int from a text-style control to TextEditFragment. The captured mode
        // decides which field of the style receives it, and a null value fails the cast.
        7 -> (owner as TextEditMode).let { mode ->
                (payload as TextEditFragment).let { fragment ->
                    (value as Int).let { intSel ->
                        when (mode) {
                            // Reading the lazy value creates the FontViewModel on first use. Its
                            // selectedColor is updated as well as the style.
                            TextEditMode.COLOR -> {
                                ((fragment.fontModelLazy as Lazy<*>).value as FontViewModel).selectedColor.setValue(intSel)
                                // Each branch copies the current style and replaces one field, so
                                // other settings carry over. Example: OPACITY with 128 keeps the
                                // text and shadow colours and sets textOpacity to 128.
                                fragment.getViewModel().textStyle.setValue(
                                    fragment.getTextStyle().copy(textColor = intSel)
                                )
                            }
                            TextEditMode.OPACITY -> {
                                fragment.getViewModel().textStyle.setValue(
                                    fragment.getTextStyle().copy(textOpacity = intSel)
                                )
                            }
                            TextEditMode.SHADOW -> {
                                fragment.getViewModel().textStyle.setValue(
                                    fragment.getTextStyle().copy(shadowColor = intSel)
                                )
                            }
                        }
                        // Runs after whichever mode branch ran, flagging the text as changed.
                        fragment.getViewModel().hasChanges.setValue(true)
                        Unit
                    }
                }
            }
        // Kind 10: owner is the tapped row's holder and payload is its IconListAdapter. Nothing
        // happens unless the row holds a BadgeItem and the adapter has a clickHandler.
        10 -> (owner as IconListAdapter.IconViewHolder).let { self ->
                (payload as IconListAdapter).let { self1 ->
                    (value as View?).let {
                        // If currentItem holds any type other than BadgeItem, this cast throws. A
                        // null skips the whole action.
                        val badge = self.currentItem as BadgeItem?
                        if (badge != null) {
                            val handler = self1.clickHandler
                            if (handler != null) {
                                // The event carries the badge name under text_name. It goes to the
                                // tracker and is also printed to the debug log.
                                val bundle = Bundle()
                                bundle.putString("text_name", badge.name)
                                val fragment = handler.fragment
                                EventTracker.logEvent(fragment.requireActivity(), "edit_text_click", bundle)
                                Log.d("EventTracking", "edit_text_click: $bundle")
                                val mode = badge.mode
                                // The editor switches to the badge's mode, and that mode is then
                                // remembered as currentMode.
                                fragment.showEditMode(mode)
                                fragment.currentMode = mode
                                val currentList = fragment.getTextAdapter().currentList
                                // Builds a new list of fresh BadgeItems in which the fifth
                                // argument is true only for entries equal to the tapped badge. A
                                // non-BadgeItem entry makes the cast throw.
                                val updated = currentList.map { entry ->
                                    entry as BadgeItem
                                    BadgeItem(
                                        entry.id,
                                        entry.iconRes,
                                        entry.selectedIconRes,
                                        entry.name,
                                        entry == badge,
                                        entry.mode
                                    )
                                }
                                // Submitting a new list makes the adapter compare it with the old
                                // one and redraw the rows whose flag changed.
                                fragment.getTextAdapter().submitList(updated)
                            }
                        }
                        Unit
                    }
                }
            }
        // Kind 13 handles a successful remote config fetch in SplashActivity. The Boolean argument
        // is cast but unused. Two tracking events are logged, the second one against the
        // callback's target.
        13 -> (owner as SplashActivity).let { self ->
                (payload as DelegatingCallback).let { self1 ->
                    (value as Boolean?).let {
                        EventTracker.trackEvent(self, "rmcf3_fetOnSuc")
                        // If the DelegatingCallback's target is not a SplashActivity, this cast
                        // throws.
                        val splash = self1.target as SplashActivity
                        Log.v(splash.LOG_TAG, "callback...remote config callback onSuccessListener")
                        EventTracker.trackEvent(splash, "SplRmcf_FetSuccess")
                        Unit
                    }
                }
            }
        // Kind 15 configures Koin for AppApplication. It binds the application as Android context,
        // loads the captured module list, then fixes the app's night mode to off.
        15 -> (owner as AppApplication).let { self ->
                (payload as List<Module>).let { self1 ->
                    (value as KoinApplication).let { koinApplication ->
                        koinApplication.androidContext(self)
                        // Timing is measured only when INFO is enabled.
                        koinApplication.modules(self1)
                        // Active delegates are told only on a change of the default night mode.
                        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO)
                        Unit
                    }
                }
            }
        // Kind 16 applies a WhiteBalance chosen in VideoActivity. The camera receives it only when
        // ready, but it is saved and highlighted either way, so a choice made before the camera
        // opens is still stored.
        16 -> (owner as VideoActivity).let { self ->
                (payload as WhiteBalance).let { self1 ->
                    (value as View?).let {
                        if (self.baseVideoManager.isCameraReady()) {
                            self.baseVideoManager.setWhiteBalance(self1)
                        }
                        // Mode 0 is Context.MODE_PRIVATE.
                        val sharedPreferences = self.getSharedPreferences("App_SharePreference", 0)
                        val editor = sharedPreferences.edit()
                        // The setting is saved by ordinal, so reordering the WhiteBalance
                        // constants changes which setting an already saved number means.
                        editor.putInt("VALUE_WB", self1.ordinal)
                        editor.apply()
                        self.highlightWeather(self1)
                        Unit
                    }
                }
            }
        // Kind 17: owner is a Triple of label, Resolution and height, and payload is
        // VideoActivity. The codec check uses the Resolution's width and bitrate but the Triple's
        // height, at 30 fps.
        17 -> (owner as Triple<*, *, *>).let { self ->
                (payload as VideoActivity).let { self1 ->
                    (value as View?).let {
                        val label = self.first as String
                        var resolution = self.second as Resolution
                        val height = (self.third as Number).toInt()
                        val cameraId = self1.baseVideoManager.cameraId
                        if (!self1.baseVideoManager.isCodecSupported(resolution.width, height, 30, resolution.videoBitrate)) {
                            // fall back to the largest resolution the camera supports
                            resolution = listOf(Resolution.RES_4K, Resolution.RES_1080P, Resolution.RES_720P)
                                .firstOrNull { candidate ->
                                    self1.baseVideoManager.isCodecSupported(candidate.width, candidate.height, 30, candidate.videoBitrate)
                                } ?: Resolution.RES_720P
                        }
                        // Names the resolution finally chosen, which may be a fallback. The name
                        // is stored next to its ordinal.
                        val resolutionKey = when (resolution) {
                            Resolution.RES_720P -> "RESOLUTION_VIDEO_720P"
                            Resolution.RES_1080P -> "RESOLUTION_VIDEO_1080P"
                            Resolution.RES_4K -> "RESOLUTION_VIDEO_4K"
                        }
                        val sharedPreferences = self1.getSharedPreferences("App_SharePreference", 0)
                        val editor = sharedPreferences.edit()
                        // Both writes go to one preferences file through two editors. apply
                        // updates memory at once and writes to disk later.
                        editor.putInt("VALUE_RESOLUTION", resolution.ordinal)
                        editor.apply()
                        val sharedPreferences1 = self1.getSharedPreferences("App_SharePreference", 0)
                        val editor2 = sharedPreferences1.edit()
                        editor2.putString("VALUE_RESOLUTION_FAKE", resolutionKey)
                        editor2.apply()
                        // The label comes unchanged from the Triple, even when a fallback
                        // resolution was saved.
                        self1.selectResolution(label)
                        self1.closeOptions()
                        Unit
                    }
                }
            }
        else -> (owner as GridViewModel).let { self ->
                (payload as GridItem).let { self1 ->
                    (value as View?).let {
                        // This branch forwards the captured GridItem to the grid adapter's
                        // onItemClick.
                        self.onItemClick(self1)
                        Unit
                    }
                }
            }
    }
}
