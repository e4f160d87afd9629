package com.zj.fennetor.modules.companybusiness.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.TextView;

import java.io.File;

/**
 * Document view stand-in: no office reader engine is present here, so a document is shown by its
 * name. PDF files are declined (displayFile returns false) so the caller opens its PDF page list.
 */
public class SuperFileView2 extends FrameLayout {
    private OnGetFilePathListener mOnGetFilePathListener;
    private TextView mNameView;

    public SuperFileView2(Context context) {
        this(context, null);
    }

    public SuperFileView2(Context context, AttributeSet attrs) {
        super(context, attrs);
        mNameView = new TextView(context);
        addView(mNameView);
    }

    public void setOnGetFilePathListener(OnGetFilePathListener listener) {
        this.mOnGetFilePathListener = listener;
    }

    /**
     * Asks the listener for the file to show.
     */
    public void show() {
        if (mOnGetFilePathListener != null) {
            mOnGetFilePathListener.onGetFilePath(this);
        }
    }

    /**
     * @return false when the file is missing or is a PDF, which this view does not render
     */
    public boolean displayFile(File file) {
        if (file == null || !file.exists() || file.getName().toLowerCase().endsWith(".pdf")) {
            return false;
        }
        mNameView.setText(file.getName());
        return true;
    }

    public void onStopDisplay() {
        mNameView.setText("");
    }

    public interface OnGetFilePathListener {
        void onGetFilePath(SuperFileView2 mSuperFileView2);
    }
}
