/*
 * Shows a warehouse screen whose two fragments share one container and are switched from a popup
 * menu, and reloads their data from the server on every resume. onResume calls getData, which
 * starts getWarehouse and getMsgData side by side. getWarehouse stores mWarehouseId and, only on
 * success, chains getPersonData, so the person fragment gets the warehouse id from that same
 * response. getMsgData controls the red-dot badges on the toolbar and in the popup, and keeps the
 * pending transactions that the popup's message entry forwards. User mode or company mode follows
 * from which intent extra is non-empty, and chooseWarehouse can replace mUserId at runtime before
 * reloading.
 */
package com.zj.fennetor.modules.materiel.activity;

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
import com.zj.fennetor.bean.ne.warehouse.WarehouseResult;
import com.zj.fennetor.modules.materiel.fragment.MaterialFragment;
import com.zj.fennetor.modules.materiel.fragment.PersonFragment;
import com.zj.fennetor.util.OkHttpClientManager;
import com.zj.fennetor.util.TypeUtil;

import java.util.ArrayList;
import java.util.List;

public class WarehouseActivity extends SimpleActivity {
    private static final String INTENT_USER_ID = "userId";
    private static final String INTENT_COMPANY_ID = "companyId";

    /**
     * Labels for the warehouse chooser: index 0 selects the current user's own id and index 1 the
     * labor leader id in chooseWarehouse.
     */
    private static final String[] WAREHOUSE_NAMES = {"我的仓库", "班组长仓库"};
    /**
     * USER_TYPE is offered when mUserId is non-empty and COMPANY_TYPE otherwise; in these arrays
     * and in BUSINESS_TYPE, index 0 maps to MaterialType.MATERIEL and index 1 to TOOL.
     */
    private static final String[] USER_TYPE = {"物料采购", "机具采购"};
    private static final String[] COMPANY_TYPE = {"物料入库", "机具入库"};
    private static final String[] BUSINESS_TYPE = {"物料交易明细", "机具交易明细"};

