/*
 * Shows the suppliers' inquiry replies for a single material requirement passed in the intent. The
 * user can phone a supplier's contact or highlight one row, and a select-supplier event then opens
 * the supplier list for the highlighted row. initView reads the requirement and inquiry type from
 * the extras, fills the header, sets up the list and calls getData. getData posts the requirement
 * id and puts the returned inquiries into the adapter. The highlighted position is stored in the
 * adapter's click index, which onItemChildClick writes and onEvent reads.
 */
package com.zj.fennetor.modules.material_inquiry.activity;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.JsonObject;
import com.zj.fennetor.BaseActivity;
import com.zj.fennetor.Behaviors;
import com.zj.fennetor.R;
import com.zj.fennetor.api.BaseResultCallback;
import com.zj.fennetor.api.DataResult;
import com.zj.fennetor.bean.DemandEntry;
import com.zj.fennetor.bean.ne.materiel.UserWorkFlowAuthority;
import com.zj.fennetor.bean.ne.materiel.UserWorkFlowAuthorityType;
import com.zj.fennetor.bean.ne.warehouse.InquiryType;
import com.zj.fennetor.bean.ne.warehouse.MaterialInquiry;
import com.zj.fennetor.bean.ne.warehouse.MaterialRequirement;
import com.zj.fennetor.bean.ne.warehouse.MaterialType;
import com.zj.fennetor.modules.material_inquiry.adapter.InquiryCompanyAdapter;
import com.zj.fennetor.modules.task.view.SpacesItemDecoration;
import com.zj.fennetor.util.DensityUtils;
import com.zj.fennetor.util.EventManager;
import com.zj.fennetor.util.OkHttpClientManager;
import com.zj.fennetor.util.T;
import com.zj.fennetor.cyrarex.AppPatternLayoutInfo;

import de.greenrobot.event.EventBus;

import java.util.List;

public class SelectSupplierActivity extends BaseActivity implements BaseQuickAdapter.OnItemChildClickListener {

    /**
     * Requirement from the intent extra. When it is absent, the header stays blank and the search
     * is sent without an id.
     */
    private MaterialRequirement data;
    private InquiryType inquiryType;
    private TextView material_name;
    private TextView demand_name;
    private RecyclerView supplierRecycler;

    private InquiryCompanyAdapter inquiryCompanyAdapter;

    @Override
    public Integer getNameResId() {
        return R.string.title_work_select_supplier;
    }

    @Override
    public Integer getLayoutResId() {
        return R.layout.activity_select_supplier;
    }

    @Override
    protected AppPatternLayoutInfo getAppPatternLayoutInfo() {
        return new AppPatternLayoutInfo() {
        };
    }

    @SuppressWarnings("unused")
    private boolean enableAuth(UserWorkFlowAuthorityType authorityType) {
        List<UserWorkFlowAuthority> authorityList = this.getCenter().getUserRole().getWorkFlowAuthorityList();
        if (authorityList != null) {
            for (UserWorkFlowAuthority authority : authorityList) {
                if (authority != null && authority.getAuthority() != null) {
                    if (authorityType.equals(authority.getAuthority())) {
                        return authority.getEnable() == 1;
                    }
                }
            }
        }
        return false;
    }

    /**
     * 初始化控件部分
     */
    @Override
    protected void initView() {
        EventBus.getDefault().register(this);
        Intent intent = getIntent();
        if (intent != null) {
            data = (MaterialRequirement) intent.getSerializableExtra("data");
            inquiryType = (InquiryType) intent.getSerializableExtra("inquiryType");

        }
        material_name = (TextView) findViewById(R.id.material_name);
        demand_name = (TextView) findViewById(R.id.demand_name);
        if (data != null) {
            MaterialType materialType = data.getMaterialType();
            // A type named Steel with category Rebar shows as Steel-Rebar; a missing type gives
            // -Rebar.
            material_name.setText((materialType != null ? materialType.getName() : "") + "-" + data.getMaterialCategory());
            demand_name.setText(data.getName());
        }
        supplierRecycler = (RecyclerView) findViewById(R.id.supplier_recycler);
        supplierRecycler.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        inquiryCompanyAdapter = new InquiryCompanyAdapter();
        inquiryCompanyAdapter.setOnItemChildClickListener(this);
        supplierRecycler.setAdapter(inquiryCompanyAdapter);

        // The 15 dp spacing is converted to pixels for the current screen density before it is
        // passed on.
        supplierRecycler.addItemDecoration(new SpacesItemDecoration(DensityUtils.dp2px(this, 15.0F), 0, 0, 0));
        // Loading here means the list is fetched again each time the screen is created.
        getData();
    }

