/*
 * Lists the current project's safety hats and lets the user delete or unbind one from a swipe
 * menu, open one for editing, or add a new one. doInResume and pull-to-refresh both lead to
 * getDeviceList, which posts the project and company ids, replaces mList with the server's list
 * and notifies the adapter. A swipe action goes through onItemClick(SwipeMenuBridge) to a confirm
 * dialog and then to doDel or doUnBind, and each success calls autoRefresh to run the same reload.
 * Tapping a row opens SafetyHatAddActivity in mode 1 with that hat, and the add control opens it
 * in mode 0.
 */
package com.zj.fennetor.modules.watch.activity;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.view.ViewGroup;

import com.google.gson.JsonObject;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.squareup.okhttp.Request;
import com.yanzhenjie.recyclerview.swipe.SwipeMenu;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuBridge;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuCreator;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuItem;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuItemClickListener;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;
import com.zj.fennetor.BaseActivity;
import com.zj.fennetor.R;
import com.zj.fennetor.api.BaseResultCallback;
import com.zj.fennetor.api.HttpResult;
import com.zj.fennetor.app.AppApplication;
import com.zj.fennetor.app.AppPreferenceCenter;
import com.zj.fennetor.bean.ne.watch.DeviceSafeCap;
import com.zj.fennetor.modules.watch.adapter.SafetyHatAdapter;
import com.zj.fennetor.util.DensityUtils;
import com.zj.fennetor.util.OkHttpClientManager;
import com.zj.fennetor.util.T;
import com.zj.fennetor.cyrarex.AppPatternLayoutInfo;

import java.util.ArrayList;
import java.util.List;

public class SafetyHatEquipmentActivity extends BaseActivity implements SwipeMenuItemClickListener, SafetyHatAdapter.ItemListener{

    private AppPreferenceCenter mCenter;
    private SwipeMenuRecyclerView menuRecyclerView;
    private SmartRefreshLayout refresh_layout;
    /**
     * The adapter holds this same list, so it is cleared and refilled in place rather than
     * reassigned.
     */
    private List<DeviceSafeCap> mList=new ArrayList<>();
    private SafetyHatAdapter adapter;
    /**
     * Builds each row's right-side menu from the adapter's view type. Type 0 gets Delete then
     * Unbind, each 60dp wide; any other type gets only Delete at double width, so the menu keeps
     * the same 120dp span.
     */
    SwipeMenuCreator swipeMenuCreator=new SwipeMenuCreator() {
        @Override
        public void onCreateMenu(SwipeMenu leftMenu, SwipeMenu rightMenu, int viewType) {
            int width = DensityUtils.dp2px(SafetyHatEquipmentActivity.this,60);
                //添加为右侧菜单
            SwipeMenuItem swipeMenuItemDel=new SwipeMenuItem(SafetyHatEquipmentActivity.this)
                        .setBackground(R.color.color_ff706c)
                        .setTextColor(getResources().getColor(R.color.color_ffffff))
                        .setText(R.string.item_delete)
                        .setTextSize(16)
                        .setWidth(width)
                        .setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
            SwipeMenuItem swipeMenuItemUnbind=new SwipeMenuItem(SafetyHatEquipmentActivity.this)
                        .setBackground(R.color.color_56a8ff)
                        .setTextColor(getResources().getColor(R.color.color_ffffff))
                        .setText(R.string.item_unbind)
                        .setTextSize(16)
                        .setWidth(width)
                        .setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
                if(viewType == 0){
                    rightMenu.addMenuItem(swipeMenuItemDel);
                    rightMenu.addMenuItem(swipeMenuItemUnbind);
                }else{
                    swipeMenuItemDel.setWidth(width*2);
                    rightMenu.addMenuItem(swipeMenuItemDel);//添加右侧删除菜单
                }

        }
    };

    @Override
    protected AppPatternLayoutInfo getAppPatternLayoutInfo() {
        return new AppPatternLayoutInfo();
    }

    @Override
    public Integer getLayoutResId() {
        return R.layout.activity_safety_hat_equipment;
    }

    @Override
    public Integer getNameResId() {
        return R.string.title_safety_hat_equipment;
    }

