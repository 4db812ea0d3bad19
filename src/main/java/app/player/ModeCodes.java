/*
 * Integer mode constants with values 1, 2 and 5, shared as plain ints.
 */
package app.player;

public class ModeCodes {
    public static final int MODE_ONE = 1;
    public static final int MODE_TWO = 2;
    public static final int MODE_FIVE = 5;
}
