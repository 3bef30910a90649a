/*
 * Handles the brush panel's events. Each instance is built with a fixed action code, and [invoke]
 * casts its argument to whatever that action expects. Colour, brush, eraser and status events
 * write new values into the fragment's settingsViewModel LiveData: drawConfig, editStatus and
 * brushData. Undo and redo swap bitmap-and-bounds snapshots between the drawTool's undoStack and
 * redoStack on the hosting EditorPhotoActivity. Choosing the picker entry in the colour list
 * (action 10) builds a second handler with action 1 as the dialog's listener, so a picked colour
 * goes through the same path as a plain colour event.
 */
package app.brush

import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.util.Log
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import app.ui.dialog.ColorPickerDialog
import brush.BrushType
import com.brilavo.superzoomcamera.R
import com.brilavo.superzoomcamera.screens.editor_photo.activity.EditorPhotoActivity
import drawing.BitmapBoundDrawView
import editor.model.Brush
import editor.model.ColorItem
import editor.model.EditStatus
import tracking.EventTracker
import java.io.InputStream

/** Callback of the brush panel; [action] selects which event is handled. */
class DrawActionHandler(val f: BrushFragment, val action: Int) : (Any?) -> Unit {
    /**
     * p1 is cast without a check in each branch, so passing an argument of the wrong type for the
     * action throws ClassCastException.
     */
    override fun invoke(p1: Any?) {
        when (action) {
            0 -> {
                f.colorAdapter.submitList(p1 as List<ColorItem>)
                f.binding.brushRecycler.setAdapter(f.colorAdapter)
            }

            1 -> {
                val color = p1 as Int
                f.defaultColorRes = color
                // The value may be a colour resource id or a raw ARGB int from the picker.
                // getColor throws NotFoundException for a non-resource value, so the raw int is
                // used as the colour.
                val colorValue = try {
                    ContextCompat.getColor(f.requireActivity(), color)
                } catch (e: Resources.NotFoundException) {
                    color
                }
                // Copying the current state changes only the colour and keeps width, eraser flag
                // and brush type.
                f.settingsViewModel.drawConfig.setValue(
                    f.getCurrentState().copy(color = colorValue)
                )
            }

            2 -> {
                f.drawAdapter.submitList(p1 as List<Brush>)
                f.binding.drawRecycler.setAdapter(f.drawAdapter)
            }

            3 -> {
                val bundle = bundleOf("draw_name" to "Brush")
                EventTracker.logEvent(f.requireActivity(), "edit_draw_click", bundle)
                Log.d("EventTracking", "edit_draw_click: $bundle")
                f.switchTab(0)
                // Selecting the brush sets the edit status to READY and clears the eraser flag, so
                // later strokes paint instead of erase.
                f.settingsViewModel.editStatus.setValue(EditStatus.READY)
                f.settingsViewModel.drawConfig.setValue(
                    f.getCurrentState().copy(isEraser = false)
                )
            }

            4 -> {
                val bundle = bundleOf("draw_name" to "Eraser")
                EventTracker.logEvent(f.requireActivity(), "edit_draw_click", bundle)
                Log.d("EventTracking", "edit_draw_click: $bundle")
                // The eraser takes the current stroke width as its hardness (the paint width).
                f.switchTab(BrushFragment.TAB_ERASER)
                // Erasing keeps the brush type and colour and only swaps the width and the eraser
                // flag.
                f.settingsViewModel.drawConfig.setValue(
                    f.getCurrentState().copy(paintWidth = f.strokeWidth.toFloat(), isEraser = true)
                )
            }

            5 -> {
                // true enables redo with the active icon, and false disables it with the greyed
                // icon; action 6 does the same for undo.
                if (p1 as Boolean) {
                    f.binding.btnRedo.setImageResource(R.drawable.ic_force_redo)
                    f.binding.btnRedo.isEnabled = true
                } else {
                    f.binding.btnRedo.setImageResource(R.drawable.ic_force_redo_none)
                    f.binding.btnRedo.isEnabled = false
                }
            }

            6 -> {
                if (p1 as Boolean) {
                    f.binding.btnUndo.setImageResource(R.drawable.ic_force_back)
                    f.binding.btnUndo.isEnabled = true
                } else {
                    f.binding.btnUndo.setImageResource(R.drawable.ic_force_back_none)
                    f.binding.btnUndo.isEnabled = false
                }
            }

            7 -> {
                f.settingsViewModel.editStatus.setValue(EditStatus.DONE)
            }

            8 -> {
                f.settingsViewModel.editStatus.setValue(EditStatus.CANCEL)
            }

            9 -> {
                val item = p1 as Brush
                val drawAssets = item.images
                var drawResult: BrushType? = item.brushTypeDrawView
                // Rebuilding the list with copies, where only the id that matches the clicked
                // brush is selected, gives submitList a changed list to diff.
                val list = f.drawAdapter.currentList.map {
                    it.copy(selected = it.id == item.id)
                }

                f.drawAdapter.submitList(list)
                val bitmaps: List<Bitmap>
                if (drawResult == BrushType.BRUSH_BITMAP) {
                    bitmaps = drawAssets.mapNotNull { asset ->
                        try {
                            val assetPath = asset.s3Url
                            val inputStream: InputStream? =
                                assetPath?.let {
                                    val relativePath = it.removePrefix("file:///android_asset/")
                                    f.requireContext().assets.open(relativePath)
                                }
                            inputStream?.use { BitmapFactory.decodeStream(it) }
                        } catch (e: Exception) {
                            null
                        }
                    }
                } else {
                    bitmaps = emptyList()
                }

                // A brush with no type is treated as BRUSH_NORMAL.
                if (drawResult == null) {
                    drawResult = BrushType.BRUSH_NORMAL
                }
                // Types other than normal and dashed need at least one bitmap. If every asset of a
                // BRUSH_BITMAP brush fails, a toast is shown and brushData keeps its old value.
                // drawConfig below is still updated with the new type.
                if (bitmaps.isEmpty() && (drawResult != BrushType.BRUSH_NORMAL) && (drawResult != BrushType.BRUSH_NORMAL_DASHED_LINE)) {
                    Toast.makeText(
                        f.activity,
                        "Unable to get brush data, please try another brush",
                        Toast.LENGTH_SHORT
                    ).show()
                } else {
                    f.settingsViewModel.brushData.setValue(Pair(bitmaps, drawResult))
                }

                // The stored colour is reapplied with the new brush, using the same
                // resource-or-raw fallback as action 1.
                val colorValueD = try {
                    ContextCompat.getColor(f.requireActivity(), f.defaultColorRes)
                } catch (e: Resources.NotFoundException) {
                    f.defaultColorRes
                }
                f.settingsViewModel.drawConfig.setValue(
                    f.getCurrentState().copy(
                        color = colorValueD,
                        brushTypeDrawView = if (drawResult == null) BrushType.BRUSH_NORMAL else drawResult
                    )
                )
            }

            10 -> {
                val colorItem = p1 as ColorItem
                // resIdColor serves both as the selection key and as the resource id passed to
                // getColor.
                val colorPos = colorItem.resIdColor

                val updatedList = f.colorAdapter.currentList.map {
                    it.copy(isSelected = it.resIdColor == colorPos)
                }

                f.colorAdapter.submitList(updatedList)
                // Type 2 is the entry that opens the custom color picker
                if (colorItem.type == 2) {
                    // The picker opens at white. Its listener is a handler with action 1, so the
                    // picked value is stored in defaultColorRes and applied to drawConfig.
                    val dialog = ColorPickerDialog(f.requireContext(), Color.WHITE)
                    dialog.colorChangeListener = DrawActionHandler(f, 1)
                    dialog.show()
                } else {
                    f.defaultColorRes = colorPos
                    // There is no NotFoundException fallback here, so every non-picker item must
                    // carry a valid colour resource.
                    val colorValue = ContextCompat.getColor(f.requireActivity(), colorPos)

                    f.settingsViewModel.drawConfig.setValue(
                        f.getCurrentState().copy(color = colorValue)
                    )
                }
            }

            11 -> {
                (f.activity as EditorPhotoActivity).drawTool?.let { drawView ->
                    val state = drawView.state
                    val undoStack = drawView.undoStack
                    // With an empty undo stack nothing changes, but the button states are still
                    // refreshed below.
                    if (undoStack.isNotEmpty()) {
                        val previous = undoStack.pop()
                        val redoStack = drawView.redoStack
                        // The current bitmap and bounds are pushed onto the redo stack before the
                        // previous snapshot is restored, so redo can return to this exact state.
                        redoStack.push(
                            BitmapBoundDrawView(
                                state.bitmap,
                                state.minX,
                                state.minY,
                                state.maxX,
                                state.maxY
                            )
                        )
                        state.bitmap = previous.bitmap
                        state.minX = previous.minX
                        state.minY = previous.minY
                        state.maxX = previous.maxX
                        state.maxY = previous.maxY

                        // Invalidating makes the view redraw with the restored bitmap and bounds.
                        drawView.invalidate()
                        Log.e("CustomDraw", "undo: ${undoStack.size}")
                    }

                    // Refreshing here keeps the undo and redo buttons in step with the stack sizes
                    // after the pop and push.
                    drawView.updateButtonStates()
                }
            }

            else -> {
                (f.activity as EditorPhotoActivity).drawTool?.let { drawView ->
                    val state = drawView.state
                    val undoStack = drawView.undoStack
                    val redoStack = drawView.redoStack

                    // Every action code not matched above runs this redo path. It mirrors undo:
                    // the current snapshot goes onto the undo stack, then the popped redo snapshot
                    // becomes the state.
                    if (redoStack.isNotEmpty()) {
                        val next = redoStack.pop()

                        undoStack.push(
                            BitmapBoundDrawView(
                                state.bitmap,
                                state.minX,
                                state.minY,
                                state.maxX,
                                state.maxY
                            )
                        )

                        state.bitmap = next.bitmap
                        state.minX = next.minX
                        state.minY = next.minY
                        state.maxX = next.maxX
                        state.maxY = next.maxY

                        drawView.invalidate()
                        // The logged count is the undo stack size after the push, for example 3
                        // after one redo from 2.
                        Log.e("CustomDraw", "redo: ${undoStack.size}")
                    }

                    // This is called whether or not a redo happened, like the undo path.
                    drawView.updateButtonStates()
                }
            }
        }
    }
}
