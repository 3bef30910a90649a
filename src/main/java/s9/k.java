package s9;

import java.util.Iterator;

import r0.d0_2;

/**
 * Has two abstract operations: a takes one value and b an iterator, each with a continuation.
 */
public abstract class k {
    public abstract void a(Object value, d9.a_2 continuation);

    public abstract Object b(Iterator iterator, d0_2 continuation);
}
