/*
 * Playback state constants as plain ints: idle 0, playing 1, paused 3.
 */
package app.player;

public class PlayStateCodes {
    public static final int PLAY_STATE_IDLE = 0;
    public static final int PLAY_STATE_PLAYING = 1;
    public static final int PLAY_STATE_PAUSED = 3;
}
