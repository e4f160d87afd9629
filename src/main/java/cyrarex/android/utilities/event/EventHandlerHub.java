/*
 * Keeps one EventHandler per event name, created when first needed, so callers can add listeners,
 * obtain a register and fire events by name alone. The owner and sender for each handler come from
 * overridable hooks that return the constructor defaults. Handlers built by the default factory
 * use the default looper provider. The name map is guarded by its own monitor, and listener work
 * is then delegated to the handler outside that lock.
 */
package cyrarex.android.utilities.event;

import java.util.HashMap;
import java.util.Map;

import cyrarex.android.utilities.ExceptionUtil;
import cyrarex.android.utilities.dispose.IAutoDisposeHost;
import cyrarex.android.utilities.log.LogEntry;
import cyrarex.android.utilities.log.LogStub;

public class EventHandlerHub<TSender> {

    //region Constructors

    public EventHandlerHub(Object defaultEventHandlerOwner, TSender defaultEventSender, EventHandler.ILooperProvider defaultLooperProvider){

        this.defaultEventHandlerOwner = defaultEventHandlerOwner;

        this.defaultEventSender = defaultEventSender;

        this.defaultLooperProvider = defaultLooperProvider;

        this.handlers = new HashMap<String, EventHandler<?, ?,?>>();
    }

    //endregion

    //region Protected properties

    protected final Object defaultEventHandlerOwner;

    protected final TSender defaultEventSender;

    protected final EventHandler.ILooperProvider defaultLooperProvider;

    /**
     * Called when a handler for the name is first created. Subclasses can return a different owner
     * per name.
     */
    protected Object getEventHandlerOwner(String name){

        return this.defaultEventHandlerOwner;
    }

    /**
     * Called on every firing, so the sender can differ per event name.
     */
    protected TSender getEventSender(String name){

        return this.defaultEventSender;
    }

    protected final EventHandler.ILooperProvider getDefaultLooperProvider(){

        return this.defaultLooperProvider;
    }

    //endregion

    //region Event handler access

    private final Map<String, EventHandler<?, ?, ?>> handlers;

    @SuppressWarnings("unchecked")
    private <TArgs extends EventArgs, TListener extends IEventListener<TSender, TArgs>>
    EventHandler<TSender, TArgs, TListener> getOrCreateEventHandler(String eventName, boolean createIfNotExists){

        ExceptionUtil.assertArgumentNotNull(eventName, "event");

        EventHandler<TSender, TArgs, TListener> eventHandler = null;

        synchronized (handlers) {

            if(handlers.containsKey(eventName)){

                // Unchecked cast: the handler stored under a name keeps whatever type arguments
                // were used when it was created, so all callers of one name must agree on TArgs
                // and TListener.
                eventHandler = (EventHandler<TSender, TArgs, TListener> )handlers.get(eventName);
            }
            else if(createIfNotExists){

                // Creation and insertion happen under the map lock, so two threads asking for a
                // new name get the same handler.
                eventHandler = createEventHandler(getEventHandlerOwner(eventName), eventName);

                handlers.put(eventName, eventHandler);
            }
        }

        return eventHandler;
    }

    /**
     * Hook for subclasses to build a different handler type. Whatever it returns is stored under
     * the name, and the public callers check the result for null.
     */
    protected <TArgs extends EventArgs, TListener extends IEventListener<TSender, TArgs>>
    EventHandler<TSender, TArgs, TListener> createEventHandler(Object owner, String name){

        return new EventHandler<TSender, TArgs, TListener>(owner, name, this.defaultLooperProvider);
    }

    //endregion

    //region Event and its listeners

    public final <TArgs extends EventArgs, TListener extends IEventListener<TSender, TArgs>>
    void addListenerToEvent(String eventName, IAutoDisposeHost host, TListener listener){

        if(listener != null) {

            EventHandler<TSender, TArgs, TListener> handler = getOrCreateEventHandler(eventName, true);

            if(handler != null) {

                handler.addListener(host, listener);
            }
        }
    }

    public final <TArgs extends EventArgs, TListener extends IEventListener<TSender, TArgs>>
    void removeListenerFromEvent(String eventName, TListener listener){

        if(listener != null) {

            // Passes false, so removing from an unknown event does not create a handler.
            EventHandler<TSender, TArgs, TListener> handler = getOrCreateEventHandler(eventName, false);

            if(handler != null) {

                handler.removeListener(listener);
            }
        }
    }

    public final <TArgs extends EventArgs, TListener extends IEventListener<TSender, TArgs>>
    EventListenerRegister<TSender, TArgs, TListener> obtainListenerRegisterForEvent(String eventName){

        // Creates the handler if needed, so a register can be obtained before anything has
        // listened or fired.
        EventHandler<TSender, TArgs, TListener> handler = getOrCreateEventHandler(eventName, true);

        return handler != null ? handler.getListenerRegister() : null;
    }

    //endregion

    //region Firing the event

    public final <TArgs extends EventArgs, TListener extends IEventListener<TSender, TArgs>>
    void fireEvent(String eventName, TArgs args){

        fireEvent(eventName, args, null);
    }

    final protected <TArgs extends EventArgs, TListener extends IEventListener<TSender, TArgs>>
    void fireEvent(String eventName, TArgs args, EventHandler.ILooperProvider overrideLooperProvider){

        // Firing an unknown event does not create a handler; it only logs and returns.
        EventHandler<TSender, TArgs, TListener> handler = getOrCreateEventHandler(eventName, false);

        if(handler == null){

            LogStub.log(new LogEntry(
                    100, this,
                    "No handler registered onto event \"%s\", so nothing got fired with args \"%s\".", eventName, args));
        }
        else{

            // The sender comes from getEventSender, not from the caller.
            handler.fireEvent(getEventSender(eventName), args, overrideLooperProvider);
        }
    }

    //endregion
}
