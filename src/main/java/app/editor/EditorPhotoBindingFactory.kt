/*
 * Inflates the photo editor layout with no parent and returns an EditorPhotoBinding holding the
 * root and twenty-three child views looked up by id. The lookups run in a fixed order inside one
 * run block. Each lookup first stores its id in id, so a null result leaves the block with id
 * still naming the view that was not found. Leaving the block always ends in a
 * NullPointerException carrying that id's resource name, so the caller gets either a complete
 * binding or an exception.
 */
package app.editor

import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.FragmentContainerView
import androidx.recyclerview.widget.RecyclerView
import utils.ViewUtils
import app.ui.binding.EditorPhotoBinding
import com.brilavo.superzoomcamera.R
import com.brilavo.superzoomcamera.feature_custom.logo_view_tool.LogoImageView

/**
 * As a function object of type (LayoutInflater) -> EditorPhotoBinding, it can be passed wherever
 * such a function is expected and called as EditorPhotoBindingFactory(inflater).
 */
object EditorPhotoBindingFactory : (LayoutInflater) -> EditorPhotoBinding {
    override fun invoke(p1: LayoutInflater): EditorPhotoBinding {
        // With a null parent and attachToRoot false, the root comes back detached, and layout
        // params on its root tag are not applied until it is added to a parent.
        val view = p1.inflate(R.layout.activity_editor_photo, null, false)
        // Every child view is required; the id of the first missing one is reported
        var id = R.id.adContainerView
        // run is inline, so return@run only leaves this block, while the plain return at the end
        // of the block leaves invoke itself with the finished binding.
        run {
            // A view found under an id but of another type fails its cast with a
            // ClassCastException and never reaches the missing-view report.
            val adContainerView = ViewUtils.findChildViewById(id, view) as ConstraintLayout? ?: return@run
            id = R.id.backgroundLayout
            val backgroundLayout = ViewUtils.findChildViewById(id, view) as ConstraintLayout? ?: return@run
            id = R.id.drawLayout
            val drawLayout = ViewUtils.findChildViewById(id, view) as FrameLayout? ?: return@run
            id = R.id.maskingLayout
            val maskingLayout = ViewUtils.findChildViewById(id, view) as FrameLayout? ?: return@run
            id = R.id.home
            val home = ViewUtils.findChildViewById(id, view) as ImageView? ?: return@run
            id = R.id.ivBack
            val ivBack = ViewUtils.findChildViewById(id, view) as AppCompatImageView? ?: return@run
            id = R.id.mockup1
            val mockup1 = ViewUtils.findChildViewById(id, view) as ImageView? ?: return@run
            id = R.id.mockup2
            val mockup2 = ViewUtils.findChildViewById(id, view) as ImageView? ?: return@run
            id = R.id.mockup3
            val mockup3 = ViewUtils.findChildViewById(id, view) as ImageView? ?: return@run
            id = R.id.mockup4
            val mockup4 = ViewUtils.findChildViewById(id, view) as ImageView? ?: return@run
            id = R.id.mockup5
            val mockup5 = ViewUtils.findChildViewById(id, view) as ImageView? ?: return@run
            id = R.id.frmMenu
            val frmMenu = ViewUtils.findChildViewById(id, view) as FragmentContainerView? ?: return@run
            id = R.id.imgCanvas
            val imgCanvas = ViewUtils.findChildViewById(id, view) as LogoImageView? ?: return@run
            // The root is cast, not looked up, and id is left unchanged, so a root that is not a
            // ConstraintLayout throws ClassCastException rather than the missing-view exception.
            val root = view as ConstraintLayout
            id = R.id.progressCircular
            val progressCircular = ViewUtils.findChildViewById(id, view) as ProgressBar? ?: return@run
            id = R.id.progressCircular1
            val progressCircular1 = ViewUtils.findChildViewById(id, view) as ProgressBar? ?: return@run
            id = R.id.rv_aspect_ratio
            val rvAspectRatio = ViewUtils.findChildViewById(id, view) as RecyclerView? ?: return@run
            id = R.id.rv_background
            val rvBackground = ViewUtils.findChildViewById(id, view) as RecyclerView? ?: return@run
            id = R.id.rv_shape
            val rvShape = ViewUtils.findChildViewById(id, view) as RecyclerView? ?: return@run
            id = R.id.rv_text
            val rvText = ViewUtils.findChildViewById(id, view) as RecyclerView? ?: return@run
            id = R.id.rv_text_style
            val rvTextStyle = ViewUtils.findChildViewById(id, view) as RecyclerView? ?: return@run
            id = R.id.rvMenu
            // The layout entry under rvMenu must be a ConstraintLayout for this cast to succeed.
            val rvMenu = ViewUtils.findChildViewById(id, view) as ConstraintLayout? ?: return@run
            id = R.id.title
            val title = ViewUtils.findChildViewById(id, view) as TextView? ?: return@run
            id = R.id.tvApplyEffetc
            val tvApplyEffetc = ViewUtils.findChildViewById(id, view) as TextView? ?: return@run
            // Root is passed first, then the children in the order they were looked up.
            return EditorPhotoBinding(
                root,
                adContainerView,
                backgroundLayout,
                drawLayout,
                maskingLayout,
                home,
                ivBack,
                mockup1,
                mockup2,
                mockup3,
                mockup4,
                mockup5,
                frmMenu,
                imgCanvas,
                progressCircular,
                progressCircular1,
                rvAspectRatio,
                rvBackground,
                rvShape,
                rvText,
                rvTextStyle,
                rvMenu,
                title,
                tvApplyEffetc
            )
        }
        // The name has the form "package:id/entry", for example
        // "com.brilavo.superzoomcamera:id/rv_shape".
        val resourceName = view.resources.getResourceName(id)
        // Reached only after a lookup returned null. For example, if rv_text is absent, the
        // lookups stop there and id still holds R.id.rv_text when its name is built.
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }
}
