package cyrarex.android.actions;

import cyrarex.android.utilities.misc.Locker;

/**
 * 动作基类
 */
public abstract class ActionBase {

    /**
     * 锁定器
     */
    protected final Locker locker=new Locker();

    /**
     * 回调
     */
    private Callback callback;

    /**
     * 获取回调
     * @return 回调
     */
    public final Callback getCallback(){
        return this.callback;
    }

    /**
     * 设置回调
     * @param callback 回调
     */
    public final void setCallback(Callback callback){
        this.callback=callback;
    }

    /**
     * 准许使用回调
     */
    private boolean _allowCallback=true;

    /**
     * 执行动作
     * @param owner 主人
     * @param params 参数
     */
    public final void executeAction(Object owner,Object... params){
       // The callback runs only when doExecute returns true; a failed execution never triggers it.
       if(doExecute(owner,params))
           runCallback();
    }

    /**
     * 执行
     * @param owner 主人
     * @param params 参数
     * @return 成功则为true,否则为false
     */
    protected abstract boolean doExecute(Object owner,Object[] params);

    /**
     * 执行回调
     */
    protected final void runCallback(){
        // Reading the field once keeps the null check and the call on the same reference.
        Callback callback=this.getCallback();
        // allowCallback() is overridable, so a subclass can suppress callbacks regardless of the
        // stored flag.
        if(callback!=null && this.allowCallback()) {
            callback.callback(this);
        }
    }

    /**
     * 准许使用回调
     * @return 允许使用则true,否则为false
     */
    public boolean allowCallback(){
        return this._allowCallback;
    }

    /**
     * 准许使用回调
     * @param allow 允许使用则true,否则为false
     */
    public void allowCallback(boolean allow){
        this._allowCallback=allow;
    }

    /**
     * 动作回调
     */
    static public interface Callback {

        /**
         * 回调
         * @param action 动作
         */
        public void callback(ActionBase action);
    }
}
