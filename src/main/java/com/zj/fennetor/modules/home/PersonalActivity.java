/*
 * Shows the signed-in user's account page and switches it in place among four screens, which are
 * kept in the index field: 0 is the personal menu, 1 is the company menu, 2 is personal details
 * and 3 is company details. onCreate picks 0 or 1 from the stored user, and header and back clicks
 * move between the screens. Each move reruns the same steps: setdata fills a detail row of
 * icon_value, setTitle_view fills the header, setGridView rebuilds the grid's rows from
 * icon/icon_value, and setVisiblity sets the chrome. Menu items open other activities, show logout
 * or cache dialogs, or run an update check. The update check binds updateAPPService, which reports
 * download progress back through OnProgressListener and ends in a package check and an install
 * request.
 */
package com.zj.fennetor.modules.home;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.IBinder;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.readystatesoftware.systembartint.SystemBarTintManager;
import com.squareup.okhttp.Request;
import com.zj.fennetor.R;
import com.zj.fennetor.app.AppApplication;
import com.zj.fennetor.app.AppPreferenceCenter;
import com.zj.fennetor.bean.VersionInfo;
import com.zj.fennetor.bean.ne.organization.Organization;
import com.zj.fennetor.bean.ne.project.Project;
import com.zj.fennetor.bean.ne.user.User;
import com.zj.fennetor.bean.ne.user.UserVocationalSkills;
import com.zj.fennetor.bean.ne.user.UserWorkPost;
import com.zj.fennetor.modules.main.LoginActivity;
import com.zj.fennetor.modules.main.ValidAccountActivity;
import com.zj.fennetor.modules.material_inquiry.activity.SupplierListActivity;
import com.zj.fennetor.modules.wallet.activity.WalletActivity;
import com.zj.fennetor.service.OnProgressListener;
import com.zj.fennetor.service.updateAPPService;
import com.zj.fennetor.view.CommomDialog;
import com.zj.fennetor.view.DownloadProgressDialog;
import com.zj.fennetor.view.RoundImageView;
import com.zj.fennetor.util.EventManager;
import com.zj.fennetor.util.ImageLoader;
import com.zj.util.LogoutUtil;
import com.zj.fennetor.util.OkHttpClientManager;
import com.zj.fennetor.util.StatusBarUtil;
import com.zj.fennetor.util.T;
import com.zj.fennetor.util.TypeUtil;
import com.zj.fennetor.util.VersionUtil;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Acts as its own listener for grid item clicks, header/back clicks and update-service progress
 * callbacks, so every handler reads and changes the same index and mAdapter state.
 */
public class PersonalActivity extends Activity implements AdapterView.OnItemClickListener, View.OnClickListener, OnProgressListener {

    //下载Apk所用常量
    private static final String APK_FILE_NAME = "LWB.apk";

    /**
     * Main grid, reused for every screen; setGridView swaps its adapter each time index changes.
     */
    private GridView personal_gridView;
    private LinearLayout bg_personal_me;
    private LinearLayout ll_per_head;
    private SimpleAdapter mAdapter;
    private ImageView personal_back;
    private TextView person_me_name;
    private TextView person_me_phone;
    private RoundImageView person_me_head;
    private TextView per_title_tv;
    private LinearLayout per_ll_perinfo_add;
    private ImageView iv_card_up;
    private ImageView iv_card_down;
    private GridView per_gv_rep_info;
    private GridView per_gv_skills_info;
    private TextView per_tv_no_rep;
    private TextView per_tv_no_skills;

