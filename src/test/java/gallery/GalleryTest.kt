/*
 * Tests the gallery screens on photos saved through MediaRepository.saveMedia, which writes rows
 * that later screens read: library tabs, favourites, delete, rename, details, share, wallpaper,
 * preview paging, video seeking and copying into Pictures. Before each test Koin is started with
 * the view-model and database modules and the camera database is cleared, and after each test it
 * is cleared again and Koin stopped, because the database instance outlives a test. savePhotos
 * produces the MediaItems the screens receive, and the tests then drive buttons, popups and
 * dialogs before polling the DAO or the views until asynchronous work lands.
 */
package gallery

import android.app.Application
import android.app.WallpaperManager
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Looper
import android.provider.MediaStore
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.gallery3.MediaAdapter
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit
import app.ui.binding.PhotoInfoBinding
import app.ui.binding.RenameBinding
import com.brilavo.superzoomcamera.R
import com.brilavo.superzoomcamera.data_source.data_store.CameraDatabase
import com.brilavo.superzoomcamera.databinding.ActivityLibraryBinding
import com.brilavo.superzoomcamera.databinding.ActivityPreviewPhotoInfoBinding
import com.brilavo.superzoomcamera.injection.getDatabaseModule
import com.brilavo.superzoomcamera.screens.favorites.FavoritesActivity
import com.brilavo.superzoomcamera.screens.library.activity.LibraryActivity
import com.brilavo.superzoomcamera.screens.library.activity.PhotoInfoActivity
import com.brilavo.superzoomcamera.screens.library.activity.PreviewPhotoInfoActivity
import coremodules.viewModelModule
import databinding.FavoritesBinding
import kotlinx.coroutines.runBlocking
import media.MediaRepository
import model.MediaItem
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.GlobalContext
import org.koin.core.context.startKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import java.io.File

