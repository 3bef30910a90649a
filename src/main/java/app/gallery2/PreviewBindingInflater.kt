/*
 * Inflates the preview screen's layout and builds its ActivityPreviewPhotoInfoBinding, as a
 * function from LayoutInflater to binding. Each child view is looked up by ID, and every lookup is
 * required: a view that is missing or of the wrong type aborts inflation with an exception. Some
 * views are only checked and not kept, and the root itself must be a ConstraintLayout. A single
 * shared instance is exposed through the companion object.
 */
package app.gallery2

import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.brilavo.superzoomcamera.R
import com.brilavo.superzoomcamera.databinding.ActivityPreviewPhotoInfoBinding
import utils.ViewUtils.findChildViewById as findChildView

class PreviewBindingInflater :
    (LayoutInflater) -> ActivityPreviewPhotoInfoBinding {

    companion object {

        /**
         * The class keeps no state, so one instance serves every caller and can be passed directly
         * wherever a LayoutInflater-to-binding function is wanted.
         */
        val INFLATER =

            PreviewBindingInflater()
    }

    override fun invoke(inflater: LayoutInflater):
            ActivityPreviewPhotoInfoBinding {

        // A null parent with attachToRoot false returns the layout's own root view unattached,
        // leaving the caller to decide where it goes.
        val root = inflater.inflate(
            R.layout.activity_preview_photo_info,
            null,
            false
        )

        // Each lookup follows one pattern: a nullable cast to the expected type, then an elvis
        // that throws the exception built by missingView when the view is absent; a view found
        // with a different class makes the cast throw ClassCastException instead.
        val btnDelete =
            findChildView(
                2131296550,
                root
            ) as ConstraintLayout? ?: throw missingView(
                root,
                2131296550
            )

        val btnEdit =
            findChildView(
                2131296551,
                root
            ) as ConstraintLayout? ?: throw missingView(
                root,
                2131296551
            )

        val btnFavourite =
            findChildView(
                2131296552,
                root
            ) as ConstraintLayout? ?: throw missingView(
                root,
                2131296552
            )

        // Required views that the binding does not keep
        findChildView(
            2131296553,
            root
        ) as ConstraintLayout? ?: throw missingView(
            root,
            2131296553
        )

        findChildView(
            2131296557,
            root
        ) as ConstraintLayout? ?: throw missingView(
            root,
            2131296557
        )

        val btnMore =
            findChildView(
                2131296558,
                root
            ) as ConstraintLayout? ?: throw missingView(
                root,
                2131296558
            )

        val btnShare =
            findChildView(
                2131296571,
                root
            ) as ConstraintLayout? ?: throw missingView(
                root,
                2131296571
            )

        val adContainer =
            findChildView(
                2131296701,
                root
            ) as FrameLayout? ?: throw missingView(
                root,
                2131296701
            )

        val ivBack =
            findChildView(
                2131296792,
                root
            ) as AppCompatImageView? ?: throw missingView(
                root,
                2131296792
            )

        findChildView(
            2131296801,
            root
        ) as AppCompatImageView? ?: throw missingView(
            root,
            2131296801
        )

        findChildView(
            2131296804,
            root
        ) as AppCompatImageView? ?: throw missingView(
            root,
            2131296804
        )

        val ivDelete =
            findChildView(
                2131296809,
                root
            ) as AppCompatImageView? ?: throw missingView(
                root,
                2131296809
            )

        val ivFavourite =
            findChildView(
                2131296816,
                root
            ) as AppCompatImageView? ?: throw missingView(
                root,
                2131296816
            )

        val ivMore =
            findChildView(
                2131296828,
                root
            ) as AppCompatImageView? ?: throw missingView(
                root,
                2131296828
            )

        findChildView(
            2131296848,
            root
        ) as AppCompatImageView? ?: throw missingView(
            root,
            2131296848
        )

        // Cast without a null check: the inflated root must be a ConstraintLayout, or
        // ClassCastException is thrown.
        val rootLayout = root as ConstraintLayout

        val rvResizePhotos =
            findChildView(
                2131297131,
                root
            ) as RecyclerView? ?: throw missingView(
                root,
                2131297131
            )

        val tvLabel =
            findChildView(
                2131297463,
                root
            ) as TextView? ?: throw missingView(
                root,
                2131297463
            )

        val tvDesc =
            findChildView(
                2131297467,
                root
            ) as TextView? ?: throw missingView(
                root,
                2131297467
            )

        // Arguments are positional, so their order must match the binding's constructor; swapping
        // two views of the same type would still compile but bind the wrong view.
        return ActivityPreviewPhotoInfoBinding(
            rootLayout,
            btnDelete,
            btnEdit,
            btnFavourite,
            btnMore,
            btnShare,
            adContainer,
            ivBack,
            ivDelete,
            ivFavourite,
            ivMore,
            rvResizePhotos,
            tvLabel,
            tvDesc
        )
    }

    /**
     * Returns the exception instead of throwing it, so callers can write throw missingView(...);
     * getResourceName turns the ID into its package:type/name text and throws
     * Resources.NotFoundException for an unknown ID.
     */
    private fun missingView(root: View, id: Int): NullPointerException =
        NullPointerException(
            "Missing required view with ID: " +
                    root.resources.getResourceName(id)
        )
}
