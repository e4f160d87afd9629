package cyrarex.android.activities.extenders;

/**
 * Registered in the global operation center; adds its listeners to every extender activity when
 * the activity is constructed.
 */
public interface IActivityPredefinedProcessRegister {
	void registerPredefinedProcess(IActivityExtender activity);
}
