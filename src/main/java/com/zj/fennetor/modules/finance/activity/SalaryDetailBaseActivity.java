/*
 * Backs a screen that shows or collects a salary-related payment record: month, payment method,
 * type, amount, description, attachment photos and an optional certificate section. Subclasses
 * steer it through hook methods (editability, certificate visibility, bottom button text,
 * top-right action), and initView reads those hooks once to either wire up pickers or lock the
 * fields. In editable mode the payment method must be chosen before the type, because the type
 * list and the meaning of each picked index depend on the shared payment field. Choices end up in
 * payment, applyType, year and month for subclasses to read, and uploadFile sends attachment paths
 * through an upload task and hands the results to commit.
 */
package com.zj.fennetor.modules.finance.activity;

import android.Manifest;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Build;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.CustomListener;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.bigkoo.pickerview.view.TimePickerView;
import com.zj.fennetor.BaseActivity;
import com.zj.fennetor.R;
import com.zj.fennetor.bean.ne.resource.Resource;
import com.zj.fennetor.modules.companybusiness.activity.CreatFolderDialog;
import com.zj.fennetor.task.UploadResourceQiNiuTask;
import com.zj.fennetor.util.KeyboardUtil;
import com.zj.fennetor.util.T;
import com.zj.fennetor.cyrarex.AppPatternLayoutInfo;
import com.zj.fennetor.view.SimpleAnnex;

