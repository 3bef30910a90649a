/*
 * Maps each item of b.a's iterator through b.b as it is pulled, with no lookahead or caching.
 * hasNext defers to the source, and remove is unsupported.
 */
package s9;

import java.util.Iterator;

public final class u_2 implements Iterator, m9.a_2 {
    public final Iterator a;
    public final v_2 b;

    public u_2(v_2 sequence) {
        this.b = sequence;
        this.a = sequence.a.iterator();
    }

    @Override // java.util.Iterator
    public final boolean hasNext() {
        return this.a.hasNext();
    }

    @Override // java.util.Iterator
    public final Object next() {
        // The function is called again on every next call, once per source item.
        return this.b.b.invoke(this.a.next());
    }

    @Override // java.util.Iterator
    public final void remove() {
        throw new UnsupportedOperationException("Operation is not supported for read-only collection");
    }
}
