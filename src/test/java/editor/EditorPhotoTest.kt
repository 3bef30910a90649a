package editor

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.net.Uri
import android.os.Looper
import com.brilavo.superzoomcamera.screens.editor_photo.activity.EditorPhotoActivity
import org.junit.After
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
    @After
    fun tearDown() = org.koin.core.context.GlobalContext.stopKoin()

    private fun idleUntil(done: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 10_000
        while (!done() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
    }

    private fun openEditor(): EditorPhotoActivity {
        val app = RuntimeEnvironment.getApplication()
        val file = File(app.cacheDir, "photo.png")
        file.outputStream().use {
            Bitmap.createBitmap(20, 10, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.RED) }
                .compress(Bitmap.CompressFormat.PNG, 100, it)
        }
        val intent = Intent(app, EditorPhotoActivity::class.java)
            .putExtra("TYPE_FUNCTION", "Photo Edit").putExtra("URI_FROM_HOME", Uri.fromFile(file).toString())
        val activity = Robolectric.buildActivity(EditorPhotoActivity::class.java, intent).setup().visible().get()
        idleUntil { activity.binding.editorView.backgroundComponent?.state?.bitmap?.width == 20 }
        return activity
    }

    @Test
    fun opensThePhotoAsTheBackground() {
        val background = openEditor().binding.editorView.backgroundComponent!!.state.bitmap!!
        assertEquals(20, background.width)
        assertEquals(Color.RED, background.getPixel(5, 5))
    }
}
