package app.data

import B9.C0_2

/**
 * Growable buffer used while reading a short array element by element.
 */
class ShortArrayBuilder(bufferWithData: ShortArray) : C0_2() {
    var buffer: ShortArray = bufferWithData

    var size: Int = bufferWithData.size

    init {
        // Ensures a capacity of at least 10. Data from the given array stays and counts toward
        // size.
        b(10)
    }

    override fun a(): Any {
        return buffer.copyOf(size)
    }

    override fun b(requestedSize: Int) {
        if (buffer.size < requestedSize) {
            // Grows at least twofold: a 10-element buffer asked for 11 becomes 20.
            buffer = buffer.copyOf(requestedSize.coerceAtLeast(buffer.size * 2))
        }
    }

    override fun d(): Int {
        return size
    }
}
