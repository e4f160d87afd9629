/*
 * Base activity for a pull-to-refresh screen that loads one response object. Its layout holds a
 * refresh layout around a container, and the subclass layout from getLayoutId is inflated into
 * that container. Each refresh calls the onRefresh hook and then getData, which posts
 * getRequestBody to getRequestUrl and parses the reply as a DataResult of the subclass's E. A code
 * of 1 passes the data to getResponseSuccess. Other codes and errors go to overridable hooks and
 * then to a default toast, and every reply that arrives ends the refresh animation with a matching
 * success flag.
 */
package com.zj.fennetor;

import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;

import com.google.gson.internal.$Gson$Types;
import com.google.gson.reflect.TypeToken;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.squareup.okhttp.Request;
import com.zj.fennetor.api.BaseResultCallback;
import com.zj.fennetor.api.DataResult;
import com.zj.fennetor.util.OkHttpClientManager;
import com.zj.fennetor.util.T;

public abstract class BaseRefreshActivity<E> extends BaseActivity {

    protected SmartRefreshLayout refresh_layout;
    protected FrameLayout fl_container;

    @Override
    public Integer getLayoutResId() {
        return R.layout.activity_base_refresh;
    }


    @Override
    protected void initView() {
        refresh_layout = findViewById(R.id.refresh_layout);
        fl_container = findViewById(R.id.fl_container);
        View view = View.inflate(this, getLayoutId(), null);
        fl_container.addView(view);

        // The subclass hook runs before the request, so state such as paging can be reset before
        // data is fetched.
        refresh_layout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                BaseRefreshActivity.this.onRefresh(refreshLayout);
                getData();
            }
        });
        // Order matters. Setup that the first request depends on goes in initViewBeforeRefresh,
        // before autoRefresh starts a refresh and with it the first getData. initViewAfterRefresh
        // runs once that refresh has been requested.
        initViewBeforeRefresh();
        if (isAutoRefresh()) {
            refresh_layout.autoRefresh();
        }
        initViewAfterRefresh();
    }

    /**
     * 子类中初始化方法
     */
    protected void initViewBeforeRefresh() {}

    /**
     * 是否自动进行刷新
     */
    protected boolean isAutoRefresh() {
        return true;
    }

    protected void initViewAfterRefresh() {}

    protected void onRefresh(RefreshLayout refreshLayout) {
    }

    protected void getData() {
        // An empty URL, which the default getRequestUrl returns, means no request is sent.
        if (TextUtils.isEmpty(getRequestUrl()))
            return;
        OkHttpClientManager.postAsyn(getRequestUrl(),
                getRequestBody(),
                // E as the subclass names it, so that the data is parsed into that type.
                new BaseResultCallback<DataResult<E>>(TypeToken.getParameterized(DataResult.class, $Gson$Types.resolve(
                        getClass(), getClass(), BaseRefreshActivity.class.getTypeParameters()[0])).getType()) {
                    @Override
                    public void onResponse(DataResult<E> response) {
                        // Only code 1 counts as success; getResponseSuccess runs before the
                        // refresh is finished.
                        if (response.getCode() == 1) {
                            getResponseSuccess(response.getData());
                            refresh_layout.finishRefresh(true);
                        } else {
                            // A subclass that returns true from getResponseFailed suppresses the
                            // default toast; either way the refresh is marked failed.
                            if (!getResponseFailed(response.getCode())) {
                                T.showShort("服务器错误，code=" + response.getCode());
                            }
                            refresh_layout.finishRefresh(false);
                        }

                    }

                    @Override
                    public void onError(Request request, Exception e) {
                        super.onError(request, e);
                        if (!getResponseError(e)) {
                            T.showShort("服务器错误，error=" + e.toString());
                        }
                        refresh_layout.finishRefresh(false);
                    }
                });
    }

    /**
     * code错误后的处理，返回true阻止父类的处理
     *
     * @param code code码
     * @return 是否阻止父类继续处理，返回true表示不进行父类处理
     */
    protected boolean getResponseFailed(int code) {
        return false;
    }

    /**
     * 请求出错，返回true阻止父类的处理
     */
    protected boolean getResponseError(Exception e) {
        return false;
    }

    protected abstract void getResponseSuccess(E e);

    /**
     * The default empty URL turns loading off; screens that fetch data override it.
     */
    protected String getRequestUrl() {
        return "";
    }

    /**
     * 子布局资源
     */
    protected abstract int getLayoutId();

    /**
     * The default body is an empty JSON object.
     */
    protected String getRequestBody() {
        return "{}";
    }
}
