/*
 * Shows a fixed list of two application tiles, each drawn only as a background image on its
 * ll_root view. The constructor fills the list through createData and then registers a click
 * listener. Only a tap on the tile at position 0 does anything: it opens the web page in
 * WebViewActivity with the first tile's title.
 */
package com.zj.fennetor.modules.home.adapter;

import android.app.Activity;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zj.fennetor.R;
import com.zj.fennetor.modules.main.WebViewActivity;

import java.util.ArrayList;
import java.util.List;

public class ApplicationAdapter extends BaseQuickAdapter<ApplicationAdapter.ApplicationItem,
        BaseViewHolder> {
    private String WEB_URL = "https://debug.example/test/admin/leaflets/index.html";
    private String WEB_URL_RELEASE = "https://release.example/web/v2/admin/leaflets/index.html";

    public ApplicationAdapter() {
        super(R.layout.item_main_application);

        // setNewData replaces the adapter's list, so the two tiles exist from construction, before
        // any caller adds data.
        createData();

        setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Position 1 and any other position fall through, so the second tile has no
                // action.
                if (position == 0) {
                    // The base address is fixed to release, so the release page is always chosen
                    if ("https://release.example".equals("https://release.example")) {
                        // The cast needs the adapter's context to be an Activity; any other
                        // context throws a ClassCastException on tap.
                        WebViewActivity.launchMe((Activity) mContext, 0, null, WEB_URL_RELEASE, -1, "悦建会");
                    } else {
                        WebViewActivity.launchMe((Activity) mContext, 0, null, WEB_URL, -1, "悦建会");
                    }
                }
            }
        });
    }

    private void createData() {
        List<ApplicationItem> items = new ArrayList<>();
        // List order matters: the item at index 0 is the one the click handler treats as the web
        // tile.
        items.add(new ApplicationItem("悦建会", R.drawable.application_web_bg));
        items.add(new ApplicationItem("共享平台", R.drawable.application_share_bg));

        setNewData(items);
    }

    @Override
    protected void convert(BaseViewHolder helper, ApplicationItem item) {
        helper.setBackgroundRes(R.id.ll_root, item.bg);
    }

    static class ApplicationItem {
        int bg;
        String name;

        public ApplicationItem(String name, int bg) {
            this.name = name;
            this.bg = bg;
        }
    }
}
