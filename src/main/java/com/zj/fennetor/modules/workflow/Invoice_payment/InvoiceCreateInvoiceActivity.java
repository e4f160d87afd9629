/*
 * Screen for entering one invoice (type, category, name, tax and pre-tax amounts, rate, date,
 * optional code, number and remark, plus exactly one photo) and handing it back through EventBus.
 * Tapping save calls uploadImg, which uploads the selected photo. The upload callback prepends the
 * resulting Resource to resList and then calls commit. commit validates the form, fills a
 * MaterialContractOrderInvoice and a DocBusinessContractInvoice with the same values, posts them
 * in one EventManager of type TYPE_SAVE_CREATE_INVOICE and closes the screen. One shared options
 * picker serves three fields, and clickIndex records which field a selection belongs to.
 */
package com.zj.fennetor.modules.workflow.Invoice_payment;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Build;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.PicSelectView;
import android.widget.SimplePhotoClickListener;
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
import com.zj.fennetor.bean.ne.materiel.DocBusinessContractInvoice;
import com.zj.fennetor.bean.ne.materiel.MaterialContractOrderInvoice;
import com.zj.fennetor.bean.ne.materiel.WorkFlowType;
import com.zj.fennetor.bean.ne.resource.Pic;
import com.zj.fennetor.bean.ne.resource.Resource;
import com.zj.fennetor.modules.main.PhotoActivity;
import com.zj.fennetor.task.UploadPicQiNiuTask;
import com.zj.fennetor.util.EventManager;
import com.zj.fennetor.util.KeyboardUtil;
import com.zj.fennetor.util.T;
import com.zj.fennetor.util.qiniu.NumUtil;
import com.zj.fennetor.cyrarex.AppPatternLayoutInfo;
import com.zj.fennetor.view.CommomDialog;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

/**
 * 开发票
 */

public class InvoiceCreateInvoiceActivity extends BaseActivity {
    /**
     * Limits the photo grid to one picture, which matches the one-photo checks in onClick and
     * commit.
     */
    protected static final int MAX_PIC_COUNT = 1;// 同时可拍摄张数
    /**
     * Request code passed with the camera permission request, both from selectPhoto and from the
     * grid's add button.
     */
    protected static final int OPEN_CANMER = 3;//打开照相机
    private PicSelectView pic_annex;
    /**
     * Number of photo paths the grid held when initPicView ran; the long-click delete uses it to
     * decide whether a removed position also has an entry in resList.
     */
    private int pic_annexSize;
    private int mMonth;
    private int mYear;
    /**
     * Workflow type read from the "type" extra set by launchMe; value 6 selects the income-style
     * wording and category list.
     */
    private WorkFlowType type;
    private TextView invoice_type;//发票类型
    private TextView invoice_mold;//发票种类
    private EditText invoice_name;//发票名称
    private TextView invoice_amount;//发票总额
    private TextView tax_amount_hint;//类型不为6时显示进项税额
    private TextView tax_rate;//发票税率
    private TextView tax_amount;//税额
    private TextView temp_amount;//不含税额
    private TextView invoice_date;//发票日期
    private EditText invoice_num;//发票代码
    private EditText invoice_id;//发票号码
    private EditText invoice_address;//发票备注
    /**
     * Resources for uploaded photos; uploadFinish inserts each one at index 0, and commit reads
     * index 0 as the invoice picture.
     */
    private List<Resource> resList = new ArrayList<>();
    private Resource pic_resource;
    /**
     * Which field the shared options picker is filling: -1 none yet, 0 invoice type, 1 tax rate, 2
     * category.
     */
    private int clickIndex = -1;// 记录点击的页面元素
    private TimePickerView pvCustomTime;
    /**
     * Labels currently loaded into pvOptions; onOptionsSelect reads the chosen label back from
     * this same list, so it must be replaced before setPicker.
     */
    private List<String> pickerList = new ArrayList<>();
    private OptionsPickerView<String> pvOptions;
    /**
     * Index chosen in the invoice-type picker (0 or 1), stored as-is on both beans.
     */
    private int invoiceType;
    private MaterialContractOrderInvoice invoice;
    private DocBusinessContractInvoice businessInvoice;
    private Date parse;
    /**
     * Fractional rate such as 0.13, set only by the rate picker; commit requires the rate text, so
     * it is set whenever commit gets past validation.
     */
    private double taxRate = 0;

