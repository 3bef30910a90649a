/*
 * Reads and writes float arrays one element at a time. g wraps an existing array in a
 * FloatArrayBuilder, and f appends one decoded float per index. k encodes the first size floats,
 * and j supplies the empty starting array.
 */
package app.data

import B9.C0_2
import B9.E0_2
import B9.M_2

class FloatArraySerializer(elementSerializer: x9.b_2) : E0_2(elementSerializer) {

    override fun d(array: Any): Int {
        return (array as FloatArray).size
    }

    override fun f(decoder: A9.c_2, index: Int, builder: Any) {
        val bufferBuilder = builder as FloatArrayBuilder
        val elementValue = decoder.x(b, index)
        C0_2.c(bufferBuilder)
        // C0_2.c is called on the builder first, then the float is stored at the current size and
        // size is post-incremented, so values land in index order.
        bufferBuilder.buffer[bufferBuilder.size++] = elementValue
    }

    override fun g(array: Any): Any {
        return FloatArrayBuilder(array as FloatArray)
    }

    override fun j(): Any {
        return FloatArray(0)
    }

    override fun k(encoder: A9.d_2, content: Any, size: Int) {
        val array = content as FloatArray
        for (index in 0 until size) {
            encoder.F(b, index, array[index])
        }
    }

    companion object {
        @JvmField
        val DEFAULT: FloatArraySerializer = FloatArraySerializer(M_2.a)
    }
}
