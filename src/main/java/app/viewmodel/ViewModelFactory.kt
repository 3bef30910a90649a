/*
 * Builds every requested view model through NewInstanceFactory, which calls its no-argument
 * constructor. The creation extras are ignored.
 */
package app.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewmodel.CreationExtras as ViewModelExtras
import kotlin.reflect.KClass

object ViewModelFactory : ViewModelProvider.Factory {
    override fun <T : ViewModel> create(modelClass: KClass<T>, extras: ViewModelExtras): T {
        return ViewModelProvider.NewInstanceFactory().create(modelClass.java)
    }
}
