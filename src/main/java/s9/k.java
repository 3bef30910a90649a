/*
 * Abstract type with a(value, continuation) and b(iterator, continuation); subclasses must
 * implement both.
 */
package s9;

import java.util.Iterator;

import kotlin.coroutines.Continuation;

public abstract class k {
    public abstract void a(Object value, Continuation continuation);

    public abstract Object b(Iterator iterator, Continuation continuation);
}
