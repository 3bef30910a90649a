/*
 * Drives a text-styling panel for an editor screen: the user picks a tool from an icon list, and a
 * matching row of controls (seek bars, toggle icons, tabs) is shown while the others are hidden.
 * Every control edit reads the current TextStyle from the shared EditorViewModel, copies it with
 * one field changed, and writes the copy back to textStyleData, so edits build on each other.
 * observeViewModel feeds tool lists to the two adapters and routes editMode, rotation, spacing and
 * modeChanges updates into the panels. The views must be bound (setupViews) before any panel
 * opens.
 */
package app.brush

import android.graphics.Paint
import android.util.Log
import android.view.View
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.SeekBar
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import app.picker.FontListAdapter
import app.picker.IconListAdapter
import app.ui.binding.CameraPanelBinding
import app.ui.dialog.ColorPickerDialog
import app.ui.dialog.TextInputDialog
import base.BaseFragment
import utils.ViewUtils
import utils.ViewUtils.hide
import utils.ViewUtils.show
import edit.EditMode
import editor.toolbar.FontViewModel
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel
import remoteconfig.data.EditorViewModel
import style.TextStyle

/**
 * Lifecycle hooks come from BaseFragment; the binding is built in inflateBinding and read as
 * binding everywhere else.
 */
class TextEditFragment : BaseFragment<CameraPanelBinding>() {

    /**
     * Activity-scoped through Koin, so the style being edited is shared with other screens of the
     * same activity.
     */
    val editorModel: EditorViewModel by activityViewModel()
    /**
     * Fragment-scoped; it only supplies the tool icons and titles for the two lists.
     */
    private val fontModel: FontViewModel by viewModel()
    var isEditing = false
    /**
     * The tool last picked from the icon list; showDialog reopens this tool's panel after a colour
     * is chosen.
     */
    @JvmField
    var mode = EditMode.EDIT
    /**
     * Snapshot taken in setupViews; shutterIcon writes it back as the live style.
     */
    private var textStyle = TextStyle()
    /**
     * Lazy because requireContext only works once the fragment is attached; it is first read when
     * a panel resets its tab colours.
     */
    val textColor by lazy { ContextCompat.getColor(requireContext(), 2131034195) }
    private var isVisible = false
    var isBound = false
    /**
     * Marks the selected tab in the outline and shadow panels; the other tabs use textColor.
     */
    val highlightColor by lazy { ContextCompat.getColor(requireContext(), 2131034138) }
    /**
     * With minValue this bounds the shadow-size slider: progress 0 gives 2, progress 100 gives 25.
     */
    private val maxValue = 25f
    private val minValue = 2f

    /**
     * Feeds the tool icon list; its listener (set in initListeners) chooses the panel.
     */
    val fontAdapter: IconListAdapter by lazy { IconListAdapter() }

    /**
     * Feeds the font list; its per-item callback is replaced each time the font panel opens.
     */
    val paletteAdapter: FontListAdapter by lazy { FontListAdapter() }

