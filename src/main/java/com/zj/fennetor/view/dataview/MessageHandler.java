/*
 * Receives the scroll messages posted from the Timer threads by LoopTimerTask and MyTimerTask.
 * Redraws and end-of-scroll handling therefore run on the thread of the Looper that this Handler
 * is bound to.
 */
package com.zj.fennetor.view.dataview;

import android.os.Handler;
import android.os.Message;

/**
 * 处理滚动消息：1000 重绘，2000 滚动结束，3000 调整位置
 */
final class MessageHandler extends Handler {
    final LoopView loopView;

    MessageHandler(final LoopView outer) {
        loopView = outer;
    }

    public final void handleMessage(Message paramMessage) {
        if (paramMessage.what == 1000) {
            loopView.invalidate();
        }
        if (paramMessage.what == 2000) {
            LoopView.onScrollFinished(loopView);
        } else if (paramMessage.what == 3000) {
            loopView.smoothScroll();
        }
        super.handleMessage(paramMessage);
    }
}
