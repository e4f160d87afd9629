package cyrarex.android.activities.extenders;

/**
 * Sets an activity's content view.
 */
public interface IActivityLayoutFiller {
	void applyLayout();
}
