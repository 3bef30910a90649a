/*
 * Resolves a colour when invoked as a Kotlin Function0 and returns it boxed as an Integer: kind 0
 * looks up one colour resource and any other kind another, both through ContextCompat.getColor
 * with the fragment's context. requireContext throws IllegalStateException when the fragment is
 * not attached, so invoke must run only while it is attached.
 */
package app.brush;

// ================================================================
// COLOR MANAGEMENT
// ================================================================

// Utility to retrieve colors from resources
public final class ColorProvider implements kotlin.jvm.functions.Function0
{

    public final TextEditFragment fragment;
    public final int kind;

    public ColorProvider( TextEditFragment fragment, int kind )
    {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public final Object invoke()
    {
        switch ( kind ) {
            case 0: {
                return androidx.core.content.ContextCompat.getColor( fragment.requireContext(), 2131035180 );
            }
            default:
                return androidx.core.content.ContextCompat.getColor( fragment.requireContext(), 2131034150 );
        }
    }
}
