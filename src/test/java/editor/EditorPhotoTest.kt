/*
 * Drives the photo editor and its neighbouring screens end to end under Robolectric: opening a
 * photo as the background, EXIF rotation, crop, text, drawing with undo and redo, filters, panel
 * switching, background removal and the save chain through processing to MediaStore. Most tests go
 * through openEditor, which writes a small PNG into the cache directory and waits until the editor
 * has loaded it. Because loading, filtering and saving finish off the test thread, the tests
 * alternate between running the main looper and polling with idleUntil before asserting. Koin is
 * stopped after every test so each one starts from a fresh global context.
 */
package editor

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.BitmapDrawable
import android.net.Uri
import android.os.Looper
import com.brilavo.superzoomcamera.screens.editor_photo.activity.EditorPhotoActivity
import android.widget.EditText
import app.layers.TextComponent
import com.brilavo.superzoomcamera.R
import com.brilavo.superzoomcamera.screens.crop_photo.CropImageActivity
import com.brilavo.superzoomcamera.data_source.data_store.AppDatabase
import com.brilavo.superzoomcamera.screens.export.activity.SaveActivity
import com.brilavo.superzoomcamera.screens.export.activity.TaskProcessingActivity
import editor.model.MenuItemType
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertTrue
import org.robolectric.shadows.ShadowDialog
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import java.io.File

