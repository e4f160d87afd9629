package cyrarex.android.utilities.misc;

/**
 * A dedicated monitor object for synchronized blocks and wait/notify, so a class never locks on
 * itself or on objects others can reach.
 */
public final class Locker {
}
