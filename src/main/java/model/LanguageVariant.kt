package model

/** A language's regional variant (or, alone, the language itself): its name and flag. */
data class LanguageVariant(
    val name: String,
    val iconRes: Int,
    val isSelected: Boolean = false,
) {
    /** Identifies the variant among all languages' variants. */
    val key: String get() = name
}
