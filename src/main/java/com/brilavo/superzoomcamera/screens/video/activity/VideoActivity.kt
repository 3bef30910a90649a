/*
 * Runs the video camera screen on top of the camera overlay binding. setupViews attaches
 * VideoControlClickHandler instances, ActionDispatcher calls and seek-bar listeners to the overlay
 * controls, and seeds the sliders from the "App_SharePreference" store. initPreferences writes
 * default amp, zoom, brightness and exposure values under the same key names those sliders read,
 * and asks for camera permission. The companion flag isRecording is shared with BackPressCallback
 * and with onStop. onStop either stops an active recording through baseVideoManager or releases
 * the camera. The other public methods repaint icons, tab colours and selections to match a chosen
 * state.
 */
package com.brilavo.superzoomcamera.screens.video.activity

import gridadapter.GridAdapter
import app.ads.manager.AdShowHelper
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.hardware.camera2.CameraCharacteristics
import android.os.Bundle
import android.util.Log
import android.view.GestureDetector
import android.view.View
import android.widget.ImageView
import android.widget.SeekBar
import android.widget.TextView
import base.BaseActivity
import permission.PermissionHelper
import app.camera.FlashMode
import app.camera.Resolution
import app.camera.WhiteBalance
import app.capture.CameraGestureListener
import app.capture.ControlPanel
import capture.FocusTouchListener
import app.capture.ForwardingObserver
import app.capture.ManualSeekBarListener
import app.capture.CaptureSurfaceView
import model.MediaItem
import com.bumptech.glide.Glide
import com.brilavo.superzoomcamera.R
import app.ui.binding.CameraOverlayBinding
import grid.GridItem
import grid.GridType
import jp.wasabeef.glide.transformations.BlurTransformation
import app.ui.listing.ActionDispatcher
import media.MediaRepository
import org.koin.androidx.viewmodel.ext.android.viewModel as koinViewModel
import app.media.AppSettings
import tracking.EventTracker
import utils.ViewUtils
import app.video.ExposureZoomSeekBarListener
import app.video.VideoActivityBindingInflater
import app.video.VideoControlClickHandler
import utils.ViewUtils as ViewVisibility

class VideoActivity : BaseActivity<CameraOverlayBinding>(VideoActivityBindingInflater) {

    companion object {
        /**
         * mutate() gives this view its own copy of the drawable state, so the tint doesn't spread
         * to other views that share the same drawable resource. A view with no background is left
         * untouched.
         */
        fun tintBackground(color: Int, view: View) {
            view.background?.mutate()?.let { drawable ->
                drawable.setTint(color)
                view.background = drawable
            }
        }

        /**
         * This lives in the companion, so it is one value for the whole process and outlives any
         * single activity instance. Nothing here resets it when the activity is created.
         */
        var isRecording: Boolean = false
    }

    /**
     * In this class it is only cleared, in onStop's failure path.
     */
    var wasRecording: Boolean = false
    val gridAdapter by lazy {
        GridAdapter()
    }
    /**
     * Must be assigned before onStop or setZoomLevel runs. Reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var baseVideoManager: CaptureSurfaceView
    var animator: ValueAnimator? = null
    var fadeAnimator: ValueAnimator? = null
    var pendingScale = 0f
    var gridItems: List<MediaItem> = ArrayList()
    /**
     * The Koin view model is created lazily and scoped to this activity. observeState observes it,
     * and onResume refreshes it on every resume.
     */
    val vmMedia: MediaRepository by koinViewModel()
    var lastZoom: Float = 0f

