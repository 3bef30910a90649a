/*
 * Builds a CameraOverlayBinding for the video screen by inflating activity_video once and looking
 * up each required view by ID. Top-level sections are searched under the root. The children of the
 * gallery and camera panels are searched under their own panel view, so both panels can share IDs
 * such as viewThumbPan. Several sections are passed to bind helpers of their own binding types,
 * and everything is assembled into one CameraOverlayBinding. If any required view is absent,
 * inflation stops with a NullPointerException that names the missing resource, so a caller gets
 * either a fully populated binding or an exception.
 */
package app.video

import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView

import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group

import com.google.android.material.card.MaterialCardView
import com.brilavo.superzoomcamera.R
import com.brilavo.superzoomcamera.camera_custom.AdaptiveSurfaceView
import com.brilavo.superzoomcamera.camera_custom.FilterMaskView
import com.brilavo.superzoomcamera.camera_custom.FocusIndicatorView

import app.ui.binding.CameraOverlayBinding
import app.ui.binding.GroupPanelBinding
import app.ui.binding.GyroscopePanelBinding
import app.ui.binding.HeaderListBinding
import app.ui.binding.ControlBarBinding
import app.ui.binding.BottomBarBinding
import app.ui.binding.OptionRowBinding
import utils.ViewUtils

