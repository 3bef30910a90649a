package model

/**
 * A language in the list: its own entry ([variant]) and, when the list offers regions, its [variants],
 * shown under it while [isExpanded].
 */
data class LanguageItem(
    val name: String,
    val languageCode: String,
    val variant: LanguageVariant,
    val variants: List<LanguageVariant> = emptyList(),
    val isExpanded: Boolean = false,
    val isSelected: Boolean = false,
) {
    /** What a tap on the language's row sends: open or close its variants, or select it. */
    val toggleKey: String get() = languageCode

    /** The language's row: a language with variants toggles them, one without is selected. */
    val key: ItemKey
        get() = if (variants.isEmpty()) {
            ItemKey.QueryChanged(toggleKey, variant.name, variant.iconRes, isSelected || variant.isSelected)
        } else {
            ItemKey.ItemToggled(toggleKey, name, variant.iconRes, variants.any { it.isSelected }, isExpanded)
        }
}
