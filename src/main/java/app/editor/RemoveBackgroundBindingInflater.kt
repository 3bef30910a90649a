/*
 * Singleton function object that inflates the remove-background screen's binding, so it can be
 * passed wherever a LayoutInflater-to-binding function is expected.
 */
package app.editor

import android.view.LayoutInflater
import com.brilavo.superzoomcamera.databinding.ActivityRemoveBackgroundBinding

object RemoveBackgroundBindingInflater : Function1<LayoutInflater, ActivityRemoveBackgroundBinding> {
    override fun invoke(p1: LayoutInflater): ActivityRemoveBackgroundBinding =
        ActivityRemoveBackgroundBinding.inflate(p1)
}
