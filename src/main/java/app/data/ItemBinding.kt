/*
 * Bundles one of several UI or connection actions into a no-argument function, chosen by caseIndex
 * and acting on two untyped arguments that each branch casts to the types it needs. Most branches
 * edit a LogoImageView's component list, the editor's selected component or the background-removal
 * screen, and then redraw or notify a listener. Branch 7 builds its final component order and
 * queues a branch 9 ItemBinding through runWhenLaidOut to apply it later, and branch 17 runs
 * another ItemBinding after hiding a loader. Branch 18 passes PreviewUiAction and
 * PreviewActionHandler callbacks built with indexes 4 and 5. Any index without a branch throws.
 */
package app.data

import android.content.res.Resources
import android.graphics.Bitmap
import android.net.Uri
import android.provider.MediaStore
import android.view.LayoutInflater
import android.widget.Toast
import androidx.lifecycle.lifecycleScope
import androidx.viewbinding.ViewBinding
import app.editor.removeBackground
import app.gallery2.PreviewActionHandler
import app.gallery2.PreviewUiAction
import app.layers.BackGroundLayer
import app.layers.BackgroundType
import app.layers.BorderLayer
import app.layers.ImageLayer
import app.layers.StickerItem
import app.layers.TextComponent
import model.MediaItem
import app.model.BackgroundConfig
import app.model.LogoConfig
import app.model.TextStyle
import app.ui.binding.EditorPhotoBinding
import app.ui.binding.RemoveBackgroundBinding
import base.BaseActivity
import com.brilavo.superzoomcamera.R
import com.brilavo.superzoomcamera.feature_custom.logo_view_tool.LogoImageView
import com.brilavo.superzoomcamera.screens.editor_photo.activity.EditorPhotoActivity
import com.brilavo.superzoomcamera.screens.editor_photo.activity.RemoveBackgroundActivity
import com.brilavo.superzoomcamera.screens.library.activity.PreviewPhotoInfoActivity
import dev.eren.removebg.RemoveBg
import kotlinx.coroutines.launch
import kotlinx.serialization.KSerializer
import okhttp3.internal.http2.Http2Connection
import okhttp3.internal.http2.Settings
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
     * Reorders its arguments, so index becomes caseIndex, descriptor becomes arg1 and name becomes
     * arg2.
     */
    constructor(name: String, descriptor: KSerializer<*>, index: Int) : this(index, descriptor, name)

    /**
     * Merges incoming settings into the connection's current ones and spreads the change in the
     * initial window size to every open stream. Locks are taken in the order writer, then connection.
     */
    private fun applySettings(): Unit {
        val task = arg1 as Http2Connection.ReaderRunnable
        val settings = arg2 as Settings
        // The false argument is OkHttp's clearPrevious flag, so the new values are merged into the
        // existing settings instead of replacing them.
        task.applyAndAckSettings(false, settings)
        return
    }

    override fun invoke(): Any? {
        when (caseIndex) {
            6 -> {
                val view = arg1 as LogoImageView
                val components = arg2 as ArrayList<*>
                // The list is emptied first so each entry in the supplied list is passed once to
                // setupComponent. The view is invalidated both before and after the listener is
                // told.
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
                // Worked example: at density 2, w is 40px. A 1080x1920 view gives a 1040x1880
                // target. A 520x400 layer gets scale min(2.0, 4.7) = 2.0, and the offsets are
                // (1040-1040)/2+20 = 20 and (1880-800)/2+20 = 560.
                val targetWidth = view.width - w
                val targetHeight = view.height - w
                val scale = Math.min(targetWidth / layer.contentWidth(), targetHeight / layer.contentHeight())
                matrix.reset()
                matrix.postScale(scale, scale)
                // Centres the scaled layer within the view. With the numbers above, the
                // offsets are 70 and 20.
                matrix.postTranslate((targetWidth - layer.contentWidth() * scale) / 2.0f + w / 2.0f, (targetHeight - layer.contentHeight() * scale) / 2.0f + w / 2.0f)
                val values = FloatArray(9)
                matrix.getValues(values)
                layer.mirrored = false
                // The layer is reset to unmirrored and disabled before prepareComponent sees it.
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
                // The list stays empty until the queued branch 9 runs after layout and passes each
                // entry of listComponent to setupComponent.
                components.clear()
                view.runWhenLaidOut(ItemBinding(9, view, listComponent))

                // Only one component is locked at a time: the old selection is unlocked before the
                // new layer becomes selected and locked.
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
                // The same selection swap as in branch 7, done before insertion so the listener
                // receives the already-selected layer.
                if (current != null) {
                    current.locked = false
                }
                view.selectedComponent = layer
                layer.locked = true
                // New layers go below the first sticker, if there is one
                var index = components.indexOfFirst { it is StickerItem }
                // If no StickerItem exists, indexOfFirst returns -1 and the layer is appended at
                // the end.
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
                // Used as the deferred half of branch 7, where it replays the rebuilt order into
                // the view.
                layers.forEach { layer ->
                    view.setupComponent(layer)
                }
                view.refreshComponents()
                view.invalidate()
                view.listener?.updateComponents(view.getActualComponents())
                return Unit
            }

            11 -> {
                return applySettings()
            }

            13 -> {
                val activity = arg1 as EditorPhotoActivity
                val config = arg2 as LogoConfig?
                val component = activity.bitmapComponent
                if (component is ImageLayer) {
                    // The config is force-unwrapped only when the component is an ImageLayer. A
                    // null config with any other component type is ignored, but a null
                    // bitmapComponent makes the return throw.
                    component.applyConfig(config!!)
                }
                return activity.bitmapComponent!!
            }

            14 -> {
                val activity = arg1 as EditorPhotoActivity
                val style = arg2 as TextStyle?
                val component = activity.bitmapComponent
                if (component is TextComponent) {
                    // The same pattern as branch 13, for a TextComponent and a TextStyle that also
                    // receives the activity.
                    component.applyStyle(style!!, activity)
                }
                return activity.bitmapComponent!!
            }

            15 -> {
                val activity = arg1 as EditorPhotoActivity
                val bitmap = arg2 as Bitmap
                val backgroundComponent = (activity.binding as EditorPhotoBinding).logoImageView.getBackgroundComponent()
                var config: BackgroundConfig? = null
                // config stays null unless both the background component and its state exist, so a
                // missing background leaves the view and the view model unchanged.
                backgroundComponent?.state?.let { state ->
                    config = state.copy(bitmap = bitmap, type = BackgroundType.IMAGE, blur = 0.0F)
                }
                config?.let { newConfig ->
                    backgroundComponent?.setState(newConfig)
                    // The same config object goes to the component and to the view model, so both
                    // hold identical values.
                    activity.viewModel.backgroundConfig.setValue(newConfig)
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
                    // Background removal runs in a coroutine tied to the activity lifecycle, so
                    // failures inside it are outside this try block. Only decoding and setup
                    // errors reach the catch.
                    activity.lifecycleScope.launch { bg.removeBackground(bitmap, activity) }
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
                // The loader is hidden before the wrapped action runs, so that action sees the
                // loader already gone.
                binding.invoke()
                return Unit
            }

            18 -> {
                val activity = arg1 as PreviewPhotoInfoActivity
                val media = arg2 as MediaItem
                // The two callbacks are ItemBinding-style actions selected by indexes 4 and 5 and
                // bound to this activity.
                activity.viewModel.processMedia(media, PreviewUiAction(activity, 4), PreviewActionHandler(activity, 5))
                return Unit
            }

            19 -> {
                val inflate = arg1 as (LayoutInflater) -> Any?
                val activity = arg2 as BaseActivity<*>
                // The activity supplies the inflater, so the binding is built against that
                // activity's context.
                val layoutInflater = activity.getLayoutInflater()
                // Throws ClassCastException if the inflated result is not a ViewBinding.
                return inflate.invoke(layoutInflater) as ViewBinding
            }

            else -> throw IllegalArgumentException("No case $caseIndex")
        }
    }
}
