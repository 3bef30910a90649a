package s9;

import java.util.Iterator;

public final class o_2 implements i_2 {
    public final Iterator a;

    public o_2(Iterator iterator) {
        this.a = iterator;
    }

    @Override
    public final Iterator iterator() {
        // Returns the same iterator on every call, so this can be iterated only once.
        return this.a;
    }
}
