/*
 * Sets up a brush editing panel: when the view is built it fills an injected brush view model with
 * a fixed list of asset-backed brushes and a fixed color palette, sets up three seek bars, and
 * hooks observers and click listeners that pass each event to DrawActionHandler with an integer
 * action code. The brush and color lists reach the handler through LiveData observers tied to the
 * view lifecycle, so they are delivered once that owner is started. settingsViewModel is scoped to
 * the activity, so its draw config and its undo, redo and visibility flags are shared with other
 * screens of that activity. setupViews must run before initListeners, because initListeners reads
 * the lateinit drawAdapter that setupViews assigns. switchTab moves between two mirror-image
 * layouts of the panel.
 */
package app.brush

import android.util.Log
import androidx.viewbinding.ViewBinding
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import com.brilavo.superzoomcamera.R
import app.ui.adapters.AssetImageAdapter
import app.ui.adapters.ImageChoiceAdapter
import base.BaseFragment
import app.ui.binding.FragmentBrushBinding
import utils.ViewUtils
import utils.setSafeOnClickListener
import drawing.ConfigDrawView
import brush.BrushType
import editor.model.Brush
import editor.model.BrushImage
import editor.model.ColorItem
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import remoteconfig.data.BrushViewModel
import remoteconfig.data.EditorViewModel

class BrushFragment : BaseFragment<FragmentBrushBinding>() {
    @JvmField
    var opacity: Int = 255
    /**
     * Used as the thickness seek bar's starting progress. That bar runs from 1 to 201, so 100 sits
     * at (100-1)/200, just under halfway along the track.
     */
    @JvmField
    var strokeWidth: Int = 100
    /**
     * The same color resource as palette entry id 2 below.
     */
    var defaultColorRes: Int = R.color.brush_default
    /**
     * Equals seekbar2's starting progress of 50 on its 0..100 range.
     */
    @JvmField
    var defaultHardness: Int = 50

    /**
     * Assigned in setupViews and read in initListeners, so reading it before setupViews throws
     * UninitializedPropertyAccessException.
     */
    lateinit var drawAdapter: AssetImageAdapter
    /**
     * Created on first access, which is the adapter assignment to brushRecycler in setupViews.
     */
    val colorAdapter by lazy { ImageChoiceAdapter() }
    /**
     * Shared with every fragment of the hosting activity and kept across fragment view recreation.
     */
    val settingsViewModel: EditorViewModel by activityViewModel()
    /**
     * Resolved from Koin on first access.
     */
    private val brushViewModel: BrushViewModel by inject()

