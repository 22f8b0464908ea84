// Stand-in for the AndroidAutoSize screen-adaptation library, which no registry here serves: its
// choice of subunit.
package me.jessyan.autosize.unit;

/**
 * The subunit the adaptation may support besides dp: none, points, inches or millimetres.
 */
public enum Subunits {
    NONE,
    PT,
    IN,
    MM
}
