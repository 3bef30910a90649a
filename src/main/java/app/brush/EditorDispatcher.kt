/*
 * Routes editor UI callbacks for ImageEditFragment through one function object whose constructor
 * selector picks the behavior, and p1 is cast to the type that behavior expects. Ratio, blur,
 * color and tool choices are written back both as rebuilt lists submitted to the owner's adapters
 * and as values on editorViewModel LiveData, so each selected flag and its view-model value change
 * together. Tool taps set owner.mode, and the close and apply handlers later switch on that mode.
 * Color taps that open ColorPickerDialog install another dispatcher, with selector 5 or 6, as its
 * listener, so the picked color comes back here.
 */
package app.brush

import app.ui.dialog.ColorPickerDialog
import app.editor.EditorHost
import editor.model.ColorItem
import editor.model.EditBackgroundModel
import editor.model.EditType
import editor.model.RatioModel
import com.brilavo.superzoomcamera.screens.editor_photo.activity.EditorEvent
import com.brilavo.superzoomcamera.screens.editor_photo.activity.EditorPhotoActivity
import android.graphics.Color
import android.util.Log
import android.view.View
import androidx.core.view.isVisible
import utils.gone

/**
 * selector is fixed at construction: 0 is a ratio tap, 1 a blur flag, 2 the initial color list, 3
 * and 4 color taps, 5 and 6 picker results, 7 a tool tap, 8 close, 9 apply, 10 the ratio list, and
 * any other value the tool list.
 */
