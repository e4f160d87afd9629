/*
 * Shows one user's violation records in a swipeable list and lets each row be deleted or edited.
 * The user id and list title come from the launch intent, read in getAppPatternLayoutInfo, and
 * getData posts the user id in the body of a search request, with the stored token in the query
 * string. Swiping a row reveals delete and edit items. Delete asks for confirmation, then
 * deleteViolate posts the removal, reloads the list and broadcasts TYPE_VIOLATORS_UPDATE. The list
 * also reloads whenever a TYPE_VIOLATORS_RECORD_UPDATE event arrives on the event bus.
 */
package com.zj.fennetor.modules.work.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.squareup.okhttp.Request;
import com.yanzhenjie.recyclerview.swipe.SwipeMenu;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuBridge;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuCreator;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuItem;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuItemClickListener;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;
import com.zj.fennetor.BaseActivity;
import com.zj.fennetor.R;
import com.zj.fennetor.api.DataResult;
import com.zj.fennetor.api.HttpResult;
import com.zj.fennetor.bean.BadBehaviorRecord;
import com.zj.fennetor.bean.ne.user.User;
import com.zj.fennetor.modules.labor.adapter.ViolationRecordAdapter;
import com.zj.fennetor.cyrarex.AppPatternLayoutInfo;
import com.zj.fennetor.view.CommomDialog;
import com.zj.fennetor.util.DensityUtils;
import com.zj.fennetor.util.EventManager;
import com.zj.fennetor.util.OkHttpClientManager;

