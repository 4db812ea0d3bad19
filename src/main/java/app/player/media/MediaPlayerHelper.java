/*
 * Static one-line wrappers over MediaPlayer calls. Every method dereferences player directly, so a
 * null player throws NullPointerException.
 */
package app.player.media;

import android.media.MediaPlayer;

public class MediaPlayerHelper {
    public static boolean isPlaying(MediaPlayer player){
        return player.isPlaying();
    }
    public static int getVideoHeight(MediaPlayer player){
        return player.getVideoHeight();
    }
    public static int getVideoWidth(MediaPlayer player){
        return player.getVideoWidth();
    }
    public static void setLooping(MediaPlayer player, boolean v){
        player.setLooping(v);
    }
    public static void seekTo(MediaPlayer player, int time){
        player.seekTo(time);
    }
    public static int getCurrentPosition(MediaPlayer player){
        return  player.getCurrentPosition();
    }
    public static int getDuration(MediaPlayer player){
        return  player.getDuration();
    }

    public static void start(MediaPlayer player){
        player.start();
    }

    public static void release(MediaPlayer player){
        player.release();
    }
    public static void stop(MediaPlayer player){
        player.stop();
    }
    /**
     * The only wrapper that swallows exceptions. A prepareAsync call that fails here does so
     * silently, and no prepared or error event follows from it.
     */
    public static void prepareAsync(MediaPlayer player){
        try{
            player.prepareAsync();
        }catch(Exception err){ }
    }
    public static void pause(MediaPlayer player){
        player.pause();
    }
    public static void reset(MediaPlayer player){
        player.reset();
    }
    /**
     * Doubles are narrowed to float, the type MediaPlayer.setVolume takes, where 1.0 is full
     * volume.
     */
    public static void setVolume(MediaPlayer player,double leftVolume,double rightVolume){
        player.setVolume((float)leftVolume, (float)rightVolume);
    }
}
