/*
 * Adapts the platform PreferenceActivity to the IActivityExtenderWithPatternLayout contract.
 * Lifecycle callbacks, key events, dialogs, menus and activity results are all routed into one
 * ActivityExtenderBridge that the class owns. Nearly every override is final, so subclasses cannot
 * intercept those callbacks directly. Instead they attach listeners through the for... registers
 * or the register.../deregister... methods, all of which reach the same bridge. Rendering runs the
 * other way: the bridge calls back through an internal adapter into the overridable render method.
 * The bridge is built as a field and initialized in the constructor, before the platform calls any
 * lifecycle method.
 */
package cyrarex.android.activities.baseclasses;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.preference.PreferenceActivity;
import android.view.ContextMenu;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.View;

import cyrarex.android.activities.extenders.ActivityBundleEventListenerBase;
import cyrarex.android.activities.extenders.ActivityCancellableEventListenerBase;
import cyrarex.android.activities.extenders.ActivityCommonEventListenerBase;
import cyrarex.android.activities.extenders.ActivityConfigurationChangedEventListenerBase;
import cyrarex.android.activities.extenders.ActivityDispatchKeyEventArgs;
import cyrarex.android.activities.extenders.ActivityDispatchKeyEventListenerBase;
import cyrarex.android.activities.extenders.ActivityRenderEventArgs;
import cyrarex.android.activities.extenders.ActivityRenderEventListenerBase;
import cyrarex.android.activities.extenders.ActivityResultHandlerListenerBase;
import cyrarex.android.activities.extenders.ContextMenuItemBuilderListenerBase;
import cyrarex.android.activities.extenders.DialogBehaviorListenerBase;
import cyrarex.android.activities.extenders.IActivityExtender;
import cyrarex.android.activities.extenders.IActivityExtenderWithPatternLayout;
import cyrarex.android.activities.extenders.IActivityRenderingExtension;
import cyrarex.android.activities.extenders.IPatternLayoutInfo;
import cyrarex.android.activities.extenders.IRenderTypeInfo;
import cyrarex.android.activities.extenders.MenuItemBuilderListenerBase;
import cyrarex.android.activities.process.ActivityExtenderBridge;
import cyrarex.android.utilities.ThreadUtil;
import cyrarex.android.utilities.dispose.IAutoDisposeHost;
import cyrarex.android.utilities.event.CancellableEventArgs;
import cyrarex.android.utilities.event.ChangingEventArgs;
import cyrarex.android.utilities.event.EventArgs;
import cyrarex.android.utilities.event.EventListenerRegister;
import cyrarex.android.utilities.event.StateEventArgs;

/**
 * TPatternLayout types the value exposed by getPatternLayoutInfo and produced by
 * createPatternLayoutInfo.
 */
