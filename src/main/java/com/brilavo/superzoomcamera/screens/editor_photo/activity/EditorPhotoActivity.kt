package com.brilavo.superzoomcamera.screens.editor_photo.activity

import app.ui.adapters.ToolAdapter
import app.ads.manager.AdShowHelper
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.ColorMatrix
import android.graphics.ColorMatrixColorFilter
import android.graphics.Paint
import android.net.Uri
import android.util.Log
import androidx.activity.OnBackPressedCallback
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.graphics.drawable.toBitmap
import androidx.lifecycle.lifecycleScope
import base.BaseActivity
import com.brilavo.superzoomcamera.R
import app.ui.binding.EditorPhotoBinding
import app.ui.dialog.ProgressDialog2
import drawing.EditorCallback
import editor.BackgroundConfig
import editor.EditorTool
import extensions.setSafeClickListener
import filter.ImageFilter
import app.brush.ImageEditFragment
import frame.FrameItem
import host.EditorHost
import host.EditorToolHost
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import logo.view.layers.TransformableLayer
import app.layers.BackgroundType
import app.layers.DrawView
import app.layers.LogoLayer
import editor.model.MenuItem2
import editor.model.MenuItemType
import app.ui.listing.ImageOptionAdapter
import app.ui.listing.TextOptionAdapter
import app.ui.listing.ThumbnailAdapter
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import stickers.StickerAdapter
import stickers.StickerBackgroundAdapter
import stickers.StickerFullAdapter
import tools.AdjustmentAdapter
import tools.BackgroundAdapter
import tools.ExportAdapter
import tracking.EventTracker
import utils.loadDrawable
import utils.removeFragment
import remoteconfig.data.EditorViewModel
import viewmodel.RemoteConfigRepository

/**
 * Each observed change rebuilds the editor's background layer from whichever bitmap
 * getActiveBitmap() returns.
 */
