/*
 * Lists news articles for one project and user. launchMe passes both ids as extras, initData
 * builds a query URL and posts it, and a reply with code 1 fills the adapter set up in initView.
 * Each row shows the title and the creation date, and a tap opens the article's id in
 * WebViewActivity.
 */
package com.zj.fennetor.modules.home;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zj.fennetor.BaseActivity;
import com.zj.fennetor.R;
import com.zj.fennetor.api.BaseResultCallback;
import com.zj.fennetor.api.HttpResult;
import com.zj.fennetor.bean.ne.article.Article;
import com.zj.fennetor.bean.ne.article.ArticleCategory;
import com.zj.fennetor.bean.ne.article.ArticleSubCategory;
import com.zj.fennetor.cyrarex.AppPatternLayoutInfo;
import com.zj.fennetor.modules.main.WebViewActivity;
import com.zj.fennetor.util.DateUtils;
import com.zj.fennetor.util.OkHttpClientManager;

/**
 * 最新动态：项目的新闻文章，点开在 WebViewActivity 里看全文。
 */
public class ArticleActivity extends BaseActivity {
    /**
     * Extra keys written by launchMe and read back in initData.
     */
    private static final String INTENT_USER_ID = "user_id";
    private static final String INTENT_PROJECT_ID = "project_id";
    /**
     * initData asks only for offset 0 and this many items; no further page is ever loaded.
     */
    private static final int PAGE_SIZE = 20;

    private BaseQuickAdapter<Article, BaseViewHolder> mAdapter;

    public static void launchMe(Activity activity, Integer requestCode, String userId, String projectId) {
        Intent intent = new Intent(activity, ArticleActivity.class);
        intent.putExtra(INTENT_USER_ID, userId);
        intent.putExtra(INTENT_PROJECT_ID, projectId);
        // A null requestCode is sent as 0, so this always starts the screen for a result.
        activity.startActivityForResult(intent, requestCode == null ? 0 : requestCode);
    }

    @Override
    protected void initView() {
        RecyclerView rvArticle = (RecyclerView) findViewById(R.id.rv_article);
        rvArticle.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new BaseQuickAdapter<Article, BaseViewHolder>(R.layout.listview_item_article_homepage) {
            @Override
            protected void convert(BaseViewHolder helper, Article item) {
                helper.setText(R.id.tv_title, item.getTitle());
                helper.setText(R.id.tv_date, DateUtils.getDateFormat("yyyy-MM-dd", item.getCreateTime()));
            }
        };
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Takes the item from mAdapter at the tapped position and ignores the adapter
                // parameter.
                WebViewActivity.launchMe(getActivity(), null, mAdapter.getItem(position).getId(), null, 1);
            }
        });
        rvArticle.setAdapter(mAdapter);
    }

    @Override
    protected void initData() {
        // A missing extra is formatted by %s as the text "null" in the query.
        String url = String.format("https://www.workforce.example/appSvc/gwn/article/get?category=%s&subCategory=%s&projectId=%s&userId=%s&from=%d&howmany=%d",
                ArticleCategory.NEWS, ArticleSubCategory.NORMAL, getIntent().getStringExtra(INTENT_PROJECT_ID),
                getIntent().getStringExtra(INTENT_USER_ID), 0, PAGE_SIZE);
        // The query travels in the URL, and the POST body is empty.
        OkHttpClientManager.postAsyn(url, "", new BaseResultCallback<HttpResult>(this) {
            @Override
            public void onResponse(HttpResult response) {
                // Any other code leaves the list unchanged, so on first load it stays empty.
                if (response.getCode() == 1) {
                    // setNewData replaces the whole list, so calling initData again does not
                    // append.
                    mAdapter.setNewData(response.getArticleList());
                }
            }
        });
    }

    @Override
    public boolean isDynTitle() {
        return true;
    }

    @Override
    public String getDynTitle() {
        return "最新动态";
    }

    @Override
    public Integer getLayoutResId() {
        return R.layout.activity_article;
    }

    @Override
    protected AppPatternLayoutInfo getAppPatternLayoutInfo() {
        return new AppPatternLayoutInfo();
    }
}
