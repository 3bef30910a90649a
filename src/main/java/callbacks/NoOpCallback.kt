package callbacks

/** A callback with nothing left to do (a dialog's cancel, a finished delete); code tells the call sites apart. */
class NoOpCallback(private val code: Int) : () -> Unit {
    override fun invoke() {
    }
}
