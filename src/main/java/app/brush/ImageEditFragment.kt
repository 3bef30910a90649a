/*
 * Runs the image-edit screen as a fragment. It inflates the layout and checks every required child
 * view, then fills the ratio, tool and colour/sticker lists by posting fixed lists to LiveData and
 * observing them. The shared editorViewModel drives updateToolPanel, which shows one panel set per
 * mode and wires the sliders. Those sliders write blurLevel and strength, which handleDone and the
 * pending getters read back. Choices reach the parent through fragment results on
 * parentFragmentManager, after which the fragment removes itself or pops the back stack.
 */
package app.brush

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.SeekBar
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.os.bundleOf
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings
import androidx.activity.result.contract.ActivityResultContracts
import com.brilavo.superzoomcamera.R
import app.ui.adapters.EffectAdapter
import app.ui.adapters.ImageChoiceAdapter
import app.ui.adapters.RatioAdapter
import app.ui.binding.EditorBinding
import base.BaseFragment
import editor.model.ColorItem
import editor.model.EditBackgroundModel
import editor.model.EditType
import editor.model.RatioModel
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import ratio.AspectRatio
import remoteconfig.data.EditorViewModel
import remoteconfig.data.StickerViewModel
import util.onSingleClick

class ImageEditFragment :
    BaseFragment<EditorBinding>() {

    /**
     * Starts as UPLOAD and is replaced by each value of editModeChanges. Its ordinal picks the
     * branch in updateToolPanel, and its name goes out as "edit_mode" in handleDone.
     */
    var mode: EditType = EditType.UPLOAD

    /**
     * Set to the clicked position by the tool list's item click and sent as "selected_index" on
     * done. It stays 0 if no tool is ever clicked.
     */
    var selectedToolIndex = 0
    /**
     * Strength slider position, 0..100. It starts at 100, so the slider first opens at its
     * maximum, and it is read back through pendingStrength.
     */
    var strength = 100
    /**
     * Sent unchanged as "strength_predefined" in the done result.
     */
    private var predefinedStrengthValue = 0
    var selectedStickerIndex = -1
    /**
     * Blur slider position, 0..100. Because it lives on the fragment rather than the view,
     * reopening the blur panel restores both the slider and its label.
     */
    var blurLevel = 0
    private var selectedColor: Int? = null

    /**
     * Scoped to the activity through Koin, so other fragments of the same activity see the same
     * LiveData values.
     */
    val editorViewModel: EditorViewModel by activityViewModel()

    /**
     * PickVisualMedia yields null when the user picks nothing; in that case nothing runs and this
     * screen stays open. On a pick, the Uri goes to the parent manager as a string under
     * "picked_image".
     */
    val pickImageLauncher = registerForActivityResult(
        ActivityResultContracts.PickVisualMedia()
    ) { result ->
        result?.let {
            parentFragmentManager.setFragmentResult(
                "picked_image",
                bundleOf("uri" to it.toString())
            )
            // Pops only after the result is set, so a listener registered for "picked_image" on
            // the parent manager gets the value.
            parentFragmentManager.popBackStack()
        }
    }

    /**
     * Built on first access and then kept for the life of the fragment object, so the adapters
     * outlive a destroyed and recreated view.
     */
    val ratioAdapter by lazy {
        RatioAdapter()
    }

    val toolAdapter by lazy {
        EffectAdapter()
    }

    val stickerAdapter by lazy {
        ImageChoiceAdapter()
    }

    /**
     * Resolved from Koin; its stickers LiveData is what feeds the colour/sticker grid.
     */
    private val stickersModel: StickerViewModel by inject()

    override fun setupListeners() {
        // Redraws every ratio row first, then hands the clicked item to an EditorDispatcher bound
        // to this fragment with code 0.
        ratioAdapter.onItemClick = {
            ratioAdapter.notifyDataSetChanged()
            EditorDispatcher(this, 0).invoke(it)
        }
        // The tool list has two hooks: this dispatcher listener with code 7, and the onItemClick
        // below, which only records the position.
        toolAdapter.listener = EditorDispatcher(this, 7)
        // A swatch of the colour grid colours the background (clear and picker entries included).
        stickerAdapter.onItemClick = EditorDispatcher(this, 3)
        // Only stores the index for handleDone; the tool's action itself goes through the listener
        // set above.
        toolAdapter.onItemClick = { position ->
            selectedToolIndex = position
        }
    }

    /**
     * Inflates with a null root and attachToRoot false, so the view is not attached here; the
     * fragment's container adds it later.
     */
    override fun inflateBinding(): EditorBinding {
        val view = layoutInflater.inflate(R.layout.fragment_image_edit, null, false)
        // id always names the lookup in progress. Each success moves it to the next view, and
        // return@run leaves the block at the first missing view with id still set to that view.
        var id = R.id.ratio_panel
        // Looks up every required child; the last id tried names the missing view
        run {
            val ratioPanel = ViewBindings.findChildViewById<View>(view, id) as ConstraintLayout? ?: return@run
            id = R.id.crop_panel
            val cropPanel = ViewBindings.findChildViewById<View>(view, id) as ConstraintLayout? ?: return@run
            id = R.id.blur_panel
            val blurPanel = ViewBindings.findChildViewById<View>(view, id) as ConstraintLayout? ?: return@run
            id = R.id.top_bar
            // top_bar, size_slider, blur_label and strength_label are only checked for presence;
            // they are not passed to EditorBinding.
            ViewBindings.findChildViewById<View>(view, id) as ConstraintLayout? ?: return@run
            id = R.id.close_button
            val closeButton = ViewBindings.findChildViewById<View>(view, id) as ImageView? ?: return@run
            id = R.id.done_button
            val doneButton = ViewBindings.findChildViewById<View>(view, id) as ImageView? ?: return@run
            id = R.id.preview_image
            val previewImage = ViewBindings.findChildViewById<View>(view, id) as ImageView? ?: return@run
            id = R.id.mode_icon
            val modeIcon = ViewBindings.findChildViewById<View>(view, id) as RecyclerView? ?: return@run
            id = R.id.tool_list
            val toolList = ViewBindings.findChildViewById<View>(view, id) as RecyclerView? ?: return@run
            id = R.id.ratio_list
            val ratioList = ViewBindings.findChildViewById<View>(view, id) as RecyclerView? ?: return@run
            id = R.id.blur_slider
            val blurSlider = ViewBindings.findChildViewById<View>(view, id) as SeekBar? ?: return@run
            id = R.id.strength_slider
            val strengthSlider = ViewBindings.findChildViewById<View>(view, id) as SeekBar? ?: return@run
            id = R.id.size_slider
            ViewBindings.findChildViewById<View>(view, id) as SeekBar? ?: return@run
            id = R.id.blur_value_text
            val blurValueText = ViewBindings.findChildViewById<View>(view, id) as TextView? ?: return@run
            id = R.id.blur_label
            ViewBindings.findChildViewById<View>(view, id) as TextView? ?: return@run
            id = R.id.strength_value_text
            val strengthValueText = ViewBindings.findChildViewById<View>(view, id) as TextView? ?: return@run
            id = R.id.strength_label
            ViewBindings.findChildViewById<View>(view, id) as TextView? ?: return@run
            id = R.id.title_text
            val titleText = ViewBindings.findChildViewById<View>(view, id) as TextView? ?: return@run
            // Reached only when every lookup succeeded; it returns from inflateBinding itself and
            // skips the throw below.
            return EditorBinding(
                view as ConstraintLayout, ratioPanel, cropPanel, blurPanel,
                closeButton, doneButton, previewImage, modeIcon, toolList, ratioList,
                blurSlider, strengthSlider, blurValueText, strengthValueText, titleText
            )
        }
        // Example: if blur_panel is absent, id was set to R.id.blur_panel just before its lookup,
        // so the message names that resource.
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    override fun setupViews() {
        // Both handlers end by removing this fragment; only done also sets a result first.
        binding.closeButton.onSingleClick { handleClose() }
        binding.doneButton.onSingleClick { handleDone() }

        // ORIGINAL is the only entry created selected, so the ratio list opens with it marked.
        val ratioList = listOf<RatioModel>(
            RatioModel(AspectRatio.ORIGINAL, R.drawable.original, R.drawable.ic_photo_size_select_small_24px, selected = true),
            RatioModel(AspectRatio.RATIO_1_1, R.drawable.ratio_1_1, R.drawable.fit_width_1_1, false),
            RatioModel(AspectRatio.RATIO_2_3, R.drawable.ratio_2_3, R.drawable.fit_width_2_3, false),
            RatioModel(AspectRatio.RATIO_3_4, R.drawable.ratio_3_4, R.drawable.fit_width_3_4, false),
            RatioModel(AspectRatio.RATIO_4_3, R.drawable.ratio_4_3, R.drawable.fit_width_4_3, false),
            RatioModel(AspectRatio.RATIO_9_16, R.drawable.ratio_9_16, R.drawable.fit_width_9_16, false),
            RatioModel(AspectRatio.RATIO_16_9, R.drawable.ratio_16_9, R.drawable.fit_width_16_9, false)
        )
        // postValue sets the value later on the main thread. The observer registered below still
        // gets it, because LiveData delivers the latest value once the owner is active.
        editorViewModel.ratios.postValue(ratioList)
        binding.ratioList.adapter = ratioAdapter
        // Bound to viewLifecycleOwner, so the observer is removed with the view. The it!! throws
        // if a null list is ever posted.
        editorViewModel.ratios.observe(viewLifecycleOwner) {
            ratioAdapter.setItems(it!!)
        }

        // Every tool entry starts unselected; the same post-then-observe pattern as the ratios
        // follows.
        val toolList = listOf<EditBackgroundModel>(
            EditBackgroundModel(EditType.BLUR, R.string.blur_background, R.drawable.blur_circular, false),
            EditBackgroundModel(EditType.UPLOAD, R.string.upload, R.drawable.upload, false),
            EditBackgroundModel(EditType.SELECT, R.string.select, R.drawable.photo_size_select_large, false),
            EditBackgroundModel(EditType.COLOR, R.string.color, R.drawable.format_color_fill, false),
            EditBackgroundModel(EditType.TEMPLATE, R.string.template, R.drawable.mobile_layout, false)
        )
        editorViewModel.editTypes.postValue(toolList)
        binding.toolList.adapter = toolAdapter
        editorViewModel.editTypes.observe(viewLifecycleOwner) {
            toolAdapter.submitList(it!!)
        }

        // Each ColorItem pairs a drawable with a background colour resource. All are created
        // unselected, so the grid opens with nothing marked.
        stickersModel.stickers.postValue(
            listOf(
                ColorItem(1, R.drawable.penguin, R.color.sticker_default_bg, isSelected = false),
                ColorItem(2, R.drawable.panda, R.color.sticker_default_bg, false),
                ColorItem(3, R.drawable.avatar_1, R.color.card_background_image_1_bg, false),
                ColorItem(4, R.drawable.avatar_2, R.color.card_background_image_2_bg, false),
                ColorItem(5, R.drawable.avatar_3, R.color.card_background_image_3_bg, false),
                ColorItem(6, R.drawable.avatar_4, R.color.card_background_image_4_bg, false),
                ColorItem(7, R.drawable.avatar_5, R.color.card_background_image_5_bg, false),
                ColorItem(8, R.drawable.avatar_6, R.color.card_background_image_6_bg, false),
                ColorItem(9, R.drawable.avatar_7, R.color.card_background_image_7_bg, false),
                ColorItem(10, R.drawable.avatar_8, R.color.card_background_image_8_bg, false),
                ColorItem(11, R.drawable.avatar_9, R.color.card_background_image_9_bg, false),
                ColorItem(12, R.drawable.avatar_10, R.color.card_background_image_10_bg, false),
                ColorItem(13, R.drawable.avatar_11, R.color.card_background_image_11_bg, false),
                ColorItem(14, R.drawable.avatar_12, R.color.card_background_image_12_bg, false),
                ColorItem(15, R.drawable.avatar_13, R.color.card_background_image_13_bg, false),
                ColorItem(16, R.drawable.avatar_14, R.color.card_background_image_14_bg, false),
                ColorItem(17, R.drawable.avatar_15, R.color.card_background_image_15_bg, false),
                ColorItem(18, R.drawable.avatar_16, R.color.card_background_image_16_bg, false),
                ColorItem(19, R.drawable.avatar_17, R.color.card_background_image_17_bg, false),
                ColorItem(20, R.drawable.avatar_18, R.color.card_background_image_18_bg, false),
                ColorItem(21, R.drawable.avatar_19, R.color.card_background_image_19_bg, false),
                ColorItem(22, R.drawable.avatar_20, R.color.card_background_image_20_bg, false),
                ColorItem(23, R.drawable.avatar_21, R.color.card_image_1_bg, false),
                ColorItem(24, R.drawable.avatar_22, R.color.card_image_2_bg, false),
                ColorItem(25, R.drawable.avatar_23, R.color.card_image_3_bg, false),
                ColorItem(26, R.drawable.avatar_24, R.color.card_image_4_bg, false),
                ColorItem(27, R.drawable.avatar_25, R.color.card_image_5_bg, false),
                ColorItem(28, R.drawable.avatar_26, R.color.card_image_6_bg, false),
                ColorItem(29, R.drawable.avatar_27, R.color.card_image_7_bg, false),
                ColorItem(30, R.drawable.avatar_28, R.color.card_image_8_bg, false),
                ColorItem(31, R.drawable.avatar_29, R.color.card_image_9_bg, false),
                ColorItem(32, R.drawable.avatar_30, R.color.card_image_10_bg, false),
                ColorItem(33, R.drawable.avatar_31, R.color.card_image_11_bg, false),
                ColorItem(34, R.drawable.avatar_32, R.color.card_image_12_bg, false),
                ColorItem(34, R.drawable.avatar_50, R.color.card_image_30_bg, false),
                ColorItem(36, R.drawable.avatar_33, R.color.card_image_13_bg, false),
                ColorItem(37, R.drawable.avatar_34, R.color.card_image_14_bg, false),
                ColorItem(38, R.drawable.avatar_35, R.color.card_image_15_bg, false),
                ColorItem(39, R.drawable.avatar_36, R.color.card_image_16_bg, false),
                ColorItem(40, R.drawable.avatar_37, R.color.card_image_17_bg, false),
                ColorItem(41, R.drawable.avatar_38, R.color.card_image_18_bg, false),
                ColorItem(42, R.drawable.avatar_39, R.color.card_image_19_bg, false),
                ColorItem(43, R.drawable.avatar_40, R.color.card_image_20_bg, false),
                ColorItem(44, R.drawable.avatar_41, R.color.card_image_21_bg, false),
                ColorItem(45, R.drawable.avatar_42, R.color.card_image_22_bg, false),
                ColorItem(46, R.drawable.avatar_43, R.color.card_image_23_bg, false),
                ColorItem(47, R.drawable.avatar_44, R.color.card_image_24_bg, false),
                ColorItem(48, R.drawable.avatar_45, R.color.card_image_25_bg, false),
                ColorItem(49, R.drawable.avatar_46, R.color.card_image_26_bg, false),
                ColorItem(50, R.drawable.avatar_47, R.color.card_image_27_bg, false),
                ColorItem(51, R.drawable.avatar_48, R.color.card_image_28_bg, false),
                ColorItem(52, R.drawable.avatar_49, R.color.card_image_29_bg, false)
            )
        )

        stickersModel.stickers.observe(viewLifecycleOwner) {
            stickerAdapter.submitList(it)
        }
        // The observer above only delivers once the lifecycle is active, and by then this adapter
        // is attached.
        binding.colorList.adapter = stickerAdapter

        // Acts only on an item already flagged selected. It marks that item in the adapter, sends
        // its colour under "color_selected", then clears every flag through refreshStickerList.
        stickerAdapter.onItemClick = { item ->
            if (item.isSelected) {
                stickerAdapter.setSelectedItem(item)
                parentFragmentManager.setFragmentResult("color_selected", bundleOf("value" to item.color))
                stickerAdapter.notifyDataSetChanged()
                refreshStickerList()
            }

        }

        // Sends the tapped item's drawable under "sticker_selected", then removes this fragment
        // with a plain transaction that leaves the back stack untouched.
        stickerAdapter.onItemClick = { item ->
            parentFragmentManager.setFragmentResult("sticker_selected", bundleOf("stickerResId" to item.imageRes))
            parentFragmentManager.beginTransaction().remove(this).commit()
        }

        // Each emitted mode is stored and the panels are rebuilt for it. The it!! throws on a null
        // value.
        editorViewModel.editModeChanges.observe(viewLifecycleOwner) {
            mode = it!!
            updateToolPanel()
        }

    }

    fun updateToolPanel() {
        // Branches follow the declaration order of EditType
        when (mode.ordinal) {
            // Shows the tool and ratio lists and hides the blur panel. The crop panel, mode icon,
            // title and ratio panel keep whatever an earlier branch set.
            0 -> {
                binding.toolList.setVisibility(View.VISIBLE)
                binding.ratioList.setVisibility(View.VISIBLE)
                binding.blurPanel.setVisibility(View.GONE)
            }

            // Blur branch: hides both lists, the crop panel and the mode icon, and shows the blur
            // and ratio panels.
            1 -> {
                binding.toolList.setVisibility(View.GONE)
                binding.ratioList.setVisibility(View.GONE)
                binding.blurPanel.setVisibility(View.VISIBLE)
                binding.modeIcon.setVisibility(View.GONE)
                binding.cropPanel.setVisibility(View.GONE)
                binding.titleText.setText(requireActivity().getString(R.string.blur_background))
                binding.ratioPanel.setVisibility(View.VISIBLE)

                // The range is set before progress, so blurLevel is applied against 0..100 rather
                // than clamped by an earlier range.
                binding.blurSlider.max = 100
                binding.blurSlider.min = 0
                binding.blurSlider.progress = blurLevel
                binding.blurValueText.setText("$blurLevel")

                // Setting a listener replaces the previous one, so re-entering this branch does
                // not stack blur listeners.
                binding.blurSlider.setOnSeekBarChangeListener(object :
                    SeekBar.OnSeekBarChangeListener {
                    override fun onProgressChanged(
                        seekBar: SeekBar?,
                        progress: Int,
                        fromUser: Boolean
                    ) {
                        // blurLevel keeps the raw 0..100 value while the view model gets a quarter
                        // of it. For example, 60 gives 15.0f and 100 gives 25.0f.
                        blurLevel = progress
                        // The canvas blurs its background with a radius of up to 25.
                        editorViewModel.ratioLevel.value = progress / 4f
                        binding.blurValueText.text = "$progress"
                    }

                    override fun onStartTrackingTouch(seekBar: SeekBar?) {}
                    override fun onStopTrackingTouch(seekBar: SeekBar?) {}
                })

            }

            // Strength branch: shows the blur and crop panels and hides the lists, the mode icon
            // and the ratio panel.
            2 -> {
                binding.toolList.setVisibility(View.GONE)
                binding.ratioList.setVisibility(View.GONE)
                binding.blurPanel.setVisibility(View.VISIBLE)
                binding.modeIcon.setVisibility(View.GONE)
                binding.cropPanel.setVisibility(View.VISIBLE)
                binding.titleText.setText(requireActivity().getString(R.string.adjust_strength))
                binding.ratioPanel.setVisibility(View.GONE)

                var selectedValue = selectedColor

                editorViewModel.strengthValue.observe(viewLifecycleOwner) { strength ->
                    selectedValue = strength
                }

                // Restores the stored strength; with the initial 100 the slider opens at its
                // maximum and the label reads "100".
                binding.strengthSlider.setMax(100)
                binding.strengthSlider.setProgress(strength)
                binding.strengthValueText.setText(strength.toString())

                // Only updates strength and its label; nothing is pushed to the view model, and
                // the value is read later through pendingStrength.
                binding.strengthSlider.setOnSeekBarChangeListener(object :
                    SeekBar.OnSeekBarChangeListener {

                    override fun onProgressChanged(
                        seekBar: SeekBar?,
                        progress: Int,
                        fromUser: Boolean
                    ) {
                        strength = progress
                        binding.strengthValueText.setText(progress.toString())
                    }

                    override fun onStartTrackingTouch(seekBar: SeekBar?) {}
                    override fun onStopTrackingTouch(seekBar: SeekBar?) {}
                })
            }

            // Choose-image branch: shows the mode icon and the blur panel, then clears every
            // selection flag in the grid.
            3 -> {
                binding.toolList.setVisibility(View.GONE)
                binding.ratioList.setVisibility(View.GONE)
                binding.blurPanel.setVisibility(View.VISIBLE)
                binding.modeIcon.setVisibility(View.VISIBLE)
                binding.cropPanel.setVisibility(View.GONE)
                binding.titleText.setText(requireActivity().getString(R.string.choose_image))
                binding.ratioPanel.setVisibility(View.GONE)
                refreshStickerList()

            }

            else -> {

            }
        }
    }

    /**
     * A plain remove transaction: it sets no result and does not pop the back stack.
     */
    private fun handleClose() {
        parentFragmentManager.beginTransaction().remove(this).commit()
    }

    /**
     * The result is set before the remove is committed, while the fragment is still attached to
     * parentFragmentManager.
     */
    private fun handleDone() {
        val bundle = Bundle().apply {
            putInt("selected_index", selectedToolIndex)
            putInt("strength_predefined", predefinedStrengthValue)
            putString("edit_mode", mode.name)
        }
        parentFragmentManager.setFragmentResult("edit_result", bundle)
        parentFragmentManager.beginTransaction().remove(this).commit()
    }

    /**
     * Builds a copy of each current item with isSelected false. Because copy returns new objects,
     * the differ's existing items are left unchanged.
     */
    fun refreshStickerList() {
        val adapter = stickerAdapter
        val updated = adapter.differ.currentList.map { item ->
            item.copy(isSelected = false)
        }
        // The new items replace the old ones, and every row is redrawn so no row keeps a stale
        // highlight.
        adapter.setItems(updated)
        adapter.notifyDataSetChanged()
    }

    /** The colour and sticker grid's adapter, as the panel's handler names it. */
    val stickerViewModel: ImageChoiceAdapter
        get() = stickerAdapter

    // Values the handler's confirm commits: the slider positions while the panel is open.
    val pendingBlur: Int
        get() = blurLevel
    /**
     * Returns the live strength slider value, which starts at 100.
     */
    val pendingStrength: Int
        get() = strength
    var selectedRatio: AspectRatio? = null
    /**
     * Reads the shared view model's current value, which is null until something sets it.
     */
    val pendingRatio: AspectRatio?
        get() = editorViewModel.selectedRatio.value

    /** Closes the colour grid. */
    fun hideColorPanel() {
        // Hides only the colour grid; the lists and panels keep their current visibility.
        binding.colorList.visibility = View.GONE
    }
}