import de.greenrobot.event.EventBus;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public abstract class SalaryDetailBaseActivity extends BaseActivity {


    private static final int REQUEST_READ_PHONE_STATE = 1001;
    /**
     * Request code passed to the camera permission request in selectPhoto.
     */
    protected static final int OPEN_CANMER = 3;
    LinearLayout ll_root;
    TextView tv_button;
    TextView tv_month;
    TextView tv_type;
    TextView tv_content;
    TextView tv_price;
    View ll_certificate;
    SimpleAnnex annex_certificate;
    SimpleAnnex annex_attachment;
    View tv_certificate_star;
    View tv_attachment_star;
    View tv_month_star;
    View tv_type_star;
    View tv_price_star;
    View tv_content_star;
    View tv_payment_star;
    /**
     * Tappable containers for the month, type and payment rows; listeners are attached to them
     * only in editable mode.
     */
    FrameLayout fl_month;
    FrameLayout fl_type;
    TextView tv_payment;

    FrameLayout fl_payment;

    /**
     * Called when the view built by createRightNavigation is tapped; the label comes from
     * getRightTopText.
     */
    protected abstract void rightTopClick();

    protected abstract String getRightTopText();

    /**
     * Read once in initView. The default false makes the screen read-only: no pickers are built
     * and the required-field markers are hidden.
     */
    protected boolean isContentEditable() {
        return false;
    }

    /**
     * When false the whole certificate block is hidden and isCertificateEditable is never
     * consulted.
     */
    protected boolean isShowCertificate() {return true; }

    protected boolean isCertificateEditable() {
        return true;
    }

    /**
     * One options picker is shared by the type and payment rows; clickIndex records which row
     * opened it so the selection callback knows which field to update.
     */
    OptionsPickerView<String> pvOptions;
    List<String> pickerList;
    private int clickIndex;
    private TimePickerView pvCustomTime;
    /**
     * Set by the time picker callback. month is stored 1-based, so picking March gives
     * Calendar.MONTH 2 plus 1, which is 3.
     */
    int year;
    int month;
    /**
     * Type code set by the options picker: 1 salary, 2 social insurance and housing fund, 3 other,
     * and reset to 0 when cash is chosen.
     */
    int applyType;
    /**
     * -1 means no payment method chosen yet, which blocks the type picker; 0 is transfer and 1 is
     * cash.
     */
    int payment=-1;

    /**
     * Uploads every path held by the given annex view. commit runs only when the task reports a
     * non-null, non-empty list, so an empty or failed upload does nothing further here.
     */
    protected void uploadFile(SimpleAnnex photo) {
        UploadResourceQiNiuTask uploadResourceQiNiuTask = new UploadResourceQiNiuTask(this);
        uploadResourceQiNiuTask.setOnUploadListener(new UploadResourceQiNiuTask.OnUploadListener() {
            @Override
            public void uploadFinish(List<Resource> resourceList) {
                if (resourceList != null && resourceList.size() > 0) {
                    commit(resourceList);
                }
            }
        });
        uploadResourceQiNiuTask.doExecute(photo.getAnnexPaths());
    }

    @Override
    protected AppPatternLayoutInfo getAppPatternLayoutInfo() {
        return new AppPatternLayoutInfo() {
            @Override
            public View createRightNavigation(FrameLayout mParent) {
                TextView textView = (TextView) View.inflate(getActivity(), R.layout.textview_right_top, null);
                textView.setText(getRightTopText());
                textView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        rightTopClick();
                    }
                });
                return textView;
            }

        };
    }

    /**
     * Hook that receives the uploaded resources from uploadFile; the base version does nothing.
     */
    protected void commit(List<Resource> resourceList) {

    }

    @Override
    protected void doInDestroy() {
        super.doInDestroy();
        // Unregisters this activity from the default EventBus when the base class's destroy step
        // runs.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public boolean isDynTitle() {
        return true;
    }


    protected void buttonClick() {

    }

    /**
     * Views must be bound before the editability branch below, because both branches touch them
     * and the click listeners capture these fields.
     */
    @Override
    protected void initView() {
        ll_root = (LinearLayout) findViewById(R.id.ll_root);
        tv_button = (TextView) findViewById(R.id.tv_button);
        tv_month = (TextView) findViewById(R.id.tv_month);
        tv_type = (TextView) findViewById(R.id.tv_type);
        tv_content = (TextView) findViewById(R.id.tv_content);
        tv_price = (TextView) findViewById(R.id.tv_price);
        ll_certificate = findViewById(R.id.ll_certificate);
        annex_certificate = (SimpleAnnex) findViewById(R.id.annex_certificate);
        annex_attachment = (SimpleAnnex) findViewById(R.id.annex_attachment);
        tv_certificate_star = findViewById(R.id.tv_certificate_star);
        tv_attachment_star = findViewById(R.id.tv_attachment_star);
        tv_month_star = findViewById(R.id.tv_month_star);
        tv_type_star = findViewById(R.id.tv_type_star);
        tv_price_star = findViewById(R.id.tv_price_star);
        tv_content_star = findViewById(R.id.tv_content_star);
        tv_payment_star = findViewById(R.id.tv_payment_star);
        fl_month = (FrameLayout) findViewById(R.id.fl_month);
        fl_type = (FrameLayout) findViewById(R.id.fl_type);
        tv_payment = (TextView) findViewById(R.id.tv_payment);
        fl_payment = (FrameLayout) findViewById(R.id.fl_payment);

        if (isContentEditable()) {
            // The pickers are built before any row listener is attached, so pvOptions and
            // pvCustomTime already exist when a row is tapped.
            initOptionPicker();
            initCustomTimePicker();
            fl_type.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if(payment==-1){
                        T.showShort("请先选择付款方式");
                        return;
                    }
                    // Transfer offers three types and cash only two, so the same picked index
                    // means different types in the two cases; the selection callback resolves this
                    // through payment.
                    String[] month = payment==0?new String[]{"薪资", "社保公积金","其他"}:new String[]{"薪资", "其他"};
                    setClickIndex(1);
                    pickerList = Arrays.asList(month);
                    pvOptions.setPicker(pickerList);
                    KeyboardUtil.hideSoftKeyboard(getActivity());
                    if (pvOptions != null) {
                        pvOptions.show();
                    }
                }
            });
            fl_payment.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    setClickIndex(0);
                    String[] month = new String[]{"转账", "现金"};
                    pickerList = Arrays.asList(month);
                    pvOptions.setPicker(pickerList);
                    KeyboardUtil.hideSoftKeyboard(getActivity());
                    if (pvOptions != null) {
                        pvOptions.show();
                    }
                }
            });
            fl_month.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (pvCustomTime != null) {
                        pvCustomTime.show();
                    }
                }
            });

            // Only the editable path connects the attachment view to the photo helper; the
            // read-only path instead turns off its add action.
            annex_attachment.bindGetPhotosHelper(getPhotosHelper());
        } else {
            setEditableFalse(tv_price);
            setEditableFalse(tv_content);
            annex_attachment.needAddWithAnnexListener(false);
            // Clearing the compound drawables on the three picker rows and hiding every star marks
            // them as display-only.
            tv_payment.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
            tv_type.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
            tv_month.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
            tv_type_star.setVisibility(View.GONE);
            tv_month_star.setVisibility(View.GONE);
            tv_content_star.setVisibility(View.GONE);
            tv_price_star.setVisibility(View.GONE);
            tv_attachment_star.setVisibility(View.GONE);
            tv_payment_star.setVisibility(View.GONE);
        }

        // The bottom button appears only when a subclass returns non-empty text; the default empty
        // string keeps it hidden.
        if (!TextUtils.isEmpty(getBtnText())) {
            tv_button.setVisibility(View.VISIBLE);
            tv_button.setText(getBtnText());

        } else {
            tv_button.setVisibility(View.GONE);
        }


        // Three outcomes: section hidden; shown but locked with its star hidden; or shown and
        // wired to the photo helper for adding images.
        if (isShowCertificate()) {
            ll_certificate.setVisibility(View.VISIBLE);
            if (!isCertificateEditable()) {
                annex_certificate.needAddWithAnnexListener(false);
                tv_certificate_star.setVisibility(View.GONE);
            } else {
                annex_certificate.bindGetPhotosHelper(getPhotosHelper());
            }
        } else {
            ll_certificate.setVisibility(View.GONE);
        }
    }


    /**
     * On Android 6.0 and later, the picture dialog opens only if the camera permission is already
     * granted; otherwise permission is requested and the dialog is not shown in this call. Older
     * versions open the dialog directly.
     */
    private void selectPhoto() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            int cameraPermission = ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA);
            if (cameraPermission != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(
                        this, new String[]{Manifest.permission.CAMERA}, OPEN_CANMER);
            } else {
                getPhotosHelper().showSelectPicDialog();
            }

        } else {
            getPhotosHelper().showSelectPicDialog();
        }
    }


    @Override
    public void onClick(View v) {
        // Only the bottom button is handled here; clicks from any other view fall through and are
        // ignored.
        switch (v.getId()) {
            case R.id.tv_button:
                buttonClick();
                break;
            default:
                break;
        }
    }

    /**
     * Walks the view tree depth-first and toggles every TextView whose text is exactly "*",
     * recursing into nested ViewGroups at any depth. Other views are left untouched.
     */
    private void showStar(ViewGroup viewGroup, boolean show) {
        for (int j = 0; j < viewGroup.getChildCount(); j++) {
            View childView = viewGroup.getChildAt(j);
            if (childView instanceof TextView) {
                TextView textView = (TextView) childView;
                if ("*".equals(textView.getText().toString())) {
                    childView.setVisibility(show ? View.VISIBLE : View.GONE);
                }
            } else if (childView instanceof ViewGroup) {
                showStar((ViewGroup) childView, show);
            }
        }
    }

    /**
     * Clearing both focus flags stops the field from gaining focus or raising the keyboard on
     * touch, while its text stays visible.
     */
    private void setEditableFalse(TextView textView) {
        textView.setFocusable(false);
        textView.setFocusableInTouchMode(false);
    }

    protected String getBtnText() {
        return "";
    }

    @Override
    public Integer getLayoutResId() {
        return R.layout.activity_salary_detail_base;
    }


    protected void setClickIndex(int index) {
        clickIndex = index;
    }

    /**
     * Shared selection callback. clickIndex 1 means the type row opened the picker and 0 means the
     * payment row did.
     */
    private void initOptionPicker() {//条件选择器初始化
        pvOptions = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                if (clickIndex == 1) {
                    switch (options1) {
                        case 0:
                            applyType = 1;
                            tv_type.setText("薪资");
                            break;
                        case 1:
                            // Index 1 depends on the list that was shown. Under cash the list is
                            // salary/other, so 1 is other (applyType 3); under transfer it is
                            // salary/social insurance/other, so 1 is social insurance (applyType
                            // 2).
                            if(payment==1) {
                                applyType = 3;
                                tv_type.setText("其他");
                            }else{
                                applyType = 2;
                                tv_type.setText("社保公积金");
                            }
                            break;
                        case 2:
                            applyType = 3;
                            tv_type.setText("其他");
                            break;
                    }
                    // The check reads the label rather than the index, so both routes to other
                    // (index 1 under cash, index 2 under transfer) open the dialog.
                    if("其他".equals(tv_type.getText().toString())){
                        CreatFolderDialog.launchMe(getActivity(), null, null, "9");
                    }
                } else {
                    // Payment row: index 0 is transfer and 1 is cash, matching the two-item list
                    // set in the payment click listener.
                    switch (options1) {
                        case 0:
                            payment = 0;
                            tv_payment.setText("转账");
                            break;
                        case 1:
                            payment = 1;
                            tv_payment.setText("现金");
                            // Choosing cash clears the type label and applyType because the cash
                            // list has no social insurance entry, so the user must pick the type
                            // again. Choosing transfer keeps the current type.
                            tv_type.setText("");
                            applyType=0;
                            break;

                    }



                }
            }
        })
                .setTitleText("请选择")
                .setContentTextSize(20)//设置滚轮文字大小
                .setDividerColor(getResources().getColor(R.color.orange_tabs))//设置分割线的颜色
                .setSelectOptions(0, 1)//默认选中项
                .setBgColor(Color.WHITE)
                .setTitleBgColor(getResources().getColor(R.color.text_gray))
                .setTitleColor(Color.BLACK)
                .setCancelColor(getResources().getColor(R.color.orange_tabs))
                .setSubmitColor(getResources().getColor(R.color.orange_tabs))
                .setTextColorCenter(getResources().getColor(R.color.orange_tabs))
                .isRestoreItem(true)//切换时是否还原，设置默认选中第一项。
                .isCenterLabel(false) //是否只显示中间选中项的label文字，false则每项item全部都带有label。
                .setOutSideColor(0x00000000) //设置外部遮罩颜色
                .build();

    }

    /**
     * Builds a month picker that starts at today and spans four years before and after today's
     * date, showing only the year and month columns.
     */
    private void initCustomTimePicker() {
        Calendar selectedDate = Calendar.getInstance();
        Calendar calendar = Calendar.getInstance();
        calendar.set(year, month, 1);
        Calendar startDate = Calendar.getInstance();
        startDate.set(selectedDate.get(Calendar.YEAR) - 4, selectedDate.get(Calendar.MONTH), selectedDate.get(Calendar.DATE));
        Calendar endDate = Calendar.getInstance();
        endDate.set(selectedDate.get(Calendar.YEAR) + 4, selectedDate.get(Calendar.MONTH), selectedDate.get(Calendar.DATE));
        pvCustomTime = new TimePickerBuilder(getActivity(), new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                // The displayed text uses the year-month pattern, while the year and month fields
                // keep numeric values for later use.
                SimpleDateFormat format = new SimpleDateFormat("yyyy年MM月");
                String monthText = format.format(date);
                tv_month.setText(monthText);
                Calendar cal = Calendar.getInstance();
                cal.setTime(date);
                year = cal.get(Calendar.YEAR);
                month = cal.get(Calendar.MONTH) + 1;
            }
        })
                .setDate(selectedDate)
                .setRangDate(startDate, endDate)
                .setLayoutRes(R.layout.pickerview_custom_time, new CustomListener() {

                    @Override
                    public void customLayout(View v) {
                        // The custom layout supplies its own confirm and cancel views. Confirm
                        // calls returnData, which fires onTimeSelect with the wheel's date before
                        // dismissing; cancel only dismisses, so the fields keep their earlier
                        // values.
                        final TextView tvSubmit = (TextView) v.findViewById(R.id.tv_finish);
                        TextView ivCancel = (TextView) v.findViewById(R.id.iv_cancel);

                        tvSubmit.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                pvCustomTime.returnData();
                                pvCustomTime.dismiss();
                            }
                        });

                        ivCancel.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                pvCustomTime.dismiss();
                            }
                        });
                    }
                })
                .setContentTextSize(18)
                .setType(new boolean[]{true, true, false, false, false, false})
                .setLabel("年", "月", "日", "时", "分", "秒")
                .setLineSpacingMultiplier(1.2f)
                .setTextXOffset(0, 0, 0, 40, 0, -40)
                .isCenterLabel(false)

                .setDividerColor(0xFF24AD9D)
                .build();
    }
}
