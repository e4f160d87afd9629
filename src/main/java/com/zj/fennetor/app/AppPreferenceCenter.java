/*
 * Persists the app's session and cached data as key-value entries in the preference store that
 * PreferenceCenter exposes through getPreferences(). Each getter reads one fixed key, and each
 * setter writes that key and calls commit(). Model objects and lists are converted to and from
 * JSON with Gson. The file history, recent searches, saved names and the company-phone map update
 * by reading the stored value, changing it and writing the whole value back. Getters return
 * different things when a key was never written: null, an empty list, a default flag, 0, or, for
 * the project, a new Project.
 */
package com.zj.fennetor.app;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zj.fennetor.bean.Banner;
import com.zj.fennetor.bean.Bulletin;
import com.zj.fennetor.bean.ne.activities.Activities;
import com.zj.fennetor.bean.ne.organization.Organization;
import com.zj.fennetor.bean.ne.product.Product;
import com.zj.fennetor.bean.ne.project.Project;
import com.zj.fennetor.bean.ne.user.CompanyProjectUser;
import com.zj.fennetor.bean.ne.user.GroupCompanyUser;
import com.zj.fennetor.bean.ne.user.TopGroupCompanyUser;
import com.zj.fennetor.bean.ne.user.User;
import com.zj.fennetor.bean.ne.user.UserProjectRole;
import com.zj.fennetor.bean.ne.warehouse.SearchItem;
import com.zj.fennetor.bean.ne.warehouse.Warehouse;
import com.zj.fennetor.bean.ne.work.DocFile;
import com.zj.fennetor.bean.ne.work.DocFolder;
import com.zj.fennetor.bean.ne.work.Permission;
import com.zj.fennetor.util.GsonUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import cyrarex.android.app.ApplicationCenterManager;
import cyrarex.android.app.extend.PreferenceCenter;

/**
 * Defines preference center for the application.
 */
public class AppPreferenceCenter extends PreferenceCenter {
    /**
     * These strings are the keys the data is saved under. Renaming one leaves values already saved
     * under the old key unreachable. Caller-supplied keys passed to the watch-time, copy-count and
     * chat-time methods share the same store, so they must not equal any of these.
     */
    private static final String USER_INFO = "userinfo";
    private static final String IS_FIRST_START = "isFirstStart";
    private static final String LOCATION_LATITUDE = "latitude";
    private static final String LOCATION_LONGITUDE = "longitude";
    private static final String USER_TOKEN = "userToken";
    private static final String COMPANY_TOKEN = "companyToken";

    private static final String PROJECT_ID = "projectId";
    private static final String PROJECT = "project";


    private static final String BONUS = "bonus"; //获取红包状态

    private static final String ACTIVITIES_INFO = "activitiesinfo"; //活动信息
    private static final String PRODUCT_INFO = "product"; //口令产品信息
    private static final String NOTICE_INFO = "noticeInfo"; //公告信息
    private static final String BANNER_INFO = "bannerInfo";

    private static final String PAY_TYPE = "pay_type"; //支付方式

    private static final String TOP_GROUP_COMPANY_USER = "top_group_company_user"; //用户信息
    private static final String GROUP_COMPANY_USER = "groupCompanyUser"; //用户信息
    private static final String COMPANY_PROJECT_USER = "companyProjectUser"; //用户信息

    private static final String ORGANIZATION = "organization"; //组织架构
    private static final String GOOD_NAME = "goodName";
    private static final String COMPANY_NAME = "companyName";

    private static final String HAS_READ_MSG = "has_read_msg"; //是否已读未读消息

    private static final String USER_TYPE = "userType"; //用户类型

    private static final String USER_PROJECT_ROLE_SEARCH_RECENTLY = "user_project_role_search_recently"; //首页搜索历史记录
    private static final String ACCESS_TOKEN = "accessToken";
    private static final String ACCESS_TOKEN_EXPIRE_TIME = "accessTokenExpireTime";

    private static final String PERSONDOCBASEID = "person_docdatabaseid";//个人空间id
    private static final String COMPANYDOCBASEID = "company_docdatabaseid";//企业空间id

    private static final String COMPANY_TEL = "company_tel";//公司电话
    private static final String SUPPLIER_PERSON = "supplier_person";//供应商

    private static final String SUPPLIER_TEL = "supplier_tel";//供应商联系方式

    private static final String ACCOUNT = "account"; //账号
    private static final String KEY_SAVE_USERPASS = "password"; //密码

