/*
 * Shows the material transactions passed in by launchMe, lets the user filter them to all, tools
 * or materials from a drop-down popup, and opens each row in TransactionDetailActivity in sign
 * mode. mAllList holds every transaction and mFilterList holds the rows on screen. The adapter
 * displays mFilterList, and the popup handlers rebuild it from mAllList. The activity listens on
 * EventBus between initView and doInDestroy, and each TransactionEvent removes the row at its
 * position from both lists.
 */
package com.zj.fennetor.modules.materiel.activity;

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
import com.zj.fennetor.modules.materiel.adapter.MsgAdapter;
import com.zj.fennetor.modules.materiel.event.TransactionEvent;
import com.zj.fennetor.util.T;
import com.zj.fennetor.cyrarex.AppPatternLayoutInfo;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class MsgActivity extends BaseActivity {
    /**
     * Extra carrying an id that is passed unchanged to every TransactionDetailActivity launch.
     */
    private static final String INTENT_ID = "id";
    private static final String INTENT_MATERIAL_TRANSACTION = "material_transaction";
    @BindView(R.id.rv_msg)
    RecyclerView mRvMsg;
    MsgAdapter mAdapter;
    /**
     * The full transaction list from the intent. Every filter starts from this list, so a row
     * removed by onEvent must leave it too or it reappears on the next filter.
     */
    List<MaterialTransaction> mAllList;
    /**
     * A separate list object from mAllList, so clearing it for a filter leaves the source intact.
     */
    List<MaterialTransaction> mFilterList;
    PopupWindow mPopupWindow;

    @Override
    protected void initView() {
        // Paired with unregister in doInDestroy. Without that call, the bus would keep a reference
        // to the finished activity.
        EventBus.getDefault().register(this);
        // launchMe stores an ArrayList under this key. If the extra is missing, the addAll below
        // throws.
        mAllList = (List<MaterialTransaction>) getIntent().getSerializableExtra(INTENT_MATERIAL_TRANSACTION);
        mFilterList = new ArrayList<>();
        mFilterList.addAll(mAllList);
        mAdapter = new MsgAdapter();
        mAdapter.bindToRecyclerView(mRvMsg);
        mRvMsg.setLayoutManager(new LinearLayoutManager(this));
        mAdapter.setEmptyView(R.layout.empty_view);
        // A tap on a child view and a tap on the whole row open the same detail screen with the
        // row's adapter position. onEvent later applies an event's position to this same adapter.
        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                TransactionDetailActivity.launchMe(getActivity(), mAdapter.getItem(position), position, TransactionDetailActivity.TYPE_SIGN, getIntent().getStringExtra(INTENT_ID));
            }
        });
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                TransactionDetailActivity.launchMe(getActivity(), mAdapter.getItem(position), position, TransactionDetailActivity.TYPE_SIGN, getIntent().getStringExtra(INTENT_ID));
            }
        });
        // The adapter is handed mFilterList itself, so the filter handlers can clear and refill
        // that list and then call only notifyDataSetChanged.
        mAdapter.setNewData(mFilterList);
        createPopupWindow();
    }

    private void createPopupWindow() {
        View view = LayoutInflater.from(this).inflate(R.layout.popup_window_msg, null);
        mPopupWindow = new PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        mPopupWindow.setContentView(view);
        mPopupWindow.setFocusable(true);
        mPopupWindow.setOutsideTouchable(true);
        // A background drawable is set along with outside-touchable so that touches outside the
        // popup dismiss it.
        mPopupWindow.setBackgroundDrawable(new BitmapDrawable());
        TextView tvAll = (TextView) view.findViewById(R.id.tv_all);
        TextView tvTool = (TextView) view.findViewById(R.id.tv_tool);
        TextView tvMaterial = (TextView) view.findViewById(R.id.tv_material);
        tvAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                checkAndClear();
                mFilterList.addAll(mAllList);
                mAdapter.notifyDataSetChanged();
                mPopupWindow.dismiss();
            }
        });
        tvTool.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                checkAndClear();
                // Keeps the transactions whose type equals MaterialType.TOOL, in their original
                // order. If none match, the empty_view layout is shown.
                for (MaterialTransaction transaction : mAllList) {
                    if (MaterialType.TOOL.equals(transaction.getMaterialType())) {
                        mFilterList.add(transaction);
                    }
                }
                mAdapter.notifyDataSetChanged();
                mPopupWindow.dismiss();
            }
        });
        tvMaterial.setOnClickListener(new View.OnClickListener() {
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

    /**
     * Clearing before each refill stops a filter from appending onto the previous filter's rows.
     */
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
     * EventBus finds this handler by the name onEvent, so the name must not change. It removes the
     * item from both the displayed list and mAllList.
     */
    public void onEvent(TransactionEvent event) {
        T.showShort("确认成功");
        // The item is read by position before adapter.remove, because after removal that position
        // points at another row. For example, once row 2 is removed, row 3 moves to 2.
        mAllList.remove(mAdapter.getItem(event.getPosition()));
        mAdapter.remove(event.getPosition());
    }

    @Override
    public Integer getLayoutResId() {
        return R.layout.activity_warehouse_msg;
    }

    @Override
    public Integer getNameResId() {
        return R.string.title_msg_material;
    }

    public static void launchMe(Activity activity, List<MaterialTransaction> list, String id) {
        Intent intent = new Intent(activity, MsgActivity.class);
        // The cast means the caller must pass an ArrayList; any other List type throws
        // ClassCastException here.
        intent.putExtra(INTENT_MATERIAL_TRANSACTION, (ArrayList<MaterialTransaction>) list);
        intent.putExtra(INTENT_ID, id);
        activity.startActivity(intent);
    }

    @Override
    protected AppPatternLayoutInfo getAppPatternLayoutInfo() {
        return new AppPatternLayoutInfo() {
            @Override
            public View createRightNavigation(final FrameLayout layout) {
                TextView view = (TextView) View.inflate(getActivity(), R.layout.textview_right_top, null);
                view.setText("筛选");
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The popup drops down below the frame that holds the title bar's
                        // right-hand navigation.
                        mPopupWindow.showAsDropDown(layout);
                    }
                });
                return view;
            }
        };
    }

}
