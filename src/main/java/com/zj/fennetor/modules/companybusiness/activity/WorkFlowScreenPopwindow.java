/*
 * A full-width popup that lets the user filter workflow items by one of four states and by any
 * number of workflow types, then broadcasts the choice over EventBus. The constructor inflates the
 * layout and sizes the window. It then calls initView to look up the child views, and then
 * initEvent, which needs those fields, to wire the listeners and apply the default 'all' state and
 * 'all' label. The radio group's listener keeps btnCheckedId in step with the checked button,
 * while the label view holds the type selection. Both are read only when the commit button is
 * pressed, which posts one event and dismisses the window.
 */
package com.zj.fennetor.modules.companybusiness.activity;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.donkingliang.labels.LabelsView;
import com.zj.fennetor.R;
import com.zj.fennetor.bean.ne.materiel.WorkFlowTypeObj;
import com.zj.fennetor.util.EventManager;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class WorkFlowScreenPopwindow extends PopupWindow implements
        View.OnClickListener, RadioGroup.OnCheckedChangeListener{
    private View conentView;
    private RadioGroup rg_state;
    private RadioButton rb_all;
    private RadioButton rb_checking;
    private RadioButton rb_checked;
    private RadioButton rb_check_no;
    private LabelsView labels;
    private TextView screen_clear;
    private TextView screen_commit;
    private List<WorkFlowTypeObj> data;
    /**
     * Code of the checked state button, 0 to 3. It is -1 only until initEvent checks rb_all, which
     * fires onCheckedChanged.
     */
    private int btnCheckedId = -1;
    /**
     * Reused across commits: it is cleared and refilled from the label selection each time the
     * commit button is pressed.
     */
    private List<WorkFlowTypeObj> selects = new ArrayList<>();
    private Activity activity;
    private View parent;
    public WorkFlowScreenPopwindow(Activity context, List<WorkFlowTypeObj> data) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        conentView = inflater.inflate(R.layout.work_flow_screen_popwindow, null);
        this.data = data;
        this.activity = context;
        // Window height is the display height minus 135 pixels, so a 1920-pixel display gives
        // 1785.
        int h = context.getWindowManager().getDefaultDisplay().getHeight();
        int w = context.getWindowManager().getDefaultDisplay().getWidth();
        this.setContentView(conentView);
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setHeight(h - 135);
        this.setFocusable(true);
        this.setOutsideTouchable(true);
        this.update();
        // Half-transparent black background. PopupWindow needs a background set for the focusable,
        // outside-touchable window to be dismissed by an outside touch on older platform levels.
        ColorDrawable dw = new ColorDrawable(0x80000000);
        this.setBackgroundDrawable(dw);
        this.setAnimationStyle(R.style.ActionPopupAnimation);

        // initView must run first because initEvent uses the views it finds.
        initView();
        initEvent();
    }

    private void initView(){
        rg_state = conentView.findViewById(R.id.rg_state);
        rb_all =  conentView.findViewById(R.id.rb_all);
        rb_checking =  conentView.findViewById(R.id.rb_checking);
        rb_checked = conentView.findViewById(R.id.rb_checked);
        rb_check_no = conentView.findViewById(R.id.rb_check_no);
        labels = conentView.findViewById(R.id.labels);
        screen_clear = conentView.findViewById(R.id.screen_clear);
        screen_commit = conentView.findViewById(R.id.screen_commit);
    }

    private void initEvent(){
        // The listener is set before rb_all is checked, so onCheckedChanged runs and moves
        // btnCheckedId from -1 to 0.
        rg_state.setOnCheckedChangeListener(this);
        rb_all.setChecked(true);
        rb_checking.setChecked(false);
        rb_checked.setChecked(false);
        rb_check_no.setChecked(false);

        // Labels are built on a new list, so the caller's list is left as is. The extra 'all'
        // entry at index 0 shifts each workflow type one place, so data.get(i) shows at label
        // position i + 1.
        List<WorkFlowTypeObj> datas= new ArrayList<>();
        if (datas.size() > 0){
            datas.clear();
        }
        datas.addAll(data);
        datas.add(0, new WorkFlowTypeObj("全部"));

        labels.setLabels(datas, new LabelsView.LabelTextProvider<WorkFlowTypeObj>() {
            @Override
            public CharSequence getLabelText(TextView label, int position, WorkFlowTypeObj data) {
                return data.getName();
            }
        });
        // Starts with only the 'all' label selected.
        labels.setSelects(0);

        labels.setOnLabelSelectChangeListener(new LabelsView.OnLabelSelectChangeListener() {
            @Override
            public void onLabelSelectChange(TextView label, Object data, boolean isSelect, int position) {
                // Tapping 'all' replaces the whole selection with position 0 alone; for example,
                // selections at 2 and 5 become just 0.
                if (position == 0 && isSelect){
                    labels.setSelects(0);
                }
                if (position != 0 && isSelect){
                    // Selecting a specific label while "all" is selected replaces "all"
                    if (labels.getSelectLabels().size() == 2 && (int)labels.getSelectLabels().get(0) == 0){
                        labels.setSelects(position);
                    }
                }
            }
        });

        screen_clear.setOnClickListener(this);
        screen_commit.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id){
            case R.id.screen_clear:
                // Clear restores the defaults set in initEvent. Checking rb_all again also resets
                // btnCheckedId to 0 through onCheckedChanged when another button was checked.
                rb_all.setChecked(true);
                rb_checking.setChecked(false);
                rb_checked.setChecked(false);
                rb_check_no.setChecked(false);
                labels.setSelects(0);
                break;
            case R.id.screen_commit:
                // Label data comes from the list built in initEvent, so it can include the 'all'
                // placeholder, which carries only a name.
                List<WorkFlowTypeObj> selectDatas = labels.getSelectLabelDatas();
                if (selects.size() > 0){
                    selects.clear();
                }
                selects.addAll(selectDatas);
                EventManager mEvent = new EventManager();
                mEvent.setType(EventManager.TYPE_WORK_FLOW_SELECT);
                mEvent.setCheckId(btnCheckedId);
                mEvent.setSelects(selects);
                // The state code and the selected types travel together in one event of type
                // TYPE_WORK_FLOW_SELECT, and the window closes after posting.
                EventBus.getDefault().post(mEvent);
                this.dismiss();
                break;
        }
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Maps each state button to a fixed code; ids not listed leave btnCheckedId unchanged.
        switch (checkedId){
            case R.id.rb_all:
                btnCheckedId = 0;
                break;
            case R.id.rb_checking:
                btnCheckedId = 1;
                break;
            case R.id.rb_checked:
                btnCheckedId = 2;
                break;
            case R.id.rb_check_no:
                btnCheckedId = 3;
                break;
        }
    }


    /**
     * Toggle: shows the window anchored below parent when hidden, otherwise dismisses it.
     */
    public void showPopupWindow(View parent) {
        if (!this.isShowing()) {
            this.showAsDropDown(parent);
        } else {
            this.dismiss();
        }
    }

    /**
     * Same toggle as showPopupWindow.
     */
    public void showPopupWindowT(View parent) {
        if (!this.isShowing()) {
            this.showAsDropDown(parent);
        } else {
            this.dismiss();
        }
    }

    public void setOnItemClick(View.OnClickListener itemOnClick) {

    }

    private int getStatusBarHeight() {
        Resources resources = activity.getResources();
        int resourceId = resources.getIdentifier("status_bar_height",
                "dimen", "android");
        return resources.getDimensionPixelSize(resourceId);
    }

}
