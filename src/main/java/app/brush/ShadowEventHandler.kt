/*
 * Routes callbacks from a text-style editor screen. Each handler instance is built with an integer
 * id, and invoke picks a branch by that id, casting the untyped event as that branch needs. Most
 * branches copy the fragment's textStyle with some fields changed, post the result to the nested
 * viewModel's styleData and then mark styleChanged. Other branches only show a tool row, swap
 * toolbar icons, open a color or input dialog, or submit lists to adapters. The fragment's local
 * flags isBound, isEditing and italicShown mirror style booleans: the toggle branches flip them,
 * and branch 20 resets them from the style.
 */
package app.brush

import com.brilavo.superzoomcamera.R
import android.graphics.Color
import android.graphics.Paint
import android.util.Log
import app.model.EditMode
import app.model.ProgressItem
import utils.show
import editor.tools.BadgeItem

/**
 * Each instance serves a single event kind, fixed at construction. Ids 0 to 28 have their own
 * branches, and every other id, negatives included, falls to the italic toggle. It implements
 * Function1 so an instance can be passed wherever an (Any?) -> Unit callback is expected.
 */
class ShadowEventHandler(
    private val viewModel: TextEditFragment,
    private val id: Int
) : Function1<Any?, Unit> {
    /**
     * Only branches 0, 3, 9 and 20 read the event, and each casts it with as. A value of another
     * type makes that cast throw. Branch 0 also accepts null; branches 3 and 20 do not.
     */
    override fun invoke(event: Any?) {
        when (id) {
            0 -> {
                // The nullable cast lets a null event fall through the let without touching the
                // adapter. filterIsInstance then drops every element that is not a BadgeItem
                // before the list reaches fontAdapter.
                val value = event as List<*>?
                value?.let {
                    viewModel.fontAdapter.submitList(it.filterIsInstance<BadgeItem>())
                }
            }

            1 -> {
                // Restore the style the editor started with and close
                val restored = viewModel.initialStyle.copy()
                // styleListener is nullable, so it is skipped when unset; when set, it receives
                // the restored style before styleData does. styleChanged goes back to false
                // because after the restore no edit is pending.
                viewModel.viewModel.styleListener?.invoke(restored)
                viewModel.viewModel.styleData.setValue(restored)
                viewModel.viewModel.styleChanged.setValue(false)
                viewModel.viewModel.closeEvent.setValue(Unit)
            }

            2 -> {
                // Unlike branch 1, this closes without restoring, so whatever styleData holds at
                // that moment is kept.
                viewModel.viewModel.closeEvent.setValue(Unit)
            }

            3 -> {
                // The event must be a String; it replaces only the text field and leaves every
                // other style field as in textStyle.
                viewModel.viewModel.styleData.setValue(viewModel.textStyle.copy(text = event as String))
                viewModel.viewModel.styleChanged.setValue(true)
            }

            4 -> {
                // Branches 4 to 6 differ only in which icon view gets its selected image and in
                // the Paint.Align value copied into the style. The selected image is set after
                // updateToolIcons runs.
                viewModel.updateToolIcons()
                viewModel.binding.zoomIcon.setImageResource(R.drawable.icon_tool_align_left_selected)
                viewModel.viewModel.styleData.setValue(viewModel.textStyle.copy(align = Paint.Align.LEFT))
                viewModel.viewModel.styleChanged.setValue(true)
            }

            5 -> {
                viewModel.updateToolIcons()
                viewModel.binding.flashIcon.setImageResource(R.drawable.icon_tool_align_center_selected)
                viewModel.viewModel.styleData.setValue(viewModel.textStyle.copy(align = Paint.Align.CENTER))
                viewModel.viewModel.styleChanged.setValue(true)
            }

            6 -> {
                viewModel.updateToolIcons()
                viewModel.binding.timerIcon.setImageResource(R.drawable.icon_tool_align_right_selected)
                viewModel.viewModel.styleData.setValue(viewModel.textStyle.copy(align = Paint.Align.RIGHT))
                viewModel.viewModel.styleChanged.setValue(true)
            }

            7 -> {
                // EVENT_NAME_CREATE_SHADOW_TEXT_ANGLE_CHOOSE
                viewModel.context?.let {
                    // The log line is written only while the fragment has a context; the panel
                    // work below runs either way.
                    Log.d("TAG", "bindView:EVENT_NAME_CREATE_SHADOW_TEXT_ANGLE_CHOOSE")
                }
                // Branches 7 and 10 to 12 follow the same pattern: reset the shadow panel, show
                // one row, then color that row's label with highlightColor.
                viewModel.resetShadowPanel()
                viewModel.binding.optionsBar.show()

                viewModel.binding.ratioText.setTextColor(viewModel.highlightColor)
            }

            8 -> {
                // Branches 8, 22 and 27 do the same thing: each only sets inputDialogEvent to
                // true.
                viewModel.viewModel.inputDialogEvent.setValue(true)
            }

            9 -> {
                // Each item is rebuilt with selected set to whether its text equals paletteKey. If
                // several items share that text, all of them are marked.
                val data = event as List<ProgressItem>
                val value = viewModel.textStyle
                val newItems = data.map { item ->
                    item.copy(selected = item.text == value.paletteKey)
                }
                val currentList = viewModel.textStyle
                // indexOfFirst gives the first match, or -1 when no item's text equals paletteKey;
                // that index is handed to PositionApplyRunnable along with the list.
                val currentIndex = newItems.indexOfFirst { item ->
                    item.text == currentList.paletteKey
                }
                viewModel.paletteAdapter.submitList(newItems, PositionApplyRunnable(currentIndex, viewModel, 0))
            }

            10 -> {
                // EVENT_NAME_CREATE_SHADOW_TEXT_BLUR_CHOOSE
                viewModel.context?.let {
                    Log.d("TAG", "bindView:EVENT_NAME_CREATE_SHADOW_TEXT_BLUR_CHOOSE")
                }
                viewModel.resetShadowPanel()
                viewModel.binding.shutterRow.show()
                viewModel.binding.gridText.setTextColor(viewModel.highlightColor)
            }

            11 -> {
                // EVENT_NAME_CREATE_SHADOW_TEXT_COLOR_CHOOSE
                viewModel.context?.let {
                    Log.d("TAG", "bindView:EVENT_NAME_CREATE_SHADOW_TEXT_COLOR_CHOOSE")
                }
                viewModel.resetShadowPanel()
                viewModel.binding.modeRow.show()
                viewModel.binding.filterText.setTextColor(viewModel.highlightColor)
            }

            12 -> {
                // EVENT_NAME_CREATE_SHADOW_TEXT_OPACITY_CHOOSE
                viewModel.context?.let {
                    Log.d("TAG", "bindView:EVENT_NAME_CREATE_SHADOW_TEXT_OPACITY_CHOOSE")
                }
                viewModel.resetShadowPanel()
                viewModel.binding.wbRow.show()
                viewModel.binding.exposureText.setTextColor(viewModel.highlightColor)
            }

            13 -> {
                // An existing shadowSize above 1 is kept, otherwise it becomes 2. For example, 0.5
                // becomes 2 and 3 stays 3.
                val size =
                    if (viewModel.textStyle.shadowSize > 1f) viewModel.textStyle.shadowSize
                    else 2f
                // Of shadowRadius, shadowDx, shadowDy and shadowSpread, this preset sets shadowRadius to 20 and
                // the other three to 5. Branches 14 to 16 each raise a different one of these to
                // 20.
                viewModel.viewModel.styleData.setValue(
                    viewModel.textStyle.copy(
                        shadowColor = viewModel.textStyle.shadowColor,
                        shadowSize = size,
                        shadowRadius = 20f,
                        shadowDx = 5f,
                        shadowDy = 5f,
                        shadowSpread = 5f,
                    )
                )
                viewModel.viewModel.styleChanged.setValue(true)
            }

            14 -> {
                // This uses the same size rule as branch 13, so a shadowSize of 1 or below becomes
                // 2 and a larger one is kept.
                val size =
                    if (viewModel.textStyle.shadowSize > 1f) viewModel.textStyle.shadowSize
                    else 2f
                // This preset sets shadowDx to 20 and leaves radius, dy and spread at 5.
                viewModel.viewModel.styleData.setValue(
                    viewModel.textStyle.copy(
                        shadowColor = viewModel.textStyle.shadowColor,
                        shadowSize = size,
                        shadowRadius = 5f,
                        shadowDx = 20f,
                        shadowDy = 5f,
                        shadowSpread = 5f,
                    )
                )
                viewModel.viewModel.styleChanged.setValue(true)
            }

            15 -> {
                val size =
                    if (viewModel.textStyle.shadowSize > 1f) viewModel.textStyle.shadowSize
                    else 2f
                // This preset sets shadowDy to 20 and leaves radius, dx and spread at 5.
                viewModel.viewModel.styleData.setValue(
                    viewModel.textStyle.copy(
                        shadowColor = viewModel.textStyle.shadowColor,
                        shadowSize = size,
                        shadowRadius = 5f,
                        shadowDx = 5f,
                        shadowDy = 20f,
                        shadowSpread = 5f,
                    )
                )
                viewModel.viewModel.styleChanged.setValue(true)
            }

            16 -> {
                val size =
                    if (viewModel.textStyle.shadowSize > 1f) viewModel.textStyle.shadowSize
                    else 2f
                // This preset sets shadowSpread to 20 and leaves radius, dx and dy at 5.
                viewModel.viewModel.styleData.setValue(
                    viewModel.textStyle.copy(
                        shadowColor = viewModel.textStyle.shadowColor,
                        shadowSize = size,
                        shadowRadius = 5f,
                        shadowDx = 5f,
                        shadowDy = 5f,
                        shadowSpread = 20f,
                    )
                )
                viewModel.viewModel.styleChanged.setValue(true)
            }

            17 -> {
                // Branches 17, 19 and 24 differ only in the InterFanManager constant passed as
                // colorType to showDialog.
                viewModel.showDialog(colorType = InterFanManager.TEXT_SHADOW_COLOR)
            }

            18 -> {
                // The update is skipped when shadowColor is already 0, so styleChanged is not set to
                // true for a no-op.
                if (viewModel.textStyle.shadowColor != 0) {
                    // An Android color int of 0 is fully transparent, so this hides the shadow
                    // color without touching shadowEnabled.
                    viewModel.viewModel.styleData.setValue(viewModel.textStyle.copy(shadowColor = 0))
                    viewModel.viewModel.styleChanged.setValue(true)
                }
            }

            19 -> {
                viewModel.showDialog(colorType = InterFanManager.TEXT_COLOR)
            }

            20 -> {
                // The event must be a Boolean. A false value does nothing, and a true value does
                // nothing while mode is EditMode.EDIT.
                val issued = event as Boolean
                if (issued) {
                    val mode = viewModel.mode
                    if (mode != EditMode.EDIT) {
                        viewModel.bindPanel(mode = mode)
                        // This reuses the list already in paletteAdapter rather than an event
                        // list, and recomputes selection against the current paletteKey. An empty
                        // list skips the resubmit entirely.
                        val currentList = viewModel.paletteAdapter.currentList
                        if (currentList.isNotEmpty()) {
                            val markedAndSpreaded =
                                currentList.map {
                                    it.copy(selected = it.text == viewModel.textStyle.paletteKey)
                                }
                            val current =
                                currentList.indexOfFirst {
                                    viewModel.textStyle.paletteKey == it.text
                                }
                            viewModel.paletteAdapter.submitList(markedAndSpreaded, PositionApplyRunnable(current, viewModel, 1))
                        }
                        // The local toggle flags and their icons are resynced from the style:
                        // shadowEnabled drives isBound, outlineEnabled drives isEditing, and
                        // italic drives italicShown.
                        if (viewModel.textStyle.shadowEnabled) {
                            viewModel.isBound = true
                            viewModel.binding.resetIcon.setImageResource(R.drawable.icon_tool_bound_selected)
                        } else {
                            viewModel.isBound = false
                            viewModel.binding.resetIcon.setImageResource(R.drawable.icon_tool_bound)
                        }
                        if (viewModel.textStyle.outlineEnabled) {
                            viewModel.isEditing = true
                            viewModel.binding.moreIcon.setImageResource(R.drawable.icon_tool_edit_selected)
                        } else {
                            viewModel.isEditing = false
                            viewModel.binding.moreIcon.setImageResource(R.drawable.icon_tool_edit)
                        }
                        if (viewModel.textStyle.italic) {
                            viewModel.italicShown = true
                            viewModel.binding.helpIcon.setImageResource(R.drawable.icon_tool_visible_selected)
                        } else {
                            viewModel.italicShown = false
                            viewModel.binding.helpIcon.setImageResource(R.drawable.icon_tool_visible)
                        }
                        // progress is scaled by 100 and truncated toward zero, so 0.456 sets the
                        // seek bar to 45.
                        val currentProgress = (viewModel.textStyle.progress * 100).toInt()
                        viewModel.binding.wbSeek.progress = currentProgress
                        viewModel.viewModel.progressVisible.setValue(false)
                    }
                }
            }

            21 -> {
                // This resets the text color to opaque black and always marks the style changed,
                // even when it was already black.
                viewModel.viewModel.styleData.setValue(viewModel.textStyle.copy(textColor = Color.BLACK))
                viewModel.viewModel.styleChanged.setValue(true)
            }

            22 -> {
                viewModel.viewModel.inputDialogEvent.setValue(true)
            }

            23 -> {
                // Branches 23 and 26 use the outline panel's reset rather than the shadow panel's,
                // then show their own row and highlight its label.
                viewModel.resetOutlinePanel()
                viewModel.binding.soundRow.show()
                viewModel.binding.isoText.setTextColor(viewModel.highlightColor)
            }

            24 -> {
                viewModel.showDialog(colorType = InterFanManager.STROKE_COLOR)
            }

            25 -> {
                // Unlike branch 18, there is no check for an existing zero, so styleChanged is set
                // even when strokeWidth was already 0.
                viewModel.viewModel.styleData.setValue(viewModel.textStyle.copy(strokeWidth = 0f))
                viewModel.viewModel.styleChanged.setValue(true)
            }

            26 -> {
                viewModel.resetOutlinePanel()
                viewModel.binding.levelRow.show()
                viewModel.binding.wbText.setTextColor(viewModel.highlightColor)
                // strokeWidth is truncated before it is multiplied, so 2.7 becomes 2 and the label
                // shows 20, not 27.
                viewModel.binding.timerText.text = (viewModel.textStyle.strokeWidth.toInt() * 10).toString()
            }

            27 -> {
                viewModel.viewModel.inputDialogEvent.setValue(true)
            }

            28 -> {
                // The toggle reads the local isBound flag, not textStyle.shadowEnabled. If the two
                // drift apart, the first tap writes the same value the style already has; branch
                // 20 is what resyncs them.
                if (!viewModel.isBound) {
                    viewModel.binding.resetIcon.setImageResource(R.drawable.icon_tool_bound_selected)
                    viewModel.isBound = true
                    viewModel.viewModel.styleData.setValue(viewModel.textStyle.copy(shadowEnabled = true))
                } else {
                    viewModel.binding.resetIcon.setImageResource(R.drawable.icon_tool_bound)
                    viewModel.isBound = false
                    viewModel.viewModel.styleData.setValue(viewModel.textStyle.copy(shadowEnabled = false))
                }
                // This is set on both paths, so every tap counts as a change even when the two
                // taps cancel out.
                viewModel.viewModel.styleChanged.setValue(true)
            }

            else -> {
            // Like branch 28, this toggle reads its local flag, here italicShown, instead of the
            // style.
            if (!viewModel.italicShown) {
                viewModel.binding.helpIcon.setImageResource(R.drawable.icon_tool_visible_selected)
                viewModel.italicShown = true
                // italic and underline are always set together. Only italic is read back into
                // italicShown in branch 20.
                viewModel.viewModel.styleData.setValue(viewModel.textStyle.copy(italic = true, underline = true))
            } else {
                viewModel.binding.helpIcon.setImageResource(R.drawable.icon_tool_visible)
                viewModel.italicShown = false
                viewModel.viewModel.styleData.setValue(viewModel.textStyle.copy(italic = false, underline = false))
            }
            viewModel.viewModel.styleChanged.setValue(true)
        }
        }

    }
}
