/*
 * Drives a photo-editor panel with a filter picker, a filter-intensity bar and four tabs of
 * brightness, contrast, hue and saturation sliders. setupViews posts twenty presets in two
 * categories to the injected FilterDataViewModel and observes that list and the activity-scoped
 * adjustment LiveData. It also wires each seek bar to an AdjustSeekListener variant, while clicks
 * go to FilterPanelCallback variants picked by an integer. Slider values are floats shown as
 * progress = value × 200, with a label of progress − 100. The host is captured in onAttach and
 * cleared in onDetach, and resetting saturation needs it to be an EditorPhotoActivity with an
 * active bitmap.
 */
package app.brush

import app.ui.adapters.CategoryAdapter
import app.ui.adapters.FilterAdapter
import base.BaseFragment
import app.editor.EditorHost
import app.filter.primary.Filter62
import app.filter.primary.Filter63
import app.filter.primary.Filter64
import app.filter.primary.Filter65
import app.filter.primary.Filter67
import app.filter.primary.Filter68
import app.filter.primary.Filter69
import app.filter.primary.Filter71
import app.filter.primary.Filter72
import app.filter.primary.Filter74
import app.filter.secondary.Filter15
import app.filter.secondary.Filter16
import app.filter.secondary.Filter17
import app.filter.secondary.Filter18
import app.filter.secondary.Filter19
import app.filter.secondary.Filter20
import app.filter.secondary.Filter21
import app.filter.secondary.Filter22
import app.filter.secondary.Filter23
import app.filter.secondary.Filter24
import android.content.Context
import android.graphics.ColorMatrix
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import app.ui.binding.AdjustBinding
import app.ui.dialog.ProgressDialog2
import utils.ViewUtils
import utils.setOnClick
import com.brilavo.superzoomcamera.screens.editor_photo.activity.EditorPhotoActivity
import editor.model.FilterModel
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import app.viewmodel.FilterDataViewModel
import remoteconfig.data.EditorViewModel

class AdjustImageFragment : BaseFragment<AdjustBinding>() {

    /**
     * Set in onAttach only when the context implements EditorHost, and null otherwise and after
     * onDetach; resetAdjustments skips its bitmap work while it is null.
     */
    @JvmField
    var listener: EditorHost? = null
    /**
     * Holds the dialog shown by showDialog until dismissDialog clears it.
     */
    var loadingDialog: ProgressDialog2? = null
    @JvmField
    var brightness = 0.5f
    @JvmField
    var contrast = 0.5f
    @JvmField
    var hue = 0.5f
    /**
     * Starts at 1.0f rather than the midpoint, so the saturation bar opens at progress 200 with
     * label 100.
     */
    @JvmField
    var saturation = 1.0f

    /**
     * Both lateinit adapters are assigned in setupViews, and reading them earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var filterCategoryAdapter: CategoryAdapter

    val editorModel: FilterDataViewModel by inject()
    var filters: List<FilterModel> = emptyList()
    /**
     * activityViewModel scopes this model to the host activity, so the adjustment LiveData it
     * holds outlives this fragment's view.
     */
    val viewModel: EditorViewModel by activityViewModel()


    lateinit var filterAdapter: FilterAdapter

    override fun inflateBinding(): AdjustBinding {
        return AdjustBinding.inflate(layoutInflater)
    }


    /**
     * Returns saturation to 1.0f on the bar, the label, the image and the view model, then
     * attaches a fresh saturation seek listener.
     */
    fun resetAdjustments() {
        // Progress is set before the new listener is attached below, so on the call from
        // setupViews this change reaches no listener created here.
        binding.sbSaturation.progress = 200
        binding.saturationValueText.text = "100"

        listener?.let { host ->
            val activity = host as EditorPhotoActivity
            val baseBitmap = activity.getActiveBitmap()
            if (baseBitmap != null) {
                val matrix = ColorMatrix()
                // ColorMatrix.setSaturation(1f) leaves saturation unchanged, so the background
                // becomes the active bitmap run through a neutral saturation matrix.
                matrix.setSaturation(100f / 100f)
                val resetBitmap = EditorPhotoActivity.applyColorMatrix(baseBitmap, matrix)
                activity.setBackgroundBitmap(resetBitmap)
            }
        }

        saturation = 1.0f
        // Pushes the reset into the activity-scoped model, so observers, including the saturation
        // observer registered in setupViews, see 1.0f.
        viewModel.saturation.setValue(saturation)
        binding.sbSaturation.setOnSeekBarChangeListener(AdjustSeekListener(this, 4))
    }

