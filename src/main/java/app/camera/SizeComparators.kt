/*
 * Orders camera output sizes by pixel area, largest first; the products are taken as Long so large
 * sizes cannot overflow Int.
 */
package app.camera

import android.util.Size

/** Largest preview size first. */
class PreviewSizeComparator : Comparator<Size> {
    override fun compare(a: Size, b: Size): Int =
        (b.width.toLong() * b.height).compareTo(a.width.toLong() * a.height)
}

/** Largest capture size first. */
class CaptureSizeComparator : Comparator<Size> {
    override fun compare(a: Size, b: Size): Int =
        (b.width.toLong() * b.height).compareTo(a.width.toLong() * a.height)
}
