/*
 * A Runnable whose work runs only if the provider's token is still the object read at
 * construction, so queued tasks become no-ops once the token changes. The comparison is by
 * identity, so a new token object cancels tasks even if it is equal to the old one.
 */
package cyrarex.android.utilities.misc;

import cyrarex.android.utilities.ExceptionUtil;

public abstract class TokenRunnableBase<TParam> implements Runnable {

    /**
     * The token is read here, so build the task at the moment it is scheduled.
     */
    public TokenRunnableBase(ITokenProvider host, TParam... params) {
        ExceptionUtil.assertArgumentNotNull(host, "host");
        this.initialToken = host.getToken();
        this.tokenProvider = host;
        this.parameters = params;
    }

    @Override
    public final void run() {
        if (this.getTokenProvider().getToken() == getInitialToken()) {
            this.doRun();
        }
    }

    public ITokenProvider getTokenProvider() {
        return tokenProvider;
    }

    public Object getInitialToken() {
        return initialToken;
    }

    public TParam[] getParameters() {
        return parameters;
    }

    protected abstract void doRun();

    private Object initialToken;
    private ITokenProvider tokenProvider;
    private TParam[] parameters;
}
