/*
 * Holds one brush's settings and its list of images, with value equality over all eight fields,
 * including the selected flag. The images list is compared element by element through
 * BrushImage.equals, so a copy that differs only in selection is not equal.
 */
package editor.model

import brush.BrushType

data class Brush(
    val id: Int? = null,
    val type: String? = "",
    val name: String? = "",
    val thumbnail: String? = "",
    val images: List<BrushImage>,
    val colorMode: Int? = null,
    val brushTypeDrawView: BrushType? = BrushType.BRUSH_BITMAP,
    val selected: Boolean = false
) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Brush) return false

        if (id != other.id) return false
        if (type != other.type) return false
        if (name != other.name) return false
        if (thumbnail != other.thumbnail) return false
        if (images != other.images) return false
        if (colorMode != other.colorMode) return false
        if (brushTypeDrawView != other.brushTypeDrawView) return false
        return selected == other.selected
    }

    /**
     * Folds the fields in declaration order as result = 31 * result + fieldHash, with a null id,
     * colorMode or string counting as 0, so brushes equal under equals get the same value.
     */
    override fun hashCode(): Int {
        var result = id ?: 0
        result = 31 * result + (type?.hashCode() ?: 0)
        result = 31 * result + (name?.hashCode() ?: 0)
        result = 31 * result + (thumbnail?.hashCode() ?: 0)
        result = 31 * result + images.hashCode()
        result = 31 * result + (colorMode ?: 0)
        result = 31 * result + (brushTypeDrawView?.hashCode() ?: 0)
        result = 31 * result + selected.hashCode()
        return result
    }

    override fun toString(): String {
        return "Brush(id=$id, type=$type, name=$name, thumnail=$thumbnail, images=$images," +
                " color_mode=$colorMode, brushTypeDrawView=$brushTypeDrawView, isSelected=$selected)"
    }
}