    override fun setupViews() {
        binding.tabTitle.setSafeOnClickListener {
                // The tab view must carry a number tag, or this throws. switchTab acts only on
                // 0 and SECOND_TAB (1), so any other tag changes nothing.
                switchTab(it.tag.toString().toInt())
        }

        binding.tabDraw.setSafeOnClickListener {
                switchTab(it.tag.toString().toInt())
        }

        // A fresh adapter for each view setup, so a recreated view does not keep the previous
        // adapter's click callback.
        drawAdapter = AssetImageAdapter()
        // fails when the fragment is no longer attached
        requireActivity()
        // Assigning value directly requires the main thread and replaces whatever list the view
        // model held. Because it is set before observe, the observer still receives this list once
        // it becomes active. Brushes 1 and 2 carry no images and null, while bitmap brushes 3 to 9
        // carry one or two images and 1.
        brushViewModel.brushs.value = listOf(
            Brush(
                1, "brush", "",
                "file:///android_asset/brush/thumnail_brush_1.png",
                emptyList(),
                null,
                BrushType.BRUSH_NORMAL
            ),
            Brush(
                2, "brush", "",
                "file:///android_asset/brush/thumnail_brush_2.png",
                emptyList(),
                null,
                BrushType.BRUSH_NORMAL_DASHED_LINE,
            ),
            Brush(
                3, "brush", "line05",
                "file:///android_asset/brush/thumnail_brush_3.png",
                images = listOf(
                    BrushImage("4fd5f373-d24d-4a87-ae45-9664704f304e",
                        "file:///android_asset/brush/brush_3_1.png"), BrushImage("3bdb8a11-69f4-4576-919b-e2611564f78d",
                        "file:///android_asset/brush/brush_3_2.png")
                ),
                1,
                BrushType.BRUSH_BITMAP
            ),
            Brush(
                4, "brush", "line06",
                "file:///android_asset/brush/thumnail_brush_4.png",
                images = listOf(
                    BrushImage("d6c2ac57-8e6a-48c3-94b3-90160a23afd4",
                        "file:///android_asset/brush/brush_4_1.png"), BrushImage("018d1ba2-6b0d-4469-bf09-15f2a8791542",
                        "file:///android_asset/brush/brush_4_2.png")
                ),
                1,
                BrushType.BRUSH_BITMAP
            ),
            Brush(
                5, "brush", "line09",
                "file:///android_asset/brush/thumnail_brush_5.png",
                images = listOf(BrushImage("f0c64984-b00d-4a09-991d-5c5006d38e04",
                    "file:///android_asset/brush/brush_5_1.png")),
                1,
                BrushType.BRUSH_BITMAP
            ),
            Brush(
                6, "brush", "line11",
                "file:///android_asset/brush/thumnail_brush_6.png",
                images = listOf(BrushImage("d6b206ed-5578-4cc4-9fe7-2181db861f93",
                    "file:///android_asset/brush/brush_6_1.png"), BrushImage("7716fc90-8f5c-4a81-bfd3-6fb60dabc6b6",
                    "file:///android_asset/brush/brush_6_2.png")
                ),
                1,
                BrushType.BRUSH_BITMAP
            ),
            Brush(
                7, "brush", "line12",
                "file:///android_asset/brush/thumnail_brush_7.png",
                images = listOf(BrushImage("abeb5ffe-6396-47f5-8626-f8cdefe68567",
                    "file:///android_asset/brush/brush_7_1.png")),
                1,
                BrushType.BRUSH_BITMAP
            ),
            Brush(
                8, "brush", "line14",
                "file:///android_asset/brush/thumnail_brush_8.png",
                images = listOf(BrushImage("9c86d46f-5cc5-4dda-a029-a09174806ffb",
                    "file:///android_asset/brush/brush_8_1.png")),
                1,
                BrushType.BRUSH_BITMAP
            ),
            Brush(
                9, "brush", "line22",
                "file:///android_asset/brush/thumnail_brush_9.png",
                images = listOf(BrushImage("a123af97-f447-496b-a00b-8a37daea93a1",
                    "file:///android_asset/brush/brush_9_1.png")),
                1,
                BrushType.BRUSH_BITMAP
            )
        )

        // Bound to viewLifecycleOwner, so the observer is removed when the view is destroyed and
        // re-added on the next setupViews.
        brushViewModel.brushs.observe(viewLifecycleOwner,
            Observer {
                Log.i("XXX", "observeViewModel: $it")
                // A new handler is built for each emission and called directly, which requires
                // DrawActionHandler to define an invoke operator.
                DrawActionHandler(this, 2)(it)
            }
        )
        // The integer passed to EffectSeekListener is the only thing separating the three bars: 2
        // here, 1 for opacity and 0 for thickness.
        binding.seekbar2.apply {
            max = 100
            progress = 50
            setOnSeekBarChangeListener(
                EffectSeekListener(this@BrushFragment, 2)
            )
        }
        binding.seekbarOpacity.apply {
            max = 255
            progress = 255
            setOnSeekBarChangeListener(
                EffectSeekListener(this@BrushFragment, 1)
            )
        }
        // SeekBar.setMin needs API 26 or newer. With min 1 the width can never reach 0, and max is
        // set first so the range is 1..201 before progress is applied.
        binding.seekbarThickness.apply {
            max = 201
            min = 1
            progress = strokeWidth
            setOnSeekBarChangeListener(
                EffectSeekListener(this@BrushFragment, 0)
            )
        }

        // Both flags are reset to false on every view setup, before their observers below are
        // attached.
        settingsViewModel.seekbarsVisible.value = false
        settingsViewModel.hasSelection.value = false

        // Twenty-four entries with ids 2 through 25, and exactly one, id 3, starts selected. Like
        // the brush list, this overwrites the view model's previous palette each time.
        brushViewModel.colors.value = listOf(
            ColorItem(id = 2, resIdThumb = R.drawable.thumnail_colortemp_none, resIdColor = R.color.brush_default, isSelected = false),
            ColorItem(id = 3, resIdThumb = R.drawable.thumnail_colortemp_white, resIdColor = R.color.color1, isSelected = true),
            ColorItem(id = 4, resIdThumb = R.drawable.thumnail_colortemp_black, resIdColor = R.color.black, isSelected = false),
            ColorItem(id = 5, resIdThumb = R.drawable.thumnail_colortemp_gray, resIdColor = R.color.grey, isSelected = false),
            ColorItem(id = 6, resIdThumb = R.drawable.thumnail_colortemp_orange, resIdColor = R.color.orange, isSelected = false),
            ColorItem(id = 7, resIdThumb = R.drawable.thumnail_colortemp_darkred, resIdColor = R.color.darkred, isSelected = false),
            ColorItem(id = 8, resIdThumb = R.drawable.thumnail_colortemp_red, resIdColor = R.color.red, isSelected = false),
            ColorItem(id = 9, resIdThumb = R.drawable.thumnail_colortemp_crimson, resIdColor = R.color.crimson, isSelected = false),
            ColorItem(id = 10, resIdThumb = R.drawable.thumnail_colortemp_hot_pink, resIdColor = R.color.hot_pink, isSelected = false),
            ColorItem(id = 11, resIdThumb = R.drawable.thumnail_colortemp_pink, resIdColor = R.color.pink, isSelected = false),
            ColorItem(id = 12, resIdThumb = R.drawable.thumnail_colortemp_light_gray, resIdColor = R.color.light_gray, isSelected = false),
            ColorItem(id = 13, resIdThumb = R.drawable.thumnail_colortemp_light_yellow, resIdColor = R.color.light_yellow, isSelected = false),
            ColorItem(id = 14, resIdThumb = R.drawable.thumnail_colortemp_light_green, resIdColor = R.color.light_green, isSelected = false),
            ColorItem(id = 15, resIdThumb = R.drawable.thumnail_colortemp_light_gold, resIdColor = R.color.gold, isSelected = false),
            ColorItem(id = 16, resIdThumb = R.drawable.thumnail_colortemp_silver, resIdColor = R.color.silver, isSelected = false),
            ColorItem(id = 17, resIdThumb = R.drawable.thumnail_colortemp_lawn_green, resIdColor = R.color.lawn_green, isSelected = false),
            ColorItem(id = 18, resIdThumb = R.drawable.thumnail_colortemp_aqua, resIdColor = R.color.aqua, isSelected = false),
            ColorItem(id = 19, resIdThumb = R.drawable.thumnail_colortemp_navy, resIdColor = R.color.navy, isSelected = false),
            ColorItem(id = 20, resIdThumb = R.drawable.thumnail_colortemp_lime, resIdColor = R.color.lime, isSelected = false),
            ColorItem(id = 21, resIdThumb = R.drawable.thumnail_colortemp_light_blue, resIdColor = R.color.light_blue, isSelected = false),
            ColorItem(id = 22, resIdThumb = R.drawable.thumnail_colortemp_midnight_blue, resIdColor = R.color.midnight_blue, isSelected = false),
            ColorItem(id = 23, resIdThumb = R.drawable.thumnail_colortemp_blue_violet, resIdColor = R.color.blue_violet, isSelected = false),
            ColorItem(id = 24, resIdThumb = R.drawable.thumnail_colortemp_24, resIdColor = R.color.color24, isSelected = false),
            ColorItem(id = 25, resIdThumb = R.drawable.thumnail_colortemp_light_tomato, resIdColor = R.color.light_tomato, isSelected = false),
        )

        // First access to the lazy colorAdapter happens here.
        binding.brushRecycler.adapter = colorAdapter

        brushViewModel.colors.observe(
            viewLifecycleOwner,
            Observer {
                Log.i("XXX", "observeViewModel: $it")
                DrawActionHandler(this, 0)(it)
            }
        )
        // Each handler is passed as a function value through Observer's SAM constructor, so it
        // must accept the flag's value. Code 6 handles undo and code 5 handles redo.
        settingsViewModel.undoEnabled.observe(viewLifecycleOwner, Observer(DrawActionHandler(this, 6)))
        settingsViewModel.redoEnabled.observe(viewLifecycleOwner, Observer(DrawActionHandler(this, 5)))

        settingsViewModel.hasSelection.observe(
            viewLifecycleOwner,
            Observer {

            }
        )

        settingsViewModel.seekbarsVisible.observe(
            viewLifecycleOwner,
            Observer {

            }
        )
    }

