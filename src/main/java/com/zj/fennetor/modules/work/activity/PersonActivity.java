/*
 * Lists project personnel found by a keyword search and handles a tapped row according to how the
 * screen was launched. The launchMe overloads put extras into the intent, and initView reads them
 * into isChoose, isPayMode and choseCompany. The item click handler checks these in that order:
 * selection mode posts the chosen role or company on EventBus and closes, pay mode opens a
 * recharge screen for the role, and otherwise a detail screen is opened by user type. searchPerson
 * sends its parameters in the query string of a POST request and merges roles and optional
 * organizations into one list, which PersonAdapter renders as two kinds of rows. While registered
 * on EventBus, between initView and doInDestroy, the screen can also be handed a single role
 * through onEvent.
 */
package com.zj.fennetor.modules.work.activity;

import android.app.Activity;
import android.app.ProgressDialog;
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

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.squareup.okhttp.Request;
import com.zj.fennetor.BaseActivity;
import com.zj.fennetor.Behaviors;
import com.zj.fennetor.Constants;
import com.zj.fennetor.R;
import com.zj.fennetor.api.BaseResultCallback;
import com.zj.fennetor.api.HttpResult;
import com.zj.fennetor.app.AppApplication;
import com.zj.fennetor.arcsoft.activity.PreviewActivity;
import com.zj.fennetor.bean.ne.organization.Organization;
import com.zj.fennetor.bean.ne.project.ProjectContractType;
import com.zj.fennetor.bean.ne.user.UserProjectRole;
import com.zj.fennetor.bean.ne.user.UserProjectRoleStatus;
import com.zj.fennetor.bean.ne.user.UserType;
import com.zj.fennetor.bean.ne.work.WorkData;
import com.zj.fennetor.modules.wallet.activity.RechargeActivity;
import com.zj.fennetor.modules.wallet.section.Person;
import com.zj.fennetor.modules.work.detail.DetailActivity;
import com.zj.fennetor.modules.work.detail.LaborDetailActivity;
import com.zj.fennetor.cyrarex.AppPatternLayoutInfo;
import com.zj.fennetor.util.EventManager;
import com.zj.fennetor.util.ImageLoader;
import com.zj.fennetor.util.KeyboardUtil;
import com.zj.fennetor.util.OkHttpClientManager;
import com.zj.fennetor.util.T;

import de.greenrobot.event.EventBus;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

public class PersonActivity extends BaseActivity {
    @BindView(R.id.rv_person)
    RecyclerView mRvPerson;
    /**
     * Holds a mix of UserProjectRole and Organization items, which is why the element type is
     * Object.
     */
    private PersonAdapter mAdapter;
    @BindView(R.id.et_search)
    EditText mEtSearch;
    @BindView(R.id.tv_search)
    TextView tv_search;

    @BindView(R.id.tv_no_data)
    TextView mTvNoData;

    /**
     * Read from INTENT_PAY_MODE; when true and isChoose is not 1, a tap opens RechargeActivity
     * instead of a detail screen.
     */
    boolean isPayMode;

    /**
     * 1 means selection mode, where the search includes companies and a tap returns the item to
     * the caller; it is -1 when the extra is absent.
     */
    private int isChoose;
    /**
     * Rebuilt on every search as the full request URL with its query string.
     */
    private String ApiStr;
    /**
     * Non-cancelable spinner shown for the length of a search; it is also handed to
     * BaseResultCallback and dismissed in both callbacks.
     */
    private ProgressDialog mDialog;

    private static final String INTENT_PAY_MODE = "pay_mode";

    @Override
    protected AppPatternLayoutInfo getAppPatternLayoutInfo() {
        return null;
    }

    @Override
    public Integer getLayoutResId() {
        return R.layout.activity_person;
    }

    @Override
    public Integer getNameResId() {
        return R.string.title_person;
    }

    /**
     * Only read on the selection path: when true, organizations in the result are listed and a
     * tapped company is returned to the caller.
     */
    private boolean choseCompany;//是否选择公司

