/*
 * Checks the editor's drawing pieces on their own, with no activity: a colour filter, copying an
 * image layer, drawing a sticker layer and drawing an image background. Each test builds small
 * bitmaps, runs one piece and reads sizes or pixels back. Native graphics mode makes Robolectric
 * rasterize for real, so the pixel checks see actual drawn output.
 */
package editor

import android.app.Application
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Matrix
import org.robolectric.RuntimeEnvironment
import app.filter.primary.Filter63
import app.layers.BackgroundType
import app.layers.ImageLayer
import app.layers.LogoLayer
import configs.LogoConfig
import logo.view.background.BackgroundConfig
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class EditorCoreTest {

    /**
     * An 8x8 ARGB_8888 bitmap filled with one colour; tests that read a pixel read the centre, (4,
     * 4).
     */
    private fun solid(color: Int) = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).apply { eraseColor(color) }

    @Test
    fun filterMatrixChangesPixels() {
        val out = Filter63().apply(solid(Color.RED))
        val pixel = out.getPixel(4, 4)
        assertNotEquals(Color.RED, pixel)
        // Pure red must come out changed and with equal red and green channels, so the filter
        // mixes channels rather than passing red through.
        assertEquals(Color.red(pixel), Color.green(pixel))
    }

    @Test
    fun copyKeepsLayerState() {
        val layer = ImageLayer(40f, 40f, "sticker-1").apply {
            applyConfig(LogoConfig(solid(Color.BLUE), alpha = 128))
            matrix.postTranslate(12f, 7f)
        }
        // The copy must keep the id, the 12-pixel x translation set above and the 40-pixel width.
        val copy = layer.copy2(RuntimeEnvironment.getApplication())
        val values = FloatArray(9).also { copy.matrix.getValues(it) }
        assertEquals("sticker-1", copy.layerId)
        assertEquals(12f, values[Matrix.MTRANS_X])
        assertEquals(40f, copy.getWidth())
    }

    @Test
    fun aStickerLayerDrawsItsPictureInItsOwnShape() {
        val sticker = Bitmap.createBitmap(20, 10, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.RED) }
        val layer = ImageLayer().apply { applyConfig(LogoConfig(sticker)) }
        // The 20x10 sticker keeps its 2:1 shape, so a layer w wide is w/2 high; a w-by-w canvas
        // therefore leaves room below the picture for the transparent check.
        val canvasBitmap = Bitmap.createBitmap(layer.getWidth().toInt(), layer.getWidth().toInt(), Bitmap.Config.ARGB_8888)
        layer.drawContent(Canvas(canvasBitmap))
        assertEquals(layer.getWidth() / 2, layer.getHeight())
        assertEquals(Color.RED, canvasBitmap.getPixel(1, (layer.getHeight() - 2).toInt()))
        assertEquals(Color.TRANSPARENT, canvasBitmap.getPixel(1, (layer.getHeight() + 2).toInt()))
    }

    @Test
    fun imageBackgroundDrawsThePhoto() {
        val layer = LogoLayer(solid(Color.BLUE), context = RuntimeEnvironment.getApplication())
        layer.setSize(8f, 8f)
        layer.setState(BackgroundConfig(solid(Color.RED), type = BackgroundType.IMAGE))
        val canvasBitmap = solid(Color.TRANSPARENT)
        layer.draw(Canvas(canvasBitmap))
        // An IMAGE background fills the 8x8 layer, so the centre turns red, the background's
        // colour, and not the blue of the bitmap the layer was built with.
        assertEquals(Color.RED, canvasBitmap.getPixel(4, 4))
    }
}
