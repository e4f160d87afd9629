/*
 * Lists the suppliers of the current user's company and lets the user add, edit, delete or pick
 * one. initView reads the Intent extras, builds a swipe menu with delete and edit items per row,
 * and loads the list with getData. The list is reloaded after a delete and whenever EventBus
 * reports that a supplier was added or updated. A row tap routes by launch mode: with a
 * MaterialInquiry it continues to ProgrammeConfirmActivity; in choose mode it returns the supplier
 * as the result; otherwise it opens SupplierDetailActivity. The EventBus registration made in
 * initView is undone in doInDestroy.
 */
package com.zj.fennetor.modules.material_inquiry.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.JsonObject;
import com.yanzhenjie.recyclerview.swipe.SwipeMenu;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuBridge;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuCreator;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuItem;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuItemClickListener;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;
import com.zj.fennetor.BaseActivity;
import com.zj.fennetor.R;
import com.zj.fennetor.api.BaseResultCallback;
import com.zj.fennetor.api.DataResult;
import com.zj.fennetor.bean.DemandEntry;
import com.zj.fennetor.bean.ne.warehouse.InquirySupplier;
import com.zj.fennetor.bean.ne.warehouse.InquiryType;
import com.zj.fennetor.bean.ne.warehouse.MaterialInquiry;
import com.zj.fennetor.bean.ne.warehouse.MaterialRequirement;
import com.zj.fennetor.modules.material_inquiry.adapter.SupplierAdapter;
import com.zj.fennetor.util.DensityUtils;
import com.zj.fennetor.util.EventManager;
import com.zj.fennetor.util.OkHttpClientManager;
import com.zj.fennetor.cyrarex.AppPatternLayoutInfo;
import com.zj.fennetor.view.CommomDialog;

import de.greenrobot.event.EventBus;

import java.util.List;

public class SupplierListActivity extends BaseActivity implements SwipeMenuItemClickListener, BaseQuickAdapter.OnItemClickListener {

    /**
     * Read in getAppPatternLayoutInfo and used by getDynTitle; when empty, a default title is
     * shown instead.
     */
    private String title;
    /**
     * True only via the first launchMe overload. It selects return-as-result mode when no
     * MaterialInquiry was passed.
     */
    private boolean choose;
    private SwipeMenuRecyclerView supplier_recycler;
    private SupplierAdapter adapter;
    /**
     * Non-null only via the second launchMe overload. It takes precedence over choose in the
     * row-click routing.
     */
    private MaterialInquiry materialInquiry;
    private MaterialRequirement data;
    private String reason;
    private InquiryType inquiryType;

    @Override
    public Integer getLayoutResId() {
        return R.layout.activity_supplier_list;
    }

