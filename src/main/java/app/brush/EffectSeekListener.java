/*
 * Maps three brush seek bars onto the drawing config in the owner's settings view model. On each
 * progress change it takes the owner's current ConfigDrawView, copies it with one field replaced
 * by progress and posts the copy, keeping the other six fields. Kind 0 sets the erase width, kind
 * 1 the opacity and any other kind the paint width. Each branch also mirrors progress in a field
 * of the owner.
 */
package app.brush;

import android.widget.SeekBar;

import drawing.ConfigDrawView;

public final class EffectSeekListener implements SeekBar.OnSeekBarChangeListener
{

    public final BrushFragment owner;
    public final int kind;

    public EffectSeekListener( BrushFragment owner, int kind )
    {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final void onProgressChanged( SeekBar seekBar, int progress, boolean fromUser )
    {
        // Read once before the switch, so each post builds on the config as it stood at this
        // callback.
        ConfigDrawView state = owner.getCurrentState();
        switch ( kind ) {
            case 0:
                owner.strokeWidth = progress;
                owner.getSettingsViewModel().getDrawConfig().setValue( state.copy( state.getOpacity(), state.getPaintWidth(), progress, state.getColor(), state.getBrushTypeDrawView(), state.isEraser(), state.isColorBitmap() ) );
                break;
            case 1: {
                int SECOND_TAB = BrushFragment.SECOND_TAB;
                // Opacity goes in as an int and hardness (the paint width) as a float; the stroke
                // width above goes into the eraser width.
                owner.getSettingsViewModel().getDrawConfig().setValue( state.copy( progress, state.getPaintWidth(), state.getEraseWidth(), state.getColor(), state.getBrushTypeDrawView(), state.isEraser(), state.isColorBitmap() ) );
                owner.opacity = progress;
                break;
            }
            default: {
                int SECOND_TAB = BrushFragment.SECOND_TAB;
                // Progress replaces the second argument of copy, while opacity and erase width
                // carry over.
                owner.getSettingsViewModel().getDrawConfig().setValue( state.copy( state.getOpacity(), progress, state.getEraseWidth(), state.getColor(), state.getBrushTypeDrawView(), state.isEraser(), state.isColorBitmap() ) );
                owner.defaultHardness = progress;
                break;
            }
        }
    }

    @Override
    public final void onStartTrackingTouch( SeekBar seekBar )
    {
        // Nothing happens at touch start or stop; the config is posted on every progress step
        // instead.
        switch ( kind ) {
            case 0: break;
            case 1: break;
            default: break;
        }
    }

    @Override
    public final void onStopTrackingTouch( SeekBar seekBar )
    {
        switch ( kind ) {
            case 0: break;
            case 1: break;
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

    private final void resetBarE( SeekBar seekBar )
    {
    }

    private final void resetBarF( SeekBar seekBar )
    {
    }
}
