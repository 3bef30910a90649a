/*
 * Holds an image filter with its id, label, category and selection, which Gson maps to JSON names
 * through the SerializedName annotations on the backing fields. After construction, the selection
 * can only be cleared.
 */
package editor.model

import com.google.gson.annotations.SerializedName
import filter.ImageFilter

class FilterModel(
    @field:SerializedName("id")
    val id: Int,
    @field:SerializedName("text")
    val text: String,
    @field:SerializedName("filter")
    val filter: ImageFilter,
    @field:SerializedName("categoryName")
    val categoryName: String,
    @field:SerializedName("isSelected")
    private var selected: Boolean
) {

    /**
     * Sets the flag that equals, hashCode and toString all read, so the object's hash value
     * changes after this call.
     */
    fun deselect() {
        selected = false
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is FilterModel) return false

        if (id != other.id) return false
        if (text != other.text) return false
        if (filter != other.filter) return false
        if (categoryName != other.categoryName) return false
        return selected == other.selected
    }

    override fun hashCode(): Int {
        // Starts from the raw id and folds each later field in with multiplier 31.
        var result = id
        result = 31 * result + text.hashCode()
        result = 31 * result + filter.hashCode()
        result = 31 * result + categoryName.hashCode()
        result = 31 * result + selected.hashCode()
        return result
    }

    override fun toString(): String {
        return "FilterModel(id=$id, text=$text, filter=$filter, categoryName=$categoryName, isSelected=$selected)"
    }
}
