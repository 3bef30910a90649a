package app.media

import android.graphics.drawable.Drawable

class ImageLoadCallbackSwitch(
    private val onFailure: () -> Unit,
    private val onSuccess: () -> Unit,
    private val kind: Int,
) : I3.g_2<Drawable> {

    /**
     * The error and target are not passed on, so callers only learn that loading failed.
     */
    override fun b(
        e: s3.w_2?,
        target: J3.h_2<Drawable>,
    ) {
        // Both branches call onFailure, so kind does not change the outcome.
        when (kind) {
            0 -> onFailure.invoke()
            else -> onFailure.invoke()
        }
    }

    override fun e(
        dataSource: Int,
        resource: Drawable?,
        model: Any,
    ) {
        when (kind) {
            0 -> onSuccess.invoke()
            else -> onSuccess.invoke()
        }
    }
}
