/*
 * Callback pair for frame-animation playback, each reporting a frame index and the total frame
 * count, once at start and once at end.
 */
package com.belnorex.michun.util;

/**
 * 帧动画播放回调
 */
public interface OnFrameAnimationListener {

	public void onStart(final int index,final int total);

	/**
	 * 播放到第几帧
	 *
	 * @param index
	 *            当前帧序号
	 * @param total
	 */
	public void onEnd(final int index, final int total);

}
