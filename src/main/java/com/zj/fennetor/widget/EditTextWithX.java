/*
 * Labelled field widget that shows a key label followed by either an editable EditText or a
 * read-only TextView, plus a delete icon. XML attributes pick the mode, input type, size, key and
 * hint. initView inflates one of two layouts and then initMode wires up whichever views the mode
 * needs. Setters re-run initMode or initInputType so that a change takes effect after
 * construction. getValue reads from the view that the current mode displays.
 */
package com.zj.fennetor.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zj.fennetor.R;

public class EditTextWithX extends LinearLayout implements TextWatcher{

    /**
     * Display modes. Only MODE_INPUT allows editing, watches text and shows the delete icon.
     */
    public final static int MODE_INPUT = 1 ;
    public final static int MODE_SHOW_ONLY = 2;
    public final static int MODE_SELECT = 3;
    public final static int MODE_SHOW_GRAY = 4;

    public final static int INPUT_TYPE_TEXT = 1 ;
    public final static int INPUT_TYPE_FLOAT = 2 ;
    public final static int INPUT_TYPE_INT = 3;

    /**
     * Any size value other than SIZE_NORMAL selects the large layout.
     */
    private final static int SIZE_NORMAL = 1 ;
    private final static int SIZE_LARGE = 2 ;

    private EditText mEtValue;
    private TextView mTvValue ;
    private TextView mTvKey;
    private ImageView mIvDelete;
    private Context mContext;
    private String mKey ;
    private int mSizeType ;
    private int mMode ;
    private int mInputType;
    private String mHint;
    private DeleteListener mDeleteListener;


    public EditTextWithX(Context context) {
        this(context, null);
    }

