/*
 * Searches the current project's members, and optionally organizations, by keyword and lists them,
 * so that a tapped row is either posted back over EventBus or opened for recharge. initView reads
 * the mode from the intent extras. isChoose == 1 selects and returns a row, pay mode opens
 * RechargeActivity, and isChooseCompany lets organizations into both the list and the selection. A
 * search starts from the keyboard's search action or from tv_search, goes to searchPerson, and its
 * asynchronous callback replaces the adapter data. The list can also be filled without a search,
 * from the "mRole" extra or from a TYPE_PERSON_SEARCH event. The EventBus registration made in
 * initView is released in doInDestroy.
 */
package com.zj.fennetor.modules.watch.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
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

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.squareup.okhttp.Request;
import com.zj.fennetor.BaseActivity;
import com.zj.fennetor.Behaviors;
import com.zj.fennetor.R;
import com.zj.fennetor.api.BaseResultCallback;
import com.zj.fennetor.api.HttpResult;
import com.zj.fennetor.app.AppApplication;
import com.zj.fennetor.arcsoft.activity.PreviewActivity;
import com.zj.fennetor.bean.ne.organization.Organization;
import com.zj.fennetor.bean.ne.project.GroupLeader;
import com.zj.fennetor.bean.ne.user.UserProjectRole;
import com.zj.fennetor.bean.ne.user.UserProjectRoleStatus;
import com.zj.fennetor.modules.wallet.activity.RechargeActivity;
import com.zj.fennetor.modules.wallet.section.Person;
import com.zj.fennetor.util.EventManager;
import com.zj.fennetor.util.ImageLoader;
import com.zj.fennetor.util.KeyboardUtil;
import com.zj.fennetor.util.OkHttpClientManager;
import com.zj.fennetor.util.T;
import com.zj.fennetor.cyrarex.AppPatternLayoutInfo;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * @Description: 查询人员页面
 */
public class PersonActivity extends BaseActivity {
    /**
     * These four views are assigned by PersonActivity_ViewBinding and set back to null by its
     * unbind, so they are only usable between binding and unbinding.
     */
    @BindView(R.id.tv_search)
    TextView                 tv_search;
    @BindView(R.id.rv_person)
    RecyclerView             mRvPerson;
    @BindView(R.id.et_search)
    EditText                 mEtSearch;
    @BindView(R.id.tv_no_data)
    TextView                 mTvNoData;
    /**
     * Holds a mixed list of UserProjectRole and Organization objects, and convert renders each one
     * by its runtime type.
     */
    private PersonAdapter mAdapter;
    /**
     * Shown at the start of every search and dismissed in both onResponse and onError; it is not
     * cancelable, so the user waits for one of those callbacks.
     */
    private ProgressDialog   mDialog;
    /**
     * Extra key written by launchMe(Activity, boolean) and read back in initView.
     */
    private static final String INTENT_PAY_MODE = "pay_mode";
    boolean isPayMode;
    private String ApiStr;
    /**
     * -1 when the extra is absent; only the value 1 turns on selection mode, both for row taps and
     * for the includeCompany search endpoint.
     */
    private int isChoose;
    /**
     * Gates organizations twice: they are added to search results and attached to the selection
     * event only when this is true.
     */
    private boolean choseCompany;