    /**
     * Several controls share VideoControlClickHandler and differ only in the integer passed along
     * with this activity.
     */
    override fun setupViews() = with(binding) {
        ViewUtils.setOnClick(rightInfo.icon1, VideoControlClickHandler(this@VideoActivity, 15))
        ViewUtils.setOnClick(rightInfo.icon3, VideoControlClickHandler(this@VideoActivity, 10))

        val prefs = getSharedPreferences("App_SharePreference", Context.MODE_PRIVATE)
        // The amp slider runs from 0 to 100 and falls back to 28 when the key is absent. Its label
        // shows the same number with a percent sign, for example "28%".
        val savedValue = prefs.getInt("VALUE_AMP", 28)
        centerPanel.run {
            (line3 as SeekBar).apply {
                max = 100
                min = 0
                // Progress is set before the listener is attached below, so restoring the saved
                // value doesn't fire ManualSeekBarListener.
                progress = savedValue
            }
            (line1 as TextView).text = "$savedValue%"

            (line3 as SeekBar).setOnSeekBarChangeListener(
                ManualSeekBarListener(3, this@VideoActivity, centerPanel)
            )

            ViewUtils.setOnClick(line2 as ImageView, VideoControlClickHandler(this@VideoActivity, 22))
        }
        ViewUtils.setOnClick(leftInfo.label1, VideoControlClickHandler(this@VideoActivity, 1))
        ViewUtils.setOnClick(leftInfo.label3, VideoControlClickHandler(this@VideoActivity, 9))
        // The view order differs from the mode order; for example, secondItem maps to DEFAULT.
        // highlightWeather repeats exactly this pairing, so a change here must be made there too,
        // or a different chip lights up from the one that was tapped.
        val weatherItems = listOf(
            thumbnailCard.secondItem as TextView to WhiteBalance.DEFAULT,
            thumbnailCard.thirdItem as TextView to WhiteBalance.FOGGY,
            thumbnailCard.firstItem as TextView to WhiteBalance.DAYLIGHT,
            thumbnailCard.fifthItem as TextView to WhiteBalance.SPIKE,
            thumbnailCard.fourthItem as TextView to WhiteBalance.GLOAM
        )
        // A fresh ActionDispatcher is built on each click and invoked with the tapped view.
        weatherItems.forEach { (view, whiteBalance) ->
            ViewUtils.setOnClick(view) { ActionDispatcher(16, this@VideoActivity, whiteBalance)(view) }
        }
        ViewUtils.setOnClick(leftInfo.label4, VideoControlClickHandler(this@VideoActivity, 13))

        // The zoom slider runs from 1 to 100 with a default of 1. As with the amp slider, its
        // progress is restored before the listener is attached.
        val savedZoom = prefs.getInt("VALUE_ZOOM", 1)
        val zoomSeekBar = progressCard.seekBar as SeekBar
        zoomSeekBar.max = 100
        zoomSeekBar.min = 1
        zoomSeekBar.progress = savedZoom
        zoomSeekBar.setOnSeekBarChangeListener(
            ExposureZoomSeekBarListener(this@VideoActivity, 1)
        )
        ViewUtils.setOnClick(leftInfo.icon2, VideoControlClickHandler(this@VideoActivity, 4))
        val savedBrightness = prefs.getInt("VALUE_BRIGHTNESS", 100)
        shutterPanel.run {
            (seekBar as SeekBar).apply {
                max = 100
                min = 0
                progress = savedBrightness
            }
            (valueText as TextView).text = "${savedBrightness}%"

            (seekBar as SeekBar).setOnSeekBarChangeListener(
                ManualSeekBarListener(4, this@VideoActivity, shutterPanel)
            )
        }
        ViewUtils.setOnClick(leftInfo.icon3, VideoControlClickHandler(this@VideoActivity, 5))
        ViewUtils.setOnClick(leftInfo.icon4, VideoControlClickHandler(this@VideoActivity, 2))
        ViewUtils.setOnClick(leftInfo.icon5, VideoControlClickHandler(this@VideoActivity, 3))

        ViewUtils.setOnClick(rightInfo.icon5, VideoControlClickHandler(this@VideoActivity, 11))
        // The string in each Triple is the key that selectResolution looks up, so these keys must
        // match its map exactly.
        val resolutionItems = listOf(
            rightInfo.label3 to Triple("RESOLUTION_VIDEO_720P", Resolution.RES_720P, 720),
            rightInfo.label1 to Triple("RESOLUTION_VIDEO_1080P", Resolution.RES_1080P, 1080),
            rightInfo.label2 to Triple("RESOLUTION_VIDEO_4K", Resolution.RES_4K, 2160)
        )
        // The destructured `resolution` is the whole Triple (key string, Resolution value and
        // number), and it is handed to ActionDispatcher as-is.
        resolutionItems.forEach { (view, resolution) ->
            ViewUtils.setOnClick(view) { ActionDispatcher(17, resolution, this@VideoActivity)(view) }
        }
        ViewUtils.setOnClick(rightInfo.icon2, VideoControlClickHandler(this@VideoActivity, 6))
        ViewUtils.setOnClick(flashPanel.icon as ImageView, VideoControlClickHandler(this@VideoActivity, 7))
        val savedExposure = prefs.getInt("VALUE_EXPOSURE", 0)
        val flashPanelContent = flashPanel.seekBar as SeekBar
        // The exposure slider is centred on zero: its range is -20 to 20 and it defaults to 0. Its
        // progress is also restored before the listener is attached.
        flashPanelContent.max = 20
        flashPanelContent.min = -20
        flashPanelContent.progress = savedExposure
        flashPanelContent.setOnSeekBarChangeListener(
            ExposureZoomSeekBarListener(this@VideoActivity, 0)
        )
        // Touches on focusIndicator go through FocusTouchListener, which gets this detector.
        val gestureDetector = GestureDetector(
            this@VideoActivity,
            CameraGestureListener(this@VideoActivity, 1)
        )
        focusIndicator.setOnTouchListener(FocusTouchListener(gestureDetector, this@VideoActivity))
        ViewUtils.setOnClick(rightInfo.icon4, VideoControlClickHandler(this@VideoActivity, 19))
        ViewUtils.setOnClick(histogramPanel.image, VideoControlClickHandler(this@VideoActivity, 20))
        val savedGridOption = getSharedPreferences("App_SharePreference", Context.MODE_PRIVATE)
            .getInt("VALUE_GRID", 0)
        // VALUE_GRID is treated as an index into GridType.entries. A stale or bad value, such as
        // 42 or -1, makes getOrNull return null, so the grid falls back to NONE.
        val currentGrid = GridType.entries.getOrNull(savedGridOption) ?: GridType.NONE
        val gridOptions = listOf(
            GridItem(R.string.grid_none, GridType.NONE),
            GridItem(R.string.grid_3x3, GridType.THREE_BY_THREE),
            GridItem(R.string.grid_4x2, GridType.FOUR_BY_TWO),
            GridItem(R.string.grid_crosshair, GridType.CROSSHAIR),
            GridItem(R.string.golden_ratio_2_heading, GridType.GOLDEN_RATIO_2),
            GridItem(R.string.golden_ratio_4_heading, GridType.GOLDEN_RATIO_4),
            GridItem(R.string.grid_diagonal, GridType.DIAGONAL),
            GridItem(R.string.grid_triangle_1, GridType.TRIANGLE_1),
            GridItem(R.string.grid_triangle_2, GridType.TRIANGLE_2),
            GridItem(R.string.grid_triangle_3, GridType.TRIANGLE_3),
        )
        // Only the option whose type equals currentGrid is marked selected. If currentGrid isn't
        // in this list, nothing is marked.
        val items = gridOptions.map { it.copy(selected = it.type == currentGrid) }
        histogramPanel.list.apply {
            adapter = gridAdapter
        }
        // The adapter is attached to the list before it gets its items. The click handler is
        // assigned right after.
        gridAdapter.setItems(items)
        gridAdapter.onItemClick = VideoControlClickHandler(this@VideoActivity, 21)
        ViewUtils.setOnClick(leftInfo.icon1, VideoControlClickHandler(this@VideoActivity, 12))
        ViewUtils.setOnClick(leftInfo.label2, VideoControlClickHandler(this@VideoActivity, 8))
    }

