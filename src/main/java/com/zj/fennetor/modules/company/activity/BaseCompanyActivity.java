/*
 * Base screen for a company page. Subclasses supply the title, company type, logo text and URL,
 * slider pictures, whether the page is top-level, and what the more button does. Views come from
 * Butter Knife-bound fields. doInResume asks the subclass for every value again on each resume, so
 * changed data appears whenever the page comes back to the front.
 */
package com.zj.fennetor.modules.company.activity;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.zj.fennetor.BaseActivity;
import com.zj.fennetor.R;
import com.zj.fennetor.cyrarex.AppPatternLayoutInfo;
import com.zj.fennetor.util.ImageLoader;

import java.util.List;

/**
 * 公司主页：标题、标志、公司类型、封面图和一个列表（由子类填充）。头部在 initData 之后、页面显示时填写，
 * 所以子类可以在 initData 里准备头部要用的数据。顶层页面才有“更多”入口。
 */
public abstract class BaseCompanyActivity extends BaseActivity {

    /**
     * Set to this in doInCreate; it is null before that call.
     */
    protected Activity mContext;

    @BindView(R.id.tv_company_title)
    TextView mTvTitle;
    @BindView(R.id.iv_logo)
    ImageView mIvLogo;
    @BindView(R.id.tv_logo)
    TextView mTvLogo;
    @BindView(R.id.tv_company_type)
    TextView mTvCompanyType;
    @BindView(R.id.iv_cover)
    ImageView mIvCover;
    @BindView(R.id.tv_company_more)
    TextView mTvMore;

    protected abstract String getTitleText();

    protected abstract String getCompanyType();

    protected abstract String getLogoText();

    protected abstract String getLogoUrl();

    protected abstract List<String> getSliderPics();

    protected abstract void companyMoreClick();

    protected abstract boolean isTop();

    @Override
    protected void doInCreate(Bundle savedInstanceState) {
        super.doInCreate(savedInstanceState);
        mContext = this;
    }

    /**
     * Left empty because the header views are bound as fields and filled in doInResume.
     */
    @Override
    protected void initView() {
    }

    @Override
    protected void doInResume() {
        super.doInResume();
        mTvTitle.setText(getTitleText());
        mTvLogo.setText(getLogoText());
        mTvCompanyType.setText(getCompanyType());
        // A null or empty URL skips loading and leaves the logo image as it was. getLogoUrl is
        // called twice here, so it should return the same value both times.
        if (!TextUtils.isEmpty(getLogoUrl())) {
            ImageLoader.load(this, getLogoUrl(), mIvLogo);
        }
        List<String> pics = getSliderPics();
        // Only the first slider picture is used, as the cover. A null or empty list leaves the
        // cover untouched.
        if (pics != null && pics.size() > 0) {
            ImageLoader.load(this, pics.get(0), mIvCover);
        }
        // GONE rather than INVISIBLE, so the layout gives back the space on pages that are not
        // top-level.
        mTvMore.setVisibility(isTop() ? View.VISIBLE : View.GONE);
    }

    @OnClick(R.id.tv_company_more)
    void moreClick() {
        companyMoreClick();
    }

    @Override
    public boolean isDynTitle() {
        return true;
    }

    @Override
    public String getDynTitle() {
        // Empty, because the company name is written into mTvTitle from getTitleText.
        return "";
    }

    @Override
    public Integer getLayoutResId() {
        return R.layout.activity_base_company;
    }

    @Override
    protected AppPatternLayoutInfo getAppPatternLayoutInfo() {
        return new AppPatternLayoutInfo();
    }
}
