/*
 * Lists pending material transactions handed over by the caller and lets the user confirm them one
 * at a time. mAllList holds every transaction from the intent. mFilterList is the list given to
 * the adapter, and the filter actions in the popup (all, tools, materials) refill it in place and
 * then call notifyDataSetChanged. A tap on a row or its child view opens TransactionDetailActivity
 * in sign mode with the row's position. A TransactionEvent received over EventBus then removes
 * that row. The popup is opened from the "筛选" button placed in the right side of the navigation
 * bar.
 */
package com.zj.fennetor.modules.material_warehouse.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.zj.fennetor.BaseActivity;
import com.zj.fennetor.R;
import com.zj.fennetor.bean.ne.warehouse.MaterialTransaction;
import com.zj.fennetor.bean.ne.warehouse.MaterialType;
import com.zj.fennetor.modules.material_warehouse.adapter.MsgRecordAdapter;
import com.zj.fennetor.modules.materiel.event.TransactionEvent;
import com.zj.fennetor.cyrarex.AppPatternLayoutInfo;
import com.zj.fennetor.util.T;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class MsgRecordActivity extends BaseActivity {

    private static final String INTENT_ID = "id";
    private static final String INTENT_MATERIAL_TRANSACTION = "material_transaction";
    @BindView(R.id.rv_msg)
    RecyclerView mRvMsg;
    MsgRecordAdapter mAdapter;

    List<MaterialTransaction> mAllList;
    List<MaterialTransaction> mFilterList;
    String warehouseId;
    PopupWindow mPopupWindow;

    @Override
    protected void initView() {
        // Registered here and unregistered in doInDestroy, so onEvent is delivered only while the
        // screen exists.
        EventBus.getDefault().register(this);
        // The extra must be present: launchMe stores an ArrayList, and a missing extra would make
        // the addAll below fail on null.
        mAllList = (List<MaterialTransaction>) getIntent().getSerializableExtra
                (INTENT_MATERIAL_TRANSACTION);
        mFilterList = new ArrayList<>();
        // mFilterList is a separate copy, so clearing it for a filter leaves mAllList intact.
        mFilterList.addAll(mAllList);
        warehouseId = getIntent().getStringExtra(INTENT_ID);
        mAdapter = new MsgRecordAdapter(warehouseId, 1);
        mAdapter.bindToRecyclerView(mRvMsg);
        mRvMsg.setLayoutManager(new LinearLayoutManager(this));
        mAdapter.setEmptyView(R.layout.empty_view);
        mAdapter.setMark(1);
        // Child and row clicks both open the detail screen. The adapter position is passed so that
        // the later TransactionEvent can point back at the same row.
        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                TransactionDetailActivity.launchMe(getActivity(), mAdapter.getItem(position),
                        position, TransactionDetailActivity.TYPE_SIGN, warehouseId);
            }
        });
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                TransactionDetailActivity.launchMe(getActivity(), mAdapter.getItem(position),
                        position, TransactionDetailActivity.TYPE_SIGN, warehouseId);
            }
        });
        mAdapter.setNewData(mFilterList);
        createPopupWindow();
    }

    private void createPopupWindow() {
        View view = LayoutInflater.from(this).inflate(R.layout.popup_window_msg, null);
        mPopupWindow = new PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup
                .LayoutParams.WRAP_CONTENT);
        mPopupWindow.setContentView(view);
        mPopupWindow.setFocusable(true);
        mPopupWindow.setOutsideTouchable(true);
        mPopupWindow.setBackgroundDrawable(new BitmapDrawable());
        TextView all = (TextView) view.findViewById(R.id.tv_all);
        TextView tool = (TextView) view.findViewById(R.id.tv_tool);
        TextView material = (TextView) view.findViewById(R.id.tv_material);
        all.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                checkAndClear();
                // After checkAndClear the list is refilled in place, and the adapter shows the
                // change because it holds this same list object.
                mFilterList.addAll(mAllList);
                mAdapter.notifyDataSetChanged();
                mPopupWindow.dismiss();
            }
        });
        tool.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                checkAndClear();
                for (MaterialTransaction transaction : mAllList) {
                    // The constant comes first in equals, so a transaction with a null material
                    // type simply does not match.
                    if (MaterialType.TOOL.equals(transaction.getMaterialType())) {
                        mFilterList.add(transaction);
                    }
                }
                mAdapter.notifyDataSetChanged();
                mPopupWindow.dismiss();
            }
        });
        material.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                checkAndClear();
                for (MaterialTransaction transaction : mAllList) {
                    if (MaterialType.MATERIEL.equals(transaction.getMaterialType())) {
                        mFilterList.add(transaction);
                    }
                }
                mAdapter.notifyDataSetChanged();
                mPopupWindow.dismiss();
            }
        });
    }

    private void checkAndClear() {
        if (mFilterList.size() > 0) {
            mFilterList.clear();
        }
    }

    @Override
    protected void doInDestroy() {
        super.doInDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * EventBus delivers to this method by its onEvent name. Removal affects both the displayed
     * list and mAllList.
     */
    public void onEvent(TransactionEvent event) {
        // The item is looked up before adapter.remove, because removing first would shift the
        // positions and getItem would return the next row. The position refers to the filtered
        // list the user saw, not to mAllList.
        T.showShort("确认成功");
        mAllList.remove(mAdapter.getItem(event.getPosition()));
        mAdapter.remove(event.getPosition());
    }

    @Override
    public Integer getLayoutResId() {
        return R.layout.activity_msg_record;
    }

    @Override
    public Integer getNameResId() {
        return R.string.title_msg_material_record;
    }

    public static void launchMe(Activity activity, List<MaterialTransaction> list, String warehouseId) {
        Intent intent = new Intent(activity, MsgRecordActivity.class);
        // The caller's list must be an ArrayList, or this cast throws; the cast lets Intent store
        // it as a Serializable extra.
        intent.putExtra(INTENT_MATERIAL_TRANSACTION, (ArrayList) list);
        intent.putExtra(INTENT_ID, warehouseId);
        activity.startActivity(intent);
    }

    @Override
    protected AppPatternLayoutInfo getAppPatternLayoutInfo() {
        // The right navigation view is a text button that opens the filter popup below the
        // navigation layout passed in.
        return new AppPatternLayoutInfo() {
            @Override
            public View createRightNavigation(FrameLayout layout) {
                TextView view = (TextView) View.inflate(getActivity(), R.layout.textview_right_top, null);
                view.setText("筛选");
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mPopupWindow.showAsDropDown(layout);
                    }
                });
                return view;
            }
        };
    }
}
