/*
 * Holds process-wide playback settings in static fields, each read and written through a plain
 * static getter and setter pair. Surface type and screen scale are int codes limited by
 * source-retained IntDef annotations. The other settings are booleans, plus one replaceable
 * AbstractPlayer reference. Nothing is stored per instance, so a value set anywhere is seen by
 * every later caller of the getter until it is set again. No setter checks its input or reacts to
 * it.
 */
package com.zallelor.videoplayer.config;

import android.support.annotation.IntDef;

import com.zallelor.videoplayer.player.AbstractPlayer;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class PlayConfig {
    /**
     * surface类型
     * 0表示SurfaceView
     * 1表示TextureView
     * 2表示GlSurfaceView
     * 3表示自定义的GlSurfaceView
     */
    public static final int SURFACE_TYPE_SURFACE_VIEW = 0;
    public static final int SURFACE_TYPE_TEXTURE_VIEW = 1;
    public static final int SURFACE_TYPE_GLSURFACE_VIEW = 2;
    public static final int SURFACE_TYPE_GREEN_RECORD_GLSURFACE_VIEW = 3;

    /**
     * Because the annotation is kept only in source, lint checks the allowed set 0 to 3 at compile
     * time; at runtime any int can still reach the setter.
     */
    @IntDef({SURFACE_TYPE_SURFACE_VIEW, SURFACE_TYPE_TEXTURE_VIEW, SURFACE_TYPE_GLSURFACE_VIEW,SURFACE_TYPE_GREEN_RECORD_GLSURFACE_VIEW})
    @Retention(RetentionPolicy.SOURCE)
    public @interface SurfaceType {
    }

    /**
     * Defaults to 2, the GLSurfaceView code, rather than 0, so a caller that never sets a type
     * gets the GL surface.
     */
    private static @SurfaceType
    int mUsingSurfaceType = SURFACE_TYPE_GLSURFACE_VIEW;

    /**
     * 设置Surface类型
     *
     * @param type.
     */
    public static void setUsingSurfaceType(@SurfaceType int type) {
        // Stored as given with no range check, so a value such as 7 passed through a plain int
        // variable is kept and returned unchanged by the getter.
        mUsingSurfaceType = type;
    }

    /**
     * 获取Surface类型
     *
     * @return type.
     */
    public static @SurfaceType
    int getUsingSurfaceType() {
        return mUsingSurfaceType;
    }

    /**
     * 屏幕缩放大小
     * 0表示默认
     * 1表示16：9
     * 2表示4：3
     * 3表示match_parent
     * 4表示original
     * 5表示center_crop
     */
    public static final int SCREEN_SCALE_DEFAULT = 0;
    public static final int SCREEN_SCALE_16_9 = 1;
    public static final int SCREEN_SCALE_4_3 = 2;
    public static final int SCREEN_SCALE_MATCH_PARENT = 3;
    public static final int SCREEN_SCALE_ORIGINAL = 4;
    public static final int SCREEN_SCALE_CENTER_CROP = 5;

    @IntDef({
            SCREEN_SCALE_DEFAULT,
            SCREEN_SCALE_16_9,
            SCREEN_SCALE_4_3,
            SCREEN_SCALE_MATCH_PARENT,
            SCREEN_SCALE_ORIGINAL,
            SCREEN_SCALE_CENTER_CROP,
    })
    @Retention(RetentionPolicy.SOURCE)
    public @interface ScaleType {
    }

    /**
     * Defaults to 1, meaning 16:9, not to SCREEN_SCALE_DEFAULT, which is 0.
     */
    private static @ScaleType
    int mScreenScaleType = SCREEN_SCALE_16_9;

    /**
     * 设置屏幕缩放大小
     *
     * @param type.
     */
    public static void setScreenScaleType(@ScaleType int type) {
        // Like the surface setter, this overwrites the shared value without validation, and the
        // last call wins for all readers.
        mScreenScaleType = type;
    }

    /**
     * 获取屏幕缩放大小
     *
     * @return type.
     */
    public static @ScaleType
    int getScreenScaleType() {
        return mScreenScaleType;
    }

    //是否允许使用移动网络播放视频，默认为false
    private static boolean mPlayOnMobileNetwork = false;

    /**
     * 是否允许使用移动网络播放视频
     *
     * @param enable true：允许使用移动网络播放，fase：不允许
     */
    public static void setPlayOnMobileNetwork(boolean enable) {
        mPlayOnMobileNetwork = enable;
    }

    /**
     * 获取是否允许使用移动网络播放视频设置
     *
     * @return 默认返回false
     */
    public static boolean getPlayOnMobileNetwork() {
        return mPlayOnMobileNetwork;
    }

    //是否使用硬解，默认为flase
    private static boolean mEnableMediaCodec = false;

    /**
     * 开启硬解
     *
     * @param enable true：允许硬解，fase：不允许
     */
    public static void setEnableMediaCodec(boolean enable) {
        mEnableMediaCodec = enable;
    }

    /**
     * 获取是否开启硬解的设置
     *
     * @return 默认返回false
     */
    public static boolean getEnableMediaCodec() {
        return mEnableMediaCodec;
    }

    //是否开启重力感应自动全屏/退出全屏，默认为flase
    private static boolean mEnableAutoRotate = false;

    /**
     * 开启重力感应自动全屏/非全屏.
     *
     * @param enable true：打开，fase：关闭
     */
    public static void setEnableAutoRotate(boolean enable) {
        mEnableAutoRotate = enable;
    }

    /**
     * 获取是否开启重力感应自动全屏/非全屏的设置
     *
     * @return 默认返回false
     */
    public static boolean getEnableAutoRotate() {
        return mEnableAutoRotate;
    }

    //是否在播放时获取AudioFocus，默认关闭
    private static boolean mEnableAudioFocus = false;

    /**
     * 开启AudioFocus监听
     *
     * @param enable true：打开，fase：关闭
     */
    public static void setEnableAudioFocus(boolean enable) {
        mEnableAudioFocus = enable;
    }

    /**
     * 获取是否开启AudioFocus监听的设置
     *
     * @return 默认返回false
     */
    public static boolean getEnableAudioFocus() {
        return mEnableAudioFocus;
    }

    //是否打印日志，默认允许打印
    private static boolean mIsEnableLog = true;

    /**
     * 是否允许打印日志
     *
     * @param isEnableLog true：允许，fase：不允许
     */
    public static void setEnableLog(boolean isEnableLog) {
        // Unlike the other boolean flags here, logging starts enabled, so it must be turned off
        // explicitly.
        mIsEnableLog = isEnableLog;
    }

    /**
     * 获取是否允许打印日志的设置
     *
     * @return 默认返回true
     */
    public static boolean getEnableLog() {
        return mIsEnableLog;
    }

    //可扩展的解码核心
    private static AbstractPlayer mPlayerCore = null;

    /**
     * 可扩展的解码核心
     *
     * @param playerCore 开发者扩展的解码核心
     */
    public static void setPlayerCore(AbstractPlayer playerCore) {
        // Stores the reference itself; passing null restores the initial unset state, and
        // getPlayerCore then returns null.
        mPlayerCore = playerCore;
    }

    /**
     * 获取开发者扩展的解码核心
     *
     * @return 开发者扩展的解码核心
     */
    public static AbstractPlayer getPlayerCore() {
        return mPlayerCore;
    }


    //有关调试相关的
    private static boolean mDeveloperMode = false;

    /***
     * 设置是否为开发者测试模式
     * @param developerMode
     */
    public static void setDeveloperMode(boolean developerMode) {
        mDeveloperMode = developerMode;
    }

    /**
     * 获取是否为开发者测试模式
     *
     * @return 默认返回false
     */
    public static boolean getDeveloperMode() {
        return mDeveloperMode;
    }


    /**
     * Independent of mUsingSurfaceType: setting this flag does not change the surface type, so the
     * caller must set both when they are meant to agree.
     */
    private static boolean isUseDrawFream = false;

    /**
     * 是否使用代码画图，记得也要改变gl surface的值
     *
     * @param isUse .
     */
    public static void setUseDrawFream(boolean isUse) {
        isUseDrawFream = isUse;
    }

    /**
     * 获取是否使用代码画图的设置
     *
     * @return 默认返回false
     */
    public static boolean getUseDrawFream() {
        return isUseDrawFream;
    }


}
