/*
 * Wheel picker that draws seven visible rows of strings, plus a partial row above and below, and
 * highlights the middle one. totalScrollY is a pixel offset from initialPosition, and the selected
 * index is derived by rounding it to whole rows. Dragging changes the offset directly. A fling
 * starts a LoopTimerTask on a Timer, and tapping an outer row starts a MyTimerTask toward that
 * row; both tick every 10 ms. When the finger lifts without a fling, or a scroll ends, messages
 * 2000 and 3000 go to the handler. onScrollFinished sends 3000 while the offset is off a row and
 * informs the listener once it is aligned.
 */
package com.zj.fennetor.view.dataview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;

/**
 * 类说明：滚轮选择控件。拖动或快速滑动后停在最近的一项，点击上下的项滚动到该项，停止时通知 LoopListener。
 */
public class LoopView extends View {
    private static final int ITEMS_VISIBLE = 7;

    /**
     * Package-visible so the static callbacks and timer tasks can post messages through it.
     */
    final MessageHandler handler = new MessageHandler(this);
    List<String> arrayList = new ArrayList<>();
    /** 初始选中项；totalScrollY 为相对它滚过的像素 */
    int initialPosition;
    /**
     * A positive value moves toward later items: the index is initialPosition plus totalScrollY
     * divided by the row height, rounded.
     */
    int totalScrollY;
    boolean isLoop = true;
    /**
     * Row height is this factor times maxTextHeight, so rows are twice the text height.
     */
    float lineSpacingMultiplier = 2.0F;
    /**
     * Kept at least 1 so itemHeight is never zero, since the offset is divided by it.
     */
    int maxTextHeight;

    private int selectedItem;
    private LoopListener listener;
    private Timer timer;
    private final Paint paintOuter = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint paintCenter = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final GestureDetector gestureDetector;
    /**
     * True while a timer-driven scroll runs, so lifting the finger after a fling does not send
     * message 2000.
     */
    private boolean scrolling;

    public LoopView(Context context) {
        this(context, null);
    }