    /**
     * Inflates the layout without a parent and looks up every child by ID, so a missing view fails
     * at once with a NullPointerException naming the resource, and a view of the wrong type fails
     * its cast. The arguments are positional and must stay in the constructor's order.
     */
    override fun inflateBinding(): CameraPanelBinding {
        val root = layoutInflater.inflate(2131493037, null, false)
        // Local helper so each lookup reports the missing ID by resource name rather than
        // returning null.
        fun find(id: Int): View {
            val found: View? = ViewBindings.findChildViewById(root, id)
            return found ?: throw NullPointerException(
                "Missing required view with ID: " + root.resources.getResourceName(id)
            )
        }
        // Views the binding doesn't keep are still required by the layout
        find(2131296491) as ConstraintLayout
        // The root itself is the first argument; the rest follow the constructor's parameter
        // order.
        return CameraPanelBinding(
            root as ConstraintLayout,
            find(2131296492) as ConstraintLayout,
            find(2131296493) as ConstraintLayout,
            find(2131296494) as ConstraintLayout,
            find(2131296495) as ConstraintLayout,
            find(2131296496) as ConstraintLayout,
            find(2131296497) as ConstraintLayout,
            find(2131296498) as ConstraintLayout,
            find(2131296499) as LinearLayout,
            find(2131296500) as ConstraintLayout,
            find(2131296501) as ConstraintLayout,
            find(2131296502) as ConstraintLayout,
            find(2131296503) as ConstraintLayout,
            find(2131296504) as ConstraintLayout,
            find(2131296505) as ConstraintLayout,
            find(2131296506) as ConstraintLayout,
            find(2131296507) as ConstraintLayout,
            find(2131296508) as ConstraintLayout,
            find(2131296784) as AppCompatImageView,
            find(2131296785) as AppCompatImageView,
            find(2131296786) as AppCompatImageView,
            find(2131296787) as AppCompatImageView,
            find(2131296788) as AppCompatImageView,
            find(2131296789) as AppCompatImageView,
            find(2131296790) as AppCompatImageView,
            find(2131296796) as AppCompatImageView,
            find(2131296799) as AppCompatImageView,
            find(2131296800) as AppCompatImageView,
            find(2131296805) as AppCompatImageView,
            find(2131296806) as AppCompatImageView,
            find(2131296807) as AppCompatImageView,
            find(2131296843) as AppCompatImageView,
            find(2131296846) as AppCompatImageView,
            find(2131296847) as AppCompatImageView,
            find(2131296851) as AppCompatImageView,
            find(2131296852) as AppCompatImageView,
            find(2131296853) as AppCompatImageView,
            find(2131296854) as AppCompatImageView,
            find(2131296855) as AppCompatImageView,
            find(2131297110) as SeekBar,
            find(2131297111) as SeekBar,
            find(2131297112) as SeekBar,
            find(2131297113) as SeekBar,
            find(2131297133) as RecyclerView,
            find(2131297137) as RecyclerView,
            find(2131297222) as SeekBar,
            find(2131297223) as SeekBar,
            find(2131297224) as SeekBar,
            find(2131297225) as SeekBar,
            run {
                // run yields only its last expression, so the first two lookups in each such block
                // are checked for presence and then dropped.
                find(2131297410) as TextView
                find(2131297411) as TextView
                find(2131297412) as TextView
            },
            find(2131297413) as TextView,
            run {
                find(2131297414) as TextView
                find(2131297415) as TextView
                find(2131297416) as TextView
            },
            find(2131297417) as TextView,
            run {
                find(2131297418) as TextView
                find(2131297419) as TextView
                find(2131297420) as TextView
            },
            find(2131297453) as TextView,
            find(2131297454) as TextView,
            find(2131297455) as TextView,
            find(2131297456) as TextView,
            find(2131297464) as TextView,
            find(2131297465) as TextView,
            find(2131297540),
            find(2131297541),
            find(2131297542),
            run {
                // Here the block yields the uncast View of its last lookup, while the LinearLayout
                // above is only checked.
                find(2131297544) as LinearLayout
                find(2131297545)
            },
            find(2131297546),
            run {
                find(2131297547) as LinearLayout
                find(2131297548)
            }
        )
    }

    /**
     * Takes a copy so later edits to the live style do not alter the snapshot; with no value yet,
     * the snapshot stays a default TextStyle.
     */
    override fun setupViews() {
        editorModel.textStyleData.value?.let { textStyle = it.copy() }
        binding.iconList.adapter = fontAdapter
        binding.modeList.adapter = paletteAdapter
        // The font adapter is also handed its RecyclerView, which the icon adapter is not.
        paletteAdapter.recyclerView = binding.modeList
    }

