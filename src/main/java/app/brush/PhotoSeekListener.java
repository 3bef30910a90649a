/*
 * Serves two unrelated seek bars, with kind fixing the type of target. Kind 0 expects an
 * ImageEditFragment and any other kind a PhotoInfoActivity, so a mismatched pair throws
 * ClassCastException on the first progress change. Only onProgressChanged acts; touch start and
 * stop do nothing.
 */
package app.brush;

import app.ui.binding.EditorBinding;
import app.ui.binding.PhotoInfoBinding;

import android.widget.SeekBar;

import com.brilavo.superzoomcamera.screens.library.activity.PhotoInfoActivity;

public final class PhotoSeekListener implements SeekBar.OnSeekBarChangeListener
{

    public final Object target;
    public final int kind;

    public PhotoSeekListener( Object target, int kind )
    {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onProgressChanged( SeekBar seekBar, int progress, boolean fromUser )
    {
        switch ( kind ) {
            case 0: {
                ImageEditFragment frag = (ImageEditFragment) target;
                int transparency = progress;
                frag.setBlurLevel( transparency );
                ( (EditorBinding) frag.getBinding() ).ratioValueText.setText( ( String.valueOf( transparency ) ) );
                float opacity = transparency / 100f;
                int step = 24;
                // Maps progress 0 to 100 onto steps 1 to 25: progress 50 gives 0.5 times 24 plus
                // 1, so 13. The int cast truncates, so progress 10 gives 3.4 and stores 3.
                int stepValue = (int) (opacity * step + 1);
                frag.getEditorViewModel().getRatioLevel().setValue( (float) stepValue );
                break;
            }
            default: {
                PhotoInfoActivity activity = (PhotoInfoActivity) target;
                // Only user drags seek the video and update the time label, so progress set from
                // code does not trigger a seek.
                if ( fromUser ) {
                    int SEEK_INTERVAL = PhotoInfoActivity.SEEK_INTERVAL;
                    ( (PhotoInfoBinding) activity.getBinding() ).videoView.seekTo( progress );
                    ( (PhotoInfoBinding) activity.getBinding() ).tvCurrentTime.setText( PhotoInfoActivity.formatDuration( progress ) );
                }
                break;
            }
        }
    }

    @Override
    public final void onStartTrackingTouch( SeekBar seekBar )
    {
        switch ( kind ) {
            case 0: break;
            default: break;
        }
    }

    @Override
    public final void onStopTrackingTouch( SeekBar seekBar )
    {
        switch ( kind ) {
            case 0: break;
            default: break;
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
}
