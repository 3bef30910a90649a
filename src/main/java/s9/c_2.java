package s9;

/**
 * Extends i_2 with a(int), which returns another i_2.
 */
public interface c_2 extends i_2 {
    i_2 a(int n);
}
