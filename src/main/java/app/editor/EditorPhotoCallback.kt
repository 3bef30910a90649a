/*
 * Routes editor events from the photo editing screen to one of many handlers, picked by the `kind`
 * given at construction. `invoke` casts `p1` to the type that branch expects, then changes the
 * activity's view model, its bound views, its fragments or the components inside `logoImageView`.
 * The branches share activity state: `isDirty` splits the back and save paths, `isPremium` makes
 * the next matching call be skipped and then clears itself, `drawTool` lives from kind 15 until
 * kind 17 drops it, and `textTool` saved by kind 10 is reused by kind 11. Kinds 20, 25, 26 and the
 * true/null else case store a background snapshot that the else case with false restores later.
 */
package app.editor

import app.data.DeferredAction
import app.brush.BrushFragment
import app.color.ColorResolver
import logo.view.layers.BackgroundColorAction
import logo.view.layers.BackgroundResetAction
import app.components.BitmapAction
import app.data.BorderConfig
import app.data.EditorTool
import app.data.LogoConfig
import app.data.TextStyle
import editor.model.EditStatus
import editor.model.FilterModel
import app.editor.ratio.AspectRatio
import utils.hide
import utils.removeFragment
import utils.show
import app.layers.BackgroundType
import app.layers.BitmapLayer
import app.layers.BorderLayer
import app.layers.DrawView
import app.layers.ImageLayer
import app.layers.LogoLayer
import app.layers.TextLayer
import app.listeners.EditorComponentListener
import app.runnables.RendererTask
import app.tasks.DefaultCallback
import tracking.EventTracker
import app.ui.dialog.ExitDialog
import app.utils.runIfConnected
import com.brilavo.superzoomcamera.R
import com.brilavo.superzoomcamera.feature_custom.logo_view_tool.LogoImageView
import com.brilavo.superzoomcamera.screens.editor_photo.activity.EditorPhotoActivity
import drawing.ConfigDrawView
import drawing.type.BrushType
import androidx.core.content.FileProvider
import androidx.core.graphics.createBitmap
import androidx.fragment.app.commit
import androidx.lifecycle.lifecycleScope
import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Matrix
import android.os.Handler
import android.os.Looper
import android.util.Log
import java.io.File
import java.io.FileOutputStream
import kotlin.math.max
import kotlin.math.min
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Implementing `Function1<Any?, Unit>` lets an instance be passed wherever an `(Any?) -> Unit`
 * callback is expected. The meaning and runtime type of `p1` depend entirely on `kind`, and a
 * value of the wrong type fails at the branch's `as` cast with ClassCastException.
 */