public abstract class PreferenceActivityBase<TPatternLayout extends IPatternLayoutInfo>
                extends
                                PreferenceActivity
                implements
                                IActivityExtenderWithPatternLayout<TPatternLayout> {
        /**
         * Sole holder of extender state for this activity: it receives the activity and a render
         * adapter, and every delegating method below goes through it. Because it is a final field
         * initializer, it is assigned before the constructor body runs, which is what lets the
         * constructor call initialize on it.
         */
        private final ActivityExtenderBridge<TPatternLayout> bridge = new ActivityExtenderBridge<TPatternLayout>(
                                this,
                                new ActivityExtenderBridge.IRendableInternal() {
                                        // As an anonymous inner class, the adapter keeps a
                                        // reference to the enclosing activity and dispatches
                                        // dynamically, so the bridge reaches a subclass's override
                                        // of render.
                                        @Override
                                        public IActivityRenderingExtension.StatusListenerRegisterBase render(boolean isRefresh, IRenderTypeInfo renderTypeInfo) {
                                                return PreferenceActivityBase.this.render(isRefresh, renderTypeInfo);
                                        }
                                });
        
        /**
         * Field initializers run right after super(), so the bridge already exists here;
         * initialization therefore happens at construction, ahead of onCreate.
         */
        protected PreferenceActivityBase() {
                super();
                this.bridge.initialize();
        }
        
        /**
         * Returns whatever render type the bridge last recorded; nothing is cached in this class.
         */
        @Override
        public IRenderTypeInfo getLatestRenderTypeInfo() {
                return this.bridge.getLatestRenderTypeInfo();
        }
        
        /**
         * Hook the bridge reaches through the adapter, with isRefresh and renderTypeInfo passed
         * through unchanged. The default returns null; subclasses override it to supply a status
         * register.
         */
        protected IActivityRenderingExtension.StatusListenerRegisterBase render(boolean isRefresh, IRenderTypeInfo renderTypeInfo) {
                return null;
        }
        
        // region lifecycle
        
        @Override
        protected final void onCreate(Bundle savedInstanceState) {
                // Pre-create listeners run before the platform's onCreate, so they see
                // savedInstanceState ahead of any base-class work. Creating listeners run only
                // after the base class has finished. Moving either call across super.onCreate
                // changes what listeners can rely on.
                this.bridge.firePreCreate(savedInstanceState);
                
                super.onCreate(savedInstanceState);
                
                this.bridge.fireCreating(savedInstanceState);
        }
        
        @Override
        protected final void onRestart() {
                // From onRestart through onStop, the platform method runs first and the bridge
                // event second, so listeners observe the activity already in its new state.
                super.onRestart();
                this.bridge.fireRestart();
        }
        
        @Override
        protected final void onStart() {
                super.onStart();
                this.bridge.fireStart();
        }
        
        @Override
        protected final void onResume() {
                super.onResume();
                this.bridge.fireResume();
        }
        
        @Override
        protected final void onPause() {
                super.onPause();
                this.bridge.firePause();
        }
        
        @Override
        protected final void onStop() {
                super.onStop();
                this.bridge.fireStop();
        }
        
        @Override
        protected final void onDestroy() {
                // The bridge's destroy event is raised only after the platform teardown has
                // completed.
                super.onDestroy();
                
                this.bridge.fireDestroy();
        }
        
        @Override
        public final boolean dispatchKeyEvent(KeyEvent event) {
                // A null result means no listener settled the event, so it falls through to the
                // platform dispatcher; any non-null value is returned as is. For example, if the
                // bridge yields Boolean.TRUE, the key is reported handled and
                // super.dispatchKeyEvent is never called.
                Boolean toReturn = this.bridge.fireDispatchKeyEvent(event);
                
                return (toReturn == null) ? super.dispatchKeyEvent(event) : toReturn;
        }
        
        @Override
        protected final Dialog onCreateDialog(int id) {
                // The dialog comes solely from the bridge, and the platform implementation is
                // never consulted; whatever the bridge returns for an id is what the platform
                // receives.
                Dialog toReturn = this.bridge.pickupDialog(id);
                
                return toReturn;
        }
        
        @Override
        protected final void onActivityResult(int requestCode, int resultCode, Intent data) {
                // Results are handed only to the bridge, which also keeps the handlers added
                // through registerResultHandler; the base implementation is not invoked.
                this.bridge.handleActivityResult(requestCode, resultCode, data);
        }
        
        @Override
        public final void onConfigurationChanged(Configuration newConfig) {
                // The platform applies the new configuration first; the bridge is notified
                // afterwards.
                super.onConfigurationChanged(newConfig);
                
                this.bridge.fireConfigurationChanged(newConfig);
        }
        
        @Override
        protected final void onSaveInstanceState(Bundle outState) {
                // The base class writes its own state into outState first. The bridge then
                // receives that same bundle, already populated.
                super.onSaveInstanceState(outState);
                this.bridge.fireSaveInstanceState(outState);
        }
        
        @Override
        protected final void onRestoreInstanceState(Bundle savedInstanceState) {
                // Restore mirrors save: the base restore runs first, then the bridge event with
                // the same bundle.
                super.onRestoreInstanceState(savedInstanceState);
                this.bridge.fireRestoreInstanceState(savedInstanceState);
        }
        
        @Override
        public final void startActivityForResult(Intent intent, int requestCode) {
                // The bridge learns of the intent and request code before the launch, so anything
                // it records is in place before a result can return through onActivityResult.
                this.bridge.firePreStartActivityForResult(intent, requestCode);
                
                super.startActivityForResult(intent, requestCode);
        }
        
        @Override
        public final void finish() {
                // The activity finishes only when fireFinish returns true; on false, super.finish
                // is skipped and the activity stays open. The qualified
                // PreferenceActivityBase.super form names the same platform finish as a plain
                // super call.
                if (this.bridge.fireFinish())
                        PreferenceActivityBase.super.finish();
        }
        
        // endregion
        
        @Override
        protected final void onPrepareDialog(final int id, Dialog dialog) {
                // Unlike most hooks here, the bridge runs before the platform's onPrepareDialog,
                // not after it.
                this.bridge.firePrePrepareDialog(id, dialog);
                
                super.onPrepareDialog(id, dialog);
        }
        
        @Override
        public final boolean onPrepareOptionsMenu(Menu menu) {
                // The platform's return value is ignored, and true is returned unconditionally so
                // the options menu remains displayable after the bridge prepares it.
                super.onPrepareOptionsMenu(menu);
                
                this.bridge.firePrepareOptionsMenu(menu);
                
                return true;
        }
        
        // region menus
        
        @Override
        public final boolean onCreateOptionsMenu(Menu menu) {
                // The base class populates the menu first and the bridge second. True is always
                // returned so the platform shows the menu.
                super.onCreateOptionsMenu(menu);
                
                this.bridge.onCreateOptionsMenu(menu);
                
                return true;
        }
        
        @Override
        public final void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
                // Context menus are built entirely by the bridge; the platform's
                // onCreateContextMenu is not called.
                this.bridge.onCreateContextMenu(menu, v, menuInfo);
        }
        
        // endregion
        
        // region IActivityExtender
        
        @Override
        public final
        EventListenerRegister<IActivityExtender, StateEventArgs<Bundle>, ActivityBundleEventListenerBase>
                                forPreCreate() {
                // Each for... method returns the bridge's register for one event. The activity
                // holds no registers of its own, so the register returned belongs to the bridge
                // that the lifecycle overrides above also drive.
                return this.bridge.forPreCreate();
        }
        
        @Override
        public final
        EventListenerRegister<IActivityExtender, StateEventArgs<Bundle>, ActivityBundleEventListenerBase>
                                forPreApplyLayout() {
                return this.bridge.forPreApplyLayout();
        }
        
        @Override
        public final
        EventListenerRegister<IActivityExtender, StateEventArgs<Bundle>, ActivityBundleEventListenerBase>
                                forPostApplyLayout() {
                return this.bridge.forPostApplyLayout();
        }
        
        @Override
        public final
        EventListenerRegister<IActivityExtender, EventArgs, ActivityCommonEventListenerBase>
                                forRestart() {
                return this.bridge.forRestart();
        }
        
        @Override
        public final
        EventListenerRegister<IActivityExtender, EventArgs, ActivityCommonEventListenerBase>
                                forStart() {
                return this.bridge.forStart();
        }
        
        @Override
        public final
        EventListenerRegister<IActivityExtender, EventArgs, ActivityCommonEventListenerBase>
                                forResume() {
                return this.bridge.forResume();
        }
        
        @Override
        public final
        EventListenerRegister<IActivityExtender, EventArgs, ActivityCommonEventListenerBase>
                                forPause() {
                return this.bridge.forPause();
        }
        
        @Override
        public final
        EventListenerRegister<IActivityExtender, EventArgs, ActivityCommonEventListenerBase>
                                forStop() {
                return this.bridge.forStop();
        }
        
        @Override
        public final
        EventListenerRegister<IActivityExtender, EventArgs, ActivityCommonEventListenerBase>
                                forDestroy() {
                return this.bridge.forDestroy();
        }
        
        @Override
        public EventListenerRegister<IActivityExtender, CancellableEventArgs, ActivityCancellableEventListenerBase> forFinish() {
                // Unlike its siblings this getter is not final, so a subclass may override it.
                // Note that finish still calls fireFinish on the bridge directly rather than going
                // through this getter.
                return this.bridge.forFinish();
        }
        
        @Override
        public final
        EventListenerRegister<IActivityExtender, ActivityDispatchKeyEventArgs, ActivityDispatchKeyEventListenerBase>
                                forDispatchKeyEvent() {
                return this.bridge.forDispatchKeyEvent();
        }
        
        @Override
        public final
        EventListenerRegister<IActivityExtender, ChangingEventArgs<Configuration>, ActivityConfigurationChangedEventListenerBase>
                                forConfigurationChanged() {
                return this.bridge.forConfigurationChanged();
        }
        
        @Override
        public final
        EventListenerRegister<IActivityExtender, StateEventArgs<Bundle>, ActivityBundleEventListenerBase>
                                forSaveInstanceState() {
                return this.bridge.forSaveInstanceState();
        }
        
        @Override
        public final
        EventListenerRegister<IActivityExtender, StateEventArgs<Bundle>, ActivityBundleEventListenerBase>
                                forRestoreInstanceState() {
                return this.bridge.forRestoreInstanceState();
        }
        
        @Override
        public final
        EventListenerRegister<IActivityExtender, ActivityRenderEventArgs, ActivityRenderEventListenerBase>
                                forPreRender() {
                return this.bridge.forPreRender();
        }
        
        @Override
        public final
        EventListenerRegister<IActivityExtender, ActivityRenderEventArgs, ActivityRenderEventListenerBase>
                                forRenderCompleted() {
                return this.bridge.forRenderCompleted();
        }
        
        @Override
        public final TPatternLayout getPatternLayoutInfo() {
                // Pattern layout info lives in the bridge; this getter only exposes it under the
                // subclass's TPatternLayout type.
                return this.bridge.getPatternLayoutInfo();
        }
        
        @Override
        public final void registerDialogBehavior(IAutoDisposeHost bindHost, DialogBehaviorListenerBase handler) {
                // Each register method passes its bindHost along with the handler, while the
                // matching deregister method takes only the handler.
                this.bridge.registerDialogBehavior(bindHost, handler);
        }
        
        @Override
        public final void deregisterDialogBehavior(DialogBehaviorListenerBase handler) {
                this.bridge.deregisterDialogBehavior(handler);
        }
        
        @Override
        public final void registerResultHandler(IAutoDisposeHost bindHost, ActivityResultHandlerListenerBase handler) {
                this.bridge.registerResultHandler(bindHost, handler);
        }
        
        @Override
        public final void deregisterResultHandler(ActivityResultHandlerListenerBase handler) {
                this.bridge.deregisterResultHandler(handler);
        }
        
        @Override
        public final void registerOptionMenuItemBuilder(IAutoDisposeHost bindHost, MenuItemBuilderListenerBase<Menu, StateEventArgs<Menu>> handler) {
                this.bridge.registerOptionMenuItemBuilder(bindHost, handler);
        }
        
        @Override
        public final void deregisterOptionMenuItemBuilder(MenuItemBuilderListenerBase<Menu, StateEventArgs<Menu>> handler) {
                this.bridge.deregisterOptionMenuItemBuilder(handler);
        }
        
        @Override
        public final void registerContextMenuItemBuilder(IAutoDisposeHost bindHost, ContextMenuItemBuilderListenerBase handler) {
                this.bridge.registerContextMenuItemBuilder(bindHost, handler);
        }
        
        @Override
        public final void deregisterContextMenuItemBuilder(ContextMenuItemBuilderListenerBase handler) {
                this.bridge.deregisterContextMenuItemBuilder(handler);
        }
        
        @Override
        public final boolean refresh(IRenderTypeInfo renderTypeInfo) {
                // Both refresh and isRendering report the bridge's own boolean for the render
                // state; no flag is kept in this class.
                return this.bridge.refresh(renderTypeInfo);
        }
        
        @Override
        public final boolean isRendering() {
                return this.bridge.isRendering();
        }
        
        @Override
        public final void runOnUi(Runnable runnable) {
                // Delegates to the bridge rather than to the platform's Activity.runOnUiThread;
                // the second overload also forwards a ThreadUtil.RunInLooperModeKind.
                this.bridge.runOnUiThread(runnable);
        }
        
        @Override
        public final void runOnUi(Runnable runnable,
                        ThreadUtil.RunInLooperModeKind executionMode) {
                this.bridge.runOnUiThread(runnable, executionMode);
        }
        
        @Override
        public final void disposeHost(boolean isExpectedExit) {
                // Forwards isExpectedExit to the bridge's disposeActivity; no platform teardown is
                // triggered here.
                this.bridge.disposeActivity(isExpectedExit);
        }
        
        @Override
        public final Bundle getIncomingInstanceState() {
                // Returns the bundle held by the bridge, not one stored in this class.
                return this.bridge.getIncomingInstanceState();
        }
        
        // endregion
        
        @Override
        public Integer getNameResId() {
                // The methods from here on are overridable defaults. There is no name or layout
                // resource id (null), and search is declined. Pattern layout reuse is allowed, no
                // layout info is created, and no new render may start while one is running.
                return null;
        }
        
        @Override
        public Integer getLayoutResId() {
                return null;
        }
        
        @Override
        public final Activity getActivity() {
                // The activity itself serves as the extender's Activity.
                return this;
        }
        
        @Override
        public boolean onSearchRequested() {
                // Returning false tells the platform that no search was started.
                return false;
        }
        
        @Override
        public boolean allowReusePatternLayoutInfo() {
                return true;
        }
        
        @Override
        public TPatternLayout createPatternLayoutInfo() {
                return null;
        }
        
        @Override
        public boolean allowRenderWhenRendering() {
                return false;
        }
}