/** The editor opened as home's picker opens it: the jobs of its canvas. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class EditorPhotoTest {
    /**
     * Stops the global Koin context after each test so no definitions carry over into the next
     * test.
     */
    @After
    fun tearDown() = org.koin.core.context.GlobalContext.stopKoin()

    /**
     * Polls for up to 10 seconds, running queued main-looper tasks and sleeping 10 ms between
     * checks so background work can post its results. On timeout it returns silently, and the
     * caller's next assertion is what fails.
     */
    private fun idleUntil(done: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 10_000
        while (!done() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
    }

    /**
     * Writes a 20x10 PNG of the given colour and opens the editor as the home picker does, with
     * the file's URI in URI_FROM_HOME. It returns only once the background bitmap is 20 wide, that
     * is, once the photo has loaded.
     */
    private fun openEditor(color: Int = Color.RED): EditorPhotoActivity {
        val app = RuntimeEnvironment.getApplication()
        val file = File(app.cacheDir, "photo.png")
        file.outputStream().use {
            Bitmap.createBitmap(20, 10, Bitmap.Config.ARGB_8888).apply { eraseColor(color) }
                .compress(Bitmap.CompressFormat.PNG, 100, it)
        }
        val intent = Intent(app, EditorPhotoActivity::class.java)
            .putExtra("TYPE_FUNCTION", "Photo Edit").putExtra("URI_FROM_HOME", Uri.fromFile(file).toString())
        val activity = Robolectric.buildActivity(EditorPhotoActivity::class.java, intent).setup().visible().get()
        // Width 20 is the written photo's width, so this condition holds only after the load
        // finishes.
        idleUntil { activity.binding.editorView.backgroundComponent?.state?.bitmap?.width == 20 }
        return activity
    }

    @Test
    fun opensThePhotoAsTheBackground() {
        val background = openEditor().binding.editorView.backgroundComponent!!.state.bitmap!!
        assertEquals(20, background.width)
        assertEquals(Color.RED, background.getPixel(5, 5))
    }

    @Test
    fun opensACameraShotUprightAsItsExifOrientationSays() {
        val app = RuntimeEnvironment.getApplication()
        // as the camera saves a shot: the sensor's picture (20x10) with the turn in EXIF
        val file = File(app.cacheDir, "shot.jpg")
        // A blank 20x10 JPEG; the test checks only the dimensions, not the pixels.
        file.outputStream().use { Bitmap.createBitmap(20, 10, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, it) }
        android.media.ExifInterface(file.path).apply {
            setAttribute(android.media.ExifInterface.TAG_ORIENTATION, android.media.ExifInterface.ORIENTATION_ROTATE_90.toString())
            saveAttributes()
        }
        // Unlike openEditor, the extra here is a plain file path, not a URI string.
        val intent = Intent(app, EditorPhotoActivity::class.java).putExtra("TYPE_FUNCTION", "Photo Edit").putExtra("URI_FROM_HOME", file.path)
        val activity = Robolectric.buildActivity(EditorPhotoActivity::class.java, intent).setup().visible().get()
        // Waits on either dimension being 20 so the wait ends whether or not the picture was
        // turned.
        idleUntil { activity.binding.editorView.backgroundComponent?.state?.bitmap?.let { it.width == 20 || it.height == 20 } == true }
        val background = activity.binding.editorView.backgroundComponent!!.state.bitmap!!
        // 20x10 read as turned 90 degrees must become 10 wide and 20 high.
        assertEquals(10, background.width)
        assertEquals(20, background.height)
    }

    @Test
    fun theCropItemOpensTheCropScreenOnThePictureAndBackReturns() {
        val activity = openEditor()
        // As the photo info screen opens it: a file path, which goes to the crop screen as a file Uri
        val photo = File(RuntimeEnvironment.getApplication().cacheDir, "photo.png")
        activity.selectedImageUri = photo.path
        activity.selectMenuItem(activity.menuItemAdapter.currentList.first { it.type == MenuItemType.CROP })
        // The CROP item starts the crop screen for a result; the path set just above must reach it
        // as a file URI string.
        val started = shadowOf(activity).nextStartedActivityForResult
        assertEquals(Uri.fromFile(photo).toString(), started.intent.getStringExtra("IMAGE_CROP"))
        val crop = Robolectric.buildActivity(CropImageActivity::class.java, started.intent).setup().visible().get()
        assertEquals(Color.RED, (crop.binding.cropImageView.drawable as BitmapDrawable).bitmap.getPixel(5, 5))
        crop.binding.fourthTab.performClick()
        assertTrue(crop.binding.fourthTab.isSelected && !crop.binding.secondTab.isSelected)
        crop.binding.backButton.performClick()
        assertTrue(crop.isFinishing)
        // A cancelled crop is sent back to the editor, and the background must still be the
        // original red photo.
        shadowOf(activity).receiveResult(started.intent, android.app.Activity.RESULT_CANCELED, null)
        assertEquals(Color.RED, activity.binding.editorView.backgroundComponent!!.state.bitmap!!.getPixel(5, 5))
    }

    /**
     * Picks the TEXT item, types into the dialog and presses done. single() throws unless exactly
     * one text component is on the canvas afterwards, so this helper suits only a fresh editor.
     */
    private fun addText(activity: EditorPhotoActivity, text: String): TextComponent {
        activity.selectMenuItem(activity.menuItemAdapter.currentList.first { it.type == MenuItemType.TEXT })
        val dialog = ShadowDialog.getLatestDialog()
        dialog.findViewById<EditText>(R.id.input)!!.setText(text)
        dialog.findViewById<android.view.View>(R.id.doneButton)!!.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        return activity.binding.editorView.getActualComponents().filterIsInstance<TextComponent>().single()
    }

    @Test
    fun addTextPutsAStyledTextLayer() {
        val layer = addText(openEditor(), "Hello")
        assertEquals("Hello", layer.text)
        assertEquals("Hello", layer.style.text)
        assertTrue(layer.getWidth() > 0f)
    }

    @Test
    fun saveWritesAPngARowAndOpensTheSaveScreen() {
        val activity = openEditor()
        // Hands a blue 8x8 bitmap to the editor's callback before saving, so there is a rendered
        // picture to write.
        app.editor.EditorPhotoCallback2(activity, 23).invoke(Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.BLUE) })
        activity.onSavePhoto()
        // Three seconds of main-looper time first lets delayed posts in the save path run; the
        // poll that follows covers work on other threads.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3))
        idleUntil { shadowOf(activity).peekNextStartedActivity() != null }
        val processing = shadowOf(activity).nextStartedActivity
        assertEquals(TaskProcessingActivity::class.java.name, processing.component!!.className)
        val png = File(processing.getStringExtra("image_path")!!)
        assertTrue(png.name.startsWith("dynamic_photo_") && png.length() > 0)
        var rows = emptyList<app.data.PageEntity>()
        // The row is written asynchronously, so the query is repeated until it returns a row; its
        // path must be the PNG handed to the processing screen.
        idleUntil { rows = runBlocking { AppDatabase.getInstance(activity)!!.dao().getAll() }; rows.isNotEmpty() }
        assertEquals(png.absolutePath, rows.single().pathItem)

        val task = Robolectric.buildActivity(TaskProcessingActivity::class.java, processing).setup().get()
        // Four seconds of looper time let the processing screen reach its start of the save
        // screen.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4))
        assertEquals(SaveActivity::class.java.name, shadowOf(task).nextStartedActivity.component!!.className)
    }

    @Test
    @org.robolectric.annotation.Config(shadows = [launcher.CameraDevice.MediaShadow::class])
    fun removeBackgroundReturnsATransparentBorderUnderANewName() {
        val app = RuntimeEnvironment.getApplication()
        val file = File(app.cacheDir, "component_1.png")
        file.outputStream().use {
            Bitmap.createBitmap(20, 10, Bitmap.Config.ARGB_8888).apply {
                eraseColor(Color.RED)
                // A red 20x10 picture with a blue 10x4 block at x 5..14, y 3..6, so the centre
                // pixel is blue and the corners are red.
                for (x in 5..14) for (y in 3..6) setPixel(x, y, Color.BLUE)
            }.compress(Bitmap.CompressFormat.PNG, 100, it)
        }
        // The picture is passed as a FileProvider content URI with read permission granted.
        val uri = androidx.core.content.FileProvider.getUriForFile(app, "${app.packageName}.provider", file)
        val intent = Intent(app, com.brilavo.superzoomcamera.screens.editor_photo.activity.RemoveBackgroundActivity::class.java)
            .putExtra("URI_FROM_HOME", uri.toString()).addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        // Opens the remove-background screen, waits until its bitmap's corner has turned
        // transparent, saves, and returns the URI the screen sends back as its result.
        fun run(): String {
            val screen = Robolectric.buildActivity(
                com.brilavo.superzoomcamera.screens.editor_photo.activity.RemoveBackgroundActivity::class.java, intent
            ).setup().visible().get()
            idleUntil { screen.bitmap?.getPixel(0, 0) == Color.TRANSPARENT }
            screen.binding.btnSave.performClick()
            assertTrue(screen.isFinishing)
            return shadowOf(screen).resultIntent.getStringExtra("REMOVED_BG_URI")!!
        }
        val first = run()
        val result = app.contentResolver.openInputStream(Uri.parse(first))!!.use { android.graphics.BitmapFactory.decodeStream(it) }
        assertEquals(Color.TRANSPARENT, result.getPixel(0, 0))
        assertEquals(Color.BLUE, result.getPixel(result.width / 2, result.height / 2))
        // The 2 ms pause separates the two runs in time; the second run must return a URI
        // different from the first.
        Thread.sleep(2)
        assertTrue(first != run())
    }

    @Test
    fun drawAStrokeThenUndoAndRedo() {
        val activity = openEditor()
        activity.selectMenuItem(activity.menuItemAdapter.currentList.first { it.type == MenuItemType.DRAW })
        shadowOf(Looper.getMainLooper()).idle()
        val draw = activity.drawTool!!
        val panel = activity.supportFragmentManager.fragments.filterIsInstance<app.brush.BrushFragment>().single()
        // True when any pixel on the middle row of the draw tool's bitmap has a nonzero value,
        // meaning it is not fully transparent.
        fun painted() = draw.state.bitmap!!.let { b -> (0 until b.width).any { b.getPixel(it, b.height / 2) != 0 } }
        // Sends one touch event at height/2 with zero down and event times and no meta state.
        fun touch(action: Int, x: Float) =
            draw.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 0, action, x, draw.height / 2f, 0))
        // Down at x 5, a move to width-5 and up there draw one stroke across the middle row that
        // painted checks.
        touch(android.view.MotionEvent.ACTION_DOWN, 5f)
        touch(android.view.MotionEvent.ACTION_MOVE, draw.width - 5f)
        touch(android.view.MotionEvent.ACTION_UP, draw.width - 5f)
        assertTrue(painted())
        panel.binding.linearOptionUndo.performClick()
        assertTrue(!painted())
        panel.binding.linearOptionRedo.performClick()
        assertTrue(painted())
    }

    /** The editor's Filter tool: its panel (presets and the adjust bars). */
    private fun openFilterPanel(activity: EditorPhotoActivity): app.brush.AdjustImageFragment {
        // Selecting FILTER adds the adjust panel; idling lets the fragment transaction run so
        // single() can find exactly one.
        activity.selectMenuItem(activity.menuItemAdapter.currentList.first { it.type == MenuItemType.FILTER })
        shadowOf(Looper.getMainLooper()).idle()
        return activity.supportFragmentManager.fragments.filterIsInstance<app.brush.AdjustImageFragment>().single()
    }

    @Test
    fun aFilterPresetChangesTheBackground() {
        val activity = openEditor(Color.GRAY)
        val panel = openFilterPanel(activity)
        val list = panel.binding.rvDataFilter
        // A raw 2000 measure spec has no mode bits, which is UNSPECIFIED; the layout that follows
        // gives the list real bounds, so child 0 exists to click.
        list.measure(2000, 2000); list.layout(0, 0, 2000, 2000)
        list.getChildAt(0).performClick()
        // The preset is applied off the click path, so three seconds of looper time pass before
        // the background is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3))
        val bg = activity.binding.editorView.backgroundComponent!!.state.bitmap!!
        assertTrue(bg.getPixel(5, 5) != Color.GRAY)
    }

    @Test
    fun theHueBarTurnsTheColoursOnAllThreeAxes() {
        val activity = openEditor(Color.RED)
        val panel = openFilterPanel(activity)
        panel.binding.sbHue.progress = 150
        // The bar applies its value when tracking stops, so setting progress alone is not enough;
        // the test calls the listener by hand.
        shadowOf(panel.binding.sbHue).onSeekBarChangeListener.onStopTrackingTouch(panel.binding.sbHue)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3))
        // 50 degrees about red, green and blue in turn: red gains blue through the green axis.
        val pixel = activity.binding.editorView.backgroundComponent!!.state.bitmap!!.getPixel(5, 5)
        // The red photo started with blue 0, so a blue channel above 150 shows the turn went
        // through the green axis.
        assertTrue(Color.blue(pixel) > 150)
    }

    @Test
    fun aSecondToolClosesTheFirstAndBackClosesTheOpenPanel() {
        val activity = openEditor()
        fun choose(type: MenuItemType) {
            activity.selectMenuItem(activity.menuItemAdapter.currentList.first { it.type == type })
            shadowOf(Looper.getMainLooper()).idle()
        }
        // Recorded before any panel opens, so the check further down can show the filter panel
        // does not shrink the canvas.
        val canvasHeight = activity.binding.editorView.height
        choose(MenuItemType.STICKER)
        assertTrue(activity.binding.cstSmallView.isShown && activity.binding.btnCloseSmall.isShown)
        choose(MenuItemType.FILTER)
        assertTrue(!activity.binding.cstSmallView.isShown)
        assertTrue(activity.supportFragmentManager.fragments.filterIsInstance<app.brush.AdjustImageFragment>().single().view!!.isShown)
        assertEquals(canvasHeight, activity.binding.editorView.height)
        // The first back closes only the open panel; no exit dialog may appear yet.
        activity.onBackPressedDispatcher.onBackPressed()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(activity.supportFragmentManager.fragments.none { it is app.brush.AdjustImageFragment })
        assertTrue(ShadowDialog.getLatestDialog() !is app.ui.dialog.ExitDialog)
        // With no panel open, back asks to leave the editor through ExitDialog.
        activity.onBackPressedDispatcher.onBackPressed()
        assertTrue(ShadowDialog.getLatestDialog() is app.ui.dialog.ExitDialog)
    }

    @Test
    fun theSaveScreenWritesThePictureToMediaStore() {
        val app = RuntimeEnvironment.getApplication()
        val png = File(app.cacheDir, "dynamic_photo_1.png")
        png.outputStream().use {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.BLUE) }.compress(Bitmap.CompressFormat.PNG, 100, it)
        }
        val resolver = shadowOf(app.contentResolver)
        val intent = Intent(app, SaveActivity::class.java).putExtra("image_path", png.absolutePath)
        Robolectric.buildActivity(SaveActivity::class.java, intent).setup()
        // The save screen inserts into MediaStore on its own once set up, so the test waits for
        // the shadow resolver to record the insert.
        idleUntil { resolver.insertStatements.isNotEmpty() }
        // single() also requires exactly one insert for one picture.
        val insert = resolver.insertStatements.single()
        assertEquals(android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI, insert.uri)
        assertTrue(insert.contentValues.getAsString(android.provider.MediaStore.Images.Media.DISPLAY_NAME).startsWith("Image_"))
        assertEquals("image/png", insert.contentValues.getAsString(android.provider.MediaStore.Images.Media.MIME_TYPE))
    }
}
