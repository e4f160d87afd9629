/*
 * Shows one certificate record, or a blank form for a new one, for either a work-post certificate
 * (flag 0) or a vocational-skill certificate (any other flag). getAppPatternLayoutInfo copies the
 * intent extras into fields, and initView and getDynTitle then read them to choose between add
 * mode and read-only view mode. Add mode has editable fields and a one-picture attachment. Saving
 * goes through a confirm dialog, judge validation and an upload of the picture, and the upload
 * callback returns a new record with result code 1. Deleting returns the record that was passed
 * in, with result code 2.
 */
package com.zj.fennetor.modules.labor.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.CustomListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.zj.fennetor.BaseActivity;
import com.zj.fennetor.BaseFragment;
import com.zj.fennetor.R;
import com.zj.fennetor.bean.ne.resource.Resource;
import com.zj.fennetor.bean.ne.user.UserVocationalSkills;
import com.zj.fennetor.bean.ne.user.UserWorkPost;
import com.zj.fennetor.task.UploadResourceTask;
import com.zj.fennetor.util.DateUtils;
import com.zj.fennetor.util.T;
import com.zj.fennetor.cyrarex.AppPatternLayoutInfo;
import com.zj.fennetor.view.CommomDialog;
import com.zj.fennetor.view.ContentView;
import com.zj.fennetor.view.SimpleAnnex;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class SkillDetailActivity extends BaseActivity {
    private int flag;//区分职业技能信息证书和岗位信息证书
    /**
     * Both are set by the viewing launchMe overload; when both are null the screen is in add mode.
     * If both are present, initView shows userWorkPost and ignores the other.
     */
    private UserWorkPost userWorkPost;
    private UserVocationalSkills userVocationalSkills;
    /**
     * due_date has two roles: it holds the expiry date for flag 0 and the skill level text
     * otherwise, so its key, input mode and stored value all depend on flag.
     */
    private ContentView name, code, due_date;
    private SimpleAnnex annex_employment_agreement;
    /**
     * Only matters in view mode, where it decides whether the delete button is shown.
     */
    private boolean delete;

    @Override
    public String getDynTitle() {
        // Add mode is defined by neither record being present; initView uses the same test to pick
        // the field modes.
        if (userWorkPost == null && userVocationalSkills == null)
            return "添加证书";
        else
            return "查看证书";
    }

    @Override
    public boolean isDynTitle() {

        return true;
    }

    @Override
    public Integer getLayoutResId() {
        return R.layout.activity_skill_detail;
    }

    @Override
    protected AppPatternLayoutInfo getAppPatternLayoutInfo() {
        // initView and getDynTitle read the fields filled here. A missing flag extra defaults to
        // 0, the work-post form.
        Intent intent = getIntent();
        if (intent != null) {
            flag = intent.getIntExtra("flag", 0);
            userWorkPost = (UserWorkPost) intent.getSerializableExtra("userWorkPost");
            userVocationalSkills = (UserVocationalSkills) intent.getSerializableExtra("userVocationalSkills");
            delete = intent.getBooleanExtra("delete", false);
        }
        return new AppPatternLayoutInfo();
    }

    @Override
    protected void initView() {
        mYear = DateUtils.getCurrentYear();
        mMonth = DateUtils.getCurrentMonth();
        mDay = DateUtils.getCurrentDay();
        TextView skill_hint = (TextView) findViewById(R.id.skill_hint);
        due_date = (ContentView) findViewById(R.id.due_date);
        name = (ContentView) findViewById(R.id.name);
        code = (ContentView) findViewById(R.id.code);
        View save = findViewById(R.id.save);
        View cancel = findViewById(R.id.cancel);
        View btn_delete = findViewById(R.id.delete);
        annex_employment_agreement = (SimpleAnnex) findViewById(R.id.annex_employment_agreement);
        // The due_date row is relabelled by flag: 0 makes it an expiry date, anything else makes
        // it a skill level.
        if (flag == 0) {
            skill_hint.setText("岗位（操作）技能信息证书");
            due_date.setKey("到期时间");
        } else {
            skill_hint.setText("职业技能信息证书");
            due_date.setKey("技能等级");
        }
        if (userWorkPost == null && userVocationalSkills == null) {
            name.setFlag(ContentView.FLAG_INPUT);
            code.setFlag(ContentView.FLAG_INPUT);
            due_date.setFlag(ContentView.FLAG_CHOOSE);
            // Only the work-post form opens the date picker; the skill form overrides FLAG_CHOOSE
            // with FLAG_INPUT so the level is typed.
            if (flag == 0)
                due_date.setOnClickListener(this);
            else
                due_date.setFlag(ContentView.FLAG_INPUT);
            // At most one picture is allowed, which is why uploadPic reads only the first uploaded
            // resource.
            annex_employment_agreement.setMaxPicCount(1);
            annex_employment_agreement.needAdd(true);
            annex_employment_agreement.setPicAddListener();
            annex_employment_agreement.bindGetPhotosHelper(getPhotosHelper());
            save.setVisibility(View.VISIBLE);
            cancel.setVisibility(View.VISIBLE);
            btn_delete.setVisibility(View.GONE);
        } else {
            name.setFlag(ContentView.FLAG_SHOW_ONLY);
            code.setFlag(ContentView.FLAG_SHOW_ONLY);
            due_date.setFlag(ContentView.FLAG_SHOW_ONLY);
            annex_employment_agreement.needAdd(false);
            annex_employment_agreement.setMaxPicCount(1);
            save.setVisibility(View.GONE);
            cancel.setVisibility(View.GONE);
            // View mode never offers save; delete appears only when the launcher passed delete as
            // true.
            btn_delete.setVisibility(delete ? View.VISIBLE : View.GONE);
        }
        // The list stays empty in add mode or for a record without a picture, so the attachment
        // then starts with nothing in it.
        List<Resource> resources = new ArrayList<>();
        if (userWorkPost != null) {
            name.setValue(userWorkPost.getCertificateName());
            code.setValue(userWorkPost.getCertificateCode());
            // The stored expiry is a long timestamp rendered as yyyy-MM-dd, the same pattern the
            // picker writes and uploadPic parses back.
            due_date.setValue(DateUtils.getDateFormat("yyyy-MM-dd", userWorkPost.getCertificateExpiredDate()));
            Resource resource = userWorkPost.getCertificatePic();
            if (resource != null)
                resources.add(resource);
        } else if (userVocationalSkills != null) {
            name.setValue(userVocationalSkills.getCertificateName());
            code.setValue(userVocationalSkills.getCertificateCode());
            due_date.setValue(userVocationalSkills.getCertificateLevel());
            Resource resource = userVocationalSkills.getCertificatePic();
            if (resource != null)
                resources.add(resource);
        }
        annex_employment_agreement.setAnnexResource(resources);
        // Passing true keeps the day column visible in the picker.
        initCustomTimePicker(true);
    }

    /**
     * Uploads the attachment's local paths and builds the result only in the finish callback, so
     * the activity stays open until the upload reports back. The returned record is always new. It
     * carries the field values and, when the upload yields at least one resource, the first one's
     * id and object; an empty or null list leaves the picture unset.
     */
    private void uploadPic() {
        UploadResourceTask task = new UploadResourceTask(this);
        task.setOnUploadListener(new UploadResourceTask.OnUploadListener() {
            @Override
            public void uploadFinish(List<Resource> resources) {
                Intent intent = new Intent();
                if (flag == 0) {
                    UserWorkPost post = new UserWorkPost();
                    post.setCertificateName(name.getValue());
                    post.setCertificateCode(code.getValue());
                    // Reverses the yyyy-MM-dd formatting done by the picker and initView, so the
                    // text must keep that pattern to parse into the stored long.
                    post.setCertificateExpiredDate(DateUtils.transferDateToLong("yyyy-MM-dd", due_date.getValue()));
                    if (resources != null && resources.size() > 0) {
                        Resource res = resources.get(0);
                        post.setCertificatePicId(res.getId());
                        post.setCertificatePic(res);
                    }
                    // The result key here is workPost, not the userWorkPost key used on the way
                    // in, so a caller reading a code 1 result must use this key.
                    intent.putExtra("workPost", post);
                } else {
                    UserVocationalSkills skills = new UserVocationalSkills();
                    skills.setCertificateName(name.getValue());
                    skills.setCertificateCode(code.getValue());
                    skills.setCertificateLevel(due_date.getValue());
                    if (resources != null && resources.size() > 0) {
                        Resource res = resources.get(0);
                        skills.setCertificatePicId(res.getId());
                        skills.setCertificatePic(res);
                    }
                    intent.putExtra("userVocationalSkills", skills);
                }
                // Result code 1 marks a saved record; showHint uses 2 for a deletion.
                setResult(1, intent);
                finish();
            }
        });
        // In add mode judge has already confirmed the attachment holds a picture before this runs.
        task.doExecute(annex_employment_agreement.getAnnexPaths());
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.due_date:
                // pvCustomTime is built at the end of initView, so the null check guards a click
                // that arrives before that.
                if (pvCustomTime != null)
                    pvCustomTime.show();
                break;
            case R.id.save://保存
                showHint("确定保存？", 0);
                break;
            case R.id.delete://删除
                showHint("确定删除？", 1);
                break;
            case R.id.cancel://取消
                finish();
                break;
        }
    }

    /**
     * Wraps save and delete in a confirmation: action 0 validates with judge and starts the
     * upload, and action 1 returns the passed-in record with result code 2 and finishes. This
     * listener dismisses the dialog only on confirm. When validation fails, judge shows its
     * message, the dialog still closes, and the form stays open for correction.
     */
    private void showHint(final String message, final int action) {
        new CommomDialog(SkillDetailActivity.this, R.style.dialog, message, new CommomDialog.OnCloseListener() {
            @Override
            public void onClick(Dialog dialog, boolean confirm) {
                if (confirm) {
                    if (action == 0) {
                        if (judge()) {
                            uploadPic();
                        }
                    } else if (action == 1) {
                        Intent intent = new Intent();
                        if (flag == 0) {
                            // Deleting sends back the original object under the same keys as
                            // uploadPic's save result.
                            intent.putExtra("workPost", userWorkPost);
                        } else {
                            intent.putExtra("userVocationalSkills", userVocationalSkills);
                        }
                        setResult(2, intent);
                        finish();
                    }
                    dialog.dismiss();
                }
            }
        }).show();
    }

    /**
     * Checks fields in screen order, stops at the first gap and shows one message for it; for
     * example, a filled name with an empty code reports only the code. Returns true only when
     * name, code, the due_date text and at least one attachment are all present.
     */
    private boolean judge() {
        if (TextUtils.isEmpty(name.getValue()))
            T.showShort("请输入证书名称");
        else if (TextUtils.isEmpty(code.getValue()))
            T.showShort("请输入证书编号");
        else if (TextUtils.isEmpty(due_date.getValue())) {
            // The same empty field is asked for as a date or as a level, depending on flag.
            if (flag == 0)
                T.showShort("请选择到期时间");
            else
                T.showShort("请输入技能等级");
        } else if (annex_employment_agreement.isAttachmentEmpty())
            T.showShort("请上传证书照片");
        else
            return true;
        return false;
    }

    /**
     * Holds today's date from DateUtils, set at the start of initView before the picker is built.
     */
    private int mMonth, mDay, mYear;
    private TimePickerView pvCustomTime;

    /**
     * Builds the picker once. judgeDay toggles the day column, and the hour, minute and second
     * columns are hidden by the fixed flags passed to setType.
     */
    private void initCustomTimePicker(boolean judgeDay) {
        //时间选择器 ，自定义布局
        Calendar selectedDate = Calendar.getInstance();
        Calendar currentDate = Calendar.getInstance();
        currentDate.set(mYear, mMonth - 1, mDay);//当前时间
        Calendar startDate = Calendar.getInstance();
        // Calendar.MONTH is already zero-based, so the extra minus one puts the lower bound five
        // years and one month back. In January the month becomes -1, which a lenient Calendar
        // rolls into December of the year before.
        startDate.set(selectedDate.get(Calendar.YEAR) - 5,
                selectedDate.get(Calendar.MONTH) - 1, selectedDate.get(Calendar.DAY_OF_MONTH));
        Calendar endDate = Calendar.getInstance();
        // The picker opens on today. Its range runs to the picker's last day, 2100-12-31, so
        // future dates can be picked; with no end date the picker would open on the start date.
        endDate.set(selectedDate.get(Calendar.YEAR), selectedDate.get(Calendar.MONTH), selectedDate.get(Calendar.DAY_OF_MONTH));
        Calendar lastDate = Calendar.getInstance();
        lastDate.set(2100, Calendar.DECEMBER, 31);
        // Picking a date writes it into due_date as yyyy-MM-dd text, which is the value judge
        // checks and uploadPic parses.
        pvCustomTime = new TimePickerBuilder(getActivity(), new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                String time = new SimpleDateFormat("yyyy-MM-dd").format(date);
                // An expiry date may lie in the future, so the pick is stored as chosen.
                due_date.setValue(time);
            }
        })
                .setDate(endDate)
                .setRangDate(startDate, lastDate)
                .setLayoutRes(R.layout.pickerview_custom_time, new CustomListener() {
                    @Override
                    public void customLayout(View v) {
                        // The custom layout replaces the picker's own buttons, so confirm and
                        // cancel are wired here.
                        final TextView tvSubmit = (TextView) v.findViewById(R.id.tv_finish);
                        TextView ivCancel = (TextView) v.findViewById(R.id.iv_cancel);
                        tvSubmit.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // returnData passes the wheels' current date to the
                                // OnTimeSelectListener above before the picker closes; cancel only
                                // closes it and leaves due_date unchanged.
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
                .setType(new boolean[]{true, true, judgeDay, false, false, false})
                .setLabel("年", "月", "日", "时", "分", "秒")
                .setLineSpacingMultiplier(1.2f)
                .setTextXOffset(0, 0, 0, 40, 0, -40)
                .isCenterLabel(false)
                .setDividerColor(-14373475)
                .build();
    }

    /**
     * Opens the blank form for the given flag; with no record extras the screen starts in add mode
     * and reports back through onActivityResult with requestCode.
     */
    public static void launchMe(Activity activity,int flag,int requestCode) {
        Intent intent = new Intent(activity, SkillDetailActivity.class);
        intent.putExtra("flag", flag);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * Same as the overload above, but the result goes to the fragment.
     */
    public static void launchMe(BaseFragment fragment, int flag, int requestCode) {
        Intent intent = new Intent(fragment.getFragmentActivity(), SkillDetailActivity.class);
        intent.putExtra("flag", flag);
        fragment.startActivityForResult(intent,requestCode);
    }

    /**
     * Opens a stored record for viewing: pass the record matching flag and null for the other.
     * delete decides whether the delete button is shown.
     */
    public static void launchMe(BaseFragment fragment, int flag, int requestCode,
                                UserWorkPost userWorkPost, UserVocationalSkills skills, boolean delete) {
        Intent intent = new Intent(fragment.getFragmentActivity(), SkillDetailActivity.class);
        intent.putExtra("userWorkPost", userWorkPost);
        intent.putExtra("userVocationalSkills", skills);
        intent.putExtra("flag", flag);
        intent.putExtra("delete", delete);
        fragment.startActivityForResult(intent, requestCode);
    }
}