    public LoopView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // 16 sp, converted with the font scale.
        float textSize = 16 * context.getResources().getDisplayMetrics().scaledDensity;
        paintOuter.setColor(0xffafafaf);
        paintOuter.setTextSize(textSize);
        paintOuter.setTextAlign(Paint.Align.CENTER);
        paintCenter.setColor(Color.BLACK);
        paintCenter.setTextSize(textSize);
        paintCenter.setTextAlign(Paint.Align.CENTER);
        Rect rect = new Rect();
        // Height of a fixed two-character sample, used as the text height for every row.
        paintCenter.getTextBounds("\u661f\u671f", 0, 2, rect);
        maxTextHeight = Math.max(1, rect.height());
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                // Touching stops any running fling or tap animation.
                cancelTimer();
                scrolling = false;
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                // distanceY is the previous y minus the current y, so dragging up increases the
                // offset and shows later items.
                totalScrollY = (int) (totalScrollY + distanceY);
                if (!isLoop) {
                    // Without looping, the offset is clamped so the index stays between 0 and the
                    // last item.
                    totalScrollY = Math.max(minScroll(), Math.min(maxScroll(), totalScrollY));
                }
                invalidate();
                return true;
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                scrolling = true;
                timer = new Timer();
                timer.schedule(new LoopTimerTask(LoopView.this, velocityY, timer), 0L, 10L);
                return true;
            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                // 点击中心行之外的行：滚动到被点的那一项
                int rows = (int) Math.floor(e.getY() / itemHeight()) - ITEMS_VISIBLE / 2;
                if (rows != 0) {
                    scrollToIndex(getSelectItem(LoopView.this) + rows);
                    return true;
                }
                return false;
            }
        });
    }

    public final void setArrayList(List<String> list) {
        // The given list is stored as it is. Scroll and selection restart from initialPosition.
        arrayList = list == null ? new ArrayList<String>() : list;
        totalScrollY = 0;
        selectedItem = initialPosition;
        invalidate();
    }

    public final void setListener(LoopListener listener) {
        this.listener = listener;
    }

    public final void setNotLoop() {
        isLoop = false;
    }

    /**
     * Makes position the new origin by clearing the offset.
     */
    public final void setPosition(int position) {
        initialPosition = position;
        totalScrollY = 0;
        selectedItem = position;
        invalidate();
    }

    public final int getSelectedItem() {
        return selectedItem;
    }

    /**
     * Recomputes the selection from the current offset before returning it, unlike
     * getSelectedItem.
     */
    static int getSelectItem(LoopView loopView) {
        loopView.updateSelected();
        return loopView.selectedItem;
    }

    /** 滚动停止：不在整行上时先对齐（3000），对齐后通知选中项 */
    static void onScrollFinished(LoopView loopView) {
        loopView.scrolling = false;
        if (loopView.totalScrollY != loopView.alignedScroll()) {
            loopView.handler.sendEmptyMessage(3000);
        } else if (loopView.listener != null && !loopView.arrayList.isEmpty()) {
            loopView.listener.onItemSelect(loopView.selectedItem);
        }
    }

    /** 对齐到最近的一行 */
    final void smoothScroll() {
        // Snaps to the nearest row: with h=40 and totalScrollY=55, round(1.375)=1 gives 40.
        totalScrollY = alignedScroll();
        updateSelected();
        invalidate();
        handler.sendEmptyMessage(2000);
    }

    private void scrollToIndex(int index) {
        // With looping, any index is accepted, including negative ones.
        if (!isLoop && (index < 0 || index >= arrayList.size())) {
            return;
        }
        // Only one timer runs at a time, so the previous one is cancelled first.
        cancelTimer();
        scrolling = true;
        timer = new Timer();
        timer.schedule(new MyTimerTask(this, index, timer), 0L, 10L);
    }

    private void cancelTimer() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    private float itemHeight() {
        return lineSpacingMultiplier * maxTextHeight;
    }

    private int alignedScroll() {
        return (int) (Math.round(totalScrollY / itemHeight()) * itemHeight());
    }

    private int minScroll() {
        return (int) (-initialPosition * itemHeight());
    }

    private int maxScroll() {
        // With 10 items and initialPosition 2, the limit is 7 rows.
        return (int) ((arrayList.size() - 1 - initialPosition) * itemHeight());
    }

    private int wrap(int index) {
        int size = arrayList.size();
        // Maps any index into range: -1 with size 5 gives 4. Callers check for an empty list
        // first, because a size of 0 would divide by zero.
        return ((index % size) + size) % size;
    }

    private void updateSelected() {
        if (arrayList.isEmpty()) {
            return;
        }
        int index = initialPosition + Math.round(totalScrollY / itemHeight());
        selectedItem = isLoop ? wrap(index) : Math.max(0, Math.min(arrayList.size() - 1, index));
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Asks for exactly seven rows, bounded by the parent's measure spec.
        int height = (int) (itemHeight() * ITEMS_VISIBLE);
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (arrayList.isEmpty()) {
            return;
        }
        updateSelected();
        float h = itemHeight();
        // first is the whole rows scrolled and offset the remainder in [0,h). With
        // totalScrollY=-50 and h=40, first is -2 and offset is 30.
        int first = (int) Math.floor(totalScrollY / h);
        float offset = totalScrollY - first * h;
        int center = ITEMS_VISIBLE / 2;
        // Rows -1 to 7 are nine rows, one more than needed on each side, so rows partly shifted in
        // by the offset are still drawn.
        for (int row = -1; row <= ITEMS_VISIBLE; row++) {
            int index = initialPosition + first + row - center;
            if (isLoop) {
                index = wrap(index);
            } else if (index < 0 || index >= arrayList.size()) {
                continue;
            }
            float top = row * h - offset;
            // A row is highlighted while its midpoint lies in the middle band, from 3h to 4h.
            boolean inCenter = top + h / 2 >= center * h && top + h / 2 < (center + 1) * h;
            // The baseline at top plus (h + text height) / 2 centres text of height maxTextHeight
            // vertically in its row.
            canvas.drawText(arrayList.get(index), getWidth() / 2f, top + (h + maxTextHeight) / 2,
                    inCenter ? paintCenter : paintOuter);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The detector runs first, so onFling on ACTION_UP has already set scrolling before the
        // check below.
        boolean handled = gestureDetector.onTouchEvent(event);
        int action = event.getAction();
        if ((action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) && !scrolling) {
            handler.sendEmptyMessage(2000);
        }
        return handled || super.onTouchEvent(event);
    }
}
