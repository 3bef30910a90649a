package s9;

import java.util.Iterator;

/**
 * Iterable view of an i_2. Each iterator() call asks the wrapped value again.
 */
public final class r_2 implements Iterable, m9.a_2 {
    public final i_2 a;

    public r_2(i_2 sequence) {
        this.a = sequence;
    }

    @Override // java.lang.Iterable
    public final Iterator iterator() {
        return this.a.iterator();
    }
}
