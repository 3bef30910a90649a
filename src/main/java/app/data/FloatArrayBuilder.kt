package app.data

import B9.C0_2

/**
 * Growable buffer used while reading a float array element by element.
 */
class FloatArrayBuilder(bufferWithData: FloatArray) : C0_2() {
    var buffer: FloatArray = bufferWithData

    var size: Int = bufferWithData.size

    init {
        // Guarantees room for at least 10 elements. Size still equals the given array's length.
        b(10)
    }

    override fun a(): Any {
        return buffer.copyOf(size)
    }

    override fun b(requestedSize: Int) {
        if (buffer.size < requestedSize) {
            // Grows to the larger of the request and double the capacity: a capacity of 10 with a
            // request of 11 gives 20.
            buffer = buffer.copyOf(requestedSize.coerceAtLeast(buffer.size * 2))
        }
    }

    override fun d(): Int {
        return size
    }
}
