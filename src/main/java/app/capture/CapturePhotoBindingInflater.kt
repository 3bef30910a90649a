/*
 * Builds the capture screen's view binding from one inflated layout. The root view is inflated
 * without a parent, then each required view is looked up by resource ID, either directly under the
 * root or inside a container that was itself found under the root. An included section is either
 * handed whole to a nested binding's factory, or its children are looked up here and passed to
 * that binding's constructor. The first missing view ends the call with an exception, so no partly
 * filled CameraScreenBinding is returned. The finished nested bindings and views are then passed
 * positionally to the CameraScreenBinding constructor.
 */
package app.capture

import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import utils.ViewUtils
import com.google.android.material.card.MaterialCardView
import com.brilavo.superzoomcamera.camera_custom.AdaptiveSurfaceView
import com.brilavo.superzoomcamera.camera_custom.FilterMaskView
import com.brilavo.superzoomcamera.camera_custom.FocusIndicatorView
import app.ui.binding.CameraScreenBinding
import app.ui.binding.HeaderBarBinding
import app.ui.binding.ModeSelectorBinding
import app.ui.binding.PopupBinding
import app.ui.binding.GyroscopePanelBinding
import app.ui.binding.HeaderListBinding
import app.ui.binding.InfoCardBinding
import app.ui.binding.ControlBarBinding
import app.ui.binding.BottomBarBinding
import app.ui.binding.OptionRowBinding

/**
 * Stateless singleton that implements Function1, so it can be passed wherever a (LayoutInflater)
 * -> CameraScreenBinding function is expected. Because it holds no fields, every call yields an
 * independent view tree.
 */