    private static final String PERMISSION = "Permission"; //云空间权限

    private static final String CREATEFOLDERID = "CreateFolderId";

    private static final String FILE_HISTORY = "file_history";//保存的历史记录

    private static final String PROJECT_LIST = "project_list";
    private static final String ROLE_LIST = "role_list";

    private static final String USER_ROLE = "user_role";
    private static final String ENABLE_BUDGE_MANAGE = "budge_manage";
    private static final String ENABLE_WAREHOUSE = "warehouse";
    private static final String ENABLE_WAREHOUSE_APPROVAL = "warehouse_approval";

    private static final String APPROVE_DATE = "approve_date"; //任务审批时间

    private static final String WARE_HOUSE = "ware_house";

    private static final String POPUP_SHOW = "popup_show";

    /**
     * One Gson instance handles every JSON conversion in this class except the recent-search
     * write, which goes through GsonUtil.
     */
    private Gson gson = new Gson();

    /**
     * Initializes a new instance of the {@link AppPreferenceCenter} class.
     *
     * @param applicationManager The application manager.
     */
    public AppPreferenceCenter(ApplicationCenterManager applicationManager) {
        // Takes the framework's manager type and passes it straight to the superclass, which
        // provides getPreferences().
        super(applicationManager);
    }

    /**
     * Does the same for AppCenterManager, so either manager type can build this store.
     */
    public AppPreferenceCenter(AppCenterManager appCenterManager) {
        super(appCenterManager);
    }

    /**
     * Saves the whole DocFolder as JSON, even though the key name suggests only an id.
     */
    public void setCreateFolder(DocFolder createFolder) {
        getPreferences().edit().putString(CREATEFOLDERID, gson.toJson(createFolder)).commit();
    }

    public DocFolder getCreateFolder() {
        String str = getPreferences().getString(CREATEFOLDERID, "");
        // Returns null when no folder has been saved yet.
        return gson.fromJson(str, DocFolder.class);
    }

    public boolean getEnableBudgeManage() {
        // Defaults to true when never set, so the budget feature counts as enabled until a false
        // value is written. The two warehouse flags below default the same way.
        return getPreferences().getBoolean(ENABLE_BUDGE_MANAGE, true);
    }

    public void setEnableBudgeManage(boolean enable) {
        getPreferences().edit().putBoolean(ENABLE_BUDGE_MANAGE, enable).commit();
    }

    public boolean getEnableWarehouse() {
        return getPreferences().getBoolean(ENABLE_WAREHOUSE, true);
    }

    public void setEnableWarehouse(boolean enable) {
        getPreferences().edit().putBoolean(ENABLE_WAREHOUSE, enable).commit();
    }

    public boolean getEnableWarehouseApproval() {
        return getPreferences().getBoolean(ENABLE_WAREHOUSE_APPROVAL, true);
    }

    public void setEnableWarehouseApproval(boolean enable) {
        getPreferences().edit().putBoolean(ENABLE_WAREHOUSE_APPROVAL, enable).commit();
    }

    public void setApproveDate(long date) {
        getPreferences().edit().putLong(APPROVE_DATE, date).commit();
    }

    public long getApproveDate() {
        // Returns 0 until setApproveDate has been called.
        return getPreferences().getLong(APPROVE_DATE, 0);
    }

    /**
     * Moves the file to the front of the stored history, keyed by id. Example: the history is [A,
     * B, C] and B is added again, so B is removed and reinserted to give [B, A, C]. The list has
     * no size limit.
     */
    public void setFileHistoryList(DocFile docFile) {

        List<DocFile> history = getFileHistoryList();
        if (history == null) {
            history = new ArrayList<DocFile>();
            // With nothing saved yet, the history starts as a one-item list.
            history.add(0, docFile);
        } else {
            //如果已经存在  取出该条记录
            int index = -1;
            for (int i = 0; i < history.size(); i++) {
                //判null
                if (history.get(i) != null) {
                    // Null entries are skipped. Non-null stored entries must have a non-null id,
                    // because equals is called on the stored id.
                    if (history.get(i).getId().equals(docFile.getId())) {
                        index = i;
                    }
                }
            }
            // The loop keeps overwriting index, so only the last entry with a matching id is
            // removed.
            if (index != -1) {
                history.remove(index);
            }
            //添加至首位
            history.add(0, docFile);
        }
        // The whole list is serialized and written back each time.
        getPreferences().edit().putString(FILE_HISTORY, gson.toJson(history)).commit();
    }

