/*
 * A filter screen with two checklists, one for worker status and one for position level, and a
 * department label. In each list the "All" entry at index 0 and the specific entries exclude each
 * other. initData builds both lists and re-checks entries whose names match the selections passed
 * in through launchMe. The click listeners from initView keep the lists consistent and cap each
 * list at 10 checked entries, with counts kept in checkedCount and checkedPositiomCount. A
 * department picked in DepartChooseActivity comes back through forResultOk. The commit button
 * returns the checked entries, leaving out index 0, plus the department, as the activity result.
 */
package com.zj.fennetor.modules.companybusiness.activity;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.zj.fennetor.BaseActivity;
import com.zj.fennetor.R;
import com.zj.fennetor.bean.ScreenCheckBean;
import com.zj.fennetor.modules.companybusiness.adapter.ScreenListAdapter;
import com.zj.fennetor.util.T;
import com.zj.fennetor.cyrarex.AppPatternLayoutInfo;

import java.util.ArrayList;
import java.util.List;

import cyrarex.android.activities.extenders.IActivityExtender;

public class StaffScreenActivity extends BaseActivity {
    /**
     * Adapter for the worker-status list; index 0 is always the "All" entry that the click logic
     * treats specially.
     */
    ScreenListAdapter mAdapter;
    @BindView(R.id.screen_status)
    RecyclerView mRvStatus;
    @BindView(R.id.screen_position)
    RecyclerView mRvPosition;
    /**
     * Not bound by ButterKnife but looked up in initView; its text is both the shown department
     * and the test for whether a department is returned on commit.
     */
    private TextView screen_group;

    ScreenListAdapter mPositionAdapter;

    private static final String INTENT_SELECT = "select";
    private static final String INTENT_TYPE = "type";
    public static final String RESULT_DEVICE = "result_device";
    /**
     * Department id returned by DepartChooseActivity; sent back as "screen_groupid" only when
     * screen_group shows a name.
     */
    private String checkId = "";
    private String checkName = "";
    /**
     * Number of checked non-"All" entries in the status and position lists, seeded in initData
     * from the passed-in selections and changed by each click; the limit is 10.
     */
    int checkedCount, checkedPositiomCount;



    @Override
    public Integer getNameResId() {
        return R.string.title_work_approval_manger;
    }

