package app.data

import android.content.res.Resources
import android.graphics.Bitmap
import android.net.ConnectivityManager
import android.net.Uri
import android.provider.MediaStore
import android.view.LayoutInflater
import android.widget.Toast
import app.base.BaseActivity
import app.editor.RemoveBackgroundCoroutine
import app.factory.LambdaFactory
import app.gallery2.PreviewActionHandler
import app.gallery2.PreviewUiAction
import app.layers.BackGroundLayer
import app.layers.BackgroundType
import app.layers.BorderLayer
import app.layers.ImageLayer
import app.layers.StickerItem
import app.layers.TextComponent
import app.media.MediaItem
import app.model.BackgroundConfig
import app.model.LogoConfig
import app.model.TextStyle
import app.repository.MediaRepository
import app.ui.binding.EditorPhotoBinding
import app.ui.binding.RemoveBackgroundBinding
import B9.H_2
import B9.J_2
import B9.t0_2
import B9.u0_2
import com.brilavo.superzoomcamera.R
import com.brilavo.superzoomcamera.feature_custom.logo_view_tool.LogoImageView
import com.brilavo.superzoomcamera.screens.editor_photo.activity.EditorPhotoActivity
import com.brilavo.superzoomcamera.screens.editor_photo.activity.RemoveBackgroundActivity
import com.brilavo.superzoomcamera.screens.library.activity.PreviewPhotoInfoActivity
import dev.eren.removebg.RemoveBg
import java.io.IOException
import java.util.Locale
import java.util.UUID
import kotlinx.coroutines.launch
import logo.view.layers.TransformableLayer

/**
 * Runs one of several small actions, chosen by [caseIndex], on the two captured arguments.
 */