    @Override
    public Integer getNameResId() {
        return R.string.title_invoice_create;
    }

    @Override
    public Integer getLayoutResId() {
        return R.layout.activity_create_invoice;
    }

    @Override
    protected AppPatternLayoutInfo getAppPatternLayoutInfo() {
        return new AppPatternLayoutInfo();
    }

    @Override
    protected void initView() {
        // The intent is expected to carry the "type" extra from launchMe; without it type stays
        // null.
        Intent intent = getIntent();
        if (intent != null) {
            type = (WorkFlowType) intent.getSerializableExtra("type");
        }
        // The pickers' listeners read the view fields only when a selection is made, so building
        // them before the findViewById calls below is fine.
        initOptionPicker();
        initCustomTimePicker();
        invoice_type = (TextView) findViewById(R.id.invoice_type);
        invoice_mold = (TextView) findViewById(R.id.invoice_mold);
        invoice_name = (EditText) findViewById(R.id.invoice_name);
        invoice_amount = (TextView) findViewById(R.id.invoice_amount);
        tax_amount_hint = (TextView) findViewById(R.id.tax_amount_hint);
        tax_rate = (TextView) findViewById(R.id.tax_rate);
        tax_amount = (TextView) findViewById(R.id.tax_amount);
        temp_amount = (TextView) findViewById(R.id.temp_amount);
        invoice_date = (TextView) findViewById(R.id.invoice_date);
        invoice_num = (EditText) findViewById(R.id.invoice_num);
        invoice_id = (EditText) findViewById(R.id.invoice_id);
        invoice_address = (EditText) findViewById(R.id.invoice_address);
        pic_annex = (PicSelectView) findViewById(R.id.pic_annex);
        // Dereferences type without a null check, so this screen depends on the extra being
        // present.
        if (type.getValue() != 6) {
            tax_amount_hint.setText("进项税额");
        }

        // Keeps the total equal to tax plus pre-tax amount; the rate is not used here, so the
        // total does not depend on the chosen rate.
        TextWatcher textWatcher = new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Recomputes only when both fields are non-empty. Example: tax "13" and pre-tax
                // "100" give 113, which is then formatted by NumUtil.formatNum. Text that does not
                // parse, such as a lone ".", is ignored.
                if (!TextUtils.isEmpty(tax_amount.getText().toString()) && !TextUtils.isEmpty(temp_amount.getText().toString())) {
                    try {
                        double tax = Double.parseDouble(tax_amount.getText().toString());
                        double preTaxAmount = Double.parseDouble(temp_amount.getText().toString());
                        invoice_amount.setText(NumUtil.formatNum(tax + preTaxAmount));
                    } catch (NumberFormatException e) {
                        // 输入尚不完整（如只有小数点）时不计算
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Same recomputation as onTextChanged, so the total is set on both callbacks for
                // each edit.
                if (!TextUtils.isEmpty(tax_amount.getText().toString()) && !TextUtils.isEmpty(temp_amount.getText().toString())) {
                    try {
                        double tax = Double.parseDouble(tax_amount.getText().toString());
                        double preTaxAmount = Double.parseDouble(temp_amount.getText().toString());
                        invoice_amount.setText(NumUtil.formatNum(tax + preTaxAmount));
                    } catch (NumberFormatException e) {
                        // 输入尚不完整（如只有小数点）时不计算
                    }
                }
            }
        };
        // One watcher on both inputs, so editing either one refreshes invoice_amount.
        tax_amount.addTextChangedListener(textWatcher);
        temp_amount.addTextChangedListener(textWatcher);
        // Must run after pic_annex is looked up, because it configures that view and records its
        // initial photo count.
        initPicView();
    }