    @Override
    protected void initView() {
        // Registered here and unregistered in doInDestroy, so onEvent is only delivered while this
        // screen exists.
        EventBus.getDefault().register(this);
        isPayMode = getIntent().getBooleanExtra(INTENT_PAY_MODE, false);
        // The default of -1 keeps browse mode for launchMe overloads that set no isChoose extra.
        isChoose = getIntent().getIntExtra("isChoose", -1);
        choseCompany = getIntent().getBooleanExtra("isChooseCompany", false);

        mDialog = new ProgressDialog(this);
        mDialog.setMessage("搜索中...");
        mDialog.setCancelable(false);
        mAdapter = new PersonAdapter();
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Selection mode takes precedence over pay mode. A tapped role is always returned,
                // but a tapped company only when choseCompany is set; otherwise the event is
                // posted with neither field filled.
                if (isChoose == 1) {
                    EventManager manager = new EventManager();
                    manager.setType(EventManager.TYPE_LABOR_CHOOSE);
                    Object object = mAdapter.getItem(position);
                    if (object instanceof UserProjectRole) {
                        manager.setRole((UserProjectRole) object);
                    } else if (object instanceof Organization) {
                        if (choseCompany) {
                            manager.setOrganization((Organization) object);
                        }
                    }

                    // Posted before finish, so a caller subscribed on EventBus receives the choice
                    // even though this screen closes right after.
                    EventBus.getDefault().post(manager);
                    finish();
                } else if (isPayMode) {  //去发放工资
                    UserProjectRole role = (UserProjectRole) mAdapter.getItem(position);
                    // The amount starts at 0.00; only the name, head URL and user id are carried
                    // over from the role.
                    Person person = new Person(0.00, role.getUserName(), role.getUserHeadUrl(), role.getUserId());
                    RechargeActivity.launchMe(getActivity(), person);
                } else {
                    // launchActivity only opens a screen for LABORLEADER and LABOR roles, so a tap
                    // on any other user type does nothing.
                    launchActivity(0, Constants.TITLES_FOR_MANAGE, "人员信息", (UserProjectRole) mAdapter.getItem(position));
                }
            }
        });
        mRvPerson.setAdapter(mAdapter);
        mRvPerson.setLayoutManager(new LinearLayoutManager(this));

        mEtSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard's search action runs a query; returning false leaves the event
                // unconsumed so default handling still runs.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    searchPerson(mEtSearch.getText().toString());
                    KeyboardUtil.hideKeyboard(getActivity(), getCurrentFocus());
                }
                return false;
            }
        });
    }

    /**
     * 搜索人员
     */
    private void searchPerson(String keyword) {
        // Selection mode uses searchAllByKeyword with includeCompany=1, so companies can come back
        // alongside roles; the other mode searches roles only. The keyword is URL-encoded before
        // formatting; for example, a space becomes a plus sign.
        mDialog.show();
        if (isChoose == 1) {
            ApiStr = "https://service.example/proSvc/gwn/s/userProjectRole/searchAllByKeyword";
            ApiStr += String.format("?token=%s&projectId=%s&keyword=%s&includeCompany=1", getCenter()
                            .getUserTokenFromSharePre(),
                    getCenter().getProjectId(), encodeKeyword(keyword));
        } else {
            ApiStr = "https://service.example/proSvc/gwn/s/userProjectRole/searchByKeyword";

            ApiStr += String.format("?token=%s&projectId=%s&keyword=%s", getCenter()
                            .getUserTokenFromSharePre(),
                    getCenter().getProjectId(), encodeKeyword(keyword));
        }

        // The body is an empty string because all parameters are in the URL. When the response
        // code is not 1, the dialog closes but the list and the empty-state text keep their
        // previous state.
        OkHttpClientManager.postAsyn(ApiStr, "", new BaseResultCallback<HttpResult>(mDialog, this) {
            @Override
            public void onResponse(HttpResult response) {
                mDialog.dismiss();
                if (response.getCode() == 1) {
                    List<Organization> organizations = response.getOrganizationList();//有可能返回null
                    List<UserProjectRole> roles = response.getUserProjectRoleList();
                    List<Object> datas = new ArrayList<>();
                    // Roles are added first, then companies, so people appear above companies;
                    // null or empty lists are skipped.
                    if (roles != null && roles.size() > 0) {
                        datas.addAll(roles);
                    }
                    // Companies are dropped unless choseCompany is set, even when the server
                    // returned them.
                    if (organizations != null && organizations.size() > 0 && choseCompany) {
                        datas.addAll(organizations);
                    }
                    // An empty merged list still replaces the adapter data, so rows from the
                    // previous search disappear and the empty-state text shows instead.
                    if (datas.size() > 0) {
                        mAdapter.setNewData(datas);
                        mTvNoData.setVisibility(View.GONE);
                    } else {
                        mAdapter.setNewData(datas);
                        mTvNoData.setVisibility(View.VISIBLE);
                        mTvNoData.setText("抱歉，没有查到您搜索的内容");
                    }
                }
            }

            @Override
            public void onError(Request request, Exception e) {
                super.onError(request, e);
                mDialog.dismiss();
                // A failed request clears the list and shows the same text as a search with no
                // hits.
                mAdapter.setNewData(new ArrayList<Object>());
                mTvNoData.setVisibility(View.VISIBLE);
                mTvNoData.setText("抱歉，没有查到您搜索的内容");
            }
        });
    }

    // 关键字作为查询参数需要编码
    private static String encodeKeyword(String keyword) {
        try {
            return URLEncoder.encode(keyword, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            // UTF-8 is a charset every Java platform must support, so this fallback to the raw
            // keyword is not reached in practice.
            return keyword;
        }
    }

    /**
     * EventBus calls this for each posted EventManager. Only TYPE_PERSON_SEARCH is handled, and it
     * replaces the whole list with the single role carried by the event.
     */
    public void onEvent(EventManager manager) {
        switch (manager.getType()) {
            case EventManager.TYPE_PERSON_SEARCH:
                UserProjectRole role = manager.getRole();
                List<Object> data = new ArrayList<>();
                data.add(0, role);
                // A null role leaves the current list and the empty-state text unchanged.
                if (role != null) {
                    mAdapter.setNewData(data);
                    mTvNoData.setVisibility(View.GONE);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Binds one row layout for both roles and companies. Because rows are recycled, every bind
     * first makes the three role-only fields visible again, and company rows then hide them.
     */
    private class PersonAdapter extends BaseQuickAdapter<Object, BaseViewHolder> {

        public PersonAdapter() {
            super(R.layout.recyclerview_item_person, null);
        }

        @Override
        protected void convert(BaseViewHolder helper, final Object item) {
            // setGone with true sets the view to VISIBLE; passing false sets it to GONE.
            helper.setGone(R.id.tv_id_card, true);
            helper.setGone(R.id.tv_company, true);
            helper.setGone(R.id.tv_status, true);

            if (item instanceof UserProjectRole) {
                final UserProjectRole userProjectRole = (UserProjectRole) item;

                if (UserType.LABOR.equals(userProjectRole.getUserType())) {
                    helper.setText(R.id.tv_name, String.format("劳务工：%s", userProjectRole.getUserName()));
                } else if (UserType.LABORLEADER.equals(userProjectRole.getUserType())) {
                    if (TextUtils.isEmpty(userProjectRole.getGroupName())) {
                        helper.setText(R.id.tv_name, String.format("班组长：%s", userProjectRole.getUserName()));
                    } else {
                        helper.setText(R.id.tv_name, String.format("班组长：%s(%s)", userProjectRole.getUserName(),
                                userProjectRole.getGroupName()));
                    }
                }

                // Example: a LABOR role with group G gets "劳务工：name(G)". Any other type is labeled
                // 劳务队长 when it has no parent group leader and 班组长 when it has one; without a group
                // name, only the name follows the colon.
                String nameStr = "";
                String typeStr = "";
                if (TextUtils.isEmpty(userProjectRole.getGroupName())) {
                    nameStr = String.format("%s", userProjectRole.getUserName());
                } else {
                    nameStr = String.format("%s(%s)", userProjectRole.getUserName(), userProjectRole.getGroupName());
                }

                if (UserType.LABOR.equals(userProjectRole.getUserType())) {
                    typeStr = "劳务工";
                } else {
                    typeStr = userProjectRole.getParentGroupLeader() == null ? "劳务队长" : "班组长";
                }
                helper.setText(R.id.tv_name, String.format("%s：%s", typeStr, nameStr));

                // An empty group leader name shows as "--", and so does an empty labor company
                // name below.
                String groupLeader = userProjectRole.getGroupLeaderName(userProjectRole.getParentGroupLeader());
                helper.setText(R.id.tv_group, String.format("所属班组：%s", TextUtils.isEmpty(groupLeader) ? "--" :
                        groupLeader));
                helper.setText(R.id.tv_phone, String.format("手机号：%s", userProjectRole.getUserMobile()));
                helper.setText(R.id.tv_id_card, String.format("身份证号：%s", userProjectRole.getUserCardId()));
                String laborCompanyName = userProjectRole.getLaborCompanyName();
                helper.setText(R.id.tv_company, String.format("劳务公司：%s",
                        TextUtils.isEmpty(laborCompanyName) ? "--" : laborCompanyName));

                // The label comes from the status name. Its color is set further down: green for
                // ENTER, blue for LEAVE, dark gray for any other status.
                String statusStr = userProjectRole.getStatus().getName();
                helper.setText(R.id.tv_status, statusStr);

                ImageLoader.load(getActivity(), userProjectRole.getUserHeadUrl(), (ImageView) helper.getView(R.id.iv_head));
                // The listener is set on every bind, so a recycled row dials the number of the
                // item it currently shows.
                helper.setOnClickListener(R.id.iv_tel, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Behaviors.callPhone(getActivity(), userProjectRole.getUserMobile());
                    }
                });
                if (UserProjectRoleStatus.ENTER.equals(userProjectRole.getStatus())) {
                    helper.setTextColor(R.id.tv_status, getResources().getColor(R.color.lwb_green));
                } else if (UserProjectRoleStatus.LEAVE.equals(userProjectRole.getStatus())) {
                    helper.setTextColor(R.id.tv_status, getResources().getColor(R.color.blue));
                } else {
                    helper.setTextColor(R.id.tv_status, getResources().getColor(R.color.gray_dark));
                }
            } else if (item instanceof Organization) {
                // Company rows reuse the person fields for name, address and phone, hide the ID
                // card, labor company and status fields, and load the logo into the head image.
                final Organization organization = (Organization) item;
                helper.setText(R.id.tv_name, String.format("公司名：%s", organization.getName()));
                helper.setText(R.id.tv_group, String.format("公司地址：%s", organization.getAddress()));
                helper.setText(R.id.tv_phone, String.format("联系方式：%s", organization.getTel()));
                ImageLoader.load(getActivity(), organization.getLogoUrl(), (ImageView) helper.getView(R.id.iv_head));
                helper.setGone(R.id.tv_id_card, false);
                helper.setGone(R.id.tv_company, false);
                helper.setGone(R.id.tv_status, false);
                helper.setOnClickListener(R.id.iv_tel, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Behaviors.callPhone(getActivity(), organization.getTel());
                    }
                });
            }
        }
    }

    /**
     * Chooses the detail screen by user type. Labor leaders go to LaborDetailActivity with the
     * role wrapped in a WorkData; laborers go to DetailActivity with their user id and the
     * LABORLEADER_LABOR contract type. type, titles and title are passed through unchanged, and
     * any other user type opens nothing.
     */
    private void launchActivity(int type, String[] titles, String title, UserProjectRole role) {
        if (UserType.LABORLEADER.equals(role.getUserType())) {
            WorkData workData = new WorkData();
            workData.setUserProjectRole(role);
            LaborDetailActivity.launchMe(getActivity(), null, type, workData, false, titles, title);
        } else if (UserType.LABOR.equals(role.getUserType())) {
            WorkData workData = new WorkData();
            workData.setUserProjectRole(role);
            DetailActivity.launchMe(getActivity(), null, type, role.getUserId(), false, workData, titles,
                    ProjectContractType.LABORLEADER_LABOR.toString(),
                    true,
                    title);
        }
    }

    @Override
    public void onClick(View v) {
        // super.onClick handles the shared clicks first; this switch adds back, the search button
        // and face search.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.person_back://返回
                finish();
                break;
            case R.id.tv_search://点击搜索
                // The search button does the same as the keyboard search action: query, then hide
                // the keyboard.
                searchPerson(mEtSearch.getText().toString());
                KeyboardUtil.hideKeyboard(getActivity(), getCurrentFocus());
                break;
            case R.id.face_find://人脸识别
                //检测是否开启了人脸识别功能
                if(AppApplication.getInstance().getCenters().getPreferenceCenter().getProjectInfo().getEnableSearchPersonByFace()==1){
                    PreviewActivity.launchMe(this,4);
                }else{
                    T.showShort("暂时未开通该功能");
                }
                break;
        }
    }

    /**
     * Starts the screen with no extras, which means browse mode: isChoose -1, pay mode off and
     * companies off.
     */
    public static void launchMe(Activity activity) {
        Intent intent = new Intent(activity, PersonActivity.class);
        activity.startActivity(intent);
    }

    public static void launchMe(Activity activity, int isChoose) {
        Intent intent = new Intent(activity, PersonActivity.class);
        intent.putExtra("isChoose", isChoose);
        activity.startActivity(intent);
    }

    /**
     * Selection mode with choseCompany set to true is the only launch that lists companies and
     * lets one be picked.
     */
    public static void launchMe(Activity activity, int isChoose, boolean choseCompany) {
        Intent intent = new Intent(activity, PersonActivity.class);
        intent.putExtra("isChoose", isChoose);
        intent.putExtra("isChooseCompany", choseCompany);
        activity.startActivity(intent);
    }

    public static void launchMe(Activity activity, UserProjectRole mRole) {
        Intent intent = new Intent(activity, PersonActivity.class);
        intent.putExtra("mRole", mRole);
        activity.startActivity(intent);
    }

    /**
     * Pay mode only takes effect while isChoose stays at its -1 default, which this overload
     * leaves untouched.
     */
    public static void launchMe(Activity activity, boolean isPayMode) {
        Intent intent = new Intent(activity, PersonActivity.class);
        intent.putExtra(INTENT_PAY_MODE, isPayMode);
        activity.startActivity(intent);
    }

    @Override
    protected void doInDestroy() {
        super.doInDestroy();
        // Pairs with the registration in initView, so EventBus holds no reference to a destroyed
        // activity.
        EventBus.getDefault().unregister(this);
    }
}