    override fun observeState() {
        // LiveData delivers updates only while this activity is at least STARTED, and it removes
        // the observer on destroy. ForwardingObserver passes them to the handler.
        vmMedia.state.observe(this, ForwardingObserver(6, VideoControlClickHandler(this@VideoActivity, 18)))
    }

    override fun loadBannerAd() {
        // The banner request is bound to this activity's lifecycle and shown in topLeftFrame.
        AdShowHelper.loadBannerAd(lifecycle, "ad_banner_all", binding.topLeftFrame)
    }

    /**
     * Each run resets the stored controls: both amp flags on, amp 28, zoom 1, brightness 100,
     * exposure 0, plus the white balance, focus, timer and collage resets. The back callback is
     * registered with this activity as owner, so it is removed when the activity is destroyed.
     */
    override fun initPreferences() {
        onBackPressedDispatcher.addCallback(this, BackPressCallback(this))
        AppSettings.putBooleanPref(this, "AUTO_AMP", true)
        AppSettings.putBooleanPref(this, "USE_MANUAL_AMP", true)
        AppSettings.putIntPref(this, 28, "VALUE_AMP")
        AppSettings.resetWhiteBalance(this)
        AppSettings.putIntPref(this, 1, "VALUE_ZOOM")
        AppSettings.resetFocus(this)
        AppSettings.resetTimer(this)
        AppSettings.putIntPref(this, 100, "VALUE_BRIGHTNESS")
        AppSettings.resetCollage(this)
        AppSettings.putIntPref(this, 0, "VALUE_EXPOSURE")
        // An optional screenshot arrives as encoded image bytes. decodeByteArray returns null if
        // it can't decode them, and that null is passed on to showBlurredBackground.
        intent.getByteArrayExtra("SCREENSHOT_BG")?.let { byteArray ->
            val bitmap = BitmapFactory.decodeByteArray(
                byteArray, 0, byteArray.size
            )
            showBlurredBackground(bitmap)
        }
        // The lens facing defaults to back when unset. Only the back lens leaves rightInfo.icon3
        // enabled; any other value dims it to half opacity.
        val cameraType =
            getSharedPreferences("App_SharePreference", MODE_PRIVATE)
                .getInt("VALUE_CAMERA_FACING", CameraCharacteristics.LENS_FACING_BACK)
        setSwitchCameraEnabled(cameraType == CameraCharacteristics.LENS_FACING_BACK)
        PermissionHelper.requestCameraPermission(this@VideoActivity, VideoControlClickHandler(this@VideoActivity, 0))

        val savedGridPreference = getSharedPreferences("App_SharePreference", Context.MODE_PRIVATE)
            .getInt("VALUE_GRID", 0)
        val gridOption = GridType.entries.getOrNull(savedGridPreference) ?: GridType.NONE
        // The grid icon shows its selected artwork for any grid other than NONE. The same mapping
        // is repeated in resetControls and updateIcons, so all three must change together.
        if (gridOption == GridType.NONE) {
            binding.rightInfo.icon4.setImageResource(R.drawable.ic_grid)
        } else {
            binding.rightInfo.icon4.setImageResource(R.drawable.ic_grid_select)

        }

    }

