/*
 * Adapts a Sequence to Iterable so it can be used in Java for-each loops. Each iterator() call is
 * passed on to the wrapped sequence.
 */
package s9;

import java.util.Iterator;

import kotlin.jvm.internal.markers.KMappedMarker;
import kotlin.sequences.Sequence;

public final class r_2 implements Iterable, KMappedMarker {
    public final Sequence a;

    public r_2(Sequence sequence) {
        this.a = sequence;
    }

    @Override // java.lang.Iterable
    public final Iterator iterator() {
        return this.a.iterator();
    }
}
