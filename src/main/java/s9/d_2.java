package s9;

import X8.E;

import java.util.Iterator;

/**
 * Shared singleton. a(n) returns this same instance for any n, and iterator returns E.a.
 */
public final class d_2 implements i_2, c_2 {
    public static final d_2 a = new d_2();

    @Override
    public final i_2 a(int n) {
        return a;
    }

    @Override
    public final Iterator iterator() {
        return E.a;
    }
}
