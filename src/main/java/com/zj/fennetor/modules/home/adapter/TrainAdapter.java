/*
 * Shows two fixed training tiles, each drawn as a full background image from its icon. The
 * constructor builds the list through createData, then registers a click listener. A tap on
 * position 0 opens TrainActivity. A tap on any other position starts a chat through ChatUtil with
 * null arguments.
 */
package com.zj.fennetor.modules.home.adapter;

import android.app.Activity;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.fennetor.chatlibrary.qiyu.utils.ChatUtil;
import com.zj.fennetor.R;
import com.zj.fennetor.modules.train.TrainActivity;

import java.util.ArrayList;
import java.util.List;

public class TrainAdapter extends BaseQuickAdapter<TrainAdapter.TrainItem, BaseViewHolder> {
    private String WEB_URL = "https://debug.example/test/admin/leaflets/QRCode.html";
    private String WEB_URL_RELEASE = "https://release.example/web/v2/admin/leaflets/QRCode.html";

    public TrainAdapter() {
        super(R.layout.item_main_train);

        createData();

        setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Only the first tile opens training, and every other position opens the chat, so
                // an added tile would also start a chat.
                if (position == 0) {
                    // The cast needs the adapter's context to be an Activity.
                    TrainActivity.launchMe((Activity) mContext);
                } else {
                    ChatUtil.startChat(mContext, null, null);
                }
            }
        });
    }

    private void createData() {
        List<TrainItem> items = new ArrayList<>();
        // Order fixes behaviour: index 0 is the tile the click handler treats as training.
        items.add(new TrainItem("培训视频", R.drawable.train_media));
        items.add(new TrainItem("在线答疑", R.drawable.train_question_answer));

        setNewData(items);
    }

    @Override
    protected void convert(BaseViewHolder helper, TrainItem item) {
        // Only the icon is bound. The drawable replaces the item view's whole background.
        helper.itemView.setBackground(helper.itemView.getResources().getDrawable(item.icon));
    }

    static class TrainItem {
        String name;
        int icon;

        public TrainItem(String name, int icon) {
            this.name = name;
            this.icon = icon;
        }
    }
}
