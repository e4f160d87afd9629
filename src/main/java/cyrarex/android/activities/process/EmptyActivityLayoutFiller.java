/*
 * Concrete layout filler that only stores what it is given: the target activity, an optional
 * layout resource id, and the layout info. It keeps the base class's default of building no
 * pattern view, so applyLayout sets content from the resource id when that id is non-null and
 * otherwise does nothing.
 */
package cyrarex.android.activities.process;

import android.view.LayoutInflater;

import cyrarex.android.activities.extenders.IActivityExtender;
import cyrarex.android.activities.extenders.IPatternLayoutInfo;
import cyrarex.android.app.ApplicationWithCenters;
import cyrarex.android.utilities.ExceptionUtil;

public class EmptyActivityLayoutFiller  extends ActivityLayoutFillerBase {
	
	private final IActivityExtender  targetActivity;
	/**
	 * May be null; in that case, with no pattern view, applyLayout leaves the content unchanged.
	 */
	private final Integer specificLayoutResId;
	private final IPatternLayoutInfo layoutInfo;
	private final LayoutInflater inflater;

	public EmptyActivityLayoutFiller(IActivityExtender activity,Integer  specificLayoutResId,IPatternLayoutInfo layoutInfo){
		
		ExceptionUtil.assertArgumentNotNull(activity, "activity");
		this.targetActivity=activity;
		this.specificLayoutResId=specificLayoutResId;
		this.layoutInfo=layoutInfo;
		// The inflater is looked up once, at construction, through the application's system
		// service center for this activity.
		this.inflater= ApplicationWithCenters.getInstance().getCenters().getSystemServiceCenter().getLayoutInflater(activity.getActivity());
	}


	@Override
	protected final IActivityExtender getTargetActivity() {
		return this.targetActivity;
	}

	@Override
	protected final Integer getSpecificLayoutResId() {
		return this.specificLayoutResId;
	}

	@Override
	protected IPatternLayoutInfo getLayoutInfo() {
		return layoutInfo;
	}

	@Override
	protected  LayoutInflater getInflater() {
		return this.inflater;
	}

	
}