    /**
     * Writes an empty JSON array instead of deleting the key, so later reads give an empty list
     * rather than null.
     */
    public void clearFileHistoryList() {
        List<DocFile> history = getFileHistoryList();
        if (history == null) {
            history = new ArrayList<DocFile>();
        }
        history.clear();
        getPreferences().edit().putString(FILE_HISTORY, gson.toJson(history)).commit();
    }

    public List<DocFile> getFileHistoryList() {
        String str = getPreferences().getString(FILE_HISTORY, "");
        // The anonymous TypeToken keeps the generic List<DocFile> type for Gson. The result is
        // null when no history has been written.
        return gson.fromJson(str, new TypeToken<List<DocFile>>() {
        }.getType());
    }


    public List<Permission> getPermissionList() {
        String str = getPreferences().getString(PERMISSION, "");
        // Like the history, this returns null when no permission list was ever stored.
        return gson.fromJson(str, new TypeToken<List<Permission>>() {
        }.getType());
    }

    public void setPermissionList(List<Permission> permissionList) {
        getPreferences().edit().putString(PERMISSION, gson.toJson(permissionList)).commit();
    }

    public void setUserRole(UserProjectRole userRole) {
        getPreferences().edit().putString(USER_ROLE, gson.toJson(userRole)).commit();
    }

    public UserProjectRole getUserRole() {
        String str = getPreferences().getString(USER_ROLE, "");
        // Returns null when no role has been saved.
        return gson.fromJson(str, UserProjectRole.class);
    }

    public void setWareHouse(Warehouse warehouse) {
        getPreferences().edit().putString(WARE_HOUSE, gson.toJson(warehouse)).commit();
    }

    public Warehouse getWareHouse() {
        String str = getPreferences().getString(WARE_HOUSE, "");
        // Returns null when no warehouse has been saved.
        return gson.fromJson(str, Warehouse.class);
    }

    /**
     * The caller supplies the key, so each distinct key keeps its own timestamp. The getter
     * returns 0 for a key that was never written.
     */
    public void setWarehouseManagerWatchTime(String key, long time) {
        getPreferences().edit().putLong(key, time).commit();
    }

    public long getWarehouseManagerWatchTime(String key) {
        return getPreferences().getLong(key, 0);
    }

    /**
     * One-way flag: nothing in this class sets it back to false.
     */
    public void setWarehousePopupShow() {
        getPreferences().edit().putBoolean(POPUP_SHOW, true).commit();
    }

    public boolean getWarehousePopupShow() {
        return getPreferences().getBoolean(POPUP_SHOW, false);
    }

    public String getPersonDocBaseId() {
        // Both document-base ids read as an empty string until they are set.
        return getPreferences().getString(PERSONDOCBASEID, "");
    }

    public String getCompanyDocBaseId() {
        return getPreferences().getString(COMPANYDOCBASEID, "");
    }

    public void setPersonDocBaseId(String personDocBaseId) {
        getPreferences().edit().putString(PERSONDOCBASEID, personDocBaseId).commit();
    }

    public void setCompanyDocBaseId(String companyDocBaseId) {
        getPreferences().edit().putString(COMPANYDOCBASEID, companyDocBaseId).commit();
    }

    /**
     * Counts are stored per caller-supplied key and default to 0.
     */
    public void setCopyCount(String key, int itemCount) {
        getPreferences().edit().putInt(key, itemCount).commit();
    }

    public int getCopyCount(String key) {
        return getPreferences().getInt(key, 0);
    }

    /**
     * Company phone numbers live in a single JSON object that maps company name to phone. Each
     * call loads the map, puts the entry (replacing any earlier number for that name) and writes
     * the map back.
     */
    public void setCompanyTel(String companyName, String tel) {
        String str = getPreferences().getString(COMPANY_TEL, "");
        HashMap<String, String> map = gson.fromJson(str, new TypeToken<HashMap<String, String>>() {
        }.getType());
        // Nothing saved yet, so the first entry starts a new map.
        if (map == null) map = new HashMap<>();

        map.put(companyName, tel);
        getPreferences().edit().putString(COMPANY_TEL, gson.toJson(map)).commit();
    }

    public String getCompanyTel(String companyName) {
        String str = getPreferences().getString(COMPANY_TEL, "");

        HashMap<String, String> map = gson.fromJson(str, new TypeToken<HashMap<String, String>>() {
        }.getType());
        // Returns an empty string when no map exists. Returns null when a map exists but has no
        // entry for this company.
        if (map == null) return "";

        return map.get(companyName);
    }

