/*
 * Wraps a single iterator as a Sequence. Each iterator() call returns that same iterator, so its
 * items can be walked only once.
 */
package s9;

import java.util.Iterator;

import kotlin.sequences.Sequence;

public final class o_2 implements Sequence {
    public final Iterator a;

    public o_2(Iterator iterator) {
        this.a = iterator;
    }

    @Override
    public final Iterator iterator() {
        return this.a;
    }
}