class EditorDispatcher(val owner: ImageEditFragment, val selector: Int) : (Any?) -> Unit {
    override fun invoke(p1: Any?) {
        // Each branch casts p1 with as, so a payload that is not the expected type throws
        // ClassCastException instead of being ignored.
        when(selector) {
            0 -> {
                val item = p1 as RatioModel
                val selectedRatio = item.ratio
                // Every RatioModel is rebuilt rather than modified, with selected true only where
                // its ratio equals the tapped one; if two entries share the tapped ratio, both end
                // up selected.
                val newList = owner.ratioAdapter.currentList.map {
                    RatioModel(
                        ratio = it.ratio,
                        imageUnselected = it.imageUnselected,
                        imageSelected = it.imageSelected,
                        selected = it.ratio == selectedRatio
                    )
                }
                owner.ratioAdapter.submitList(newList)
                owner.editorViewModel.selectedRatio.value = selectedRatio
            }
            1 -> {
                val _strength = p1 as Boolean
                // If strength holds null, nothing changes; otherwise only BLUR entries take the
                // new flag, the others pass through unchanged, and the whole list is reassigned so
                // that observers are notified.
                owner.editorViewModel.strength.value?.let { items ->
                    val newList = items.map {
                        if (it.type == EditType.BLUR) {
                            it.copy(isSelected = _strength)
                        } else it
                    }
                    owner.editorViewModel.strength.value = newList
                }
            }
            2 -> {
                p1 as List<ColorItem>
                // Every incoming color starts unselected, so no swatch is highlighted until a tap,
                // and the adapter is attached to colorList only after the list has been submitted
                // to it.
                val newList = p1.map { it.copy(isSelected = false) }
                owner.stickerViewModel.submitList(newList)
                owner.binding.colorList.adapter = owner.stickerViewModel
            }
            3 -> {
                p1 as ColorItem
                val colorValue = p1.color
                val type = p1.type
                // Type 1 clears every highlight and sets selectedColor to null, type 2 opens the
                // picker, and any other type selects by value: tapping an item whose color is
                // Color.RED highlights every item with that color and stores it in selectedColor.
                when (type) {
                    1 -> { // Clear
                        val oldList = owner.stickerViewModel.currentList
                        val newList = oldList.map { it.copy(isSelected = false) }
                        owner.stickerViewModel.submitList(newList)
                        owner.editorViewModel.selectedColor.value = null
                    }
                    2 -> { // Custom color
                        // The picker starts at white and reports through a new dispatcher with
                        // selector 6, which highlights the entries whose color matches the picked
                        // one.
                        val dialog = ColorPickerDialog(owner.requireContext(), Color.WHITE)
                        dialog.colorChangeListener = EditorDispatcher(owner, 6)
                        dialog.show()
                    }
                    else -> { // Color value (int)
                        val oldList = owner.stickerViewModel.currentList
                        val newList = oldList.map {
                            it.copy(isSelected = (it.color == colorValue))
                        }
                        owner.stickerViewModel.submitList(newList)
                        owner.editorViewModel.selectedColor.value = colorValue
                    }
                }
            }
            // Same handling as selector 3, except that the picker's listener uses selector 5,
            // which marks the custom-color entry instead of a matching swatch.
            4 -> {
                p1 as ColorItem
                val colorValue = p1.color
                val type = p1.type
                when (type) {
                    1 -> { // Clear
                        val oldList = owner.stickerViewModel.currentList
                        val newList = oldList.map { it.copy(isSelected = false) }
                        owner.stickerViewModel.submitList(newList)
                        owner.editorViewModel.selectedColor.value = null
                    }
                    2 -> { // Custom color
                        val dialog = ColorPickerDialog(owner.requireContext(), Color.WHITE)
                        dialog.colorChangeListener = EditorDispatcher(owner, 5)
                        dialog.show()
                    }
                    else -> { // Color value (int)
                        val oldList = owner.stickerViewModel.currentList
                        val newList = oldList.map {
                            it.copy(isSelected = (it.color == colorValue))
                        }
                        owner.stickerViewModel.submitList(newList)
                        owner.editorViewModel.selectedColor.value = colorValue
                    }
                }
            }
            // Handles a color from the picker opened by selector 4: it becomes selectedColor, and
            // only entries of type 2 are marked, so the custom-color entry shows as active
            // whatever color was picked.
            5 -> {
                p1 as Int
                val selectedColor = p1
                owner.editorViewModel.selectedColor.value = selectedColor

                val oldList = owner.stickerViewModel.currentList
                val newList = oldList.map {
                    it.copy(isSelected = (it.type == 2))
                }
                owner.stickerViewModel.submitList(newList)
            }
            // Handles a color from the picker opened by selector 3: every entry whose color equals
            // the picked value is marked, so a color absent from the list leaves nothing
            // highlighted while selectedColor still holds it.
            6 -> {
                p1 as Int
                val selectedColor = p1
                owner.editorViewModel.selectedColor.value = selectedColor

                val oldList = owner.stickerViewModel.currentList
                val newList = oldList.map {
                    it.copy(isSelected = (it.color == selectedColor))
                }
                owner.stickerViewModel.submitList(newList)
            }
            7 -> {
                // Each recognized tool records itself in owner.mode before updateToolPanel runs,
                // and selectors 8 and 9 later decide what to restore from that mode.
                p1 as EditBackgroundModel
                when (p1.type) {
                    EditType.UPLOAD -> {
                        owner.mode = EditType.UPLOAD
                        owner.updateToolPanel()
                        // UPLOAD also starts the image picker at once, passing it the value
                        // returned by EditorHost.get().
                        owner.pickImageLauncher.launch(EditorHost.get())
                    }

                    EditType.BLUR -> {
                        owner.mode = EditType.BLUR
                        owner.updateToolPanel()
                    }

                    EditType.SELECT -> {
                        owner.mode = EditType.SELECT
                        owner.updateToolPanel()
                        // SELECT is the only tool that switches selectMode on; close and apply
                        // both switch it off again.
                        owner.editorViewModel.selectMode.value = true
                    }

                    EditType.COLOR -> {
                        owner.mode = EditType.COLOR
                        owner.updateToolPanel()
                    }

                    else -> {
                        // Any other type acts only when its ordinal is 4: the edit panel is hidden
                        // and the main tools return, while owner.mode is left unchanged.
                        if (p1.type.ordinal == 4) {
                            owner.binding.mainTools.isVisible = true
                            owner.binding.mainActions.isVisible = true
                            owner.binding.editPanel.isVisible = false

                            // The activity part runs only when the host is an EditorPhotoActivity;
                            // otherwise the safe cast yields null and only the fragment's own
                            // views change.
                            val activity = owner.activity as? EditorPhotoActivity
                            activity?.apply {
                                // Clearing both providers' selections and refreshing them drops
                                // any highlighted filter or effect before the fragment container
                                // is hidden and the bottom bar is shown.
                                filterPresetProvider.selected = null
                                filterPresetProvider.notifyDataSetChanged()
                                effectProvider.selected = null
                                effectProvider.notifyDataSetChanged()

                                binding.fragmentContainer.gone()
                                binding.bottomBar.isVisible = true

                                // The observer is one instance, so a later pass through this
                                // branch adds no other; the three listeners are replaced.
                                editorViewModel.items.observe(this, exportListObserver)
                                // Each listener wraps its item in the matching EditorEvent and
                                // hands it to the activity's editorViewModel.onEvent.
                                exportProvider.listener = { item ->
                                    editorViewModel.onEvent(
                                        EditorEvent.SelectExport(item)
                                    )
                                }
                                filterPresetProvider.listener = { filter ->
                                    editorViewModel.onEvent(
                                        EditorEvent.SelectFilter(
                                            filter
                                        )
                                    )
                                }
                                effectProvider.listener = { effect ->
                                    editorViewModel.onEvent(
                                        EditorEvent.SelectEffect(
                                            effect
                                        )
                                    )
                                }
                            }
                        }
                    }
                }
            }
            // Close discards edits: pending values are not copied into the committed fields,
            // unlike selector 9, and visible is set to false for every mode, including modes that
            // match no case.
            8 -> {
                p1 as View
                Log.d("TAG12345", "initView: close")

                when (owner.mode) {
                    EditType.UPLOAD -> {
                        owner.binding.mainTools.isVisible = true
                        owner.binding.mainActions.isVisible = true
                        owner.binding.editPanel.isVisible = false
                    }

                    EditType.BLUR -> {
                        owner.binding.mainTools.isVisible = true
                        owner.binding.mainActions.isVisible = true
                        owner.binding.editPanel.isVisible = false
                    }

                    EditType.SELECT -> {
                        owner.binding.mainTools.isVisible = true
                        owner.binding.mainActions.isVisible = true
                        owner.binding.editPanel.isVisible = false
                        owner.editorViewModel.selectMode.value = false
                    }

                    EditType.COLOR -> {
                        owner.binding.mainTools.isVisible = true
                        owner.binding.mainActions.isVisible = true
                        owner.binding.editPanel.isVisible = false
                        owner.hideColorPanel()
                    }

                    else -> {}
                }

                owner.editorViewModel.visible.value = false
            }
            // Apply commits edits: for BLUR, pendingBlur becomes blurLevel; for SELECT,
            // pendingStrength and pendingRatio become the live values; visible ends true for every
            // mode.
            9 -> {
                p1 as View

                when (owner.mode) {
                    EditType.UPLOAD -> {
                        owner.binding.mainTools.isVisible = true
                        owner.binding.mainActions.isVisible = true
                        owner.binding.editPanel.isVisible = false
                    }

                    EditType.BLUR -> {
                        owner.binding.mainTools.isVisible = true
                        owner.binding.mainActions.isVisible = true
                        owner.binding.editPanel.isVisible = false
                        owner.blurLevel = owner.pendingBlur
                    }

                    EditType.SELECT -> {
                        owner.binding.mainTools.isVisible = true
                        owner.binding.mainActions.isVisible = true
                        owner.binding.editPanel.isVisible = false

                        owner.editorViewModel.selectMode.value = false
                        owner.strength = owner.pendingStrength
                        owner.selectedRatio = owner.pendingRatio
                        // Strength is multiplied by 255 before the integer division by 100, so 40
                        // gives 10200/100 = 102 and 50 gives 12750/100 = 127, with the fraction
                        // dropped.
                        owner.editorViewModel.progress.value = owner.strength * 255 / 100
                    }

                    EditType.COLOR -> {
                        owner.binding.mainTools.isVisible = true
                        owner.binding.mainActions.isVisible = true
                        owner.binding.editPanel.isVisible = false
                        owner.hideColorPanel()
                    }

                    else -> {}
                }

                owner.editorViewModel.visible.value = true
            }
            // Submits the ratio list exactly as given, with no rewrite of the selection as in
            // selector 0.
            10 -> {
                p1 as List<RatioModel>
                owner.ratioAdapter.submitList(p1)
            }
            else -> {
                p1 as List<EditBackgroundModel>
                owner.toolAdapter.submitList(p1)
            }
        }
    }

    /** A tool row's tap (EffectAdapter): the tool's panel opens. */
    fun onItemSelected(item: Any?) = invoke(item)
}
