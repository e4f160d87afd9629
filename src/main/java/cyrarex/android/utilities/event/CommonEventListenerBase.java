package cyrarex.android.utilities.event;

/**
 * Listener for events with any sender and plain args, such as task callbacks.
 */
public abstract class CommonEventListenerBase extends EventListenerBase<Object, EventArgs> {
}