    public void setSupplierPerson(String supplierName) {
        getPreferences().edit().putString(SUPPLIER_PERSON, supplierName).commit();
    }

    public String getSupplierPerson() {
        return getPreferences().getString(SUPPLIER_PERSON, "");
    }

    public void setSupplierTel(String supplierTel) {
        getPreferences().edit().putString(SUPPLIER_TEL, supplierTel).commit();
    }

    public String getSupplierTel() {
        return getPreferences().getString(SUPPLIER_TEL, "");
    }

    /**
     * Adds an item to the front of the recent-search list unless it duplicates an existing item.
     * An item matches a stored one only when both have an organization with the same id, or both
     * have a user-project role with the same id.
     */
    public void setSearchItem(SearchItem searchItem) {
        List<SearchItem> list = getSearchItems();
        for (SearchItem item : list) {
            // The organization id is checked first. An item that has an organization is never
            // compared by role.
            if (searchItem.getOrganization() != null) {
                if (item.getOrganization() != null) {
                    if (searchItem.getOrganization().getId().equals(item.getOrganization().getId())) {
                        return;
                    }
                }
            } else if (searchItem.getUserProjectRole() != null) {
                if (item.getUserProjectRole() != null) {
                    if (searchItem.getUserProjectRole().getId().equals(item.getUserProjectRole().getId())) {
                        return;
                    }
                }
            } else {
                // An item with neither an organization nor a role returns here on the first
                // iteration, so it is saved only when the list is empty.
                return;
            }
        }

        list.add(0, searchItem);
        // This method trims after every add, so the list holds at most ten before the add. One
        // removal then brings eleven back to ten, dropping the oldest.
        if (list.size() > 10) list.remove(10);

        // The list is written with GsonUtil but read back with the gson field in getSearchItems.
        getPreferences().edit().putString(USER_PROJECT_ROLE_SEARCH_RECENTLY, GsonUtil.toJson(list)).commit();
    }

    public List<SearchItem> getSearchItems() {
        String str = getPreferences().getString(USER_PROJECT_ROLE_SEARCH_RECENTLY, "");
        List<SearchItem> list = gson.fromJson(str, new TypeToken<List<SearchItem>>() {
        }.getType());
        // Never returns null, which lets setSearchItem loop over the result directly.
        if (list == null) return new ArrayList<>();

        return list;
    }

    public void setPayType(String payType) {
        // payType must not be null, because toString() is called on it.
        getPreferences().edit().putString(PAY_TYPE, payType.toString()).commit();
    }

    public String getPayType() {
        // Null until a pay type has been set.
        return getPreferences().getString(PAY_TYPE, null);
    }

    /**
     * Appends without checking for duplicates or a size limit, so the same name can be stored many
     * times.
     */
    public void addGoodName(String name) {

        List<String> list = getGoodNames();
        list.add(name);

        getPreferences().edit().putString(GOOD_NAME, gson.toJson(list)).commit();
    }

    public List<String> getGoodNames() {
        String str = getPreferences().getString(GOOD_NAME, "");
        List<String> list = gson.fromJson(str, new TypeToken<List<String>>() {
        }.getType());
        // An empty list stands in for nothing stored, so addGoodName can always append.
        if (list == null) return new ArrayList<>();

        return list;
    }

    /**
     * Appends like addGoodName: repeated names stay, and the list only grows.
     */
    public void addCompanyName(String name) {

        List<String> list = getCompanyNames();
        list.add(name);

        getPreferences().edit().putString(COMPANY_NAME, gson.toJson(list)).commit();
    }

    public List<String> getCompanyNames() {
        String str = getPreferences().getString(COMPANY_NAME, "");
        List<String> list = gson.fromJson(str, new TypeToken<List<String>>() {
        }.getType());
        // Never null, for the same reason as getGoodNames.
        if (list == null) return new ArrayList<>();

        return list;
    }

    /**
     * The chat id itself is the preference key. A chat id that equals one of the constant keys
     * would overwrite that entry.
     */
    public void setChatContactUpdateTime(String chatId, long time) {
        getPreferences().edit().putLong(chatId, time).commit();
    }

    public long getChatContactUpdateTime(String chatId) {
        return getPreferences().getLong(chatId, 0);
    }

