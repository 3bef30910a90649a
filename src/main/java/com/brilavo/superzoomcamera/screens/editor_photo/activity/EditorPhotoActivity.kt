/*
 * Runs the photo editor: it loads the photo it was started with, shows it as the canvas
 * background, and routes menu taps, panel results and view-model events to numbered handler
 * objects (EditorPhotoCallback, EditorPhotoCallback2 and others) that receive this activity. The
 * photo is decoded off the main thread, turned upright, resized and posted to the view model; that
 * value's observer stores it and rebuilds the background layer, and filtered and colour-matrix
 * images replace the background the same way. Opening a tool first clears any open panel and marks
 * the chosen menu item, then calls the tool's handler. Crop goes through CropImageActivity and
 * comes back as a new background. Several properties are second names for the same fields, so
 * pinchScale and rotationAngle also carry the canvas width and height, and syncLayers keeps the
 * layer list and the canvas in step.
 */
package com.brilavo.superzoomcamera.screens.editor_photo.activity

import app.ui.adapters.ToolAdapter
import app.ads.manager.AdShowHelper
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import androidx.exifinterface.media.ExifInterface
import android.graphics.ColorMatrix
import android.graphics.ColorMatrixColorFilter
import android.graphics.Paint
import android.content.Intent
import android.net.Uri
import android.util.Log
import android.view.ViewGroup
import androidx.core.view.children
import androidx.core.view.isVisible
import androidx.fragment.app.commit
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.callbacks.DelegatingCallback
import app.editor.EditorPhotoCallback
import app.editor.EditorPhotoCallback2
import app.editor.EditorResultCallback
import app.editor.PhotoSaveRunnable
import app.editor.SwitchClickListener
import app.brush.TextEditFragment
import app.layers.BorderLayer
import app.layers.TextComponent
import app.ui.adapters.MediaItemAdapter
import brush.BrushType
import editor.EditorComponent
import editor.model.EditStatus
import imaging.BitmapUtils
import utils.onClick
import utils.show
import androidx.activity.OnBackPressedCallback
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.graphics.drawable.toBitmap
import androidx.lifecycle.lifecycleScope
import base.BaseActivity
import com.brilavo.superzoomcamera.R
import com.brilavo.superzoomcamera.screens.crop_photo.CropImageActivity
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
import org.koin.androidx.viewmodel.ext.android.viewModel as koinViewModel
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