    /**
     * Returns the overlay to its idle state: the six option panels are hidden, the base left and
     * right bars are shown, no tab is highlighted, the flash icon is set to off, and the grid icon
     * is repainted from the stored choice.
     */
    fun resetControls() {
        binding.run {
            ViewVisibility.hide(centerPanel.root)
            ViewVisibility.hide(thumbnailCard.root)
            ViewVisibility.hide(progressCard.root)
            ViewVisibility.hide(shutterPanel.root)
            ViewVisibility.hide(histogramPanel.root)
            ViewVisibility.hide(flashPanel.root)

            ViewVisibility.hide(rightInfo.group)
            ViewVisibility.show(rightInfo.groupControl)
            ViewVisibility.show(rightInfo.root)
            ViewVisibility.show(leftInfo.root)
            setActiveTab(ControlPanel.NONE)
            setFlashIcon(FlashMode.OFF)
            val savedGridOption = getSharedPreferences("App_SharePreference", Context.MODE_PRIVATE)
                .getInt("VALUE_GRID", 0)
            val gridMode = GridType.entries.getOrNull(savedGridOption) ?: GridType.NONE
            if (gridMode == GridType.NONE) {
                binding.rightInfo.icon4.setImageResource(R.drawable.ic_grid)
            } else {
                binding.rightInfo.icon4.setImageResource(R.drawable.ic_grid_select)
            }
        }
    }

    /**
     * Starts from resetControls and then trims it. icon5 is made INVISIBLE rather than GONE, so it
     * keeps its space in the layout.
     */
    fun showCameraControls() {
        resetControls()
        binding.run {
            rightInfo.label4.visibility = View.GONE
            rightInfo.groupControl.visibility = View.VISIBLE
            rightInfo.group.visibility = View.GONE
            leftInfo.groupControl.visibility = View.VISIBLE
            leftInfo.icon5.visibility = View.INVISIBLE
        }
    }

