/*
 * Drives the adjustment screen's five seek bars, one listener per bar, with kind choosing the bar:
 * 0 opacity, 1 brightness, 2 contrast, 3 hue, any other value saturation. While the thumb moves,
 * only the matching value label is rewritten. On release the listener shows the owner's dialog.
 * For every kind but 0 it then filters the host activity's active bitmap through a ColorMatrix and
 * sets the result as the background. It stores a normalised amount on the owner and its view
 * model, and posts a RefreshRunnable on the binding root that dismisses the dialog 2000 ms later.
 */
package app.brush;

import app.ui.binding.AdjustBinding;

import app.editor.EditorHost;

import android.graphics.Bitmap;
import android.graphics.ColorMatrix;
import android.util.Log;
import android.widget.SeekBar;

import kotlin.ranges.RangesKt;

import com.brilavo.superzoomcamera.screens.editor_photo.activity.EditorPhotoActivity;

public final class AdjustSeekListener implements SeekBar.OnSeekBarChangeListener
{

    public final AdjustImageFragment owner;
    /**
     * Fixed per instance; every callback switches on it, so one class serves all five bars.
     */
    public final int kind;

    public AdjustSeekListener( AdjustImageFragment owner, int kind )
    {
        this.kind = kind;
        this.owner = owner;
    }

    /**
     * Label text for kinds 1 to 4 is progress minus 100, so the bar's midpoint reads as zero:
     * progress 130 shows 30 and progress 40 shows -60. Opacity shows the raw progress.
     */
    @Override
    public final void onProgressChanged( SeekBar seekBar, int progress, boolean fromUser )
    {
        switch ( kind ) {
            case 0: {
                // Update opacity label to current progress
                ( (AdjustBinding) owner.getBinding() ).tvFilterParent.setText( String.valueOf( progress ) );
                break;
            }
            case 1:
                ( (AdjustBinding) owner.getBinding() ).brightnessValueText.setText( String.valueOf( progress - 100 ) );
                break;
            case 2:
                ( (AdjustBinding) owner.getBinding() ).contrastValueText.setText( String.valueOf( progress - 100 ) );
                break;
            case 3:
                ( (AdjustBinding) owner.getBinding() ).hueValueText.setText( String.valueOf( progress - 100 ) );
                break;
            default:
                ( (AdjustBinding) owner.getBinding() ).saturationValueText.setText( String.valueOf( progress - 100 ) );
                break;
        }
    }

    /**
     * Each branch is empty, so starting a drag changes nothing.
     */
    @Override
    public final void onStartTrackingTouch( SeekBar seekBar )
    {
        switch ( kind ) {
            case 0: break;
            case 1: break;
            case 2: break;
            case 3: break;
            default: break;
        }
    }

