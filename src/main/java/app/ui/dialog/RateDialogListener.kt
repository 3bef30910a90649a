package app.ui.dialog

/** What the rate dialog reports: a star tapped, the rating sent, "not now", or the dialog cancelled. */
interface RateDialogListener {
    fun onRated(i: Int)

    fun onNotNow()

    fun onRatingSubmitted(i: Int)

    fun cancel()
}
