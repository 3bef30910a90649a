package app.ui.listing

import tracking.EventTracker
import android.content.ContentValues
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
import app.picker.IconListAdapter
import app.ui.binding.EditorBinding
import com.obvero.ui.splash.SplashActivity
import com.brilavo.superzoomcamera.AppApplication
import com.brilavo.superzoomcamera.screens.video.activity.VideoActivity
import editor.toolbar.FontViewModel
import grid.GridViewModel
import gridmodel.GridItem
import java.lang.ref.WeakReference
import java.util.concurrent.CompletableFuture
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.android.HandlerContext
import kotlinx.coroutines.android.`HandlerContext$scheduleResumeAfterDelay$$inlined$Runnable$1`
import kotlinx.coroutines.future.FutureKt
import m1.b_2
import m1.g_2
import model.CollageItem
import model.FrameItem
import model.StickerCategoryItem
import model.StickerItem
import prefs.PreferenceStore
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
     * throws ClassCastException only when invoked, not when constructed. Any kind outside 0..17
     * falls to the GridViewModel branch.
     */
    override fun invoke(value: Any?): Any? = when (kind) {
        0 -> (owner as TextOptionAdapter).let { self ->
                (payload as CollageItem).let { item ->
                    (value as View?).let {
                        self.clickListener?.invoke(item)
                        Unit
                    }
                }
            }
        1 -> (owner as ImageOptionAdapter).let { self ->
                (payload as FrameItem).let { item ->
                    (value as View?).let {
                        self.clickListener?.invoke(item)
                        Unit
                    }
                }
            }
        2 -> (owner as ThumbnailAdapter).let { self ->
                (payload as FrameItem).let { item ->
                    (value as View?).let {
                        // Selection is set before the refresh so the rebind draws the new
                        // highlight. The listener runs last.
                        self.selectedItem = item
                        self.notifyDataSetChanged()
                        self.notifyDataSetChanged()
                        self.clickListener?.invoke(item)
                        Unit
                    }
                }
            }
        3 -> (owner as StickerBackgroundAdapter).let { self ->
                (payload as StickerCategoryItem).let { item ->
                    (value as View?).let {
                        self._itemClickListener?.invoke(item)
                        Unit
                    }
                }
            }
        4 -> (owner as StickerAdapter).let { self ->
                (payload as StickerItem).let { item ->
                    (value as View?).let {
                        self._itemClickListener?.invoke(item)
                        Unit
                    }
                }
            }
        5 -> (owner as StickerFullAdapter).let { self ->
                (payload as StickerItem).let { item ->
                    (value as View?).let {
                        // Selection is stored before the refresh and before the listener is
                        // called.
                        self.selectedPosition = item
                        self.notifyDataSetChanged()
                        self._itemClickListener?.invoke(item)
                        Unit
                    }
                }
            }
        // Zero leaves pickedColor unchanged while null clears it. The preview tint is transparent
        // in both cases, because Color.TRANSPARENT is 0.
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
        // value is cast to a non-null Int, so a null selection throws. Each mode copies the
        // current style and replaces one field. Only COLOR also updates the FontViewModel.
        7 -> (owner as TextEditMode).let { mode ->
                (payload as TextEditFragment).let { fragment ->
                    (value as Int).let { intSel ->
                        when (mode) {
                            TextEditMode.COLOR -> {
                                ((fragment.fontModelLazy as Lazy<*>).value as FontViewModel).selectedColor.k(intSel)
                                fragment.getViewModel().textStyle.k(
                                    fragment.getTextStyle().copy(textColor = intSel)
                                )
                            }
                            TextEditMode.OPACITY -> {
                                fragment.getViewModel().textStyle.k(
                                    fragment.getTextStyle().copy(textOpacity = intSel)
                                )
                            }
                            TextEditMode.SHADOW -> {
                                fragment.getViewModel().textStyle.k(
                                    fragment.getTextStyle().copy(textShadowColor = intSel)
                                )
                            }
                        }
                        // This is set after any mode, even when the new value equals the old one.
                        fragment.getViewModel().hasChanges.k(true)
                        Unit
                    }
                }
            }
        8 -> (owner as ContentValues).let { introspectable ->
                (payload as Array<Any?>).let { constructorArgs ->
                    (value as b_2).let { st ->
                        st.f0(introspectable, constructorArgs)
                    }
                }
            }
        // The loop starts at 1, so slot 0 of factory.c is never bound. The same index picks the
        // array entry and the bind position. Codes other than 1..5 are skipped, and codes 3 and 4
        // throw on a null entry in f or g. creatorBlock runs only after every slot is bound.
        9 -> (owner as h1.f_2.b_2).let { factory ->
                (payload as Function1<g_2, *>).let { creatorBlock ->
                    (value as b_2).let { st ->
                        st.F(factory.a).let { builder ->
                            val nativeSize = factory.c.size
                            // bind each argument by its recorded type code
                            for (index in 1 until nativeSize) {
                                when (factory.c[index]) {
                                    1 -> builder.a(index, factory.d[index])
                                    2 -> builder.i(index, factory.e[index])
                                    3 -> builder.f(index, factory.f[index]!!)
                                    4 -> builder.b(index, factory.g[index]!!)
                                    5 -> builder.c(index)
                                }
                            }
                            creatorBlock.invoke(builder)
                        }
                    }
                }
            }
        10 -> (owner as IconListAdapter.IconViewHolder).let { self ->
                (payload as IconListAdapter).let { self1 ->
                    (value as View?).let {
                        // Nothing happens when the holder has no current item or the adapter has
                        // no handler.
                        val badge = self.currentItem as BadgeItem?
                        if (badge != null) {
                            val handler = self1.clickHandler
                            if (handler != null) {
                                val bundle = Bundle()
                                bundle.putString("text_name", badge.name)
                                val fragment = handler.fragment
                                // The event is logged before the edit mode is shown.
                                EventTracker.logEvent(fragment.requireActivity(), "edit_text_click", bundle)
                                Log.d("EventTracking", "edit_text_click: $bundle")
                                val mode = badge.mode
                                fragment.showEditMode(mode)
                                fragment.currentMode = mode
                                val currentList = fragment.getTextAdapter().currentList
                                // Every entry is rebuilt with its selected flag true only where it
                                // equals the tapped badge. The cast throws if the list holds
                                // anything other than BadgeItem. New instances give submitList
                                // something to diff.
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
                                fragment.getTextAdapter().submitList(updated)
                            }
                        }
                        Unit
                    }
                }
            }
        11 -> (owner as HandlerContext).let { self ->
                (payload as `HandlerContext$scheduleResumeAfterDelay$$inlined$Runnable$1`).let { queue ->
                    (value as Throwable?).let {
                        // value is forwarded as is, and the nullable cast lets a null Throwable
                        // through.
                        HandlerContext.g(
                            self,
                            queue,
                            value
                        )
                    }
                }
            }
        12 -> (owner as CompletableFuture<*>).let { self ->
                (payload as Deferred<*>).let { queue ->
                    (value as Throwable?).let {
                        // value is forwarded as is, and the nullable cast lets a null Throwable
                        // through.
                        FutureKt.b(
                            self,
                            queue,
                            value
                        )
                    }
                }
            }
        13 -> (owner as SplashActivity).let { self ->
                (payload as DelegatingCallback).let { self1 ->
                    (value as Boolean?).let {
                        // value is ignored. One event is tracked on owner, the other on the host
                        // of the DelegatingCallback.
                        EventTracker.trackEvent(self, "rmcf3_fetOnSuc")
                        val splash = self1.host as SplashActivity
                        Log.v(splash.tag, "callback...remote config callback onSuccessListener")
                        EventTracker.trackEvent(splash, "SplRmcf_FetSuccess")
                        Unit
                    }
                }
            }
        14 -> (owner as PreferenceStore).let { self ->
                (payload as String).let { self1 ->
                    (value as E0.c_2).let { preferences ->
                        preferences.e(PreferenceStore.VALUE_KEY, self1)
                        // The value is written first, so onValueStored sees preferences already
                        // holding it. This branch returns null rather than Unit.
                        self.onValueStored(preferences, self1)
                        null
                    }
                }
            }
        15 -> (owner as AppApplication).let { self ->
                (payload as List<ka.a_2>).let { self1 ->
                    (value as da.b_2).let { koinApplication ->
                        val koin = koinApplication.a
                        val info = ja.b_2.INFO
                        // Logging happens only when the configured level compares at or below
                        // INFO.
                        if (koin.a.a.compareTo(info) <= 0) {
                            koin.a.c(info, "[init] declare Android Context")
                        }
                        // The context module is declared and loaded before the modules in self1,
                        // so those definitions can depend on it.
                        val contextModule = ka.a_2(false)
                        B9.t0_2(self, 14).invoke(contextModule)
                        koin.b(listOf(contextModule), true)
                        val allowOverride = koinApplication.b
                        val loadingKoin = koinApplication.a
                        if (loadingKoin.a.a.compareTo(info) <= 0) {
                            // Timing is measured only when INFO is enabled. Otherwise the same
                            // load runs untimed with the same allowOverride.
                            val start = System.nanoTime() - u9.f_2.a
                            loadingKoin.b(self1, allowOverride)
                            val elapsed = u9.g_2.a(start)
                            val count = loadingKoin.d.b.size
                            // the message is built but not handed to any logger
                            val message = "Started " + count + " definitions in " +
                                (u9.b_2.h(elapsed, u9.d_2.MICROSECONDS) / 1000.0) + " ms"
                        } else {
                            loadingKoin.b(self1, allowOverride)
                        }
                        // b is set to 1 before the listeners are notified, so they run only on a
                        // change to 1, not on every call. References already cleared are skipped,
                        // and iteration holds the lock on h.
                        if (j.j_2.b != 1) {
                            j.j_2.b = 1
                            synchronized(j.j_2.h) {
                                val iterator = j.j_2.g.iterator()
                                while (iterator.hasNext()) {
                                    val delegate = (iterator.next() as WeakReference<*>).get() as j.j_2?
                                    if (delegate != null) {
                                        (delegate as j.w_2).n(true, true)
                                    }
                                }
                            }
                        }
                        Unit
                    }
                }
            }
        16 -> (owner as VideoActivity).let { self ->
                (payload as WhiteBalance).let { self1 ->
                    (value as View?).let {
                        if (self.baseVideoManager.isCameraReady()) {
                            self.baseVideoManager.setWhiteBalance(self1)
                        }
                        val sharedPreferences = self.getSharedPreferences("App_SharePreference", 0)
                        val editor = sharedPreferences.edit()
                        // The ordinal is stored, so reordering WhiteBalance changes what saved
                        // values mean. The preference and the view update run even when the camera
                        // is not ready.
                        editor.putInt("VALUE_WB", self1.ordinal)
                        editor.apply()
                        self.updateWhiteBalanceView(self1)
                        Unit
                    }
                }
            }
        17 -> (owner as Triple<*, *, *>).let { self ->
                (payload as VideoActivity).let { self1 ->
                    (value as View?).let {
                        val label = self.first as String
                        var resolution = self.second as Resolution
                        val height = (self.third as Number).toInt()
                        val cameraId = (self1.baseVideoManager.cameraState.current().first as Number).toInt()
                        // The requested height is checked together with the resolution's width at
                        // 30 fps.
                        if (!self1.baseVideoManager.isSupported(cameraId, height, 30, resolution.width)) {
                            // fall back to the largest resolution the camera supports
                            resolution = listOf(Resolution.RES_4K, Resolution.RES_1080P, Resolution.RES_720P)
                                .firstOrNull { candidate ->
                                    self1.baseVideoManager.isSupported(cameraId, candidate.height, 30, candidate.width)
                                } ?: Resolution.RES_720P
                        }
                        val resolutionKey = when (resolution) {
                            Resolution.RES_720P -> "RESOLUTION_VIDEO_720P"
                            Resolution.RES_1080P -> "RESOLUTION_VIDEO_1080P"
                            Resolution.RES_4K -> "RESOLUTION_VIDEO_4K"
                        }
                        val sharedPreferences = self1.getSharedPreferences("App_SharePreference", 0)
                        val editor = sharedPreferences.edit()
                        // The ordinal is stored, so reordering Resolution changes what saved
                        // values mean. The key string is stored separately under
                        // VALUE_RESOLUTION_FAKE.
                        editor.putInt("VALUE_RESOLUTION", resolution.ordinal)
                        editor.apply()
                        val sharedPreferences1 = self1.getSharedPreferences("App_SharePreference", 0)
                        val editor2 = sharedPreferences1.edit()
                        editor2.putString("VALUE_RESOLUTION_FAKE", resolutionKey)
                        editor2.apply()
                        // The label from the Triple is shown even when the resolution fell back.
                        self1.updateResolutionText(label)
                        self1.closeOptions()
                        Unit
                    }
                }
            }
        else -> (owner as GridViewModel).let { self ->
                (payload as GridItem).let { self1 ->
                    (value as View?).let {
                        self.clickListener?.invoke(self1)
                        Unit
                    }
                }
            }
    }
}
