/*
 * Closes the adjust fragment's dialog when run, and every kind calls dismissDialog alike.
 * AdjustSeekListener posts it with kinds 2 to 6 on the binding root 2000 ms after showing the
 * dialog, so the dialog closes on that fixed delay, not when the filtering finishes.
 */
package app.brush;

public final class RefreshRunnable implements Runnable
{

    public final AdjustImageFragment owner;
    public final int kind;

    public RefreshRunnable( AdjustImageFragment owner, int kind )
    {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final void run()
    {
        switch ( kind ) {
            case 0:
                owner.dismissDialog();
                break;
            case 1:
                owner.dismissDialog();
                break;
            case 2:
                owner.dismissDialog();
                break;
            case 3:
                owner.dismissDialog();
                break;
            case 4:
                owner.dismissDialog();
                break;
            case 5:
                owner.dismissDialog();
                break;
            default:
                owner.dismissDialog();
                break;
        }
    }
}
