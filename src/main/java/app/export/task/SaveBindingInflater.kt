/*
 * Inflates the save screen's layout with no parent attached and wraps its root view in a
 * SaveBinding.
 */
package app.export.task

import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import app.ui.binding.SaveBinding
import com.brilavo.superzoomcamera.R

/** Inflates activity_save without a parent and binds it. */
object SaveBindingInflater : (LayoutInflater) -> SaveBinding {
    /**
     * The cast needs activity_save's root to be a ConstraintLayout, or a ClassCastException is
     * thrown.
     */
    override fun invoke(inflater: LayoutInflater): SaveBinding =
        SaveBinding(inflater.inflate(R.layout.activity_save, null, false) as ConstraintLayout)
}
