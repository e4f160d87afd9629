/*
 * Installs a process-wide default handler for uncaught exceptions when initialized. It passes each
 * crash first to the crash-log handler, then to whatever default handler was in place before. The
 * three handler getters return a do-nothing handler here and are the points where subclasses plug
 * in real handlers.
 */
package cyrarex.android.app;

import cyrarex.android.utilities.misc.IExceptionHandler;

public class ExceptionCenter extends ApplicationCenterBase {
	////////////////////////////////////////////
	/******************* fields ********************/
	////////////////////////////////////////////
	private Thread.UncaughtExceptionHandler originDefaultUncaughtExceptionHandler;
	
	////////////////////////////////////////////
	/******************* registrants ********************/
	////////////////////////////////////////////		
	private final Thread.UncaughtExceptionHandler globalUncaughtExceptionHandler = new Thread.UncaughtExceptionHandler() {
		@Override
		public void uncaughtException(Thread thread, Throwable ex) {
			// Looked up at crash time, so an override of getCrashLogExceptionHandler takes effect
			// without reinstalling the global handler.
			IExceptionHandler handler = getCrashLogExceptionHandler();
			if(handler != null)
				handler.handleException(getApplication(), thread, ex, null, null);
			
			// Chaining to the previous handler keeps that handler's own crash behaviour after the
			// crash-log step.
			if(originDefaultUncaughtExceptionHandler != null)
				originDefaultUncaughtExceptionHandler.uncaughtException(thread, ex);
		}
	};
	
	private final IExceptionHandler emptyExceptionHandler = new IExceptionHandler.EmptyExceptionHandler();
	
	protected Thread.UncaughtExceptionHandler getGlobalUncaughtExceptionHandler() {
		return globalUncaughtExceptionHandler;
	}
	
	///////////////////////////////////////////////////////
	/******************* ctor & init & finit*******************/
	///////////////////////////////////////////////////////	
	public ExceptionCenter(ApplicationCenterManager manager) {
		super(manager);
	}
	
	@Override
	public void initialize() {
		super.initialize();
		this.registerGlobalExceptionHandler();
	}
	
	///////////////////////////////////////////////////////
	/******************* exception handlers*******************/
	///////////////////////////////////////////////////////	
	public IExceptionHandler getCrashLogExceptionHandler() {
		return emptyExceptionHandler;
	}
	
	public IExceptionHandler getWizardExceptionHandler() {
		return emptyExceptionHandler;
	}
	
	public IExceptionHandler getTaskExceptionHandler() {
		return emptyExceptionHandler;
	}
	
	///////////////////////////////////////////////////////
	/******************* global handling settings*******************/
	///////////////////////////////////////////////////////		
	private void registerGlobalExceptionHandler() {		
		// Saved before being replaced, so the global handler can delegate to it.
		this.originDefaultUncaughtExceptionHandler = Thread.getDefaultUncaughtExceptionHandler();
		Thread.setDefaultUncaughtExceptionHandler(this.getGlobalUncaughtExceptionHandler());
	}
}
