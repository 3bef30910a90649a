/*
 * Routes the photo editor's callbacks through one function object, choosing the handler from an
 * integer id fixed when the object is built. Each handler casts its argument to the type it
 * expects, such as a list, a menu choice, a bitmap, an item or a string, and then works on state
 * held by the activity: adapters, view bindings, bitmaps, view models and the layered logo view.
 * Menu choices (id 1) chain to other ids by registering new instances of this class as LiveData
 * observers, adapter click handlers and button listeners, so the ids must be paired with matching
 * payloads. For example, choosing stickers makes id 9 fill the lists, id 10 handle category taps,
 * ids 11 and 12 handle sticker taps, and ids 24 and 23 add the loaded bitmaps as layers.
 */
package app.editor

import app.data.DeferredAction
import tracking.EventTracker
import android.graphics.Bitmap
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.View
import android.widget.Toast
import androidx.fragment.app.commit
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import utils.onClick
import com.brilavo.superzoomcamera.screens.editor_photo.activity.EditorPhotoActivity
import common.CommonActions
import configs.LogoConfig
import app.ui.dialog.TextInputDialog
import app.brush.AdjustFragment
import fragments.FilterFragment
import imaging.BitmapUtils
import imaging.loadImage
import kotlinx.coroutines.launch
import app.layers.ImageLayer
import app.layers.TextComponent
import menu.MenuItem
import editor.model.MenuItemType
import models.BackgroundCategoryItem
import models.BackgroundItem
import model.CollageItem
import models.FrameItem
import models.StickerCategoryItem
import models.StickerItem
import tasks.LogoViewTask
import utils.hide
import utils.show
import app.work.DispatchRunnable

/**
 * Callbacks of the photo editor screen; [callbackId] picks which one runs.
 */
