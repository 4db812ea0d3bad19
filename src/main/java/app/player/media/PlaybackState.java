/*
 * Declares an empty class with no fields or methods.
 */
package app.player.media;

public class PlaybackState {
}
