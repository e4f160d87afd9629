package cyrarex.android.utilities.event;

/**
 * Supplies default listener behaviour: priority 0, every args accepted, and remove and interrupt
 * flags that stay false until set.
 */
public abstract class EventListenerBase<TSender, TArgs extends EventArgs> implements IEventListener<TSender, TArgs>{

    //region Control behaviors

    @Override
    public int getPriority(){

        return 0;
    }

    /**
     * Neither flag is reset here, so once set it applies to every later firing that reaches this
     * listener.
     */
    private boolean requiresRemove;

    @Override
    public boolean requiresRemove() {

        return this.requiresRemove;
    }

    private boolean requiresInterrupt;

    @Override
    public boolean requiresInterrupt() {

        return this.requiresInterrupt;
    }

    public final void setRequiresInterrupt(boolean requiresInterrupt){

        this.requiresInterrupt = requiresInterrupt;
    }

    protected final void setRequiresRemove(boolean requiresRemove){

        this.requiresRemove = requiresRemove;
    }

    @Override
    public boolean hits(TArgs args) {

        return true;
    }

    //endregion
}
