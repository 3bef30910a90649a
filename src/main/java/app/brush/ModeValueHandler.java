/*
 * Reacts to changes of an observed value for the text edit fragment, as a Kotlin Function1 that
 * always returns Unit. Kinds 0 and 1 ignore the value and rebind the alpha panel or the rotation
 * panel, and only when the host's mode is SIZE or ROTATION respectively. Any other kind treats the
 * value as a colour. It then posts a copy of the host's TextStyle with that colour in one slot,
 * chosen by the ordinal of the host's current mode.
 */
package app.brush;

import style.TextStyle;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import edit.EditMode;


// ========================================
// HANDLER FOR CURRENT VALUE CHANGES
// ========================================

public final class ModeValueHandler implements Function1
{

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
                // A null value is ignored, and a value that is not an Integer makes this cast
                // throw ClassCastException.
                Integer v = (Integer) value;
                if ( v != null ) {
                    TextStyle s = host.getTextStyle();
                    // Only ordinals 3, 6 and 8 have branches; in any other mode the colour is
                    // dropped and no style is posted. Each copy passes the other 20 properties
                    // through from s unchanged.
                    switch ( host.mode.ordinal() ) {
                        case 3:
                            // v replaces the text colour; case 6 the outline colour, case 8 the
                            // shadow colour.
                            host.getEditorModel().getTextStyleData().setValue( s.copy( s.getText(), s.getPaletteKey(), s.getFontIndex(), v, s.isBold(), s.isItalic(), s.isUnderline(), s.getAlign(), s.getRotation(), s.getTextOpacity(), s.getSpacing(), s.getShadowColor(), s.getShadowRadius(), s.getShadowSize(), s.getShadowDx(), s.getShadowDy(), s.getShadowSpread(), s.getShadowAlpha(), s.getStrokeColor(), s.getStrokeWidth(), s.getShadowEnabled() ) );
                            break;
                        case 6:
                            host.getEditorModel().getTextStyleData().setValue( s.copy( s.getText(), s.getPaletteKey(), s.getFontIndex(), s.getTextColor(), s.isBold(), s.isItalic(), s.isUnderline(), s.getAlign(), s.getRotation(), s.getTextOpacity(), s.getSpacing(), s.getShadowColor(), s.getShadowRadius(), s.getShadowSize(), s.getShadowDx(), s.getShadowDy(), s.getShadowSpread(), s.getShadowAlpha(), v, s.getStrokeWidth(), s.getShadowEnabled() ) );
                            break;
                        case 8:
                            host.getEditorModel().getTextStyleData().setValue( s.copy( s.getText(), s.getPaletteKey(), s.getFontIndex(), s.getTextColor(), s.isBold(), s.isItalic(), s.isUnderline(), s.getAlign(), s.getRotation(), s.getTextOpacity(), s.getSpacing(), v, s.getShadowRadius(), s.getShadowSize(), s.getShadowDx(), s.getShadowDy(), s.getShadowSpread(), s.getShadowAlpha(), s.getStrokeColor(), s.getStrokeWidth(), s.getShadowEnabled() ) );
                            break;
                    }
                }
                break;
        }
        return Unit.INSTANCE;
    }
}
