/*
 * Declares an empty class, holding no fields or methods.
 */
package app.player.media;

public class PlayerErrorInfo {
}
