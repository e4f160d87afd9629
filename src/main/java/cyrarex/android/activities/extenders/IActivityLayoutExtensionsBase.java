package cyrarex.android.activities.extenders;

/**
 * Layout side of an extender activity.
 */
public interface IActivityLayoutExtensionsBase {

	/**
	 * The activity's own layout resource, or null.
	 */
	Integer getLayoutResId();
}
