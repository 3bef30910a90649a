/*
 * Builds and holds a list of language rows, each optionally expanded into variant rows, and reacts
 * to taps by rebuilding it. The companion builder assembles the items from the config and the
 * requested language, then hands them to submitItems. submitItems keeps the full items in
 * currentItems and flattens them into ItemKey rows for resultList. handleModel maps currentItems
 * to new copies for each tap kind and resubmits them, so currentItems is the single source that
 * findActiveItem and getSelectedName read.
 */
package app.language

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import model.ItemKey
import model.LanguageItem
import model.LanguageVariant
import remoteconfig.LanguageConfig

class LanguageViewModel : ViewModel() {

    val resultList:MutableLiveData<List<ItemKey>> = MutableLiveData()

    val searchQuery:MutableLiveData<String> = MutableLiveData("")
    val currentItems:ArrayList<LanguageItem> = arrayListOf()

    /**
     * Replaces currentItems wholesale and republishes resultList; an expanded item with three
     * variants yields four rows: its own key followed by one VariantSelected per variant.
     */
    fun submitItems(newItems:List<LanguageItem>) {
        currentItems.clear()
        currentItems += newItems
        resultList.value = newItems.flatMap { item ->
            if (item.isExpanded)
                listOf<ItemKey>(item.key,
                    *item.variants.map { v -> ItemKey.VariantSelected(v.name, item.languageCode,v.iconRes,v.isSelected,v.key) }.toTypedArray())
            else
                listOf(item.key)
        }
    }

    companion object{
        @JvmStatic
        fun buildLanguageList(vm:LanguageViewModel, config:LanguageConfig?, initialSelection:Int = 2, languageCode:String? = null, languageVariant:String? = null){

            val works = listOf(
                LanguageItem("English", "en", LanguageVariant("English", 2131165806)),
                LanguageItem("Spanish", "es", LanguageVariant("Español", 2131165807)),
                LanguageItem("Portuguese", "pt", LanguageVariant("Português", 2131165814)),
                LanguageItem("Russian", "ru", LanguageVariant("Русский", 2131165815)),
                LanguageItem("Japanese", "ja", LanguageVariant("日本語", 2131165811)),
                LanguageItem("Korean", "ko", LanguageVariant("한국인", 2131165812)),
                LanguageItem("Hindi", "hi", LanguageVariant("हिन्दी", 2131165810)),
                LanguageItem("French", "fr", LanguageVariant("Français", 2131165809)),
                LanguageItem("German", "de", LanguageVariant("Deutsch", 2131165805))
            )

            // In multi-select mode, each language's variants are replaced by a fixed list for en,
            // ru, pt, es, ja and ko; fr, de and hi get an empty list and so keep behaving as
            // single-variant items.
            val finalList = if(config?.isMultiSelect() == true) {

                works.map {
                    it.copy(
                        variants = when (it.languageCode.lowercase()) {
                            "en" -> listOf<LanguageVariant>(
                                LanguageVariant("American", 2131165817),
                                LanguageVariant("British", 2131165806),
                                LanguageVariant("Indian", 2131165810)
                            )
                            "ru" -> listOf<LanguageVariant>(
                                LanguageVariant("Surzhyk", 2131165816),
                                LanguageVariant("Trasianka", 2131165803),
                                LanguageVariant("Pidgin", 2131165815),
                                LanguageVariant("Russian", 2131165815)
                            )
                            "pt" -> listOf<LanguageVariant>(
                                LanguageVariant("Portuguese", 2131165814),
                                LanguageVariant("EU", 2131165808),
                                LanguageVariant("Brazil", 2131165804)
                            )
                            "es" -> listOf<LanguageVariant>(
                                LanguageVariant("Spanish", 2131165807),
                                LanguageVariant("Mexican", 2131165813)
                            )
                            "ja" -> listOf<LanguageVariant>((LanguageVariant("Japanese", 2131165811)))
                            "ko" -> listOf<LanguageVariant>((LanguageVariant("Korean", 2131165812)))
                            else -> emptyList()
                        }
                    )
                }
            }
            else
                works

            // Codes are lowercased but not trimmed, so "en, es" matches only en; unknown codes are
            // dropped, a repeated code adds the same item twice, and when nothing matches
            // (including a null config, which splits to a single empty code) the whole list is
            // used.
            val selectedList = (config?.languageCodes() ?: "").lowercase().split(",").mapNotNull { code -> finalList.find { it.languageCode == code } }.toMutableList().ifEmpty { finalList.toMutableList() }
            // selectedPosition is 1-based; the fallback 2 becomes index 1, the second row.
            val actualSelection = config?.searchSettings()?.selectedPosition() ?: 2
            val firstOpenOnly = config?.searchSettings()?.isFirstOpenOnly() == true

            // preselect the configured position when enabled; if limited to the first open, only while initialSelection <= 1
            val selectionIndex = if(config?.searchSettings()?.isLocked() == true && (!firstOpenOnly || initialSelection <= 1))
                                    // Example: locked, firstOpenOnly, position 3 and
                                    // initialSelection 1 give index 2; the same with
                                    // initialSelection 2 gives -1.
                                    actualSelection - 1
                                else
                                    -1; //no preselection
            // Compared without lowercasing, so the caller must pass the code in lowercase to find
            // a match.
            val variantSelectedIndex = selectedList.indexOfFirst { it.languageCode == languageCode }

            // When a requested language is found, this branch takes over and the configured
            // preselection is not applied.
            val placedLanguages = if(languageCode != null && variantSelectedIndex >= 0) {
                val language = selectedList[variantSelectedIndex]

                if (language.variants.isEmpty() ) {
                    // With no variant list, selection is carried by the item's single variant,
                    // which findActiveItem and getSelectedName also check.
                    selectedList[variantSelectedIndex] = language.copy(variant = language.variant.copy(isSelected = true))
                }
                else {
                    // language has variants: mark the requested one and expand the language
                    val variantSelected = language.variants.map { it.copy(isSelected = it.name == languageVariant) }

                    selectedList[variantSelectedIndex] = language.copy(variants = variantSelected, isExpanded = true)
                }
                // Sorting by the fixed order and then reversing puts pt first and en last; a code
                // missing from the order list gets -1, sorts first and so ends up last after
                // reversing.
                selectedList.sortedBy { listOf("en","es","fr","de","ru","hi","ja","ko","pt") .indexOf(it.languageCode) }.reversed().toList()
            }
            else {
                //normal
                if (selectionIndex >= 0 && selectionIndex < selectedList.size)
                    // The bounds check means a position beyond the list, or a preselection of -1,
                    // marks nothing.
                    selectedList[selectionIndex].let { selectedList[selectionIndex] = it.copy(isSelected = true) }

                selectedList
            }

            vm.submitItems(placedLanguages)
        }
    }

