/*
 * Implements one Function1 whose invoke picks a handler by caseIndex and casts the constructor's
 * target and payload, plus the call argument p, to the types that handler expects. The handlers
 * are unrelated: forwarding a constraints state to a channel, updating a workspec row over a
 * SQLite connection, applying and saving camera settings, forwarding adapter item clicks,
 * rebuilding the editor background from a bitmap, and filtering repeated LiveData values. No state
 * is kept between calls except what target and payload reference.
 */
package app.dispatch

import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.view.View
import androidx.lifecycle.MediatorLiveData
import androidx.core.graphics.drawable.toBitmap
import androidx.room.util.getTotalChangedRows
import androidx.sqlite.SQLiteConnection
import androidx.work.Data
import androidx.work.WorkInfo
import androidx.work.impl.constraints.ConstraintsState
import androidx.work.impl.model.WorkTypeConverters
import backgrounditems.BackgroundCategoryItem
import backgrounditems.BackgroundItem
import backgrounds.BackgroundAdapter
import backgrounds.BackgroundCategoryAdapter
import backgrounds.BackgroundSelectAdapter
import app.capture.CaptureSetupAction
import models.CollageItem
import models.FilterCategory
import models.FilterItem
import models.IconItem
import cards.FilteredImageAdapter
import cards.IconTextAdapter
import cards.ImageCardAdapter
import cards.TitleCardAdapter
import com.brilavo.superzoomcamera.screens.capture_photo.CapturePhotoActivity
import com.brilavo.superzoomcamera.screens.editor_photo.activity.EditorPhotoActivity
import app.ui.binding.CameraScreenBinding
import app.ui.binding.EditorPhotoBinding
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.ProducerScope
import layerconfig.BackgroundConfig
import app.layers.BackgroundType
import app.layers.LogoLayer
import app.camera.AspectRatio
import app.camera.TimerState as TimerMode
import app.camera.WhiteBalance as WhiteBalanceMode
import app.tasks.DelayedBackgroundRunnable as BackgroundDelayed
import app.ui.adapters.AssetImageAdapter
import app.ui.adapters.CategoryAdapter
import app.ui.adapters.FilterAdapter
import app.ui.adapters.ImageChoiceAdapter
import app.ui.adapters.ToolAdapter
import editor.model.Brush
import editor.model.ColorItem
import editor.model.FilterModel
import toolitems.ToolItem
import work.Editor2

