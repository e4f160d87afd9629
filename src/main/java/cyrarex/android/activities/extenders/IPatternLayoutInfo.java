package cyrarex.android.activities.extenders;

/**
 * A shared page pattern (header, body) an activity's own layout is placed into.
 */
public interface IPatternLayoutInfo {

	IActivityExtender getTargetActivity();

	void setTargetActivity(IActivityExtender activity);

	/**
	 * @param layoutResId the activity's own layout, may be null.
	 * @return the filler applying the pattern, or null for the plain layout.
	 */
	IActivityLayoutFiller createLayoutFiller(Integer layoutResId, IPatternLayoutInfo info);
}