object CapturePhotoBindingInflater : Function1<LayoutInflater, CameraScreenBinding> {
    /**
     * Each call inflates a fresh hierarchy and returns a new binding over it, and nothing is
     * cached between calls. The returned root is not attached to any parent, so attaching it, for
     * example through setContentView, is left to the caller.
     */
    override fun invoke(inflater: LayoutInflater): CameraScreenBinding {
        // Passing null as the parent with attachToRoot false returns the layout's own root view,
        // detached. With no parent, the layout_* attributes on the root element are not turned
        // into LayoutParams here.
        val root = inflater.inflate(2131492894, null, false)
        // Every lookup follows the same pattern. The nullable result is cast with as T?, so a view
        // of the wrong class throws ClassCastException. A missing view reaches the elvis branch
        // and throws NullPointerException naming the ID through getResourceName, which itself
        // throws Resources.NotFoundException if the ID is unknown to the resources.
        val bannerBackground = ViewUtils.findChildViewById(2131296423, root) as AppCompatImageView? ?: throw NullPointerException("Missing required view with ID: ".plus(root.resources.getResourceName(2131296423)))
        // AdaptiveSurfaceView, FilterMaskView and FocusIndicatorView are cast like platform views.
        // If the layout declares a subclass, the cast still succeeds, because as checks only that
        // the class can be assigned.
        val previewSurface = ViewUtils.findChildViewById(2131296450, root) as AdaptiveSurfaceView? ?: throw NullPointerException("Missing required view with ID: ".plus(root.resources.getResourceName(2131296450)))
        val frameOverlay = ViewUtils.findChildViewById(2131296600, root) as MaterialCardView? ?: throw NullPointerException("Missing required view with ID: ".plus(root.resources.getResourceName(2131296600)))
        val overlayView = ViewUtils.findChildViewById(2131296676, root) as FilterMaskView? ?: throw NullPointerException("Missing required view with ID: ".plus(root.resources.getResourceName(2131296676)))
        val overlayView2 = ViewUtils.findChildViewById(2131296687, root) as FocusIndicatorView? ?: throw NullPointerException("Missing required view with ID: ".plus(root.resources.getResourceName(2131296687)))
        // The four FrameLayout lookups do not depend on each other. Their order affects only which
        // missing view is reported, since the first failing lookup throws.
        val frameTopLeft = ViewUtils.findChildViewById(2131296701, root) as FrameLayout? ?: throw NullPointerException("Missing required view with ID: ".plus(root.resources.getResourceName(2131296701)))
        val frameTopRight = ViewUtils.findChildViewById(2131296703, root) as FrameLayout? ?: throw NullPointerException("Missing required view with ID: ".plus(root.resources.getResourceName(2131296703)))
        val frameBottomLeft = ViewUtils.findChildViewById(2131296704, root) as FrameLayout? ?: throw NullPointerException("Missing required view with ID: ".plus(root.resources.getResourceName(2131296704)))
        val frameBottomRight = ViewUtils.findChildViewById(2131296705, root) as FrameLayout? ?: throw NullPointerException("Missing required view with ID: ".plus(root.resources.getResourceName(2131296705)))
        // This lookup is not cast, so any View class passes. The view is then given to the nested
        // binding's factory, and a missing container still throws here before that factory runs.
        val includedTopControls = ViewUtils.findChildViewById(2131296907, root) ?: throw NullPointerException("Missing required view with ID: ".plus(root.resources.getResourceName(2131296907)))
        // GyroscopePanelBinding is created through three different factories in this method,
        // bindHorizontal, bindVertical and bind, each given a different container under the root.
        val horizontalGyro = GyroscopePanelBinding.bindHorizontal(includedTopControls)
        val includedBottomControls = ViewUtils.findChildViewById(2131296908, root) ?: throw NullPointerException("Missing required view with ID: ".plus(root.resources.getResourceName(2131296908)))
        val verticalGyro = GyroscopePanelBinding.bindVertical(includedBottomControls)
        // The root must be a ConstraintLayout, or this cast throws ClassCastException. The same
        // reference is passed twice to CameraScreenBinding, as its first and its thirteenth
        // argument.
        val cameraControlsRoot = (root as ConstraintLayout)
        // Kept as a plain View and passed on unchanged, so the constructor receives whatever class
        // the layout declares for this ID.
        val controlPanelScroll = ViewUtils.findChildViewById(2131297081, root) ?: throw NullPointerException("Missing required view with ID: ".plus(root.resources.getResourceName(2131297081)))
        val includedGyroPanel2X2 = ViewUtils.findChildViewById(2131297160, root) ?: throw NullPointerException("Missing required view with ID: ".plus(root.resources.getResourceName(2131297160)))
        val gyroscopePanelBinding = GyroscopePanelBinding.bind(includedGyroPanel2X2)
        val seekPanelSecond = ViewUtils.findChildViewById(2131297161, root) ?: throw NullPointerException("Missing required view with ID: ".plus(root.resources.getResourceName(2131297161)))
        // OptionRowBinding is produced three ways in this method: bindSeekRow here, bindBodyRow
        // for the body panel, and a direct constructor call for the slider row, each over its own
        // container.
        val SeekPanelSecondBinding = OptionRowBinding.bindSeekRow(seekPanelSecond)
        // This value is the container view, which becomes the root of HeaderBarBinding once cast
        // to ConstraintLayout. The lookups that follow search only inside it.
        val topCameraBinding = ViewUtils.findChildViewById(2131297162, root) ?: throw NullPointerException("Missing required view with ID: ".plus(root.resources.getResourceName(2131297162)))
        // These lookups pass the container instead of root, so only its subtree is searched. The
        // error message also reads the resource name through the container's resources.
        val cardTopCamera = ViewUtils.findChildViewById(2131296585, topCameraBinding) as MaterialCardView? ?: throw NullPointerException("Missing required view with ID: ".plus(topCameraBinding.resources.getResourceName(2131296585)))
        val avatarShadowBase = ViewUtils.findChildViewById(2131296783, topCameraBinding) as AppCompatImageView? ?: throw NullPointerException("Missing required view with ID: ".plus(topCameraBinding.resources.getResourceName(2131296783)))
        val viewShadow = ViewUtils.findChildViewById(2131296794, topCameraBinding) as ImageView? ?: throw NullPointerException("Missing required view with ID: ".plus(topCameraBinding.resources.getResourceName(2131296794)))
        val avatarMain = ViewUtils.findChildViewById(2131296813, topCameraBinding) as AppCompatImageView? ?: throw NullPointerException("Missing required view with ID: ".plus(topCameraBinding.resources.getResourceName(2131296813)))
        val avatarShadow = ViewUtils.findChildViewById(2131296856, topCameraBinding) as ImageView? ?: throw NullPointerException("Missing required view with ID: ".plus(topCameraBinding.resources.getResourceName(2131296856)))
        val avatarImage = ViewUtils.findChildViewById(2131296858, topCameraBinding) as AppCompatImageView? ?: throw NullPointerException("Missing required view with ID: ".plus(topCameraBinding.resources.getResourceName(2131296858)))
        val avatarBadgeBack = ViewUtils.findChildViewById(2131297351, topCameraBinding) as TextView? ?: throw NullPointerException("Missing required view with ID: ".plus(topCameraBinding.resources.getResourceName(2131297351)))
        // Required in the layout, but not held by the binding
        ViewUtils.findChildViewById(2131297426, topCameraBinding) as TextView? ?: throw NullPointerException("Missing required view with ID: ".plus(topCameraBinding.resources.getResourceName(2131297426)))
        val textView30 = ViewUtils.findChildViewById(2131297485, topCameraBinding) as TextView? ?: throw NullPointerException("Missing required view with ID: ".plus(topCameraBinding.resources.getResourceName(2131297485)))
        val textView31 = ViewUtils.findChildViewById(2131297486, topCameraBinding) as TextView? ?: throw NullPointerException("Missing required view with ID: ".plus(topCameraBinding.resources.getResourceName(2131297486)))
        val textView32 = ViewUtils.findChildViewById(2131297490, topCameraBinding) as TextView? ?: throw NullPointerException("Missing required view with ID: ".plus(topCameraBinding.resources.getResourceName(2131297490)))
        // The arguments are positional and several share a type, so swapping two TextViews or two
        // image views would still compile but bind the wrong view. The order must follow
        // HeaderBarBinding's parameter list. The cast throws ClassCastException if the included
        // container is not a ConstraintLayout.
        val cameraPanelBinding = HeaderBarBinding((topCameraBinding as ConstraintLayout), cardTopCamera, avatarShadowBase, viewShadow, avatarMain, avatarShadow, avatarImage, avatarBadgeBack, textView30, textView31, textView32)
        // The same pattern repeats for the mode selector: find the container under root, find its
        // six children inside it, then cast the container to ConstraintLayout for the constructor.
        val topAdvancedContainer = ViewUtils.findChildViewById(2131297163, root) ?: throw NullPointerException("Missing required view with ID: ".plus(root.resources.getResourceName(2131297163)))
        val colorPickerItem1 = ViewUtils.findChildViewById(2131296792, topAdvancedContainer) as AppCompatImageView? ?: throw NullPointerException("Missing required view with ID: ".plus(topAdvancedContainer.resources.getResourceName(2131296792)))
        val colorPickerItem2 = ViewUtils.findChildViewById(2131296811, topAdvancedContainer) as AppCompatImageView? ?: throw NullPointerException("Missing required view with ID: ".plus(topAdvancedContainer.resources.getResourceName(2131296811)))
        val colorPickerItem3 = ViewUtils.findChildViewById(2131296812, topAdvancedContainer) as AppCompatImageView? ?: throw NullPointerException("Missing required view with ID: ".plus(topAdvancedContainer.resources.getResourceName(2131296812)))
        val colorPickerItem4 = ViewUtils.findChildViewById(2131296828, topAdvancedContainer) as AppCompatImageView? ?: throw NullPointerException("Missing required view with ID: ".plus(topAdvancedContainer.resources.getResourceName(2131296828)))
        val colorPickerItem5 = ViewUtils.findChildViewById(2131296857, topAdvancedContainer) as AppCompatImageView? ?: throw NullPointerException("Missing required view with ID: ".plus(topAdvancedContainer.resources.getResourceName(2131296857)))
        val chipLabelCamera = ViewUtils.findChildViewById(2131297434, topAdvancedContainer) as TextView? ?: throw NullPointerException("Missing required view with ID: ".plus(topAdvancedContainer.resources.getResourceName(2131297434)))
        val colorPickerBinding = ModeSelectorBinding((topAdvancedContainer as ConstraintLayout), colorPickerItem1, colorPickerItem2, colorPickerItem3, colorPickerItem4, colorPickerItem5, chipLabelCamera)
        val topHeaderList = ViewUtils.findChildViewById(2131297164, root) ?: throw NullPointerException("Missing required view with ID: ".plus(root.resources.getResourceName(2131297164)))
        // This ID is also looked up inside cameraQualityRow further down. Because each search is
        // scoped to its own container, the two calls return two different views.
        val imageView25 = ViewUtils.findChildViewById(2131296796, topHeaderList) as AppCompatImageView? ?: throw NullPointerException("Missing required view with ID: ".plus(topHeaderList.resources.getResourceName(2131296796)))
        val rvFilterMain = ViewUtils.findChildViewById(2131297135, topHeaderList) as RecyclerView? ?: throw NullPointerException("Missing required view with ID: ".plus(topHeaderList.resources.getResourceName(2131297135)))
        // Required in the layout, but not held by the binding
        ViewUtils.findChildViewById(2131297363, topHeaderList) as TextView? ?: throw NullPointerException("Missing required view with ID: ".plus(topHeaderList.resources.getResourceName(2131297363)))
        // Only the image view and the RecyclerView are kept, and the trailing integer is passed
        // through as given. HeaderListBinding is built again later through its bind factory for a
        // different container.
        val headerListBinding = HeaderListBinding((topHeaderList as ConstraintLayout), imageView25, rvFilterMain, 0)
        val BodySeekPanel2x1 = ViewUtils.findChildViewById(2131297166, root) ?: throw NullPointerException("Missing required view with ID: ".plus(root.resources.getResourceName(2131297166)))
        val BodySeekPanel2x1Binding = OptionRowBinding.bindBodyRow(BodySeekPanel2x1)
        val sliderListRow = ViewUtils.findChildViewById(2131297167, root) ?: throw NullPointerException("Missing required view with ID: ".plus(root.resources.getResourceName(2131297167)))
        val rvFilterTool = ViewUtils.findChildViewById(2131297134, sliderListRow) as RecyclerView? ?: throw NullPointerException("Missing required view with ID: ".plus(sliderListRow.resources.getResourceName(2131297134)))
        val rvRecordingSelection = ViewUtils.findChildViewById(2131297136, sliderListRow) as RecyclerView? ?: throw NullPointerException("Missing required view with ID: ".plus(sliderListRow.resources.getResourceName(2131297136)))
        // Unlike the two OptionRowBinding values built by factories above, this one is assembled
        // here from two RecyclerViews found inside the row, plus a trailing integer passed through
        // as given.
        val sliderRowBinding = OptionRowBinding((sliderListRow as ConstraintLayout), rvFilterTool, rvRecordingSelection, 2)
        // The four card lookups differ only in ID. Their results are passed to ControlBarBinding
        // in the same order they are looked up here.
        val cameraQualityRow = ViewUtils.findChildViewById(2131297168, root) ?: throw NullPointerException("Missing required view with ID: ".plus(root.resources.getResourceName(2131297168)))
        val card960x540 = ViewUtils.findChildViewById(2131296586, cameraQualityRow) as MaterialCardView? ?: throw NullPointerException("Missing required view with ID: ".plus(cameraQualityRow.resources.getResourceName(2131296586)))
        val card1280x720 = ViewUtils.findChildViewById(2131296588, cameraQualityRow) as MaterialCardView? ?: throw NullPointerException("Missing required view with ID: ".plus(cameraQualityRow.resources.getResourceName(2131296588)))
        val card1920x1080 = ViewUtils.findChildViewById(2131296591, cameraQualityRow) as MaterialCardView? ?: throw NullPointerException("Missing required view with ID: ".plus(cameraQualityRow.resources.getResourceName(2131296591)))
        val card3840x2160 = ViewUtils.findChildViewById(2131296595, cameraQualityRow) as MaterialCardView? ?: throw NullPointerException("Missing required view with ID: ".plus(cameraQualityRow.resources.getResourceName(2131296595)))
        // Same ID as imageView25 in the header list, but it is searched within cameraQualityRow,
        // so it resolves to that row's own view.
        val imageView24 = ViewUtils.findChildViewById(2131296796, cameraQualityRow) as AppCompatImageView? ?: throw NullPointerException("Missing required view with ID: ".plus(cameraQualityRow.resources.getResourceName(2131296796)))
        // Required in the layout, but not held by the binding
        ViewUtils.findChildViewById(2131297384, cameraQualityRow) as TextView? ?: throw NullPointerException("Missing required view with ID: ".plus(cameraQualityRow.resources.getResourceName(2131297384)))
        // ControlBarBinding is also built through its bind factory for groupRow further down. Here
        // the container, four cards, one image view and a trailing integer are given directly.
        val modeRowBinding = ControlBarBinding((cameraQualityRow as ConstraintLayout), card960x540, card1280x720, card1920x1080, card3840x2160, imageView24, 1)
        val cameraResolutionIcons = ViewUtils.findChildViewById(2131297169, root) ?: throw NullPointerException("Missing required view with ID: ".plus(root.resources.getResourceName(2131297169)))
        // Here the whole container goes to HeaderListBinding.bind instead of being split up in
        // this method, so this method checks only that the container exists.
        val headerListBinding2 = HeaderListBinding.bind(cameraResolutionIcons)
        // The largest section. Five icons, five LinearLayout containers and five labels are looked
        // up inside this container, then all fifteen, plus the container, go to PopupBinding.
        val filterGroupLayout = ViewUtils.findChildViewById(2131297171, root) ?: throw NullPointerException("Missing required view with ID: ".plus(root.resources.getResourceName(2131297171)))
        val tabIconMask = ViewUtils.findChildViewById(2131296798, filterGroupLayout) as AppCompatImageView? ?: throw NullPointerException("Missing required view with ID: ".plus(filterGroupLayout.resources.getResourceName(2131296798)))
        val btnCameraModeCapture = ViewUtils.findChildViewById(2131296808, filterGroupLayout) as AppCompatImageView? ?: throw NullPointerException("Missing required view with ID: ".plus(filterGroupLayout.resources.getResourceName(2131296808)))
        val tabIconField = ViewUtils.findChildViewById(2131296814, filterGroupLayout) as AppCompatImageView? ?: throw NullPointerException("Missing required view with ID: ".plus(filterGroupLayout.resources.getResourceName(2131296814)))
        val tabIconRecord = ViewUtils.findChildViewById(2131296817, filterGroupLayout) as AppCompatImageView? ?: throw NullPointerException("Missing required view with ID: ".plus(filterGroupLayout.resources.getResourceName(2131296817)))
        val imageViewCameraSettings = ViewUtils.findChildViewById(2131296840, filterGroupLayout) as AppCompatImageView? ?: throw NullPointerException("Missing required view with ID: ".plus(filterGroupLayout.resources.getResourceName(2131296840)))
        val tabContainerMask = ViewUtils.findChildViewById(2131296944, filterGroupLayout) as LinearLayout? ?: throw NullPointerException("Missing required view with ID: ".plus(filterGroupLayout.resources.getResourceName(2131296944)))
        val tabContainerCapture = ViewUtils.findChildViewById(2131296945, filterGroupLayout) as LinearLayout? ?: throw NullPointerException("Missing required view with ID: ".plus(filterGroupLayout.resources.getResourceName(2131296945)))
        val tabContainerRecord = ViewUtils.findChildViewById(2131296946, filterGroupLayout) as LinearLayout? ?: throw NullPointerException("Missing required view with ID: ".plus(filterGroupLayout.resources.getResourceName(2131296946)))
        val tabContainerMask2 = ViewUtils.findChildViewById(2131296947, filterGroupLayout) as LinearLayout? ?: throw NullPointerException("Missing required view with ID: ".plus(filterGroupLayout.resources.getResourceName(2131296947)))
        val tabContainerTrim = ViewUtils.findChildViewById(2131296948, filterGroupLayout) as LinearLayout? ?: throw NullPointerException("Missing required view with ID: ".plus(filterGroupLayout.resources.getResourceName(2131296948)))
        // This ID and the one for tabLabelRecord are also looked up inside topHeaderList and
        // cameraQualityRow. Scoping the search to filterGroupLayout keeps these results separate
        // from those views.
        val tabLabelMask = ViewUtils.findChildViewById(2131297363, filterGroupLayout) as TextView? ?: throw NullPointerException("Missing required view with ID: ".plus(filterGroupLayout.resources.getResourceName(2131297363)))
        val tabLabelCapture = ViewUtils.findChildViewById(2131297380, filterGroupLayout) as TextView? ?: throw NullPointerException("Missing required view with ID: ".plus(filterGroupLayout.resources.getResourceName(2131297380)))
        val tabLabelRecord = ViewUtils.findChildViewById(2131297384, filterGroupLayout) as TextView? ?: throw NullPointerException("Missing required view with ID: ".plus(filterGroupLayout.resources.getResourceName(2131297384)))
        val tabLabelMask2 = ViewUtils.findChildViewById(2131297392, filterGroupLayout) as TextView? ?: throw NullPointerException("Missing required view with ID: ".plus(filterGroupLayout.resources.getResourceName(2131297392)))
        val textViewCameraSettings = ViewUtils.findChildViewById(2131297442, filterGroupLayout) as TextView? ?: throw NullPointerException("Missing required view with ID: ".plus(filterGroupLayout.resources.getResourceName(2131297442)))
        // Sixteen positional arguments with repeated types. The icon, container and label groups
        // must stay in the order PopupBinding declares, since a mix-up still compiles.
        val controlPanelBinding = PopupBinding((filterGroupLayout as ConstraintLayout), tabIconMask, btnCameraModeCapture, tabIconField, tabIconRecord, imageViewCameraSettings, tabContainerMask, tabContainerCapture, tabContainerRecord, tabContainerMask2, tabContainerTrim, tabLabelMask, tabLabelCapture, tabLabelRecord, tabLabelMask2, textViewCameraSettings)
        // Four TextViews from this row go to InfoCardBinding, together with a trailing integer of
        // 1.
        val rowRecordingInfoContent = ViewUtils.findChildViewById(2131297173, root) ?: throw NullPointerException("Missing required view with ID: ".plus(root.resources.getResourceName(2131297173)))
        val textView21 = ViewUtils.findChildViewById(2131297436, rowRecordingInfoContent) as TextView? ?: throw NullPointerException("Missing required view with ID: ".plus(rowRecordingInfoContent.resources.getResourceName(2131297436)))
        val textTitleRecordingInfo = ViewUtils.findChildViewById(2131297435, rowRecordingInfoContent) as TextView? ?: throw NullPointerException("Missing required view with ID: ".plus(rowRecordingInfoContent.resources.getResourceName(2131297435)))
        val textView23 = ViewUtils.findChildViewById(2131297437, rowRecordingInfoContent) as TextView? ?: throw NullPointerException("Missing required view with ID: ".plus(rowRecordingInfoContent.resources.getResourceName(2131297437)))
        val tvTimeRecordingMode = ViewUtils.findChildViewById(2131297438, rowRecordingInfoContent) as TextView? ?: throw NullPointerException("Missing required view with ID: ".plus(rowRecordingInfoContent.resources.getResourceName(2131297438)))
        val infoCardBinding = InfoCardBinding((rowRecordingInfoContent as ConstraintLayout), textView21, textTitleRecordingInfo, textView23, tvTimeRecordingMode, 1)
        // InfoCardBinding is built a second time from this slot, now from four AppCompatImageViews
        // and a trailing integer of 2. The constructor is therefore given TextViews in one place
        // and image views in the other.
        val preItemCameraSlot = ViewUtils.findChildViewById(2131297175, root) ?: throw NullPointerException("Missing required view with ID: ".plus(root.resources.getResourceName(2131297175)))
        val recordingSettingsActionsIcon1 = ViewUtils.findChildViewById(2131296860, preItemCameraSlot) as AppCompatImageView? ?: throw NullPointerException("Missing required view with ID: ".plus(preItemCameraSlot.resources.getResourceName(2131296860)))
        val recordingSettingsActionsIcon2 = ViewUtils.findChildViewById(2131296861, preItemCameraSlot) as AppCompatImageView? ?: throw NullPointerException("Missing required view with ID: ".plus(preItemCameraSlot.resources.getResourceName(2131296861)))
        val ivCameraFlipIcon = ViewUtils.findChildViewById(2131296862, preItemCameraSlot) as AppCompatImageView? ?: throw NullPointerException("Missing required view with ID: ".plus(preItemCameraSlot.resources.getResourceName(2131296862)))
        val iconCameraHdrMode = ViewUtils.findChildViewById(2131296859, preItemCameraSlot) as AppCompatImageView? ?: throw NullPointerException("Missing required view with ID: ".plus(preItemCameraSlot.resources.getResourceName(2131296859)))
        val infoCardBinding2 = InfoCardBinding((preItemCameraSlot as ConstraintLayout), recordingSettingsActionsIcon1, recordingSettingsActionsIcon2, ivCameraFlipIcon, iconCameraHdrMode, 2)
        // For the last two sections only existence is checked here. ControlBarBinding.bind and
        // BottomBarBinding.bind receive the containers whole.
        val groupRow = ViewUtils.findChildViewById(2131297176, root) ?: throw NullPointerException("Missing required view with ID: ".plus(root.resources.getResourceName(2131297176)))
        val modeRowBinding2 = ControlBarBinding.bind(groupRow)
        val bottomLayout = ViewUtils.findChildViewById(2131297177, root) ?: throw NullPointerException("Missing required view with ID: ".plus(root.resources.getResourceName(2131297177)))
        val bottomNavBinding = BottomBarBinding.bind(bottomLayout)
        // These three TextViews sit directly under root and are passed straight to
        // CameraScreenBinding, with no nested binding.
        val textView3 = ViewUtils.findChildViewById(2131297353, root) as TextView? ?: throw NullPointerException("Missing required view with ID: ".plus(root.resources.getResourceName(2131297353)))
        val cameraQualityInfoText = ViewUtils.findChildViewById(2131297471, root) as TextView? ?: throw NullPointerException("Missing required view with ID: ".plus(root.resources.getResourceName(2131297471)))
        val textViewNoti = ViewUtils.findChildViewById(2131297477, root) as TextView? ?: throw NullPointerException("Missing required view with ID: ".plus(root.resources.getResourceName(2131297477)))
        // These two sections use named R.id constants and !!, so a missing view throws a
        // NullPointerException without the resource-name message that the other lookups build.
        val topPanelBinding = app.ui.binding.CaptureTopPanelBinding.bind(ViewUtils.findChildViewById(com.brilavo.superzoomcamera.R.id.include_top_panel, root)!!)
        val levelPanelBinding = app.ui.binding.LevelPanelBinding.bind(ViewUtils.findChildViewById(com.brilavo.superzoomcamera.R.id.layout_level_panel, root)!!)
        // Thirty-three positional arguments. The order is the only link between each value and the
        // CameraScreenBinding field it fills, and views of the same type can be swapped without a
        // compile error.
        return CameraScreenBinding(cameraControlsRoot, bannerBackground, previewSurface, frameOverlay, overlayView, overlayView2, frameTopLeft, frameTopRight, frameBottomLeft, frameBottomRight, horizontalGyro, verticalGyro, cameraControlsRoot, controlPanelScroll, gyroscopePanelBinding, SeekPanelSecondBinding, cameraPanelBinding, colorPickerBinding, headerListBinding, BodySeekPanel2x1Binding, sliderRowBinding, modeRowBinding, headerListBinding2, controlPanelBinding, infoCardBinding, infoCardBinding2, modeRowBinding2, bottomNavBinding, textView3, cameraQualityInfoText, textViewNoti, topPanelBinding, levelPanelBinding)
    }
}
