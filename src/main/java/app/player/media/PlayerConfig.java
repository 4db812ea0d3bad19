/*
 * Declares an empty class; it has no fields or methods.
 */
package app.player.media;

public class PlayerConfig {
}