    @Override
    public void onClick(View v) {
        // Click handler for the save button and the rows that open pickers or the photo chooser.
        switch (v.getId()) {
            case R.id.invoice_save:
                // Save does not validate first: the photo upload runs, and commit validates
                // afterwards.
                uploadImg();
                break;
            case R.id.rl_invoice_type:
                clickIndex = 0;
                // Picker index 0 or 1 becomes invoiceType directly.
                pickerList = Arrays.asList("增值税专用发票", "增值税普通发票");
                pvOptions.setPicker(pickerList);
                KeyboardUtil.hideSoftKeyboard(getActivity());
                if (pvOptions != null)
                    pvOptions.show();
                break;

            case R.id.rl_tax_rate:
                clickIndex = 1;
                // Order matters: onOptionsSelect maps index 0..3 to 0.03, 0.06, 0.09 and 0.13.
                pickerList = Arrays.asList("3%", "6%", "9%", "13%");
                pvOptions.setPicker(pickerList);
                KeyboardUtil.hideSoftKeyboard(getActivity());
                if (pvOptions != null)
                    pvOptions.show();
                break;

            case R.id.rl_invoice_mold:
                clickIndex = 2;
                // Type 6 offers a single category, and other types offer three. In both cases the
                // stored tag is index+1, so "原材料" is 2 and "工程结算收入" is 1.
                if (type != null && type.getValue() == 6) {
                    pickerList = Arrays.asList("工程结算收入");
                } else {
                    pickerList = Arrays.asList("人工费", "原材料", "其他直接费用");
                }
                pvOptions.setPicker(pickerList);
                KeyboardUtil.hideSoftKeyboard(getActivity());
                if (pvOptions != null)
                    pvOptions.show();
                break;

            case R.id.rl_invoice_date:
                KeyboardUtil.hideSoftKeyboard(getActivity());
                if (pvCustomTime != null)
                    pvCustomTime.show();
                break;

            case R.id.rl_invoice_pic:
                List<String> photoPaths = pic_annex.getPhotoPaths();
                // A single photo is allowed, so the chooser is blocked once one path exists.
                if (null != photoPaths && photoPaths.size() >= 1) {
                    T.showShort("最多上传1张图片");
                    return;
                }
                selectPhoto();
                break;
        }
    }

    /**
     * Validates the form and, on success, publishes both invoice beans and finishes; reached only
     * from uploadImg or its upload callback.
     */
    private void commit() {
        // Rejects the form when any required field is empty, when the code is non-empty but not 10
        // or 12 characters, when the number is non-empty but not exactly 8 characters, or when no
        // photo is selected.
        if (TextUtils.isEmpty(invoice_type.getText().toString()) || TextUtils.isEmpty(invoice_mold.getText().toString()) ||
                TextUtils.isEmpty(invoice_name.getText().toString()) || TextUtils.isEmpty(invoice_amount.getText().toString()) ||
                TextUtils.isEmpty(tax_amount.getText().toString()) || TextUtils.isEmpty(temp_amount.getText().toString()) ||
                TextUtils.isEmpty(tax_rate.getText().toString()) || TextUtils.isEmpty(invoice_date.getText().toString()) ||
                (invoice_num.getText().toString().length() != 0 && (invoice_num.getText().toString().length() != 10 &&
                        invoice_num.getText().toString().length() != 12)) || (invoice_id.getText().toString().length() != 0 &&
                invoice_id.getText().toString().length() != 8) || pic_annex.getPhotoPaths() == null || pic_annex.getPhotoPaths().size() <= 0) {
            T.showShort("请检查输入");
            return;
        } else {
            invoice = new MaterialContractOrderInvoice();
            businessInvoice = new DocBusinessContractInvoice();
            // The order bean always gets type 0; the business bean has no setType call here.
            invoice.setType(0);
            invoice.setInvoiceType(invoiceType);
            invoice.setName(invoice_name.getText().toString());
            // Any "元" is removed before parsing; text that still fails to parse throws
            // NumberFormatException.
            invoice.setTotalTaxPrice(Double.valueOf(invoice_amount.getText().toString().replace("元", "")));
            invoice.setTaxRate(taxRate);
            if (!TextUtils.isEmpty(invoice_num.getText().toString()))
                invoice.setCode(invoice_num.getText().toString());
            if (!TextUtils.isEmpty(invoice_id.getText().toString()))
                invoice.setNumber(invoice_id.getText().toString());
            if (!TextUtils.isEmpty(invoice_address.getText().toString()))
                invoice.setAddress(invoice_address.getText().toString());
            // Reverses the "yyyy-MM-dd" format written by the date picker.
            try {
                parse = new SimpleDateFormat("yyyy-MM-dd").parse(invoice_date.getText().toString());
            } catch (ParseException e) {
                e.printStackTrace();
            }
            // An unparseable date leaves parse null and stores 0 as the document time. parse is a
            // field, so a value from an earlier commit would be reused.
            long l = parse == null ? 0 : parse.getTime();
            invoice.setDocTime(l);
            // Assumes uploadFinish has already prepended at least one resource; the most recently
            // added resource is index 0.
            Resource r = resList.get(0);
            invoice.setInvoicePic(r);
            // The category tag was set by the picker as index+1; validation ensures the category
            // text, and with it the tag, is present.
            invoice.setCategory((Integer) invoice_mold.getTag());
            businessInvoice.setInvoiceType(0);
            businessInvoice.setInvoiceType(invoiceType);
            businessInvoice.setName(invoice_name.getText().toString());
            businessInvoice.setTotalTaxPrice(Double.valueOf(invoice_amount.getText().toString().replace("元", "")));
            businessInvoice.setTaxRate(taxRate);
            businessInvoice.setCategory((Integer) invoice_mold.getTag());
            if (!TextUtils.isEmpty(invoice_num.getText().toString()))
                businessInvoice.setCode(invoice_num.getText().toString());
            if (!TextUtils.isEmpty(invoice_id.getText().toString()))
                businessInvoice.setNumber(invoice_id.getText().toString());
            if (!TextUtils.isEmpty(invoice_address.getText().toString()))
                businessInvoice.setAddress(invoice_address.getText().toString());
            businessInvoice.setDocTime(l);
            // Cuts resList down to the first resource, so the business bean's attachment list
            // holds exactly one picture.
            resList.clear();
            resList.add(r);
            businessInvoice.setPicAttachmentList(resList);
            businessInvoice.setCategory((Integer) invoice_mold.getTag());
            // Both beans travel in one event; a subscriber for TYPE_SAVE_CREATE_INVOICE receives
            // them.
            EventManager manager = new EventManager();
            manager.setType(EventManager.TYPE_SAVE_CREATE_INVOICE);
            manager.setInvoice(invoice);
            manager.setBusinessInvoice(businessInvoice);
            EventBus.getDefault().post(manager);
            // Closes the screen right after posting, without waiting for any reply.
            finish();
        }
    }

