/*
 * Shows a full-height bottom sheet that lists the given camera sizes as labelled rows and marks
 * the one saved in settings. Tapping a row saves that width and height to shared preferences,
 * reports it through onSelect and moves the highlight, without closing the sheet. Only the close
 * button dismisses it, because cancelling and dragging are both disabled. The view binding and
 * adapter are created lazily, so they exist only once the fragment has a layoutInflater.
 */
package app.resolution

import android.content.Context
import android.os.Bundle
import android.util.Size
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.edit
import cards.IconTextAdapter
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.brilavo.superzoomcamera.databinding.ResolutionBinding
import utils.setOnClick
import models.IconItem
import models.ResolutionItem
import app.media.AppSettings
import utils.applyEdgeToEdge
import kotlin.math.abs

class ResolutionDialog(
    private val context: Context,
    private val availableSizes: List<Size>,
    private val onSelect: (ResolutionItem) -> Unit,
    private val onDismiss: () -> Unit
) : BottomSheetDialogFragment() {

    private val binding by lazy { ResolutionBinding.inflate(layoutInflater) }
    private val adapter by lazy { IconTextAdapter() }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The style must be set in onCreate, before the fragment builds its dialog, or it has no
        // effect.
        setStyle(STYLE_NORMAL, 2131951927)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = binding.root

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        dialog?.apply {
            // With cancelling and touch-outside both off, the close button and the caller are the
            // only ways to remove the sheet.
            setCancelable(false)
            setCanceledOnTouchOutside(false)
            // Bottom sheet container of the dialog
            val sheet = findViewById<View>(2131296615)
            sheet?.layoutParams?.apply { height = ViewGroup.LayoutParams.MATCH_PARENT }
            // The sheet opens fully expanded, skips the collapsed state and cannot be dragged, so
            // it cannot be swiped away either.
            BottomSheetBehavior.from(sheet!!).apply {
                state = BottomSheetBehavior.STATE_EXPANDED
                skipCollapsed = true
                isDraggable = false
            }
        }
        dialog?.window?.let { applyEdgeToEdge(it) }

        binding.btnClose.setOnClick {
            onDismiss()
            dismiss()
        }

        val currentResolution = AppSettings.getPhotoResolution(context)

        val items = availableSizes.map { size ->
            val resolutionItem = ResolutionItem(size.width, size.height)
            val width = size.width
            val height = size.height
            // The ratio is matched within 0.01 of each known value, so near-standard sensor sizes
            // still get a label. For example, 4000x3000 gives 1.333 and "4:3", while 1920x1080
            // gives 1.778 and "16:9". A ratio of 2.0 matches "18:9" first.
            val ratio = width.toFloat() / height.toFloat()
            val ratioText = when {
                width == height -> "1:1"
                abs(ratio - 4f/3f) < 0.01f -> "4:3"
                abs(ratio - 3f/2f) < 0.01f -> "3:2"
                abs(ratio - 16f/9f) < 0.01f -> "16:9"
                abs(ratio - 18f/9f) < 0.01f -> "18:9"
                abs(ratio - 2f/1f) < 0.01f -> "2:1"
                else -> ""
            }
            // A single available size is always labelled "(Full)" whatever its ratio. With no
            // ratio text the label ends in a space, which trim removes, giving for example
            // "1000x700".
            val ratioLabel = if (availableSizes.size == 1) "(Full)" else if (ratioText.isNotEmpty()) "(${ratioText})" else ""
            // A row is selected when its ResolutionItem equals the resolution currently read from
            // AppSettings.
            IconItem(
                label = "${size.width}x${size.height} $ratioLabel".trim(),
                type = resolutionItem,
                selected = (resolutionItem == currentResolution)
            )
        }

        binding.rcvResolution.adapter = adapter
        adapter.submitList(items)
        binding.rcvResolution.setHasFixedSize(true)
        binding.rcvResolution.setAnimation(null)

        adapter.onItemClick = { item ->
            val resolution = item.type
            context.getSharedPreferences("App_SharePreference", Context.MODE_PRIVATE)
                .edit {
                    // The width and height are written under the resolution key with _width and
                    // _height suffixes in one edit, which is applied when the block ends.
                    putInt("VALUE_RESOLUTION_PHOTO" + "_width", resolution.width)
                    putInt("VALUE_RESOLUTION_PHOTO" + "_height", resolution.height)
                }
            AppSettings.putBooleanPref(context, "VALUE_RESOLUTION_PHOTO" + "_IS_SELECTED", false)

            onSelect(resolution)

            val updatedItems = adapter.currentList.map {
                // The highlight is matched by label, and the label holds the width and height.
                // Distinct sizes therefore never share the highlight, but duplicate sizes in the
                // input would both be marked.
                it.copy(selected = (it.label == item.label))
            }
            adapter.submitList(updatedItems)
        }
    }
}