    /**
     * Filtering runs only here, once per release, not on every progress step. Each branch reads
     * progress again from the bar, falling back to 100 when the bar is null, and shows the dialog
     * before any filtering.
     */
    @Override
    public final void onStopTrackingTouch( SeekBar seekBar )
    {
        switch ( kind ) {
            case 0:
            {
                // Get the new opacity value from progress
                int progress = seekBar != null ? seekBar.getProgress() : 100;
                // coerceIn clamps before dividing, so opacity stays within 0.0 to 1.0: progress 55
                // gives 0.55, and the null fallback of 100 gives 1.0.
                float opacity = RangesKt.coerceIn( progress, 0, 100 ) / 100f;
                owner.showDialog();
                Log.d( "AdjustImageFragment", "SeekBar stopped at: " + progress + " (opacity = " + opacity + ")" );
                // Update ViewModel
                owner.getViewModel().getFilterIntensity().setValue( opacity );
                // Only negatives are raised to 0 here; the opacity above was clamped on its own.
                owner.getViewModel().getOpacityProgress().setValue( progress >= 0 ? progress : 0 );
                ( (AdjustBinding) owner.getBinding() ).getRoot().postDelayed( new RefreshRunnable( owner, 2 ), 2000 );
                break;
            }
            case 1:
            {
                owner.showDialog();
                // Safely get progress, default to 100 if null
                int progress = seekBar != null ? seekBar.getProgress() : 100;
                // Convert progress to brightness in range: -100% to +100% (0.0 to 1.0)
                int mid = 100;
                // The stored amount is progress over 200, so 100 gives 0.5 and 150 gives 0.75. It
                // is kept apart from the signed offset used for the preview.
                float brightnessAmount = progress / 200f;
                // e.g. 100 = normal
                int brightnessPercent = progress - mid;
                EditorHost listener = owner.listener;
                // With no host listener or no active bitmap the preview is left as it is, but the
                // amount is still stored and the dialog is still dismissed later.
                if ( listener != null ) {
                    // The cast requires the host to be EditorPhotoActivity; any other EditorHost
                    // would throw ClassCastException.
                    EditorPhotoActivity activity = (EditorPhotoActivity) listener;
                    Bitmap bitmap = activity.getActiveBitmap();
                    if ( bitmap != null ) {
                        // The offset goes in the fifth column of the red, green and blue rows,
                        // which ColorMatrix adds on the 0 to 255 channel scale: progress 150 adds
                        // 50 to each channel, progress 40 subtracts 60.
                        float brightness = brightnessPercent;
                        ColorMatrix colorMatrix = new ColorMatrix();
                        colorMatrix.set( new float[] { 
                            1, 0, 0, 0, brightness, 0, 1, 0, 0, brightness, 0, 0, 1, 0, brightness, 0, 0, 0, 1, 0 } );
                        activity.setBackgroundBitmap( EditorPhotoActivity.applyColorMatrix( bitmap, colorMatrix ) );
                    }
                }
                owner.brightness = brightnessAmount;
                owner.getViewModel().getBrightness().setValue( owner.brightness );
                ( (AdjustBinding) owner.getBinding() ).getRoot().postDelayed( new RefreshRunnable( owner, 3 ), 2000 );
                break;
            }
            case 2:
            {
                owner.showDialog();
                int progress = seekBar != null ? seekBar.getProgress() : 100;
                int mid = 100;
                float contrastPercent = progress - mid;
                float contrastAmount = progress / 200.0F;
                // Scale is 1 plus the signed percent over 100: progress 150 gives 1.5, 100 gives
                // 1.0 (unchanged) and 0 gives 0.
                float scale = (contrastPercent / 100) + 1F;
                // The offset keeps mid-grey 127.5 fixed under scaling: for scale 1.5 it is (-0.75
                // + 0.5) times 255, so -63.75, and 127.5 times 1.5 minus 63.75 is again 127.5.
                float translate = (-0.5F * scale + 0.5F) * 255F;
                EditorHost listener = owner.listener;
                if ( listener != null ) {
                    EditorPhotoActivity activity = (EditorPhotoActivity) listener;
                    Bitmap bitmap = activity.getActiveBitmap();
                    if ( bitmap != null ) {
                        ColorMatrix colorMatrix = new ColorMatrix();
                        colorMatrix.set( new float[] { scale, 0, 0, 0, translate, 0, scale, 0, 0, translate, 0, 0, scale, 0, translate, 0, 0, 0, 1, 0 } );
                        activity.setBackgroundBitmap( EditorPhotoActivity.applyColorMatrix( bitmap, colorMatrix ) );
                    }
                }
                owner.contrast = contrastAmount;
                owner.getViewModel().getContrast().setValue( owner.contrast );
                ( (AdjustBinding) owner.getBinding() ).getRoot().postDelayed( new RefreshRunnable( owner, 4 ), 2000 );
                break;
            }
            case 3:
            {
                owner.showDialog();
                int progress = seekBar != null ? seekBar.getProgress() : 100;
                int MIDVAL = 100;
                // Signed shift in degrees: progress 130 rotates by 30 degrees, progress 70 by -30.
                int hueShift = progress - MIDVAL;
                float hueAmount = (float) progress / 200.0f;
                EditorHost listener = owner.listener;
                if ( listener != null ) {
                    EditorPhotoActivity activity = (EditorPhotoActivity) listener;
                    Bitmap bitmap = activity.getActiveBitmap();
                    if ( bitmap != null ) {
                        float angle = hueShift;
                        int RED = 0;
                        int GREEN = 1;
                        int BLUE = 2;
                        ColorMatrix colorMatrix = new ColorMatrix();
                        int value = RED;
                        // Axis 0 is red for ColorMatrix.setRotate. The red, green and blue
                        // rotations are chained with postConcat, so the result applies all three
                        // in that order.
                        colorMatrix.setRotate( value, angle );
                        ColorMatrix axisRotation = new ColorMatrix();
                        value = GREEN;
                        axisRotation.setRotate( value, angle );
                        colorMatrix.postConcat( axisRotation );
                        value = BLUE;
                        // setRotate overwrites all of axisRotation, and postConcat has already
                        // folded the green rotation into colorMatrix, so the same object can hold
                        // the blue rotation.
                        axisRotation.setRotate( value, angle );
                        colorMatrix.postConcat( axisRotation );
                        activity.setBackgroundBitmap( EditorPhotoActivity.applyColorMatrix( bitmap, colorMatrix ) );
                    }
                }
                owner.hue = hueAmount;
                owner.getViewModel().getHue().setValue( owner.hue );
                ( (AdjustBinding) owner.getBinding() ).getRoot().postDelayed( new RefreshRunnable( owner, 5 ), 2000 );
                break;
            }
            default:
            {
                owner.showDialog();
                // Safely get progress, default to 100 if null or missing
                int progress = seekBar != null ? seekBar.getProgress() : 100;
                int desaturation = progress - 100;
                float saturationAmount = (float) progress / (float) 200;
                EditorHost listener = owner.listener;
                if ( listener != null ) {
                    EditorPhotoActivity activity = (EditorPhotoActivity) listener;
                    Bitmap bitmap = activity.getActiveBitmap();
                    if ( bitmap != null ) {
                        // setSaturation treats 1 as unchanged and 0 as greyscale; with this
                        // mapping progress 200 gives 1.0, 150 gives 0.5 and 100 gives 0.0.
                        float sat = (float) desaturation / 100;
                        ColorMatrix colorMatrix = new ColorMatrix();
                        colorMatrix.setSaturation( sat );
                        activity.setBackgroundBitmap( EditorPhotoActivity.applyColorMatrix( bitmap, colorMatrix ) );
                    }
                }
                owner.saturation = saturationAmount;
                owner.getViewModel().getSaturation().setValue( owner.saturation );
                ( (AdjustBinding) owner.getBinding() ).getRoot().postDelayed( new RefreshRunnable( owner, 6 ), 2000 );
                break;
            }
        }
    }

    private final void resetBarA( SeekBar seekBar )
    {
    }

    private final void resetBarB( SeekBar seekBar )
    {
    }

    private final void resetBarC( SeekBar seekBar )
    {
    }

    private final void resetBarD( SeekBar seekBar )
    {
    }

    private final void resetBarE( SeekBar seekBar )
    {
    }
}
