/*
 * Binds a PersonFragment's view fields to views in a source view tree, sends clicks on nine of
 * those views to the fragment's buttonClicks method, and undoes all of it on unbind. The
 * constructor looks up each view by id, casts it to the field's type and assigns it onto the
 * target. For each clickable view it also keeps the view in a private field, so the listener can
 * be removed later. unbind must follow construction and runs only once: it nulls every target
 * field, detaches the nine listeners and clears the target, so a second call throws.
 */
package com.zj.fennetor.modules.work.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CircleImageView;
import android.widget.ImageView;
import android.widget.ListViewForScrollView;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zj.fennetor.R;

/**
 * T is bounded by PersonFragment, so the binding accepts that fragment class or any subclass that
 * carries these fields.
 */
public class PersonFragment_ViewBinding<T extends PersonFragment> implements Unbinder {
  /**
   * Set by the constructor and nulled at the end of unbind; that null is the marker unbind checks
   * to refuse a second call.
   */
  protected T target;

  /**
   * Each of the nine private view fields holds a view that was given a click listener, kept only
   * so unbind can detach it. unbind nulls the target's own fields first, so it reaches the views
   * through these copies.
   */
  private View view2131168154;

  private View view2131168004;

  private View view2131168218;

  private View view2131168119;

  private View view2131166261;

  private View view2131166231;

  private View view2131166232;

  private View view2131166367;

  private View view2131168269;

