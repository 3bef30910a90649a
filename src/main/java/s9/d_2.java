package s9;

import kotlin.collections.CollectionsKt;
import kotlin.sequences.Sequence;

import java.util.Iterator;

/**
 * Shared singleton. a(n) returns this same instance for any n, and iterator returns the empty iterator.
 */
public final class d_2 implements Sequence, c_2 {
    public static final d_2 a = new d_2();

    @Override
    public final Sequence a(int n) {
        return a;
    }

    @Override
    public final Iterator iterator() {
        return CollectionsKt.emptyList().iterator();
    }
}
