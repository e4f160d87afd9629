/*
 * Keeps, per thread, a stack of the execution contexts of dispatches currently running with this
 * args object, so a listener can find the innermost dispatch and ask it to stop. The handler
 * pushes a context before its listener loop and pops it in its finally block, and every access is
 * synchronized on this instance.
 */
package cyrarex.android.utilities.event;

import java.util.HashMap;
import java.util.Stack;

public class EventArgs {
	
    public EventArgs() {

        contexts = new HashMap<Thread, Stack<EventExecutionContext>>();
    }

    /**
     * The key is the thread a context runs in. An entry is dropped as soon as its stack empties,
     * so the map holds only threads with live contexts.
     */
    private final HashMap<Thread, Stack<EventExecutionContext>> contexts;

    public EventExecutionContext getCurrentExecutionContext(){
        return getCurrentExecutionContextImpl(false);
    }

    public boolean isWorkingInCurrentThread(){

        EventExecutionContext ctx = getCurrentExecutionContext();
        return ctx != null && ctx.isWorkingInCurrentThread();
    }

    private EventExecutionContext getCurrentExecutionContextImpl(boolean remove){

        synchronized (this) {

            Stack<EventExecutionContext> list = this.contexts.get(Thread.currentThread());

            EventExecutionContext ctx = null;

            if (list != null) {

                if (list.size() > 0) {

                    ctx = remove ? list.pop() : list.peek();
                }

                if (list.size() <= 0) {

                    this.contexts.remove(Thread.currentThread());
                }
            }

            return ctx;
        }
    }

    void removeCurrentExecutionContext(){

        getCurrentExecutionContextImpl(true);
    }

    public void terminateCurrentExecution(){

        EventExecutionContext ctx = getCurrentExecutionContext();

        if(ctx != null){

            ctx.TerminateCurrentExecution();
        }
    }

    void pushExecutionContext(EventExecutionContext context){

        synchronized (this) {

            // The stack is keyed by the context's own thread, not the caller's. A nested dispatch
            // that reuses these args goes on top of the outer one.
            Stack<EventExecutionContext> ctxs = this.contexts.get(context.getRunningInThread());

            if(ctxs == null){

                ctxs = new Stack<EventExecutionContext>();

                this.contexts.put(context.getRunningInThread(), ctxs);
            }

            ctxs.push(context);
        }
    }
}