    /**
     * Starts both loads, then observes their results; each later update refills the adapters.
     */
    override fun observeViewModel() {
        fontModel.loadToolItems(requireActivity())
        fontModel.loadToolTitles(requireActivity())
        fontModel.toolItems.observe(this) { fontAdapter.updateIcons(it) }
        fontModel.toolTitles.observe(this) { paletteAdapter.updateTitles(it) }
        // Only true collapses the panels; false and null leave them as they are.
        editorModel.modeChanges.observe(this) { if (it == true) hideAllPanels() }
        // Shows spacing as a whole percent with a floor of 1: null becomes 0.5 and shows 50, 0.237
        // shows 23, 0.004 shows 1.
        editorModel.spacing.observe(this) {
            binding.flashText.text = ((it ?: 0.5f) * 100).toInt().coerceAtLeast(1).toString()
        }
        // Each edit-mode change from the view model opens that tool's panel, just as a click in
        // the icon list does.
        editorModel.editMode.observe(this) { bindPanel(it) }
        // The rotation slider writes raw progress to editorModel.rotation; this observer is what
        // moves it into the style.
        editorModel.rotation.observe(this) {
            if (it != null) editorModel.textStyleData.value = getTextStyle().copy(rotation = it)
        }
    }

    override fun initListeners() {
        // A click stores the tool first, so a later showDialog reopens the same panel.
        fontAdapter.listener = { item: EditMode ->
            mode = item
            bindPanel(item)
        }
        // Restores the style captured when the views were set up
        ViewUtils.setOnClick(binding.shutterIcon) { editorModel.textStyleData.value = textStyle }
        // Closes the main panels only; the sub-rows each panel resets itself are left as they
        // were.
        ViewUtils.setOnClick(binding.soundIcon) { hideAllPanels() }
    }

    /**
     * Puts all three alignment icons back to their plain images; callers then set the image of the
     * chosen one.
     */
    fun updateToolIcons() {
        binding.zoomIcon.setImageResource(2131165738)
        binding.flashIcon.setImageResource(2131165736)
        binding.timerIcon.setImageResource(2131165740)
    }

    /**
     * Falls back to a fresh default when the view model holds no style, so edits made before any
     * style exists start from defaults.
     */
    fun getTextStyle(): TextStyle = editorModel.textStyleData.value ?: TextStyle()

    /**
     * Hides both outline sub-rows and clears both tab colours; callers then show one row and
     * highlight its tab.
     */
    fun resetOutlinePanel() {
        hide(binding.soundRow)
        hide(binding.levelRow)
        binding.isoText.setTextColor(textColor)
        binding.wbText.setTextColor(textColor)
    }

    /**
     * Same pattern for the shadow panel's four tabs and their rows.
     */
    fun resetShadowPanel() {
        hide(binding.optionsBar)
        hide(binding.shutterRow)
        hide(binding.modeRow)
        hide(binding.wbRow)
        binding.ratioText.setTextColor(textColor)
        binding.gridText.setTextColor(textColor)
        binding.filterText.setTextColor(textColor)
        binding.exposureText.setTextColor(textColor)
    }