    @BindView(R.id.iv_arrow_down)
    ImageView mIvArrowDown;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.action_btn_menu)
    ImageView mIvMenu;
    @BindView(R.id.red_point)
    View mRedPoint;

    /**
     * Built once in createPopupWindow; mPopupRedPoint is its badge and is always set to the same
     * visibility as mRedPoint.
     */
    PopupWindow mPopupWindow;
    View mPopupRedPoint;

    MaterialFragment mMaterialFragment;
    PersonFragment mPersonFragment;

    String mUserId;
    String mCompanyId;
    /**
     * Set only by a successful getWarehouse response; until then it stays null, and the popup
     * actions pass that null along.
     */
    String mWarehouseId;
    boolean isShowArrow;

    /**
     * Static, so it holds the value written by the most recently initialised instance and is
     * visible to any reader of this class.
     */
    public static String userOrCompany;

    /**
     * getMsgData replaces this list rather than changing it; the message entry passes whatever
     * list is current when tapped.
     */
    List<MaterialTransaction> mMaterialTransactionList = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_warehouse;
    }

    @Override
    protected void initEventAndData() {
        mUserId = getIntent().getStringExtra(INTENT_USER_ID);
        mCompanyId = getIntent().getStringExtra(INTENT_COMPANY_ID);

        // An empty or null user id means company mode.
        if (!TextUtils.isEmpty(mUserId)) {
            userOrCompany = "采购";
        } else {
            userOrCompany = "入库";
        }

        // The same flag also gates chooseWarehouse, so users without the arrow cannot switch
        // warehouses.
        isShowArrow = TypeUtil.isLaborLeaderUser(getCenter().getUserInfoFromSharePre());
        mIvArrowDown.setVisibility(isShowArrow ? View.VISIBLE : View.GONE);

        // After the activity is recreated, the fragment manager restores the fragments under these
        // tags; reusing them keeps a second pair from being added on top.
        mMaterialFragment = (MaterialFragment) getSupportFragmentManager().findFragmentByTag("material");
        mPersonFragment = (PersonFragment) getSupportFragmentManager().findFragmentByTag("person");

        if (mMaterialFragment == null && mPersonFragment == null) {
            mMaterialFragment = MaterialFragment.newInstance();
            mPersonFragment = PersonFragment.newInstance();

            // Both fragments are added visible, and the material fragment is added last, so it
            // covers the person fragment until changeMode first hides it.
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.fl_container, mPersonFragment, "person")
                    .add(R.id.fl_container, mMaterialFragment, "material")
                    .commit();
        }

        createPopupWindow();
    }

    private void createPopupWindow() {
        View view = LayoutInflater.from(this).inflate(R.layout.popup_window_warehouse, null);
        mPopupWindow = new PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        mPopupWindow.setContentView(view);
        // Focusable plus outside-touchable with a non-null background lets a tap outside the
        // popup, or the back key, dismiss it.
        mPopupWindow.setFocusable(true);
        mPopupWindow.setOutsideTouchable(true);
        mPopupWindow.setBackgroundDrawable(new BitmapDrawable());

        mPopupRedPoint = view.findViewById(R.id.popup_red_point);

        TextView tvMsg = (TextView) view.findViewById(R.id.tv_msg);
        TextView tvSendReceive = (TextView) view.findViewById(R.id.tv_send_receive);
        TextView tvRecord = (TextView) view.findViewById(R.id.tv_record);
        TextView tvChangeMode = (TextView) view.findViewById(R.id.tv_change_mode);

        // The send/receive and record entries leave the popup open while launching; the mode and
        // message entries dismiss it.
        tvSendReceive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goToDetailActivity();
            }
        });
        tvRecord.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goToDeleteActivity();
            }
        });
        tvChangeMode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                changeMode();
                mPopupWindow.dismiss();
            }
        });
        tvMsg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MsgActivity.launchMe(getActivity(), mMaterialTransactionList, mWarehouseId);
                mPopupWindow.dismiss();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so returning from a launched screen refreshes both the warehouse
        // data and the badges.
        getData();
    }

    private void getMsgData() {
        String url = "https://api.example/lwbaoproSvc/gwn/s/materialTransaction/search";
        url += String.format("?token=%s&sort=transactionTime-", getCenter().getUserTokenFromSharePre());
        // Asks for transactions in NEW status addressed to the current user, or to the company
        // when no user id is set.
        String data = String.format("{\"projectId\":\"%s\",\"toUserId\":\"%s\",\"status\":\"%s\"}",
                getCenter().getProjectId(),
                TextUtils.isEmpty(mUserId) ? mCompanyId : mUserId,
                TransactionStatus.NEW.toString());
        OkHttpClientManager.postAsyn(url, data, new BaseResultCallback<HttpResult>(this) {
            @Override
            public void onResponse(HttpResult result) {
                // Code 1 with a non-empty list keeps the list and shows both dots, and an empty or
                // null list clears it and hides them. Any other code hides the dots but leaves the
                // previous list in place, so the message entry still forwards it.
                if (result.getCode() == 1) {
                    if (result.getMaterialTransactionList() != null
                            && result.getMaterialTransactionList().size() > 0) {
                        mMaterialTransactionList = result.getMaterialTransactionList();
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
        String url = "https://api.example/lwbaoproSvc/gwn/s/warehouse/getByUser";
        url += String.format("?token=%s&projectId=%s&userId=%s&companyId=%s",
                getCenter().getUserTokenFromSharePre(),
                getCenter().getProjectId(),
                mUserId, mCompanyId);

        // On success the warehouse goes to the material fragment first; getPersonData is called
        // only after mWarehouseId is assigned, because its URL needs that id.
        OkHttpClientManager.postAsyn(url, new BaseResultCallback<HttpResult>(getProgressDialog(), this) {
            @Override
            public void onResponse(HttpResult result) {
                if (result.getCode() == 1) {
                    mWarehouseId = result.getWarehouse().getId();
                    mMaterialFragment.setData(mUserId, mCompanyId, result.getWarehouse());
                    getPersonData();
                }
            }
        });
    }

    private void getPersonData() {
        String url = "https://api.example/lwbaoproSvc/gwn/s/warehouse/getFromWarehouseInfo";
        url += String.format("?token=%s&projectId=%s&warehouseId=%s",
                getCenter().getUserTokenFromSharePre(),
                getCenter().getProjectId(), mWarehouseId);

        // The body is an empty JSON object; all parameters travel in the query string.
        OkHttpClientManager.postAsyn(url, "{}", new BaseResultCallback<DataResult<WarehouseResult>>
                (getProgressDialog(), this) {
            @Override
            public void onResponse(DataResult<WarehouseResult> result) {
                if (result.getCode() == 1) {
                    mPersonFragment.setData(result.getData().getDataList(), mWarehouseId);
                }
            }
        });
    }

    @OnClick(R.id.iv_back)
    void back() {
        finish();
    }

    @OnClick(R.id.tv_title)
    void chooseWarehouse() {
        // The arrow is hidden for non-leaders, and this return makes the title inert for them too.
        if (!isShowArrow) return;

        new AlertDialog.Builder(this)
                .setItems(WAREHOUSE_NAMES, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        mTvTitle.setText(WAREHOUSE_NAMES[which]);

                        // 0: 我的仓库  1: 班组长仓库
                        if (which == 0) {
                            // Only mUserId changes here; mCompanyId and userOrCompany stay as set
                            // at launch, and getData then reloads the warehouse and messages for
                            // the chosen id.
                            mUserId = getCenter().getUserInfoFromSharePre().getId();
                        } else {
                            mUserId = getCenter().getUserInfoFromSharePre().getUserRole().getLaborLeaderId();
                        }

                        getData();
                    }
                })
                .show();
    }

    @OnClick(R.id.action_btn_menu)
    void menu() {
        mPopupWindow.showAsDropDown(mIvMenu);
    }

    private void changeMode() {
        // The material fragment's hidden state decides the direction: first call shows the person
        // fragment, the next call switches back.
        if (!mMaterialFragment.isHidden()) {
            getSupportFragmentManager().beginTransaction()
                    .show(mPersonFragment)
                    .hide(mMaterialFragment)
                    .commit();
        } else {
            getSupportFragmentManager().beginTransaction()
                    .show(mMaterialFragment)
                    .hide(mPersonFragment)
                    .commit();
        }
    }

    private void goToBuyActivity() {
        // 根据user判断是物料入库还是采购
        String[] items = !TextUtils.isEmpty(mUserId) ? USER_TYPE : COMPANY_TYPE;

        new AlertDialog.Builder(getActivity())
                .setItems(items, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        MaterialType mt;
                        // Index 0 is material and any other index is a tool.
                        if (which == 0) {
                            mt = MaterialType.MATERIEL;
                        } else {
                            mt = MaterialType.TOOL;
                        }

                        // User mode opens BuyActivity and company mode opens
                        // SelectPurchaseActivity; note the two launchers take the warehouse id and
                        // type in opposite order.
                        if (!TextUtils.isEmpty(mUserId)) {
                            BuyActivity.launchMe(getActivity(), mWarehouseId, mt);
                        } else {
                            SelectPurchaseActivity.launchMe(getActivity(), mt, mWarehouseId);
                        }
                    }
                })
                .show();
    }

    private void goToDeleteActivity() {
        DeleteListActivity.launchMe(this, mWarehouseId);
    }

    private void goToDetailActivity() {
        new AlertDialog.Builder(getActivity())
                .setItems(BUSINESS_TYPE, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        MaterialType mt = which == 0 ? MaterialType.MATERIEL : MaterialType.TOOL;
                        // The third argument is passed as null for this entry.
                        WarehouseDetailActivity.launchMe(getActivity(), mWarehouseId, null, mt);
                    }
                })
                .show();
    }

    /**
     * Both requests are asynchronous, so their callbacks may arrive in either order.
     */
    private void getData() {
        getWarehouse();
        getMsgData();
    }

    /**
     * Either extra may be null; a non-empty userId alone selects user mode in the started screen.
     */
    public static void launchMe(Activity activity, String userId, String companyId) {
        Intent i = new Intent(activity, WarehouseActivity.class);
        i.putExtra(INTENT_USER_ID, userId); // 如果有user, 则是物料采购, 没有则是物料入库
        i.putExtra(INTENT_COMPANY_ID, companyId);
        activity.startActivity(i);
    }
}
