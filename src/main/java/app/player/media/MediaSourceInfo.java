/*
 * Declares an empty class; it holds no fields or methods.
 */
package app.player.media;

public class MediaSourceInfo {
}
