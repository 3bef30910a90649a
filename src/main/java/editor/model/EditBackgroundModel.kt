/*
 * Describes one background editing tool by its type, text and image values, its selection and
 * whether it can blur, and compares all five fields by value.
 */
package editor.model

class EditBackgroundModel(
    val type: EditType,
    val text: Int,
    val image: Int,
    val selected: Boolean,
    val canBlur: Boolean = false
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is EditBackgroundModel) return false

        if (type != other.type) return false
        if (text != other.text) return false
        if (image != other.image) return false
        if (selected != other.selected) return false
        return canBlur == other.canBlur
    }

    /**
     * Folds the fields as 31 * result + value, adding text and image directly. Two tools that
     * differ only in selected are unequal, so calling copy with a new isSelected gives an object
     * that is not equal to the original.
     */
    override fun hashCode(): Int {
        var result = type.hashCode()
        result = 31 * result + text
        result = 31 * result + image
        result = 31 * result + selected.hashCode()
        result = 31 * result + canBlur.hashCode()
        return result
    }

    /** This tool with its selection set to [isSelected]. */
    fun copy(isSelected: Boolean = selected): EditBackgroundModel =
        EditBackgroundModel(type, text, image, isSelected, canBlur)

    override fun toString(): String {
        return "FuntionEditBackgroundModel(type=$type, text=$text, image=$image," +
                " isSelected=$selected, canBlur=$canBlur)"
    }
}