class EditorPhotoActivity : BaseActivity<EditorPhotoBinding>(EditorPhotoBinding::inflate),
EditorHost, EditorToolHost, EditorCallback {
    private var photoTitle: String? = null
    private var isDirty = false
    private var selectedId: Int? = null
    private var sourceName: String? = null
    val filterPresetProvider by lazy { BackgroundAdapter() }
    private var isPremium = false
    private var drawTool: DrawView? = null
    private var previewBitmap: Bitmap? = null
    private var canvasView: FrameItem? = null
    private var selectedLayer: TransformableLayer? = null
    private var currentFilter: ImageFilter? = null
    private var bannerLoaded = false
    private var selectedFilterName: String = ""
    private var currentTool: EditorTool = EditorTool.NONE
    private lateinit var menuItemAdapter: ToolAdapter
    private var menuItems = listOf<MenuItem2>()
    private lateinit var filteredBitmap: Bitmap
    private lateinit var originalBitmap: Bitmap
    private val progressDialog by lazy { ProgressDialog2(this@EditorPhotoActivity) }
    // Fallback image used when no edited bitmap is available yet
    private val lazyBitmap = lazy<Bitmap?> { loadDrawable(R.drawable.editor_background2)?.toBitmap() }
    /**
     * Holds the layer most recently reported by the editor view; it is never cleared here.
     */
    private val logoListener: (TransformableLayer) -> Unit = { layer -> selectedLayer = layer }

    val viewModel: EditorViewModel by viewModel()
    val adjustmentProvider by lazy { AdjustmentAdapter() }
    val stickerManager by lazy { ImageOptionAdapter() }
    val effectProvider by lazy { TextOptionAdapter() }
    val frameProvider by lazy { StickerAdapter() }
    val textProvider by lazy { StickerBackgroundAdapter() }
    val backgroundProvider by lazy { StickerFullAdapter() }
    val cropProvider by lazy { ThumbnailAdapter() }
    val exportProvider by lazy { ExportAdapter() }
    val editorViewModel: RemoteConfigRepository by inject()


    private var pinchScale = 0f
    private var rotationAngle = 0f

    private var imageUriString: String? = null

    /**
     * Only the URI string is stored; nothing is decoded or shown when an image is picked.
     */
    private val pickImageLauncher = registerForActivityResult(
        ActivityResultContracts.GetContent()
    ) { uri ->
        if (uri != null) {
            imageUriString = uri.toString()
        }
    }

    private val cropLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result ->
        if (result.resultCode == RESULT_OK) {
            progressDialog.show()
            // Decoding runs on IO and view updates on Main. The finally block dismisses the dialog
            // whether decoding succeeds, data is undecodable, the extra or stream is null, or an
            // exception is thrown.
            lifecycleScope.launch(Dispatchers.IO) {
                try{
                    result.data?.getParcelableExtra<Uri>("IMAGE_CROP")?.let { uri ->

                        contentResolver.openInputStream(uri)?.use { input ->
                            val newBitmap = BitmapFactory.decodeStream(input) ?: return@use

                            withContext(Dispatchers.Main) { setBackgroundBitmap(newBitmap) }
                        }
                    }
                }
                catch (e: Exception){
                    e.printStackTrace()
                } finally {
                    withContext(Dispatchers.Main) { dismissProgress() }
                }
            }
        }
    }

    // Maps a layer scale in [0.25, 4] to a progress in [0, 1], with 1x at the midpoint
    private fun scaleToProgress(component: TransformableLayer): Float {
        val scale = component.scale
        if (scale < 1f) {
            // For example, scale 0.25 gives 0, 0.625 gives 0.25, and 1 gives 0.5.
            return (scale - 0.25f) / (1 - 0.25f) * 0.5f
        }
        // For example, scale 2.5 gives 0.75 and 4 gives 1. Scales outside [0.25, 4] are not
        // clamped, so scale 8 gives about 1.67.
        return (scale - 1) / (4f - 1) * 0.5f + 0.5f
    }

    fun resetMenuItems() {
        // ImageEditFragment instances stay attached; every other fragment is removed.
        supportFragmentManager.fragments.forEach {
            if (it !is ImageEditFragment) removeFragment(it)
        }
        val items = menuItemAdapter.currentList.map {
           it.withSelected(false)
        }
        clearToolPanel()
        menuItemAdapter.submitList(items)
    }
    /**
     * Every component is unlocked at once. Re-adding those with isAdded is queued to Main, so it
     * runs after the current main-thread work finishes.
     */
    fun refreshComponents() {
        val components = binding.editorView.getActualComponents()
        components.forEach{ it.isLocked = false }
        lifecycleScope.launch(Dispatchers.Main) {
            components.forEach { if(it.isAdded) binding.editorView.addComponent(it) }
        }

    }

    /**
     * A filtered image always wins over the original once one has been set, even if originalImage
     * emits again later.
     */
    fun getActiveBitmap() : Bitmap? {
        if (::filteredBitmap.isInitialized) return filteredBitmap
        if (::originalBitmap.isInitialized) return originalBitmap
        return null
    }
    fun getPinchScale() : Float {
        return pinchScale
    }

    fun getRotationAngle() : Float {
        return rotationAngle
    }

    fun setPinchScale(value: Float) {
        pinchScale = value
    }

    fun setRotationAngle(value: Float) {
        rotationAngle = value
    }

    /**
     * The panel is cleared first; then only items whose type equals actionType are marked
     * selected.
     */
    fun selectMenuItem(actionType: MenuItemType) {
        clearToolPanel()
        menuItemAdapter.submitList(menuItemAdapter.currentList.map {
            it.withSelected(actionType == it.type)
        })
    }

    fun setBackgroundBitmap(fullBitmap: Bitmap) {
        // The drawable bitmap becomes the layer's component whenever it loads. fullBitmap takes
        // that role only if loading fails, and it is always carried in the BackgroundConfig state.
        val gif = lazyBitmap.value ?: fullBitmap
        binding.editorView.setBackgroundComponent(
            LogoLayer(component = gif, context = this@EditorPhotoActivity)
                .apply { setState(BackgroundConfig(fullBitmap, type = BackgroundType.IMAGE)) })
        binding.editorView.invalidate()
    }

    fun clearToolPanel() { binding.toolContainer.removeAllViews(); currentTool = EditorTool.NONE }

    fun dismissProgress() = progressDialog.dismiss()
    override fun setupListeners() {
        binding.cropButton.setSafeClickListener { selectMenuItem(MenuItemType.CROP) }
        binding.undoButton.setSafeClickListener { selectMenuItem(MenuItemType.UNDO) }
        binding.editorView.onCanvasTouched = {
            refreshComponents()
        }
        // Back first closes an open tool panel; the activity finishes only when the panel is
        // already empty.
        onBackPressedDispatcher.addCallback( this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                if(binding.toolContainer.childCount > 0){
                    resetMenuItems()
                    refreshComponents()
                }
                else{
                    finish()
                }
            }
        })
    }

    override fun observeViewModel() {
        // selectedBackground has two observers, and both run on every emission.
        viewModel.selectedBackground.observe(this) { (id, name) ->
            selectedId = id
            sourceName = name
        }

        viewModel.selectedFrame.observe(this) {
            binding.editorView.showFrameById(it)
        }
        viewModel.backgroundType.observe(this) {
            binding.editorView.showBackgroundByType(it)
        }
        viewModel.autoFillEnabled.observe(this) {
            binding.editorView.enableBlendAutoFillMode(it)
        }
        viewModel.canvasRatio.observe(this) {
            binding.editorView.resizeCanvasFrame(it)
        }
        viewModel.selectedTemplate.observe(this) {
            binding.editorView.showTemplateById(it)
        }
        viewModel.selectedBackground.observe(this) { (id, _) ->
            val bitmap = getActiveBitmap() ?: lazyBitmap.value ?: return@observe
            val sticker = LogoLayer(
                component = bitmap,
                placeholderSource = id,
                context = this@EditorPhotoActivity
            )
            binding.editorView.setBackgroundComponent(sticker)
        }

        viewModel.filteredImage.observe(this) {
            filteredBitmap = it
            setBackgroundBitmap(it)
        }

        viewModel.colorMatrix.observe(this) { matrix ->
            val activeBitmap = getActiveBitmap() ?: return@observe
            setBackgroundBitmap(applyColorMatrix(activeBitmap, matrix))
        }

        viewModel.originalImage.observe(this) {
            originalBitmap = it
            setBackgroundBitmap(it)
        }

        viewModel.onFilterSelected = { name ->
            selectedFilterName = name
        }

        viewModel.selectedSticker.observe(this) { sticker ->
            val bitmap = getActiveBitmap() ?: lazyBitmap.value ?: return@observe
            binding.editorView.setBackgroundComponent(
                LogoLayer(bitmap, sticker, this@EditorPhotoActivity)
            )
            binding.editorView.invalidate()
        }


    }

    override fun loadAds() {
        AdShowHelper.showBannerAdIfPossible(lifecycle, "ad_banner_all", binding.bannerContainer)
    }


    override fun initViews() {
        EventTracker.track(this, "edit_view")
        Log.d("EventTracking","edit_view")
        binding.editorView.setOnLogoListener(logoListener)
        // A missing extra becomes the string "null" here, not a null reference.
        imageUriString = Uri.parse(intent.getStringExtra("URI_FROM_HOME").toString()).toString()
        binding.titleText.text = getString(R.string.app_name)

        loadDrawable(R.drawable.editor_background2)?.let { drawable ->
            progressDialog.show()
            // Deferred with post so the view is attached first. The dialog shown above is
            // dismissed only once that placeholder is set.
            binding.editorView.post {
                setBackgroundBitmap(drawable.toBitmap())
                dismissProgress()
            }
        }
        // photoTitle is still null here, so the adapter is given "Photo Edit".
        menuItemAdapter = ToolAdapter(photoTitle ?: "Photo Edit")

        // The list is set before the observer below is registered; LiveData delivers this current
        // value once the activity is started.
        viewModel.menuItems.value =
            listOf(
                MenuItem2(
                    R.drawable.ic_toolbar_frame,
                    R.string.edi_frame,
                    MenuItemType.FRAME
                ),
                MenuItem2(
                    R.drawable.ic_toolbar_text,
                    R.string.edi_text,
                    MenuItemType.TEXT,
                ),
                MenuItem2(
                    R.drawable.ic_toolbar_filter,
                    R.string.edi_filter,
                    MenuItemType.FILTER,
                ),
                MenuItem2(
                    R.drawable.ic_toolbar_sticker,
                    R.string.edi_sticker,
                    MenuItemType.STICKER,
                ),
                MenuItem2(
                    R.drawable.ic_toolbar_background,
                    R.string.edi_background,
                    MenuItemType.BACKGROUND,
                ),
                MenuItem2(
                    R.drawable.ic_toolbar_draw,
                    R.string.edi_draw,
                    MenuItemType.DRAW
                )
            )
        binding.menuRecyclerView.adapter = menuItemAdapter

        viewModel.menuItems.observe(this) { adapterList ->
            if (adapterList.isEmpty()) {
                menuItemAdapter.submitList(menuItems)
            } else {
                menuItemAdapter.submitList(adapterList)
            }
        }

        menuItemAdapter.onClickAction = {  type ->
            selectMenuItem(type)
        }

        viewModel.textLayers.observe(this) { binding.editorView.invalidate() }
        viewModel.stickerLayers.observe(this) { binding.editorView.invalidate() }
        viewModel.frameLayers.observe(this) { binding.editorView.invalidate() }
        isDirty = false
        // This drives the same dialog as the crop and placeholder paths, so any of them can
        // dismiss it while another is still working.
        viewModel.isLoading.observe(this) {
            if (it) progressDialog.show() else dismissProgress()
        }
        viewModel.drawLayers.observe(this) { binding.editorView.invalidate() }
        viewModel.backgroundLayers.observe(this) { binding.editorView.invalidate() }
        viewModel.brushColor.observe(this) { binding.editorView.invalidate() }
        viewModel.brushSize.observe(this) { binding.editorView.invalidate() }
        viewModel.eraserEnabled.observe(this) { binding.editorView.invalidate() }

        editorViewModel.loadCollages()
        editorViewModel.loadBackgrounds()
        editorViewModel.loadStickers()

        binding.firstActionButton.setSafeClickListener { }
        binding.secondActionButton.setSafeClickListener { }
        binding.thirdActionButton.setSafeClickListener { }
        binding.fourthActionButton.setSafeClickListener { }
        binding.fifthActionButton.setSafeClickListener { }
        binding.sixthActionButton.setSafeClickListener { }
        binding.rootLayout.setOnClickListener { resetMenuItems() }
    }
    fun applyColorMatrix(bitmap: Bitmap, matrix: ColorMatrix): Bitmap {
        val paint = Paint().apply { colorFilter = ColorMatrixColorFilter(matrix) }
        // The copy has the source's size and config, and the source bitmap is left untouched. The
        // !! throws if the source reports a null config.
        return Bitmap.createBitmap(bitmap.width, bitmap.height, bitmap.config!!).apply {
            Canvas(this).drawBitmap(bitmap, 0f, 0f, paint)
        }

    }

    companion object
}