class ItemBinding(
    val caseIndex: Int,
    val arg1: Any?,
    val arg2: Any?,
) : () -> Any? {
    /**
     * Stores descriptor as arg1 and name as arg2, the order in which the name-based cases cast
     * them. Index picks the case.
     */
    constructor(name: String, descriptor: x9.b_2, index: Int) : this(index, descriptor, name)

    /**
     * Merges incoming settings into the connection's current ones and spreads the change in a() to
     * every open stream. Locks are taken in the order connection.y, then connection.
     */
    private fun applySettings(): Unit {
        val task = arg1 as N9.o_2.d_2
        val settings = arg2 as N9.y_2
        val settingsRef = kotlin.jvm.internal.Ref.ObjectRef<N9.y_2>()
        val connection = task.`this$0`
        var pendingDelta = 0L
        var streams: Array<N9.s_2>? = null
        var index = 0
        synchronized(connection.y) {
            synchronized(connection) {
                val previous = connection.t
                val merged = N9.y_2()
                merged.b(previous)
                merged.b(settings)
                settingsRef.element = merged
                // Example: a previous a() of 65535 and a merged a() of 100000 give a delta of
                // 34465, which is added to each stream's e.
                pendingDelta = merged.a().toLong() - previous.a()
                // Streams are snapshotted only when the delta is non-zero and some exist, so an
                // unchanged value skips the update loop.
                streams = if (pendingDelta != 0L && !connection.c.isEmpty()) {
                    connection.c.values.toTypedArray()
                } else {
                    null
                }
                connection.t = settingsRef.element!!
                // Case 12 reads settingsRef later, and by then it holds the merged settings
                // assigned above.
                J9.b_2.b(connection.k, connection.d + " onSettings", ItemBinding(12, connection, settingsRef))
            }
            try {
                // Written while still holding connection.y, but after the connection lock is
                // released.
                connection.y.d(settingsRef.element!!)
            } catch (e: IOException) {
                // A write failure tears the connection down with PROTOCOL_ERROR passed as both
                // codes.
                val code = N9.c_2.PROTOCOL_ERROR
                connection.d(code, code, e)
            }
        }
        run {
            val streamArray = streams ?: return
            val length = streamArray.size
            // Runs outside both connection locks. Each stream is locked on its own while its e
            // changes.
            while (index < length) {
                val stream = streamArray[index]
                synchronized(stream) {
                    stream.e += pendingDelta
                    // Only growth wakes threads waiting on the stream. A shrink leaves them
                    // waiting.
                    if (pendingDelta > 0L) {
                        stream.notifyAll()
                    }
                    index++
                }
            }
        }
        return
    }

    override fun invoke(): Any? {
        when (caseIndex) {
            0 -> {
                val source = arg1 as J_2
                val name = arg2 as String
                // Returns source.b when it is set. Otherwise a new H_2 is built on every call,
                // because nothing here stores it back.
                return source.b ?: run {
                    val values = source.a
                    val helper = H_2(name, values.size)
                    val seen = helper

                    values.forEach { value ->
                        helper.k(value.name, false)
                    }
                    seen
                }
            }

            1 -> {
                val name = arg2 as String
                val holder = arg1 as u0_2
                return j0.b_2.d(
                    name,
                    z9.A_2.a,
                    arrayOf<z9.p_2>(),
                    t0_2(holder, 0)
                )
            }

            2 -> {
                val descriptor = arg1 as z9.p_2
                val config = arg2 as C9.b_2
                val result = LinkedHashMap<String, Int>()
                // Lower-casing applies only when config.a.m is set and the descriptor's e() equals
                // z9.v_2.a.
                val lowerCase = config.a.m && descriptor.e() == z9.v_2.a
                D9.u_2.d(config, descriptor)
                val count = descriptor.f()
                for (elementIndex in 0 until count) {
                    val annotations = descriptor.h(elementIndex)
                    val matching = ArrayList<Any?>()

                    annotations.forEach { element ->
                        if (element is C9.t_2) {
                            matching.add(element)
                        }
                    }
                    // An element with two or more C9.t_2 annotations is treated as having none.
                    val nameAnnotation = (if (matching.size == 1) matching[0] else null) as C9.t_2?
                    if (nameAnnotation != null) {
                        val aliases = nameAnnotation.names()
                        if (aliases != null) {
                            aliases.forEach { alias0 ->
                                var alias = alias0
                                if (lowerCase) {
                                    // Locale.ROOT keeps casing independent of the device locale,
                                    // so a Turkish locale does not change what "I" becomes.
                                    alias = alias.lowercase(Locale.ROOT)
                                }
                                D9.u_2.a(result, descriptor, alias, elementIndex)
                            }
                        }
                    }
                    // The element's own name is added only in lower-case mode. Otherwise only
                    // aliases land in the map.
                    val lowered = if (lowerCase) descriptor.g(elementIndex).lowercase(Locale.ROOT) else null
                    if (lowered != null) {
                        D9.u_2.a(result, descriptor, lowered, elementIndex)
                    }
                }
                // An empty result returns the shared empty map rather than the mutable one.
                return if (result.isEmpty()) emptyMap<String, Int>() else result
            }

            3 -> {
                val callback = arg1 as F1.f_2
                val connectivityManager = arg2 as ConnectivityManager
                synchronized(F1.n_2.b) {
                    val callbacks = F1.n_2.c
                    // Only the removal that empties the set unregisters the shared callback and
                    // resets F1.n_2.d and F1.n_2.e.
                    callbacks.remove(callback)
                    if (callbacks.isEmpty()) {
                        B1.z_2.e().a(F1.u_2.a, "NetworkRequestConstraintController unregister shared callback")
                        connectivityManager.unregisterNetworkCallback(F1.n_2.a)
                        F1.n_2.d = null
                        F1.n_2.e = false
                    }
                }
                return Unit
            }

            4 -> {
                val owner = arg1 as G1.c_2
                val listener = arg2 as G1.a_2
                val registry: H1.h_2 = owner.a
                synchronized(registry.c) {
                    // registry.d() runs only when this removal emptied the set. Removing an absent
                    // listener does nothing.
                    if (registry.d.remove(listener) && registry.d.isEmpty()) {
                        registry.d()
                    }
                }
                return Unit
            }

            5 -> {
                val manager = arg1 as C1.Y_2
                val id = arg2 as UUID
                val database = manager.d
                val runnable = C1.q_2(8, manager, id)
                database.o(LambdaFactory(runnable, 16))
                C1.w_2.b(manager.c, manager.d, manager.f)
                return Unit
            }

            6 -> {
                val view = arg1 as LogoImageView
                val components = arg2 as ArrayList<*>
                // The component list is rebuilt from the given list, and each entry passes through
                // setupComponent again.
                view.components.clear()
                components.forEach { component -> view.setupComponent(component as TransformableLayer?) }
                view.refreshComponents()
                view.invalidate()
                view.listener?.updateComponents(view.getActualComponents())
                view.invalidate()
                return Unit
            }

            7 -> {
                val view = arg1 as LogoImageView
                val layer = arg2 as BorderLayer
                val matrix = layer.matrix
                val components = view.components
                // Clear any existing background before the new layer is placed
                if (components.isNotEmpty() && components[0] is BackGroundLayer) {
                    val background = components[0] as BackGroundLayer
                    background.setState(
                        background.state.copy(
                            bitmap = null,
                            color = 0,
                            gradientColor = 0,
                            type = BackgroundType.NONE
                        )
                    )
                }
                // Fit the layer inside the view, keeping a 20dp margin
                val w = 20.0f * Resources.getSystem().displayMetrics.density
                // Example: density 2.0 gives a 40px margin. A 1080x1920 view with 500x1000 content
                // gives targets of 1040x1880 and a scale of 1.88.
                val targetWidth = view.width - w
                val targetHeight = view.height - w
                val scale = Math.min(targetWidth / layer.contentWidth(), targetHeight / layer.contentHeight())
                matrix.reset()
                matrix.postScale(scale, scale)
                // Centres the scaled layer within the target area. With the numbers above, the
                // offsets are 50 and 0.
                matrix.postTranslate((targetWidth - layer.contentWidth() * scale) / 2.0f, (targetHeight - layer.contentHeight() * scale) / 2.0f)
                val values = FloatArray(9)
                matrix.getValues(values)
                layer.mirrored = false
                layer.enabled = false
                view.prepareComponent(layer)
                val background = components.firstOrNull { component -> component is BackGroundLayer }
                val others = ArrayList<TransformableLayer>()
                components.forEach { component ->
                    if (component !is BackGroundLayer) {
                        others.add(component)
                    }
                }
                // The background stays first, followed by the new layer and then the rest
                val listComponent = buildList {
                    if (background != null) {
                        add(background)
                    }
                    add(layer)
                    addAll(others)
                }
                // The list is emptied now and refilled by case 9 once the view is laid out.
                components.clear()
                view.runWhenLaidOut(ItemBinding(9, view, listComponent))

                // Only the new layer stays locked, because the previous selection is unlocked
                // first.
                val current = view.selectedComponent
                if (current != null) {
                    current.locked = false
                }
                view.selectedComponent = layer
                layer.locked = true
                view.listener?.updateComponents(view.getActualComponents())
                view.invalidate()
                return Unit
            }

            8 -> {
                val view = arg1 as LogoImageView
                val layer = arg2 as TransformableLayer
                val current = view.selectedComponent
                val components = view.components
                if (current != null) {
                    current.locked = false
                }
                view.selectedComponent = layer
                layer.locked = true
                // New layers go below the first sticker, if there is one
                var index = components.indexOfFirst { it is StickerItem }
                // With no sticker, indexOfFirst gives -1 and the layer is appended at the end.
                if (index != -1) {
                    components.add(index, layer)
                } else {
                    components.add(layer)
                }
                view.prepareComponent(layer)
                view.setupComponent(layer)
                view.refreshComponents()
                view.invalidate()
                view.listener?.applyComponent(layer)
                return Unit
            }

            9 -> {
                val view = arg1 as LogoImageView
                val layers = arg2 as List<TransformableLayer>
                layers.forEach { layer ->
                    view.setupComponent(layer)
                }
                view.refreshComponents()
                view.invalidate()
                view.listener?.updateComponents(view.getActualComponents())
                return Unit
            }

            10 -> {
                val connection = arg1 as N9.o_2
                val stream = arg2 as N9.s_2

                try {
                    // A listener failure is logged and the stream is closed with PROTOCOL_ERROR.
                    // An IOException from closing is dropped.
                    connection.b.b(stream)
                } catch (e: IOException) {
                    okhttp3.internal.platform.c_2.b.e("Http2Connection.Listener failure for " + connection.d, 4, e)
                    try {
                        stream.c(N9.c_2.PROTOCOL_ERROR, e)
                        return Unit
                    } catch (ignored: IOException) {
                        return Unit
                    }
                }
                return Unit
            }

            11 -> {
                return applySettings()
            }

            12 -> {
                val connection = arg1 as N9.o_2
                val settingsRef = arg2 as kotlin.jvm.internal.Ref.ObjectRef<N9.y_2>
                // Receives the merged settings built in applySettings, not the incoming ones.
                connection.b.a(connection, settingsRef.element)
                return Unit
            }

            13 -> {
                val activity = arg1 as EditorPhotoActivity
                val config = arg2 as LogoConfig?
                val component = activity.bitmapComponent
                if (component is ImageLayer) {
                    // Throws if the component is an ImageLayer but config is null. The return
                    // throws if bitmapComponent is null.
                    component.applyConfig(config!!)
                }
                return activity.bitmapComponent!!
            }

            14 -> {
                val activity = arg1 as EditorPhotoActivity
                val style = arg2 as TextStyle?
                val component = activity.bitmapComponent
                if (component is TextComponent) {
                    // Throws if the component is a TextComponent but style is null. The return
                    // throws if bitmapComponent is null.
                    component.applyStyle(style!!, activity)
                }
                return activity.bitmapComponent!!
            }

            15 -> {
                val activity = arg1 as EditorPhotoActivity
                val bitmap = arg2 as Bitmap
                val backgroundComponent = (activity.binding as EditorPhotoBinding).logoImageView.getBackgroundComponent()
                var config: BackgroundConfig? = null
                // Nothing changes unless a background component with a state exists. The new image
                // also resets blur to 0.
                backgroundComponent?.state?.let { state ->
                    config = state.copy(bitmap = bitmap, type = BackgroundType.IMAGE, blur = 0.0F)
                }
                config?.let { newConfig ->
                    backgroundComponent?.setState(newConfig)
                    activity.viewModel.backgroundConfig.k(newConfig)
                }
                return Unit
            }

            16 -> {
                val activity = arg1 as RemoveBackgroundActivity
                val uri = arg2 as Uri
                try {
                    (activity.binding as RemoveBackgroundBinding).loadingView.visibility = 0
                    val bitmap = MediaStore.Images.Media.getBitmap(activity.contentResolver, uri)
                    val bg = RemoveBg(activity)
                    com.bumptech.glide.d_2.y(activity).launch(block = RemoveBackgroundCoroutine(bg, bitmap, activity))
                } catch (e: Exception) {
                    e.printStackTrace()
                    (activity.binding as RemoveBackgroundBinding).loadingView.visibility = 8
                    Toast.makeText(activity, activity.getString(R.string.something_went_wrong), Toast.LENGTH_SHORT).show()
                }
                return Unit
            }

            17 -> {
                val activity = arg1 as RemoveBackgroundActivity
                val binding = arg2 as ItemBinding
                (activity.binding as RemoveBackgroundBinding).loadingView.visibility = 8
                // The loader is hidden before the wrapped action runs, so it is gone even if that
                // action throws.
                binding.invoke()
                return Unit
            }

            18 -> {
                val activity = arg1 as PreviewPhotoInfoActivity
                val media = arg2 as MediaItem
                (activity.viewModel.value as MediaRepository).processMedia(media, PreviewUiAction(activity, 4), PreviewActionHandler(activity, 5))
                return Unit
            }

            19 -> {
                val inflate = arg1 as (LayoutInflater) -> Any?
                val activity = arg2 as BaseActivity
                val layoutInflater = activity.getLayoutInflater()
                // Throws ClassCastException if the inflated result is not a v1.a_2.
                return inflate.invoke(layoutInflater) as v1.a_2
            }

            else -> {
                // Handles every caseIndex not listed above, including negatives and values over
                // 19.
                val name = arg2 as String
                val holder = arg1 as x9.h_2
                return j0.b_2.d(
                    name,
                    z9.d_2.a,
                    arrayOf<z9.p_2>(),
                    x9.g_2(holder, 0)
                )
            }
        }
    }
}
