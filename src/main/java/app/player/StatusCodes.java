/*
 * Five consecutive integer status constants, zero through four, shared as plain ints.
 */
package app.player;

public class StatusCodes {
    public static final int STATUS_ZERO = 0;
    public static final int STATUS_ONE = 1;
    public static final int STATUS_TWO = 2;
    public static final int STATUS_THREE = 3;
    public static final int STATUS_FOUR = 4;
}
