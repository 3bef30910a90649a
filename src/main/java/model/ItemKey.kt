package model

/**
 * One row of the language list and what a tap on it asks for: [ItemToggled] opens or closes a language's
 * variants, [QueryChanged] selects a language without variants, [VariantSelected] selects a variant.
 */
sealed class ItemKey {
    /** The row's identity in the list. */
    abstract val key: String

    abstract val name: String

    abstract val iconRes: Int

    abstract val isSelected: Boolean

    /** The text the row shows. */
    fun text(): String = name

    data class ItemToggled(
        val toggleKey: String,
        override val name: String,
        override val iconRes: Int,
        override val isSelected: Boolean,
        val isExpanded: Boolean,
    ) : ItemKey() {
        override val key: String get() = "language:$toggleKey"
    }

    data class QueryChanged(
        val query: String,
        override val name: String,
        override val iconRes: Int,
        override val isSelected: Boolean,
    ) : ItemKey() {
        override val key: String get() = "language:$query"
    }

    data class VariantSelected(
        override val name: String,
        val languageCode: String,
        override val iconRes: Int,
        override val isSelected: Boolean,
        val variantKey: String,
    ) : ItemKey() {
        override val key: String get() = "variant:$languageCode:$variantKey"
    }
}
