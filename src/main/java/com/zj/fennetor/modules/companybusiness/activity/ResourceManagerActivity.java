/*
 * Shows the signed-in user's personal and company file libraries with their used and maximum
 * storage, and opens either library or a type-filtered list of it. initData starts getDocDataBase,
 * whose response fills the two storage labels and the company name label and stores both library
 * ids in fields. onClick later reads those ids, and the company name label, to launch
 * ResourceActionActivity for a whole library or ResourceRecentListActivity with a type filter.
 * Until that response arrives the ids are null and the name label keeps its layout text.
 */
package com.zj.fennetor.modules.companybusiness.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.squareup.okhttp.Request;
import com.zj.fennetor.BaseActivity;
import com.zj.fennetor.R;
import com.zj.fennetor.api.BaseResultCallback;
import com.zj.fennetor.api.DataResult;
import com.zj.fennetor.app.AppApplication;
import com.zj.fennetor.app.AppPreferenceCenter;
import com.zj.fennetor.bean.ne.warehouse.WarehouseResult;
import com.zj.fennetor.util.DataUtil;
import com.zj.fennetor.util.OkHttpClientManager;
import com.zj.fennetor.cyrarex.AppPatternLayoutInfo;

/**
 * 资源管理
 */
public class ResourceManagerActivity extends BaseActivity {
    /**
     * Assigned in getDocDataBase; supplies the token, project id and user id for the library
     * request.
     */
    private AppPreferenceCenter mCenter;
    private TextView res_company_name,res_company_storage,res_own_storage;
    private TextView mTvButton;
    /**
     * Set only when the docDatabase response has code 1 and the matching library is present;
     * onClick passes them on as they are, null included.
     */
    private String ownDocDatabaseId,companyDocDatabaseId;

    @Override
    public Integer getLayoutResId() {
        return R.layout.activity_resource_manager;
    }

    @Override
    public Integer getNameResId() {
        return R.string.title_work_company_res;
    }

    @Override
    protected AppPatternLayoutInfo getAppPatternLayoutInfo() {
        return new AppPatternLayoutInfo();
    }

    @Override
    protected void initView() {
        res_own_storage = (TextView)findViewById(R.id.res_own_storage);
        res_company_storage=(TextView)findViewById(R.id.res_company_storage);
        res_company_name = (TextView)findViewById(R.id.res_company_name);
    }

    @Override
    protected void initData() {
        super.initData();
        // Starts the request whose response fills the labels and the two library ids that onClick
        // depends on.
        getDocDataBase();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Personal buttons pass ownDocDatabaseId and company buttons pass companyDocDatabaseId.
        // The last argument is a type filter ("IMAGE", "VIDEO", "AUDIO", "TXT" or "RECENT"), or
        // empty for the full library view.
        switch (v.getId()) {
            case R.id.rl_btn_myfiles://我的文件
                ResourceActionActivity.launchMe(this,"我的文件",ownDocDatabaseId,"");
                break;
            case R.id.rl_btn_myimages:
                ResourceRecentListActivity.launchMe(this,R.string.title_resource_own_images,ownDocDatabaseId,"IMAGE");
                break;
            case R.id.rl_btn_myvideos:
                ResourceRecentListActivity.launchMe(this,R.string.title_resource_own_videos,ownDocDatabaseId,"VIDEO");
                break;
            case R.id.rl_btn_myaudios:
                ResourceRecentListActivity.launchMe(this,R.string.title_resource_own_audios,ownDocDatabaseId,"AUDIO");
                break;
            case R.id.rl_btn_mydocuments:
                ResourceRecentListActivity.launchMe(this,R.string.title_resource_own_documents,ownDocDatabaseId,"TXT");
                break;
            case R.id.rl_btn_recent:
                ResourceRecentListActivity.launchMe(this,R.string.title_resource_recent,ownDocDatabaseId,"RECENT");
                break;
            case R.id.rl_btn_company:
                // The title is whatever the company name label currently shows. That is the
                // company name from the personal library's roleInfo once the response has set it.
                ResourceActionActivity.launchMe(this,res_company_name.getText().toString(),companyDocDatabaseId,"");
                break;
            case R.id.rl_btn_company_images:
                ResourceRecentListActivity.launchMe(this,R.string.title_resource_company_images,companyDocDatabaseId,"IMAGE");
                break;
            case R.id.rl_btn_company_videos:
                ResourceRecentListActivity.launchMe(this,R.string.title_resource_company_videos,companyDocDatabaseId,"VIDEO");
                break;
            case R.id.rl_btn_company_audios:
                ResourceRecentListActivity.launchMe(this,R.string.title_resource_company_audios,companyDocDatabaseId,"AUDIO");
                break;
            case R.id.rl_btn_company_document:
                ResourceRecentListActivity.launchMe(this,R.string.title_resource_company_documents,companyDocDatabaseId,"TXT");
                break;
            default:
                break;
        }
    }

