/*
 * Builds the favourites screen's binding from a LayoutInflater. It inflates the layout, looks up
 * each required child by id and passes them to FavoritesBinding. The object is itself a function,
 * so it can be passed wherever an inflate lambda is expected.
 */
package favoritesui

import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import com.brilavo.superzoomcamera.R
import databinding.FavoritesBinding
import utils.ViewUtils.findChildViewById

/** Inflates the favourites layout and binds its views; a missing view throws a NullPointerException naming it. */
object FavoritesBindingInflater : (LayoutInflater) -> FavoritesBinding {
    override fun invoke(inflater: LayoutInflater): FavoritesBinding {
        // Inflated with no parent, so the root gets no layout params from a container.
        val root = inflater.inflate(R.layout.activity_favorites, null, false)
        // The arguments follow the order of FavoritesBinding's constructor, so a change there must
        // be mirrored here.
        return FavoritesBinding(
            root as ConstraintLayout,
            root.requireView(R.id.iv_back),
            root.requireView(R.id.layout_image_tab),
            root.requireView(R.id.iv_image_tab),
            root.requireView(R.id.tv_image_tab),
            root.requireView(R.id.layout_video_tab),
            root.requireView(R.id.iv_video_tab),
            root.requireView(R.id.tv_video_tab),
            root.requireView(R.id.rv_favorites),
            root.requireView(R.id.frame_banner),
        )
    }

    /**
     * An absent id throws with the id's resource name. The cast to T is unchecked here and is only
     * checked where the result meets its expected view type.
     */
    @Suppress("UNCHECKED_CAST")
    private fun <T : View> View.requireView(id: Int): T =
        findChildViewById(id, this) as T? ?: throw NullPointerException("Missing required view with ID: " + resources.getResourceName(id))
}
