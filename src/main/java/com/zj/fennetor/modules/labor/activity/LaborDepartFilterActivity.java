/*
 * Filter screen that collects a keyword, one role label and a presence state, then broadcasts them
 * together as an EventManager event over EventBus before closing. launchMe passes a title and an
 * integer flag, and initView uses the flag to choose which filter sections are shown. Back,
 * retract and the empty area close the screen without posting anything.
 */
package com.zj.fennetor.modules.labor.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.donkingliang.labels.LabelsView;
import com.zj.fennetor.BaseActivity;
import com.zj.fennetor.R;
import com.zj.fennetor.util.EventManager;
import com.zj.fennetor.cyrarex.AppPatternLayoutInfo;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * 人员过滤
 */

public class LaborDepartFilterActivity extends BaseActivity {

    private TextView tv_title;
    private EditText et_search;
    private RadioGroup rg_state;
    private LabelsView labels;
    private View list_filter, state_title;
    /**
     * Layout mode read from the launching intent, defaulting to 0 when the extra is absent: 0
     * hides the extra filter list, 1 shows it, and any other value leaves only the keyword and
     * role filters.
     */
    private int flag = 0;

    @Override
    public Integer getLayoutResId() {
        return R.layout.activity_labor_depart_filter;
    }


    @Override
    protected void initView() {
        tv_title = (TextView) findViewById(R.id.tv_title);
        et_search = (EditText) findViewById(R.id.et_search);
        rg_state = (RadioGroup) findViewById(R.id.rg_state);
        labels = (LabelsView) findViewById(R.id.role_labels);
        list_filter = findViewById(R.id.list_filter);
        state_title = findViewById(R.id.state_title);
        Intent intent = getIntent();
        if (intent != null) {
            tv_title.setText(intent.getStringExtra("title"));
            flag = intent.getIntExtra("flag", 0);
        }
        if (flag == 0) {
            list_filter.setVisibility(View.GONE);
        } else if (flag == 1) {
            list_filter.setVisibility(View.VISIBLE);
        } else {
            et_search.setHint("请输入姓名、角色类型");
            // With the state row hidden, getState still reads the radio group, so it reports
            // whatever stays checked there, or 0 if nothing is.
            state_title.setVisibility(View.GONE);
            rg_state.setVisibility(View.GONE);
        }
        // The labels are built in display order with values 0 to 4; the value, not the label's
        // position, is what gets posted as the role type.
        List<Entry> list = new ArrayList<Entry>();
        list.add(new Entry("全部", 0));
        list.add(new Entry("劳务队长", 1));
        list.add(new Entry("班组长", 2));
        list.add(new Entry("班组管理员", 3));
        list.add(new Entry("劳务工", 4));
        labels.setLabels(list, new LabelsView.LabelTextProvider<Entry>() {
            @Override
            public CharSequence getLabelText(TextView label, int position, Entry data) {
                return data.getName();
            }
        });
        // Preselects the first label, which has value 0, so a submit without touching the labels
        // still sends role type 0.
        labels.setSelects(0);
    }

    @Override
    public void onClick(View v) {
        EventManager filter_person = new EventManager(EventManager.TYPE_LABOR_DEPART_FILTER);
        switch (v.getId()) {
            case R.id.watch_iv_back:
                finish();
                break;
            case R.id.filter_retract:
                finish();
                break;
            case R.id.empty:
                finish();
                break;
            case R.id.tv_clear:
                // Clears only the keyword; the selected label and the state are left as they are.
                et_search.setText(null);
                break;
            case R.id.tv_submit:
                hideSoftKeyboard(LaborDepartFilterActivity.this);
                filter_person.setKeyWord(et_search.getText().toString());
                List<Entry> select = labels.getSelectLabelDatas();
                // Only the first selected label is used; if none is selected, setRoleType is never
                // called on the event.
                if (select != null && select.size() > 0 && select.get(0) != null) {
                    filter_person.setRoleType(select.get(0).getValue());
                }
                // The status travels as a string: with the leave button checked, getState returns
                // 3 and the event carries "3".
                filter_person.setStatus(String.valueOf(getState()));
                // The filter reaches its receivers only through this post; no result data is set
                // before finish.
                EventBus.getDefault().post(filter_person);
                finish();
                break;
        }
    }

    /**
     * 名称，类型
     */
    private static class Entry {
        private String name;
        private int value;

        public Entry(String name, int value) {
            this.name = name;
            this.value = value;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public int getValue() {
            return value;
        }

        public void setValue(int value) {
            this.value = value;
        }
    }

    /**
     * 人员状态  0所有，1在场，2申请加入，3退场
     */
    private int getState() {
        // Maps the checked button to a status code: enter gives 1, apply gives 2, leave gives 3,
        // and no checked button or any other id falls through to 0.
        int state = 0;
        switch (rg_state.getCheckedRadioButtonId()) {
            case R.id.state_enter:
                state = 1;
                break;
            case R.id.state_leave:
                state = 3;
                break;
            case R.id.state_apply:
                state = 2;
                break;
        }
        return state;
    }

    @Override
    protected AppPatternLayoutInfo getAppPatternLayoutInfo() {
        return null;
    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {
    }

    /**
     * Writes the title and flag extras that initView reads; request_code goes to
     * startActivityForResult unchanged.
     */
    public static void launchMe(Activity activity, int request_code, String title, int intent_flag) {
        Intent intent = new Intent(activity, LaborDepartFilterActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("flag", intent_flag);
        activity.startActivityForResult(intent, request_code);
    }

    /**
     * 收起键盘
     */
    public static void hideSoftKeyboard(Activity activity) {
        // A focused view is needed for its window token; with nothing focused the keyboard is left
        // alone.
        View view = activity.getCurrentFocus();
        if (view != null) {
            ((InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE))
                    .hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }
}
