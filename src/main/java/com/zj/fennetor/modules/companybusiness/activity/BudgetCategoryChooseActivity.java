/*
 * Lets the user pick either a material category (type 0) or a material (type 1) from a server
 * list, then reports the pick to the caller over EventBus and closes. onCreate reads the launch
 * extras, builds the adapter for the chosen mode and fetches once. getCategory and getMaterial
 * each fill a full list plus a filtered copy, and afterTextChanged narrows that copy from the
 * search box. When a create screen posts an add event, onEvent stores the new name and refetches,
 * and the fetch then offers a confirm dialog for the matching item. The EventBus registration made
 * in onCreate is undone in onDestroy.
 */
package com.zj.fennetor.modules.companybusiness.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.readystatesoftware.systembartint.SystemBarTintManager;
import com.squareup.okhttp.Request;
import com.zj.fennetor.R;
import com.zj.fennetor.api.BaseResultCallback;
import com.zj.fennetor.api.DataResult;
import com.zj.fennetor.api.HttpResult;
import com.zj.fennetor.app.AppApplication;
import com.zj.fennetor.app.AppPreferenceCenter;
import com.zj.fennetor.bean.ne.materiel.MaterialCategory;
import com.zj.fennetor.bean.ne.warehouse.Material;
import com.zj.fennetor.bean.ne.warehouse.MaterialType;
import com.zj.fennetor.bean.ne.warehouse.WarehouseResult;
import com.zj.fennetor.modules.companybusiness.adapter.SimpleListAdapter;
import com.zj.fennetor.util.EventManager;
import com.zj.fennetor.util.OkHttpClientManager;
import com.zj.fennetor.util.StatusBarUtil;
import com.zj.fennetor.util.T;
import com.zj.fennetor.view.CommomDialog;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 文件名：BudgetCategoryChooseActivity
 * 描 述：材料物资预算类别选择
 */