    public void setAccessExpireTime(Long expireTime) {
        // expireTime is unboxed to a long here, so a null argument throws.
        getPreferences().edit().putLong(ACCESS_TOKEN_EXPIRE_TIME, expireTime).commit();
    }

    public Long getAccessExpireTime() {
        // Returns 0, boxed to a Long, when no expiry was saved.
        return getPreferences().getLong(ACCESS_TOKEN_EXPIRE_TIME, 0);
    }

    public void setAccessToken(String accessToken) {
        getPreferences().edit().putString(ACCESS_TOKEN, accessToken).commit();
    }

    public String getAccessToken() {
        // The access, company, user and session tokens all read as null until set.
        return getPreferences().getString(ACCESS_TOKEN, null);
    }


    public void setCompanyToken(String companyToken) {
        getPreferences().edit().putString(COMPANY_TOKEN, companyToken).commit();
    }

    public String getCompanyToken() {
        return getPreferences().getString(COMPANY_TOKEN, null);
    }

    public void setUserType(String userType) {
        getPreferences().edit().putString(USER_TYPE, userType).commit();
    }

    public String getUserType() {
        return getPreferences().getString(USER_TYPE, null);
    }

    public boolean getReadMsg() {
        // Defaults to true, so messages count as read until false is written.
        return getPreferences().getBoolean(HAS_READ_MSG, true);
    }

    public void setReadMsg(boolean isRead) {
        getPreferences().edit().putBoolean(HAS_READ_MSG, isRead).commit();
    }

    public String getBonusGet() {
        // Reads as an empty string until a bonus id is stored.
        return getPreferences().getString(BONUS, "");
    }

    public void setBonusGet(String bonusId) {
        getPreferences().edit().putString(BONUS, bonusId).commit();
    }

    public void setLongitudeToSharePre(double longitude) {
        // The double is stored as its raw 64-bit pattern in a long slot, which keeps full
        // precision. The getter turns it back with longBitsToDouble.
        getPreferences().edit().putLong(LOCATION_LONGITUDE, Double.doubleToLongBits(longitude)).commit();
    }

    public double getLatitudeFromSharePre() {
        // With no saved value, the default long 0 decodes to 0.0. An unset coordinate is therefore
        // indistinguishable from a real 0.0.
        return Double.longBitsToDouble(getPreferences().getLong(LOCATION_LATITUDE, 0));
    }

    public void setLatitudeToSharePre(double latitude) {
        getPreferences().edit().putLong(LOCATION_LATITUDE, Double.doubleToLongBits(latitude)).commit();
    }

    public double getLongitudeFromSharePre() {
        return Double.longBitsToDouble(getPreferences().getLong(LOCATION_LONGITUDE, 0));
    }

    public void setIsFirstStartToSharePre(boolean isFirstStart) {
        getPreferences().edit().putBoolean(IS_FIRST_START, isFirstStart).commit();
    }

    public boolean getIsFirstStartFromSharePre() {
        // Defaults to true, so a fresh install counts as a first start until false is written.
        return getPreferences().getBoolean(IS_FIRST_START, true);
    }

    public void setUserTokenToSharePre(String userToken) {
        getPreferences().edit().putString(USER_TOKEN, userToken).commit();
    }

    public String getUserTokenFromSharePre() {
        return getPreferences().getString(USER_TOKEN, null);
    }

    public void setBannerInfoToSharePre(List<Banner> bannerInfo) {
        String str = gson.toJson(bannerInfo);
        getPreferences().edit().putString(BANNER_INFO, str).commit();
    }

    public String getProjectId() {
        // Null until a project id is set. The id is kept separately from the full Project saved by
        // setProjectInfo.
        return getPreferences().getString(PROJECT_ID, null);
    }

    public void setProjectId(String pid) {
        getPreferences().edit().putString(PROJECT_ID, pid).commit();
    }

    public List<Banner> getBannerInfoFromSharePre() {
        // The default is null, and isEmpty treats null and empty alike, so both cases return null
        // rather than calling Gson.
        String str = getPreferences().getString(BANNER_INFO, null);
        if (!TextUtils.isEmpty(str)) {
            return gson.fromJson(str, new TypeToken<List<Banner>>() {
            }.getType());
        } else
            return null;
    }

    public void setNoticeInfoToSharePre(List<Bulletin> noticeInfo) {
        String str = gson.toJson(noticeInfo);
        getPreferences().edit().putString(NOTICE_INFO, str).commit();
    }