class EditorPhotoActivity : BaseActivity<EditorPhotoBinding>(EditorPhotoBinding::inflate),
EditorHost, EditorToolHost, EditorCallback {
    var photoTitle: String? = null
    @JvmField var isDirty = false
    /**
     * Stored together with sourceName by the first selectedBackground observer.
     */
    @JvmField var selectedId: Int? = null
    @JvmField var sourceName: String? = null
    val filterPresetProvider by lazy { BackgroundAdapter() }
    var isPremium = false
    /**
     * clearToolPanel sets this to null and sets currentTool back to NONE.
     */
    var drawTool: DrawView? = null
    var previewBitmap: Bitmap? = null
    @JvmField var canvasView: FrameItem? = null
    /**
     * Set by logoListener each time the canvas reports a picked layer; bitmapComponent below reads
     * and writes the same field.
     */
    private var selectedLayer: TransformableLayer? = null
    private var currentFilter: ImageFilter? = null
    var bannerLoaded = false
    /**
     * Updated through viewModel.onFilterSelected.
     */
    var selectedFilterName: String = ""
    var currentTool: EditorTool = EditorTool.NONE
    /**
     * Created in initViews, so calling resetMenuItems or selectMenuItem before that throws,
     * because the property is lateinit.
     */
    lateinit var menuItemAdapter: ToolAdapter
    /**
     * Submitted only when the view model's menu list arrives empty; it stays empty unless
     * something assigns it.
     */
    var menuItems = listOf<MenuItem2>()
    /**
     * Both bitmaps are lateinit and are assigned only by view-model observers; getActiveBitmap
     * checks isInitialized before reading either.
     */
    lateinit var filteredBitmap: Bitmap
    lateinit var originalBitmap: Bitmap
    val progressDialog by lazy { ProgressDialog2(this@EditorPhotoActivity) }
    // Fallback image used when no edited bitmap is available yet
    private val lazyBitmap = lazy<Bitmap?> { loadDrawable(R.drawable.editor_background2)?.toBitmap() }
    private val logoListener: (TransformableLayer) -> Unit = { layer -> selectedLayer = layer }

    /**
     * JvmName gives this getter a JVM name different from the getViewModel override below, which
     * returns the same object.
     */
    @get:JvmName("editorViewModel") val viewModel: EditorViewModel by koinViewModel()
    val adjustmentProvider by lazy { AdjustmentAdapter() }
    val stickerManager by lazy { ImageOptionAdapter() }
    val effectProvider by lazy { TextOptionAdapter() }
    val frameProvider by lazy { StickerAdapter() }
    val textProvider by lazy { StickerBackgroundAdapter() }
    val backgroundProvider by lazy { StickerFullAdapter() }
    val cropProvider by lazy { ThumbnailAdapter() }
    val exportProvider by lazy { ExportAdapter() }
    /** The template tool's observer of the backgrounds: the export list shows them. */
    val exportListObserver by lazy { Observer(exportProvider::submitList) }
    /**
     * The catalogue source. initViews asks it to load collages, backgrounds and stickers, and its
     * items and events drive the background picker and the selection handlers.
     */
    val editorViewModel: RemoteConfigRepository by inject()


    /**
     * Shared with canvasWidth and canvasHeight below, so writing either name overwrites the other.
     */
    private var pinchScale = 0f
    private var rotationAngle = 0f

    /**
     * Written from the intent in initViews, by pickImageLauncher and through selectedImageUri;
     * openPhoto and the crop action read it.
     */
    private var imageUriString: String? = null

    /**
     * Only stores the picked address; the background is not reloaded here.
     */
    private val pickImageLauncher = registerForActivityResult(
        ActivityResultContracts.GetContent()
    ) { uri ->
        if (uri != null) {
            imageUriString = uri.toString()
        }
    }

    /**
     * On RESULT_OK, the cropped image's Uri is read from the IMAGE_CROP extra, decoded on the IO
     * dispatcher and set as the background on the main thread. The finally block dismisses the
     * progress dialog on every path: a missing extra, a null decode (return@use skips the update)
     * or an exception.
     */
    private val cropLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result ->
        if (result.resultCode == RESULT_OK) {
            progressDialog.show()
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
            // Example: a scale of 0.625 gives (0.375 / 0.75) × 0.5 = 0.25, and a scale of 0.25
            // gives 0.
            return (scale - 0.25f) / (1 - 0.25f) * 0.5f
        }
        // Example: a scale of 2.5 gives (1.5 / 3) × 0.5 + 0.5 = 0.75, and a scale of 4 gives 1.
        return (scale - 1) / (4f - 1) * 0.5f + 0.5f
    }

    fun resetMenuItems() {
        // Every fragment but ImageEditFragment is removed here; clearToolPanel below takes the
        // panel in each tool host off too, the background panel (ImageEditFragment) included.
        supportFragmentManager.fragments.forEach {
            if (it !is ImageEditFragment) removeFragment(it)
        }
        // The deselected list is built before clearToolPanel and submitted after it, so no menu
        // item stays marked.
        val items = menuItemAdapter.currentList.map {
           it.withSelected(false)
        }
        clearToolPanel()
        menuItemAdapter.submitList(items)
    }
    fun refreshComponents() {
        // All layers are unlocked at once. The re-adds then go through Dispatchers.Main, which
        // posts the block, so they run after the current callback returns; only layers still
        // flagged isAdded come back, so layers that syncLayers deleted stay off.
        val components = binding.editorView.getActualComponents()
        components.forEach{ it.isLocked = false }
        lifecycleScope.launch(Dispatchers.Main) {
            components.forEach { if(it.isAdded) binding.editorView.addComponent(it) }
        }

    }

    fun getActiveBitmap() : Bitmap? {
        // The filtered image is preferred over the original. A null result means no photo has
        // loaded yet; callers then fall back to the placeholder or return.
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

    fun selectMenuItem(actionType: MenuItemType) {
        // Clearing first means every menu action, crop and undo included, closes the open panel.
        clearToolPanel()
        menuItemAdapter.submitList(menuItemAdapter.currentList.map {
            it.withSelected(actionType == it.type)
        })
        // The crop screen opens on the editor's picture (a file path goes as a file Uri).
        if (actionType == MenuItemType.CROP) {
            val picture = Uri.parse(imageUriString.toString()).takeIf { it.scheme != null } ?: Uri.fromFile(java.io.File(imageUriString.toString()))
            cropLauncher.launch(Intent(this, CropImageActivity::class.java).putExtra("IMAGE_CROP", picture.toString()))
        }
    }

    fun setBackgroundBitmap(fullBitmap: Bitmap) {
        // The placeholder drawable becomes the layer's component and the full bitmap becomes its
        // background state. If the placeholder cannot be loaded, the full bitmap serves as both.
        val gif = lazyBitmap.value ?: fullBitmap
        binding.editorView.setBackgroundComponent(
            LogoLayer(component = gif, context = this@EditorPhotoActivity)
                .apply { setState(BackgroundConfig(fullBitmap, type = BackgroundType.IMAGE)) })
        binding.editorView.invalidate()
    }

    /** Closes the open tool panel: the panel fragment in each host, the catalogue picker (its close) and the draw layer. */
    fun clearToolPanel() {
        // Each child of toolContainer is a fragment host, and its id finds the fragment it holds.
        binding.toolContainer.children.forEach { host -> supportFragmentManager.findFragmentById(host.id)?.let { removeFragment(it) } }
        // Runs the removals now, so the rest of this method and the caller see the hosts empty.
        supportFragmentManager.executePendingTransactions()
        EditorPhotoCallback2(this, 15).invoke(null)
        // Forgetting the text layer lets openTextEditor open the panel again for that same layer.
        textEditorLayer = null
        binding.drawContainer.removeAllViews(); currentTool = EditorTool.NONE; drawTool = null
    }

    fun dismissProgress() = progressDialog.dismiss()
    override fun setupListeners() {
        binding.cropButton.setSafeClickListener { selectMenuItem(MenuItemType.CROP) }
        binding.undoButton.setSafeClickListener { selectMenuItem(MenuItemType.UNDO) }
        binding.editorView.onCanvasTouched = {
            refreshComponents()
        }
        onBackPressedDispatcher.addCallback( this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                // Back closes an open panel first; a visible host with at least one child view
                // counts as open. Only when no panel is open does back go to callback 2. The cast
                // expects every child of toolContainer to be a ViewGroup.
                if(binding.toolContainer.children.any { it.isVisible && (it as ViewGroup).childCount > 0 }){
                    resetMenuItems()
                    refreshComponents()
                }
                else{
                    EditorPhotoCallback(this@EditorPhotoActivity, 2).invoke(null)
                }
            }
        })
    }

    override fun observeViewModel() {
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
        // Besides the store above, each selection rebuilds the background layer from the active
        // bitmap, or the placeholder when no photo is loaded, with the id as its placeholder
        // source; with neither bitmap it does nothing.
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
            // Stored before display, so later colour-matrix updates start from the filtered image.
            filteredBitmap = it
            setBackgroundBitmap(it)
        }

        viewModel.colorMatrix.observe(this) { matrix ->
            val activeBitmap = getActiveBitmap() ?: return@observe
            // The matrix is applied to the active bitmap, not to the last matrix result, which is
            // never stored, so successive matrices don't stack.
            setBackgroundBitmap(applyColorMatrix(activeBitmap, matrix))
        }

        viewModel.originalImage.observe(this) {
            // Stored before display, so getActiveBitmap can fall back to it while no filtered
            // image exists.
            originalBitmap = it
            setBackgroundBitmap(it)
        }

        viewModel.onFilterSelected = { name ->
            selectedFilterName = name
        }

        viewModel.selectedSticker.observe(this) { sticker ->
            val bitmap = getActiveBitmap() ?: lazyBitmap.value ?: return@observe
            // The sticker and the active bitmap, or the placeholder when no photo is loaded, form
            // a new background layer, and the canvas is then redrawn.
            binding.editorView.setBackgroundComponent(
                LogoLayer(bitmap, sticker, this@EditorPhotoActivity)
            )
            binding.editorView.invalidate()
        }

        observeTools()


    }

    override fun loadAds() {
        AdShowHelper.showBannerAdIfPossible(lifecycle, "ad_banner_all", binding.bannerContainer)
    }


    override fun initViews() {
        EventTracker.track(this, "edit_view")
        Log.d("EventTracking","edit_view")
        binding.editorView.setOnLogoListener(logoListener)
        // A missing extra turns into the text null through toString, and openPhoto rejects that
        // text.
        imageUriString = Uri.parse(intent.getStringExtra("URI_FROM_HOME").toString()).toString()
        binding.titleText.text = getString(R.string.app_name)

        // The placeholder is drawn first; the dialog shown here is dismissed inside the post, once
        // the placeholder has been set.
        loadDrawable(R.drawable.editor_background2)?.let { drawable ->
            progressDialog.show()
            binding.editorView.post {
                setBackgroundBitmap(drawable.toBitmap())
                dismissProgress()
            }
        }
        // The photo follows the placeholder, posted after it.
        binding.editorView.post { openPhoto() }
        menuItemAdapter = ToolAdapter(photoTitle ?: "Photo Edit")

        // Set before the observer below is added; LiveData hands the current value to that
        // observer once the activity is started.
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
                ),
                MenuItem2(
                    R.drawable.ic_toolbar_background,
                    R.string.remove_bg,
                    MenuItemType.AUTO_REMOVE
                ),
                MenuItem2(R.drawable.ic_toolbar_crop, R.string.edi_crop, MenuItemType.CROP)
            )
        binding.menuRecyclerView.adapter = menuItemAdapter

        viewModel.menuItems.observe(this) { adapterList ->
            if (adapterList.isEmpty()) {
                // An empty list falls back to the menuItems property.
                menuItemAdapter.submitList(menuItems)
            } else {
                menuItemAdapter.submitList(adapterList)
            }
        }

        menuItemAdapter.onClickAction = {  type ->
            selectMenuItem(type)
        }

        // Each of these layer and brush streams only triggers a canvas redraw.
        viewModel.textLayers.observe(this) { binding.editorView.invalidate() }
        viewModel.stickerLayers.observe(this) { binding.editorView.invalidate() }
        viewModel.frameLayers.observe(this) { binding.editorView.invalidate() }
        isDirty = false
        viewModel.isLoading.observe(this) {
            if (it) progressDialog.show() else dismissProgress()
        }
        viewModel.drawLayers.observe(this) { binding.editorView.invalidate() }
        viewModel.backgroundLayers.observe(this) { binding.editorView.invalidate() }
        viewModel.brushColor.observe(this) { binding.editorView.invalidate() }
        viewModel.brushSize.observe(this) { binding.editorView.invalidate() }
        viewModel.eraserEnabled.observe(this) { binding.editorView.invalidate() }

        // The load results reach the pickers through editorViewModel.items, observed in
        // openBackgroundEditor, and editorViewModel.events, observed in observeTools.
        editorViewModel.loadCollages()
        editorViewModel.loadBackgrounds()
        editorViewModel.loadStickers()

        binding.firstActionButton.setSafeClickListener { }
        binding.secondActionButton.setSafeClickListener { }
        binding.thirdActionButton.setSafeClickListener { }
        binding.fourthActionButton.setSafeClickListener { }
        binding.fifthActionButton.setSafeClickListener { }
        binding.sixthActionButton.setSafeClickListener { }
        // A tap on the root layout closes any open panel and deselects the menu.
        binding.rootLayout.setOnClickListener { resetMenuItems() }
    }

    // The members below are the screen's members under the names its tool handlers use, and the
    // joins that start the tools.

    /** The screen's view model, as BaseActivity's getter (Java callers and the panels use it). */
    override fun getViewModel(): EditorViewModel = viewModel

    /** The binding, as the photo pick names it. */
    val viewBinding: EditorPhotoBinding
        get() = binding

    /** The layer picked on the canvas. */
    var bitmapComponent: TransformableLayer?
        get() = selectedLayer
        set(value) { selectedLayer = value }

    /** The filter chosen last; the intensity slider reapplies it. */
    var textTool: ImageFilter?
        get() = currentFilter
        set(value) { currentFilter = value }

    /** The picked photo's address. */
    var selectedImageUri: String?
        get() = imageUriString
        set(value) { imageUriString = value }

    /** The canvas size kept for the layers' refit (held in pinchScale and rotationAngle). */
    var canvasWidth: Int
        get() = getPinchScale().toInt()
        set(value) = setPinchScale(value.toFloat())
    /**
     * Both sizes are stored as floats and read back with toInt, which truncates: a rotationAngle
     * of 2.7 reads as a height of 2.
     */
    var canvasHeight: Int
        get() = getRotationAngle().toInt()
        set(value) = setRotationAngle(value.toFloat())

    val loadingDialog: ProgressDialog2
        get() = progressDialog

    fun hideLoadingDialog() = dismissProgress()

    /** The user's layers, kept aside while the background is edited. */
    var editableComponents: List<TransformableLayer> = emptyList()

    /** The layer list: lock, hide or delete a layer. */
    @JvmField
    val filterCache: Lazy<MediaItemAdapter> = lazy { MediaItemAdapter() }

    // The catalogue pickers: collages, stickers and backgrounds (one row, its categories, the grid)
    val collageAdapter get() = stickerManager
    val collageFullAdapter get() = cropProvider
    val collageBackgroundAdapter get() = effectProvider
    val stickerAdapter get() = frameProvider
    val stickerBackgroundAdapter get() = textProvider
    val stickerFullAdapter get() = backgroundProvider
    val backgroundAdapter get() = filterPresetProvider
    val backgroundCategoryAdapter get() = exportProvider
    val backgroundFullAdapter get() = adjustmentProvider
    val adapterBackground get() = backgroundAdapter
    /**
     * These resolve through chains: adapterTransform goes through backgroundFullAdapter to
     * adjustmentProvider, and adapterThumbnail through collageFullAdapter to cropProvider.
     */
    val adapterTransform get() = backgroundFullAdapter
    val adapterImageOption get() = collageAdapter
    val adapterThumbnail get() = collageFullAdapter

    /** The photo picker of the bottom menu and the background panel; the pick becomes the background. */
    val galleryLauncher = registerForActivityResult(ActivityResultContracts.PickVisualMedia()) {
        EditorResultCallback(this, 0).onActivityResult(it)
    }

    /** The remove-background screen; its cut-out comes back as a layer. */
    val launcher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        EditorResultCallback(this, 1).onActivityResult(it)
    }

    /** The layer the panels show (set by the canvas's callbacks). */
    var selectedComponent: EditorComponent? = null
    var isToolPanelShown = false
    var keepToolPanel = false

    /** Whether the bottom menu (rotate, flip, photo) is showing. */
    var isMenuShowed = false

    /** Saves the canvas as a page, then shows it (PhotoSaveRunnable). */
    fun onSavePhoto() = PhotoSaveRunnable(this, 0).run()

    /** The tool the remove-background export starts from becomes the selected one. */
    fun selectFilter(type: MenuItemType) = selectMenuItem(type)

    /** Shows the canvas's layers in the layer list. */
    fun showComponents(list: List<*>) {
        // Only TransformableLayer entries are kept; other objects in the list are dropped.
        filterCache.value.setItems(list.filterIsInstance<TransformableLayer>())
    }

    /**
     * A menu tap opens the item's tool. The menu names FRAME, TEXT and STICKER the tools the menu
     * callbacks call COLLAGE, ADD_TEXT and ADD_STICKER.
     */
    fun selectMenuItem(item: MenuItem2) {
        // An item without a type is ignored.
        val type = item.type ?: return
        // The common step runs first: the panel is cleared, the item is marked, and crop is
        // launched when the type is crop.
        selectMenuItem(type)
        when (type) {
            MenuItemType.FRAME -> EditorPhotoCallback2(this, 1).invoke(MenuItemType.COLLAGE)
            MenuItemType.TEXT -> EditorPhotoCallback2(this, 1).invoke(MenuItemType.ADD_TEXT)
            MenuItemType.STICKER -> EditorPhotoCallback2(this, 1).invoke(MenuItemType.ADD_STICKER)
            // Drawing starts with no brush bitmaps and the normal brush type.
            MenuItemType.DRAW -> EditorPhotoCallback(this, 15).invoke(Pair(emptyList<Bitmap>(), BrushType.BRUSH_NORMAL))
            MenuItemType.BACKGROUND -> {
                EditorPhotoCallback2(this, 1).invoke(type)
                openBackgroundEditor()
            }
            else -> EditorPhotoCallback2(this, 1).invoke(type)
        }
    }

    /**
     * The background tool: the catalogue's backgrounds in the picker, and the background panel
     * (ratio, blur, photo, colour).
     */
    private fun openBackgroundEditor() {
        binding.cstSmallView.show()
        binding.frameOptions.show()
        binding.frameActions.show()
        // Removing earlier observers first stops each reopening of the background tool from adding
        // another observer.
        editorViewModel.items.removeObservers(this)
        editorViewModel.items.observe(this, Observer(EditorPhotoCallback2(this, 4)))
        // The click handlers are reassigned on every opening, and the last assignment wins.
        backgroundCategoryAdapter.onItemClick = EditorPhotoCallback2(this, 5)
        backgroundAdapter.onItemClick = EditorPhotoCallback2(this, 6)
        backgroundFullAdapter.onItemClick = EditorPhotoCallback2(this, 7)
        binding.btnExpand.onClick(EditorPhotoCallback2(this, 13))
        binding.btnCollapse.onClick(EditorPhotoCallback2(this, 14))
        binding.btnCloseSmall.onClick(EditorPhotoCallback2(this, 15))
        binding.btnCloseFull.onClick(EditorPhotoCallback2(this, 16))
        // A visible ImageEditFragment is left in place, so reopening the tool doesn't replace the
        // panel.
        if (supportFragmentManager.fragments.none { it is ImageEditFragment && it.isVisible }) {
            supportFragmentManager.commit { replace(binding.frmMenu.id, ImageEditFragment()) }
        }
    }

    /** The text layer the text style panel was last opened on. */
    private var textEditorLayer: TextComponent? = null

    /** A text layer picked on the canvas opens the text style panel on its style. */
    private fun openTextEditor(layer: TextComponent) {
        // Applying a style reports the layer again; the panel is already on it then.
        if (layer === textEditorLayer) return
        textEditorLayer = layer
        // The copy carries the layer's own text into the style. The textStyleData observer in
        // observeTools then passes it to callback 8.
        viewModel.textStyleData.value = layer.style.copy(text = layer.text)
        // This check uses isAdded, where the background panel check uses isVisible, so a text
        // panel that is added but hidden is reused.
        if (supportFragmentManager.fragments.none { it is TextEditFragment && it.isAdded }) {
            supportFragmentManager.commit { replace(binding.frmMenu.id, TextEditFragment()) }
        }
    }

    /** Opens the photo the screen was started with (URI_FROM_HOME: a Uri or a file path) as the background. */
    private fun openPhoto() {
        val source = imageUriString?.takeIf { it.isNotEmpty() && it != "null" } ?: return
        lifecycleScope.launch(Dispatchers.IO) {
            val uri = Uri.parse(source)
            val bitmap = try {
                // No scheme means a plain file path; otherwise the content resolver opens the Uri.
                if (uri.scheme == null) BitmapFactory.decodeFile(source)
                else contentResolver.openInputStream(uri)?.use { BitmapFactory.decodeStream(it) }
            } catch (e: Exception) {
                e.printStackTrace()
                null
            }
            // postValue hands the result to the main thread, where the originalImage observer
            // stores it and sets the background. A failed decode leaves the placeholder showing.
            if (bitmap != null) viewModel.originalImage.postValue(BitmapUtils.resize(upright(uri, source, bitmap), 1024, 1024))
        }
    }

    /** The photo turned as its EXIF orientation says: the camera stores a shot as the sensor saw it, with the turn in EXIF. */
    private fun upright(uri: Uri, source: String, bitmap: Bitmap): Bitmap {
        // Any failure while reading EXIF, or a null stream, returns the bitmap unchanged.
        val orientation = try {
            (if (uri.scheme == null) ExifInterface(source) else contentResolver.openInputStream(uri)?.use { ExifInterface(it) })
                ?.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL)
        } catch (e: Exception) {
            null
        } ?: return bitmap
        return app.bitmap.BitmapUtils.rotateBitmap(bitmap, orientation)
    }

    /**
     * The tools' results reach the canvas through the view model and the panels' fragment results:
     * each goes to the callback that applies it.
     */
    private fun observeTools() {
        binding.editorView.listener = DelegatingCallback(this, 0)
        // This replaces the listener set in initViews, so it calls logoListener itself to keep
        // tracking the selected layer.
        binding.editorView.setOnLogoListener { layer ->
            logoListener(layer)
            if (layer is TextComponent) openTextEditor(layer)
        }
        binding.rvTextStyle.layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        binding.rvTextStyle.adapter = filterCache.value
        // A layer deleted from the list leaves the canvas; hiding and locking act on the layer itself.
        filterCache.value.registerAdapterDataObserver(object : RecyclerView.AdapterDataObserver() {
            // Every kind of change, whether a full refresh, an insert, a removal or an edit, runs
            // syncLayers, which compares the list with the one it saw last.
            override fun onChanged() = syncLayers()
            override fun onItemRangeRemoved(positionStart: Int, itemCount: Int) = syncLayers()
            override fun onItemRangeInserted(positionStart: Int, itemCount: Int) = syncLayers()
            override fun onItemRangeChanged(positionStart: Int, itemCount: Int) = syncLayers()
        })
        // Each stream goes to a numbered handler; filterIntensity is converted to Float first.
        viewModel.filterToApply.observe(this) { EditorPhotoCallback(this, 10).invoke(it) }
        viewModel.filterIntensity.observe(this) { EditorPhotoCallback(this, 11).invoke(it.toFloat()) }
        viewModel.clearFilterEvent.observe(this) { EditorPhotoCallback(this, 3).invoke(null) }
        viewModel.textStyleData.observe(this) { EditorPhotoCallback(this, 8).invoke(it) }
        viewModel.brushData.observe(this) { EditorPhotoCallback(this, 15).invoke(it) }
        viewModel.drawConfig.observe(this) { EditorPhotoCallback(this, 16).invoke(it) }
        viewModel.editStatus.observe(this) { EditorPhotoCallback(this, 17).invoke(it) }
        viewModel.selectedColor.observe(this) { EditorPhotoCallback(this, 27).invoke(it) }
        viewModel.selectedRatio.observe(this) { EditorPhotoCallback(this, 28).invoke(it) }
        viewModel.ratioLevel.observe(this) { EditorPhotoCallback(this, 14).invoke(it) }
        viewModel.visible.observe(this) { EditorPhotoCallback(this, 29).invoke(it) }
        // A panel's close (the bottom menu, the text panel) takes it off the screen.
        viewModel.closeEvent.observe(this) {
            // Clearing the text layer here lets the same text layer reopen the panel later.
            textEditorLayer = null
            supportFragmentManager.findFragmentById(binding.frmMenu.id)?.let { removeFragment(it) }
        }
        editorViewModel.events.observe(this) { event ->
            when (event) {
                is EditorEvent.SelectExport -> EditorPhotoCallback2(this, 5).invoke(event.item)
                is EditorEvent.SelectFilter -> EditorPhotoCallback2(this, 6).invoke(event.filter)
                is EditorEvent.SelectEffect -> EditorPhotoCallback2(this, 21).invoke(event.effect)
            }
        }
        // Results arrive by key; a missing value reads from the Bundle as null for getString and 0
        // for getInt.
        supportFragmentManager.setFragmentResultListener("picked_image", this) { _, result ->
            EditorPhotoCallback(this, 19).invoke(result.getString("uri"))
        }
        supportFragmentManager.setFragmentResultListener("color_selected", this) { _, result ->
            EditorPhotoCallback(this, 27).invoke(result.getInt("value"))
        }
        // A resource id that loads no drawable is ignored.
        supportFragmentManager.setFragmentResultListener("sticker_selected", this) { _, result ->
            loadDrawable(result.getInt("stickerResId"))?.let { EditorPhotoCallback2(this, 3).invoke(it.toBitmap()) }
        }
        supportFragmentManager.setFragmentResultListener("edit_result", this) { _, _ ->
            EditorPhotoCallback(this, 29).invoke(true)
        }
        // Save (or, while the background is edited, apply it).
        binding.tvApplyEffetc.setSafeClickListener { EditorPhotoCallback(this, 13).invoke(null) }
        binding.ivBack.setSafeClickListener { onBackPressedDispatcher.onBackPressed() }
        // A tap on the canvas brings the bottom menu (rotate, flip, photo), or cancels a drawing.
        binding.editorView.setOnClickListener(SwitchClickListener(this, 0))
    }

    /** The layers the layer list showed last. */
    private var listedLayers: List<TransformableLayer> = emptyList()

    /** Takes layers deleted from the layer list off the canvas and redraws the others. */
    private fun syncLayers() {
        // Example: a last list of A, B and C and a current list of A and C give B as deleted. B is
        // flagged isAdded false, so refreshComponents won't re-add it, and it is taken off the
        // canvas.
        val listed = filterCache.value.currentList
        val deleted = listedLayers.filter { it !in listed }
        // Layers that are new in the list are only remembered; this method doesn't add them to the
        // canvas.
        listedLayers = listed
        deleted.forEach { it.isAdded = false }
        binding.editorView.components.removeAll { it in deleted }
        binding.editorView.invalidate()
    }
    companion object {
        const val DEFAULT_INDEX = 0

        /** The panel title of a layer: the tool that made it. */
        @JvmStatic
        fun titleOf(activity: EditorPhotoActivity, component: EditorComponent): String = activity.getString(
            when (component) {
                is TextComponent -> R.string.edi_text
                is BorderLayer -> R.string.edi_frame
                is LogoLayer -> R.string.edi_background
                else -> R.string.edi_sticker
            }
        )

        @JvmStatic
        fun applyColorMatrix(bitmap: Bitmap, matrix: ColorMatrix): Bitmap {
            // The result is a new bitmap with the source's size and config, which must be
            // non-null. The source is drawn into it through the matrix filter and is not itself
            // changed.
            val paint = Paint().apply { colorFilter = ColorMatrixColorFilter(matrix) }
            return Bitmap.createBitmap(bitmap.width, bitmap.height, bitmap.config!!).apply {
                Canvas(this).drawBitmap(bitmap, 0f, 0f, paint)
            }

        }
    }
}