public class BudgetCategoryChooseActivity extends Activity implements View.OnClickListener, TextWatcher, SimpleListAdapter.OnRecyclerViewListener {
    /**
     * mAllList holds the last fetched categories unchanged; mList is the filtered view the adapter
     * shows, so search can always rebuild it from mAllList.
     */
    private List<MaterialCategory> mAllList = new ArrayList<>();
    private List<MaterialCategory> mList = new ArrayList<>();
    /**
     * Same full and filtered pair, for materials in mode 1.
     */
    private List<Material> mAllMaterialList = new ArrayList<>();
    private List<Material> mMaterialList = new ArrayList<>();
    /**
     * from and type come from the launch intent (-1 when absent); clickIndex is sent back with
     * material picks; creatmark comes from the last add event and picks the dialog wording.
     */
    private int from,type, clickIndex,creatmark;
    private MaterialType name;
    /**
     * title holds the name from the last add event until a fetch finds it; category is sent with
     * material searches and passed to the create dialog.
     */
    private String category,title;
    private RecyclerView list_category;
    private SimpleListAdapter mAdapter;
    private AppPreferenceCenter mPCenter;
    private TextView approval_purchase_create;
    private EditText et_category_search;
    /**
     * Matches found for title, kept in fields so the dialog callback can post them after the fetch
     * callback has returned.
     */
    private MaterialCategory categoryChoose;
    private Material materialChoose;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_budget_category_choose);
        // Status bar tinting is applied only on API 23 and above.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            SystemBarTintManager tintManager = new SystemBarTintManager(this);
            tintManager.setStatusBarTintEnabled(true);
            tintManager.setNavigationBarTintEnabled(true);
            tintManager.setTintColor(Color.parseColor("#FFFFFF"));
            StatusBarUtil.setStatusBarColor(this, R.color.white);
            StatusBarUtil.setStatusBarMode(this, true, R.color.white);
        }
        // Registered before any fetch so that add events posted while this screen is open reach
        // onEvent.
        EventBus.getDefault().register(this);
        from=getIntent().getIntExtra("from",-1);
         type=getIntent().getIntExtra("type",-1);
        name= (MaterialType) getIntent().getSerializableExtra("name");
        category=getIntent().getStringExtra("category");
        clickIndex = getIntent().getIntExtra("clickIndex", -1);
        mPCenter = AppApplication.getInstance().getCenters().getPreferenceCenter();
        list_category= (RecyclerView) this.findViewById(R.id.list_category);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        //布局管理器 设置竖直方向 由于默认就是竖直的 所以可以省略不写
        list_category.setLayoutManager(layoutManager);
        et_category_search= (EditText) findViewById(R.id.et_category_search);
        approval_purchase_create= (TextView) findViewById(R.id.approval_purchase_create);
        // The create entry stays hidden unless from is 0 in category mode, or from is nonzero in
        // material mode; e.g. from 2 with type 1 shows it, from 0 with type 1 hides it.
        approval_purchase_create.setVisibility(View.GONE);
        if(from==0&&type==0){
            approval_purchase_create.setVisibility(View.VISIBLE);
        }
        if(from!=0&&type==1){
            approval_purchase_create.setVisibility(View.VISIBLE);
        }
        // The adapter is bound to the filtered list (mList or mMaterialList), so clearing and
        // refilling that list followed by notifyDataSetChanged updates the rows.
        if(type==0){
            mAdapter=new SimpleListAdapter(this,mList,0);
        }
        if(type==1){
            mAdapter=new SimpleListAdapter(this,mMaterialList,1,0);
        }
        list_category.setAdapter(mAdapter);
        mAdapter.setOnRecyclerViewListener(this);
        et_category_search.addTextChangedListener(this);
        if(type==0){
            getCategory();
        }

        if(type==1){
            getMaterial();
        }
    }

    @Override
    public void onItemClick(View view, SimpleListAdapter.ViewName ItemViewName, int position) {
        // Builds the pick from the adapter's current list at the tapped position, so the index
        // refers to the filtered rows, not the full list. For materials the launch's clickIndex
        // goes back too, so the receiver knows which row asked.
        EventManager manager = new EventManager();
        if(type==0){
            manager.setType(EventManager.TYPE_MATERIAL_CATEGORY_CHOOSE);
            manager.setCategory(mAdapter.getmList().get(position));
        }

        if(type==1){
            manager.setType(EventManager.TYPE_MATERIAL_CHOOSE);
            manager.setClickIndex(clickIndex);
            manager.setMaterial(mAdapter.getmList(0).get(position));
        }
        EventBus.getDefault().post(manager);
        // Closing right after posting means one tap returns exactly one pick.
        finish();
    }

    @Override
    public void onItemLongClick(View view) {

    }

    /**
     * EventBus delivers EventManager posts here by this method name. Both add event kinds store
     * the created title and creatmark and refetch in the current mode; the fetch then looks for
     * title in the new list.
     */
    public void onEvent(EventManager eventManager) {
        switch (eventManager.getType()) {
            //类别创建
            case EventManager.TYPE_MATERIAL_ADD:
            case EventManager.TYPE_MATERIAL_CATEGORY_ADD:
                title=eventManager.getTitle();
                creatmark=eventManager.getCreatmark();
                if(type==0){
                    getCategory();
                }
                if(type==1){
                getMaterial();
                }
                break;
            default:
                break;
        }
    }




    //获取类别
    private void getCategory(){
        // Posts projectId and the material type, inserted by its string form, with the user token
        // in the query. Reply code 1 replaces both lists, code 0 shows a retry message, and other
        // codes and transport errors change nothing.
        OkHttpClientManager.postAsyn("https://server.example/lwbaoproSvc/gwn/s/materialCategory/search" + String.format("?token=%s", mPCenter.getUserTokenFromSharePre()), "{\"projectId\":\"" + mPCenter.getProjectId()+"\",\"type\":\""+name+"\"}", new BaseResultCallback<DataResult<WarehouseResult>>(this) {
            @Override
            public void onError(Request request, Exception e) {

            }
            @Override
            public void onResponse(DataResult<WarehouseResult> response) {
                switch (response.getCode()) {
                    case 1:
                         // Both lists are cleared before refilling so a refetch after an add or a
                         // cancel does not duplicate rows; the search text is not reapplied here,
                         // so the full list shows.
                         if(mAllList.size()>0){
                             mAllList.clear();
                         }
                        if(mList.size()>0){
                            mList.clear();
                        }
                        mAllList.addAll(response.getData().getMaterialCategoryList());
                        mList.addAll(response.getData().getMaterialCategoryList());
                        mAdapter.notifyDataSetChanged();
                        // Runs only after an add event has set title. The loop keeps the last
                        // category whose name equals title, so with duplicate names the later one
                        // is offered.
                        if(title!=null&&mAllList.size()>0){
                            categoryChoose=null;
                            for(MaterialCategory category:mAllList){
                                if(title.equals(category.getName())){
                                    categoryChoose=category;
                                }
                            }
                            // title is cleared only once a match with a non-empty id is found, so
                            // a later fetch can still offer it; with no match it stays set.
                            if(categoryChoose!=null&&!TextUtils.isEmpty(categoryChoose.getId())){
                                title=null;
                                String messagePrefix = "";
                                // creatmark 0 gives the already-exists wording, 1 the created
                                // wording, and any other value no prefix; the name follows in
                                // orange.
                                if (creatmark == 0) {
                                    messagePrefix = "该物资种类已存在,是否选择<br />";
                                }
                                if (creatmark == 1) {
                                    messagePrefix = "创建成功,是否选择该物资种类<br />";
                                }
                                CommomDialog dialog = new CommomDialog(BudgetCategoryChooseActivity.this, R.style.dialog, Html.fromHtml(messagePrefix + "<font color='#ff8d49'>" + categoryChoose.getName()+"</font>"), new CommomDialog.OnCloseListener() {
                                    @Override
                                    public void onClick(Dialog dialog, boolean confirm) {

                                        // Only a confirm posts the category pick and closes;
                                        // cancelling keeps the user on the list. No clickIndex is
                                        // sent here, unlike a tapped row.
                                        if (confirm) {
                                            EventManager manager = new EventManager();
                                            if(type==0){
                                                manager.setType(EventManager.TYPE_MATERIAL_CATEGORY_CHOOSE);
                                                manager.setCategory(categoryChoose);
                                            }
                                            EventBus.getDefault().post(manager);
                                            finish();
                                        }
                                    }
                                });
                                dialog.show();
                            }

                        }
                        break;
                    case 0:
                        T.showShort("获取信息失败,请重试");
                        break;
                }
            }

        });
    }

    private void getMaterial() {
        // Same flow as getCategory but for materials, also filtered by category; the reply is a
        // plain HttpResult rather than wrapped data.
        OkHttpClientManager.postAsyn("https://server.example/lwbaoproSvc/gwn/s/material/search" + String.format("?token=%s", mPCenter.getUserTokenFromSharePre()), String.format("{\"projectId\":\"%s\",\"category\":\"%s\",\"type\":\"%s\"}", mPCenter.getProjectId(), category, name), new BaseResultCallback<HttpResult>(this) {
            @Override
            public void onError(Request request, Exception e) {
            }

            @Override
            public void onResponse(HttpResult result) {
                switch (result.getCode()) {
                    case 1:
                        if (mAllMaterialList.size() > 0) {
                            mAllMaterialList.clear();
                        }
                        if (mMaterialList.size() > 0) {
                            mMaterialList.clear();
                        }
                        mAllMaterialList.addAll(result.getMaterialList());
                        mMaterialList.addAll(result.getMaterialList());
                        mAdapter.notifyDataSetChanged();
                        if(title!=null&&mAllMaterialList.size()>0){
                            materialChoose=null;
                            for(Material material :mAllMaterialList){
                                if(title.equals(material.getName())){
                                    materialChoose=material;
                                }
                            }
                            // As with categories, the last equal name wins, and a match with a
                            // non-empty id ends the pending title so the dialog is offered once.
                            if(materialChoose!=null&&!TextUtils.isEmpty(materialChoose.getId())){
                                title=null;
                                String messagePrefix = "";
                                if (creatmark == 0) {
                                    messagePrefix = "该物资种类已存在,是否选择<br />";
                                }
                                if (creatmark == 1) {
                                    messagePrefix = "创建成功,是否选择该物资种类<br />";
                                }
                                CommomDialog dialog = new CommomDialog(BudgetCategoryChooseActivity.this, R.style.dialog, Html.fromHtml(String.format("%s<font color=\"#ff8d49\">%s</font>", messagePrefix, materialChoose.getName())), new CommomDialog.OnCloseListener() {
                                    @Override
                                    public void onClick(Dialog dialog, boolean confirm) {

                                        if (confirm) {
                                            EventManager manager = new EventManager();
                                            // Unlike a tapped material row, this pick carries no
                                            // clickIndex.
                                            if(type==1){
                                                manager.setType(EventManager.TYPE_MATERIAL_CHOOSE);
                                                manager.setMaterial(materialChoose);
                                            }
                                            EventBus.getDefault().post(manager);
                                            finish();
                                        }
                                    }
                                });
                                dialog.show();
                            }

                        }

                        break;
                    case 0:
                        T.showShort("获取信息失败,请重试");
                        break;
                }
            }
        });
    }
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            //返回
            case R.id.picview_iv_back:
                finish();
                break;
            case R.id.btn_category_cancel:
                // Clearing the text triggers afterTextChanged, which refilters with empty text;
                // the refetch then reloads the full list from the server.
                et_category_search.setText("");
                if(type==0){
                    getCategory();
                }
                if(type==1){
                    getMaterial();
                }
                break;
            case R.id.approval_purchase_create:
                if(type==0){
                    // The create dialog gets the type's name and the category; only the last
                    // argument differs between modes. Its add event comes back through onEvent.
                    CreatFolderDialog.launchMe(this,name.getName(),category,"4");
                }
                if(type==1){
                    CreatFolderDialog.launchMe(this,name.getName(),category,"5");
                }
                break;
            default:
                break;
        }

    }
    /**
     * Opens the chooser without a clickIndex, so material picks send -1 back.
     */
    public static  void  launchMe(Activity activity,int from,int type,MaterialType name ,String category){
        Intent intent =new Intent(activity, BudgetCategoryChooseActivity.class);
        intent.putExtra("from",from);
        intent.putExtra("type",type);
        intent.putExtra("name",name);
        intent.putExtra("category",category);
        activity.startActivity(intent);
    }
    /**
     * Variant for callers that need a material pick matched back to a row via clickIndex.
     */
    public static  void  launchMe(Activity activity,int from,int type,MaterialType name,String category,int clickIndex){
        Intent intent =new Intent(activity, BudgetCategoryChooseActivity.class);
        intent.putExtra("from",from);
        intent.putExtra("type",type);
        intent.putExtra("name",name);
        intent.putExtra("category",category);
        intent.putExtra("clickIndex", clickIndex);
        activity.startActivity(intent);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering here stops events from reaching a finished activity.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable editable) {
        // Filtering rebuilds the shown lists from the full lists on each edit.
        // lastIndexOf(text)>=0 is a substring test, and empty text matches every name, so clearing
        // the box shows everything.
        if(mList.size()>0){
            mList.clear();
        }
        String text= et_category_search.getText().toString().trim();
        for(int i = 0; i< mAllList.size(); i++){
            if(mAllList.get(i).getName().lastIndexOf(text)>=0){
                // Each match goes to the front, and the reverse afterwards restores server order:
                // matches A then C give [A], then [C, A], reversed to [A, C].
                mList.add(0,mAllList.get(i));
            }
        }
        Collections.reverse(mList);
        // Material filtering runs only in mode 1; category filtering runs in both modes, over an
        // empty mAllList in mode 1.
        if(type==1){
            mMaterialList.clear();
            for(Material material:mAllMaterialList){
                if(material.getName().lastIndexOf(text)>=0){
                    mMaterialList.add(material);
                }
            }
        }
        mAdapter.notifyDataSetChanged();
    }
}
