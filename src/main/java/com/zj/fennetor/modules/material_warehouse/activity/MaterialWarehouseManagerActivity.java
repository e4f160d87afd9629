/*
 * Shows the stock of one project warehouse, for either a single user or a company, in two stacked
 * fragments. One fragment groups by type and one by person. It also offers a popup menu that leads
 * to related record screens. launchMe passes userId and companyId as extras. initEventAndData
 * reads them, sets the static userOrCompany label, restores or adds both fragments and builds the
 * popup. Each onResume calls getData, which starts two independent async requests. getWarehouse
 * stores mWarehouseId, fills the type fragment and only then chains getPersonData. getMsgData
 * loads NEW transactions addressed to the user or company and toggles both red dots. The popup
 * handlers read mWarehouseId, which stays null until the first successful warehouse response.
 */
package com.zj.fennetor.modules.material_warehouse.activity;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.zj.fennetor.R;
import com.zj.fennetor.SimpleActivity;
import com.zj.fennetor.api.BaseResultCallback;
import com.zj.fennetor.api.DataResult;
import com.zj.fennetor.api.HttpResult;
import com.zj.fennetor.bean.ne.warehouse.MaterialTransaction;
import com.zj.fennetor.bean.ne.warehouse.MaterialType;
import com.zj.fennetor.bean.ne.warehouse.TransactionStatus;
import com.zj.fennetor.bean.ne.warehouse.WarehouseItem;
import com.zj.fennetor.bean.ne.warehouse.WarehouseResult;
import com.zj.fennetor.modules.material_warehouse.fragment.ManagerByPersonFragment;
import com.zj.fennetor.modules.material_warehouse.fragment.ManagerByTypeFragment;
import com.zj.fennetor.util.OkHttpClientManager;
import com.zj.fennetor.util.TypeUtil;

import java.util.ArrayList;
import java.util.List;

public class MaterialWarehouseManagerActivity extends SimpleActivity {

    /**
     * The order matters: goToDetailActivity maps dialog index 0 to MaterialType.MATERIEL and every
     * other index to TOOL.
     */
    private static final String[] BUSINESS_TYPE = {"材料交易明细", "机具交易明细"};
    @BindView(R.id.action_btn_menu)
    ImageView mIvMenu;
    @BindView(R.id.tv_title)
    TextView mTvTitle;

    /**
     * A non-empty mUserId selects user mode for the label and for getMsgData; otherwise mCompanyId
     * is used.
     */
    String mUserId;
    String mCompanyId;
    /**
     * Written only when getWarehouse gets response code 1. It is read by getPersonData's URL and
     * by every popup action.
     */
    String mWarehouseId;

    ManagerByTypeFragment mMaterialFragment;
    ManagerByPersonFragment mPersonFragment;

    PopupWindow mPopupWindow;

    /**
     * A second unread-message marker inside the popup, always given the same visibility as
     * mRedPoint.
     */
    View mPopupRedPoint;

    @BindView(R.id.red_point)
    View mRedPoint;

