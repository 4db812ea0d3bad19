/*
 * Declares another empty public class in the media package, with no members.
 */
package app.player.media;

public class UnusedPlaceholderTwo {
}
