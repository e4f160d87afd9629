/*
 * One fling step for a LoopView. Each timer tick moves totalScrollY by an amount taken from a
 * decaying velocity and posts message 1000 to the view's handler. Once the velocity reaches 20 or
 * less, the task cancels its own timer and posts 2000. Outside loop mode, the scroll is held
 * between the first and last item positions.
 */
package com.zj.fennetor.view.dataview;

import java.util.Timer;
import java.util.TimerTask;

final class LoopTimerTask extends TimerTask {
	float velocity;
	final Timer timer;
	final float initialVelocity;
	final LoopView loopView;

	LoopTimerTask(final LoopView outer, float velocityY, Timer timer) {
		loopView = outer;
		initialVelocity = velocityY;
		this.timer = timer;
		// Sentinel meaning that run has not executed yet; the first run replaces it.
		velocity = 2.147484E+009F;
	}

	public final void run() {
		// 递减到20以下的时候停止滑动
		if (velocity == 2.147484E+009F) {// 如果是第一次加载定时器
			// Caps a fast fling at 2000 in either direction and keeps its sign.
			if (Math.abs(initialVelocity) > 2000F) {// 速度变为正常的速度
				if (initialVelocity > 0.0F) {
					velocity = 2000F;
				} else {
					velocity = -2000F;
				}
			} else {
				velocity = initialVelocity;
			}
		}
		if (Math.abs(velocity) >= 0.0F && Math.abs(velocity) <= 20F) {// 速度很慢的时候
			timer.cancel();// 停止定时器
			loopView.handler.sendEmptyMessage(2000);// 发送自定义消息
			return;
		}
		// The step is velocity / 100, truncated toward zero: 2000 moves 20, 150 moves 1, and
		// anything below 100 moves 0 while still decaying.
		int i = (int) (((float) 10 * velocity) / 1000F);// 移动差值
		loopView.totalScrollY = loopView.totalScrollY - i;// 实时移动位置
		if (!loopView.isLoop) {// 如果是不是循环模式
			if (loopView.totalScrollY <= (int) (-loopView.initialPosition
					* (loopView.lineSpacingMultiplier * loopView.maxTextHeight))) {
				// At either bound, the position is pinned and velocity is set to ±40. The decay
				// below brings it to ±20, so the next tick ends the fling.
				velocity = 40F;// 从头开始
				loopView.totalScrollY = (int) (-loopView.initialPosition * (loopView.lineSpacingMultiplier * loopView.maxTextHeight));
			} else if (loopView.totalScrollY >= (int) ((loopView.arrayList.size() - 1 - loopView.initialPosition) * (loopView
					.lineSpacingMultiplier * loopView.maxTextHeight))) {
				loopView.totalScrollY = (int) ((loopView.arrayList.size() - 1 - loopView.initialPosition) * (loopView.lineSpacingMultiplier * loopView.maxTextHeight));
				velocity = -40F;
			}
		}
		// Moves velocity 20 toward zero on each tick.
		if (velocity < 0.0F) {
			velocity = velocity + 20F;
		} else {
			velocity = velocity - 20F;
		}
		loopView.handler.sendEmptyMessage(1000);
	}
}