    override fun initListeners() {
        // Undo and redo clicks use codes 11 and 12, separate from the 6 and 5 used for their
        // enabled-state observers.
        binding.linearOptionUndo.setSafeOnClickListener(DrawActionHandler(this, 11))
        binding.linearOptionRedo.setSafeOnClickListener(DrawActionHandler(this, 12))
        // Brush picks go through BrushPanelCallback with code 9, and color picks with code 10.
        drawAdapter.onItemClick = BrushPanelCallback {
            DrawActionHandler(this, 9)(it)
        }
        colorAdapter.onItemClick = {
            DrawActionHandler(this, 10)(it)
        }
        // Eraser uses code 4 and brush uses code 3, while done and cancel below use codes 7 and 8.
        binding.brushEraser.setSafeOnClickListener(DrawActionHandler(this, 4))
        binding.brush.setSafeOnClickListener(DrawActionHandler(this, 3))
        binding.btnDone.setSafeOnClickListener(DrawActionHandler(this, 7))
        binding.btnCancel.setSafeOnClickListener(DrawActionHandler(this, 8))
    }

    /**
     * The two branches mirror each other: every view shown in one is hidden or gone in the other,
     * and the active tab's label turns white while the other takes color3. Any other pos leaves
     * the views untouched.
     */
    fun switchTab(pos: Int) {
        when (pos) {
            0 -> {
                binding.textTitle.setTextColor(
                    ContextCompat.getColor(requireContext(), R.color.white)
                )
                binding.textDraw.setTextColor(
                    ContextCompat.getColor(requireContext(), R.color.color3)
                )

                // Tab 0 shows the brush layout, both recyclers and the tools, and removes
                // brushDrawColor.
                ViewUtils.show(binding.brushLayout)
                ViewUtils.hide(binding.drawOptionLayout)
                ViewUtils.show(binding.brushRecycler)
                ViewUtils.show(binding.drawRecycler)
                ViewUtils.show(binding.drawToolsLayout)
                ViewUtils.gone(binding.brushDrawColor)
            }
            SECOND_TAB -> {
                binding.textTitle.setTextColor(
                    ContextCompat.getColor(requireContext(), R.color.color3)
                )
                binding.textDraw.setTextColor(
                    ContextCompat.getColor(requireContext(), R.color.white)
                )

                // SECOND_TAB reverses each visibility call of tab 0.
                ViewUtils.hide(binding.brushLayout)
                ViewUtils.show(binding.drawOptionLayout)
                ViewUtils.gone(binding.brushRecycler)
                ViewUtils.gone(binding.drawRecycler)
                ViewUtils.gone(binding.drawToolsLayout)
                ViewUtils.show(binding.brushDrawColor)
            }
        }
    }

    /**
     * When drawConfig is null this returns a new default ConfigDrawView that is not stored back,
     * so changes to it are lost unless the caller writes it to the view model.
     */
    fun getCurrentState(): ConfigDrawView {
        return settingsViewModel.drawConfig.value ?: ConfigDrawView()
    }

    companion object {
        /**
         * Matched by switchTab's second branch, and the tabs' number tags must use it to reach
         * that layout.
         */
        const val SECOND_TAB: Int = 1

        /** Tab shown for the eraser: the tools tab. */
        const val TAB_ERASER: Int = 0
    }

    /**
     * Uses the fragment's layoutInflater and the binding's one-argument inflate, which passes no
     * parent view.
     */
    override fun inflateBinding(): FragmentBrushBinding {
        return FragmentBrushBinding.inflate(layoutInflater)
    }
}