    @Override
    protected void initView() {
        // initData calls setNewData on both adapters, so they must be created here before data is
        // loaded.
        mAdapter = new ScreenListAdapter();
        mRvStatus.setLayoutManager(new LinearLayoutManager(this));
        mRvStatus.setAdapter(mAdapter);

        mPositionAdapter = new ScreenListAdapter();
        mRvPosition.setLayoutManager(new LinearLayoutManager(this));
        mRvPosition.setAdapter(mPositionAdapter);

        screen_group = (TextView) findViewById(R.id.screen_group);
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Tapping a checked "All" only unchecks it and can leave nothing checked. Tapping
                // an unchecked "All" checks it, clears every other entry and zeroes the count.
                // Example: with two statuses checked and a count of 2, tapping "All" leaves only
                // index 0 checked and the count at 0.
                if (position == 0) {//全部
                    if (mAdapter.getItem(0).getChecked()) {
                        //已经选中的设为false
                        mAdapter.getItem(0).setChecked(false);
                        mAdapter.notifyItemChanged(position);
                    } else {
                        //未选中的全部选中
                        for (int i = 0; i < mAdapter.getData().size(); i++) {
                            if (i == 0) {
                                mAdapter.getItem(i).setChecked(true);
                            } else {
                                mAdapter.getItem(i).setChecked(false);
                            }
                        }
                        checkedCount = 0;
                        mAdapter.notifyDataSetChanged();
                    }
                } else {//其他
                    // At the limit, tapping an unchecked entry shows a toast and changes nothing,
                    // but unchecking an entry is still allowed.
                    if (checkedCount == 10 && mAdapter.getItem(position).getChecked() == false) {
                        T.showShort("最多可选10个职位进行查看");
                        return;
                    }
                    // Picking a specific entry drops "All" so the two kinds of choice never stay
                    // checked together.
                    if (mAdapter.getItem(0).getChecked()) {//判断全部是否已经选中
                        mAdapter.getItem(0).setChecked(false);
                        mAdapter.notifyItemChanged(0);
                    }
                    //操作选中
                    if (mAdapter.getItem(position).getChecked()) {
                        checkedCount -= 1;
                    } else {
                        checkedCount += 1;
                    }
                    mAdapter.getItem(position).setChecked(!mAdapter.getItem(position).getChecked());
                    mAdapter.notifyItemChanged(position);
                }
            }
        });
        // Same rules as the status list, applied to the position list with its own counter.
        mPositionAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                if (position == 0) {//全部
                    if (mPositionAdapter.getItem(0).getChecked()) {
                        //已经选中的设为false
                        mPositionAdapter.getItem(0).setChecked(false);
                        mPositionAdapter.notifyItemChanged(position);
                    } else {
                        //未选中的全部选中
                        for (int i = 0; i < mPositionAdapter.getData().size(); i++) {
                            if (i == 0) {
                                mPositionAdapter.getItem(i).setChecked(true);
                            } else {
                                mPositionAdapter.getItem(i).setChecked(false);
                            }
                        }
                        checkedPositiomCount = 0;
                        mPositionAdapter.notifyDataSetChanged();
                    }
                } else {//其他
                    if (checkedPositiomCount == 10 && mPositionAdapter.getItem(position).getChecked() == false) {
                        T.showShort("最多可选10个职位进行查看");
                        return;
                    }
                    if (mPositionAdapter.getItem(0).getChecked()) {//判断全部是否已经选中
                        mPositionAdapter.getItem(0).setChecked(false);
                        mPositionAdapter.notifyItemChanged(0);
                    }
                    //操作选中
                    if (mPositionAdapter.getItem(position).getChecked()) {
                        checkedPositiomCount -= 1;
                    } else {
                        checkedPositiomCount += 1;
                    }
                    mPositionAdapter.getItem(position).setChecked(!mPositionAdapter.getItem(position).getChecked());
                    mPositionAdapter.notifyItemChanged(position);
                }
            }
        });


    }

    @Override
    protected void forResultOk(IActivityExtender self, int requestCode, int resultCode, Intent data) {
        super.forResultOk(self, requestCode, resultCode, data);
        // Only RESULT_OK updates the department, and the request code is not consulted; checkId
        // and checkName are the extras the chooser returns.
        switch (resultCode) {
            case Activity.RESULT_OK:
                checkId = data.getStringExtra("checkId");
                checkName = data.getStringExtra("checkName");
                screen_group.setText(checkName);
                break;
        }
    }

    @Override
    protected void initData() {
        // Each add at index 0 pushes earlier entries back, so the final order is All, 正式员工, 试用期,
        // 已离职, with "All" at index 0 as the click logic requires.
        List<ScreenCheckBean> workerState = new ArrayList<>();
        workerState.add(0, new ScreenCheckBean("已离职"));
        workerState.add(0, new ScreenCheckBean("试用期"));
        workerState.add(0, new ScreenCheckBean("正式员工"));
        workerState.add(0, new ScreenCheckBean("全部"));
        // Earlier selections are matched by name, and each match checks the entry and bumps the
        // counter. Example: a selection of [试用期] checks index 2 and sets checkedCount to 1. A null
        // or empty selection checks "All" instead.
        ArrayList<ScreenCheckBean> select = (ArrayList<ScreenCheckBean>) getIntent().getSerializableExtra(INTENT_SELECT);
        if (select != null && select.size() > 0) {
            for (ScreenCheckBean back : select) {
                for (ScreenCheckBean deviceBean : workerState) {
                    if (back.getName().equals(deviceBean.getName())) {
                        checkedCount++;
                        deviceBean.setChecked(true);
                    }
                }
            }
        } else {
            workerState.get(0).setChecked(true);
        }
        mAdapter.setNewData(workerState);

        List<ScreenCheckBean> positions = new ArrayList<>();
        positions.add(0, new ScreenCheckBean("项目经理"));
        positions.add(0, new ScreenCheckBean("部门主管"));
        positions.add(0, new ScreenCheckBean("组长"));
        positions.add(0, new ScreenCheckBean("普通员工"));
        positions.add(0, new ScreenCheckBean("全部"));
        // Read from the "positions" extra that launchMe writes; matched the same way as the
        // statuses.
        ArrayList<ScreenCheckBean> positionLevels = (ArrayList<ScreenCheckBean>) getIntent().getSerializableExtra("positions");
        if (positionLevels != null && positionLevels.size() > 0) {
            for (ScreenCheckBean back : positionLevels) {
                for (ScreenCheckBean deviceBean : positions) {
                    if (back.getName().equals(deviceBean.getName())) {
                        checkedPositiomCount++;
                        deviceBean.setChecked(true);
                    }
                }
            }
        } else {
            positions.get(0).setChecked(true);
        }
        mPositionAdapter.setNewData(positions);
    }



    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.watch_iv_back:
                finish();
                break;
            case R.id.manger_filter_commit:
                // Index 0 is skipped, so choosing "All" returns no entries. The extra is added
                // only when the list is non-empty, so the caller sees no RESULT_DEVICE when "All"
                // or nothing is checked.
                List<ScreenCheckBean> data = mAdapter.getData();
                ArrayList<ScreenCheckBean> devices = new ArrayList<>();
                for (int i = 0; i < data.size(); i++) {
                    if (data.get(i).getChecked() && i != 0) {
                        devices.add(data.get(i));
                    }
                }
                Intent intent = new Intent();
                if (devices.size() > 0) intent.putExtra(RESULT_DEVICE, devices);

                List<ScreenCheckBean> dataPosition = mPositionAdapter.getData();
                ArrayList<ScreenCheckBean> positions = new ArrayList<>();
                for (int i = 0; i < dataPosition.size(); i++) {
                    if (dataPosition.get(i).getChecked() && i != 0) {
                        positions.add(dataPosition.get(i));
                    }
                }
                if (positions.size() > 0) intent.putExtra("result_position", positions);


                // The department goes back only when a name is shown, paired with checkId from the
                // chooser.
                if (!screen_group.getText().toString().equals("")) {
                    intent.putExtra("screen_group", screen_group.getText().toString());
                    intent.putExtra("screen_groupid", checkId);
                }

                setResult(Activity.RESULT_OK, intent);
                finish();
                break;
            case R.id.ll_btn_depart:
                // The chooser's answer arrives in forResultOk, which fills screen_group and
                // checkId.
                DepartChooseActivity.launchMe(StaffScreenActivity.this, "");
                break;
            default:
                break;
        }
    }


    @Override
    public Integer getLayoutResId() {
        return R.layout.activity_staff_screen_list;
    }



    /**
     * select and positions are the caller's earlier choices, restored by initData. The caller gets
     * the filter back in its own result handling under request code 40001.
     */
    public static void launchMe(Activity activity, int type, ArrayList<ScreenCheckBean> select, ArrayList<ScreenCheckBean> positions) {
        Intent intent = new Intent(activity, StaffScreenActivity.class);
        intent.putExtra("typefrom", type);
        intent.putExtra(INTENT_SELECT, select);
        intent.putExtra("positions", positions);
        activity.startActivityForResult(intent, 40001);
    }

    @Override
    protected AppPatternLayoutInfo getAppPatternLayoutInfo() {
        return null;
    }
}