    //获得文件库
    private void getDocDataBase() {
        mCenter = AppApplication.getInstance().getCenters().getPreferenceCenter();
        // Token, project id and user id all come from the preference center and travel as query
        // parameters.
        String url = String.format("https://api.example/lwbaoproSvc/gwn/s/docDatabase/get?token=%s&projectId=%s&userId=%s",
                mCenter.getUserTokenFromSharePre(),mCenter.getProjectId(), mCenter.getUserInfoFromSharePre().getId());

        OkHttpClientManager.postAsyn(url,
                new BaseResultCallback<DataResult<WarehouseResult>>(this) {
                    @Override
                    public void onResponse(DataResult<WarehouseResult> response) {
                        // Only code 1 updates the screen. Other codes, and the empty onError,
                        // leave the labels and ids as they were.
                        if (response.getCode()==1) {
                            // These defaults apply when a library is missing, so an absent
                            // personal library shows "0B/0MB".
                            String ownDocStr="0B";
                            String ownMaxCapStr="0MB";
                            String companyDocStr="0B";
                            String companyMaxCapStr="0MB";
                            if (response.getData().getPersonDocDatabase()!=null) {
                                ownDocStr=DataUtil.getCapacity(response.getData().getPersonDocDatabase().getCurrentCapacity());
                                ownMaxCapStr=DataUtil.getCapacity(response.getData().getPersonDocDatabase().getMaxCapacity());
                                ownDocDatabaseId=response.getData().getPersonDocDatabase().getId();
                                // The company name is read from the personal library's role info,
                                // not from the company library.
                                if (response.getData().getPersonDocDatabase().getRoleInfo()!=null) {
                                    res_company_name.setText(response.getData().getPersonDocDatabase().getRoleInfo().getCompanyName());
                                }
                            }
                            if (response.getData().getCompanyDocDatabase()!=null) {
                                companyDocStr=DataUtil.getCapacity(response.getData().getCompanyDocDatabase().getCurrentCapacity());
                                companyMaxCapStr=DataUtil.getCapacity(response.getData().getCompanyDocDatabase().getMaxCapacity());
                                companyDocDatabaseId=response.getData().getCompanyDocDatabase().getId();
                            }
                            // Each label reads current/maximum, with both sides formatted by
                            // DataUtil.getCapacity.
                            res_own_storage.setText(ownDocStr + "/" + ownMaxCapStr);
                            res_company_storage.setText(companyDocStr + "/" + companyMaxCapStr);
                        }
                    }

                    @Override
                    public void onError(Request request, Exception e) {

                    }
                });
    }


    /**
     * Starts this screen with no extras; everything it shows is fetched after it opens.
     */
    public static void launchMe(Activity activity) {
        Intent intent = new Intent(activity, ResourceManagerActivity.class);
        activity.startActivity(intent);
    }

}
