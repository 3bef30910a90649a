package app.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import editor.model.FilterModel

/**
 * The filter presets the adjust panel lists.
 */
class FilterDataViewModel : ViewModel() {
    val filterList = MutableLiveData<List<FilterModel>>()
}