/** Shared callback whose behaviour is selected by [caseIndex]. */
class DispatchLambda(
    val caseIndex: Int,
    val target: Any?,
    val payload: Any?,
) : Function1<Any?, Any?> {
    /**
     * Every branch returns Unit except case 9, which returns a changed-row count. The casts must
     * match the caseIndex used at construction; a wrong object type throws ClassCastException.
     * Indices 1 to 7 and 10 have no branch and fall into the last one.
     */
    override fun invoke(p: Any?): Any? {
        when (caseIndex) {
            0 -> {
                val call = target as Job
                val scope = payload as ProducerScope<ConstraintsState>
                val it = p as ConstraintsState
                // The captured job is cancelled before the state is forwarded. trySend does not
                // suspend and drops the value if the channel is full or closed.
                call.cancel()
                scope.trySend(it)
                return Unit
            }
            8 -> {
                val output = target as Data
                val workSpecId = payload as String
                val db = p as SQLiteConnection
                // The output is stored as the blob from Data.toByteArrayInternalV1. An id that
                // matches no row changes nothing and raises no error.
                val statement = db.prepare("UPDATE workspec SET output=? WHERE id=?")
                try {
                    statement.bindBlob(1, Data.toByteArrayInternalV1(output))
                    statement.bindText(2, workSpecId)
                    statement.step()
                } finally {
                    // Closing in finally releases the statement even if binding or stepping
                    // throws.
                    statement.close()
                }
                return Unit
            }
            9 -> {
                val stateValue = target as WorkInfo.State
                val workSpecId = payload as String
                val db = p as SQLiteConnection
                val statement = db.prepare("UPDATE workspec SET state=? WHERE id=?")
                try {
                    // The state is stored as the integer from WorkTypeConverters rather than as
                    // the enum name.
                    statement.bindLong(1, WorkTypeConverters.stateToInt(stateValue).toLong())
                    statement.bindText(2, workSpecId)
                    statement.step()
                    // The count is read inside try, before finally closes the statement. An id
                    // that matches no row gives 0.
                    return getTotalChangedRows(db)
                } finally {
                    statement.close()
                }
            }
            11 -> {
                val activity = target as CapturePhotoActivity
                val wbType = payload as WhiteBalanceMode
                val unusedView = p as View
                // The camera is only touched when it is open, but the preference below is written
                // either way.
                if (activity.cameraManager.isCameraOpen()) {
                    activity.cameraManager.setWhiteBalance(wbType)
                }
                val sp = activity.getSharedPreferences("App_SharePreference", 0)
                val edSP = sp.edit()
                // Saving the ordinal means that reordering the enum constants changes what
                // already-saved values mean.
                edSP.putInt("VALUE_WB", wbType.ordinal)
                edSP.apply()
                activity.updateWhiteBalance(wbType)
                return Unit
            }
            12 -> {
                val activity = target as CapturePhotoActivity
                val type = payload as TimerMode
                val view_ = p as View
                activity.applyTimer(type)
                activity.cameraManager.previewRatioState.state = type
                val sp = activity.getSharedPreferences("App_SharePreference", 0)
                val edSP = sp.edit()
                // The ordinal is saved, so the stored number depends on the order of the enum
                // constants.
                edSP.putInt("VALUE_TIMER", type.ordinal)
                edSP.apply()
                activity.hideAllPanels()
                return Unit
            }
            13 -> {
                val activity = target as CapturePhotoActivity
                val ratioType = payload as AspectRatio
                val unusedView = p as View
                val sp = activity.getSharedPreferences("App_SharePreference", 0)
                val edSP = sp.edit()
                // This flag is written before the ratio is applied and whether or not the camera
                // is open.
                edSP.putBoolean("VALUE_RESOLUTION_PHOTO_IS_SELECTED", true)
                edSP.apply()
                if (activity.cameraManager.isCameraOpen()) {
                    activity.cameraManager.setRatio(
                        ratioType,
                        (activity.binding as CameraScreenBinding).previewView.holder,
                        (activity.binding as CameraScreenBinding).previewView
                    )
                }
                // applyRatio runs even when the camera is closed, so the UI follows the choice
                // without a live preview.
                activity.applyRatio(ratioType)
                // This is a second, separate edit of the same preferences file; each apply is
                // committed on its own.
                val sp2 = activity.getSharedPreferences("App_SharePreference", 0)
                val edSP2 = sp2.edit()
                edSP2.putInt("VALUE_RATIO", ratioType.ordinal)
                edSP2.apply()
                activity.hideAllPanels()
                return Unit
            }
            14 -> {
                val activity = target as CapturePhotoActivity
                val outerView = payload as View?
                val uriString = p as String?
                (activity.binding as CameraScreenBinding).bottomBar.captureButton.isEnabled = true
                (activity.binding as CameraScreenBinding).bottomBar.captureButton.alpha = 1f
                // The capture button has already been re-enabled, so it comes back even when no
                // URI arrived. Only a non-null URI is saved, with media type "IMAGE".
                if (uriString != null) {
                    activity.cameraViewModel.saveMedia(uriString, "IMAGE", CaptureSetupAction(activity, 4))
                }
                (activity.binding as CameraScreenBinding).focusIndicator.resetSlots()
                // When outerView is null, nothing is posted. Otherwise the runnable runs later on
                // that view's message queue.
                outerView?.post(BackgroundDelayed(3, outerView))
                return Unit
            }
            15 -> {
                val adapter = target as TitleCardAdapter
                val category = payload as FilterCategory
                val unusedView = p as View
                // Forwards the bound item to the adapter's click callback. The clicked View is
                // only cast, never used.
                adapter.onItemClick.invoke(category)
                return Unit
            }
            16 -> {
                val adapter = target as ImageCardAdapter
                val image = payload as CollageItem
                val unusedView = p as View
                adapter.onItemClick.invoke(image)
                return Unit
            }
            17 -> {
                val adapter = target as FilteredImageAdapter
                val filter = payload as FilterItem
                val unusedView = p as View
                adapter.onItemClick.invoke(filter)
                return Unit
            }
            18 -> {
                val adapter = target as IconTextAdapter
                val item = payload as IconItem
                val unusedView = p as View
                // The callback is nullable, so a click does nothing until it is set.
                adapter.onItemClick?.invoke(item)
                return Unit
            }
            19 -> {
                val activity = target as EditorPhotoActivity
                val imageStickerDrawable = payload as Drawable
                val originalBitmap = p as Bitmap
                try {
                    var reqWidth = (activity.viewBinding as EditorPhotoBinding).canvas.width
                    var reqHeight = (activity.viewBinding as EditorPhotoBinding).canvas.height
                    // Float division keeps the ratio exact. Example: canvas 1080x1920 and bitmap
                    // 4000x3000 give ratio 1.333 and fittedHeight 810, which is at most 1920, so
                    // the target is 1080x810. A bitmap of 1000x3000 gives fittedHeight 3240, which
                    // exceeds 1920, so the width becomes 640 and the target is 640x1920.
                    val aspectRatio = originalBitmap.width.toFloat() / originalBitmap.height
                    val fittedHeight = reqWidth / aspectRatio
                    val maxHeight = reqHeight.toFloat()
                    // Fit the bitmap inside the canvas while keeping its aspect ratio
                    if (fittedHeight <= maxHeight) {
                        reqHeight = fittedHeight.toInt()
                    } else {
                        reqWidth = (maxHeight * aspectRatio).toInt()
                    }
                    // An unlaid-out canvas has width 0, and createScaledBitmap rejects a zero
                    // size. The exception propagates, but finally still dismisses the progress
                    // indicator.
                    val dstBitmap = Bitmap.createScaledBitmap(originalBitmap, reqWidth, reqHeight, true)
                    // A null config falls back to ARGB_8888. Two separate mutable copies are made:
                    // one is drawn by the background layer and the other becomes the activity's
                    // original.
                    val resultBitmap = dstBitmap.copy(dstBitmap.config ?: Bitmap.Config.ARGB_8888, true)
                    val originalBitmapCopy = dstBitmap.copy(dstBitmap.config ?: Bitmap.Config.ARGB_8888, true)
                    activity.originalBitmap = originalBitmapCopy
                    (activity.viewBinding as EditorPhotoBinding).canvas.setOriginalBitmap(activity.originalBitmap)
                    // previewBitmap and originalBitmap now refer to the same bitmap object.
                    activity.previewBitmap = activity.originalBitmap
                    val backgroundComponent = LogoLayer(imageStickerDrawable.toBitmap(), context = activity)
                    backgroundComponent.setBitmap(resultBitmap)
                    val config = BackgroundConfig(resultBitmap, type = BackgroundType.IMAGE)
                    backgroundComponent.setConfig(config)
                    (activity.viewBinding as EditorPhotoBinding).canvas.listComponent.removeAll(Editor2(29))
                    (activity.viewBinding as EditorPhotoBinding).canvas.setBackgroundComponent(backgroundComponent)
                    (activity.viewBinding as EditorPhotoBinding).canvas.invalidate()
                    (activity.viewBinding as EditorPhotoBinding).canvas.layers.clear()
                    (activity.viewBinding as EditorPhotoBinding).canvas.items.clear()
                    (activity.viewBinding as EditorPhotoBinding).canvas.refreshState()
                } finally {
                    // Runs on both success and failure, so the progress indicator never stays up.
                    activity.dismissProgress()
                }
                return Unit
            }
            20 -> {
                val adapter = target as ImageChoiceAdapter
                val item = payload as ColorItem
                val unusedView = p as View
                adapter.onItemClick?.invoke(item)
                return Unit
            }
            21 -> {
                val adapter = target as AssetImageAdapter
                val item = payload as Brush
                val unusedView = p as View
                // The listener is nullable; an unset listener turns the click into a no-op.
                adapter.onItemClick?.onSelectBrush(item)
                return Unit
            }
            22 -> {
                val adapter = target as CategoryAdapter
                val category = payload as String
                val unusedView = p as View
                // The selection is set before notifyDataSetChanged so rebound rows see the new
                // category, and only then is the click callback run.
                adapter.selectedCategory = category
                adapter.notifyDataSetChanged()
                adapter.onCategoryClick(category)
                return Unit
            }
            23 -> {
                val adapter = target as FilterAdapter
                val item = payload as FilterModel
                val unusedView = p as View
                // The selection is stored before the refresh so rebinding highlights the new item.
                // The listener is optional.
                adapter.selectedItem = item
                adapter.notifyDataSetChanged()
                adapter.listener?.onSelectItem(item)
                return Unit
            }
            24 -> {
                val holder = target as ToolAdapter.TemplateHolder
                val adapterRef = payload as ToolAdapter
                val unusedView = p as View
                (holder.type as ToolItem?)?.template?.let { adapterRef.onClickAction.invoke(it) }
                (holder.type as ToolItem?)?.option?.let { adapterRef.onLongClickAction.invoke(it) }
                return Unit
            }
            25 -> {
                val holder = target as ToolAdapter.ItemHolder
                val adapterRef = payload as ToolAdapter
                val unusedView = p as View
                (holder.type as ToolItem?)?.template?.let { adapterRef.onClickAction.invoke(it) }
                (holder.type as ToolItem?)?.option?.let { adapterRef.onLongClickAction.invoke(it) }
                return Unit
            }
            26 -> {
                val liveData = target as MediatorLiveData<Any?>
                val first = payload as Ref.BooleanRef
                val prev = liveData.value
                // The first call always passes. After that, a value passes only when it is not
                // equal to the current one. Example: A, A, B sets A, skips the second A, then sets
                // B. null after A passes; null after null is skipped.
                if (first.element || (prev == null && p != null) || (prev != null && prev != p)) {
                    // The flag lives in a shared Ref, so clearing it affects every later call made
                    // with the same payload.
                    first.element = false
                    // LiveData.setValue must be called on the main thread, so this case may only
                    // be invoked there.
                    liveData.value = p
                }
                return Unit
            }
            27 -> {
                val adapter = target as BackgroundAdapter
                val item = payload as BackgroundItem
                val unusedView = p as View
                adapter.onItemClick?.invoke(item)
                return Unit
            }
            28 -> {
                val adapter = target as BackgroundSelectAdapter
                val item = payload as BackgroundItem
                val unusedView = p as View
                // The selection is recorded and the list refreshed before the optional click
                // callback runs.
                adapter.selectedItem = item
                adapter.notifyDataSetChanged()
                adapter.onItemClick?.invoke(item)
                return Unit
            }
            else -> {
                // Handles index 29 and any index without its own case.
                val adapter = target as BackgroundCategoryAdapter
                // Any caseIndex without its own branch lands here, so it must be constructed with
                // this adapter and item type or the cast throws.
                val item = payload as BackgroundCategoryItem
                val unusedView = p as View
                adapter.onItemClick?.invoke(item)
                return Unit
            }
        }
    }
}