    //个人和公司个人页面及基本信息页面GridView显示项
    private String icon[][] = new String[][]{
            {"供应商管理", "公司信息", "我的钱包", "我的红包", "修改密码", "清除缓存", "版本信息", "退出登录"},
            {"修改密码", "清除缓存", "版本信息", "退出登录"},
            {"姓名", "性别", "岗位", "出生日期", "文化程度", "联系电话", "户籍所在地", "身份证号码"},
            {"企业类型", "经营范围", "登记机关", "证照编号", "发证日期", "成立日期", "注册资本", "法定代表", "联系人", "企业地址", "联系电话"},
    };
    //个人和公司个人页面及基本信息页面GridView显示项的值
    private String icon_value[][] = new String[][]{
            {"", "", "", "", "", "", "v2.01", ""},
            {"", "", "v2.01", ""},
            {"姓名", "性别", "岗位", "出生日期", "文化程度", "联系电话", "户籍所在地", "身份证号码"},
            {"企业类型", "经营范围", "登记机关", "证照编号", "发证日期", "成立日期", "注册资本", "法定代表", "联系人", "企业地址", "联系电话"},
    };
    //个人和公司基本信息
    private List<Map<String, Object>> dataList;
    //用工经历
    private List<Map<String, Object>> mPostList;
    //技能评估
    private List<Map<String, Object>> mSkillsList;
    //当前所处界面标识
    //0个人，1公司个人，2个人个人基本信息，3公司个人基本信息
    private int index = -1;
    /**
     * Source of the stored User and project; it is assigned in onCreate before any set* call reads
     * from it.
     */
    private AppPreferenceCenter mCenter;
    /**
     * apk更新服务自定义进度条
     */
    private DownloadProgressDialog m_pDialog;
    /**
     * apk更新
     */
    private updateAPPService m_service;

    /**
     * m_service is non-null only between onServiceConnected and an unbind, and onDestroy and
     * onProgressFinished use that to decide whether unbindService is needed.
     */
    private final ServiceConnection m_serviceConn = new ServiceConnection() {
        public void onServiceDisconnected(ComponentName name) {
            m_service = null;
        }

        public void onServiceConnected(ComponentName name, IBinder service) {
            // Casts the binder to the service's own binder type, which works only because this
            // connection is bound to updateAPPService.
            m_service = ((updateAPPService.updateAPPMsgBinder) service).getService();
            // Registering here makes the service report to onProgress and onProgressFinished on
            // this activity.
            m_service.setOnProgressListener(PersonalActivity.this);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_personal);

        SystemBarTintManager tintManager = new SystemBarTintManager(this);
        tintManager.setStatusBarTintEnabled(true);
        tintManager.setNavigationBarTintEnabled(true);
        tintManager.setTintColor(Color.parseColor("#FFFFFF"));

        StatusBarUtil.setStatusBarColor(this, R.color.white);
        StatusBarUtil.setStatusBarMode(this, true, R.color.white);

        // Registration lets onEvent receive the logout event; it is paired with unregister in
        // onDestroy.
        EventBus.getDefault().register(this);

        //获取版本名称
        icon_value[0][6] = String.format("V%s", VersionUtil.getVersionName(this));
        // Overwrites the "版本信息" value slot in both menu rows with the installed version name, e.g.
        // versionName "2.3" gives "V2.3" in place of the default "v2.01".
        icon_value[1][2] = String.format("V%s", VersionUtil.getVersionName(this));

        // Must run before the lines below, since every set* method reads the user through mCenter.
        mCenter = AppApplication.getInstance().getCenters().getPreferenceCenter();

        personal_gridView = (GridView) findViewById(R.id.personal_gridView);
        bg_personal_me = (LinearLayout) findViewById(R.id.bg_personal_me);
        personal_back = (ImageView) findViewById(R.id.personal_back);
        person_me_head = (RoundImageView) findViewById(R.id.person_me_head);
        ll_per_head = (LinearLayout) findViewById(R.id.ll_per_head);
        person_me_name = (TextView) findViewById(R.id.person_me_name);
        person_me_phone = (TextView) findViewById(R.id.person_me_phone);

        per_title_tv = (TextView) findViewById(R.id.per_title_tv);
        per_ll_perinfo_add = (LinearLayout) findViewById(R.id.per_ll_perinfo_add);
        iv_card_up = (ImageView) findViewById(R.id.iv_card_up);
        iv_card_down = (ImageView) findViewById(R.id.iv_card_down);
        per_gv_rep_info = (GridView) findViewById(R.id.per_gv_rep_info);
        per_gv_skills_info = (GridView) findViewById(R.id.per_gv_skills_info);
        per_tv_no_rep = (TextView) findViewById(R.id.per_tv_no_rep);
        per_tv_no_skills = (TextView) findViewById(R.id.per_tv_no_skills);

        person_me_head.setBorder(5, 1, getResources().getColor(R.color.gray_lighter));

        personal_back.setOnClickListener(this);
        ll_per_head.setOnClickListener(this);

        // The account type alone picks the starting screen: company accounts open the company menu
        // (1), everyone else the personal menu (0).
        if(TypeUtil.isCompany(mCenter.getUserInfoFromSharePre())){
            index = 1;
        } else {
            index = 0;
        }
        // setdata fills the detail row for the later header tap; steOtherViewData only acts for
        // index 0. setGridView then builds the visible menu.
        setdata(index);
        setTitle_view(index);
        steOtherViewData(index);
        setVisiblity(index);
        setGridView(index);
    }