  @UiThread
  public PersonFragment_ViewBinding(final T target, View source) {
    this.target = target;

    // Scratch holder reused for each clickable view between lookup, cast and listener setup.
    View view;
    // findRequiredViewAsType does the lookup and the cast in one step; it is used for every view
    // that needs no listener.
    target.mTvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mTvName'", TextView.class);
    target.mTvSex = Utils.findRequiredViewAsType(source, R.id.tv_sex, "field 'mTvSex'", TextView.class);
    target.mTvBirthday = Utils.findRequiredViewAsType(source, R.id.tv_birthday, "field 'mTvBirthday'", TextView.class);
    target.mTvEdu = Utils.findRequiredViewAsType(source, R.id.tv_education, "field 'mTvEdu'", TextView.class);
    target.mTvBankPart = Utils.findRequiredViewAsType(source, R.id.tv_bank_part, "field 'mTvBankPart'", TextView.class);
    // For clickable views the lookup and the cast are split, so the uncast view can be stored for
    // unbind and given a listener. The description names both the field and the method, for the
    // error text.
    view = Utils.findRequiredView(source, R.id.tv_tel, "field 'mTvTel' and method 'buttonClicks'");
    target.mTvTel = Utils.castView(view, R.id.tv_tel, "field 'mTvTel'", TextView.class);
    view2131168154 = view;
    // DebouncingOnClickListener filters rapid repeat clicks before it calls doClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Every clickable view calls the same buttonClicks, so the fragment must tell them apart
        // by the id of p0. This uses the final constructor parameter, not the field, so the call
        // does not depend on this.target.
        target.buttonClicks(p0);
      }
    });
    target.mTvWork = Utils.findRequiredViewAsType(source, R.id.tv_work, "field 'mTvWork'", TextView.class);
    target.mTvAddress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'mTvAddress'", TextView.class);
    target.mTvIdCard = Utils.findRequiredViewAsType(source, R.id.tv_id_card, "field 'mTvIdCard'", TextView.class);
    target.mTvBank = Utils.findRequiredViewAsType(source, R.id.tv_bank, "field 'mTvBank'", TextView.class);
    target.mTvMarkCard = Utils.findRequiredViewAsType(source, R.id.tv_mark_card, "field 'mTvMarkCard'", TextView.class);
    target.mIvHead = Utils.findRequiredViewAsType(source, R.id.iv_head, "field 'mIvHead'", CircleImageView.class);
    view = Utils.findRequiredView(source, R.id.tv_person_edit, "field 'mTvPersonEdit' and method 'buttonClicks'");
    target.mTvPersonEdit = Utils.castView(view, R.id.tv_person_edit, "field 'mTvPersonEdit'", TextView.class);
    view2131168004 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.buttonClicks(p0);
      }
    });
    target.mLvWorkPost = Utils.findRequiredViewAsType(source, R.id.lv_work_post, "field 'mLvWorkPost'", ListViewForScrollView.class);
    target.mLvJob = Utils.findRequiredViewAsType(source, R.id.lv_job, "field 'mLvJob'", ListViewForScrollView.class);
    target.mTvJobEmpty = Utils.findRequiredViewAsType(source, R.id.tv_job_empty, "field 'mTvJobEmpty'", TextView.class);
    target.mTvWorkPostEmpty = Utils.findRequiredViewAsType(source, R.id.tv_work_post_empty, "field 'mTvWorkPostEmpty'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_work_edit, "field 'mTvWorkEdit' and method 'buttonClicks'");
    target.mTvWorkEdit = Utils.castView(view, R.id.tv_work_edit, "field 'mTvWorkEdit'", TextView.class);
    view2131168218 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.buttonClicks(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_skill_edit, "field 'mTvSkillEdit' and method 'buttonClicks'");
    target.mTvSkillEdit = Utils.castView(view, R.id.tv_skill_edit, "field 'mTvSkillEdit'", TextView.class);
    view2131168119 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.buttonClicks(p0);
      }
    });
    // Bound from R.id.root, so the layout's root view must be a ScrollView or the cast fails.
    target.mScroll = Utils.findRequiredViewAsType(source, R.id.root, "field 'mScroll'", ScrollView.class);
    view = Utils.findRequiredView(source, R.id.iv_front_card, "field 'mIvFrontCard' and method 'buttonClicks'");
    target.mIvFrontCard = Utils.castView(view, R.id.iv_front_card, "field 'mIvFrontCard'", ImageView.class);
    view2131166261 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.buttonClicks(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_back_card, "field 'mIvBackCard' and method 'buttonClicks'");
    target.mIvBackCard = Utils.castView(view, R.id.iv_back_card, "field 'mIvBackCard'", ImageView.class);
    view2131166231 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.buttonClicks(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_bank, "field 'mIvBank' and method 'buttonClicks'");
    target.mIvBank = Utils.castView(view, R.id.iv_bank, "field 'mIvBank'", ImageView.class);
    view2131166232 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.buttonClicks(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_take_card, "field 'mIvTakeCard' and method 'buttonClicks'");
    target.mIvTakeCard = Utils.castView(view, R.id.iv_take_card, "field 'mIvTakeCard'", ImageView.class);
    view2131166367 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.buttonClicks(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.violate_record, "field 'mTvViolateRecord' and method 'buttonClicks'");
    target.mTvViolateRecord = Utils.castView(view, R.id.violate_record, "field 'mTvViolateRecord'", TextView.class);
    view2131168269 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.buttonClicks(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copied to a local so the check and all the writes use one reference.
    T target = this.target;
    // Because this.target is nulled at the end, a repeat call lands here, so unbind is not
    // idempotent.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Dropping the fragment's references keeps the fragment from holding the view tree alive after
    // unbinding.
    target.mTvName = null;
    target.mTvSex = null;
    target.mTvBirthday = null;
    target.mTvEdu = null;
    target.mTvBankPart = null;
    target.mTvTel = null;
    target.mTvWork = null;
    target.mTvAddress = null;
    target.mTvIdCard = null;
    target.mTvBank = null;
    target.mTvMarkCard = null;
    target.mIvHead = null;
    target.mTvPersonEdit = null;
    target.mLvWorkPost = null;
    target.mLvJob = null;
    target.mTvJobEmpty = null;
    target.mTvWorkPostEmpty = null;
    target.mTvWorkEdit = null;
    target.mTvSkillEdit = null;
    target.mScroll = null;
    target.mIvFrontCard = null;
    target.mIvBackCard = null;
    target.mIvBank = null;
    target.mIvTakeCard = null;
    target.mTvViolateRecord = null;

    // Each listener captured the fragment, so removing it cuts the link from the views back to the
    // target. The private copies are used because the matching target fields were nulled above.
    view2131168154.setOnClickListener(null);
    view2131168154 = null;
    view2131168004.setOnClickListener(null);
    view2131168004 = null;
    view2131168218.setOnClickListener(null);
    view2131168218 = null;
    view2131168119.setOnClickListener(null);
    view2131168119 = null;
    view2131166261.setOnClickListener(null);
    view2131166261 = null;
    view2131166231.setOnClickListener(null);
    view2131166231 = null;
    view2131166232.setOnClickListener(null);
    view2131166232 = null;
    view2131166367.setOnClickListener(null);
    view2131166367 = null;
    view2131168269.setOnClickListener(null);
    view2131168269 = null;

    // Done last, after all cleanup, so the null check above only trips once every field and
    // listener has been cleared.
    this.target = null;
  }
}