    @Override
    protected void initView() {
        // Registration is needed for onEvent to receive events and must stay paired with the
        // unregister in doInDestroy.
        EventBus.getDefault().register(this);
        // Launching with plain launchMe(Activity) leaves all three modes at their defaults: false,
        // -1 and false.
        isPayMode = getIntent().getBooleanExtra(INTENT_PAY_MODE, false);
        isChoose = getIntent().getIntExtra("isChoose", -1);
        choseCompany = getIntent().getBooleanExtra("isChooseCompany", false);
        mDialog = new ProgressDialog(this);
        mDialog.setMessage("搜索中...");
        mDialog.setCancelable(false);

        mAdapter = new PersonAdapter();
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // isChoose is tested before isPayMode, so selection mode wins when both are set;
                // with neither set, a tap does nothing.
                if (isChoose == 1) {
                    EventManager classs = new EventManager();
                    classs.setType(EventManager.TYPE_LABOR_CHOOSE);
                    Object role = mAdapter.getItem(position);
                    if (role instanceof UserProjectRole) {
                        classs.setRole((UserProjectRole) role);
                    } else if (role instanceof Organization && choseCompany) {
                        classs.setOrganization((Organization) role);
                    }
                    // Posting before finish hands the choice to whatever subscriber handles
                    // TYPE_LABOR_CHOOSE, then closes this page.
                    EventBus.getDefault().post(classs);
                    finish();
                } else if (isPayMode) {
                    UserProjectRole role = (UserProjectRole) mAdapter.getItem(position);
                    // The Person is built from the role's name, head url and user id, with 0.0
                    // passed as its first argument.
                    Person me = new Person(0.0, role.getUserName(), role.getUserHeadUrl(), role.getUserId());
                    RechargeActivity.launchMe(getActivity(), me);
                }
            }
        });
        mRvPerson.setAdapter(mAdapter);
        mRvPerson.setLayoutManager(new LinearLayoutManager(this));
        // getExtras() is null when no extras were put, which the check guards against; "mRole" is
        // put only by launchMe(Activity, UserProjectRole), and it shows that single role without a
        // search.
        Object extraRole = getIntent().getExtras() != null ? getIntent().getExtras().get("mRole") : null;
        if (extraRole instanceof UserProjectRole) {
            List<Object> roleList = new ArrayList<>();
            roleList.add(extraRole);
            mAdapter.setNewData(roleList);
            mTvNoData.setVisibility(View.GONE);
        }

        mEtSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the IME search action triggers a search; returning false leaves the
                // editor's default handling in place.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    searchPerson(mEtSearch.getText().toString());
                    KeyboardUtil.hideKeyboard(getActivity(), getCurrentFocus());
                }
                return false;
            }
        });

    }

    @Override
    public Integer getLayoutResId() {
        return R.layout.activity_person;
    }

    @Override
    public Integer getNameResId() {
        return R.string.title_person;
    }

    @Override
    protected AppPatternLayoutInfo getAppPatternLayoutInfo() {
        return null;
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // super.onClick runs first, then this switch handles back, the search button and face
        // search.
        switch (v.getId()) {
            case R.id.person_back:
                finish();
                break;
            case R.id.tv_search:
                searchPerson(mEtSearch.getText().toString());
                KeyboardUtil.hideKeyboard(getActivity(), getCurrentFocus());
                break;
            case R.id.face_find:
                // Face search opens only when the current project's info reports the flag as
                // exactly 1; any other value shows a toast instead.
                if (AppApplication.getInstance().getCenters().getPreferenceCenter().getProjectInfo()
                        .getEnableSearchPersonByFace() == 1) {
                    PreviewActivity.launchMe(this, 4);
                } else {
                    T.showShort("暂时未开通该功能");
                }
                break;
        }
    }

    /**
     * The keyword is sent as-is, even when empty, and escaped with Uri.encode, so for example "a
     * b" becomes "a%20b" in the query. Token and project id come from getCenter(), and the request
     * is a POST with an empty body because every parameter travels in the query string.
     */
    private void searchPerson(String key) {
        mDialog.show();
        if (isChoose == 1) {
            // In selection mode, includeCompany=1 is sent so the response may also carry an
            // organization list.
            ApiStr = "https://app.example/lwbaoproSvc/gwn/s/userProjectRole/searchAllByKeyword";
            ApiStr += String
                    .format("?token=%s&projectId=%s&keyword=%s&includeCompany=1", getCenter().getUserTokenFromSharePre(),
                            getCenter()
                            .getProjectId(), Uri.encode(key));
        } else {
            ApiStr = "https://app.example/lwbaoproSvc/gwn/s/userProjectRole/searchByKeyword";
            ApiStr += String
                    .format("?token=%s&projectId=%s&keyword=%s", getCenter().getUserTokenFromSharePre(), getCenter()
                            .getProjectId(), Uri.encode(key));
        }

        OkHttpClientManager.postAsyn(ApiStr, "", new BaseResultCallback<HttpResult>(mDialog, this) {
            @Override
            public void onResponse(HttpResult response) {
                // The dialog is dismissed before the code check, so it closes even when the code
                // is not 1; in that case the current list is left unchanged.
                mDialog.dismiss();
                if (response.getCode() == 1) {
                    List<Organization> organizations = response.getOrganizationList();
                    List<UserProjectRole> roles = response.getUserProjectRoleList();
                    // Roles are added before organizations, so people are listed above companies.
                    // For example, 2 roles plus 1 organization, with choseCompany true, gives 3
                    // rows in that order.
                    List<Object> objectList = new ArrayList<>();
                    if (roles != null && roles.size() > 0) {
                        objectList.addAll(roles);
                    }
                    // Organizations returned by the server are dropped unless choseCompany is
                    // true.
                    if (organizations != null && organizations.size() > 0 && choseCompany) {
                        objectList.addAll(organizations);
                    }
                    // Both branches call setNewData, so earlier results are always cleared; an
                    // empty list additionally shows the no-results text.
                    if (objectList.size() > 0) {
                        mAdapter.setNewData(objectList);
                        mTvNoData.setVisibility(View.GONE);
                    } else {
                        mAdapter.setNewData(objectList);
                        mTvNoData.setVisibility(View.VISIBLE);
                        mTvNoData.setText("抱歉，没有查到您搜索的内容");
                    }
                }
            }

            @Override
            public void onError(Request request, Exception e) {
                // A failed request clears the list and shows the same no-results text as an empty
                // response.
                super.onError(request, e);
                mDialog.dismiss();
                mAdapter.setNewData(new ArrayList<>());
                mTvNoData.setVisibility(View.VISIBLE);
                mTvNoData.setText("抱歉，没有查到您搜索的内容");
            }
        });
    }

    public void onEvent(EventManager classs) {
        // Only TYPE_PERSON_SEARCH events are handled here; a non-null role replaces the whole list
        // with that single row, and a null role leaves the list as it was.
        if (classs.getType() == EventManager.TYPE_PERSON_SEARCH) {
            UserProjectRole role = classs.getRole();
            List<Object> roleList = new ArrayList<>();
            roleList.add(0, role);
            if (role != null) {
                mAdapter.setNewData(roleList);
                mTvNoData.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Each launchMe overload sets one launch mode through intent extras that initView reads back.
     */
    public static void launchMe(Activity activity) {
        activity.startActivity(new Intent(activity, PersonActivity.class));
    }

    public static void launchMe(Activity activity, int isChoose) {
        Intent intent = new Intent(activity, PersonActivity.class);
        intent.putExtra("isChoose", isChoose);
        activity.startActivity(intent);
    }

    /**
     * chooseCompany maps to isChooseCompany, which lets organizations appear in results and be picked.
     */
    public static void launchMe(Activity activity, int isChoose, boolean chooseCompany) {
        Intent intent = new Intent(activity, PersonActivity.class);
        intent.putExtra("isChoose", isChoose);
        intent.putExtra("isChooseCompany", chooseCompany);
        activity.startActivity(intent);
    }

    public static void launchMe(Activity activity, UserProjectRole role) {
        Intent intent = new Intent(activity, PersonActivity.class);
        intent.putExtra("mRole", role);
        activity.startActivity(intent);
    }

    public static void launchMe(Activity activity, boolean isPayMode) {
        Intent intent = new Intent(activity, PersonActivity.class);
        intent.putExtra(INTENT_PAY_MODE, isPayMode);
        activity.startActivity(intent);
    }

    /**
     * Uses one row layout for both item types, and starts with null data until setNewData is
     * called.
     */
    private class PersonAdapter extends BaseQuickAdapter<Object, BaseViewHolder> {
        public PersonAdapter() {
            super(R.layout.recyclerview_item_person, null);
        }

        @Override
        protected void convert(BaseViewHolder helper, Object o) {
            // Rows are recycled between roles and organizations, so the three person-only fields
            // are first made visible again before the type-specific branch runs.
            helper.setGone(R.id.tv_id_card, true);
            helper.setGone(R.id.tv_company, true);
            helper.setGone(R.id.tv_status, true);
            if (o instanceof UserProjectRole) {
                final UserProjectRole mRole = (UserProjectRole) o;
                // The group name is appended in parentheses only when present: user "A" in group
                // "G" shows "A(G)", and with no group just "A".
                String name = TextUtils.isEmpty(mRole.getGroupName()) ?
                                      String.format("%s", mRole.getUserName()) :
                                      String.format("%s(%s)", mRole.getUserName(), mRole.getGroupName());
                helper.setText(R.id.tv_name, String.format("%s：%s", mRole.getUserTypeString(), name));
                GroupLeader parentGroupLeader = mRole.getParentGroupLeader();

                // Affiliation is chosen in order: the parent leader's group name, else the
                // leader's name with a direct-group suffix, else the role's labor company name,
                // each prefixed with "../".
                if (parentGroupLeader != null) {
                    if (!TextUtils.isEmpty(parentGroupLeader.getLaborLeaderGroupName())) {
                        helper.setText(R.id.tv_group, String.format("当前所属：%s", "../" + parentGroupLeader.getLaborLeaderGroupName()));
                    } else {
                        helper.setText(R.id.tv_group, String
                                .format("当前所属：%s", "../" + parentGroupLeader.getLaborLeaderName() + "直属班组"));
                    }
                } else {
                    helper.setText(R.id.tv_group, String.format("当前所属：%s", "../" + mRole.getLaborCompanyName()));
                }
                mRole.getGroupLeaderName(mRole.getParentGroupLeader());
                helper.setText(R.id.tv_phone, String.format("手机号：%s", mRole.getUserMobile()));
                helper.setText(R.id.tv_id_card, String.format("身份证号：%s", mRole.getUserCardId()));
                String com_name = mRole.getLaborCompanyName();
                // Shows "--" when the labor company name is null or empty.
                helper.setText(R.id.tv_company, String.format("劳务公司：%s", TextUtils.isEmpty(com_name) ? "--" : com_name));
                helper.setText(R.id.tv_status, mRole.getStatus().getName());
                ImageLoader.load(getActivity(), mRole.getUserHeadUrl(),
                                  (ImageView) helper.getView(R.id.iv_head));
                // Status color: ENTER is green, LEAVE is blue, and any other status is dark gray;
                // the constants sit on the left of equals.
                if (UserProjectRoleStatus.ENTER.equals(mRole.getStatus())) {
                    helper.setTextColor(R.id.tv_status, getResources().getColor(R.color.lwb_green));
                } else if (UserProjectRoleStatus.LEAVE.equals(mRole.getStatus())) {
                    helper.setTextColor(R.id.tv_status, getResources().getColor(R.color.blue));
                } else {
                    helper.setTextColor(R.id.tv_status, getResources().getColor(R.color.gray_dark));
                }

                // The listener is set on every bind and captures this row's role, so a recycled
                // holder dials the number of the item it currently shows.
                helper.setOnClickListener(R.id.iv_tel, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Behaviors.callPhone(getActivity(), mRole.getUserMobile());
                    }
                });
            } else if (o instanceof Organization) {
                final Organization org = (Organization) o;
                helper.setText(R.id.tv_name, String.format("公司名：%s", org.getName()));
                helper.setText(R.id.tv_group, String.format("公司地址：%s", org.getAddress()));
                helper.setText(R.id.tv_phone, String.format("联系方式：%s", org.getTel()));
                ImageLoader.load(getActivity(), org.getLogoUrl(),
                                  (ImageView) helper.getView(R.id.iv_head));
                // Organizations have no id card, company or status, so those three fields are
                // hidden for this row.
                helper.setGone(R.id.tv_id_card,false);
                helper.setGone(R.id.tv_company,false);
                helper.setGone(R.id.tv_status,false);
                helper.setOnClickListener(R.id.iv_tel, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Behaviors.callPhone(getActivity(), org.getTel());
                    }
                });

            }

        }
    }

    @Override
    protected void doInDestroy() {
        super.doInDestroy();
        EventBus.getDefault().unregister(this);
    }
}
