package cyrarex.android.utilities.misc;

import android.content.Context;
import android.os.Bundle;

import cyrarex.android.utilities.dispose.IAutoDisposeHost;

public interface IExceptionHandler {

    public interface IHandleResultCallback {
        /**
         * the result callback.
         * @param context          the application context.
         * @param thread           the thread that throws the exception.
         * @param ex               the exception.
         * @param handled          whether the exception is handled.
         * @param data             external data.
         */
        void callback(Context context, Thread thread, Throwable ex, boolean handled, Bundle data);

        IAutoDisposeHost getHost();
    }

    /**
     * handles the exception.
     * @param context          the application context.
     * @param thread           the thread that throws the exception.
     * @param ex               the exception.
     * @param callback         the callback to be invoked with the handling result.
     * @param data             external data.
     * @return Whether the exception is handled.
     */
    boolean handleException(Context context, Thread thread, Throwable ex, IHandleResultCallback callback, Bundle data);

    /**
     * A handler that handles nothing. It reports handled=false to the callback, synchronously, and
     * returns false.
     */
    class EmptyExceptionHandler implements IExceptionHandler {

        @Override
        public boolean handleException(Context context, Thread thread, Throwable ex, IHandleResultCallback callback,
                Bundle data) {
            // The callback is optional.
            if (callback != null) {
                callback.callback(context, thread, ex, false, data);
            }

            return false;
        }
    }
}
