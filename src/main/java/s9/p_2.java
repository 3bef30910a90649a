/*
 * Declares p_2 as a subclass of n_2 that adds no members.
 */
package s9;

public class p_2 extends n_2 {}
