/*
 * Performs the actions of the image filter and adjust panel on AdjustImageFragment, chosen by the
 * fixed id the callback was built with. The branches store slider values, switch between the
 * Filter and Adjust tabs, load presets and filter them by category, apply or clear a preset, and
 * switch between adjust sub-tabs. They share state through the fragment's brightness, contrast,
 * hue, saturation and filters fields and through the view model's selectedCategory,
 * selectedFilter, filterIntensity, filterToApply, clearFilterEvent and closeEvent. The type of arg
 * depends on the id: Float for 0 and 6 to 8, String for 2, List<FilterModel> for 3, FilterModel
 * for 4, View for 10 to 13, and unused otherwise. A wrong type throws ClassCastException.
 */
package app.brush

import android.util.Log
import android.view.View
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import tracking.EventTracker
import utils.gone
import utils.invisible
import utils.visible
import editor.model.FilterModel

class FilterPanelCallback(
    private val f: AdjustImageFragment,
    private val id: Int,
) : Function1<Any?, Unit> {

    override fun invoke(arg: Any?) {
        when (id) {

            /* ---------------- BRIGHTNESS VALUE ---------------- */
            0 -> {

                // The value is only stored here, and the brightness tab (id 10) later reads it
                // back to set the seekbar.
                f.brightness = arg as Float
            }

            /* ---------------- OPEN ADJUST ---------------- */
            1 -> {

                // The same event name is logged when the Filter tab opens, with filter_name set to
                // Filter instead.
                val bundle = bundleOf("filter_name" to "Adjust")
                EventTracker.logEvent(
                    f.requireActivity(),
                    "edit_filter_click",
                    bundle
                )
                Log.d("EventTracking", "edit_filter_click: $bundle")

                // The two tab labels swap colour resources, and the else branch swaps them back.
                f.binding.tvAdjust.setTextColor(ContextCompat.getColor(f.requireContext(), 2131035255))
                f.binding.tvFilter.setTextColor(ContextCompat.getColor(f.requireContext(), 2131034150))

                f.binding.lineViewFilter.gone()
                f.binding.lineViewAdjust.visible()
                f.binding.rvCategory.gone()
                f.binding.ivNone.gone()
                f.binding.sbFilterParent.gone()
                f.binding.tvFilterParent.gone()
                // The preset list is made invisible rather than gone, so it keeps its layout space
                // while the other filter views collapse.
                f.binding.rvDataFilter.invisible()

                f.binding.ctlSeekbar.visible()
                f.binding.HorScrollView.visible()

                // These listeners are set again each time this tab opens, with ids 1 to 3. The
                // saturation seekbar gets no listener in this branch.
                f.binding.sbBrightness.setOnSeekBarChangeListener(AdjustSeekListener(f, 1))
                f.binding.sbContrast.setOnSeekBarChangeListener(AdjustSeekListener(f, 2))
                f.binding.sbHue.setOnSeekBarChangeListener(AdjustSeekListener(f, 3))

                f.showAdjustPanel()
            }

            /* ---------------- CATEGORY SELECTED ---------------- */
            2 -> {
                // The category is saved in the view model so that branch 3 can restore it after a
                // reload. The list is then narrowed by exact name match.
                val category = arg as String
                f.viewModel.selectedCategory.setValue(category)

                val filtered = f.filters.filter {
                    it.categoryName == category
                }

                f.filterAdapter.submitList(filtered)
            }


            /* ---------------- FILTERS LOADED ---------------- */

            3 -> {
                // The whole preset list is replaced. Categories keep their order of first
                // appearance, so presets in A, B, A, C give A, B, C.
                val filters = arg as List<FilterModel>
                f.filters = filters

                // lấy danh sách category
                val categories = filters
                    .map { it.categoryName }
                    .distinct()

                f.filterCategoryAdapter.submitList(categories)

                // category đang chọn
                val currentCategory = f.viewModel.selectedCategory.value as String?
                    ?: categories.firstOrNull()

                val filtered = if (currentCategory != null) {
                    f.filters
                        .filter { it.categoryName == currentCategory }
                } else {
                    emptyList()
                }

                f.filterAdapter.submitList(filtered)

                f.filterAdapter.selectedItem = f.viewModel.selectedFilter.value as FilterModel?
                f.filterAdapter.notifyDataSetChanged()

                f.filterCategoryAdapter.selectedCategory = currentCategory
                f.filterCategoryAdapter.notifyDataSetChanged()

                // ===== RESET UI =====
                if (f.viewModel.selectedFilter.value == null) {

                    f.binding.sbFilterParent.progress = 0
                    f.binding.tvFilterParent.text = "0"

                    f.viewModel.filterIntensity.setValue(0)

                } else {
                    f.filterAdapter.selectedItem =
                        f.viewModel.selectedFilter.value as FilterModel?

                    f.filterAdapter.notifyDataSetChanged()
                }

                val selected = f.viewModel.selectedFilter.value as FilterModel?

                if (selected != null) {

                    f.binding.sbFilterParent.visible()

                    f.filterAdapter.selectedItem = selected
                    f.filterAdapter.notifyDataSetChanged()

                } else {

                    // Invisible keeps the bar's space, and the label keeps showing "0".
                    f.binding.sbFilterParent.invisible()

                    f.binding.tvFilterParent.text = "0"

                    f.viewModel.filterIntensity.setValue(0)
                }
            }

            /* ---------------- FILTER CLICK ---------------- */

            4 -> {
                val filter = arg as FilterModel

                // Adjust values are reset first, so they do not stack on the new preset.
                f.resetAdjustments()

                Log.d("AdjustImageFragment", "Selected filter: ${filter.text}")

                f.binding.sbFilterParent.visible()
                f.binding.tvFilterParent.visible()

                f.binding.ivNone.setImageResource(2131165403)

                // postValue delivers filterToApply on a later main-thread pass, while setValue
                // updates selectedFilter at once, so selectedFilter changes first.
                f.viewModel.filterToApply.postValue(filter)
                f.viewModel.selectedFilter.setValue(filter)

                // A newly picked preset starts at full strength: progress 100, label "100" and
                // intensity 1.
                f.binding.sbFilterParent.progress = 100
                f.binding.tvFilterParent.text = "100"

                f.viewModel.filterIntensity.setValue(1)

                // The refresh runnable is scheduled on the root layout 2000 ms later with argument
                // 1.
                f.binding.rootLayout.postDelayed(RefreshRunnable(f, 1), 2000)
            }

            /* ---------------- NONE FILTER ---------------- */
            5 -> {
                f.resetAdjustments()

                // This reads editorModel.filterList, not f.filters. When that list is null,
                // nothing is deselected and the adapter is left as it was.
                val list = f.editorModel.filterList.value

                list?.forEach { it.deselect() }
                list?.let {
                    f.filterAdapter.submitList(it)
                    f.filterAdapter.selectedItem = null
                    f.filterAdapter.notifyDataSetChanged()
                }

                // The selection is cleared before clearFilterEvent is posted.
                f.viewModel.selectedFilter.setValue(null)

                f.viewModel.clearFilterEvent.postValue(Unit)

                f.binding.sbFilterParent.invisible()
                f.binding.tvFilterParent.invisible()

                f.binding.sbFilterParent.progress = 0
                f.binding.tvFilterParent.text = "0"

                f.viewModel.filterIntensity.setValue(0)

                // Like branch 4, this schedules a refresh after 2000 ms, here with argument 0.
                f.binding.rootLayout.postDelayed(RefreshRunnable(f, 0), 2000)
            }

            /* ---------------- CONTRAST VALUE ---------------- */
            6 -> {

                f.contrast = arg as Float
            }

            /* ---------------- HUE VALUE ---------------- */
            7 -> {

                f.hue = arg as Float
            }

            /* ---------------- SATURATION VALUE ---------------- */
            8 -> {

                f.saturation = arg as Float
            }

            9 -> {

                // The close request is handled by whoever observes closeEvent.
                f.viewModel.closeEvent.setValue(Unit)
            }

            /* ---------------- BRIGHTNESS TAB ---------------- */
            10 -> {

                // The id of the tapped tab view decides which tab updateTabSelection marks.
                val id = (arg as View).id

                f.updateTabSelection(id)
                f.hideSeekbars()

                f.binding.layoutBrightness.visibility = View.VISIBLE

                // Progress is the stored value times 200, truncated, so 0.5 gives 100 and 0.257
                // gives 51.
                val progress = (f.brightness * 200).toInt()

                f.binding.sbBrightness.progress = progress
            }

            /* ---------------- CONTRAST TAB ---------------- */
            11 -> {
                val id = (arg as View).id

                f.updateTabSelection(id)
                f.hideSeekbars()

                f.binding.layoutContrast.visibility = View.VISIBLE

                val progress = (f.contrast * 200).toInt()

                f.binding.sbContrast.progress = progress
            }

            /* ---------------- HUE TAB ---------------- */
            12 -> {

                val id = (arg as View).id

                f.updateTabSelection(id)
                f.hideSeekbars()

                f.binding.layoutHue.visibility = View.VISIBLE

                val progress = (f.hue * 200).toInt()

                f.binding.sbHue.progress = progress
            }

            /* ---------------- SATURATION TAB ---------------- */
            13 -> {
                val id = (arg as View).id

                f.updateTabSelection(id)
                f.hideSeekbars()

                f.binding.layoutSaturation.visibility = View.VISIBLE

                val progress = (f.saturation * 200).toInt()

                f.binding.sbSaturation.progress = progress

            }

            /* ---------------- OPEN FILTER ---------------- */
            else -> {
                val bundle = bundleOf("filter_name" to "Filter")
                EventTracker.logEvent(
                    f.requireActivity(),
                    "edit_filter_click",
                    bundle
                )
                Log.d("EventTracking", "edit_filter_click: $bundle")

                f.binding.tvAdjust.setTextColor(ContextCompat.getColor(f.requireContext(), 2131034150))
                f.binding.tvFilter.setTextColor(ContextCompat.getColor(f.requireContext(), 2131035255))

                f.binding.lineViewFilter.visible()
                f.binding.lineViewAdjust.gone()
                f.binding.rvCategory.visible()
                f.binding.ivNone.visible()
                // The preset-strength bar is shown only while a preset is selected and is gone
                // otherwise.
                f.binding.sbFilterParent.visibility =
                    if (f.viewModel.selectedFilter.value != null) View.VISIBLE else View.GONE
                f.binding.tvFilterParent.visible()
                f.binding.rvDataFilter.visible()
                f.binding.ctlSeekbar.gone()
                f.binding.HorScrollView.gone()

            }


        }


    }

    /** A preset row's tap (FilterAdapter): the preset is applied. */
    fun onSelectItem(item: Any?) = invoke(item)
}
