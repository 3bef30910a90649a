/*
 * Holds the photo editor's shared state as MutableLiveData streams grouped by tool (text, filters,
 * draw, background, canvas and layer panels), so the screen and its panels exchange values by
 * posting to and observing the same instances. Several properties are alias getters that return an
 * existing LiveData, so writing through either name reaches the same observers. The only behaviour
 * is insertPageForFeature, which stores a page through the database DAO and posts the returned row
 * id to savedPageId; it needs the optional context and does nothing without it.
 */
package remoteconfig.data

import android.content.Context
import android.graphics.Bitmap
import android.graphics.ColorMatrix
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.editor.ratio.AspectRatio
import app.data.PageEntity
import app.layers.BackgroundType
import brush.BrushType
import com.brilavo.superzoomcamera.data_source.data_store.AppDatabase
import drawing.ConfigDrawView
import edit.EditMode
import editor.model.EditBackgroundModel
import editor.model.EditStatus
import editor.model.EditType
import editor.model.FilterModel
import editor.model.MenuItem2
import editor.model.RatioModel
import logo.view.background.BackgroundConfig
import logo.view.layers.TransformableLayer
import style.TextStyle

/**
 * State the photo editor screen shares with its tool panels (activity-scoped).
 */
class EditorViewModel(private val context: Context? = null) : ViewModel() {

    // Text tool
    val textStyleData = MutableLiveData<TextStyle>()
    val textThemeConfig = MutableLiveData<TextStyle>()
    val styleChanged = MutableLiveData<Boolean>()
    /**
     * Unlike the LiveData fields, this holds one listener that is called directly, not observed;
     * assigning a new one replaces the previous one.
     */
    var styleListener: ((TextStyle) -> Unit)? = null
    val inputDialogEvent = MutableLiveData<Boolean>()
    /**
     * A Unit LiveData acts as a signal, so the post itself is the event. LiveData replays the last
     * value to a new observer, so a late observer also receives it.
     */
    val closeEvent = MutableLiveData<Unit>()
    val progressVisible = MutableLiveData<Boolean>()
    val spacing = MutableLiveData<Float>()
    val rotation = MutableLiveData<Int>()
    val shadowEnabled = MutableLiveData<Boolean>()
    val editMode = MutableLiveData<EditMode>()
    val modeChanges = MutableLiveData<Boolean>()
    val hasChanges = MutableLiveData<Boolean>()

    // Filters and adjustments
    val selectedCategory = MutableLiveData<String>()
    val selectedFilter = MutableLiveData<FilterModel?>()
    /**
     * Typed Number so that both Int and Float values can be posted; observers have to convert to
     * the type they need.
     */
    val filterIntensity = MutableLiveData<Number>()
    val filterToApply = MutableLiveData<FilterModel>()
    /**
     * A signal like closeEvent: the post carries no value, only the request to clear.
     */
    val clearFilterEvent = MutableLiveData<Unit>()
    val opacity = MutableLiveData<Float>()
    val opacityProgress = MutableLiveData<Int>()
    val brightness = MutableLiveData<Float>()
    val contrast = MutableLiveData<Float>()
    val hue = MutableLiveData<Float>()
    val saturation = MutableLiveData<Float>()
    val brightnessState = MutableLiveData<Float>()
    val contrastState = MutableLiveData<Float>()
    val saturationState = MutableLiveData<Float>()
    val warmthState = MutableLiveData<Float>()
    val colorMatrix = MutableLiveData<ColorMatrix>()
    val filteredImage = MutableLiveData<Bitmap>()
    val originalImage = MutableLiveData<Bitmap>()
    /**
     * A direct callback with the filter's String, kept alongside the observed selectedFilter
     * rather than replacing it.
     */
    var onFilterSelected: ((String) -> Unit)? = null

    // Draw tool
    val drawConfig = MutableLiveData<ConfigDrawView>()
    val editStatus = MutableLiveData<EditStatus>()
    /**
     * The bitmaps and their BrushType travel in one Pair, so an observer never receives one
     * without the other.
     */
    val brushData = MutableLiveData<Pair<List<Bitmap>, BrushType>>()
    val seekbarsVisible = MutableLiveData<Boolean>()
    val hasSelection = MutableLiveData<Boolean>()
    val undoEnabled = MutableLiveData<Boolean>()
    val redoEnabled = MutableLiveData<Boolean>()
    val brushColor = MutableLiveData<Int>()
    val brushSize = MutableLiveData<Float>()
    val eraserEnabled = MutableLiveData<Boolean>()