class EditorPhotoCallback2(
    private val activity: EditorPhotoActivity,
    private val callbackId: Int
) : Function1<Any?, Unit> {
    /**
     * Dispatches on callbackId; a payload of the wrong type makes the cast in the chosen branch
     * throw, and ids with no branch of their own reach the final branch.
     */
    override fun invoke(param0: Any?) {
        when (callbackId) {
            0 -> {
                // Id 0 receives the menu entries and hands them to the menu adapter, which works
                // out the changes itself.
                val it = param0 as List<MenuItem>
                activity.menuItemAdapter.submitList(it)
            }
            1 -> {
                // Id 1 receives the tapped menu entry; each case resets or rewires the shared
                // panels for one editing mode, and any entry not listed does nothing.
                val menuItem = param0 as MenuItemType
                with(activity) {
                    when (menuItem) {
                        // Both the sticker and the collage observers are removed before observing
                        // again, so choosing Collage twice does not stack observers; LiveData
                        // hands any value it already holds to the new observer (id 18) at once.
                        MenuItemType.COLLAGE -> {
                            selectedFilterName = "FRAME"
                            binding.cstSmallView.show()
                            binding.frameOptions.show()
                            binding.frameActions.show()
                            editorViewModel.stickerCategories.removeObservers(this)
                            editorViewModel.collages.removeObservers(this)
                            editorViewModel.collages.observe(this, Observer(EditorPhotoCallback2(activity, 18)))
                            collageAdapter.onItemClick = EditorPhotoCallback2(activity, 19)
                            collageFullAdapter.onItemClick = EditorPhotoCallback2(activity, 20)
                            collageBackgroundAdapter.onItemClick = EditorPhotoCallback2(activity, 21)
                        }
                        MenuItemType.ADD_TEXT -> {
                            // The dialog starts with empty text, and the text the user confirms
                            // comes back through id 17 as a String.
                            TextInputDialog(
                                "",
                                activity,
                                CommonActions(25),
                                EditorPhotoCallback2(activity, 17)
                            ).show()
                        }
                        MenuItemType.ADD_STICKER -> {
                            // The selected sticker is cleared in both the small and the full
                            // adapter, so no earlier pick stays highlighted when the panel
                            // reopens.
                            stickerAdapter.selectedItem = null
                            stickerAdapter.notifyDataSetChanged()
                            stickerFullAdapter.selectedItem = null
                            stickerFullAdapter.notifyDataSetChanged()
                            binding.frameOptions.hide()
                            binding.frameActions.hide()
                            selectMenuItem(menuItem)
                            binding.cstSmallView.visibility = View.VISIBLE
                            // Same removal as in the collage case, so the lists driven by category
                            // data stay in sticker mode and are not refilled by collage updates.
                            editorViewModel.collages.removeObservers(this)
                            editorViewModel.stickerCategories.removeObservers(this)
                            editorViewModel.stickerCategories
                                .observe(this, Observer(EditorPhotoCallback2(activity, 9)))
                            // Category taps go to id 10, taps in the small and full item lists go
                            // to ids 11 and 12, and the expand, collapse and two close buttons go
                            // to ids 13 to 16.
                            stickerBackgroundAdapter.onItemClick = EditorPhotoCallback2(activity, 10)
                            stickerAdapter.onItemClick = EditorPhotoCallback2(activity, 11)
                            stickerFullAdapter.onItemClick = EditorPhotoCallback2(activity, 12)
                            binding.btnExpand.onClick(EditorPhotoCallback2(activity, 13))
                            binding.btnCollapse.onClick(EditorPhotoCallback2(activity, 14))
                            binding.btnCloseSmall.onClick(EditorPhotoCallback2(activity, 15))
                            binding.btnCloseFull.onClick(EditorPhotoCallback2(activity, 16))
                        }
                        MenuItemType.FILTER -> {
                            binding.logoImageView.clearSelection()
                            selectMenuItem(menuItem)
                            val filterFragment = FilterFragment()
                            // The fragment is replaced on each Filter tap, with no check like the
                            // one done for Adjust below.
                            activity.supportFragmentManager.commit {
                                replace(2131296904, filterFragment)
                            }
                        }
                        MenuItemType.ADJUST -> {
                            binding.layoutContainer.show()
                            selectMenuItem(menuItem)
                            binding.logoImageView.clearSelection()
                            val adjustFragment = AdjustFragment()
                            // The container id comes from the binding, so the fragment goes into
                            // the same layout that was just made visible.
                            val containerId = binding.layoutContainer.id
                            // Opens the panel only when it is not already on screen
                            if (supportFragmentManager.fragments.none { it is AdjustFragment && it.isVisible }) {
                                activity.supportFragmentManager.commit {
                                    // The two nonzero values animate the enter and exit of this
                                    // change, and the zeros give no animation when the back stack
                                    // is popped.
                                    setCustomAnimations(2130771982, 2130771985, 0, 0)
                                    replace(containerId, adjustFragment)
                                }
                            }
                        }
                        MenuItemType.BACKGROUND -> {
                            selectMenuItem(menuItem)
                        }
                        MenuItemType.AUTO_REMOVE -> {
                            // The event is logged to the tracker and to Logcat under the same
                            // name, then the progress dialog is shown.
                            EventTracker.logEvent(activity, "edit_remove_bg_click")
                            Log.d("EventTracking", "edit_remove_bg_click")
                            progressDialog.show()
                            // Posting to the main looper runs the removal work after this callback
                            // has returned, not inline; the menu entry travels with the runnable.
                            Handler(Looper.getMainLooper()).post(DispatchRunnable(22, activity, menuItem))
                        }
                        else -> {}
                    }
                }
            }
            2 -> {
                val newBitmap = param0 as Bitmap
                with(activity) {
                    // The picked image is resized within 1024 by 1024, then copied as a mutable
                    // bitmap; if the config is null, ARGB_8888 is used for the copy.
                    val resizedBitmap = BitmapUtils.resize(newBitmap, 1024, 1024)
                    val activeBitmap =
                        resizedBitmap.copy(resizedBitmap.config ?: Bitmap.Config.ARGB_8888, true)
                    // The original and filtered fields point to the same bitmap object, so a
                    // change made in place through one is seen through the other.
                    originalBitmap = activeBitmap
                    filteredBitmap = activeBitmap
                    binding.logoImageView.setOriginalBitmap(activeBitmap)
                    val logoView = binding.logoImageView
                    // The task carries the view, the bitmap, a completion action and the number 4;
                    // id 3 builds the same task and differs only in the completion it passes.
                    logoView.dispatch(
                        LogoViewTask(
                            logoView,
                            (activeBitmap),
                            EditorPhotoActions(this, 5),
                            4
                        )
                    )
                    Log.d("TAG12345", "changeBackgroundImageUpload: ${viewModel.backgroundLive.value}")
                }
            }
            3 -> {
                val newBitmap = param0 as Bitmap
                with(activity) {
                    // Id 3 prepares the bitmap exactly as id 2 does, but its completion is a
                    // DeferredAction that keeps a reference to the bitmap.
                    val resizedBitmap = BitmapUtils.resize(newBitmap, 1024, 1024)
                    val activeBitmap =
                        resizedBitmap.copy(resizedBitmap.config ?: Bitmap.Config.ARGB_8888, true)
                    originalBitmap = activeBitmap
                    filteredBitmap = activeBitmap
                    binding.logoImageView.setOriginalBitmap(activeBitmap)
                    val logoView = binding.logoImageView
                    logoView.dispatch(
                        LogoViewTask(
                            logoView,
                            (activeBitmap),
                            DeferredAction(15, this, activeBitmap),
                            4
                        )
                    )
                }
            }
            4 -> {
                // Id 4 receives the background categories; the progress spinners are hidden even
                // when the list is empty.
                val it = param0 as List<BackgroundCategoryItem>
                with(activity) {
                    binding.progressSmall.hide()
                    binding.progressFull.hide()
                    if (it.isNotEmpty()) {
                        // Copies mark only index 0 as selected; with three categories, the flags
                        // become true, false, false.
                        val adapterItems = it.mapIndexed { index, item ->
                            item.copy(isSelected = index == 0)
                        }
                        backgroundCategoryAdapter.submitList(adapterItems)
                        // Indexing [0] is safe here because the list was checked to be non-empty.
                        backgroundFullAdapter.submitList(adapterItems[0].items)
                        backgroundAdapter.submitList(adapterItems[0].items)
                    }
                    // The adapters are attached even when the list is empty, because the same four
                    // RecyclerViews also show sticker (id 9) and collage (id 18) content and must
                    // be switched back.
                    binding.rcvCategory.adapter = backgroundCategoryAdapter
                    binding.rcvItemsFull.adapter = backgroundFullAdapter
                    binding.rcvCategoryFull.adapter = backgroundCategoryAdapter
                    binding.rcvItems.adapter = backgroundAdapter
                }
            }
            5 -> {
                val item = param0 as BackgroundCategoryItem
                with(activity) {
                    // A tapped category gives a new list in which only entries with the same id
                    // are selected, and submitting a new list lets the adapter diff the change.
                    val copiedList = backgroundCategoryAdapter.currentList.map {
                        it.copy(isSelected = it.id == item.id)
                    }
                    backgroundCategoryAdapter.submitList(copiedList)
                    // Both item lists switch to the tapped category's items, so the small and full
                    // pickers show the same items.
                    backgroundFullAdapter.submitList(item.items)
                    backgroundAdapter.submitList(item.items)
                }
            }
            6 -> {
                val item = param0 as BackgroundItem
                with(activity) {
                    // Id 6 sets the loading flag with postValue, which can be called from any
                    // thread and takes effect on the main thread later; id 22 clears it.
                    viewModel.isLoading.postValue(true)
                    backgroundAdapter.selectedItem = item
                    backgroundAdapter.notifyDataSetChanged()
                    // The chosen url is stored in sourceName before the view loads it, and the
                    // task for the url uses the number 5.
                    sourceName = item.url
                    val logoView = binding.logoImageView
                    logoView.dispatch(
                        LogoViewTask(
                            logoView,
                            item.url,
                            EditorPhotoCallback2(activity, 22),
                            5
                        )
                    )
                }
            }
            7 -> {
                val item = param0 as BackgroundItem
                with(activity) {
                    // Id 7 is the same url load as id 6, but it finishes through id 8 instead of
                    // id 22.
                    viewModel.isLoading.postValue(true)
                    backgroundAdapter.selectedItem = item
                    backgroundAdapter.notifyDataSetChanged()
                    sourceName = item.url
                    val logoView = binding.logoImageView
                    logoView.dispatch(
                        LogoViewTask(
                            logoView,
                            item.url,
                            EditorPhotoCallback2(activity, 8),
                            5
                        )
                    )
                }
            }
            8 -> {
                // Only the type of the payload is checked; the new background state is read from
                // the view's background component, and null is published when that component is
                // absent.
                param0 as Bitmap
                activity.viewModel.backgroundLive.setValue(activity.binding.logoImageView.backgroundComponent?.state)
                // setValue clears the loading flag at once, which requires this handler to run on
                // the main thread.
                activity.viewModel.isLoading.setValue(false)
            }
            9 -> {
                val it = param0 as List<StickerCategoryItem>
                with(activity) {
                    // Id 9 fills the sticker lists with the same pattern as id 4: the first
                    // category is selected and its items are shown.
                    binding.progressSmall.hide()
                    binding.progressFull.hide()
                    if (it.isNotEmpty()) {
                        val adapterItems = it.mapIndexed { index, item ->
                            item.copy(isSelected = index == 0)
                        }
                        Log.d(
                            "TAG12345",
                            "stickerBackgroundAdapter: $stickerBackgroundAdapter"
                        )
                        Log.d("TAG12345", "stickerFullAdapter: $stickerFullAdapter")
                        Log.d("TAG12345", "stickerAdapter: $stickerAdapter")
                        stickerBackgroundAdapter.submitList(adapterItems)
                        stickerFullAdapter.submitList(adapterItems[0].items)
                        stickerAdapter.submitList(adapterItems[0].items)
                    }
                    binding.rcvCategory.adapter = stickerBackgroundAdapter
                    binding.rcvItemsFull.adapter = stickerFullAdapter
                    binding.rcvCategoryFull.adapter = stickerBackgroundAdapter
                    binding.rcvItems.adapter = stickerAdapter
                }
            }
            10 -> {
                val item = param0 as StickerCategoryItem
                with(activity) {
                    val bundle = Bundle()
                    // The category name goes into the tracker event under the sticker_name key
                    // before the selection changes.
                    bundle.putString("sticker_name", item.name)
                    EventTracker.logEvent(activity, "edit_sticker_click", bundle)
                    Log.d("EventTracking", "edit_sticker_click: $bundle")
                    // Same selection swap as id 5, applied to the sticker adapters.
                    val copiedList = stickerBackgroundAdapter.currentList.map {
                        it.copy(isSelected = it.id == item.id)
                    }
                    stickerBackgroundAdapter.submitList(copiedList)
                    stickerFullAdapter.submitList(item.items)
                    stickerAdapter.submitList(item.items)
                }
            }
            11 -> {
                val item = param0 as StickerItem
                with(activity) {
                    // Counts only the ImageLayer entries among the view's components. With 49, the
                    // tap is accepted and the count becomes 50 once the layer is added; the next
                    // tap is refused with a message and nothing is loaded.
                    val size = binding.logoImageView.listComponent.count { it is ImageLayer }
                    // At most 50 image layers can be added
                    if (size >= 50) {
                        Toast.makeText(activity, activity.getString(2131886678), Toast.LENGTH_SHORT).show()
                    } else {
                        stickerAdapter.selectedItem = item
                        stickerAdapter.notifyDataSetChanged()
                        stickerFullAdapter.selectedItem = item
                        stickerFullAdapter.notifyDataSetChanged()
                        // The loaded bitmap comes back through id 24, which has no branch of its
                        // own and so runs the final branch.
                        loadImage(item.url, EditorPhotoCallback2(activity, 24))
                    }
                }
            }
            12 -> {
                // Id 12 is the full-list tap: it applies the same limit and selection as id 11,
                // loads through id 23, and also collapses the full picker back to the small panel.
                val item = param0 as StickerItem
                with(activity) {
                    val size = binding.logoImageView.listComponent.count { it is ImageLayer }
                    // At most 50 image layers can be added
                    if (size >= 50) {
                        Toast.makeText(activity, activity.getString(2131886678), Toast.LENGTH_SHORT).show()
                    } else {
                        stickerAdapter.selectedItem = item
                        stickerAdapter.notifyDataSetChanged()
                        stickerFullAdapter.selectedItem = item
                        stickerFullAdapter.notifyDataSetChanged()
                        loadImage(item.url, EditorPhotoCallback2(activity, 23))
                        binding.rootPickImageFull.hide()
                        binding.cstSmallView.show()
                    }
                }
            }
            13 -> {
                with(activity) {
                    // Id 13 swaps the small panel for the full picker; id 14 below does the
                    // opposite.
                    binding.cstSmallView.hide()
                    binding.rootPickImageFull.show()
                }
            }
            14 -> {
                with(activity) {
                    binding.rootPickImageFull.hide()
                    binding.cstSmallView.show()
                }
            }
            15 -> {
                with(activity) {
                    // Ids 15 and 16 close the picker from the small or the full view; both hide
                    // the two panels and show the container and menu bar again, in different order
                    // but with the same end state.
                    binding.layoutContainer.show()
                    binding.rootPickImageFull.hide()
                    binding.cstSmallView.hide()
                    binding.rcvMenuItem.show()
                }
            }
            16 -> {
                with(activity) {
                    binding.rootPickImageFull.hide()
                    binding.layoutContainer.show()
                    binding.cstSmallView.hide()
                    binding.rcvMenuItem.show()
                }
            }
            17 -> {
                // Id 17 receives the confirmed dialog text, which is set both on the component's
                // style and on the component itself.
                val      text =   param0 as String
                with(activity) {
                    val layer = TextComponent().apply {
                        style.text = text
                        this.text = text
                        // A scale of 0 takes the fit-and-center path; any other scale keeps the
                        // current size and wraps the text instead.
                        if (scale == 0f) {
                            fitToText()
                            centerText()
                        } else {
                            wrapText()
                        }
                    }
                    binding.logoImageView.addLayer(layer)
                }
            }
            18 -> {
                // Id 18 fills the collage lists in the same way as id 4, logging the list and the
                // first category's items along the way.
                val it = param0 as List<CollageItem>
                with(activity) {
                    binding.progressSmall.hide()
                    binding.progressFull.hide()
                    if (it.isNotEmpty()) {
                        Log.d("TAG12345", "result: $it ")
                        val backgroundLoadKeyList = it.mapIndexed { index, items ->
                            items.copy(isSelected = index == 0)
                        }
                        Log.d(
                            "TAG12345",
                            "collageBackgroundAdapter: $backgroundLoadKeyList "
                        )
                        Log.d(
                            "TAG12345",
                            "collageFullAdapter[0].item.value: ${backgroundLoadKeyList[0].items} "
                        )
                        Log.d(
                            "TAG12345",
                            "collageAdapter.value: ${backgroundLoadKeyList[0].items} "
                        )
                        collageBackgroundAdapter.submitList(backgroundLoadKeyList)
                        collageFullAdapter.submitList(backgroundLoadKeyList[0].items)
                        collageAdapter.submitList(backgroundLoadKeyList[0].items)
                    }
                    binding.rcvCategory.adapter = collageBackgroundAdapter
                    binding.rcvItemsFull.adapter = collageFullAdapter
                    binding.rcvCategoryFull.adapter = collageBackgroundAdapter
                    binding.rcvItems.adapter = collageAdapter
                }
            }
            19 -> {
                val item = param0 as FrameItem
                with(activity) {
                    // Id 19 is the small-list frame tap: the progress dialog is shown first, then
                    // the frame is selected in both lists so they stay in step.
                    progressDialog.show()
                    collageAdapter.selectedItem = item
                    collageAdapter.notifyDataSetChanged()
                    collageFullAdapter.selectedItem = item
                    collageFullAdapter.notifyDataSetChanged()
                    // applyLogo runs in the activity's lifecycleScope, so the coroutine is
                    // cancelled when the activity is destroyed.
                    lifecycleScope.launch {
                        applyLogo(item)
                    }
                }
            }
            20 -> {
                // Id 20 is the full-list frame tap; it selects the frame the same way as id 19 but
                // shows the progress dialog after the selection and calls applyLogoAlt.
                val item = param0 as FrameItem
                with(activity) {
                    collageAdapter.selectedItem = item
                    collageAdapter.notifyDataSetChanged()
                    collageFullAdapter.selectedItem = item
                    collageFullAdapter.notifyDataSetChanged()
                    progressDialog.show()
                    lifecycleScope.launch {
                        applyLogoAlt(item)
                    }
                }
            }
            21 -> {
                val item = param0 as CollageItem
                with(activity) {
                    // The collage category name is tracked under the frame_name key, then the
                    // selection swap of id 5 is applied to the collage adapters.
                    val bundle = Bundle()
                    bundle.putString("frame_name", item.name)
                    EventTracker.logEvent(activity, "edit_frame_click", bundle)
                    Log.d("EventTracking", "edit_frame_click: $bundle")
                    val copiedList = collageBackgroundAdapter.currentList.map {
                        it.copy(isSelected = it.id == item.id)
                    }
                    collageBackgroundAdapter.submitList(copiedList)
                    collageFullAdapter.submitList(item.items)
                    collageAdapter.submitList(item.items)
                }
            }
            22 -> {
                // Same as id 8: the bitmap is only type-checked, the background state is
                // published, and loading is cleared.
                param0 as Bitmap
                activity.viewModel.backgroundLive.setValue(activity.binding.logoImageView.backgroundComponent?.state)
                activity.viewModel.isLoading.setValue(false)
            }
            23 -> {
                val it = param0 as Bitmap
                with(activity) {
                    // Sticker bitmaps are resized within 256 by 256 before they become an
                    // ImageLayer; these layers are what ids 11 and 12 count against the limit of
                    // 50.
                    val resizeBitmap = BitmapUtils.resize(it, 256, 256)
                    val layer = ImageLayer().apply {
                        applyConfig(LogoConfig(resizeBitmap))
                    }
                    binding.logoImageView.addLayer(layer)
                }
            }

            else -> {
                // Reached by id 24 and by any other unmatched id; the payload must be a Bitmap, or
                // the cast throws before a layer is built.
                with(activity) {
                    val resizeBitmap = BitmapUtils.resize(param0 as Bitmap, 256, 256)
                    val layer = ImageLayer().apply {
                        applyConfig(LogoConfig(resizeBitmap))
                    }
                    binding.logoImageView.addLayer(layer)
                }
            }
        }
    }
}
