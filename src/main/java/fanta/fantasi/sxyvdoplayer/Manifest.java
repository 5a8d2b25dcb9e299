/*
 * Declares Manifest with an empty nested permission class.
 */
package fanta.fantasi.sxyvdoplayer;

public final class Manifest {
    public static final class permission {}
}