    protected AppPatternLayoutInfo getAppPatternLayoutInfo() {
        Intent intent = getIntent();
        if (intent != null) {
            title = intent.getStringExtra("title");
        }
        return new AppPatternLayoutInfo() {
            public View createRightNavigation(FrameLayout weakFrameLayout) {
                // The add button is always present. It opens AddSupplierActivity with a null
                // supplier, so no existing record is passed.
                TextView right = (TextView) View.inflate(getActivity(), R.layout.textview_right_top, null);
                right.setText("新建");
                right.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        AddSupplierActivity.launchMe(SupplierListActivity.this, null, 0);
                    }
                });
                return right;
            }
        };
    }

    public String getDynTitle() {//动态设置标题
        return TextUtils.isEmpty(title) ? "选择供应商" : title;
    }

    public boolean isDynTitle() {//是否动态标题
        return true;
    }

    protected void initView() {
        // Registration happens here and the matching unregister in doInDestroy. Without the
        // unregister, EventBus would keep a reference to the destroyed activity.
        EventBus.getDefault().register(this);
        Intent intent = getIntent();
        if (intent != null) {
            choose = intent.getBooleanExtra("choose", false);
            materialInquiry = (MaterialInquiry) intent.getSerializableExtra("item");
            data = (MaterialRequirement) intent.getSerializableExtra("data");
            reason = intent.getStringExtra("reason");
            inquiryType = (InquiryType) intent.getSerializableExtra("inquiryType");
        }
        supplier_recycler = ((SwipeMenuRecyclerView) findViewById(R.id.supplier_recycler));
        supplier_recycler.setLayoutManager(new LinearLayoutManager(this,
                LinearLayoutManager.VERTICAL, false));
        supplier_recycler.setSwipeMenuCreator(swipeMenuCreator);
        supplier_recycler.setSwipeMenuItemClickListener(this);
        adapter = new SupplierAdapter();
        adapter.setOnItemClickListener(this);
        supplier_recycler.setAdapter(adapter);
        getData();
    }

    @Override
    protected void doInDestroy() {
        EventBus.getDefault().unregister(this);
        super.doInDestroy();
    }

    /**
     * Add and update events trigger a full reload from the server rather than a local list edit. A
     * successful programme submit closes this list.
     */
    public void onEvent(EventManager event) {
        int what = event.getType();
        switch (what) {
            case EventManager.TYPE_SUPPLIER_ADD_SUCCESS:
            case EventManager.TYPE_SUPPLIER_UPDATE_SUCCESS:
                getData();
                break;
            case EventManager.TYPE_PROGRAMME_SUBMIT_SUCCESS:
                finish();
                break;
        }
    }

    public void getData() {
        JsonObject jsonObject = new JsonObject();
        // Unlike the detail screen, which searches the same endpoint by id, this request filters
        // by the company id of the stored user.
        jsonObject.addProperty("companyId", getCenter().getUserInfoFromSharePre().getCompanyInfoId());
        String url = "https://service.example/lwbaoproSvc/gwn/s/inquirySupplier/search" + String.format("?token=%s", getCenter().getUserTokenFromSharePre());
        OkHttpClientManager.postAsyn(url, jsonObject.toString(), new BaseResultCallback<DataResult<DemandEntry>>(getProgressDialog(), this) {
            @Override
            public void onResponse(DataResult<DemandEntry> response) {
                if (response.getCode() == 1) {
                    DemandEntry data = response.getData();
                    if (data != null) {
                        List<InquirySupplier> inquirySupplierList = data.getInquirySupplierList();
                        // The list is handed over as returned, so a null list reaches setNewData
                        // unchanged.
                        adapter.setNewData(inquirySupplierList);
                    }
                }
            }
        });
    }

    public static void launchMe(Activity act, int requestCode, String title, boolean choose) {
        Intent intent = new Intent(act, SupplierListActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("choose", choose);
        act.startActivityForResult(intent, requestCode);
    }

    /**
     * Starts the inquiry flow. choose is not set here, but it doesn't matter because a non-null
     * item routes taps to ProgrammeConfirmActivity.
     */
    public static void launchMe(Activity act, int requestCode, MaterialInquiry materialInquiry, MaterialRequirement data, InquiryType inquiryType, String reason) {
        Intent intent = new Intent(act, SupplierListActivity.class);
        intent.putExtra("item", materialInquiry);
        intent.putExtra("data", data);
        intent.putExtra("inquiryType", inquiryType);
        intent.putExtra("reason", reason);
        act.startActivityForResult(intent, requestCode);
    }

    SwipeMenuCreator swipeMenuCreator = new SwipeMenuCreator() {
        @Override
        public void onCreateMenu(SwipeMenu leftMenu, SwipeMenu rightMenu, int viewType) {
            // 60dp is converted to pixels so both menu items have the same physical width on every
            // screen density.
            int width = DensityUtils.dp2px(SupplierListActivity.this, 60);

            SwipeMenuItem deleteItem = new SwipeMenuItem(SupplierListActivity.this).setTextSize(13)
                    .setWidth(width)
                    .setHeight(ViewGroup.LayoutParams.MATCH_PARENT)
                    .setBackground(R.color.color_ff706c)
                    .setText(R.string.item_delete)
                    .setTextColor(getResources().getColor(R.color.color_ffffff));

            SwipeMenuItem editItem = new SwipeMenuItem(SupplierListActivity.this).setTextSize(13)
                    .setWidth(width)
                    .setHeight(ViewGroup.LayoutParams.MATCH_PARENT)
                    .setBackground(R.color.color_56a8ff)
                    .setText(R.string.item_edit)
                    .setTextColor(getResources().getColor(R.color.color_ffffff));
            // The order matters: delete is added first (menu index 0) and edit second (index 1),
            // and onItemClick(SwipeMenuBridge) relies on those indexes.
            rightMenu.addMenuItem(deleteItem);
            rightMenu.addMenuItem(editItem);
        }
    };

    @Override
    public void onItemClick(SwipeMenuBridge menuBridge) {
        // The menu is closed first so the row is back in place before a dialog or another screen
        // opens.
        menuBridge.closeMenu();
        // getAdapterPosition gives the row in the list, while getPosition gives which menu item
        // was tapped.
        int qualificationItem = menuBridge.getAdapterPosition();
        if (menuBridge.getPosition() == 0) {
            showHint("是否删除该供应商?", qualificationItem);
        } else {
            AddSupplierActivity.launchMe(this, adapter.getItem(qualificationItem), 0);
        }
    }

    private void showHint(String hint, int position) {
        // The supplier is looked up when the dialog opens, so confirming deletes that record even
        // if the list reloads while the dialog is showing.
        InquirySupplier item = adapter.getItem(position);
        new CommomDialog(this, R.style.dialog, hint,
                new CommomDialog.OnCloseListener() {
                    @SuppressLint("MissingPermission")
                    @Override
                    public void onClick(Dialog dialog, boolean confirm) {
                        // The dialog is dismissed only on confirm; cancelling is left to
                        // CommomDialog itself.
                        if (confirm) {
                            if (item != null) {
                                // A null item at that position means nothing is deleted, but the
                                // dialog still closes.
                                delete(item.getId());
                            }
                            dialog.dismiss();
                        }
                    }
                }).show();
    }

    private void delete(String id) {
        JsonObject jsonObject = new JsonObject();
        // The supplier id and token go in the query string, and the JSON body is an empty object.
        String url = "https://service.example/lwbaoproSvc/gwn/s/inquirySupplier/del" + String.format("?token=%s&id=%s", getCenter().getUserTokenFromSharePre(),id);
        OkHttpClientManager.postAsyn(url, jsonObject.toString(), new BaseResultCallback<DataResult<DemandEntry>>(getProgressDialog(), this) {
            @Override
            public void onResponse(DataResult<DemandEntry> response) {
                if (response.getCode() == 1) {
                    // On success the whole list is fetched again rather than the row being removed
                    // locally.
                    getData();
                }
            }
        });
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        InquirySupplier item = this.adapter.getItem(position);
        if (materialInquiry != null) {
            // The reason is read again from the Intent, which holds the same value initView stored
            // in the reason field.
            ProgrammeConfirmActivity.launchMe(getActivity(), data, materialInquiry, inquiryType, getIntent().getStringExtra("reason"), item, 0);
        } else {
            if (choose) {
                Intent intent = new Intent();
                // Choose mode returns the tapped supplier to the caller under the "data" extra
                // with RESULT_OK and closes this screen.
                intent.putExtra("data", item);
                setResult(RESULT_OK, intent);
                finish();
            } else {
                // The plain browse mode opens the detail screen with the short launchMe, so it has
                // no right-side button.
                SupplierDetailActivity.launchMe(this, item.getId(), 0);
            }
        }
    }
}