    @Override
    protected void initView() {
        menuRecyclerView=(SwipeMenuRecyclerView)findViewById(R.id.recycler_safety_hat);
        refresh_layout=(SmartRefreshLayout)findViewById(R.id.refresh_layout);
        mCenter = AppApplication.getInstance().getCenters().getPreferenceCenter();
        menuRecyclerView.setLayoutManager(new LinearLayoutManager(this,LinearLayoutManager.VERTICAL,false));
        // The menu creator and click listener are attached before the adapter, and the adapter is
        // given mList itself, so refilling the list and calling notifyDataSetChanged updates the
        // rows.
        menuRecyclerView.setSwipeMenuCreator(swipeMenuCreator);
        menuRecyclerView.setSwipeMenuItemClickListener(this);
        adapter=new SafetyHatAdapter(mList);
        adapter.setItemListener(this);
        menuRecyclerView.setAdapter(adapter);
        refresh_layout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshlayout) {
                // Pull-to-refresh and every autoRefresh call from this class arrive here and
                // reload the list.
                getDeviceList();
            }
        });
    }

    private void getDeviceList(){
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("projectId",mCenter.getProjectId());
        jsonObject.addProperty("companyId",mCenter.getUserInfoFromSharePre().getCompanyInfoId());
        // The refresh layout and this activity are handed to the callback; this onError adds
        // nothing, so the current rows stay as they were.
        OkHttpClientManager.postAsyn("https://www.service.example/lwbaoproSvc/gwn/s/deviceSafeCap/search" +
                        String.format("?token=%s", mCenter.getUserTokenFromSharePre())
                , jsonObject.toString()
                , new BaseResultCallback<HttpResult>(refresh_layout, 1,this){
                    @Override
                    public void onError(Request request, Exception e) {

                    }

                    @Override
                    public void onResponse(HttpResult result) {
                        // On success the old rows are dropped before the new ones are added, so
                        // the list matches the reply instead of growing; any other result shows a
                        // failure message.
                        if (result != null && result.getCode() == 1) {
                            if (mList.size() > 0) {
                                mList.clear();
                            }
                            mList.addAll(result.getDeviceSafeCapList());
                            adapter.notifyDataSetChanged();
                        } else {
                            T.showShort("获取信息失败");
                        }

                    }
                }
        );
    }
    public static void launchMe(Activity who, int requestCode) {
            Intent intent = new Intent(who, SafetyHatEquipmentActivity.class);
            who.startActivityForResult(intent,requestCode);
        }

    @Override
    public void onItemClick(SwipeMenuBridge menuBridge) {
        // Closes the swipe menu first; the menu position then picks the action. Position 0 is
        // Delete and 1 is Unbind, matching the item order in swipeMenuCreator, so rows with a
        // single Delete item can only report 0.
        menuBridge.closeMenu();
        int adapterPosition = menuBridge.getAdapterPosition();

        int menuPosition = menuBridge.getPosition();
        if(menuPosition==0){
            showeHint("是否删除该设备？",0,adapterPosition);
        }else if(menuPosition==1){
            showeHint("是否解绑该设备？",1,adapterPosition);
        }
    }

    private  void showeHint(String s,final int type,final int index){
        // index is the adapter position captured at swipe time and is looked up in mList only when
        // the user confirms; type 0 deletes and type 1 unbinds.
        final AlertDialog.Builder dialog =new AlertDialog.Builder(getActivity());
        dialog.setMessage(s).setNegativeButton("取消",null)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        if(type==0){
                            doDel(mList.get(index));
                        }
                        if(type==1){
                            doUnBind(mList.get(index));
                        }
                        dialogInterface.dismiss();
                    }
                }).show();
    }
    private void doUnBind(DeviceSafeCap hat){
        // Unbinding reuses the bind-update request with bindType 0 and sends the hat's id, code
        // and current userId. Success calls autoRefresh so the row shows its new state.
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("id",hat.getId());
        jsonObject.addProperty("safeCapCode",hat.getSafeCapCode());
        jsonObject.addProperty("userId",hat.getUserId());
        jsonObject.addProperty("bindType", 0);

        OkHttpClientManager.postAsyn("https://www.service.example/lwbaoproSvc/gwn/s/deviceSafeCap/bindUpdate" +
                        String.format("?token=%s"
                                , mCenter.getUserTokenFromSharePre())
                , jsonObject.toString()
                , new BaseResultCallback<HttpResult>(this) {
                    @Override
                    public void onResponse(HttpResult result) {
                        if (result != null) {
                            switch (result.getCode()) {
                                case 1:
                                    T.showShort("解除绑定成功");
                                    refresh_layout.autoRefresh();
                                    break;
                                default:
                                    T.showShort("解除绑定失败");
                                    break;

                            }
                        }
                    }

                    @Override
                    public void onError(Request request, Exception e) {

                    }
        });
    }

    private void doDel(DeviceSafeCap hat) {
        // Deletion sends the id in the query string with an empty JSON body; success reloads the
        // list, and any other result shows a failure message.
        OkHttpClientManager.postAsyn("https://www.service.example/lwbaoproSvc/gwn/s/deviceSafeCap/del" +
                        String.format("?token=%s&id=%s",
                                        mCenter.getUserTokenFromSharePre(), hat.getId())
                        , "{}"
                , new BaseResultCallback<HttpResult>(this) {
                    @Override
                    public void onResponse(HttpResult result) {
                        if (result != null && result.getCode() == 1) {
                            refresh_layout.autoRefresh();
                        } else {
                            T.showShort("安全帽信息删除失败");
                        }
                    }

                    @Override
                    public void onError(Request request, Exception e) {

                    }
        });
    }

    @Override
    protected void doInResume() {
        super.doInResume();
        // Each run of this hook starts a refresh, which calls getDeviceList through the refresh
        // listener.
        refresh_layout.autoRefresh();
    }

    @Override
    public void onItemClick(View view, int position) {
        // Opens the hat in mode 1, which shows its code and person behind an Edit button.
        if(mList.get(position)!=null) {
            SafetyHatAddActivity.launchMe(this, 1, mList.get(position));
        }
    }

    @Override
    public void onItemLongClick(View view, int position) {

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.add_safety_hat: {
                // Mode 0 opens an empty add form with no hat attached.
                SafetyHatAddActivity.launchMe(this, 0);
                break;
            }
        }
    }
}