    @Override
    protected void doInDestroy() {
        // Unregistered before the base class teardown so no event handler runs during destruction.
        EventBus.getDefault().unregister(this);
        super.doInDestroy();
    }

    /**
     * 获取数据
     */
    public void getData() {
        JsonObject json = new JsonObject();
        if (data != null) {
            // The requirement id is the only filter; without a requirement the body is an empty
            // JSON object.
            json.addProperty("materialReqirementId", data.getId());
        }
        OkHttpClientManager.postAsyn("https://api.builder-service.example/lwbaoproSvc/gwn/s/materialInquiry/search"
                + String.format("?token=%s",
                getCenter().getUserTokenFromSharePre()), json.toString(),
                new BaseResultCallback<DataResult<DemandEntry>>(getProgressDialog(), this) {
                    @Override
                    public void onResponse(DataResult<DemandEntry> response) {
                        // Only code 1 is handled. Other codes, or a null payload, leave the list
                        // as it was.
                        switch (response.getCode()) {
                            case 1:
                                DemandEntry entry = response.getData();
                                if (entry != null) {
                                    List<MaterialInquiry> inquiries = entry.getMaterialInquiryList();
                                    inquiryCompanyAdapter.setNewData(inquiries);
                                }
                                break;
                        }
                    }
                });
    }

    /**
     * resultcode is used as the request code for startActivityForResult.
     */
    public static void launchMe(Activity activity, MaterialRequirement materialRequirement, InquiryType inquiryType, int resultcode) {
        Intent intent = new Intent(activity, SelectSupplierActivity.class);
        intent.putExtra("data", materialRequirement);
        intent.putExtra("inquiryType", inquiryType);
        activity.startActivityForResult(intent, resultcode);
    }

    /**
     * TYPE_PROGRAMME_SUBMIT_SUCCESS closes this screen.
     */
    public void onEvent(EventManager manager) {
        switch (manager.getType()) {
            case EventManager.TYPE_PROGRAMME_SUBMIT_SUCCESS:
                finish();
                break;
            // The supplier opened is the row last highlighted through a root click, not one named
            // by the event; the event's refuse reason is forwarded with it.
            case EventManager.TYPE_SELECT_SUPPLIER:
                MaterialInquiry inquiry = inquiryCompanyAdapter.getItem(inquiryCompanyAdapter.getClickIndex());
                SupplierListActivity.launchMe(getActivity(), 0, inquiry, data, inquiryType, manager.getRefuseReason());
                break;
        }
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // The phone is dialed only when the inquiry exists and its contact mobile is non-empty; an
        // empty number shows a toast and stops.
        MaterialInquiry inquiry = inquiryCompanyAdapter.getItem(position);
        switch (view.getId()) {
            case R.id.item_inquiry_call:
                if (inquiry != null) {
                    String phone = inquiry.getLinkMenMobile();
                    if (TextUtils.isEmpty(phone)) {
                        T.showShort("无效的手机号码");
                        return;
                    }
                    Behaviors.callPhone(getActivity(), phone);
                }
                break;
            case R.id.root:
                // A root click only records the position and redraws the rows; acting on that
                // choice happens later in onEvent.
                inquiryCompanyAdapter.setClickIndex(position);
                inquiryCompanyAdapter.notifyDataSetChanged();
                break;
        }
    }
}