    public List<Bulletin> getNoticeInfoFromSharePre() {
        // Returns null when no bulletins are stored, like the banner getter.
        String str = getPreferences().getString(NOTICE_INFO, null);
        if (!TextUtils.isEmpty(str)) {
            return gson.fromJson(str, new TypeToken<List<Bulletin>>() {
            }.getType());
        } else
            return null;
    }

    public void setActivitiesInfoToSharePre(List<Activities> activitiesInfo) {
        String str = gson.toJson(activitiesInfo);
        getPreferences().edit().putString(ACTIVITIES_INFO, str).commit();
    }

    public List<Activities> getActivitiesInfoFromSharePre() {
        // Returns null when no activities are stored.
        String str = getPreferences().getString(ACTIVITIES_INFO, null);
        if (!TextUtils.isEmpty(str)) {
            return gson.fromJson(str, new TypeToken<List<Activities>>() {
            }.getType());
        } else
            return null;
    }

    public void setProductInfoToSharePre(Product product) {
        String str = gson.toJson(product);
        getPreferences().edit().putString(PRODUCT_INFO, str).commit();
    }

    public Product getProductInfoFromSharePre() {

        // Returns null when no product is stored.
        String str = getPreferences().getString(PRODUCT_INFO, null);
        if (!TextUtils.isEmpty(str)) {
            return gson.fromJson(str, Product.class);
        } else
            return null;
    }

    public void setUserInfoToSharePre(User userInfo) {
        String str = gson.toJson(userInfo);
        getPreferences().edit().putString(USER_INFO, str).commit();
    }

    public User getUserInfoFromSharePre() {
        // Returns null when no user has been saved, for example before sign-in data is written.
        String str = getPreferences().getString(USER_INFO, null);
        if (!TextUtils.isEmpty(str)) {
            return gson.fromJson(str, User.class);
        } else
            return null;
    }

    public void setTopGroupCompanyUser(TopGroupCompanyUser topGroupCompanyUser) {
        String str = gson.toJson(topGroupCompanyUser);
        getPreferences().edit().putString(TOP_GROUP_COMPANY_USER, str).commit();
    }

    public TopGroupCompanyUser getTopGroupCompanyUser() {
        // Each of the three company-user getters returns null when its own key is empty. They are
        // stored independently, so any of them can be set without the others.
        String str = getPreferences().getString(TOP_GROUP_COMPANY_USER, null);
        if (!TextUtils.isEmpty(str)) {
            return gson.fromJson(str, TopGroupCompanyUser.class);
        } else
            return null;
    }

    public void setGroupCompanyUser(GroupCompanyUser groupUserInfo) {
        String str = gson.toJson(groupUserInfo);
        getPreferences().edit().putString(GROUP_COMPANY_USER, str).commit();
    }

    public GroupCompanyUser getGroupCompanyUser() {
        String str = getPreferences().getString(GROUP_COMPANY_USER, null);
        if (!TextUtils.isEmpty(str)) {
            return gson.fromJson(str, GroupCompanyUser.class);
        } else
            return null;
    }

    public void setCompanyProjectUser(CompanyProjectUser companyProjectUser) {
        String str = gson.toJson(companyProjectUser);
        getPreferences().edit().putString(COMPANY_PROJECT_USER, str).commit();
    }

    public CompanyProjectUser getCompanyProjectUser() {
        String str = getPreferences().getString(COMPANY_PROJECT_USER, null);
        if (!TextUtils.isEmpty(str)) {
            return gson.fromJson(str, CompanyProjectUser.class);
        } else
            return null;
    }

    public void setProjectInfo(Project project) {
        String str = gson.toJson(project);
        getPreferences().edit().putString(PROJECT, str).commit();
    }

    public Project getProjectInfo() {
        // Unlike the other object getters, this returns a new empty Project when nothing is saved.
        // Callers always get a non-null object whose fields are at their defaults.
        String str = getPreferences().getString(PROJECT, null);
        if (!TextUtils.isEmpty(str)) {
            return gson.fromJson(str, Project.class);
        } else
            return new Project();
    }


    public void setOrganization(Organization organization) {
        String str = gson.toJson(organization);
        getPreferences().edit().putString(ORGANIZATION, str).commit();
    }

    public Organization getOrganization() {
        // Returns null when no organization is stored.
        String str = getPreferences().getString(ORGANIZATION, null);
        if (!TextUtils.isEmpty(str)) {
            return gson.fromJson(str, Organization.class);
        } else
            return null;
    }

}