import de.greenrobot.event.EventBus;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ViolatorRecordActivity extends BaseActivity implements SwipeMenuItemClickListener {
    private SwipeMenuRecyclerView rv_violators_record;
    private ViolationRecordAdapter adapter;
    /**
     * Whose records are fetched; taken from the "userId" extra and stays null when the intent or
     * the extra is missing.
     */
    private String userId;
    /**
     * Screen title from the "title" extra; whether it is empty decides isDynTitle.
     */
    private String title;

    @Override
    public Integer getLayoutResId() {
        return R.layout.activity_violator_record;
    }

    @Override
    protected AppPatternLayoutInfo getAppPatternLayoutInfo() {
        // The extras are read here, so userId and title stay null until the base class calls this
        // method; the returned layout info is the plain default with no custom navigation.
        Intent intent = getIntent();
        if (intent != null) {
            userId = intent.getStringExtra("userId");
            title = intent.getStringExtra("title");
        }
        return new AppPatternLayoutInfo();
    }

    @Override
    protected void initView() {
        // Paired with the unregister in doInDestroy, so the bus holds this activity only while it
        // exists.
        EventBus.getDefault().register(this);
        rv_violators_record = (SwipeMenuRecyclerView) findViewById(R.id.rv_violators_record);
        rv_violators_record.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        adapter = new ViolationRecordAdapter();
        // The swipe menu's item order and the listener's menu positions must agree, because
        // onItemClick picks the action by position.
        rv_violators_record.setSwipeMenuCreator(swipeMenuCreator);
        rv_violators_record.setSwipeMenuItemClickListener(this);
        rv_violators_record.setAdapter(adapter);
        // First load; later loads come from update events and successful deletes.
        getData();
    }

    @Override
    public boolean isDynTitle() {
        // A null or empty title turns the dynamic title off. ViolatorsActivity always passes a
        // fixed prefix plus the user's name, so its launches never give an empty title.
        return !TextUtils.isEmpty(title);
    }

    @Override
    public String getDynTitle() {
        return title;
    }

    @Override
    protected void doInDestroy() {
        EventBus.getDefault().unregister(this);
        super.doInDestroy();
    }

    /**
     * Event bus callback, found by its onEvent name; only TYPE_VIOLATORS_RECORD_UPDATE triggers a
     * reload, and other types are ignored.
     */
    public void onEvent(EventManager event) {
        switch (event.getType()) {
            case EventManager.TYPE_VIOLATORS_RECORD_UPDATE:
                getData();
                break;
        }
    }

    /**
     * The extra keys must match those read in getAppPatternLayoutInfo; the result returns to the
     * caller under request code req.
     */
    public static void launchMe(Activity fromActivity, String title, String userId, int req) {
        Intent intent = new Intent(fromActivity, ViolatorRecordActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("userId", userId);
        fromActivity.startActivityForResult(intent, req);
    }

    private void getData() {
        JSONObject object = new JSONObject();
        User userInfo = getCenter().getUserInfoFromSharePre();
        // userId is added only while a user is stored; otherwise the request body is an empty JSON
        // object.
        if (userInfo != null) {
            try {
                object.put("userId", userId);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        // The token travels in the query string, while the filter goes in the JSON body.
        OkHttpClientManager.postAsyn("https://api.example/appSvc/gwn/s/badBehaviorRecord/search"
                + String.format("?token=%s", getCenter().getUserTokenFromSharePre()), object.toString(),
                new OkHttpClientManager.ResultCallback<DataResult<HttpResult>>(this) {
                    // A failed request is ignored, leaving the current list on screen.
                    @Override
                    public void onError(Request request, Exception e) {

                    }

                    @Override
                    public void onResponse(DataResult<HttpResult> response) {
                        // Code 1 counts as success. Any other code, a null payload or a null list
                        // leaves the adapter's current rows in place.
                        if (response.getCode() == 1) {
                            HttpResult result = response.getData();
                            if (result != null) {
                                List<BadBehaviorRecord> badBehaviorRecord = result.getBadBehaviorRecordList();
                                if (badBehaviorRecord != null) {
                                    adapter.setNewData(badBehaviorRecord);
                                }
                            }
                        }
                    }
                });
    }

    SwipeMenuCreator swipeMenuCreator = new SwipeMenuCreator() {
        @Override
        public void onCreateMenu(SwipeMenu leftMenu, SwipeMenu rightMenu, int position) {
            // Both items share text color, text size 16, a width of 60 dp and the row's full
            // height; they differ only in background color and label.
            SwipeMenuItem deleteItem = new SwipeMenuItem(ViolatorRecordActivity.this)
                    .setBackground(R.color.color_ff706c)
                    .setTextColor(getResources().getColor(R.color.color_ffffff))
                    .setText(R.string.item_delete).setTextSize(16)
                    .setWidth(DensityUtils.dp2px(ViolatorRecordActivity.this, 60f))
                    .setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
            SwipeMenuItem editItem = new SwipeMenuItem(ViolatorRecordActivity.this)
                    .setBackground(R.color.color_56a8ff)
                    .setTextColor(getResources().getColor(R.color.color_ffffff))
                    .setText(R.string.item_edit).setTextSize(16)
                    .setWidth(DensityUtils.dp2px(ViolatorRecordActivity.this, 60f))
                    .setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
            // Delete is added first and so sits at menu position 0, with edit at position 1;
            // onItemClick relies on this order.
            rightMenu.addMenuItem(deleteItem);// 在Item右侧添加一个菜单。
            rightMenu.addMenuItem(editItem);
        }
    };

    @Override
    public void onItemClick(SwipeMenuBridge menuBridge) {
        // The menu is closed before acting, so the row slides back whichever action is chosen.
        menuBridge.closeMenu();
        int adapterPosition = menuBridge.getAdapterPosition();
        int menuPosition = menuBridge.getPosition();
        BadBehaviorRecord record = adapter.getItem(adapterPosition);
        // Position 0 deletes by record id after confirmation; position 1 opens the record for
        // editing with request code 0.
        if (menuPosition == 0 && record != null) {
            showDeleteHint(record.getId());
        } else if (menuPosition == 1) {
            AddViolatorsRecordActivity.launchMe(this, record, 0);
        }
    }

    private void showDeleteHint(final String id) {
        CommomDialog commomDialog = new CommomDialog(this, R.style.dialog, "确定删除该条违规记录吗？",
                new CommomDialog.OnCloseListener() {
                    @SuppressLint("MissingPermission")
                    @Override
                    public void onClick(Dialog dialog, boolean confirm) {
                        // Only a confirmed choice sends the delete and dismisses the dialog;
                        // nothing is done here when confirm is false.
                        if (confirm) {
                            deleteViolate(id);
                            dialog.dismiss();
                        }
                    }
                });
        commomDialog.show();
    }

    public void deleteViolate(String id) {
        // Both the token and the record id go in the query string, and no JSON body is sent.
        OkHttpClientManager.postAsyn("https://api.example/appSvc/gwn/s/badBehaviorRecord/del"
                        + String.format("?token=%s&id=%s", getCenter().getUserTokenFromSharePre(), id),
                new OkHttpClientManager.ResultCallback<DataResult<HttpResult>>(this) {

                    @Override
                    public void onError(Request request, Exception e) {
                    }

                    @Override
                    public void onResponse(DataResult<HttpResult> response) {
                        if (response.getCode() == 1) {
                            // After a successful delete, this list reloads and
                            // TYPE_VIOLATORS_UPDATE is posted, so ViolatorsActivity, which listens
                            // for that type, refreshes too.
                            getData();
                            EventBus.getDefault().post(new EventManager(EventManager.TYPE_VIOLATORS_UPDATE));
                        }
                    }
                });
    }
}
