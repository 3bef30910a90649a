package app.viewmodel

import androidx.lifecycle.m0_2
import androidx.lifecycle.p0_2
import app.lifecycle.ViewModelExtras
import app.reflect.ClassMapping
import kotlin.jvm.internal.f_2

object ViewModelFactory : p0_2 {
    override fun b(modelClass: f_2<m0_2>, extras: ViewModelExtras): m0_2 {
        // extras is not used, so the result depends only on modelClass.
        return com.bumptech.glide.d_2.l(ClassMapping.getJavaClass(modelClass))
    }
}