    /**
     * Dispatches on the ordinal, not the constant, so reordering EditMode changes which panel
     * opens. Most branches do nothing when the fragment is detached. Each call sets its listeners
     * again, replacing those from the last call.
     */
    fun bindPanel(mode: EditMode) {
        when (mode.ordinal) {
            // Opens a dialog seeded with the current text; a confirmed entry replaces only the
            // text. Panels close at once without waiting for the dialog.
            0 -> {
                val d = getTextStyle().text
                TextInputDialog(d, requireActivity(), { }) { text ->
                    editorModel.textStyleData.value = getTextStyle().copy(text = text)
                }.show()
                hideAllPanels()
            }
            // The selected list position is stored directly as fontIndex.
            1 -> {
                if (context != null) {
                    Log.d("TAG", "bindView:EVENT_NAME_CREATE_FONT_TEXT_CHOOSE")
                }
                hideAllPanels()
                show(binding.exposureRow)
                paletteAdapter.binding = { position: Int ->
                    editorModel.textStyleData.value = getTextStyle().copy(fontIndex = position)
                }
            }
            // Delegates to bindAlphaPanel, which drives the spacing slider.
            2 -> {
                if (context != null) {
                    Log.d("TAG", "bindView:EVENT_NAME_CREATE_SIZE_TEXT_CHOOSE")
                }
                bindAlphaPanel()
            }
            // Each toggle reads the style at click time, so repeated clicks flip bold, italic or
            // underline back and forth.
            3 -> if (context != null) {
                hideAllPanels()
                show(binding.filterRow)
                ViewUtils.setOnClick(binding.modeIcon) {
                    editorModel.textStyleData.value = getTextStyle().copy(isBold = !getTextStyle().isBold)
                }
                ViewUtils.setOnClick(binding.wbIcon) {
                    editorModel.textStyleData.value = getTextStyle().copy(isItalic = !getTextStyle().isItalic)
                }
                ViewUtils.setOnClick(binding.isoIcon) {
                    editorModel.textStyleData.value = getTextStyle().copy(isUnderline = !getTextStyle().isUnderline)
                }
            }
            // Example: rotation 90 gives (450/720)*100 = 62.5, shown as 62; moving back, 62 maps
            // to 62/100*720-360 = 86.4, stored as 86.
            4 -> if (context != null) {
                hideAllPanels()
                show(binding.flashRow)
                // Maps the -360..360 range onto the 0..100 seek bar
                val v = ((getTextStyle().rotation + 360.0f) / 720.0f * 100.0f).toInt().coerceIn(0, 100)
                binding.zoomSeek.progress = v
                binding.zoomSeek.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
                    override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                        // The fromUser check stops the progress set just above from writing a
                        // rotation back.
                        if (fromUser) {
                            val mapped = (progress / 100f * 720f - 360f).toInt()
                            editorModel.textStyleData.value = getTextStyle().copy(rotation = mapped)
                        }
                    }

                    override fun onStartTrackingTouch(seekBar: SeekBar?) {}

                    override fun onStopTrackingTouch(seekBar: SeekBar?) {}
                })
            }
            // rot is captured when the panel opens, so moreIcon always writes the negative of that
            // opening value: opened at 30, every click sets -30.
            5 -> if (context != null) {
                hideAllPanels()
                show(binding.gyroRow)
                val rot = getTextStyle().rotation
                ViewUtils.setOnClick(binding.resetIcon) {
                    editorModel.textStyleData.value = getTextStyle().copy(rotation = 0)
                }
                ViewUtils.setOnClick(binding.moreIcon) {
                    editorModel.textStyleData.value = getTextStyle().copy(rotation = -rot)
                }
                ViewUtils.setOnClick(binding.helpIcon) { hideAllPanels() }
            }
            // A style with shadow colour 0 and radius 0 is given a starting colour and radius 2,
            // the slider is set to 20 (radius times 10) and shadowEnabled is switched on.
            // Otherwise the slider shows the current radius, e.g. 3.5 shows 35.
            6 -> if (context != null) {
                hideAllPanels()
                resetOutlinePanel()
                show(binding.previewRow)
                show(binding.soundRow)
                binding.isoText.setTextColor(highlightColor)
                if (getTextStyle().shadowColor == 0 && getTextStyle().shadowRadius == 0f) {
                    editorModel.textStyleData.value = getTextStyle().copy(shadowColor = -65536, shadowRadius = 2.0f)
                    binding.contrastSeek.progress = 20
                    editorModel.shadowEnabled.value = true
                } else {
                    binding.contrastSeek.progress = (getTextStyle().shadowRadius * 10).toInt()
                }
                // Re-selecting the first tab restores the state this branch opened with.
                ViewUtils.setOnClick(binding.isoText) {
                    resetOutlinePanel()
                    show(binding.soundRow)
                    binding.isoText.setTextColor(highlightColor)
                }
                // Clears both shadow fields and the enabled flag, which is the state that seeds
                // the defaults on the next opening.
                ViewUtils.setOnClick(binding.closeIcon) {
                    editorModel.textStyleData.value = getTextStyle().copy(shadowColor = 0, shadowRadius = 0f)
                    editorModel.shadowEnabled.value = false
                    hideAllPanels()
                }
                ViewUtils.setOnClick(binding.okIcon) { hideAllPanels() }
                ViewUtils.setOnClick(binding.wbText) {
                    resetOutlinePanel()
                    show(binding.levelRow)
                    binding.wbText.setTextColor(highlightColor)
                }
                binding.contrastSeek.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
                    override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                        // Inverse of the mapping above: progress 35 stores a radius of 3.5.
                        if (fromUser) editorModel.textStyleData.value = getTextStyle().copy(shadowRadius = (progress / 10f))
                    }

                    override fun onStartTrackingTouch(seekBar: SeekBar?) {}

                    override fun onStopTrackingTouch(seekBar: SeekBar?) {}
                })
                ViewUtils.setOnClick(binding.previewIcon) { hideAllPanels() }
            }
            // The when covers all three Paint.Align values, so exactly one icon is marked as
            // selected after the reset.
            7 -> if (context != null) {
                Log.d("TAG", "bindView:EVENT_NAME_CREATE_ALIGN_TEXT_CHOOSE")
                hideAllPanels()
                show(binding.zoomRow)
                updateToolIcons()
                when (getTextStyle().align) {
                    Paint.Align.LEFT -> binding.zoomIcon.setImageResource(2131165737)
                    Paint.Align.RIGHT -> binding.timerIcon.setImageResource(2131165739)
                    Paint.Align.CENTER -> binding.flashIcon.setImageResource(2131165735)
                }
                // Each alignment click repeats the reset-then-mark step, so only the clicked icon
                // looks selected.
                ViewUtils.setOnClick(binding.zoomIcon) {
                    updateToolIcons()
                    binding.zoomIcon.setImageResource(2131165737)
                    editorModel.textStyleData.value = getTextStyle().copy(align = Paint.Align.LEFT)
                }
                ViewUtils.setOnClick(binding.flashIcon) {
                    updateToolIcons()
                    binding.flashIcon.setImageResource(2131165735)
                    editorModel.textStyleData.value = getTextStyle().copy(align = Paint.Align.CENTER)
                }
                ViewUtils.setOnClick(binding.timerIcon) {
                    updateToolIcons()
                    binding.timerIcon.setImageResource(2131165739)
                    editorModel.textStyleData.value = getTextStyle().copy(align = Paint.Align.RIGHT)
                }
            }
            // Opens on the first of four tabs; each tab resets the others and shows its own row.
            8 -> if (context != null) {
                Log.d("TAG", "bindView:EVENT_NAME_CREATE_SHADOW_TEXT_CHOOSE")
                if (context != null) {
                    Log.d("TAG", "bindView:EVENT_NAME_CREATE_SHADOW_TEXT_ANGLE_CHOOSE")
                }
                hideAllPanels()
                resetShadowPanel()
                show(binding.ratioRow)
                show(binding.optionsBar)
                binding.ratioText.setTextColor(highlightColor)
                ViewUtils.setOnClick(binding.ratioText) {
                    resetShadowPanel()
                    show(binding.optionsBar)
                    binding.ratioText.setTextColor(highlightColor)
                }
                ViewUtils.setOnClick(binding.gridText) {
                    resetShadowPanel()
                    show(binding.shutterRow)
                    binding.gridText.setTextColor(highlightColor)
                }
                ViewUtils.setOnClick(binding.filterText) {
                    resetShadowPanel()
                    show(binding.modeRow)
                    binding.filterText.setTextColor(highlightColor)
                }
                ViewUtils.setOnClick(binding.exposureText) {
                    resetShadowPanel()
                    show(binding.wbRow)
                    binding.exposureText.setTextColor(highlightColor)
                }
                // The four direction icons move the shadow by shadowSize along one axis and zero
                // the other; a negative dy is upward on the Android canvas.
                ViewUtils.setOnClick(binding.ratioIcon) {
                    val offset = getTextStyle().shadowSize
                    editorModel.textStyleData.value = getTextStyle().copy(shadowDx = 0f, shadowDy = -offset)
                }
                ViewUtils.setOnClick(binding.exposureIcon) {
                    val offset = getTextStyle().shadowSize
                    editorModel.textStyleData.value = getTextStyle().copy(shadowDx = 0f, shadowDy = offset)
                }
                ViewUtils.setOnClick(binding.filterIcon) {
                    val offset = getTextStyle().shadowSize
                    editorModel.textStyleData.value = getTextStyle().copy(shadowDx = offset, shadowDy = 0f)
                }
                ViewUtils.setOnClick(binding.gridIcon) {
                    val offset = getTextStyle().shadowSize
                    editorModel.textStyleData.value = getTextStyle().copy(shadowDx = -offset, shadowDy = 0f)
                }
                binding.shutterSeek.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
                    override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                        if (fromUser) {
                            // Example: progress 50 gives 2 + 23*50/100 = 13.5.
                            val shadowSize = minValue + (maxValue - minValue) * progress / 100f
                            editorModel.textStyleData.value = getTextStyle().copy(shadowSize = shadowSize)
                            binding.titleText.text = progress.toString()
                        }
                    }

                    override fun onStartTrackingTouch(seekBar: SeekBar?) {}

                    override fun onStopTrackingTouch(seekBar: SeekBar?) {}
                })
                // Inverse of the slider mapping: a size of 13.5 gives (11.5/23)*100 = 50.
                // ProgressBar keeps progress within its range, so a size below 2 sets 0.
                val size = ((getTextStyle().shadowSize - minValue) / (maxValue - minValue)) * 100.0f
                binding.shutterSeek.progress = size.toInt()
                // Read back from the bar so the label shows the value the bar actually kept.
                binding.titleText.text = binding.shutterSeek.progress.toString()
                // These two icons only flip the enabled flag; the stored offsets and size stay
                // unchanged.
                ViewUtils.setOnClick(binding.levelIcon) { editorModel.shadowEnabled.value = false }
                ViewUtils.setOnClick(binding.gyroIcon) { editorModel.shadowEnabled.value = true }
                ViewUtils.setOnClick(binding.focusIcon) { hideAllPanels() }
                binding.sharpnessSeek.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
                    override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                        // Example: progress 40 gives 255*0.4 = 102.
                        if (fromUser) editorModel.textStyleData.value = getTextStyle().copy(shadowAlpha = (255 * (progress / 100f)).toInt())
                    }

                    override fun onStartTrackingTouch(seekBar: SeekBar?) {}

                    override fun onStopTrackingTouch(seekBar: SeekBar?) {}
                })
                val bar: ProgressBar = binding.sharpnessSeek
                // Inverse mapping: an alpha of 102 shows 40 on the bar and on the label.
                val alphaRatio = getTextStyle().shadowAlpha / 255f
                val percent = 100f
                bar.progress = (alphaRatio * percent).toInt()
                binding.hintText.text = (getTextStyle().shadowAlpha / 255f * percent).toInt().toString()
            }
            // This panel only echoes slider progress in its label; nothing is written to the view
            // model.
            9 -> if (context != null) {
                Log.d("TAG", "bindView:EVENT_NAME_CREATE_OPACITY_TEXT_CHOOSE")
                hideAllPanels()
                show(binding.timerRow)
                val progress = binding.focusSeek.progress
                binding.valueText.text = progress.toString()
                binding.focusSeek.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
                    override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                        if (fromUser) binding.valueText.text = progress.toString()
                    }

                    override fun onStartTrackingTouch(seekBar: SeekBar?) {}

                    override fun onStopTrackingTouch(seekBar: SeekBar?) {}
                })
            }
            // Delegates to bindRotationPanel, which writes through editorModel.rotation rather
            // than the style.
            10 -> if (context != null) {
                Log.d("TAG", "bindView:EVENT_NAME_CREATE_ROTATION_TEXT_CHOOSE")
                bindRotationPanel()
            }
            11 -> if (context != null) {
                Log.d("TAG", "bindView:EVENT_NAME_CREATE_SPACING_TEXT_CHOOSE")
                hideAllPanels()
                show(binding.focusRow)
                // Maps spacing -0.2..0.2 onto the 0..100 seek bar
                val v = ((getTextStyle().spacing / 0.4f + 0.5f).coerceIn(0.0f, 1.0f) * 100).toInt()
                binding.spacingSeek.progress = v
                binding.spacingSeek.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
                    override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                        if (fromUser) {
                            // Example: progress 75 gives (0.75-0.5)*0.4 = 0.1, and progress 0
                            // gives -0.2.
                            val mapped = (progress / 100f - 0.5f) * 0.4f
                            editorModel.textStyleData.value = getTextStyle().copy(spacing = mapped)
                        }
                    }

                    override fun onStartTrackingTouch(seekBar: SeekBar?) {}

                    override fun onStopTrackingTouch(seekBar: SeekBar?) {}
                })
            }
            else -> throw NoWhenBranchMatchedException()
        }
    }

    /**
     * Each colour chosen in the dialog is stored in the field that matches colorType. The panel of
     * the stored mode is then rebuilt so its controls reflect the new style.
     */
    fun showDialog(colorType: ColorTarget) {
        val dlg = ColorPickerDialog(requireContext(), -1)
        dlg.colorChangeListener = { color: Int ->
            editorModel.textStyleData.value = when (colorType) {
                ColorTarget.TEXT_COLOR -> getTextStyle().copy(textColor = color)
                ColorTarget.TEXT_SHADOW_COLOR -> getTextStyle().copy(shadowColor = color)
                ColorTarget.STROKE_COLOR -> getTextStyle().copy(strokeColor = color)
            }
            bindPanel(mode)
        }
        dlg.show()
    }

    /**
     * Hides the eleven top-level panel rows. The sub-rows and tabs inside the outline and shadow
     * panels are left alone until their reset methods run.
     */
    fun hideAllPanels() {
        hide(binding.exposureRow)
        hide(binding.isoRow)
        hide(binding.filterRow)
        hide(binding.flashRow)
        hide(binding.gyroRow)
        hide(binding.previewRow)
        hide(binding.zoomRow)
        hide(binding.ratioRow)
        hide(binding.timerRow)
        hide(binding.gridRow)
        hide(binding.focusRow)
    }

    /**
     * The slider is not moved to the current rotation when the panel opens. Each user move sends
     * raw progress to editorModel.rotation, and the rotation observer copies it into the style.
     */
    fun bindRotationPanel() {
        hideAllPanels()
        show(binding.gridRow)
        binding.rotationSeek.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                if (fromUser) editorModel.rotation.value = progress
            }

            override fun onStartTrackingTouch(seekBar: SeekBar?) {}

            override fun onStopTrackingTouch(seekBar: SeekBar?) {}
        })
    }

    /**
     * Writes progress/100 into editorModel.spacing, whose observer updates the percent label; the
     * listener is set before the initial progress, so that programmatic set is ignored through
     * fromUser.
     */
    fun bindAlphaPanel() {
        hideAllPanels()
        show(binding.isoRow)
        binding.isoSeek.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                if (fromUser) editorModel.spacing.value = progress / 100f
            }

            override fun onStartTrackingTouch(seekBar: SeekBar?) {}

            override fun onStopTrackingTouch(seekBar: SeekBar?) {}
        })
        // Null spacing shows 50. A spacing of 0.004 sets the bar to 0 but the label to 1 because
        // of the floor.
        val v = ((editorModel.spacing.value ?: 0.5f) * 100).toInt()
        binding.isoSeek.progress = v
        binding.flashText.text = v.coerceAtLeast(1).toString()
    }

    /** The screen's view model under the list handlers' names. */
    fun getViewModel(): EditorViewModel = editorModel

    /**
     * Without the JVM name this getter would clash with the getViewModel function above, since
     * both compile to getViewModel().
     */
    @get:JvmName("editorViewModel")
    val viewModel: EditorViewModel
        get() = editorModel

    /** The font model, as the colour handler reads it. */
    val fontModelLazy: Lazy<FontViewModel>
        get() = lazyOf(fontModel)

    /** Opens the panel of a tool (bindPanel), under the tool bar handler's name. */
    fun showEditMode(mode: EditMode) = bindPanel(mode)

    /** The selected tool, under the tool bar handler's name. */
    var currentMode: EditMode
        get() = mode
        set(value) { mode = value }

    /**
     * Returns the same lazy icon-list adapter the tool list uses, so its listener is shared.
     */
    fun getTextAdapter(): IconListAdapter = fontAdapter

    /** The style as it was when the panel opened (restored by the panel's reset). */
    val initialStyle: TextStyle
        get() = textStyle

    /** Whether the italic-and-underline toggle is on. */
    var italicShown = false
}

/** The style being edited, as the text panel's handler reads it. */
val TextEditFragment.textStyle: TextStyle
    get() = getTextStyle()
