/*
 * Provides a text field with an arrow at its right edge that opens a list popup of strings, plus a
 * round clear mark drawn left of the arrow while the field has text. setDateSource fills the
 * popup, and its item clicks write the chosen string into the field. A touch listener maps a
 * release on the arrow to opening the popup and a release on the clear band to emptying the text.
 * The arrow flips to up when the popup opens and back to down when it is dismissed.
 */
package com.fennetor.chatlibrary.qiyu.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.AppCompatEditText;
import android.support.v7.widget.ListPopupWindow;
import android.text.InputType;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.PopupWindow;

import com.fennetor.chatlibrary.R;

public class PopupEditText extends AppCompatEditText {
    private Paint circlePaint = new Paint();
    private Paint linePaint = new Paint();
    private Drawable arrowDown;
    private Drawable arrowUp;
    private ListPopupWindow listPopupWindow;
    /**
     * Pixel gap between the clear circle and the arrow; together with the circle diameter it sizes
     * the compound padding, the clear tap band and the circle position.
     */
    private int drawablePadding = 10;
    private int clearCircleRadius = 20;
    /**
     * Arrow width read once at init; onDraw skips the clear mark while it is 0.
     */
    private int drawableWidth;
    private boolean isNeedDrawClear = false;

    public PopupEditText(Context context) {
        this(context, null);
    }

    public PopupEditText(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        initView();
    }

    public PopupEditText(Context context, AttributeSet attributeSet, int defStyle) {
        super(context, attributeSet, defStyle);
        initView();
    }

    private void initView() {
        arrowDown = ContextCompat.getDrawable(getContext(), R.drawable.ic_keyboard_arrow_down);
        arrowUp = ContextCompat.getDrawable(getContext(), R.drawable.ic_keyboard_arrow_up);
        // setCompoundDrawables uses each drawable's bounds as set, so bounds must be given before
        // the arrows are attached.
        arrowDown.setBounds(0, 0, arrowDown.getIntrinsicWidth(), arrowDown.getIntrinsicHeight());
        arrowUp.setBounds(0, 0, arrowUp.getIntrinsicWidth(), arrowUp.getIntrinsicHeight());
        drawableWidth = arrowDown.getIntrinsicWidth();
        listPopupWindow = new ListPopupWindow(getContext());
        listPopupWindow.setAnchorView(this);
        listPopupWindow.setModal(true);
        listPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                setCompoundDrawables(null, null, arrowDown, null);
            }
        });
        circlePaint.setAntiAlias(true);
        circlePaint.setColor(0x33000000);
        linePaint.setAntiAlias(true);
        linePaint.setColor(0xfff3f3f3);
        linePaint.setStrokeWidth(3);
        setCompoundDrawables(null, null, arrowDown, null);
        // leave room between the text and the arrow for the clear button
        setCompoundDrawablePadding(clearCircleRadius * 2 + drawablePadding);
        // Skipped in the layout editor's edit mode; otherwise the touch listener is registered
        // from a posted runnable instead of during construction.
        if (!isInEditMode()) {
            post(new Runnable() {
                @Override
                public void run() {
                    setListener();
                }
            });
        }
    }

    @Override
    protected void onTextChanged(CharSequence text, int start, int before, int count) {
        // Only the flag changes here; onDraw reads it to decide whether to paint the clear mark.
        isNeedDrawClear = text.length() > 0;
    }

    private void onPopupButtonPress() {
        setCompoundDrawables(null, null, arrowUp, null);
        listPopupWindow.show();
    }

    public void setDateSource(String[] list) {
        ArrayAdapter<String> adapter = new ArrayAdapter<>(getContext(),
                android.R.layout.simple_list_item_1, list);
        listPopupWindow.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // list is the array captured by this call, so a later setDateSource call replaces
                // adapter and handler together.
                PopupEditText.this.setText(list[position]);
                // Dismissing fires the dismiss listener, which restores the down arrow; the cursor
                // is then moved to the end of the new text.
                listPopupWindow.dismiss();
                PopupEditText.this.setSelection(getText().length());
            }
        });
        listPopupWindow.setAdapter(adapter);
    }

    private void setListener() {
        setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (MotionEvent.ACTION_UP == event.getAction()) {
                    // Index 2 is the right compound drawable, the arrow; a release over it opens
                    // the popup and returns true, consuming the event.
                    if (event.getX() > (PopupEditText.this.getWidth() - getCompoundDrawables()[2].getBounds().width())) {
                        onPopupButtonPress();
                        requestFocus();
                        return true;
                    } else if (event.getX() > (PopupEditText.this.getWidth() - getCompoundDrawables()[2].getBounds().width()
                            - drawablePadding - clearCircleRadius * 2)) {
                        // This branch covers the band just left of the arrow, drawablePadding plus
                        // the circle diameter wide: with width 600 and a 48 px arrow that is 502 <
                        // x <= 552. The event still returns false, so normal text handling
                        // continues.
                        setText("");
                        isNeedDrawClear = false;
                    }
                }
                return false;
            }
        });
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (isNeedDrawClear && drawableWidth != 0) {
            // With width 600 and a 48 px arrow: 600 - 20 - 10 - 48 = 522, so the circle spans 502
            // to 542, inside the band the touch listener clears on.
            int centerX = getWidth() - clearCircleRadius - drawablePadding - drawableWidth;
            // single-line input scrolls horizontally, so follow the scroll offset
            if ((getInputType() & InputType.TYPE_TEXT_FLAG_MULTI_LINE) == 0) {
                centerX = centerX + getScrollX();
            }
            int centerY = getHeight() / 2;
            canvas.drawCircle(centerX, centerY, clearCircleRadius, circlePaint);
            // clearCircleRadius / 2 is integer division (10), so the two diagonals form a 20 px
            // cross centred in the circle.
            canvas.drawLine(centerX - clearCircleRadius / 2, centerY - clearCircleRadius / 2,
                    centerX + clearCircleRadius / 2, centerY + clearCircleRadius / 2, linePaint);
            canvas.drawLine(centerX - clearCircleRadius / 2, centerY + clearCircleRadius / 2,
                    centerX + clearCircleRadius / 2, centerY - clearCircleRadius / 2, linePaint);
        }
        // The clear mark is painted before the text, so the text draws over it.
        super.onDraw(canvas);
    }
}