    /**
     * Returns the first item with any of its three selection flags set, or null when none is set.
     */
    fun findActiveItem():LanguageItem? = currentItems.find { it.isSelected || it.variant.isSelected || it.variants.any { it.isSelected }  }
    fun getSelectedName():String?{
        // Prefers the item's single variant, then its first selected variant, and otherwise falls
        // back to the single variant's name when only the item itself is marked.
        return findActiveItem()?.let { item ->
            if(item.variant.isSelected) item.variant.name else item.variants.firstOrNull { it.isSelected }?.name ?: item.variant.name
        }
    }


    fun handleModel( model:ItemKey){

        // This is the same ArrayList as currentItems, not a copy; each branch finishes map before
        // submitItems clears it.
        val list = currentItems

        when(model){
            is ItemKey.ItemToggled -> {
                val mapped = list.map {
                    // Only the item whose toggleKey matches flips its expansion; item-level
                    // selection is cleared on every item, while variant selections stay.
                    val expanded = if(it.toggleKey == model.toggleKey) !it.isExpanded else it.isExpanded

                    it.copy(isExpanded = expanded, isSelected = false)
                                        }
                submitItems(mapped)
            }
            is ItemKey.QueryChanged -> {
                val mapped = list.map{
                    // Marks only the single variant of the item whose toggleKey equals the query
                    // and clears every other selection, so at most matching items stay active.
                    it.copy(
                        variant = it.variant.copy(isSelected = it.toggleKey == model.query),
                        variants = it.variants.map { it.copy(isSelected = false) },
                        isSelected = false
                    )
                }
                submitItems(mapped)
            }
            is ItemKey.VariantSelected -> {
                val mapped = list.map{
                    // Selection moves to the variant whose key equals variantKey, across all
                    // items, and every single-variant flag is cleared.
                    it.copy(
                        variant = it.variant.copy(isSelected = false),
                        variants = it.variants.map { it.copy(isSelected = it.key == model.variantKey) },
                        isSelected = false
                    )
                }
                submitItems(mapped)
            }
        }

        // Expansion toggles leave searchQuery unchanged; any other ItemKey kind, including ones no
        // branch above handles, still sets it from text().
        if (model !is ItemKey.ItemToggled)
            searchQuery.value = model.text()
    }

    /** The row last tapped on the first-run screen. */
    val selectedItem: MutableLiveData<ItemKey> = MutableLiveData()

    /** A tapped row: the list follows it (handleModel) and it becomes the selected row. */
    fun selectItem(item: ItemKey) {
        // The list is updated before selectedItem is published, so observers of selectedItem
        // already see the new currentItems.
        handleModel(item)
        selectedItem.value = item
    }

    /** The first-run list for [config]; [openCount] tells the first open (1) from later ones. */
    fun loadLanguages(config: LanguageConfig?, openCount: Int) = buildLanguageList(this, config, openCount)
}
