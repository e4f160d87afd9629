package com.zj.fennetor;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.zj.fennetor.app.AppApplication;
import com.zj.fennetor.app.AppPreferenceCenter;
import com.zj.fennetor.util.GetPhotosHelper;

import me.yokeyword.fragmentation.SupportFragment;

/**
 * Base fragment: inflates getLayoutId() as mView, binds it with ButterKnife, then calls initView.
 * mActivity is the host activity from attach on.
 */
public abstract class BaseFragment extends SupportFragment implements GetPhotosHelper.OnGetPhotoListener {

    /** Tab titles of the detail screens for a construction company: only the person tab. */
    public static final String[] TITLES_CONS = {"个人"};
    /** Tab titles of the detail screens for a labor company: company and contract. */
    public static final String[] TITLES_LABOR = {"公司", "合同"};

    protected Activity mActivity;
    protected View mView;
    private ProgressDialog mDialog;
    private Unbinder mUnbinder;
    /** Picks photos for this fragment; the picked file arrives in getPhoto. */
    protected GetPhotosHelper mHelper;

    protected abstract int getLayoutId();

    protected abstract void initView();

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mActivity = (Activity) context;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mView = inflater.inflate(getLayoutId(), container, false);
        mUnbinder = ButterKnife.bind(this, mView);
        mDialog = new ProgressDialog(mActivity);
        mDialog.setMessage("加载中...");
        mHelper = new GetPhotosHelper(this);
        mHelper.setOnGetPhotoListener(this);
        initView();
        return mView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (mUnbinder != null) {
            mUnbinder.unbind();
            mUnbinder = null;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        onActivityResultNestedCompat(requestCode, resultCode, data);
    }

    /**
     * Every result this fragment receives; by default it goes to the photo helper.
     */
    public void onActivityResultNestedCompat(int requestCode, int resultCode, Intent data) {
        if (mHelper != null) {
            mHelper.handleActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * A photo picked through mHelper; fragments that pick photos override it.
     */
    @Override
    public void getPhoto(String path) {
    }

    /**
     * 获取加载对话框
     */
    protected ProgressDialog getProgressDialog() {
        return mDialog;
    }

    /**
     * The activity hosting this fragment.
     */
    public FragmentActivity getFragmentActivity() {
        return getActivity();
    }

    /**
     * 获取偏好设置中心。
     */
    protected AppPreferenceCenter getCenter() {
        return AppApplication.getInstance().getCenters().getPreferenceCenter();
    }
}