    /**
     * Every resume logs camera_view with camera_name "video" and refreshes vmMedia, so its
     * observer receives fresh state.
     */
    override fun onResume() {
        super.onResume()

        val bundle = Bundle().apply {
            putString("camera_name", "video")
        }
        EventTracker.logEvent(this, "camera_view", bundle)
        Log.d("EventTracking", "camera_view: $bundle")
        vmMedia.refresh()
    }

    override fun onStop() {
        super.onStop()
        // Panels are hidden first, whether or not a recording is running.
        resetControls()
        if (isRecording) {
            // An active recording is stopped when the screen is left
            try {
                // Controls are restored before the stop call and again in the catch block. If
                // stopRecording throws, both flags are cleared so the screen no longer counts as
                // recording.
                showCameraControls()
                baseVideoManager.stopRecording(VideoControlClickHandler(this@VideoActivity, 17))
            } catch (e: Exception) {
                showCameraControls()
                isRecording = false
                wasRecording = false
            }
        } else {
            // When not recording, the camera is released, and the manager's flags mark it as
            // released, unprepared and not starting.
            baseVideoManager.releaseResources()
            baseVideoManager.isPrepared = false
            baseVideoManager.isCameraReleased = true
            baseVideoManager.isStarting = false
        }
    }

    /**
     * The active tab's label turns accent-coloured and the rest use the secondary colour; NONE
     * leaves all of them secondary. Brightness has no label here, so it is shown by swapping
     * icon2's drawable instead.
     */
    fun setActiveTab(tab: ControlPanel) {
        binding.leftInfo.apply {
            val color = { resId: Int ->
                getColor(resId)
            }
            label1.setTextColor(
                color(
                    if (tab == ControlPanel.AMP)
                        R.color.colorAccent else R.color.colorTextSecondary
                )
            )
            label3.setTextColor(
                color(
                    if (tab == ControlPanel.WB)
                        R.color.colorAccent else R.color.colorTextSecondary
                )
            )
            label4.setTextColor(
                color(
                    if (tab == ControlPanel.ZOOM)
                        R.color.colorAccent else R.color.colorTextSecondary
                )
            )
            icon2.setImageResource(
                if (tab == ControlPanel.BRIGHTNESS)
                    R.drawable.brightness
                else R.drawable.ic_brightness
            )
        }
    }

    /** A resolution has been picked: its options close and the panel's controls come back. */
    fun closeOptions() {
        ViewUtils.hide(binding.rightInfo.clResolution)
        ViewUtils.show(binding.rightInfo.groupControl)
    }

    /**
     * The match is exact and case-sensitive: only "EXPOSURE" shows the exposure icon, and any
     * other string shows the zoom icon. The grid icon is repainted as well.
     */
    fun updateIcons(mode: String) {
        binding.run {
            rightInfo.icon2.setImageResource(
                if (mode == "EXPOSURE") {
                    R.drawable.exposure
                } else {
                    R.drawable.zoom_ratio
                }
            )
            val savedGridOption = getSharedPreferences("App_SharePreference", Context.MODE_PRIVATE)
                .getInt("VALUE_GRID", 0)
            val gridMode = GridType.entries.getOrNull(savedGridOption) ?: GridType.NONE
            if (gridMode == GridType.NONE) {
                binding.rightInfo.icon4.setImageResource(R.drawable.ic_grid)
            } else {
                binding.rightInfo.icon4.setImageResource(R.drawable.ic_grid_select)
            }

        }
    }

    /**
     * Example: "RESOLUTION_VIDEO_1080P" sets icon5 to res_1080p, clears all three tabs, then gives
     * label1 the selected background and accent colour. An unknown key finds no map entry and
     * changes nothing.
     */
    fun selectResolution(mode: String) {
        mapOf(
            "RESOLUTION_VIDEO_720P" to Triple(R.drawable.res_720p, binding.rightInfo.label3,
                Pair(R.drawable.bg_60p_selected, R.color.colorAccent)
            ),
            "RESOLUTION_VIDEO_1080P" to Triple(R.drawable.res_1080p, binding.rightInfo.label1,
                Pair(R.drawable.bg_60p_selected, R.color.colorAccent)
            ),
            "RESOLUTION_VIDEO_4K" to Triple(R.drawable.res_4k, binding.rightInfo.label2,
                Pair(R.drawable.bg_60p_selected, R.color.colorAccent)
            )
        )[mode]?.let { (iconRes, selectedTab, toggleState) ->
            binding.rightInfo.icon5.setImageResource(iconRes)
            // Every tab is cleared first, so at most one stays highlighted.
            // setBackgroundResource(0) removes the background.
            listOf(binding.rightInfo.label3, binding.rightInfo.label1, binding.rightInfo.label2).forEach { tab ->
                tab.setBackgroundResource(0)
                tab.setTextColor(getColor(R.color.colorTextSecondary))
            }
            selectedTab.setBackgroundResource(toggleState.first)
            selectedTab.setTextColor(getColor(toggleState.second))
        }
    }


