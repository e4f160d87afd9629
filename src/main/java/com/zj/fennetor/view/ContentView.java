/*
 * Builds a labelled form row that runs in one of three modes: display only, tap to pick from a
 * list, or free text input. The mode in mFlag decides which value widget is visible, which hint is
 * shown, whether the required star shows, and which widget setValue and getValue use. init reads
 * the XML attributes and then applies the input type and mode. An options picker and its click
 * handler are only attached when a pick listener is supplied. Listeners registered here report
 * picks and text edits back with this view as the source.
 */
package com.zj.fennetor.view;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.zj.fennetor.R;
import com.zj.fennetor.util.KeyboardUtil;

import java.util.Arrays;

public class ContentView extends LinearLayout {

    /**
     * Required marker. refreshView hides it in display mode, and in the other modes it follows
     * isHideStar.
     */
    private View tv_star;
    private TextView tv_key;
    private TextView tv_value;
    /**
     * Only visible in FLAG_INPUT mode. In the other two modes tv_value is shown instead.
     */
    private EditText et_value;
    /**
     * Stays null until setOptionPickListenerAndPickList receives a non-null listener.
     */
    private OptionsPickerView<String> pvOptions;

    public static final int INPUT_TEXT = 101;
    public static final int INPUT_NUM = 102;
    public static final int INPUT_PHONE = 103;

    /**
     * A null hint makes refreshView fall back to a default hint text chosen per mode.
     */
    private String hint;
    public static final int FLAG_SHOW_ONLY = 0;//只用来显示，不可点击
    public static final int FLAG_CHOOSE = 1;//点击选择
    public static final int FLAG_INPUT = 2;//点击输入
    private int mFlag;
    private int mInputType;
    private OnOptionsPickListener mListener;
    private EditChangeListener mChange;
    private TextWatcher watcher;
    /**
     * Kept so that later refreshView calls, for example from setFlag or setHint, do not show the
     * star again after hideStar.
     */
    private boolean isHideStar;//是否隐藏必填帽子
    private Context mContext;


    public ContentView(Context context) {
        this(context,null);
    }

