package cyrarex.android.activities.extenders;

/**
 * An extender activity whose layout goes through a pattern layout info.
 */
public interface IActivityExtenderWithPatternLayout<TPatternLayout extends IPatternLayoutInfo> extends IActivityExtender {

	TPatternLayout createPatternLayoutInfo();

	TPatternLayout getPatternLayoutInfo();

	/**
	 * False makes every getPatternLayoutInfo create a new instance.
	 */
	boolean allowReusePatternLayoutInfo();
}
