/*
 * Holds a priority-ordered set of listeners for one named event and dispatches an event to them on
 * a looper chosen for each call. fireEvent resolves a looper provider and hands a runnable to
 * ThreadUtil. That runnable copies the listeners under the lock, pushes an execution context onto
 * the args and walks the copy until a listener asks to stop. Each listener is stored with the
 * dispose host that owns it, so dispose can drop all listeners of one host. The handler registers
 * itself with a hub keyed on this class when constructed, and one lock object guards both the
 * listener map and the lazy register.
 */
package cyrarex.android.utilities.event;

import android.os.Looper;

import java.util.Comparator;
import java.util.Iterator;
import java.util.Map;

import cyrarex.android.utilities.ExceptionUtil;
import cyrarex.android.utilities.ThreadUtil;
import cyrarex.android.utilities.dispose.AutoDisposeHub;
import cyrarex.android.utilities.dispose.IAutoDisposeHost;
import cyrarex.android.utilities.dispose.IAutoDisposer;
import cyrarex.android.utilities.log.LogEntry;
import cyrarex.android.utilities.log.LogStub;
import cyrarex.android.utilities.misc.ImmutableLooperProvider;
import cyrarex.android.utilities.misc.OrderedLinkedHashMap;

public class EventHandler<TSender, TArgs extends EventArgs, TListener extends IEventListener<TSender, TArgs>>
        implements IAutoDisposer {

    //region Static members related to auto disposing.

    public final static AutoDisposeHub getDisposerHub(){

        return AutoDisposeHub.getInstance(EventHandler.class);
    }

    //endregion

    public final static String THREAD_NAME_EVENT_HANDLER_DEFAULT = "event_handler";

    //region Define properties

    private final Object owner;

    private final String name;

    /**
     * Default provider, used when fireEvent gets no override. It may be null, in which case a null
     * looper and a null running mode are passed to ThreadUtil.
     */
    private final ILooperProvider looperProvider;

    /**
     * Maps each listener to its dispose host. The map's iteration order is the dispatch order.
     */
    private final OrderedLinkedHashMap<TListener, IAutoDisposeHost> listeners;

    //endregion

    //region Constructors

    public EventHandler(Object owner, String name, ILooperProvider looperProvider, final Comparator<TListener> listenerSubComparator) {

        ExceptionUtil.assertArgumentNotNull(owner, "owner");

        this.owner = owner;

        this.name = name;

        this.looperProvider = looperProvider;

        // The first comparator sorts by priority, highest first. The caller's comparator is passed
        // to the map as the second one and may be null.
        this.listeners = new OrderedLinkedHashMap<TListener, IAutoDisposeHost>(

                new Comparator<TListener>() {

                    @Override
                    public int compare(TListener lhs, TListener rhs) {

                        // Comparing rhs to lhs gives descending order. For priorities 5 and 1,
                        // compare(5, 1) is Integer(1).compareTo(5) = -1, so 5 is placed first.
                        return Integer.valueOf(rhs.getPriority()).compareTo(lhs.getPriority());
                    }
                },
                listenerSubComparator
        );

        //类初始化后自动注册
        getDisposerHub().registerDisposable(this);
    }

    public EventHandler(Object owner, String name, ILooperProvider looperProvider) {

        this(owner, name, looperProvider, null);
    }

    //endregion

    //region propeties

    public final Object getOwner() {

        return this.owner;
    }

    public final String getName() {

        return this.name;
    }

    //endregion

    //region Addition/Removal of the listeners

    public final void addListener(IAutoDisposeHost host, TListener listener) {

        // A null listener is silently ignored here, and likewise in removeListener.
        if(listener != null){

            synchronized (locker) {

                this.listeners.put(listener, host);
            }
        }
    }

    public final void removeListener(TListener listener){

        if(listener != null){

            synchronized (locker){

                this.listeners.remove(listener);
            }
        }
    }

    //endregion

    //region Registration of this handler

    private Object locker = new Object();

    /**
     * Volatile so that the unsynchronized first check in getListenerRegister sees a fully
     * published register.
     */
    private volatile EventListenerRegister<TSender, TArgs, TListener> listenerRegister;

    /**
     * Double-checked lazy creation: only the first caller that still finds the field null under
     * the lock builds the register, and every later call returns that same instance.
     */
    public EventListenerRegister<TSender, TArgs, TListener> getListenerRegister(){

        if(listenerRegister == null){

            synchronized(locker){

                if(listenerRegister == null){

                    listenerRegister = createListenerRegister();
                }
            }
        }

        return listenerRegister;
    }

    /**
     * Hook for subclasses to supply their own register type. It is called at most once per
     * handler.
     */
    protected EventListenerRegister<TSender, TArgs, TListener> createListenerRegister(){

        return new EventListenerRegister<TSender, TArgs, TListener>(this);
    }

    //endregion

    //region Firing the event

    final public void fireEvent(final TSender sender, final TArgs args, final ILooperProvider overrideLooperProvider) {

        // A non-null override takes precedence over the handler's own provider, for this firing
        // only.
        final ILooperProvider finalOverrideLooperProvider = overrideLooperProvider == null ? this.looperProvider : overrideLooperProvider;

        final Runnable executor = new Runnable() {

            @Override
            public void run() {

                fireEventImpl(sender, args);
            }
        };

        // The looper is requested with this handler, sender and args, so a provider can choose per
        // event. How the runnable is scheduled is left to ThreadUtil and the provider's running
        // mode.
        ThreadUtil.runOnLooper(null, finalOverrideLooperProvider == null ? null : finalOverrideLooperProvider.getLooperForEvent(this, sender, args), executor,
                finalOverrideLooperProvider == null ? null : finalOverrideLooperProvider.getRunningMode());
    }

    @SuppressWarnings("unchecked")
    private void fireEventImpl(final TSender sender, final TArgs args) {

        LogStub.log(new LogEntry(
                100, this,
                "Executing listeners in event \"%s\" on owner \"%s\" with sender \"%s\" and args \"%s\".",
                this.name, this.owner, sender, args));

        //Calculate the copy of the listeners
        //Calculate and prepare the execution context

        Object[] listenerEntries;
        // The entries are copied under the lock. Listeners added or removed during dispatch,
        // including removals made by the loop below, therefore do not change this pass.
        synchronized (locker)
        {
            listenerEntries = this.listeners.entrySet().toArray();
        }

        LogStub.log(new LogEntry(
                100, this,
                "%d listeners got prepared for executing...", listenerEntries.length));

        //Execute the listeners

        IEventListener<TSender, TArgs> currentListener = null;

        // A fresh context is made for each dispatch. A listener stops the rest of this pass by
        // terminating it through args.terminateCurrentExecution.
        final EventExecutionContext executionContext = new EventExecutionContext(this);

        // With null args no context is pushed, so listeners cannot terminate the pass through
        // args.
        if(args != null){

            args.pushExecutionContext(executionContext);
        }

        try{

            for(Object listenerEntry : listenerEntries){

                // toArray yields raw Map.Entry objects, so the key is cast back to the listener
                // type.
                currentListener = (IEventListener<TSender, TArgs>)((Map.Entry) (listenerEntry)).getKey();

                if(currentListener != null){

                    if(currentListener.hits(args)){

                        LogStub.log(new LogEntry(
                                100, this,
                                "Listener \"%s\" is being triggered.", currentListener.toString()));

                        currentListener.onEvent(sender, args);
                    }
                    else{

                        LogStub.log(new LogEntry(
                                100, this,
                                "Listener \"%s\" is given up.", currentListener.toString()));
                    }

                    // This is checked whether or not the listener hit, so a one-shot listener is
                    // removed after its first pass even if it skipped the event.
                    if(currentListener.requiresRemove()){

                        LogStub.log(new LogEntry(
                                100, this,
                                "Removing listener \"%s\" after execution...", currentListener.toString()));

                        this.removeListener((TListener)currentListener);
                    }

                    // This runs after the removal check, so a listener can both remove itself and
                    // stop the pass. Any later, lower-priority listeners are then skipped.
                    if(currentListener.requiresInterrupt() || executionContext.isRequiredTerminateCurrentExecution()){

                        LogStub.log(new LogEntry(
                                100, this,
                                "Interrupting after listener \"%s\" executed...", currentListener.toString()));

                        break;
                    }
                }
            }}catch(Exception ex){

            // A failing listener ends the whole pass. The error is logged with the listener and
            // its priority, then rethrown wrapped in a RuntimeException on the thread running the
            // dispatch.
            LogStub.log(new LogEntry(
                    700, this,
                    "Exception happened when executing listener \"%s\" (sender:%s, args:%s, priority: %s):\n%s",
                    currentListener, sender, args,
                    currentListener == null ? null : currentListener.getPriority(),
                    ExceptionUtil.dumpThrowable(ex)));

            throw new RuntimeException(ex);
        }finally{

            // Pops the context pushed above even when a listener throws, which keeps the
            // per-thread stack in step with the nesting.
            if(args != null){

                args.removeCurrentExecutionContext();
            }
        }
    }

    //endregion

    //region Disposing related operations

    @Override
    public int dispose(IAutoDisposeHost host) {

        int count;

        synchronized(locker){

            // A null host clears every listener. Otherwise only entries whose host is the same
            // object (compared with ==, not equals) are removed, through the iterator. The count
            // returned is the number removed; for example, three listeners of which two belong to
            // host gives 2.
            if(host == null){

                count = this.listeners.size();

                this.listeners.clear();
            }
            else{

                count = 0;

                Iterator<Map.Entry<TListener, IAutoDisposeHost>> iterator = this.listeners.entrySet().iterator();

                while(iterator.hasNext()){

                    Map.Entry<TListener,IAutoDisposeHost> entry = iterator.next();

                    if(entry.getValue() == host){

                        iterator.remove();

                        count++;
                    }
                }
            }
        }

        // Nothing is logged when no listener was removed.
        if(count > 0) {

            LogStub.log(new LogEntry(
                    100, this,
                    "%s handlers got cleared for host \"%s\" in event \"%s\" of \"%s\".",
                    count, host, this.name, this.owner));
        }

        return count;
    }

    //endregion

    //region Looper providers

    public interface ILooperProvider {

        /**
         * Called on each firing, so a provider may return a different looper per handler, sender
         * or args.
         */
        Looper getLooperForEvent(final EventHandler handler, final Object sender, final EventArgs args);

        ThreadUtil.RunInLooperModeKind getRunningMode();
    }

    /**
     * Always returns the same looper from the ImmutableLooperProvider base, built with the given
     * name. The one-argument constructor leaves the running mode null.
     */
    public static class ImmutableLooperProviderForEvent extends ImmutableLooperProvider implements ILooperProvider{

        public ImmutableLooperProviderForEvent(String name) {
            this(name, null);
        }

        public ImmutableLooperProviderForEvent(String name, ThreadUtil.RunInLooperModeKind runningMode) {
            super(name);
            this.runningMode = runningMode;
        }

        final private ThreadUtil.RunInLooperModeKind runningMode;

        @Override
        public Looper getLooperForEvent(EventHandler handler, Object sender, EventArgs args) {

            return getImmutableLooper();
        }

        @Override
        public ThreadUtil.RunInLooperModeKind getRunningMode(){

            return runningMode;
        }
    }

    /**
     * Returns null for both the looper and the running mode. Because the constructor is private,
     * it is used only through its shared instance.
     */
    public static class SimulateCurrentThreadLooperProviderForEvent implements ILooperProvider{

        private SimulateCurrentThreadLooperProviderForEvent() {
        }

        @Override
        public Looper getLooperForEvent(EventHandler handler, Object sender, EventArgs args) {
            return null;
        }

        @Override
        public ThreadUtil.RunInLooperModeKind getRunningMode(){

            return null;
        }

        public final static SimulateCurrentThreadLooperProviderForEvent instance = new SimulateCurrentThreadLooperProviderForEvent();
    }

    //定义好本组件中需要的
    public final static ILooperProvider defaultNonUiLooperProvider =
            new EventHandler.ImmutableLooperProviderForEvent(EventHandler.THREAD_NAME_EVENT_HANDLER_DEFAULT);

    /**
     * Sends every event to Looper.getMainLooper() with a null running mode.
     */
    public final static ILooperProvider mainLooperProvider = new ILooperProvider() {

        @Override
        public Looper getLooperForEvent(EventHandler handler, Object sender, EventArgs args) {

            return Looper.getMainLooper();
        }

        @Override
        public ThreadUtil.RunInLooperModeKind getRunningMode(){

            return null;
        }
    };

    //endregion
}
