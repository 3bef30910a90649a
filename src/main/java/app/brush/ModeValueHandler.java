package app.brush;

import style.TextStyle;
import W8.O_2;
import edit.EditMode;

import l9.l_2;

// ========================================
// HANDLER FOR CURRENT VALUE CHANGES
// ========================================

public final class ModeValueHandler implements l_2
{

    /**
     * kind 0 and 1 re-bind a panel only when the fragment is in the matching mode. Any other kind
     * writes an Integer into one text-style field chosen by the current mode.
     */
    public final TextEditFragment host;
    public final int kind;

    public ModeValueHandler( TextEditFragment host, int kind )
    {
        this.kind = kind;
        this.host = host;
    }

    @Override
    public final Object invoke( Object value )
    {
        switch ( kind ) {
            case 0:
                if ( host.mode == EditMode.SIZE ) host.bindAlphaPanel();
                break;
            case 1:
                if ( host.mode == EditMode.ROTATION ) host.bindRotationPanel();
                break;
            default:
                Integer v = (Integer) value;
                // A null value changes nothing.
                if ( v != null ) {
                    // Dispatch is on ordinal, so reordering EditMode constants changes which field
                    // is written. Ordinals other than 3, 6 and 8 are ignored.
                    switch ( host.mode.ordinal() ) {
                        case 3:
                            // The trailing constant goes with the argument slot that carries v.
                            // Keep them paired when editing.
                            host.getViewModel().textStyle.k( TextStyle.copy( host.getTextStyle(), null, null, v, false, false, false, null, 0, 0, 0.0f, 0, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0, 0, 0.0f, false, 2097143 ) );
                            break;
                        case 6:
                            host.getViewModel().textStyle.k( TextStyle.copy( host.getTextStyle(), null, null, 0, false, false, false, null, 0, 0, 0.0f, 0, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0, v, 0.0f, false, 1835007 ) );
                            break;
                        case 8:
                            host.getViewModel().textStyle.k( TextStyle.copy( host.getTextStyle(), null, null, 0, false, false, false, null, 0, 0, 0.0f, v, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0, 0, 0.0f, false, 2095103 ) );
                            break;
                    }
                }
                break;
        }
        return O_2.a;
    }
}