    override fun setupViews() {
        filterAdapter = FilterAdapter()
        val categoryAdapter = CategoryAdapter(FilterPanelCallback(this, 2))
        filterCategoryAdapter = categoryAdapter
        val recyclerView = binding.rvDataFilter
        recyclerView.adapter = filterAdapter
        binding.rvCategory.adapter = categoryAdapter
        // Built-in filter presets, grouped by their category label
        val context: Context = requireActivity()
        // postValue delivers on the main thread later, so the observer registered just below still
        // receives this list once its lifecycle is active. Each preset pairs an id with its filter
        // instance, a name string and a category string.
        editorModel.filterList.postValue(
            listOf<FilterModel>(
                FilterModel(62, context.getString(2131886191), Filter62(), context.getString(2131886345), false),
                FilterModel(63, context.getString(2131886184), Filter63(), context.getString(2131886345), false),
                FilterModel(64, context.getString(2131886189), Filter64(), context.getString(2131886345), false),
                FilterModel(65, context.getString(2131886597), Filter65(), context.getString(2131886345), false),
                FilterModel(67, context.getString(2131886219), Filter67(), context.getString(2131886345), false),
                FilterModel(68, context.getString(2131886221), Filter68(), context.getString(2131886345), false),
                FilterModel(69, context.getString(2131886223), Filter69(), context.getString(2131886345), false),
                FilterModel(71, context.getString(2131886348), Filter71(), context.getString(2131886345), false),
                FilterModel(72, context.getString(2131886307), Filter72(), context.getString(2131886345), false),
                FilterModel(74, context.getString(2131886310), Filter74(), context.getString(2131886345), false),
                FilterModel(15, context.getString(2131886282), Filter15(), context.getString(2131886320), false),
                FilterModel(16, context.getString(2131886283), Filter16(), context.getString(2131886320), false),
                FilterModel(17, context.getString(2131886284), Filter17(), context.getString(2131886320), false),
                FilterModel(18, context.getString(2131886655), Filter18(), context.getString(2131886320), false),
                FilterModel(19, context.getString(2131886656), Filter19(), context.getString(2131886320), false),
                FilterModel(20, context.getString(2131886302), Filter20(), context.getString(2131886320), false),
                FilterModel(21, context.getString(2131886613), Filter21(), context.getString(2131886320), false),
                FilterModel(22, context.getString(2131886614), Filter22(), context.getString(2131886320), false),
                FilterModel(23, context.getString(2131886236), Filter23(), context.getString(2131886320), false),
                FilterModel(24, context.getString(2131886671), Filter24(), context.getString(2131886320), false)
            )
        )
        editorModel.filterList.observe(
            viewLifecycleOwner,
            Observer(FilterPanelCallback(this, 3))
        )
        filterAdapter.listener = FilterPanelCallback(this, 4)
        binding.ivFilterReset.setOnClick(FilterPanelCallback(this, 5))
        // A missing intensity falls back to 1.0f. Intensity 1 is 100 on the bar and the label.
        val value: Number = viewModel.filterIntensity.value ?: 1.0f
        // Example: a stored intensity of 0.75f gives progress 75 and label "75"; toInt truncates,
        // so 0.756f also shows 75.
        binding.sbFilterParent.progress = (value.toFloat() * 100).toInt()
        binding.tvFilterParent.text = (value.toFloat() * 100).toInt().toString()
        // The listener is attached after the initial progress, so this seeding is not reported to
        // it.
        binding.sbFilterParent.setOnSeekBarChangeListener(AdjustSeekListener(this, 0))
        viewModel.brightness.observe(
            viewLifecycleOwner,
            Observer(FilterPanelCallback(this, 0))
        )
        viewModel.contrast.observe(
            viewLifecycleOwner,
            Observer(FilterPanelCallback(this, 6))
        )
        viewModel.hue.observe(
            viewLifecycleOwner,
            Observer(FilterPanelCallback(this, 7))
        )
        viewModel.saturation.observe(
            viewLifecycleOwner,
            Observer(FilterPanelCallback(this, 8))
        )
        // Here the listener is attached before progress is set, so the assignment on the next line
        // may be reported to it with fromUser false.
        binding.sbBrightness.setOnSeekBarChangeListener(AdjustSeekListener(this, 1))
        // Example: brightness 0.5f gives progress 100 and label "0", while 0.75f gives 150 and
        // "50".
        binding.sbBrightness.progress = (brightness * 200f).toInt()
        binding.brightnessValueText.text = ((brightness * 200f).toInt() - 100).toString()
        binding.sbContrast.setOnSeekBarChangeListener(AdjustSeekListener(this, 2))
        binding.sbContrast.progress = (contrast * 200f).toInt()
        binding.contrastValueText.text = ((contrast * 200f).toInt() - 100).toString()
        binding.sbHue.setOnSeekBarChangeListener(AdjustSeekListener(this, 3))
        binding.sbHue.progress = (hue * 200f).toInt()
        binding.hueValueText.text = ((hue * 200f).toInt() - 100).toString()

        // Runs after the other bars are set and forces saturation to 1.0f whatever it held before.
        resetAdjustments();


        // After the reset, saturation is 1.0f, so this gives progress 200 and label "100",
        // matching what resetAdjustments wrote.
        binding.sbSaturation.progress = (saturation * 200f).toInt()
        binding.saturationValueText.text = ((saturation * 200f).toInt() - 100).toString()

    }


