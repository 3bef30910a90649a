/*
 * Declares a Sequence that also provides a(int), which returns another Sequence.
 */
package s9;

import kotlin.sequences.Sequence;

public interface c_2 extends Sequence {
    Sequence a(int n);
}