// Inflates the video screen layout and binds all of its required views.
object VideoActivityBindingInflater : (LayoutInflater) -> CameraOverlayBinding {
    /**
     * Because the object implements (LayoutInflater) -> CameraOverlayBinding, it is invoked like a
     * function: VideoActivityBindingInflater(layoutInflater). Each call inflates a new view tree
     * and returns bindings to that tree.
     */
    override fun invoke(layoutInflater: LayoutInflater): CameraOverlayBinding {
        // The layout is inflated with no parent and attachToRoot false, so the root receives no
        // layout params from a container and must be attached by the caller.
        val rootView = layoutInflater.inflate(R.layout.activity_video, null, false)
        // Every lookup follows the same pattern. A nullable cast turns an absent view into null,
        // and the elvis then throws. A view that exists but has a different class instead raises
        // ClassCastException from the cast.
        val cameraBackground = ViewUtils.findChildViewById(R.id.cameraBackground, rootView) as AppCompatImageView?
            ?: throw missing(rootView, R.id.cameraBackground)
        val cameraPreviewSurface = ViewUtils.findChildViewById(R.id.cameraPreviewSurface, rootView) as AdaptiveSurfaceView?
            ?: throw missing(rootView, R.id.cameraPreviewSurface)
        val cameraFilterView = ViewUtils.findChildViewById(R.id.cameraFilterView, rootView) as FilterMaskView?
            ?: throw missing(rootView, R.id.cameraFilterView)
        val focusPointContainer = ViewUtils.findChildViewById(R.id.focusPointContainer, rootView) as FocusIndicatorView?
            ?: throw missing(rootView, R.id.focusPointContainer)
        val cameraResultOverlay = ViewUtils.findChildViewById(R.id.cameraResultOverlay, rootView) as FrameLayout?
            ?: throw missing(rootView, R.id.cameraResultOverlay)
        val mdvTopContent = ViewUtils.findChildViewById(R.id.mdvTopContent, rootView) as FrameLayout?
            ?: throw missing(rootView, R.id.mdvTopContent)
        val mdvGyroscopeContainer = ViewUtils.findChildViewById(R.id.mdvGyroscopeContainer, rootView) as FrameLayout?
            ?: throw missing(rootView, R.id.mdvGyroscopeContainer)
        val llMaskTouchBlock = ViewUtils.findChildViewById(R.id.llMaskTouchBlock, rootView) as FrameLayout?
            ?: throw missing(rootView, R.id.llMaskTouchBlock)
        // This is kept as a plain View so its children can be searched under it; it is cast to
        // ConstraintLayout only when the panel binding is built.
        val layoutPanGallery = ViewUtils.findChildViewById(R.id.layoutPanGallery, rootView)
            ?: throw missing(rootView, R.id.layoutPanGallery)
        val imvThumbPanGallery = ViewUtils.findChildViewById(R.id.imvThumbPanGallery, layoutPanGallery) as MaterialCardView?
            ?: throw missing(layoutPanGallery, R.id.imvThumbPanGallery)
        // viewThumbPan is looked up inside each panel separately, so the same ID resolves to a
        // different Group for the camera panel.
        val viewThumbPanGallery = ViewUtils.findChildViewById(R.id.viewThumbPan, layoutPanGallery) as Group?
            ?: throw missing(layoutPanGallery, R.id.viewThumbPan)
        val imvCapturePanGallery = ViewUtils.findChildViewById(R.id.imvCapturePanGallery, layoutPanGallery) as ImageView?
            ?: throw missing(layoutPanGallery, R.id.imvCapturePanGallery)
        val imvEffectPanGallery = ViewUtils.findChildViewById(R.id.imvEffectPanGallery, layoutPanGallery) as ImageView?
            ?: throw missing(layoutPanGallery, R.id.imvEffectPanGallery)
        val imvSwitchCamPanGallery = ViewUtils.findChildViewById(R.id.imvSwitchCamPanGallery, layoutPanGallery) as ImageView?
            ?: throw missing(layoutPanGallery, R.id.imvSwitchCamPanGallery)
        val imvBackPanGallery = ViewUtils.findChildViewById(R.id.imvBackPanGallery, layoutPanGallery) as ImageView?
            ?: throw missing(layoutPanGallery, R.id.imvBackPanGallery)
        val imvGridPanGallery = ViewUtils.findChildViewById(R.id.imvGridPanGallery, layoutPanGallery) as ImageView?
            ?: throw missing(layoutPanGallery, R.id.imvGridPanGallery)
        val panMenuPanGallery = ViewUtils.findChildViewById(R.id.panMenuPanGallery, layoutPanGallery) as LinearLayout?
            ?: throw missing(layoutPanGallery, R.id.panMenuPanGallery)
        // The result is discarded, so the progress bar is only checked for presence. A layout
        // without it still fails here, even though no binding keeps it.
        ViewUtils.findChildViewById(R.id.progressBarLoading, layoutPanGallery) as ProgressBar?
            ?: throw missing(layoutPanGallery, R.id.progressBarLoading)
        val tvTitlePanGallery = ViewUtils.findChildViewById(R.id.tvTitlePanGallery, layoutPanGallery) as TextView?
            ?: throw missing(layoutPanGallery, R.id.tvTitlePanGallery)
        val tvSubTitlePanGallery = ViewUtils.findChildViewById(R.id.tvSubTitlePanGallery, layoutPanGallery) as TextView?
            ?: throw missing(layoutPanGallery, R.id.tvSubTitlePanGallery)
        // Like the progress bar, this view is required but not kept.
        ViewUtils.findChildViewById(R.id.tvMessLoadingPanGallery, layoutPanGallery) as TextView?
            ?: throw missing(layoutPanGallery, R.id.tvMessLoadingPanGallery)
        val tvPermission2PanGallery = ViewUtils.findChildViewById(R.id.tvPermission2PanGallery, layoutPanGallery) as TextView?
            ?: throw missing(layoutPanGallery, R.id.tvPermission2PanGallery)
        val tvPermissionPanGallery = ViewUtils.findChildViewById(R.id.tvPermissionPanGallery, layoutPanGallery) as TextView?
            ?: throw missing(layoutPanGallery, R.id.tvPermissionPanGallery)
        // The gallery panel is built with a trailing argument of 0 and the camera panel with 1.
        // The view arguments follow the same order in both calls, so this order must match
        // GroupPanelBinding's parameters.
        val panGalleryBinding = GroupPanelBinding(layoutPanGallery as ConstraintLayout, imvThumbPanGallery, viewThumbPanGallery, imvCapturePanGallery, imvEffectPanGallery, imvSwitchCamPanGallery, imvBackPanGallery, imvGridPanGallery, tvTitlePanGallery, tvSubTitlePanGallery, tvPermissionPanGallery, tvPermission2PanGallery, panMenuPanGallery, 0)
        val layoutPanCamera = ViewUtils.findChildViewById(R.id.layoutPanCamera, rootView)
            ?: throw missing(rootView, R.id.layoutPanCamera)
        // Unlike the gallery panel, this thumbnail is read as a ConstraintLayout rather than a
        // MaterialCardView, so the two panels differ in the view type behind their thumbnail slot.
        val imvThumbPanCamera = ViewUtils.findChildViewById(R.id.imvThumbPanCamera, layoutPanCamera) as ConstraintLayout?
            ?: throw missing(layoutPanCamera, R.id.imvThumbPanCamera)
        val viewThumbPanCamera = ViewUtils.findChildViewById(R.id.viewThumbPan, layoutPanCamera) as Group?
            ?: throw missing(layoutPanCamera, R.id.viewThumbPan)
        val imvCapturePanCamera = ViewUtils.findChildViewById(R.id.imvCapturePanCamera, layoutPanCamera) as ImageView?
            ?: throw missing(layoutPanCamera, R.id.imvCapturePanCamera)
        val imvEffectPanCamera = ViewUtils.findChildViewById(R.id.imvEffectPanCamera, layoutPanCamera) as ImageView?
            ?: throw missing(layoutPanCamera, R.id.imvEffectPanCamera)
        val imvSwitchCamPanCamera = ViewUtils.findChildViewById(R.id.imvSwitchCamPanCamera, layoutPanCamera) as ImageView?
            ?: throw missing(layoutPanCamera, R.id.imvSwitchCamPanCamera)
        val imvBackPanCamera = ViewUtils.findChildViewById(R.id.imvBackPanCamera, layoutPanCamera) as ImageView?
            ?: throw missing(layoutPanCamera, R.id.imvBackPanCamera)
        val imvGridPanCamera = ViewUtils.findChildViewById(R.id.imvGridPanCamera, layoutPanCamera) as ImageView?
            ?: throw missing(layoutPanCamera, R.id.imvGridPanCamera)
        val tvTitlePanCamera = ViewUtils.findChildViewById(R.id.tvTitlePanCamera, layoutPanCamera) as TextView?
            ?: throw missing(layoutPanCamera, R.id.tvTitlePanCamera)
        val tvSubTitlePanCamera = ViewUtils.findChildViewById(R.id.tvSubTitlePanCamera, layoutPanCamera) as TextView?
            ?: throw missing(layoutPanCamera, R.id.tvSubTitlePanCamera)
        val tvPermissionPanCamera = ViewUtils.findChildViewById(R.id.tvPermissionPanCamera, layoutPanCamera) as TextView?
            ?: throw missing(layoutPanCamera, R.id.tvPermissionPanCamera)
        val tvPermission2PanCamera = ViewUtils.findChildViewById(R.id.tvPermission2PanCamera, layoutPanCamera) as TextView?
            ?: throw missing(layoutPanCamera, R.id.tvPermission2PanCamera)
        // No cast is applied here, so any View type satisfies this lookup, whereas the gallery
        // panel requires a LinearLayout.
        val panMenuPanCamera = ViewUtils.findChildViewById(R.id.panMenuPanCamera, layoutPanCamera)
            ?: throw missing(layoutPanCamera, R.id.panMenuPanCamera)
        val panCameraBinding = GroupPanelBinding(layoutPanCamera as ConstraintLayout, imvThumbPanCamera, viewThumbPanCamera, imvCapturePanCamera, imvEffectPanCamera, imvSwitchCamPanCamera, imvBackPanCamera, imvGridPanCamera, tvTitlePanCamera, tvSubTitlePanCamera, tvPermissionPanCamera, tvPermission2PanCamera, panMenuPanCamera, 1)
        val layoutPanBottom = ViewUtils.findChildViewById(R.id.layoutPanBottom, rootView)
            ?: throw missing(rootView, R.id.layoutPanBottom)
        // From here on, each section is located under the root and then passed to a bind helper.
        // layoutPanBottom and layoutGyroscope both yield a GyroscopePanelBinding, through bind and
        // bindHorizontal respectively.
        val layoutPanBottomBinding = GyroscopePanelBinding.bind(layoutPanBottom)
        val layoutGyroscope = ViewUtils.findChildViewById(R.id.layoutGyroscope, rootView)
            ?: throw missing(rootView, R.id.layoutGyroscope)
        val layoutGyroscopeBinding = GyroscopePanelBinding.bindHorizontal(layoutGyroscope)
        // This view is only checked for presence; the value used below under this name is the root
        // view.
        ViewUtils.findChildViewById(R.id.layoutGyroscopeVertical, rootView) as ConstraintLayout?
            ?: throw missing(rootView, R.id.layoutGyroscopeVertical)
        // This holds the root layout cast to ConstraintLayout. The return passes it as the first
        // argument and again in the slot after layoutGyroscopeBinding.
        val layoutGyroscopeVertical = rootView as ConstraintLayout
        val layoutGyroscopeVertical2 = ViewUtils.findChildViewById(R.id.layoutGyroscopeVertical2, rootView)
            ?: throw missing(rootView, R.id.layoutGyroscopeVertical2)
        // The second vertical gyroscope section uses bindVertical, the third GyroscopePanelBinding
        // helper called in this method.
        val layoutGyroscopeVertical2Binding = GyroscopePanelBinding.bindVertical(layoutGyroscopeVertical2)
        val layoutPanBottomView = ViewUtils.findChildViewById(R.id.layoutPanBottomView, rootView)
            ?: throw missing(rootView, R.id.layoutPanBottomView)
        // The two bottom rows share OptionRowBinding but are bound with different helpers,
        // bindSeekRow here and bindBodyRow for the second row.
        val layoutPanBottomViewBinding = OptionRowBinding.bindSeekRow(layoutPanBottomView)
        val layoutPanBottomView2 = ViewUtils.findChildViewById(R.id.layoutPanBottomView2, rootView)
            ?: throw missing(rootView, R.id.layoutPanBottomView2)
        val layoutPanBottomView2Binding = OptionRowBinding.bindBodyRow(layoutPanBottomView2)
        val contentContainer = ViewUtils.findChildViewById(R.id.contentContainer, rootView)
            ?: throw missing(rootView, R.id.contentContainer)
        // The content container, shutter bar and bottom menu each get their own binding type,
        // built from the section view found by ID.
        val contentContainerBinding = HeaderListBinding.bind(contentContainer)
        val layoutPanBottomShutter = ViewUtils.findChildViewById(R.id.layoutPanBottomShutter, rootView)
            ?: throw missing(rootView, R.id.layoutPanBottomShutter)
        val layoutPanBottomShutterBinding = ControlBarBinding.bind(layoutPanBottomShutter)
        val bottomMenu = ViewUtils.findChildViewById(R.id.bottomMenu, rootView)
            ?: throw missing(rootView, R.id.bottomMenu)
        val bottomMenuBinding = BottomBarBinding.bind(bottomMenu)
        // txtFps is the last lookup and supplies the final constructor argument.
        val txtFps = ViewUtils.findChildViewById(R.id.txtFps, rootView) as TextView?
            ?: throw missing(rootView, R.id.txtFps)
        // Argument order must match the CameraOverlayBinding constructor; most neighbouring slots
        // are distinct views, so a swap there fails only at runtime.
        return CameraOverlayBinding(layoutGyroscopeVertical, cameraBackground, cameraPreviewSurface, cameraFilterView, focusPointContainer, cameraResultOverlay, mdvTopContent, mdvGyroscopeContainer, llMaskTouchBlock, panGalleryBinding, panCameraBinding, layoutPanBottomBinding, layoutGyroscopeBinding, layoutGyroscopeVertical, layoutGyroscopeVertical2Binding, layoutPanBottomViewBinding, layoutPanBottomView2Binding, contentContainerBinding, layoutPanBottomShutterBinding, bottomMenuBinding, txtFps)
    }
    /**
     * The message carries the full resource name in "package:type/entry" form, e.g.
     * "com.brilavo.superzoomcamera:id/txtFps".
     */
    private fun missing(rootView: View, id: Int): NullPointerException {
        // getResourceName throws Resources.NotFoundException for an ID these resources do not
        // know, which would replace the intended message.
        val name = rootView.resources.getResourceName(id)
        // The exception is returned rather than thrown so each call site can write throw
        // missing(...) after an elvis. There, throw has type Nothing, which leaves the looked-up
        // value typed as non-null.
        return NullPointerException("Missing required view with ID: ".plus(name))
    }
}