    // Background editor
    val ratios = MutableLiveData<List<RatioModel>>()
    val editTypes = MutableLiveData<List<EditBackgroundModel>>()
    val strength = MutableLiveData<List<EditBackgroundModel>>()
    val strengthValue = MutableLiveData<Int>()
    val selectedRatio = MutableLiveData<AspectRatio>()
    /**
     * Nullable, so null can be posted to mean no colour is chosen.
     */
    val selectedColor = MutableLiveData<Int?>()
    val selectMode = MutableLiveData<Boolean>()
    val visible = MutableLiveData<Boolean>()
    val progress = MutableLiveData<Int>()
    val ratioLevel = MutableLiveData<Float>()
    val canvasRatio = MutableLiveData<AspectRatio>()
    val backgroundType = MutableLiveData<BackgroundType>()
    val autoFillEnabled = MutableLiveData<Boolean>()

    // Canvas
    val bannerVisible = MutableLiveData<Boolean>()
    val zoomState = MutableLiveData<Float>()
    val zoomScale = MutableLiveData<Float>()
    val layerList = MutableLiveData<List<TransformableLayer>>()
    val backgroundState = MutableLiveData<BackgroundConfig?>()
    /**
     * The live background config is backgroundState; this and originalBackup are separate holders,
     * exposed below as editState and savedState.
     */
    val backgroundBackup = MutableLiveData<BackgroundConfig?>()
    val originalBackup = MutableLiveData<BackgroundConfig?>()
    val pickerVisible = MutableLiveData<Boolean>()
    val isLoading = MutableLiveData<Boolean>()
    val menuItems = MutableLiveData<List<MenuItem2>>()
    val selectedBackground = MutableLiveData<Pair<Int, String>>()
    val selectedFrame = MutableLiveData<Int>()
    val selectedTemplate = MutableLiveData<Int>()
    val selectedSticker = MutableLiveData<String>()
    val textLayers = MutableLiveData<List<TransformableLayer>>()
    val stickerLayers = MutableLiveData<List<TransformableLayer>>()
    val frameLayers = MutableLiveData<List<TransformableLayer>>()
    val drawLayers = MutableLiveData<List<TransformableLayer>>()
    val backgroundLayers = MutableLiveData<List<TransformableLayer>>()

    // The same LiveData under the other names the panels and handlers use
    val textStyle: MutableLiveData<TextStyle> get() = textStyleData
    /**
     * Each alias getter returns the existing instance on every read, so observing textStyle or
     * styleData is the same as observing textStyleData.
     */
    val styleData: MutableLiveData<TextStyle> get() = textStyleData
    val brushConfig: MutableLiveData<ConfigDrawView> get() = drawConfig
    val backgroundLive: MutableLiveData<BackgroundConfig?> get() = backgroundState
    /**
     * Unlike the getter aliases, this is a stored field that Java sees as a plain field. It copies
     * the reference to backgroundState when the object is built, so it must stay declared after
     * backgroundState; placed above it, the field would hold null.
     */
    @JvmField
    val backgroundLiveData: MutableLiveData<BackgroundConfig?> = backgroundState
    val backgroundConfig: MutableLiveData<BackgroundConfig?> get() = backgroundState
    val editState: MutableLiveData<BackgroundConfig?> get() = backgroundBackup
    val savedState: MutableLiveData<BackgroundConfig?> get() = originalBackup
    val componentList: MutableLiveData<List<TransformableLayer>> get() = layerList

    /** The background editor's tool, when it changes from outside the panel. */
    val editModeChanges = MutableLiveData<EditType>()

    // The editor screen's panel state (the layer panels)
    val selectedOption = MutableLiveData<Any?>()
    val title = MutableLiveData<String>()
    /**
     * Typed Any?, so observers cast to whatever the posting panel used.
     */
    val componentState = MutableLiveData<Any?>()
    val toolState = MutableLiveData<Any?>()
    val isToolPanelVisible = MutableLiveData<Boolean>()

    /** The row id of the last page saved from the editor. */
    val savedPageId = MutableLiveData<Long>()

    /** Records a picture saved from the editor as a page (tb_collage_maker) and keeps its row id. */
    suspend fun insertPageForFeature(page: PageEntity) {
        // Returns without inserting when the ViewModel was built without a context (the default)
        // or the database or its DAO is unavailable; savedPageId is then left unchanged.
        val dao = AppDatabase.getInstance(context ?: return)?.dao() ?: return
        // postValue rather than setValue, because the suspend call may resume off the main thread;
        // observers then receive the row id that insert returned.
        savedPageId.postValue(dao.insert(page))
    }
}