    @Override
    protected void onDestroy() {
        // Unbinds only while a connection is live, because unbinding a connection that was never
        // bound throws.
        if (m_service != null) {
            unbindService(m_serviceConn);
            m_service = null;
        }
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * Fills the personal detail extras (ID card photos, work history and skills grids), which are
     * built once here and only for the personal role; per_ll_perinfo_add stays hidden until
     * setVisiblity shows it on screen 2.
     */
    private void steOtherViewData(int index) {
        if (index == 0) {
            // 设置人员基本信息
            if (mCenter.getUserInfoFromSharePre().getCardIdFrontPic() != null) {
                ImageLoader.load(this, mCenter.getUserInfoFromSharePre().getCardIdFrontPic().getQiniuUrl(), iv_card_up);
            }
            if (mCenter.getUserInfoFromSharePre().getCardIdBackPic() != null) {
                ImageLoader.load(this, mCenter.getUserInfoFromSharePre().getCardIdBackPic().getQiniuUrl(), iv_card_down);
            }
            //用工履历
            if (mCenter.getUserInfoFromSharePre().getUserWorkPostList() != null && mCenter.getUserInfoFromSharePre().getUserWorkPostList().size() > 0) {
                // A non-empty list shows its grid and hides the placeholder text; a null or empty
                // list does the reverse in the else branch.
                per_tv_no_rep.setVisibility(View.GONE);
                per_gv_rep_info.setVisibility(View.VISIBLE);
                // getDataList appends to mPostList, so it has to be a fresh list before the call
                // or entries would repeat.
                mPostList = new ArrayList<>();
                mAdapter = new SimpleAdapter(this, getDataList(0), R.layout.listview_item_personal_info_per,
                        new String[]{"title", "value"}, new int[]{R.id.per_item_title, R.id.per_item_value});
                per_gv_rep_info.setAdapter(mAdapter);
                per_gv_rep_info.setOnItemClickListener(this);
                // Gives the grid an explicit height so all of its items show within the page.
                setGridViewHeightByChildren(per_gv_rep_info);
            } else {
                per_tv_no_rep.setVisibility(View.VISIBLE);
                per_gv_rep_info.setVisibility(View.GONE);
            }

            //技能评估
            if (mCenter.getUserInfoFromSharePre().getUserVocationalSkillsList() != null && mCenter.getUserInfoFromSharePre().getUserVocationalSkillsList().size() > 0) {
                per_tv_no_skills.setVisibility(View.GONE);
                per_gv_skills_info.setVisibility(View.VISIBLE);
                // Fresh list for the same reason as mPostList: getDataList(1) appends to it.
                mSkillsList = new ArrayList<>();
                mAdapter = new SimpleAdapter(this, getDataList(1), R.layout.listview_item_personal_info_per,
                        new String[]{"title", "value"}, new int[]{R.id.per_item_title, R.id.per_item_value});
                per_gv_skills_info.setAdapter(mAdapter);
                per_gv_skills_info.setOnItemClickListener(this);
                setGridViewHeightByChildren(per_gv_skills_info);
            } else {
                per_tv_no_skills.setVisibility(View.VISIBLE);
                per_gv_skills_info.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 用工履历和技能评估数据
     *
     * @param index 0用工履历，1技能评估
     */
    private List<? extends Map<String, ?>> getDataList(int index) {
        // Maps stored entries to the title/value pairs the SimpleAdapter binds; mode 0 fills
        // mPostList and mode 1 fills mSkillsList, and any other mode leaves both unchanged and
        // returns mSkillsList.
        switch (index) {
            case 0:
                for (UserWorkPost mUwp : mCenter.getUserInfoFromSharePre().getUserWorkPostList()) {
                    Map<String, Object> map = new HashMap<>();
                    map.put("title", mUwp.getCertificateName());
                    // Value cell is a prefix plus the expiry date formatted by newDate, e.g. "有效期:
                    // 2020-05-01".
                    map.put("value", "有效期: " + newDate(mUwp.getCertificateExpiredDate()));
                    mPostList.add(map);
                }
                break;
            case 1:
                for (UserVocationalSkills mUwp : mCenter.getUserInfoFromSharePre().getUserVocationalSkillsList()) {
                    Map<String, Object> map = new HashMap<>();
                    map.put("title", mUwp.getCertificateName());
                    map.put("value", mUwp.getCertificateLevel());
                    mSkillsList.add(map);
                }
                break;
        }
        // Returns the list that was just filled, which the caller hands straight to its adapter.
        return index == 0 ? mPostList : mSkillsList;
    }

    /**
     * 个人和公司基本信息数据显示
     */
    private void setdata(int index) {
        // Index 0 fills row 2 (personal details) and index 1 fills row 3 (company details), the
        // rows that screens 2 and 3 display. When the user or company is null, the row keeps its
        // initial values, which are the labels themselves.
        switch (index) {
            case 0:
                User mUser = mCenter.getUserInfoFromSharePre();
                if (mUser != null) {
                    // Order must match icon[2] position by position, because getData pairs the two
                    // arrays by index.
                    icon_value[2] = new String[]{
                            mUser.getName(),
                            mUser.getGender(),
                            mUser.getWorkPost(),
                            mUser.getBirthdayStr(),
                            mUser.getCultureLevelName(),
                            mUser.getMobile(),
                            mUser.getHousehold(),
                            mUser.getCardId()};
                }
                break;
            case 1:
                Organization mCompany = mCenter.getUserInfoFromSharePre().getCompanyInfo();
                if (mCompany != null) {
                    // Order must match the 11 labels of icon[3]; a shorter array would make
                    // getData index past its end.
                    icon_value[3] = new String[]{
                            mCompany.getCompanyType(),
                            mCompany.getBusinessScope(),
                            mCompany.getRegistrationAuthority(),
                            mCompany.getCompanyLicCode(),
                            newDate(mCompany.getIssueDate()),
                            newDate(mCompany.getRegisterDate()),
                            mCompany.getRegisteredCapital() == null ? "" : mCompany.getRegisteredCapital() + "万元",
                            mCompany.getRepresentative(),
                            mCompany.getContactPeople(),
                            mCompany.getAddress(),
                            mCompany.getTel()};
                }
                break;
        }
    }

    /**
     * EventBus事件回调
     *
     * @param event 订阅事件源
     */
    public void onEvent(EventManager event) {
        // 19: 退出登录
        if (event.getType() == EventManager.TYPE_LOGOUT) {
            // When hosted inside another activity, getParent returns the host and finishing it
            // closes the host screen on logout; a standalone activity gets null and nothing is
            // done.
            Activity parent = getParent();
            if (parent != null) {
                parent.finish();
            }
        }
    }

    /**
     * 设置标题
     */
    private void setTitle_view(int index) {
        switch (index) {
            case 0:
                // Personal header: avatar, name and mobile from the stored user, in white text.
                ImageLoader.load(this, mCenter.getUserInfoFromSharePre().getHeadUrl(), person_me_head);
                person_me_name.setText(mCenter.getUserInfoFromSharePre().getName());
                person_me_phone.setText(mCenter.getUserInfoFromSharePre().getMobile());
                person_me_name.setTextColor(getResources().getColor(R.color.white));
                person_me_phone.setTextColor(getResources().getColor(R.color.white));
                break;
            case 1:
                // Company header: the logo and company name, and a subtitle chosen from the
                // account type.
                Organization mCompany = mCenter.getUserInfoFromSharePre().getCompanyInfo();
                if (mCompany != null) {
                    ImageLoader.load(this, mCompany.getLogoUrl(), person_me_head);
                    person_me_name.setText(mCompany.getName());
                    person_me_name.setTextColor(getResources().getColor(R.color.text_black));
                    person_me_phone.setTextColor(getResources().getColor(R.color.text_gray));
                    // The first matching test wins: construction company gives "总包公司", other
                    // construction company gives "分包公司", and any other company shows its type
                    // name.
                    if (TypeUtil.isConstructionCompany(mCenter.getUserInfoFromSharePre())) {
                        person_me_phone.setText("总包公司");
                    } else if (TypeUtil.isOtherConstructionCompany(mCenter.getUserInfoFromSharePre())) {
                        person_me_phone.setText("分包公司");
                    } else {
                        person_me_phone.setText(mCompany.getType().getName());
                    }
                }
                break;
        }
    }

    /**
     * 设置页面显示状态
     */
    private void setVisiblity(int index) {
        // On the two menu screens the back button is hidden only for non-company accounts. The
        // detail screens always show it with a title, and only the personal detail screen shows
        // the extra ID card/history/skills block.
        switch (index) {
            case 0:
                if (!TypeUtil.isCompany(mCenter.getUserInfoFromSharePre())) {
                    personal_back.setVisibility(View.INVISIBLE);
                }
                per_title_tv.setVisibility(View.GONE);
                per_ll_perinfo_add.setVisibility(View.GONE);
                bg_personal_me.setBackgroundResource(R.drawable.bg_personal_me);
                break;
            case 1:
                if (!TypeUtil.isCompany(mCenter.getUserInfoFromSharePre())) {
                    personal_back.setVisibility(View.INVISIBLE);
                }
                per_title_tv.setVisibility(View.GONE);
                per_ll_perinfo_add.setVisibility(View.GONE);
                bg_personal_me.setBackgroundResource(R.drawable.bg_company_me);
                break;
            case 2:
                personal_back.setVisibility(View.VISIBLE);
                per_title_tv.setVisibility(View.VISIBLE);
                per_title_tv.setText("个人基本信息");
                per_ll_perinfo_add.setVisibility(View.VISIBLE);
                bg_personal_me.setBackgroundResource(R.drawable.bg_personal_me);
                break;
            case 3:
                personal_back.setVisibility(View.VISIBLE);
                per_title_tv.setVisibility(View.VISIBLE);
                per_title_tv.setText("公司基本信息");
                per_ll_perinfo_add.setVisibility(View.GONE);
                bg_personal_me.setBackgroundResource(R.drawable.bg_company_me);
                break;
        }
    }

    /**
     * 设置GridView的Adapter
     */
    private void setGridView(int index) {
        // A new list on each call; getData fills this same list, so the adapter built next is
        // backed by dataList and later edits to dataList change what it shows.
        dataList = new ArrayList<>();
        if (index == 0 || index == 1) {
            // The menus use the menu item layout and the detail screens use the info layout; both
            // bind the "title" and "value" keys to the same two view ids.
            mAdapter = new SimpleAdapter(this, getData(index), R.layout.listview_item_personal_menu_per,
                    new String[]{"title", "value"}, new int[]{R.id.per_item_title, R.id.per_item_value});
        } else {
            mAdapter = new SimpleAdapter(this, getData(index), R.layout.listview_item_personal_info_per,
                    new String[]{"title", "value"}, new int[]{R.id.per_item_title, R.id.per_item_value});
        }
        personal_gridView.setAdapter(mAdapter);

        // 非公司用户去掉第一项（供应商管理）
        if (index == 0 && !TypeUtil.isCompanyUser(mCenter.getUserInfoFromSharePre())) {
            // Removes "供应商管理" from the backing list for non-company users. Positions then shift by
            // one, which is why onItemClick matches items by title rather than by position.
            dataList.remove(0);
            mAdapter.notifyDataSetChanged();
        }

        personal_gridView.setOnItemClickListener(this);
        // Height is set after the removal, so it counts the items that are actually shown.
        setGridViewHeightByChildren(personal_gridView);
    }

    /**
     * The isCompany extra is the only thing the back handler reads from the launch intent: on the
     * company menu, back finishes the activity only when the extra is non-null.
     */
    public static void launchMe(Activity fromActivity, String isCompany) {
        Intent intent = new Intent(fromActivity, PersonalActivity.class);
        intent.putExtra("isCompany", isCompany);
        fromActivity.startActivityForResult(intent, 0);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The clicked item's label text, not its position, picks the action. Example: with the
        // first item removed, "公司信息" sits at position 0 but still matches icon[0][1], so it runs
        // case 1.
        TextView tv = (TextView) view.findViewById(R.id.per_item_title);
        String title = (String) tv.getText();
        switch (index) {
            case 0:
                // 个人
                int personalIndex = -1;
                // Labels in a row are distinct, so at most one i matches; a title with no match
                // leaves -1 and no case runs.
                for (int i = 0; i < icon[0].length; i++) {
                    if (icon[0][i].equals(title)) {
                        personalIndex = i;
                    }
                }
                switch (personalIndex) {
                    case 0:
                        // 供应商管理
                        SupplierListActivity.launchMe(this, 0, "供应商管理", false);
                        break;
                    case 1:
                        // Opens company details from the personal menu: it fills and shows company
                        // data (setdata(1), setTitle_view(1)) while index becomes 3.
                        index = 3;
                        setdata(1);
                        setTitle_view(1);
                        setGridView(index);
                        setVisiblity(index);
                        break;
                    case 2:
                        // Suppliers get a no-permission toast. Others open the wallet only when
                        // the current project enables one-card pay, and otherwise nothing happens.
                        if (!TypeUtil.isSupplier(mCenter.getUserInfoFromSharePre())) {
                            Project project = mCenter.getProjectInfo();
                            if (project.isEnableOneCardPay()) {
                                WalletActivity.launchMe(this);
                            }
                        } else {
                            T.showShort("您暂时没有权限");
                        }
                        break;
                    case 3:
                        // 我的红包
                        BonusMeActivity.launchMe(this);
                        break;
                    case 4:
                        // 修改密码
                        ValidAccountActivity.launchMe(this, 2);
                        break;
                    case 5:
                        // 清除缓存
                        showClearDialog();
                        break;
                    case 6:
                        // 版本信息:
                        checkVersion();
                        break;
                    case 7:
                        // 退出登陆
                        showLogoutDialog();
                        break;
                }
                break;
            case 1:
                // 公司
                int companyIndex = -1;
                // Same title lookup against the four company menu labels; clicks on screens 2 and
                // 3 match neither case and do nothing.
                for (int i = 0; i < icon[1].length; i++) {
                    if (icon[1][i].equals(title)) {
                        companyIndex = i;
                    }
                }
                switch (companyIndex) {
                    case 0:
                        // 修改密码
                        ValidAccountActivity.launchMe(this, 2);
                        break;
                    case 1:
                        // 清除缓存
                        showClearDialog();
                        break;
                    case 2:
                        // 版本信息:
                        checkVersion();
                        break;
                    case 3:
                        // 退出登陆
                        showLogoutDialog();
                        break;
                }
                break;
        }
    }

    /**
     * 动态设置GridView高度
     */
    public static void setGridViewHeightByChildren(GridView gridView) {
        // Static helper shared by the three grids. With no adapter it leaves the layout unchanged.
        ListAdapter listAdaper = gridView.getAdapter();
        if (listAdaper != null) {
            int lineNum = listAdaper.getCount();// 获取子项数
            // Height is the item count times 204, whatever the column count: 8 items give 1632 and
            // an empty adapter gives 0.
            int totalHeight = lineNum * 204; // 统计所有子项的总高度
            ViewGroup.LayoutParams params = gridView.getLayoutParams();
            params.height = totalHeight;
            // Setting the params back makes the new height take effect in the next layout pass.
            gridView.setLayoutParams(params);// 设置GridView高度
        }
    }

    @Override
    public void onClick(View v) {
        // The header moves from a menu to its detail screen; back moves from a detail screen to a
        // menu or closes the activity.
        switch (v.getId()) {
            case R.id.ll_per_head:
                // 基本信息
                if (index == 0) {
                    // The two ifs run in sequence, but 0 becomes 2, so the second test only fires
                    // for an index that started at 1. Screens 2 and 3 keep their index and are
                    // just rebuilt.
                    index = 2;
                }
                if (index == 1) {
                    index = 3;
                }
                setGridView(index);
                setVisiblity(index);
                break;
            case R.id.personal_back:
                // Leaves the company menu only when the activity was started through launchMe with
                // the extra; finish() does not return, so the rebuild below still runs for the
                // closing activity.
                if (index == 1 && getIntent().getStringExtra("isCompany") != null) {
                    finish();
                }
                if (index == 2) {
                    index = 0;
                }
                // The company detail page can be reached from the personal menu item 公司信息 (company
                // users) or from the company header. Back returns company accounts to the company
                // menu (1) and everyone else to the personal menu (0).
                if (index == 3) {
                    if (TypeUtil.isCompany(mCenter.getUserInfoFromSharePre())) {
                        index = 1;
                    } else {
                        index = 0;
                    }
                }
                // After the new index is set, this rebuilds data, header, grid and chrome in the
                // same order onCreate uses.
                setdata(index);
                setTitle_view(index);
                setGridView(index);
                setVisiblity(index);
                break;
        }
    }

    /**
     * 装载数据
     */
    private List<? extends Map<String, ?>> getData(int index) {
        // Pairs label i with value i of the same row into a title/value map and appends it to
        // dataList; setGridView must have reset dataList first, or the rows would pile up.
        for (int i = 0; i < icon[index].length; i++) {
            Map<String, Object> map = new HashMap<>();
            map.put("title", icon[index][i]);
            map.put("value", icon_value[index][i]);
            dataList.add(map);
        }
        return dataList;
    }

    private String newDate(long date) {
        // Formats epoch milliseconds as year-month-day in the device's default time zone.
        SimpleDateFormat s = new SimpleDateFormat("yyyy-MM-dd");
        return s.format(new Date(date));
    }

    /**
     * 退出登陆
     */
    private void showLogoutDialog() {
        // Dismissing with confirm false does nothing; only confirmation logs out.
        new CommomDialog(this, R.style.dialog, "是否需要注销当前用户?", new CommomDialog.OnCloseListener() {
            @Override
            public void onClick(Dialog dialog, boolean confirm) {
                if (confirm) {
                    // Logs out, opens the login screen, broadcasts the logout event, then finishes
                    // this activity.
                    LogoutUtil.logout();
                    LoginActivity.launchMe(PersonalActivity.this, null);
                    // This activity is itself subscribed, so besides any other subscribers its own
                    // onEvent also receives this event and finishes its parent.
                    EventBus.getDefault().post(new EventManager(EventManager.TYPE_LOGOUT));
                    PersonalActivity.this.finish();
                }
            }
        }).show();
    }

    /**
     * 清除缓存
     */
    private void showClearDialog() {
        new CommomDialog(this, R.style.dialog, "是否清除缓存?", new CommomDialog.OnCloseListener() {
            @Override
            public void onClick(Dialog dialog, boolean confirm) {
                // On confirm it only dismisses the dialog and shows the success toast.
                if (confirm) {
                    dialog.dismiss();
                    T.showShort("清除缓存成功");
                }
            }
        }).show();
    }

    /**
     * 检查版本
     */
    private void checkVersion() {
        try {
            // The query carries the installed versionName from PackageManager, and the response is
            // parsed into VersionInfo; network errors go to the empty onError with no message.
            OkHttpClientManager.postAsyn("https://www.app.example/appSvc/gwn/version/check" + String.format("?type=2&ver=%s&productType=3", getPackageManager().getPackageInfo(getPackageName(), 0).versionName), "{}", new OkHttpClientManager.ResultCallback<VersionInfo>(this) {
                @Override
                public void onError(Request request, Exception e) {
                }

                @Override
                public void onResponse(final VersionInfo response) {
                    // A null response, or a window without focus, both fall through to the "暂无更新"
                    // toast, so an update is offered only while this screen is in front.
                    if (response != null && PersonalActivity.this.hasWindowFocus()) {
                        new CommomDialog(PersonalActivity.this, R.style.dialog, response.getMsg(), new CommomDialog.OnCloseListener() {
                            @Override
                            public void onClick(Dialog dialog, boolean confirm) {
                                if (confirm) {
                                    // The dialog is created before the bind, so progress callbacks
                                    // have a dialog to update once the service connects.
                                    showProgressDialog();
                                    Intent intent = new Intent(PersonalActivity.this, updateAPPService.class);
                                    intent.putExtra("DownLoadUrl", response.getUrl());
                                    intent.putExtra("APKFileName", APK_FILE_NAME);
                                    // Binding with BIND_AUTO_CREATE triggers onServiceConnected,
                                    // which registers this activity as listener; startService
                                    // keeps the download running independent of the binding.
                                    PersonalActivity.this.bindService(intent, m_serviceConn, Context.BIND_AUTO_CREATE);
                                    PersonalActivity.this.startService(intent);
                                } else if (response.getForce() == 1) {
                                    PersonalActivity.this.finish();
                                }
                            }
                        }).show();
                    } else {
                        T.showShort("暂无更新");
                    }
                }
            });
        } catch (PackageManager.NameNotFoundException e) {
            // Reached only if this app's own package name cannot be resolved; no request is sent
            // then.
            e.printStackTrace();
        }
    }

    private void showProgressDialog() {
        // A new dialog for each download replaces the field, which onProgress and
        // onProgressFinished read.
        m_pDialog = new DownloadProgressDialog(this);
        m_pDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        m_pDialog.setTitle("软件更新");
        m_pDialog.setProgress(100);
        m_pDialog.setIndeterminate(false);
        m_pDialog.setCancelable(true);
        m_pDialog.setCanceledOnTouchOutside(true);
        m_pDialog.show();
    }

    @Override
    public void onProgress(int progress) {
        // The null check covers progress that arrives before showProgressDialog or after
        // onProgressFinished cleared the field.
        if (m_pDialog != null) {
            m_pDialog.setProgress(progress);
        }
    }

    @Override
    public void onProgressFinished(File file, int iStatusCode) {
        // The download is over, so the binding is released here and not left for onDestroy.
        if (m_service != null) {
            unbindService(m_serviceConn);
            m_service = null;
        }

        m_pDialog.cancel();
        m_pDialog = null;
        // Installs only when the status code is 0, a file exists, and its package name and
        // signatures match this app; any other result just closes the dialog.
        if (iStatusCode == 0 && file != null && isSameSignedPackage(file)) {
            InstallApk(file);
        }
    }

    /* 校验安装包的包名和签名与当前应用一致 */
    private boolean isSameSignedPackage(File file) {
        // Returns true only if the archive can be parsed, has at least one signature, declares
        // this app's package name, and has signatures equal to the installed ones.
        PackageManager pm = getPackageManager();
        PackageInfo archive = pm.getPackageArchiveInfo(file.getAbsolutePath(), PackageManager.GET_SIGNATURES);
        if (archive == null || archive.signatures == null || archive.signatures.length == 0
                || !getPackageName().equals(archive.packageName)) {
            return false;
        }
        try {
            PackageInfo installed = pm.getPackageInfo(getPackageName(), PackageManager.GET_SIGNATURES);
            // Arrays.equals compares the signature arrays element by element in order, so the
            // archive needs the same signatures in the same order as the installed app.
            return Arrays.equals(archive.signatures, installed.signatures);
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /* 安装新版应用 */
    private void InstallApk(File file) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // A file URI with the package-archive MIME type asks the system installer to handle the
        // APK.
        intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
        startActivity(intent);
        // Closes this screen after handing off to the installer.
        finish();
    }

}
