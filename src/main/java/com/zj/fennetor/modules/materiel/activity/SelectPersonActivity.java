/*
 * Picks a person or an organization as the receiver of material. The list starts from search items
 * cached in the shared center and is replaced by server results when the user searches. The user
 * id and company id from the intent leave that one user and that one organization out of every
 * list shown. With the default mark, a click opens SendActivity for the warehouse item and caches
 * the choice in the center; otherwise the choice is posted on EventBus as a receiver event and the
 * screen closes.
 */
package com.zj.fennetor.modules.materiel.activity;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.zj.fennetor.R;
import com.zj.fennetor.SimpleActivity;
import com.zj.fennetor.SimpleTextWatcher;
import com.zj.fennetor.api.BaseResultCallback;
import com.zj.fennetor.api.HttpResult;
import com.zj.fennetor.bean.ne.organization.Organization;
import com.zj.fennetor.bean.ne.user.UserProjectRole;
import com.zj.fennetor.bean.ne.warehouse.SearchItem;
import com.zj.fennetor.bean.ne.warehouse.WarehouseItem;
import com.zj.fennetor.modules.materiel.adapter.SelectPersonAdapter;
import com.zj.fennetor.util.EventManager;
import com.zj.fennetor.util.KeyboardUtil;
import com.zj.fennetor.util.OkHttpClientManager;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class SelectPersonActivity extends SimpleActivity {
    @BindView(R.id.et_search)
    EditText mEtSearch;
    @BindView(R.id.tv_search)
    TextView mTvSearch;
    @BindView(R.id.rv_person)
    RecyclerView mRvPerson;

    private static final String INTENT_WAREHOUSE_ITEM = "item";
    private static final String INTENT_USER_ID = "user_id";
    private static final String INTENT_COMPANY_ID = "company_id";
    /**
     * Set only by the first launchMe; it is null when the screen is started through the mark
     * variant.
     */
    WarehouseItem mItem;
    SelectPersonAdapter mAdapter;
    /**
     * Ids to leave out of the lists; a null or empty value excludes nothing.
     */
    String mCompanyId, mUserId;
    private int mark;    // 如果是个人事件过来的标志 默认为-1.若是个人事件过来的则为其他
    @BindView(R.id.iv_delete)
    ImageView mIvDelete;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_select_person;
    }

    @Override
    protected void initEventAndData() {
        mItem = (WarehouseItem) getIntent().getSerializableExtra(INTENT_WAREHOUSE_ITEM);
        mUserId = getIntent().getStringExtra(INTENT_USER_ID);
        mCompanyId = getIntent().getStringExtra(INTENT_COMPANY_ID);
        mark = getIntent().getIntExtra("mark", -1);  // 如果是个人事件过来的标志 默认为-1.若是个人事件过来的则为其他
        mAdapter = new SelectPersonAdapter();
        // setEmptyView with a layout id, used below, inflates into the bound recycler view, so
        // binding must come first.
        mAdapter.bindToRecyclerView(mRvPerson);
        mRvPerson.setLayoutManager(new LinearLayoutManager(this));
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                if (mark == -1) { // mark默认为-1，如果不是-1的话，那么就是个人事件过来的
                    SearchItem searchItem = mAdapter.getItem(position);
                    // Hands the chosen receiver, the item's warehouse id and its material name to
                    // the send screen in send mode, then records the choice in the center.
                    SendActivity.launchMe(getActivity(), searchItem, mItem.getWarehouseId(), mItem.getMaterialName(),
                            SendActivity.TYPE_SEND);
                    getCenter().setSearchItem(searchItem);
                } else {
                    // 发送选中的接收者事件
                    EventManager eventManager = new EventManager();
                    eventManager.setType(EventManager.TYPE_MATERIAL_RECIVER_CHOOSE);
                    SearchItem selectitem = mAdapter.getItem(position);
                    // Copies the id and display name onto the item from whichever side it carries,
                    // checking the user role first, so the listener can read them directly; an
                    // item with neither side is posted unchanged.
                    if (selectitem.getUserProjectRole() != null) {
                        selectitem.setUserId(selectitem.getUserProjectRole().getUserId());
                        selectitem.setShowName(selectitem.getUserProjectRole().getUserName());
                    } else if (selectitem.getOrganization() != null) {
                        selectitem.setCompanyId(selectitem.getOrganization().getId());
                        selectitem.setShowName(selectitem.getOrganization().getName());
                    }
                    eventManager.setReceiver(selectitem);
                    EventBus.getDefault().post(eventManager);
                    finish();
                }
            }
        });
        // Shown whenever the list set through setNewData is empty, for example a search with no
        // hits.
        mAdapter.setEmptyView(R.layout.search_empty_view);
        mEtSearch.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The clear icon follows whether any text remains in the field.
                if (TextUtils.isEmpty(s.toString())) {
                    mIvDelete.setVisibility(View.GONE);
                } else {
                    mIvDelete.setVisibility(View.VISIBLE);
                }
            }
        });
        mEtSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // The keyboard's search key runs the same request as the button but leaves the
                // result label unchanged.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    doSearch();
                    return true;
                }
                return false;
            }
        });
        initSearchData();
    }

    private void initSearchData() {
        List<SearchItem> searchItems = getCenter().getSearchItems();
        List<SearchItem> showItems = new ArrayList<>();
        // A role item is kept unless its user id equals the excluded one, and an organization item
        // is kept unless its id equals the excluded company id. With no exclusion id, every item
        // of that kind is kept.
        for (SearchItem item : searchItems) {
            if (TextUtils.isEmpty(mUserId) && item.getUserProjectRole() != null) {
                showItems.add(item);
            } else if (!TextUtils.isEmpty(mUserId) && item.getUserProjectRole() != null && !mUserId.equals(item
                    .getUserProjectRole().getUserId())) {
                showItems.add(item);
            } else if (TextUtils.isEmpty(mCompanyId) && item.getOrganization() != null) {
                showItems.add(item);
            } else if (!TextUtils.isEmpty(mCompanyId) && item.getOrganization() != null && !mCompanyId.equals(item
                    .getOrganization().getId())) {
                showItems.add(item);
            }
        }
        mAdapter.setNewData(showItems);
    }

    @OnClick(R.id.back_container)
    void back() {
        finish();
    }

    @OnClick(R.id.random_delete_iv)
    void delete() {
        mEtSearch.setText("");
    }

    @OnClick(R.id.bn_search)
    void search() {
        // The label is set from the text before doSearch runs, because a successful search clears
        // the field.
        mTvSearch.setText("搜索结果：" + mEtSearch.getText().toString());

        doSearch();
    }

    private void doSearch() {
        KeyboardUtil.hideKeyboard(getActivity(), mEtSearch);
        // The keyword goes into the query as typed; includeCompany and isProjectSearch are fixed
        // at 1.
        String url = "https://api.example/lwbaoproSvc/gwn/s/userProjectRole/searchByKeyword" + String.format("?token=%s&projectId=%s" +
                "&keyword=%s&includeCompany=1&isProjectSearch=1", getCenter().getUserTokenFromSharePre(), getCenter()
                .getProjectId(), mEtSearch.getText().toString());
        OkHttpClientManager.postAsyn(url, new BaseResultCallback<HttpResult>(getProgressDialog(), this) {
            @Override
            public void onResponse(HttpResult result) {
                if (result.getCode() == 1) {
                    // Clearing the field also hides the clear icon through the text watcher.
                    mEtSearch.setText("");
                    List<SearchItem> showSearchItems = new ArrayList<>();
                    // Users come first, then organizations, each filtered by the same exclusion
                    // rule as the cached list; with user id u1, a result holding roles u1 and u2
                    // shows only u2.
                    for (UserProjectRole role : result.getUserProjectRoleList()) {
                        if (TextUtils.isEmpty(mUserId)) {
                            showSearchItems.add(new SearchItem(role));
                        } else if (!role.getUserId().equals(mUserId)) {
                            showSearchItems.add(new SearchItem(role));
                        }
                    }
                    for (Organization organization : result.getOrganizationList()) {
                        if (TextUtils.isEmpty(mCompanyId)) {
                            showSearchItems.add(new SearchItem(organization));
                        } else if (!organization.getId().equals(mCompanyId)) {
                            showSearchItems.add(new SearchItem(organization));
                        }
                    }
                    // Replaces whatever was shown, whether cached items or earlier results; a
                    // response with another code keeps the current list.
                    mAdapter.setNewData(showSearchItems);
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result of RESULT_OK closes this picker as well; any other result keeps it open.
        if (resultCode == RESULT_OK) {
            finish();
        }
    }

    public static void launchMe(Activity activity, WarehouseItem item, String userId, String companyId) {
        Intent intent = new Intent(activity, SelectPersonActivity.class);
        intent.putExtra(INTENT_WAREHOUSE_ITEM, item);
        intent.putExtra(INTENT_COMPANY_ID, companyId);
        intent.putExtra(INTENT_USER_ID, userId);
        activity.startActivity(intent);
    }

    /**
     * Callers must pass a mark other than -1, because no warehouse item is sent and the -1 click
     * path reads one.
     */
    public static void launchMe(Activity activity, int mark,String userId, String companyId) {
        Intent intent = new Intent(activity, SelectPersonActivity.class);
        intent.putExtra("mark", mark);
        intent.putExtra(INTENT_COMPANY_ID, companyId);
        intent.putExtra(INTENT_USER_ID, userId);
        activity.startActivity(intent);
    }
}
