/*
 * Animates a LoopView so that targetIndex becomes the selected item. Each tick shifts totalScrollY
 * by at most 10 and posts 1000 for a redraw. Once less than one unit of distance remains, the task
 * cancels its timer and posts 2000.
 */
package com.zj.fennetor.view.dataview;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 类说明： TimerTask继承类，实现滚动效果
 */
final class MyTimerTask extends TimerTask {
    final int targetIndex;
    final LoopView loopView;
    final Timer timer;
    float distance;
    float speed;

    MyTimerTask(final LoopView outer, int index, Timer timer) {
        loopView = outer;
        targetIndex = index;
        this.timer = timer;
        // Sentinel meaning the first run has not computed the distance yet.
        distance = 2.147484E+009F;
        speed = 0.0F;
    }

    public final void run() {
        if (distance == 2.147484E+009F) {// 如果第一次加载
            // Signed distance in scroll units, and speed takes the opposite sign. For example,
            // target 5 from selected 2 gives a positive distance and speed -1000, so each step i
            // is -10, which raises totalScrollY and shrinks distance by 10.
            distance = (targetIndex - LoopView.getSelectItem(loopView)) * loopView.lineSpacingMultiplier * loopView.maxTextHeight;// 距离等于要滚动的格数*条目的高度
            if (targetIndex > LoopView.getSelectItem(loopView))
                speed = -1000F;
            else
                speed = 1000F;
        }
        // 剩余距离小于1时停止滚动
        if (Math.abs(this.distance) < 1.0F) {
            timer.cancel();// 停止定时器
            loopView.handler.sendEmptyMessage(2000);
            return;
        }
        int i = (int) (((float) 10 * speed) / 1000F);// 距离移动的总距离，分解到10 毫秒的距离
        // The final short step covers the truncated remainder: a distance of 3.6 gives i = -3,
        // leaving 0.6, and the next tick stops. Equal indices give distance 0 and stop at once.
        if (Math.abs(distance) < Math.abs(i))
            i = (int) -distance;
        loopView.totalScrollY = loopView.totalScrollY - i;// 实时设置滚动的距离
        distance = (i + distance);
        loopView.handler.sendEmptyMessage(1000);
    }
}