class EditorPhotoCallback(
    val activity: EditorPhotoActivity,
    val kind: Int,
) : Function1<Any?, Unit> {
    /**
     * Every branch ends with `return`. Kinds not listed fall through to the else branch. The `!!`
     * uses in kinds 5, 7, 14, 16 and 19 throw NullPointerException on a null `p1`, but in 5 and 16
     * only when a component or draw view exists.
     */
    override fun invoke(p1: Any?) {

        when (kind) {
            0 -> {
                // `p1` must be a non-null Boolean here. A value of false does nothing, and only
                // true hides the banner and refreshes the view.
                val isVisible = p1 as Boolean
                if (isVisible) {
                    activity.viewModel.bannerVisible.value = false
                    activity.binding.logoImageView.refresh()
                }
                return
            }
            1 -> {
                val textStyle = p1 as TextStyle

                val textLayer = activity.bitmapComponent as? TextLayer
                if (textLayer != null) {
                    // The factor is the reciprocal of the text layer's current scale, so a scale
                    // of 2 gives 0.5. This is the same target-over-current form kind 6 uses, and
                    // the new style is then applied to the rescaled layer.
                    val inverseScale = 1f / textLayer.getScale()
                    LogoImageView.applyScale(activity.binding.logoImageView, inverseScale)
                    textLayer.applyConfig(textStyle, activity)
                    activity.binding.logoImageView.invalidate()
                    activity.refreshComponents()
                }
                // The style is stored even when the selection is not a TextLayer, so the view
                // model keeps the last chosen style either way.
                activity.viewModel.textThemeConfig.value = textStyle
                // 0.5 is the value that kind 6's progress mapping turns into a zoom of exactly 1.
                activity.viewModel.zoomState.value = 0.5f
                return
            }
            2 -> {
                // With `isDirty` set, back cancels the open sub-edit: the flag is cleared, the
                // layers are rebuilt from `layerList`, and the background panel returns. Without
                // it, the exit dialog is offered instead.
                if (activity.isDirty) {
                    activity.bannerLoaded = true
                    activity.isDirty = false

                    Log.d("TAG12345", "ivBack: true")
                    activity.binding.logoImageView.clearSelection()

                    Log.d("TAG12345", "refreshComponnet")

                    // Each stored layer is copied with `copy2`, so the view receives new
                    // instances. A LogoLayer copy gets `previewBitmap` as both its bitmap and its
                    // IMAGE-typed state. When `previewBitmap` is null the copy is kept as it is,
                    // and when `layerList` is null nothing is queued.
                    activity.viewModel.layerList.value?.map { component ->
                        val cloned = component.copy2(activity)

                        Log.d("TAG12345", "originBackgroundBitmap : ${activity.previewBitmap}")
                        if (cloned is LogoLayer) {
                            activity.previewBitmap?.let {
                                cloned.setBitmap(it)
                                // `getState()!!` throws if the copied LogoLayer has no state.
                                cloned.setState(
                                    cloned.getState()!!.copy(
                                        bitmap = activity.previewBitmap,
                                        type = BackgroundType.IMAGE
                                    )
                                )
                            }

                        }
                        cloned
                    }?.let { list ->
                        val view = activity.binding.logoImageView
                        view.queueAction(DeferredAction(6, view, list))
                    }

                    // `lifecycleScope` ties the refresh to the activity, so it is cancelled if the
                    // activity is destroyed first.
                    activity.lifecycleScope.launch {
                        activity.refreshComponents()
                    }

                    activity.binding.tvTitle.text = activity.getString(R.string.background)
                    activity.binding.tvSubtitle.text = activity.getString(R.string.select_background)

                    activity.binding.cstSmallView.hide()
                    activity.binding.layoutOptions.show()
                    // This removes every fragment the manager holds, not only the active tool
                    // panel.
                    activity.supportFragmentManager.fragments.forEach {
                        activity.removeFragment(it)
                    }

                    // Copying `originalBackup` over `backgroundBackup` discards the background
                    // changes made during this edit. Kind 13 copies in the opposite direction when
                    // saving.
                    activity.viewModel.backgroundBackup.value = activity.viewModel.originalBackup.value
                } else {
                    EventTracker.logEvent(activity, "edit_back_click")
                    Log.d("EventTracking", "edit_back_click")
                    // The dialog receives EditorPhotoActions of kinds 2 and 3 as its two
                    // callbacks.
                    ExitDialog(
                        activity,
                        EditorPhotoActions(activity, 2),
                        EditorPhotoActions(activity, 3)
                    ).show()
                }
                return
            }
            3 -> {
                val defaultLevel = 0.5f
                // `getStringExtra` gives null when the intent has no "TYPE_FUNCTION" extra.
                activity.photoTitle = activity.intent.getStringExtra("TYPE_FUNCTION")
                val editView = activity.binding.logoImageView
                // When the view has no bitmap, the layers are left untouched, but the filter
                // result and sliders below are still reset.
                val bitmap = editView.getBitmap()
                if (bitmap != null) {
                    for (component in editView.components) {
                        if (component is LogoLayer) {
                            component.setBitmap(bitmap)
                        }
                    }
                    editView.invalidate()
                    editView.refresh()
                }
                // Pointing `filteredBitmap` back at `originalBitmap` drops any filter result. The
                // four adjustment values then return to their 0.5 midpoint.
                activity.filteredBitmap = activity.originalBitmap
                activity.viewModel.brightnessState.value = defaultLevel
                activity.viewModel.contrastState.value = defaultLevel
                activity.viewModel.saturationState.value = defaultLevel
                activity.viewModel.warmthState.value = defaultLevel
                return
            }
            4 -> {
                val logoConfig = p1 as LogoConfig
                // `isPremium` works as a one-shot skip: a call made while it is true only clears
                // it, so the config is applied on the next call. The config is only applied when
                // the current selection is an ImageLayer.
                if (activity.isPremium) {
                    activity.isPremium = false
                } else if (activity.bitmapComponent is ImageLayer) {
                    activity.binding.logoImageView.listenerAction(
                        DeferredAction(13, activity, logoConfig))
                }
                return
            }
            5 -> {
                val angle = p1 as Float?
                val currentComponent = activity.bitmapComponent
                if (currentComponent != null) {
                    // The angle is treated as an absolute target. The current rotation is undone
                    // first, and then `angle` is applied. For example, a layer at 30 given 45 gets
                    // rotate(-30) and then rotate(45).
                    val currentRotation = currentComponent.getRotation()
                    activity.binding.logoImageView.rotate(-currentRotation)
                    val view = activity.binding.logoImageView
                    view.rotate(angle!!)
                    activity.binding.logoImageView.invalidate()
                }
                return
            }
            6 -> {
                val progress = p1 as Float
                val currentComponent = activity.bitmapComponent
                if (currentComponent != null) {
                    // This maps slider progress piecewise linearly, with 0 giving 0.25, 0.5 giving
                    // 1 and 1 giving 4. A progress of 0.25 gives t 0.5 and zoom 0.625, and 0.75
                    // gives t 0.5 and zoom 2.5. Input outside 0..1 is not clamped, so 1.5 gives 7.
                    val zoom = if (progress < 0.5f) {
                        val t = progress / 0.5f
                        0.25f + t * (1f - 0.25f)
                    } else {
                        val t = (progress - 0.5f) / 0.5f
                        1f + t * (4f - 1f)
                    }
                    val currentScale = currentComponent.getScale()
                    // The factor is the target zoom over the current scale. A current scale of 2
                    // with a zoom of 1 gives 0.5, which brings the layer to the target instead of
                    // compounding on it.
                    val relativeScale = zoom / currentScale
                    LogoImageView.applyScale(activity.binding.logoImageView, relativeScale)
                    activity.binding.logoImageView.invalidate()
                }
                return
            }
            7 -> {
                val selectable = p1 as Boolean?
                val view = activity.binding.logoImageView
                view.setSelectable(selectable!!)
                return
            }
            8 -> {
                val textStyle = p1 as TextStyle
                // `bannerLoaded` is set before the `isPremium` check, so it becomes true even when
                // this call is skipped.
                activity.bannerLoaded = true
                // This is the same one-shot skip as kind 4, but here the style is only applied
                // when a TextLayer is selected.
                if (activity.isPremium) {
                    activity.isPremium = false
                } else if (activity.bitmapComponent is TextLayer) {
                    activity.binding.logoImageView.listenerAction(
                        DeferredAction(14, activity, textStyle))
                }
                return
            }
            9 -> {
                val isVisible = p1 as Boolean
                if (isVisible) {
                    activity.viewModel.bannerVisible.value = false
                    activity.binding.logoImageView.refresh()
                }
                return
            }
            10 -> {
                val filterModel = p1 as FilterModel
                // The chosen filter is kept in `textTool` so that kind 11 can apply it again with
                // a new intensity.
                activity.textTool = filterModel.filter
                activity.photoTitle = activity.intent.getStringExtra("TYPE_FUNCTION")
                val originalBitmap = activity.originalBitmap
                activity.binding.logoImageView.setOriginalBitmap(originalBitmap)

                // Applies the new filter to the view's bitmap and hands the result to the background layers
                val view = activity.binding.logoImageView
                val newFilter = filterModel.filter
                val processor = view.filterProcessor
                val source = view.getBitmap()
                if (source != null) {
                    // The processor is given the view's current bitmap and the new filter, and a
                    // RendererTask is queued, before `renderBitmap` is called.
                    processor.renderer.setImageBitmap(source)
                    processor.bitmap = source
                    processor.filter = newFilter
                    val renderer = processor.renderer
                    renderer.pendingTasks.add(RendererTask(renderer, false, newFilter, 1))
                    val filtered = processor.renderBitmap()
                    for (component in view.components) {
                        if (component is LogoLayer) {
                            // `filtered!!` throws if rendering gives null while any LogoLayer is
                            // present.
                            component.setBitmap(filtered!!)
                        }
                    }
                    view.invalidate()
                    view.refresh()
                }

                // This is read after the layers got the new bitmap, so `filteredBitmap` reflects
                // this filter.
                activity.filteredBitmap = activity.binding.logoImageView.getFilteredBitmap()
                // The filter is only applied at the stored `zoomScale` when that LiveData holds a
                // value.
                activity.viewModel.zoomScale.value?.let {
                    activity.binding.logoImageView.applyFilter(
                        filterModel.filter,
                        it
                    )
                }
                return
            }

            11 -> {
                val intensity = p1 as Float
                activity.photoTitle = activity.intent.getStringExtra("TYPE_FUNCTION")
                // Nothing happens until kind 10 has stored a filter in `textTool`.
                activity.textTool?.let { filterType ->
                    activity.binding.logoImageView.applyFilter(
                        filterType,
                        intensity
                    )
                }
                return
            }
            12 -> {
                // `popBackStack` is queued rather than run at once. The following commit then
                // removes whichever fragment is in `fragmentContainer`, and the `!!` throws if
                // that container is empty.
                activity.supportFragmentManager.popBackStack()
                activity.supportFragmentManager.commit {
                    remove(activity.supportFragmentManager.findFragmentById(R.id.fragmentContainer)!!)
                }
                return
            }
            13 -> {
                // Both the commit-sub-edit path and the full-save path start with the selection
                // cleared.
                activity.binding.logoImageView.clearSelection()
                if (activity.isDirty) {
                    activity.isDirty = false

                    Log.d("TAG123456", "tvSave")
                    activity.binding.logoImageView.clearSelection()
                    activity.binding.tvTitle.text = activity.getString(R.string.background)
                    activity.binding.tvSubtitle.text = activity.getString(R.string.select_background)
                    activity.binding.layoutOptions.show()
                    activity.binding.cstSmallView.hide()
                    activity.supportFragmentManager.fragments.forEach {
                        activity.removeFragment(it)
                    }

                    // `postValue` sets `originalBackup` later on the main thread. This mirrors
                    // kind 2, which copies the same pair the other way on cancel.
                    activity.viewModel.originalBackup.postValue(activity.viewModel.backgroundBackup.value)
                    val width = activity.binding.logoImageView.width
                    val height = activity.binding.logoImageView.height

                    // The export is skipped when the view has not been laid out. The matrix step
                    // below still runs, and with a width of 0 the scale factor is 0, so every
                    // non-border layer ends at a translation of (10, 10).
                    if (width != 0 && height != 0) {
                        val resultBitmap = createBitmap(width, height)
                        val canvas = Canvas(resultBitmap)

                        val backgroundComponent = activity.binding.logoImageView.getBackgroundComponent()
                        // When the background state has no bitmap and is not COLOR, its type is
                        // switched to TRANSPARENT before the background is drawn.
                        val backgroundBitmap = backgroundComponent?.getState()?.bitmap ?: backgroundComponent?.let {
                            if (it.getState()?.type != BackgroundType.COLOR) {
                                it.setState(it.getState()!!.copy(type = BackgroundType.TRANSPARENT))
                            }
                            null
                        }

                        // Only the background and the enabled border layers go into the exported
                        // image. Each is drawn to its own bitmap first.
                        val backgroundOnlyBitmap = createBitmap(width, height)
                        val backgroundCanvas = Canvas(backgroundOnlyBitmap)
                        backgroundComponent?.drawContent(backgroundCanvas)

                        val framesOnlyBitmap = createBitmap(width, height)
                        val framesCanvas = Canvas(framesOnlyBitmap)

                        activity.binding.logoImageView.getListComponent().forEach { component ->
                            if (component is BorderLayer && component.getConfig().enabled) {
                                component.draw(framesCanvas)
                            }
                        }

                        // The background is drawn first so that the frame bitmap composites on top
                        // of it.
                        canvas.drawBitmap(backgroundOnlyBitmap, 0f, 0f, null)
                        canvas.drawBitmap(framesOnlyBitmap, 0f, 0f, null)

                        try {
                            // The millisecond timestamp keeps repeated saves in `cacheDir` from
                            // overwriting one another.
                            val fileName = "merged_component_${System.currentTimeMillis()}.png"
                            val file = File(activity.cacheDir, fileName)
                            val stream = FileOutputStream(file)
                            // For PNG, which is lossless, Android ignores the quality argument.
                            resultBitmap.compress(Bitmap.CompressFormat.PNG, 100, stream)
                            stream.flush()
                            stream.close()

                            // FileProvider resolves this authority against the provider declared
                            // for the app. The resulting content URI string goes to
                            // `runIfConnected` with EditorPhotoCallback2 kind 3.
                            val uri = FileProvider.getUriForFile(activity, "${activity.packageName}.provider", file).toString()
                            activity.runIfConnected(uri, EditorPhotoCallback2(activity, 3))

                            // This removes the components matched by `DefaultCallback(17)` and
                            // then queues `editableComponents` on the view with code 9.
                            activity.binding.logoImageView.components.removeAll(DefaultCallback(17))
                            val view = activity.binding.logoImageView
                            val items = activity.editableComponents
                            view.queueAction(DeferredAction(9, view, items))
                            activity.lifecycleScope.launch {
                                activity.refreshComponents()
                            }
                        } catch (e: Exception) {
                            // Any failure while writing or sharing is only printed, and the
                            // repositioning below still runs.
                            e.printStackTrace()
                        }
                    }

                    val finalWidth = activity.binding.logoImageView.width.toFloat()
                    val finalHeight = activity.binding.logoImageView.height.toFloat()
                    // The factor is the smaller ratio of view size to canvas size. For a 540x960
                    // view and a 1080x1080 canvas, the ratios are 0.5 and about 0.889, so the
                    // factor is 0.5, and a layer at (200, 100) moves to (110, 60).
                    val scaleX = finalWidth / activity.canvasWidth
                    val scaleY = finalHeight / activity.canvasHeight
                    val scaleFactor = minOf(scaleX, scaleY)
                    val targetPadding = 10f

                    // Enabled borders keep their matrices. Disabled borders are moved like any
                    // other layer.
                    activity.binding.logoImageView.getListComponent().forEach { component ->
                        if (component is BorderLayer && component.getConfig().enabled) {
                            return@forEach
                        }

                        val values = FloatArray(9)
                        // The nine values are read before `reset` so that `setValues` can restore
                        // the rotation and scale unchanged.
                        component.getMatrix().getValues(values)

                        val currentTranslateX = values[Matrix.MTRANS_X]
                        val currentTranslateY = values[Matrix.MTRANS_Y]

                        // Rotation and scale are kept, and only the translation is scaled and
                        // offset by 10. For example, (100, 50) with factor 1 becomes
                        // (110, 60).
                        component.getMatrix().reset()
                        component.getMatrix().setValues(values)

                        val newTranslateX = currentTranslateX * scaleFactor
                        val newTranslateY = currentTranslateY * scaleFactor
                        component
                            .getMatrix()
                            .postTranslate(
                                newTranslateX + targetPadding - currentTranslateX,
                                newTranslateY + targetPadding - currentTranslateY
                            )
                    }

                    activity.binding.logoImageView.invalidate()

                } else {
                    EventTracker.logEvent(activity, "edit_save_click")
                    Log.d("EventTracking", "edit_save_click")
                    // The dialog is shown first, and `onSavePhoto` runs in a later main-thread
                    // message after this one returns.
                    activity.progressDialog.show()
                    Handler(Looper.getMainLooper()).post {
                        activity.onSavePhoto()
                    }
                }
                return
            }

            14 -> {
                val blurRadius = p1 as Float?
                val view = activity.binding.logoImageView
                view.setBlurBackground(blurRadius!!)
                return
            }
            15 -> {
                val brushData = p1 as Pair<*, *>
                // The cast is unchecked, so a list holding non-Bitmap items only fails when an
                // element is used.
                @Suppress("UNCHECKED_CAST")
                val bitmapList = brushData.first as List<Bitmap>
                val type = brushData.second as BrushType

                // The copy lets the draw view change its list without touching the caller's list.
                val mutableBitmaps = bitmapList.toMutableList()
                val brushFragment = BrushFragment()
                val containerId = activity.binding.layoutFragment.id
                // Add the brush panel unless one is already showing
                if (activity.supportFragmentManager.fragments.none { it is BrushFragment && it.isVisible }) {
                    activity.supportFragmentManager.commit {
                        setCustomAnimations(
                            R.anim.slide_in,  // enter
                            R.anim.slide_out, // exit
                            0,                  // popEnter
                            0                   // popExit
                        )
                        add(containerId, brushFragment)
                    }
                }
                activity.currentTool = EditorTool.DRAWING
                // A draw view is created once per drawing session with the activity as its change
                // listener. Kind 17 sets `drawTool` to null, so the next kind 15 builds and adds a
                // fresh one.
                if (activity.drawTool == null) {
                    activity.drawTool = DrawView(activity)
                    activity.drawTool?.setOnChangeDrawView(activity)
                    activity.binding.drawContainer.addView(activity.drawTool)
                }
                activity.viewModel.editStatus.value = EditStatus.READY
                activity.drawTool?.setListDataBitmap(mutableBitmaps)
                // The brush config is replaced with one that only sets the brush type.
                activity.viewModel.brushConfig.value = ConfigDrawView(type = type)
                return
            }

            16 -> {
                val configDraw = p1 as ConfigDrawView?
                val drawView = activity.drawTool
                if (drawView != null) {
                    // The config is ignored when no draw view exists, and a null config throws
                    // only when one does.
                    drawView.setConfigDraw(configDraw!!)
                }
                return
            }
            17 -> {
                val status = p1 as EditStatus?
                if (status != null && !activity.isPremium) {
                    // 1 applies the drawn region, 2 closes the draw tool, 3 marks the draw view ready
                    when (status.ordinal) {
                        1 -> {
                            if (activity.currentTool == EditorTool.DRAWING) {
                                activity.progressDialog.show()
                                val drawView = activity.drawTool
                                if (drawView != null) {
                                    val view = activity.binding.logoImageView
                                    val callback = EditorPhotoActions(activity, 4)
                                    // The local `drawView` is captured, so the IO coroutine keeps
                                    // its reference even though `drawTool` is set to null right
                                    // after the launch. EditorPhotoActions kind 4 receives the
                                    // crop result.
                                    CoroutineScope(Dispatchers.IO).launch {
                                        drawView.cropImage2(callback, view)
                                    }
                                }
                            } else {
                                val drawView = activity.drawTool
                                if (drawView != null) {
                                    val view = activity.binding.logoImageView
                                    val bounds = drawView.pathBounds
                                    val padding = drawView.brushPadding

                                    // The crop box is the stroke bounds grown by `brushPadding`
                                    // and clamped to the draw view, then truncated to Int. With
                                    // minX 5 and padding 20, left is 0. With maxX 500, padding 20
                                    // and a width of 510, right is 510.
                                    val left = max(bounds.minX - padding, 0f).toInt()
                                    val top = max(bounds.minY - padding, 0f).toInt()
                                    val right = min(bounds.maxX + padding, drawView.width.toFloat()).toInt()
                                    val bottom = min(bounds.maxY + padding, drawView.height.toFloat()).toInt()
                                    // An empty or inverted box, as when nothing was drawn, adds no
                                    // layer.
                                    if (right > left && bottom > top) {
                                        val drawnRegion = drawView.getDrawnRegion(left, top, right, bottom)
                                        val addComponent = BitmapLayer(drawnRegion)
                                        // The new BitmapLayer is placed at the box's top-left
                                        // corner.
                                        view.queueAction(BitmapAction(view, addComponent, left, top))
                                        val listener = view.getListener()
                                        if (listener != null) {
                                            val actualComponents = view.getActualComponents()
                                            (listener as EditorComponentListener).safeUpdateComponents(actualComponents)
                                        }
                                    }
                                }
                            }
                            // Both tool branches end a drawing session the same way kind 2 of the
                            // status does.
                            activity.clearToolPanel()
                            activity.resetMenuItems()
                            activity.drawTool = null
                        }
                        2 -> {
                            activity.clearToolPanel()
                            activity.resetMenuItems()
                            activity.drawTool = null
                        }
                        3 -> {
                            activity.drawTool?.setReady(true)
                        }
                    }
                } else {
                    activity.isPremium = false
                }
                return
            }

            18 -> {
                val colorData = p1 as Pair<*, *>
                // Casting to Number accepts Int, Long or Float and converts each with `toInt`. The
                // paint id is also kept in `selectedId`.
                val paintId = (colorData.first as Number).toInt()
                val fillType = (colorData.second as Number).toInt()
                activity.selectedId = paintId
                val view = activity.binding.logoImageView
                view.queueAction(BackgroundColorAction(paintId, fillType, 0, view))
                return
            }
            19 -> {
                val path = p1 as String?
                activity.viewModel.progressVisible.postValue(true)
                activity.sourceName = path
                activity.runIfConnected(path!!, EditorPhotoCallback2(activity, 2))
                return
            }

            20 -> {
                val bitmap = p1 as Bitmap
                // Tạo component
                val frameLayer = BorderLayer()
                frameLayer.setConfig(BorderConfig(bitmap, enabled = true))
                val view = activity.binding.logoImageView
                // The new enabled border is queued with code 7, and the background state is then
                // snapshotted for a later restore.
                view.queueAction(DeferredAction(7, view, frameLayer))
                activity.viewModel.backgroundState.value =
                    activity.binding.logoImageView.getBackgroundComponent()?.getState()
                // `post` runs the refresh in a later UI-thread message, after the queued add has
                // been handed to the view.
                activity.binding.logoImageView.post {
                    activity.refreshComponents()
                }
                return
            }
            21 -> {
                val cstSmallView = activity.binding.cstSmallView
                // Kinds 21 and 22 are inverses: this one swaps the small view for the full-screen
                // picker, and 22 swaps back.
                cstSmallView.hide()
                val rootPickImageFull = activity.binding.rootPickImageFull
                rootPickImageFull.show()

                return
            }

            22 -> {
                val rootPickImageFull = activity.binding.rootPickImageFull
                rootPickImageFull.hide()
                val cstSmallView = activity.binding.cstSmallView
                cstSmallView.show()
                return
            }
            23 -> {
                // Filter names other than these two do nothing.
                when (activity.selectedFilterName) {
                    "REMOVE_BACKGROUND" -> {
                        val view = activity.binding.logoImageView
                        // The background is reset, and both adapters lose their selection.
                        // `notifyDataSetChanged` redraws every row.
                        view.queueAction(BackgroundResetAction(view, 0))
                        val backgroundAdapter = activity.adapterBackground
                        backgroundAdapter.selectedItem = null
                        backgroundAdapter.notifyDataSetChanged()
                        val transformAdapter = activity.adapterTransform
                        transformAdapter.selectedItem = null
                        transformAdapter.notifyDataSetChanged()
                    }

                    "FRAME" -> {
                        val editPhotoView2 = activity.binding.logoImageView
                        // This removes the components matched by `DefaultCallback(19)`. The cast
                        // of the listener's `target` throws if it is not an EditorPhotoActivity.
                        editPhotoView2.components.removeAll(DefaultCallback(19))
                        val listener = editPhotoView2.getListener()
                        if (listener != null) {
                            val host = (listener as EditorComponentListener).target as EditorPhotoActivity
                            host.resetMenuItems()
                            host.refreshComponents()
                        }
                        editPhotoView2.invalidate()
                        val imageOptionAdapter = activity.adapterImageOption
                        imageOptionAdapter.selectedItem = null
                        imageOptionAdapter.notifyDataSetChanged()
                        val thumbnailAdapter = activity.adapterThumbnail
                        thumbnailAdapter.selectedItem = null
                        thumbnailAdapter.notifyDataSetChanged()
                    }
                }
                return
            }
            24 -> {
                // This does the same as kind 23 for each filter name.
                when (activity.selectedFilterName) {
                    "REMOVE_BACKGROUND" -> {
                        val view = activity.binding.logoImageView
                        view.queueAction(BackgroundResetAction(view, 0))
                        val backgroundAdapter = activity.adapterBackground
                        backgroundAdapter.selectedItem = null
                        backgroundAdapter.notifyDataSetChanged()
                        val transformAdapter = activity.adapterTransform
                        transformAdapter.selectedItem = null
                        transformAdapter.notifyDataSetChanged()
                    }

                    "FRAME" -> {
                        val editPhotoView2 = activity.binding.logoImageView
                        editPhotoView2.components.removeAll(DefaultCallback(19))
                        val listener = editPhotoView2.getListener()
                        if (listener != null) {
                            val host = (listener as EditorComponentListener).target as EditorPhotoActivity
                            host.resetMenuItems()
                            host.refreshComponents()
                        }
                        editPhotoView2.invalidate()
                        val imageOptionAdapter = activity.adapterImageOption
                        imageOptionAdapter.selectedItem = null
                        imageOptionAdapter.notifyDataSetChanged()
                        val thumbnailAdapter = activity.adapterThumbnail
                        thumbnailAdapter.selectedItem = null
                        thumbnailAdapter.notifyDataSetChanged()
                    }
                }
                return
            }

            25 -> {
                // The background state is snapshotted before the picker opens, so the else branch
                // can restore it if the pick is cancelled with false.
                activity.viewModel.pickerVisible.postValue(true)
                activity.binding.layoutFragment.show()

                activity.viewModel.backgroundState.value =
                    activity.binding.logoImageView.getBackgroundComponent()?.getState()

                activity.binding.rootPickImageFull.hide()
                activity.binding.cstSmallView.hide()
                return
            }
            26 -> {
                // This is identical to kind 25.
                activity.viewModel.pickerVisible.postValue(true)
                activity.binding.layoutFragment.show()

                activity.viewModel.backgroundState.value =
                    activity.binding.logoImageView.getBackgroundComponent()?.getState()

                activity.binding.rootPickImageFull.hide()
                activity.binding.cstSmallView.hide()
                return
            }
            27 -> {
                val colorResId = p1 as Int?
                activity.viewModel.progressVisible.postValue(false)
                // A null id resets the background instead of applying a color.
                if (colorResId == null) {
                    val view = activity.binding.logoImageView
                    view.queueAction(BackgroundResetAction(view, 0))
                } else {
                    // If the value is not a color resource, it is used directly as the color. This
                    // lets callers pass either a resource id or a raw color int.
                    val effectivePaintId = try {
                        ColorResolver.getColor(activity, colorResId)
                    } catch (_: Resources.NotFoundException) {
                        colorResId
                    }
                    activity.selectedId = effectivePaintId
                    val view = activity.binding.logoImageView
                    // 255 fills the second argument, the same position kind 18 fills from its
                    // pair.
                    view.queueAction(BackgroundColorAction(effectivePaintId, 255, 0, view))
                }
                return
            }
            28 -> {
                val aspectRatio = p1 as AspectRatio
                val ratio = aspectRatio.value
                // The measured sizes are 0 before the first layout, which makes the view 0x0.
                var parentWidth = activity.binding.frameContainer.measuredWidth
                var parentHeight = activity.binding.frameContainer.measuredHeight
                // ORIGINAL fills the whole container. Other ratios fit the largest
                // width-over-height box inside it.
                if (aspectRatio == AspectRatio.ORIGINAL) {
                    activity.binding.logoImageView.layoutParams.width = parentWidth
                    activity.binding.logoImageView.layoutParams.height = parentHeight
                    activity.binding.logoImageView.requestLayout()
                    // The listener is added after `requestLayout` so that it sees the resized view
                    // once layout finishes.
                    activity.binding.logoImageView.viewTreeObserver
                        .addOnGlobalLayoutListener(EditorLayoutListener(activity, 0))
                } else {
                    // For a 1080x1920 container and ratio 1, the height becomes 1080, then the
                    // width is 1080, giving 1080x1080. For 1080x1200 and ratio 0.5, 2160 exceeds
                    // 1200, so the height stays 1200 and the width becomes 600.
                    var targetHeight = (parentWidth / ratio).toInt()
                    if (targetHeight <= parentHeight) {
                        parentHeight = targetHeight
                    }

                    val targetWidth = (parentHeight * ratio).toInt()
                    if (targetWidth <= parentWidth) {
                        parentWidth = targetWidth
                        targetHeight = parentHeight
                    }

                    activity.binding.logoImageView.layoutParams.width = parentWidth
                    activity.binding.logoImageView.layoutParams.height = targetHeight
                    activity.binding.logoImageView.requestLayout()

                    activity.binding.logoImageView.viewTreeObserver
                        .addOnGlobalLayoutListener(EditorLayoutListener(activity, 1))
                }
                return
            }
            else -> {
                val isChanged = p1 as Boolean?

                Log.d("TAG12345", "isChangeBackground: " + isChanged)
                // Only false restores the background state saved earlier. True and null both store
                // the current state as the new snapshot.
                if (isChanged == false) {
                    Log.d("TAG12345", "originalBackGroundConfig: " + activity.viewModel.backgroundState.value)
                    val n = activity.binding.logoImageView
                    val s = activity.viewModel.backgroundState.value
                    s?.let { bgConfig ->
                        val backgroundComponent = n.getBackgroundComponent()
                        backgroundComponent?.setState(bgConfig)
                        n.invalidate()
                    }
                } else {
                    activity.viewModel.backgroundState.value =
                        activity.binding.logoImageView.getBackgroundComponent()?.getState()
                }
                val backgroundType = activity.binding.logoImageView.getBackgroundComponent()?.getState()?.type
                // The progress indicator is shown only while the background type is IMAGE.
                activity.viewModel.progressVisible.postValue(backgroundType == BackgroundType.IMAGE)
                return
            }
        }
    }

}
