/*
 * Builds an activity screen from a shared pattern layout that has a header with left, title and
 * right slots and a body slot. setTargetActivity must run before createLayoutFiller, which stores
 * the body layout id and fetches an inflater for the target activity; both must run before
 * applyLayoutPattern. That method inflates the pattern, keeps its root in base and calls
 * fillPattern, which fills each header slot from createLeftNavigation, createTitle and
 * createRightNavigation and inflates the body layout into the body slot. Subclasses change the
 * result by overriding those create methods or getPatternLayoutResId.
 */
package com.zj.fennetor.cyrarex;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.zj.fennetor.R;
import com.zj.fennetor.app.AppApplication;

import cyrarex.android.activities.extenders.IActivityExtender;
import cyrarex.android.activities.extenders.IPatternLayoutInfo;
import cyrarex.android.activities.process.ActivityLayoutFillerBase;

public class AppPatternLayoutInfo extends ActivityLayoutFillerBase implements IPatternLayoutInfo {
	private IActivityExtender targetActivity;


	@Override
	public IActivityExtender getTargetActivity() {
		return this.targetActivity;
	}

	@Override
	public void setTargetActivity(IActivityExtender activity) {
		this.targetActivity = activity;
	}

	private Integer specificLayoutResId;
	private LayoutInflater inflater;
	private View base;

	@Override
	public AppPatternLayoutInfo createLayoutFiller(Integer layoutResId,
			IPatternLayoutInfo info) {
		specificLayoutResId = layoutResId;
		// The target activity must already be set here, or getTargetActivity().getActivity()
		// throws a NullPointerException.
		inflater = AppApplication.getInstance().getCenters()
				.getSystemServiceCenter().getLayoutInflater(getTargetActivity().getActivity());
		return this;
	}

	@Override
	protected Integer getSpecificLayoutResId() {
		return this.specificLayoutResId;
	}

	@Override
	protected LayoutInflater getInflater() {
		return inflater;
	}

	@Override
	final protected View applyLayoutPattern() {
		base = null;
		// The pattern root is inflated with no container, and base keeps it so setBackground can
		// reach the header later.
		base = inflatViewIntoOptionalContainer(getPatternLayoutResId(), null);

		if (base != null)
			fillPattern(base);

		return base;
	}

	protected void fillPattern(View base) {
		FrameLayout holder;

		// Each header slot follows the same rule: if its create method returns null the slot is
		// GONE, otherwise it is made VISIBLE and the returned view is added to it.
		holder = (FrameLayout) retrieveViewById(base, R.id.pattern_header_left);
		if (holder != null) {
			View contentView = this.createLeftNavigation(holder);
			if (contentView == null) {
				holder.setVisibility(View.GONE);
			} else {
				holder.setVisibility(View.VISIBLE);
				holder.addView(contentView);
			}
		}

		holder = (FrameLayout) retrieveViewById(base,R.id.pattern_header_right);
		if (holder != null) {
			View contentView = this.createRightNavigation(holder);
			if (contentView == null) {
				holder.setVisibility(View.GONE);
			} else {
				holder.setVisibility(View.VISIBLE);
				holder.addView(contentView);
			}
		}

		holder = (FrameLayout) retrieveViewById(base,R.id.pattern_header_title);
		if (holder != null) {
			View contentView = this.createTitle(holder);
			if (contentView != null) {
				holder.setVisibility(View.VISIBLE);
				holder.addView(contentView);
			}
			else
				holder.setVisibility(View.GONE);
		}

		// The body layout is inflated only when createLayoutFiller was given a non-null id and the
		// pattern contains a pattern_body group.
		Integer layoutResId = getSpecificLayoutResId();
		if (layoutResId != null) {
			ViewGroup group = retrieveViewGroupById(base,R.id.pattern_body);
			if (group != null) {
				inflatViewIntoOptionalContainer(layoutResId, group);
			}
		}

	}
	public View createLeftNavigation(final FrameLayout holder) {
		// Inflated with attachToRoot false so it takes the holder's layout params without being
		// attached; fillPattern adds it afterwards.
		ImageView contentView = (ImageView) this.getInflater().inflate(R.layout.part_pattern_header_nav, holder,
				false);
		// The listener sits on the holder, so a tap anywhere in the left slot finishes the target
		// activity.
		holder.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				getTargetActivity().getActivity().finish();
			}
		});
		return contentView;
	}

	/**
	 * Has an effect only after applyLayoutPattern has set base; before that the call does nothing.
	 */
	public void setBackground(Context context){
		if(base!= null){
			base.findViewById(R.id.pattern_header).setBackground(context.getDrawable(R.drawable.tab_layer_list_down_trans));
		}
	}

	public String getTitle(){return null;};
	public View createTitle(FrameLayout holder) {
		TextView contentView = (TextView) this.getInflater().inflate(R.layout.part_pattern_header_title, holder, false);
		// A dynamic title takes priority; otherwise the name resource id is used when present, and
		// with neither the text stays as inflated.
		if (this.targetActivity.isDynTitle())
			contentView.setText(this.targetActivity.getDynTitle());
		else if (this.targetActivity.getNameResId() != null)
			contentView.setText(this.targetActivity.getNameResId());
		contentView.setTextColor(this.targetActivity.getActivity().getResources().getColor(R.color.black));
		return contentView;
	}

	/**
	 * Returning null hides the right header slot; a subclass returns a view to show one.
	 */
	public View createRightNavigation(final FrameLayout holder) {
		return null;
	}

	@Override
	protected AppPatternLayoutInfo getLayoutInfo() {
		return this;
	}

	/**
	 * Subclasses may return another pattern; fillPattern null-checks each slot id it looks up in
	 * it.
	 */
	protected int getPatternLayoutResId() {
		return R.layout.pattern_activity_default;
	}

}