    public EditTextWithX(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public EditTextWithX(Context context, @Nullable AttributeSet attrs,  int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.mContext = context ;
        initAttr(attrs);
        initView();
    }

    private void initAttr(AttributeSet attrs){
        // Attributes are read by position in the styleable array, so these indices must match the
        // order that R.styleable.EditTextWithX assigns.
        TypedArray ta = mContext.obtainStyledAttributes(attrs,R.styleable.EditTextWithX);
        mMode = ta.getInt(3, MODE_INPUT);
        mInputType = ta.getInt(1,INPUT_TYPE_TEXT);
        mSizeType = ta.getInt(4,SIZE_NORMAL);
        mKey = ta.getString(2);
        mHint = ta.getString(0);
        // The TypedArray must be recycled after reading, and the values are copied into fields
        // first.
        ta.recycle();
    }

    @SuppressLint("SetTextI18n")
    private void initView(){
        if (mSizeType == SIZE_NORMAL) {
            LayoutInflater.from(mContext).inflate(R.layout.edittext_with_x, this);
        }else {
            LayoutInflater.from(mContext).inflate(R.layout.edittext_with_x_large, this);
        }
        mTvKey = findViewById(R.id.tv_key);
        mEtValue = findViewById(R.id.et_value);
        mIvDelete = findViewById(R.id.iv_delete);
        mTvValue = findViewById(R.id.tv_value);

        // The key text is joined to a full-width colon; setKey does the same when the label
        // changes later.
        mTvKey.setText(mKey + "：");
        initMode();
    }

    private void initMode(){
        // Input mode: the EditText is shown and this object watches its text, so the delete icon
        // appears only while text is present.
        if (mMode == MODE_INPUT){
            mEtValue.setVisibility(View.VISIBLE);
            mTvValue.setVisibility(GONE);
            mEtValue.setHint(mHint);
            mEtValue.addTextChangedListener(this);
            // Tapping delete clears the EditText, which also hides the icon through onTextChanged,
            // and then notifies mDeleteListener if one is set.
            mIvDelete.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    mEtValue.setText("");
                    if (mDeleteListener != null){
                        mDeleteListener.delete();
                    }
                }
            });
            initInputType();
        } else if (mMode == MODE_SELECT){
            mEtValue.setVisibility(GONE);
            mTvValue.setVisibility(VISIBLE);
            mTvValue.setHint(mHint);
            mTvValue.setTextColor(mContext.getResources().getColor(R.color.text_black));
            mTvValue.removeTextChangedListener(this);
            mIvDelete.setVisibility(GONE);
        } else if (mMode == MODE_SHOW_ONLY){
            mTvValue.removeTextChangedListener(this);
            mEtValue.removeTextChangedListener(this);
            mEtValue.setVisibility(GONE);
            mTvValue.setVisibility(VISIBLE);
            mIvDelete.setVisibility(GONE);
            mTvValue.setHint(mHint);
            mTvValue.setTextColor(mContext.getResources().getColor(R.color.text_black));
        } else if (mMode == MODE_SHOW_GRAY){
            mTvValue.removeTextChangedListener(this);
            mEtValue.removeTextChangedListener(this);
            mEtValue.setVisibility(GONE);
            mIvDelete.setVisibility(GONE);
            mTvValue.setVisibility(VISIBLE);
            mTvValue.setHint(mHint);
            mTvKey.setTextColor(mContext.getResources().getColor(R.color.text_gray));
            mTvValue.setTextColor(mContext.getResources().getColor(R.color.text_gray));
        }
    }

    /**
     * Writes only the read-only TextView and shows null as empty. In MODE_INPUT the EditText,
     * which getValue reads, stays unchanged.
     */
    public void setValue(String value){
        if (value == null){
            value = "";
        }
        mTvValue.setText(value);
    }

    public void setKey(String value){
        if (value == null){
            value = "";
        }
        mTvKey.setText(value + "：");
    }

    /**
     * Reads from the view that the current mode displays.
     */
    public String getValue(){
        if (mMode == MODE_INPUT){
            return mEtValue.getText().toString();
        }else {
            return mTvValue.getText().toString();
        }
    }

    /**
     * 输入框空判断
     */
    public boolean checkValueIsNull(){
        return TextUtils.isEmpty(getValue());
    }

    /**
     * @return boolean 为空或为小数点或小于等于0， 返回true
     */
    public boolean checkNumIsRight(){
        // True for "", "." or any number ≤ 0: "0.0" gives true and "3" gives false. Text that is
        // not numeric makes Double.valueOf throw NumberFormatException.
        return TextUtils.isEmpty(getValue()) || ".".equals(getValue().trim()) || Double.valueOf(getValue()) <= 0;
    }

    /**
     * Values other than the three INPUT_TYPE constants are ignored and leave the current type in
     * place.
     */
    public void setInputType(int inputType){
        if (inputType != INPUT_TYPE_FLOAT && inputType != INPUT_TYPE_TEXT && inputType != INPUT_TYPE_INT){
            return;
        }
        mInputType = inputType;
        initInputType();
    }

    /**
     * Affects only the EditText, so it matters only in MODE_INPUT.
     */
    private void initInputType(){
        if (mInputType == INPUT_TYPE_FLOAT){
            mEtValue.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        }else if (mInputType == INPUT_TYPE_INT){
            mEtValue.setInputType(InputType.TYPE_CLASS_NUMBER);
        }else if (mInputType == INPUT_TYPE_TEXT){
            mEtValue.setInputType(InputType.TYPE_CLASS_TEXT);
        }
    }

    /**
     * Unknown modes are ignored. A valid mode re-runs initMode, which switches which view is
     * visible.
     */
    public void setMode(int mode){
        if (mode != MODE_INPUT && mode != MODE_SHOW_ONLY && mode != MODE_SELECT && mode != MODE_SHOW_GRAY){
            return;
        }
        mMode = mode;
        initMode();
    }

    /**
     * Sets the hint on the view that the current mode displays.
     */
    public void setHint(String text){
        if(mMode == MODE_INPUT){
            mEtValue.setHint(text);
        }else {
            mTvValue.setHint(text);
        }
    }

    /**
     * The watcher is attached to the EditText, so it fires only for typed or cleared input, not
     * for setValue.
     */
    public void addTextWatcher(TextWatcher watcher){
        mEtValue.addTextChangedListener(watcher);
    }

    public void setDeleteListener(DeleteListener listener){
        this.mDeleteListener = listener;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    /**
     * Toggles the delete icon: visible while the field has text, gone when it is empty.
     */
    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        if (TextUtils.isEmpty(s.toString())){
            mIvDelete.setVisibility(View.GONE);
        }else {
            mIvDelete.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    public interface DeleteListener{
        void delete();
    }

}