    /**
     * In auto mode the hand slider is disabled and drawn at half opacity. In manual mode it is
     * enabled at full opacity.
     */
    fun updateAmpControls(autoMode: Boolean) {
        binding.centerPanel.run {
            (line2 as ImageView).setImageResource(if (autoMode) R.drawable.auto else R.drawable.ic_hand)
            line3.isEnabled = !autoMode
            line3.alpha = if (autoMode) 0.5f else 1f
        }
    }

    /**
     * Uses the same view-to-mode pairing as setupViews, so the chip that was tapped is the one
     * that turns accent-coloured.
     */
    fun highlightWeather(whiteBalance: WhiteBalance) {
        binding.thumbnailCard.run {
            listOf(
                secondItem as TextView to WhiteBalance.DEFAULT,
                thirdItem as TextView to WhiteBalance.FOGGY,
                firstItem as TextView to WhiteBalance.DAYLIGHT,
                fifthItem as TextView to WhiteBalance.SPIKE,
                fourthItem as TextView to WhiteBalance.GLOAM
            )
                .forEach { (view, mode) ->
                    view.setTextColor(getColor(if (whiteBalance == mode) R.color.colorAccent else R.color.colorTextSecondary))
                }
        }
    }

    /**
     * The preview is forced visible and opaque before Glide loads into it. BlurTransformation
     * takes a radius of 25 and a sampling of 3, which shrinks the image by that factor before
     * blurring.
     */
    fun showBlurredBackground(bitmap: Bitmap?) {
        binding.preview.run {
            visibility = View.VISIBLE
            alpha = 1f
            Glide.with(this@VideoActivity).load(bitmap)
                .transform(BlurTransformation(25, 3))
                .into(this)
        }
    }

    fun captureMainView(): Bitmap {
        val mainView = binding.main
        // ARGB_8888 uses 4 bytes per pixel; a 1080×2400 view costs 10,368,000 bytes. createBitmap
        // throws if the view still has zero width or height, as it does before layout.
        val bitmap = Bitmap.createBitmap(mainView.width, mainView.height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        mainView.draw(canvas)
        return bitmap
    }

    fun setFlashIcon(mode: FlashMode) {
        // The when is an exhaustive expression, so a new FlashMode won't compile until it has an
        // icon here.
        val flashIconRes = when (mode) {
            FlashMode.OFF -> R.drawable.flash_off
            FlashMode.ON -> R.drawable.flash_auto
        }
        binding.rightInfo.icon3.setImageResource(flashIconRes)
    }

    /**
     * Besides enabling or dimming icon3, every call also resets its icon to the flash-off
     * drawable.
     */
    fun setSwitchCameraEnabled(enabled: Boolean) {
        binding.rightInfo.icon3.apply {
            alpha = if (enabled) 1f else 0.5f
            isEnabled = enabled
            setFlashIcon(FlashMode.OFF)
        }
    }

    /**
     * The label shows the integer level, for example "20x". baseVideoManager returns the requested
     * ratio.
     */
    fun setZoomLevel(zoomLevel: Int) {
        binding.run {
            leftInfo.label4.text = "${zoomLevel}x"
            val zoomRatio = baseVideoManager.setZoomLevel(zoomLevel)
            val maxZoom = baseVideoManager.zoomState.maxZoom
            // If the ratio goes beyond the camera's maxZoom, the preview view is scaled to make up
            // the difference. A ratio of 20 against a maxZoom of 8 gives a scale of 2.5; any ratio
            // within the limit resets the scale to 1.
            val newScale = if (zoomRatio <= maxZoom) {
                1f // No scaling needed
            } else {
                zoomRatio / maxZoom // Scale up preview
            }
            surface.run {
                scaleX = newScale
                scaleY = newScale
            }
        }
    }


}
