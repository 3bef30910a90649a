/*
 * Turns each emitted list of filter categories into adapter state for the capture screen. Kind 0
 * picks the selected category and filter from shared preferences, may write a corrected filter id
 * back, then submits the marked categories to ratioAdapter and that category's filters to the
 * layout adapter. Any other kind submits the list unchanged to ratioAdapter.
 */
package app.capture

import android.content.Context
import models.FilterCategory
import com.brilavo.superzoomcamera.screens.capture_photo.CapturePhotoActivity
import kotlinx.coroutines.flow.FlowCollector

/**
 * Kind 0 selects the category holding the saved filter (falling back to the saved
 * category, then the first one) and shows its filters; any other kind hands the
 * emitted list to the filter adapter.
 */
class FilterListCollector(
    private val activity: CapturePhotoActivity,
    private val kind: Int,
) : FlowCollector<List<FilterCategory>> {
    override suspend fun emit(value: List<FilterCategory>) {
        when (kind) {
            0 -> {
                val categories = value
                // first() throws NoSuchElementException on an empty list, so kind 0 needs at least
                // one category.
                val defaultCategory = categories.first()
                val defaultItem = defaultCategory.filters.firstOrNull()
                val defaultFilterId = defaultItem?.id ?: ""
                val filterPrefs = activity.getSharedPreferences("App_SharePreference", Context.MODE_PRIVATE)
                val savedFilterId = filterPrefs.getString("VALUE_SELECT_FILTER", defaultFilterId) ?: defaultFilterId
                // Category choice order: the one containing the saved filter id, else the one
                // whose key equals the saved category key, else the first category.
                val containingCategory = categories.firstOrNull {
                    it.filters.any { f -> f.id == savedFilterId }
                } ?: categories.firstOrNull {
                    it.key == activity.getSharedPreferences("App_SharePreference", Context.MODE_PRIVATE)
                        .getString("VALUE_CATEGORY_FILTER", null)
                } ?: defaultCategory

                // Example: if the saved id is not in chosen category X with filters a and b,
                // validFilterId becomes a; a category with no filters gives an empty id.
                val validFilterId = if (containingCategory.filters.any { it.id == savedFilterId }) savedFilterId
                else containingCategory.filters.firstOrNull()?.id ?: ""

                // Writes back only when the saved id was replaced by a non-empty one, so an empty
                // category leaves the stored value as it was.
                if (containingCategory.filters.any { it.id == savedFilterId }.not() && validFilterId.isNotEmpty()) {
                    val editor = filterPrefs.edit()
                    editor.putString("VALUE_SELECT_FILTER", validFilterId)
                    editor.apply()
                }

                val mappedCategories = categories.map { category ->
                    val selected = category.key == containingCategory.key
                    category.copy(
                        filters = category.filters.map { filter ->
                            filter.copy(selected = selected && filter.id == validFilterId)
                        },
                        selected = selected
                    )
                }

                // The layout adapter gets the filters of the category marked selected, or an empty
                // list, with a kind-3 CaptureUiRunnable passed alongside.
                activity.ratioAdapter.submitList(mappedCategories)
                activity.getLayoutAdapter().submitList(
                    mappedCategories.firstOrNull { it.selected }?.filters ?: emptyList(),
                    CaptureUiRunnable(activity, 3)
                )
            }

            else -> {
                activity.ratioAdapter.submitList(value)
            }
        }
    }
}
