package com.zallelor.videoplayer.controller;

/**
 * <p>
 * 播放器控制器基类
 * </p>
 */
public interface IBaseVideoController {

    /**
     * 单击
     */
    boolean onClick();

    /**
     * 双击
     */
    boolean onDoubleClick();

    /**
     * 滑动中
     *
     * @param slideState 标志滑动状态
     * @param startPos   开始值
     * @param endPos     结束值
     * @param percent    滑动百分比
     */
    boolean onSlide(int slideState, float startPos, float endPos, float percent);

    /**
     * 滑动结束
     *
     * @param slideState 标志滑动状态
     * @param percent    滑动百分比
     */
    boolean onSlided(int slideState, float percent);
}