    /**
     * Each compare, tab, apply and cancel click routes to a FilterPanelCallback variant picked by
     * its integer: 9 to 14 and 1 here.
     */
    override fun initListeners() {
        binding.ivCompare.setOnClick(FilterPanelCallback(this, 9))
        binding.llBrightness.setOnClick(FilterPanelCallback(this, 10))
        binding.llContrast.setOnClick(FilterPanelCallback(this, 11))
        binding.llHue.setOnClick(FilterPanelCallback(this, 12))
        binding.llSaturation.setOnClick(FilterPanelCallback(this, 13))
        binding.ctlApply.setOnClick(FilterPanelCallback(this, 14))
        binding.ctlCancel.setOnClick(FilterPanelCallback(this, 1))
    }


    /**
     * Hides all four slider containers, leaving the caller to show the one it needs.
     */
    fun hideSeekbars() {
        ViewUtils.hide(binding.layoutBrightness)
        ViewUtils.hide(binding.layoutContrast)
        ViewUtils.hide(binding.layoutHue)
        ViewUtils.hide(binding.layoutSaturation)
    }

    /** Opens the adjust tabs on brightness. */
    fun showAdjustPanel() {
        // Invokes the same callback variant bound to the brightness tab click, passing that tab as
        // the clicked view.
        FilterPanelCallback(this, 10)(binding.llBrightness)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is EditorHost) {
            listener = context
        }
    }

    override fun onDetach() {
        super.onDetach()
        listener = null
    }

    // Swaps each tab's icon and label color depending on whether it is the selected one
    fun updateTabSelection(selectedId: Int) {
        // Each triple ties a tab container to its icon and label, so one loop handles all four
        // tabs.
        for ((tab, icon, label) in listOf(
            Triple(binding.llBrightness, binding.ivBrightness, binding.tvBrightness),
            Triple(binding.llContrast, binding.ivContrast, binding.tvContrast),
            Triple(binding.llHue, binding.ivHue, binding.tvHue),
            Triple(binding.llSaturation, binding.ivSaturation, binding.tvSaturation)
        )) {
            val selected = tab.id == selectedId
            // Each known tab id chooses between a selected and an unselected drawable; a tab with
            // any other id keeps its icon but still gets its label color updated.
            when (tab.id) {
                2131296934 -> icon.setImageResource(if (selected) 2131165723 else 2131165722)
                2131296935 -> icon.setImageResource(if (selected) 2131165725 else 2131165724)
                2131296938 -> icon.setImageResource(if (selected) 2131165727 else 2131165726)
                2131296941 -> icon.setImageResource(if (selected) 2131165730 else 2131165729)
            }
            // requireContext throws if the fragment is not attached.
            label.setTextColor(ContextCompat.getColor(requireContext(), if (selected) 2131034150 else 2131035255))
        }
    }

    fun showDialog() {
        // The dialog is built on the host activity and shown at once.
        loadingDialog = ProgressDialog2(requireActivity()).apply {
            show()
        }
    }

    fun dismissDialog() {
        // The null check and the reset below mean a second dismissDialog call does nothing.
        loadingDialog?.dismiss()
        loadingDialog = null
    }
}