    /**
     * On Android 6.0 and later, shows the photo dialog only when the camera permission is already
     * granted; otherwise it only issues the request with OPEN_CANMER.
     */
    private void selectPhoto() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            //不是表示没有
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) !=
                    PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, OPEN_CANMER);
            } else {
                getPhotosHelper().showSelectPicDialog();
            }
        } else {
            getPhotosHelper().showSelectPicDialog();
        }
    }


    @Override
    public void getPhoto(String img_filePath) {
        File file = new File(img_filePath);
        // Ignores missing files and files of 0 or 1 bytes. Files over 200*1024*1024 = 209,715,200
        // bytes are rejected with a toast.
        if (file.exists() && file.length() > 1) {
            // 文件大小需限制
            if (file.length() > 200 * 1024 * 1024) {
                T.showShort("该文件过大，无法使用");
                return;
            }
            // Adds the local path to the grid; resList is filled only later, during upload.
            pic_annex.addPhotoPath(img_filePath);
        }
    }

    /**
     * Uploads every selected path and then commits from the callback; with no photos it goes
     * straight to commit, which then fails validation and shows the toast.
     */
    private void uploadImg() {
        // 上传图片
        UploadPicQiNiuTask uploadPicQiNiuTask = new UploadPicQiNiuTask(this);
        uploadPicQiNiuTask.setOnUploadListener(new UploadPicQiNiuTask.OnUploadListener() {
            @Override
            public void uploadFinish(List<Pic> picList) {
                // Each returned Pic becomes a Resource holding both its remote and local URL,
                // inserted at the front of resList.
                if (picList != null && picList.size() > 0) {
                    for (Pic uploadPic : picList) {
                        Resource resource = new Resource();
                        resource.setQiniuUrl(uploadPic.getQiniuUrl());
                        resource.setUrl(uploadPic.getNativeUrl());
                        resList.add(0, resource);
                    }
                    commit();
                } else {
                    // An empty or null upload result still commits if resList already holds
                    // resources; otherwise nothing happens and no message is shown.
                    if (resList != null && resList.size() > 0) {
                        commit();
                    }
                }
            }
        });
        List<String> pathList = new ArrayList<>();
        // pathList is not used; the grid's own list is what gets uploaded.
        if (pic_annex.getPhotoPaths() != null && pic_annex.getPhotoPaths().size() != 0) {
            List<String> photoPaths = pic_annex.getPhotoPaths();
            uploadPicQiNiuTask.doExecute(photoPaths);
        } else {
            commit();
        }
    }

    /**
     * Sets up the photo grid: 5 columns, 10-pixel spacing, an add tile and at most MAX_PIC_COUNT
     * pictures, plus handlers for add, view and delete.
     */
    private void initPicView() {
        pic_annex.setHorizontalSpacing(10);
        pic_annex.setVerticalSpacing(10);
        pic_annex.setMaxPicCount(MAX_PIC_COUNT);
        pic_annex.setNumColumns(5);
        pic_annex.needAdd(true);
        // Captured once here, so photos added later are never counted in this value.
        pic_annexSize = pic_annex.getPhotoPaths().size();
        pic_annex.setOnPhotoClickListener(new SimplePhotoClickListener() {
            @Override
            public void onAddClick() {
                // Same permission-gated flow as selectPhoto.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    //不是表示没有
                    if (ContextCompat.checkSelfPermission(InvoiceCreateInvoiceActivity.this, Manifest.permission.CAMERA) !=
                            PackageManager.PERMISSION_GRANTED) {
                        ActivityCompat.requestPermissions(InvoiceCreateInvoiceActivity.this, new String[]{Manifest.permission.CAMERA}, OPEN_CANMER);
                    } else {
                        getPhotosHelper().showSelectPicDialog();
                    }
                } else {
                    getPhotosHelper().showSelectPicDialog();
                }
            }


            @Override
            public void onPhotoClick(int position) {
                // Opens the full-screen viewer on the tapped path and passes every path so the
                // user can page through them.
                PhotoActivity.launchMe(getActivity(), null,
                        pic_annex.getPhotoPaths().get(position), pic_annex.getPhotoPaths().toArray(new String
                                [pic_annex.getPhotoPaths().size()]));
            }

            @Override
            public void onPhotoLongClick(final int position) {
                // Deletes only after the user confirms in the dialog; cancelling leaves both the
                // grid and resList unchanged.
                new CommomDialog(InvoiceCreateInvoiceActivity.this, R.style.dialog, "是否删除该图片?",
                        new CommomDialog.OnCloseListener() {
                            @Override
                            public void onClick(Dialog dialog, boolean confirm) {
                                if (confirm == true) {
                                    // The path must be read before removePhotoPath, because the
                                    // position then refers to a different entry or to none.
                                    String s = pic_annex.getPhotoPaths().get(position);
                                    pic_annex.removePhotoPath(position);
                                    // 处理多余的修改资源
                                    if (position < pic_annexSize) {
                                        // A position below pic_annexSize also has a resource at
                                        // the same index, so that resource is removed as well.
                                        // Example: with 1 initial photo, deleting position 0 drops
                                        // the count to 0 and removes resList[0].
                                        pic_annexSize--;
                                        // 修改resource
                                        resList.remove(position);
                                    }
                                    // Remote paths also remove every resource whose Qiniu URL
                                    // equals the path, even when the index-based removal above
                                    // already ran.
                                    if (s.startsWith("http")) {
                                        for (Iterator<Resource> iterator =
                                             resList.iterator(); iterator.hasNext(); ) {
                                            Resource resource = iterator.next();
                                            if (!TextUtils.isEmpty(resource.getQiniuUrl())) {
                                                if (resource.getQiniuUrl().equals(s)) {
                                                    iterator.remove();
                                                }
                                            }
                                        }
                                    }
                                    dialog.dismiss();
                                }
                            }
                        }).show();
            }
        });
    }

    /**
     * Starting point for this screen; the workflow type travels as a Serializable extra under
     * "type", which initView reads.
     */
    public static void launchMe(Activity activity, WorkFlowType type) {
        Intent intent = new Intent(activity, InvoiceCreateInvoiceActivity.class);
        intent.putExtra("type", type);
        activity.startActivity(intent);
    }

    /**
     * 选择器
     */

    private void initOptionPicker() {
        //条件选择器
        pvOptions = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            // Routes one picker result to the field recorded in clickIndex; the label comes from
            // pickerList, so that list must still be the one passed to setPicker.
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                switch (clickIndex) {
                    case 0:
                        invoiceType = options1;
                        invoice_type.setText(pickerList.get(options1));
                        break;
                    case 1:
                        // An index outside 0..3 would keep the previous taxRate and still set the
                        // label, but the rate list has exactly four entries.
                        switch (options1) {
                            case 0:
                                taxRate = 0.03;
                                break;
                            case 1:
                                taxRate = 0.06;
                                break;
                            case 2:
                                taxRate = 0.09;
                                break;
                            case 3:
                                taxRate = 0.13;
                                break;
                        }
                        tax_rate.setText(pickerList.get(options1));
                        break;
                    case 2:
                        // The tag is stored one-based, and commit casts it to Integer for
                        // setCategory.
                        invoice_mold.setTag(options1 + 1);
                        invoice_mold.setText(pickerList.get(options1));
                        break;
                }
            }
        })
                .setTitleText("请选择")
                .setContentTextSize(20)
                .setDividerColor(getResources().getColor(R.color.orange_tabs))
                .setSelectOptions(0, 1)
                .setBgColor(Color.WHITE)
                .setTitleBgColor(getResources().getColor(R.color.text_gray))
                .setTitleColor(Color.BLACK)
                .setCancelColor(getResources().getColor(R.color.orange_tabs))
                .setSubmitColor(getResources().getColor(R.color.orange_tabs))
                .setTextColorCenter(getResources().getColor(R.color.orange_tabs))
                .isRestoreItem(true)
                .isCenterLabel(false)
                .setOutSideColor(0)
                .build();
    }

    /**
     * Builds the year-month-day picker, limited to the range from four years before today up to
     * the present, and initially set to today.
     */
    private void initCustomTimePicker() {
        Calendar selectedDate = Calendar.getInstance();
        Calendar currentDate = Calendar.getInstance();
        currentDate.set(mYear, mMonth, 1);
        Calendar start_date = Calendar.getInstance();
        // Same month and day, four years back. Example: today 2024-05-10 gives 2020-05-10 as the
        // earliest selectable date.
        start_date.set(selectedDate.get(Calendar.YEAR) - 4, selectedDate.get(Calendar.MONTH),
                selectedDate.get(Calendar.DAY_OF_MONTH));
        Calendar end_date = Calendar.getInstance();
        //时间选择器
        pvCustomTime = new TimePickerBuilder(getActivity(), new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                // Writes the "yyyy-MM-dd" text that commit parses back into milliseconds.
                SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
                String dateText = format.format(date);
                invoice_date.setText(dateText);
            }
        })
                .setDate(selectedDate)
                .setRangDate(start_date, end_date)
                .setLayoutRes(R.layout.pickerview_custom_time, new CustomListener() {

                    @Override
                    public void customLayout(View v) {
                        // The custom layout supplies its own confirm (tv_finish) and cancel
                        // (iv_cancel) controls, so they are wired up here.
                        final TextView tvCancel = (TextView) v.findViewById(R.id.tv_finish);
                        final TextView ivCancel = (TextView) v.findViewById(R.id.iv_cancel);
                        tvCancel.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // returnData delivers the wheel's current date to onTimeSelect,
                                // which fills invoice_date, and dismiss then closes the picker.
                                pvCustomTime.returnData();
                                pvCustomTime.dismiss();
                            }
                        });
                        ivCancel.setOnClickListener(new View.OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                // Cancel closes the picker without calling returnData, so
                                // invoice_date keeps its previous text.
                                pvCustomTime.dismiss();
                            }
                        });
                    }
                })
                .setContentTextSize(18)
                .setType(new boolean[]{true, true, true, false, false, false})
                .setLabel("年", "月", "日", "时", "分", "秒")
                .setLineSpacingMultiplier(1.2f)
                .setTextXOffset(0, 0, 0, 40, 0, -40)
                .isCenterLabel(false)
                .setDividerColor(0xFF24AD9D)
                .build();
    }
}