/** The gallery's jobs on photos saved through the camera's own save path (MediaStore and tb_camera). */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class GalleryTest {

    /**
     * Read through getters so each use fetches the current test's application and its database's
     * DAO.
     */
    private val app get() = RuntimeEnvironment.getApplication()
    private val dao get() = CameraDatabase.getInstance(app)!!.dao()

    // the database instance outlives a test: each starts and ends with no rows
    private fun clearRows() = Thread { CameraDatabase.getInstance(app)!!.clearAllTables() }.apply { start(); join() }

    @Before fun startKoin() {
        // Koin must be running before any activity is built, since the screens and the
        // repository's database come from these modules.
        startKoin { androidContext(app); modules(viewModelModule, getDatabaseModule()) }
        clearRows()
    }
    @After fun tearDown() { clearRows(); GlobalContext.stopKoin() }

    /**
     * Up to 500 rounds of check, run the main looper, sleep 10 ms, about five seconds plus looper
     * time; it returns early when done holds and silently on timeout.
     */
    private fun idleUntil(done: () -> Boolean) {
        repeat(500) { if (done()) return; shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(10) }
    }

    /** A photo taken by the camera, saved by MediaRepository.saveMedia; the gallery's items of type IMAGE. */
    private fun savePhotos(vararg names: String): List<MediaItem> {
        val repo = MediaRepository(app, dao)
        for (name in names) {
            val file = File(app.getExternalFilesDir(null), name).apply {
                outputStream().use { Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, it) }
            }
            var saved = false
            repo.saveMedia(file.absolutePath, "IMAGE") { saved = true }
            idleUntil { saved }
            // Without the pause, saves in the same millisecond could share a save time, making the
            // returned order depend on ties.
            Thread.sleep(5) // distinct save times
        }
        repo.loadMedia("IMAGE")
        idleUntil { repo.cachedItems.value != null }
        return repo.cachedItems.value!!
    }

    /**
     * Opens the photo info screen on one item, passed as the MEDIA_ITEM_DETAIL parcelable.
     */
    private fun photoInfo(item: MediaItem): PhotoInfoActivity =
        Robolectric.buildActivity(PhotoInfoActivity::class.java, Intent(app, PhotoInfoActivity::class.java).putExtra("MEDIA_ITEM_DETAIL", item)).setup().get()

    /** The photo info screen's more button, then the popup entry with this label. */
    private fun more(activity: PhotoInfoActivity, label: String) {
        (activity.binding as PhotoInfoBinding).btnMore.performClick()
        // The popup's entries are found by visible label, so these tests depend on the English
        // strings.
        find(shadowOf(app).latestPopupWindow.contentView, label)!!.performClick()
    }

    /**
     * Depth-first search for the first TextView whose text exactly equals text; null if none is
     * found.
     */
    private fun find(view: View, text: String): View? = when {
        view is TextView && view.text.toString() == text -> view
        view is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { find(view.getChildAt(it), text) }
        else -> null
    }

    @Test
    fun libraryListsThePhotoTabAndShowsTheEmptyVideoTab() {
        savePhotos("IMG_1.jpg")
        val b = Robolectric.buildActivity(LibraryActivity::class.java).setup().get().binding as ActivityLibraryBinding
        // One saved photo must give one library row and hide the empty layout; the video tab has
        // no videos, so the empty layout shows.
        idleUntil { b.rcvMedia.adapter?.itemCount == 1 }
        assertEquals(1, b.rcvMedia.adapter!!.itemCount)
        assertEquals(View.GONE, b.layoutEmpty.visibility)
        b.btnVideo.performClick()
        idleUntil { b.layoutEmpty.visibility == View.VISIBLE }
        assertEquals(View.VISIBLE, b.layoutEmpty.visibility)
    }

    @Test
    fun favouritesListsAPhotoMarkedInPhotoInfo() {
        val item = savePhotos("IMG_1.jpg", "IMG_2.jpg")[0]
        (photoInfo(item).binding as PhotoInfoBinding).btnFavourite.performClick()
        // Favouriting writes the flag in the background, so the DAO is polled before the
        // favourites screen is opened.
        idleUntil { runBlocking { dao.getAll() }.any { it.favorite } }
        val b = Robolectric.buildActivity(FavoritesActivity::class.java).setup().get().binding as FavoritesBinding
        idleUntil { b.rvFavorites.adapter?.itemCount == 1 }
        assertEquals(1, b.rvFavorites.adapter!!.itemCount)
    }

    @Test
    fun deleteRemovesTheRowAndClosesPhotoInfo() {
        val item = savePhotos("IMG_1.jpg")[0]
        val activity = photoInfo(item)
        (activity.binding as PhotoInfoBinding).btnDelete.performClick()
        // Deleting goes through a confirmation dialog; the row is removed only after the confirm
        // view is clicked.
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.tv_delete_confirm)!!.performClick()
        idleUntil { runBlocking { dao.getAll() }.isEmpty() }
        assertTrue(runBlocking { dao.getAll() }.isEmpty())
        assertTrue(activity.isFinishing)
    }

    @Test
    fun libraryListsAgainWhenPhotoInfoOpenedFromItReturnsAfterADelete() {
        savePhotos("IMG_1.jpg", "IMG_2.jpg")
        val library = Robolectric.buildActivity(LibraryActivity::class.java).setup().visible().get()
        val list = (library.binding as ActivityLibraryBinding).rcvMedia
        idleUntil { list.adapter?.itemCount == 2 }
        // Exact 1080x1920 measuring and layout make the list create view holders, so position 0
        // can be clicked.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 1920)
        list.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        val opened = shadowOf(library).nextStartedActivityForResult
        val info = Robolectric.buildActivity(PhotoInfoActivity::class.java, opened.intent).setup().get()
        (info.binding as PhotoInfoBinding).btnDelete.performClick()
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.tv_delete_confirm)!!.performClick()
        idleUntil { runBlocking { dao.getAll() }.size == 1 }
        // Hands the info screen's own result code back to the library, as returning from it would,
        // which must make the library reload to one item.
        shadowOf(library).receiveResult(opened.intent, shadowOf(info).resultCode, null)
        idleUntil { list.adapter!!.itemCount == 1 }
        assertEquals(1, list.adapter!!.itemCount)
    }

    @Test
    fun renameRenamesFileAndRowAndRefusesAnExistingName() {
        // Element 0 is taken as the second-saved photo and element 1 as the first.
        val (second, first) = savePhotos("IMG_1.jpg", "IMG_2.jpg")
        val activity = photoInfo(second)
        more(activity, "Rename")
        val dialog = activity.timeTracker!!.binding() as RenameBinding
        dialog.nameInput.setText(File(first.path).nameWithoutExtension)
        // A name already used by the other photo must show the error and leave the file where it
        // was.
        dialog.confirmButton.performClick()
        assertEquals(View.VISIBLE, dialog.errorView.visibility)
        assertTrue(File(second.path).exists())
        dialog.nameInput.setText("trip")
        dialog.confirmButton.performClick()
        idleUntil { runBlocking { dao.getAll() }.any { it.imgUrl.endsWith("/trip.jpg") } }
        assertTrue(File(File(second.path).parentFile, "trip.jpg").exists())
        assertFalse(File(second.path).exists())
        // The row with the renamed item's id must now point at trip.jpg in the same folder.
        assertEquals(File(File(second.path).parentFile, "trip.jpg").path, runBlocking { dao.getAll() }.first { it.id == second.id }.imgUrl)
    }

    @Test
    fun detailsShowThePhotosPathAndResolution() {
        val item = savePhotos("IMG_1.jpg")[0]
        more(photoInfo(item), "Details")
        idleUntil { ShadowDialog.getLatestDialog()?.isShowing == true }
        val dialog = ShadowDialog.getLatestDialog()
        assertEquals(item.path, dialog.findViewById<TextView>(R.id.capture_info_title)!!.text.toString())
        // 40 x 30 is the size savePhotos gives each JPEG.
        assertEquals("40 x 30", dialog.findViewById<TextView>(R.id.frame_duration_value)!!.text.toString())
    }

    @Test
    fun shareSendsAContentUri() {
        val activity = photoInfo(savePhotos("IMG_1.jpg")[0])
        (activity.binding as PhotoInfoBinding).btnShare.performClick()
        // The started activity wraps the send intent in EXTRA_INTENT, as a chooser does; the
        // stream inside must be a content URI from the app's own provider.
        val send = shadowOf(activity).nextStartedActivity.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        val uri = send.getParcelableExtra<Uri>(Intent.EXTRA_STREAM)!!
        assertEquals("content", uri.scheme)
        assertEquals(app.packageName + ".provider", uri.authority)
    }

    @Test
    fun wallpaperFromPhotoInfoSetsTheChosenScreen() {
        val activity = photoInfo(savePhotos("IMG_1.jpg")[0])
        more(activity, "Set as wallpaper")
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.ll_lock_screen)!!.performClick()
        val manager = shadowOf(WallpaperManager.getInstance(app))
        idleUntil { manager.getBitmap(WallpaperManager.FLAG_LOCK) != null }
        assertNotNull(manager.getBitmap(WallpaperManager.FLAG_LOCK))
        // Choosing the lock-screen entry must set the lock wallpaper and leave the home one unset.
        assertNull(manager.getBitmap(WallpaperManager.FLAG_SYSTEM))
    }

    /**
     * Opens the preview pager on items at position, with the extras the camera gallery passes.
     * Measuring and laying out the pager at 1080x1920, then idling, makes the pager bind its
     * visible page so tests can reach its view holder.
     */
    private fun preview(items: List<MediaItem>, position: Int): PreviewPhotoInfoActivity {
        val intent = Intent(app, PreviewPhotoInfoActivity::class.java).putExtra("POSITON_DETAIL", "CAMERA")
            .putParcelableArrayListExtra("LIST_ITEM", ArrayList(items)).putExtra("ITEM_POSITION", position)
            .putExtra("TYPE_CAMERA_GALLERY", "TYPE_CAMERA_GALLERY")
        val activity = Robolectric.buildActivity(PreviewPhotoInfoActivity::class.java, intent).setup().get()
        val pager = (activity.binding as ActivityPreviewPhotoInfoBinding).rvResizePhotos
        pager.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        pager.layout(0, 0, 1080, 1920)
        shadowOf(Looper.getMainLooper()).idle()
        return activity
    }

    @Test
    fun previewOpensAtTheGivenPosition() {
        val items = savePhotos("IMG_1.jpg", "IMG_2.jpg", "IMG_3.jpg")
        val activity = preview(items, 1)
        // Opening at position 1 must show the second of the three items first.
        assertEquals(1, activity.layoutManager.findFirstVisibleItemPosition())
        assertEquals(items[1].id, activity.firstVisibleItem!!.id)
    }

    @Test
    fun aPlayingVideoKeepsItsTimeMovingAfterTheSeekBarIsDragged() {
        // Sixteen bytes are enough for a file to exist at a video path; the test runs against
        // Robolectric's video view.
        val video = File(app.getExternalFilesDir(null), "VID_1.mp4").apply { writeBytes(ByteArray(16)) }
        val activity = preview(listOf(MediaItem(1L, video.absolutePath, "VIDEO")), 0)
        val pager = (activity.binding as ActivityPreviewPhotoInfoBinding).rvResizePhotos
        val b = (pager.findViewHolderForAdapterPosition(0) as MediaAdapter.MediaViewHolder).binding
        b.btnPlay.performClick()
        val drag = shadowOf(b.seekBar).onSeekBarChangeListener
        // Start, progress and stop are called by hand as a user drag would produce them, with 300
        // ms of looper time between steps.
        drag.onStartTrackingTouch(b.seekBar)
        ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS)
        drag.onProgressChanged(b.seekBar, 2000, true)
        drag.onStopTrackingTouch(b.seekBar)
        ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS)
        // After the drag ends, playback must still be running.
        assertTrue(b.videoView.isPlaying)
        b.videoView.seekTo(5000) // the video plays on
        ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS)
        // 5000 ms shows as 00:05, so the displayed time keeps following the player after the drag.
        assertEquals("00:05", b.tvCurrentTime.text.toString())
    }

    @Test
    fun previewSaveToGalleryCopiesIntoPictures() {
        val item = savePhotos("IMG_1.jpg")[0]
        val activity = preview(listOf(item), 0)
        val b = activity.binding as ActivityPreviewPhotoInfoBinding
        b.btnMore.performClick()
        // The popup's save entry copies the photo; the label then shows the saved message.
        shadowOf(app).latestPopupWindow.contentView.findViewById<View>(R.id.tv_popup_save)!!.performClick()
        idleUntil { b.tvLabel.text.isNotEmpty() }
        assertEquals(app.getString(R.string.saved_to_gallery), b.tvLabel.text.toString())
        // Finds a MediaStore image whose relative path starts with the app's Pictures folder and
        // opens its file, whose bytes must equal the original's.
        val copy = app.contentResolver.query(
            MediaStore.Images.Media.EXTERNAL_CONTENT_URI, arrayOf(MediaStore.MediaColumns.DATA),
            MediaStore.MediaColumns.RELATIVE_PATH + " LIKE ?", arrayOf("Pictures/CameraApp%"), null
        )!!.use { it.moveToFirst(); File(it.getString(0)) }
        assertEquals(File(item.path).readBytes().toList(), copy.readBytes().toList())
    }
}