    /**
     * Static, so it is shared by all instances; every initEventAndData overwrites it, and the most
     * recent launch wins.
     */
    public static String userOrCompany;
    /**
     * Replaced as a whole by getMsgData rather than mutated. The menu's message item passes the
     * list held at click time to MsgRecordActivity.
     */
    List<MaterialTransaction> mMaterialTransactionList = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_material_warehouse_manager;
    }

    private static final String INTENT_USER_ID = "userId";
    private static final String INTENT_COMPANY_ID = "companyId";

    @Override
    protected void initEventAndData() {
        mUserId = getIntent().getStringExtra(INTENT_USER_ID);
        mCompanyId = getIntent().getStringExtra(INTENT_COMPANY_ID);
        if (!TextUtils.isEmpty(mUserId)) {
            userOrCompany = "采购";
        } else {
            userOrCompany = "入库";
        }
        // After recreation the fragment manager restores the tagged fragments. New ones are added
        // only when both lookups fail, so fragments are not stacked twice. Neither starts hidden,
        // so the first changeMode hides the material fragment.
        mMaterialFragment = (ManagerByTypeFragment) getSupportFragmentManager().findFragmentByTag("material");
        mPersonFragment = (ManagerByPersonFragment) getSupportFragmentManager().findFragmentByTag("person");
        if (mMaterialFragment == null && mPersonFragment == null) {
            mMaterialFragment = ManagerByTypeFragment.newInstance();
            mPersonFragment = ManagerByPersonFragment.newInstance();
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.fl_container, mPersonFragment, "person")
                    .add(R.id.fl_container, mMaterialFragment, "material").commit();
        }
        createPopupWindow();
    }

    private void createPopupWindow() {
        View view = LayoutInflater.from(this).inflate(R.layout.popup_window_warehouse, null);
        // The background drawable is set together with outside-touchable so that touches outside
        // the popup dismiss it.
        mPopupWindow = new PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        mPopupWindow.setContentView(view);
        mPopupWindow.setFocusable(true);
        mPopupWindow.setOutsideTouchable(true);
        mPopupWindow.setBackgroundDrawable(new BitmapDrawable());

        mPopupRedPoint = view.findViewById(R.id.popup_red_point);
        TextView msg = (TextView) view.findViewById(R.id.tv_msg);
        TextView tv_send_receive = (TextView) view.findViewById(R.id.tv_send_receive);
        TextView tv_record = (TextView) view.findViewById(R.id.tv_record);
        TextView changeMode = (TextView) view.findViewById(R.id.tv_change_mode);
        TextView purchasRecord = (TextView) view.findViewById(R.id.tv_purchase_record);
        TextView useRecord = (TextView) view.findViewById(R.id.tv_use_record);
        tv_send_receive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                goToDetailActivity();
            }
        });
        tv_record.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SurplusRecordActivity.launchMe(MaterialWarehouseManagerActivity.this, mWarehouseId);
            }
        });
        changeMode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                changeMode();
                mPopupWindow.dismiss();
            }
        });
        msg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MsgRecordActivity.launchMe(getActivity(), mMaterialTransactionList, mWarehouseId);
                mPopupWindow.dismiss();
            }
        });
        purchasRecord.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The record screens get a fresh WarehouseItem that carries only the warehouse id.
                WarehouseItem item = new WarehouseItem();
                item.setWarehouseId(mWarehouseId);
                PurchaseRecordActivity.launchMe(MaterialWarehouseManagerActivity.this, item);
                mPopupWindow.dismiss();
            }
        });
        useRecord.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                WarehouseItem item = new WarehouseItem();
                item.setWarehouseId(mWarehouseId);
                UseRecordActivity.launchMe(MaterialWarehouseManagerActivity.this, item);
                mPopupWindow.dismiss();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Data is refetched on every resume, so returning from a record or message screen
        // refreshes the stock and the red dots.
        getData();
    }

    private void getMsgData() {
        // Posts a JSON filter for this project with status NEW and toUserId set to the user id, or
        // the company id when the user id is empty. Results are sorted by transactionTime (the
        // trailing minus in the query). With code 1, a non-empty list shows both dots and an empty
        // or null one resets the list. Any other code hides the dots but keeps the previous list.
        OkHttpClientManager.postAsyn("https://www.app.example/lwbaoproSvc/gwn/s/materialTransaction/search" +
                String.format("?token=%s&sort=transactionTime-", getCenter().getUserTokenFromSharePre()), String.format("{\"projectId\":\"%s\",\"toUserId\":\"%s\",\"status\":\"%s\"}",
                getCenter().getProjectId(), TextUtils.isEmpty(mUserId) ? mCompanyId : mUserId, TransactionStatus.NEW.toString()), new BaseResultCallback<HttpResult>(this) {
            @Override
            public void onResponse(HttpResult response) {
                if (response.getCode() == 1) {
                    if (response.getMaterialTransactionList() != null && response.getMaterialTransactionList().size() > 0) {
                        mMaterialTransactionList = response.getMaterialTransactionList();
                        mRedPoint.setVisibility(View.VISIBLE);
                        mPopupRedPoint.setVisibility(View.VISIBLE);
                    } else {
                        mMaterialTransactionList = new ArrayList<>();
                        mRedPoint.setVisibility(View.GONE);
                        mPopupRedPoint.setVisibility(View.GONE);
                    }
                } else {
                    mRedPoint.setVisibility(View.GONE);
                    mPopupRedPoint.setVisibility(View.GONE);
                }
            }
        });
    }

    private void getWarehouse() {
        String api;
        // Company mode here is chosen from the logged-in role or the stored user info, not from
        // which extra is empty. A company user opened with only a userId would still query by
        // companyId.
        if (TypeUtil.isCompanyUser(mCenter.getUserRole()) || TypeUtil.isCompany(mCenter.getUserInfoFromSharePre())) {
            api = String.format("?token=%s&projectId=%s&companyId=%s", getCenter().getUserTokenFromSharePre(),
                    getCenter().getProjectId(), mCompanyId);
        } else {
            api = String.format("?token=%s&projectId=%s&userId=%s", getCenter().getUserTokenFromSharePre(),
                    getCenter().getProjectId(), mUserId);
        }
        OkHttpClientManager.postAsyn("https://www.app.example/lwbaoproSvc/gwn/s/warehouse/getByUserAndCategory" +
                api, new com.zj.fennetor.api.BaseResultCallback<HttpResult>(getProgressDialog(), this) {
            @Override
            public void onResponse(HttpResult response) {
                if (response.getCode() == 1) {
                    // The id must be stored before getPersonData runs, because its URL embeds
                    // mWarehouseId.
                    mWarehouseId = response.getWarehouse().getId();
                    mMaterialFragment.setData(mUserId, mCompanyId, response.getMaterielList(), response.getToolList());
                    // Chained inside the success branch, so the person fragment is loaded only
                    // after the id is known. On a failed response neither fragment is updated.
                    getPersonData();

                }
            }
        });
    }

    private void getPersonData() {
        OkHttpClientManager.postAsyn("https://www.app.example/lwbaoproSvc/gwn/s/warehouse/getFromWarehouseInfo" +
                        String.format("?token=%s&projectId=%s&warehouseId=%s", getCenter().getUserTokenFromSharePre(),
                                getCenter().getProjectId(), mWarehouseId), "{}",
                new com.zj.fennetor.api.BaseResultCallback<DataResult<WarehouseResult>>(getProgressDialog(), this) {
                    @Override
                    public void onResponse(DataResult<WarehouseResult> response) {
                        if (response.getCode() == 1) {
                            // The person fragment receives the warehouse id along with the list.
                            mPersonFragment.setData(response.getData().getDataList(), mWarehouseId);
                        }
                    }
                });
    }

    @OnClick({R.id.action_btn_menu, R.id.iv_back})
    void onClick(View view) {
        switch (view.getId()) {
            case R.id.action_btn_menu:
                // The popup opens below the menu button.
                mPopupWindow.showAsDropDown(mIvMenu);
                break;
            case R.id.iv_back:
                finish();
                break;
        }
    }

    private void goToDetailActivity() {
        new AlertDialog.Builder(getActivity())
                .setItems(BUSINESS_TYPE, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The third argument is passed as null; the type comes from the tapped
                        // index, so 0 gives MATERIEL and 1 gives TOOL.
                        TradeRecordActivity.launchMe(getActivity(), mWarehouseId, null,
                                which == 0 ? MaterialType.MATERIEL : MaterialType.TOOL);
                    }
                })
                .show();
    }

    private void changeMode() {
        // The material fragment's hidden state decides the direction: when it is visible the
        // person fragment is shown, otherwise the material one is.
        if (!mMaterialFragment.isHidden()) {
            getSupportFragmentManager().beginTransaction().show(mPersonFragment).hide(mMaterialFragment).commit();
        } else {
            getSupportFragmentManager().beginTransaction().show(mMaterialFragment).hide(mPersonFragment).commit();
        }
    }

    private void goToDeleteActivity() {
        SurplusRecordActivity.launchMe(this, mWarehouseId);
    }

    private void getData() {
        // The two requests are started back to back with no ordering between them, so the red dots
        // may update before or after the stock.
        getWarehouse();
        getMsgData();
    }

    /**
     * Either id may be null. An empty userId puts the screen in company mode for the label and the
     * message query.
     */
    public static void launchMe(Activity activity, String userId, String companyId) {
        Intent intent = new Intent(activity, MaterialWarehouseManagerActivity.class);
        intent.putExtra(INTENT_USER_ID, userId);
        intent.putExtra(INTENT_COMPANY_ID, companyId);
        activity.startActivity(intent);
    }
}
