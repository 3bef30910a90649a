/*
 * Walks the iterator of d.a and yields only the items for which d.c returns a Boolean equal to
 * d.b. a() does the lookahead: it stores a match in c and sets the state b. hasNext and next run
 * a() only while the state is -1. next hands out c and resets the state, so the following call
 * looks ahead again.
 */
package s9;

import java.util.Iterator;
import java.util.NoSuchElementException;

public final class e_2 implements Iterator, m9.a_2 {
    public final Iterator a;
    public final f_2 d;
    public Object c;
    // -1: next item not looked up yet, 0: no more items, 1: next item is held in c
    public int b = -1;

    public e_2(f_2 sequence) {
        this.d = sequence;
        this.a = sequence.a.iterator();
    }

    public final void a() {
        while (true) {
            Iterator iterator = this.a;
            if (iterator.hasNext()) {
                Object next = iterator.next();
                f_2 sequence = this.d;
                if (((Boolean) sequence.c.invoke(next)).booleanValue() == sequence.b) {
                    this.c = next;
                    this.b = 1;
                    return;
                }
            } else {
                this.b = 0;
                return;
            }
        }
    }

    @Override // java.util.Iterator
    public final boolean hasNext() {
        if (this.b == -1) {
            a();
        }
        return this.b == 1;
    }

    @Override // java.util.Iterator
    public final Object next() {
        if (this.b == -1) {
            a();
        }
        if (this.b == 0) {
            // Reached only when the lookahead found no further match, for example when next is
            // called after hasNext returned false.
            throw new NoSuchElementException();
        }
        Object item = this.c;
        this.c = null;
        this.b = -1;
        return item;
    }

    @Override // java.util.Iterator
    public final void remove() {
        throw new UnsupportedOperationException("Operation is not supported for read-only collection");
    }
}
