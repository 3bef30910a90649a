/*
 * Selects the stored position in the host fragment's palette adapter when run; both kinds do the
 * same. Position and host are fixed at construction, so a later run uses the values captured then.
 */
package app.brush;

public final class PositionApplyRunnable implements Runnable
{

    public final TextEditFragment host;

    public final int position;

    public final int kind;

    public PositionApplyRunnable( int position, TextEditFragment host, int kind )
    {
        this.kind = kind;
        this.position = position;
        this.host = host;
    }

    @Override
    public final void run()
    {
        switch ( kind ) {
            case 0: {
                int position = this.position;
                // A negative position leaves the current selection untouched.
                if ( position >= 0 ) {
                    host.getPaletteAdapter().select( position );
                }
                break;
            }
            default: {
                int position = this.position;
                if ( position >= 0 ) {
                    host.getPaletteAdapter().select( position );
                }
                break;
            }
        }
    }
}