    public ContentView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ContentView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.mContext = context;
        init(attrs);
    }

    /**
     * The layout must be inflated before the findViewById calls. The styled attributes are read by
     * index: 0 is the mode, 1 is the input type, 2 is the key and 3 is the value. The array is
     * recycled before the values are used.
     */
    private void init(AttributeSet attrs) {
        View.inflate(mContext, R.layout.content_view,this);
        tv_key = findViewById(R.id.tv_key);
        tv_value = findViewById(R.id.tv_value);
        et_value = findViewById(R.id.et_value);
        tv_star = findViewById(R.id.tv_star);
        TypedArray array = mContext.obtainStyledAttributes(attrs, R.styleable.ContentView);
        String key = array.getString(2);
        String value = array.getString(3);
        mFlag = array.getInt(0, FLAG_SHOW_ONLY);
        mInputType = array.getInt(1, INPUT_TEXT);
        array.recycle();
        if(!TextUtils.isEmpty(key)){
            tv_key.setText(key);
        }
        if(!TextUtils.isEmpty(value)){
            tv_value.setText(value);
        }
        // This runs last so that the mode read from XML decides visibility and hints. A row with
        // no mode attribute becomes FLAG_SHOW_ONLY.
        refreshInputType();
        refreshView();
    }


    public void hideStar(){
        isHideStar = true;
        tv_star.setVisibility(GONE);
    }

    public boolean isValueNull(){
        return TextUtils.isEmpty(getValue());
    }

    /**
     * In display mode an empty value is shown as "--". getValue turns that back into "", so
     * setValue("") followed by isValueNull() returns true.
     */
    public void setValue(String value){
        if(mFlag == FLAG_SHOW_ONLY){
            if(TextUtils.isEmpty(value)){
                value = "--";
            }
            tv_value.setText(value);
        }else if(mFlag == FLAG_CHOOSE){
            tv_value.setText(value);
        }else{
            et_value.setText(value);
        }
    }

    /**
     * The argument is a color resource id, not an ARGB value, because it is resolved through
     * getResources().getColor. Both value widgets are recolored so the color survives a mode
     * change.
     */
    public void setTextColor(int color){
        tv_value.setTextColor(getResources().getColor(color));
        et_value.setTextColor(getResources().getColor(color));
    }

    public void setKeyTextColor(int color) {
        tv_key.setTextColor(getResources().getColor(color));
    }

    /**
     * The "--" placeholder is cleared before the mode check, so display and choose modes never
     * return it. Input mode reads the EditText instead and ignores tv_value.
     */
    public String getValue(){
        String result = tv_value.getText().toString();
        if("--".equals(result)){
            result = "";
        }
        if(mFlag == FLAG_SHOW_ONLY){
            return result;
        }else if(mFlag == FLAG_CHOOSE){
            return result;
        }else{
            return et_value.getText().toString();
        }
    }

    /**
     * Only visibility, the arrow, the hints and the star change here. Text already in tv_value or
     * et_value is left as it is.
     */
    public void setFlag(int flag){
        mFlag = flag;
        refreshView();
    }

    public void setInputType(int inputType){
        mInputType = inputType;
        refreshInputType();
    }

    public void setKey(String key){
        tv_key.setText(key);

    }

    /**
     * An unknown input type constant leaves the EditText's current input type unchanged. INPUT_NUM
     * accepts decimals as well as whole numbers.
     */
    private void refreshInputType() {
        if(mInputType == INPUT_NUM){
            et_value.setInputType(InputType.TYPE_CLASS_NUMBER|InputType.TYPE_NUMBER_FLAG_DECIMAL);
        }else if(mInputType == INPUT_TEXT){
            et_value.setInputType(InputType.TYPE_CLASS_TEXT);
        }else if(mInputType == INPUT_PHONE){
            et_value.setInputType(InputType.TYPE_CLASS_PHONE);
        }
    }

    /**
     * A flag outside the three constants matches no branch, so the previous visibility stays.
     */
    private void refreshView(){
        if(mFlag == FLAG_SHOW_ONLY){
            setDrawableBound(false);
            setEditable(false);
            if(hint == null){
                tv_value.setHint("无");
            }else{
                tv_value.setHint(hint);
            }
            tv_star.setVisibility(GONE);
        }else if(mFlag == FLAG_CHOOSE){
            setDrawableBound(true);
            setEditable(false);
            if(hint == null){
                tv_value.setHint("请选择");
            }else{
                tv_value.setHint(hint);
            }
            tv_star.setVisibility(isHideStar?GONE:VISIBLE);
        }else if(mFlag == FLAG_INPUT){
            setDrawableBound(false);
            setEditable(true);
            if(hint == null){
                et_value.setHint("请输入");
            }else{
                et_value.setHint(hint);
            }
            tv_star.setVisibility(isHideStar?GONE:VISIBLE);
        }
    }

    public void setHint(String hint){
        this.hint = hint;
        refreshView();
    }

    /**
     * Only one TextWatcher is ever attached. Later calls just replace mChange, and passing null
     * stops callbacks because afterTextChanged checks mChange each time. Only EditText edits are
     * reported, so display and choose modes never fire this.
     */
    public void setOnEditChange(EditChangeListener listener){
        mChange = listener;
        if(mChange != null && watcher == null){
            watcher = new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable editable) {
                    if(mChange != null){
                        mChange.onChange(ContentView.this, editable.toString());
                    }
                }
            };
            et_value.addTextChangedListener(watcher);
        }
    }

    /**
     * A null listener does nothing. A non-null one switches to choose mode and builds a new
     * picker. The click handler loads pickList into the picker on every tap. The cast in the
     * handler requires the view's context to be an Activity. The picker only reports indices, so
     * the listener has to call setValue itself to show the chosen text.
     */
    public void setOptionPickListenerAndPickList(OnOptionsPickListener listener,
                                                 final String[]pickList){
        mListener = listener;
        if(mListener != null){
            setFlag(FLAG_CHOOSE);
            initOptionPicker();
            setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    pvOptions.setPicker(Arrays.asList(pickList));
                    KeyboardUtil.hideSoftKeyboard((Activity) mContext);
                    // If setFlag moves the row out of choose mode later, taps stop opening the
                    // picker.
                    if(pvOptions != null && mFlag == FLAG_CHOOSE){
                        pvOptions.show();
                    }
                }
            });
        }
    }

    private void initOptionPicker(){
        // The title is taken from the key text when the picker is built, so setKey called
        // afterwards does not change the picker title.
        pvOptions = new OptionsPickerBuilder(mContext, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                if(mListener != null){
                    mListener.onOptionsSelect(options1,options2,options3, ContentView.this);
                }
            }
        }).setTitleText("请选择"+tv_key.getText().toString())//标题
                .setContentTextSize(20)//设置选项文字大小
                .setDividerColor(getResources().getColor(R.color.gray_light))//设置分割线颜色
                .setSelectOptions(0, 1)  //设置默认选中的项目
                .setBgColor(Color.WHITE)
                .setTitleBgColor(getResources().getColor(R.color.gray_light))
                .setTitleColor(Color.BLACK)
                .setCancelColor(getResources().getColor(R.color.red))//取消按钮的文字颜色
                .setSubmitColor(getResources().getColor(R.color.blue))
                .setTextColorCenter(getResources().getColor(R.color.black))//中间显示的文字颜色
                .isRestoreItem(true)//切换选项之后是否复位上次所选项
                .isCenterLabel(false) //是否只显示中间选中项的label文字，false则每项item全部都带有label。
                .setOutSideColor(0)
                .build();


    }


    /**
     * Exactly one of the two value widgets is visible at any time.
     */
    private void setEditable(boolean editable){
        et_value.setVisibility(editable?VISIBLE:GONE);
        tv_value.setVisibility(editable?GONE:VISIBLE);
    }

    private void setDrawableBound(boolean isDrawableRight){
        if(isDrawableRight){
            Drawable rightDrawable = getResources().getDrawable(R.drawable.arrow_right_grey);
            tv_value.setCompoundDrawablesWithIntrinsicBounds(null,null,rightDrawable,null);
        }else{
            tv_value.setCompoundDrawablesWithIntrinsicBounds(null,null,null,null);
        }
    }


    public interface OnOptionsPickListener{
        void onOptionsSelect(int pos1,int pos2,int pos3,View vg);
    }


    public interface EditChangeListener{
        void onChange(View v,String content);
    }
}
