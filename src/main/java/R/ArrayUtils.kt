package R

object ArrayUtils {

    @JvmField
    val EMPTY_INT_ARRAY = IntArray(0)

    @JvmField
    val EMPTY_LONG_ARRAY = LongArray(0)

    @JvmField
    val EMPTY_OBJECT_ARRAY = arrayOf<Any>()

    // search until index is found
    @JvmStatic
    fun binarySearchInts(
            array: IntArray,
            size: Int,
            index: Int
    ): Int {
        // binary search over the first size elements; returns the position of
        // the value, or the bitwise complement of its insertion point when it
        // is not found
        var imin = 0
        // Only the first size elements are read, and they must be sorted ascending. With
        // duplicates, any matching position may be returned.
        var imax = size - 1
        while (imin <= imax) {
            // The unsigned shift keeps the midpoint correct even when imax + imin overflows Int.
            val imid = (imax + imin) ushr 1
            val midValue = array[imid]
            if (midValue < index) {
                imin = imid + 1
            } else if (midValue > index) {
                imax = imid - 1
            } else {
                return imid
            }
        }
        // The result is always negative here. For example, 5 in [2, 4, 6] ends with imin = 2 and
        // returns -3. A size of 0 gives -1.
        return imin.inv()
    }

    @JvmStatic
    fun binarySearchLongs(array: LongArray, size: Int, index: Long): Int {
        // binary search over the first size elements; returns the position of
        // the value, or the bitwise complement of its insertion point when it
        // is not found
        var imin = 0
        var imax = size - 1
        while (imin <= imax) {
            val imid = (imax + imin) ushr 1
            val midValue = array[imid]
            if (midValue < index) {
                imin = imid + 1
            } else if (midValue > index) {
                imax = imid - 1
            } else {
                return imid
            }
        }
        return imin.inv()
    }

    @JvmStatic
    fun throwIllegalArgument(message: String) {
        // Always throws, so callers never continue past this call.
        throw IllegalArgumentException(message)
    }

}
