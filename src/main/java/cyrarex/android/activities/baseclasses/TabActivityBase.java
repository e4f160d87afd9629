/*
 * Adapts the platform TabActivity to the IActivityExtenderWithPatternLayout contract by funnelling
 * lifecycle, key, dialog, menu and activity-result callbacks into a privately owned
 * ActivityExtenderBridge. The overrides are mostly final, so extension happens by registering
 * listeners and handlers on the bridge rather than by overriding callbacks. The bridge in turn
 * calls back into the overridable render method through an adapter. Besides the shared defaults,
 * the class supplies tab-related defaults for a dynamic title.
 */
package cyrarex.android.activities.baseclasses;

import android.app.Activity;
import android.app.Dialog;
import android.app.TabActivity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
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
 * TPatternLayout is the layout-info type returned from getPatternLayoutInfo and
 * createPatternLayoutInfo.
 */
public abstract class
                        TabActivityBase<TPatternLayout extends IPatternLayoutInfo>
              extends TabActivity
              implements IActivityExtenderWithPatternLayout<TPatternLayout>
{
    /**
     * Owns all extender state; being a final field initializer, it is created before the
     * constructor body and so can be initialized there.
     */
    private final ActivityExtenderBridge<TPatternLayout> bridge = new ActivityExtenderBridge<TPatternLayout>(
                            this,
                            new ActivityExtenderBridge.IRendableInternal() {
                                    // The anonymous adapter captures the enclosing activity, so
                                    // the bridge's render requests reach the most-derived override
                                    // of render.
                                    @Override
                                    public IActivityRenderingExtension.StatusListenerRegisterBase render(
                                                    boolean isRefresh,
                                                    IRenderTypeInfo renderTypeInfo) {
                                            return TabActivityBase.this.render(isRefresh, renderTypeInfo);
                                    }
                            });

    /**
     * Initialization happens at construction, before the platform calls onCreate.
     */
    protected TabActivityBase() {
            super();
            this.bridge.initialize();
    }
    
    /**
     * Reads the last render type straight from the bridge.
     */
    @Override
    public IRenderTypeInfo getLatestRenderTypeInfo() {
            return this.bridge.getLatestRenderTypeInfo();
    }

    /**
     * Default render hook returning null; subclasses override it, and the bridge reaches it
     * through the adapter with both arguments passed through unchanged.
     */
    protected IActivityRenderingExtension.StatusListenerRegisterBase render(
                    boolean isRefresh,
                    IRenderTypeInfo renderTypeInfo) {
            return null;
    }

    @Override
    protected final void onCreate(Bundle savedInstanceState) {
            // Pre-create listeners see savedInstanceState before TabActivity's onCreate runs, and
            // creating listeners run after it; keep the two calls on either side of
            // super.onCreate.
            this.bridge.firePreCreate(savedInstanceState);

            super.onCreate(savedInstanceState);

            this.bridge.fireCreating(savedInstanceState);
    }

    @Override
    protected final void onRestart() {
            // In each of these lifecycle steps the platform goes first and the bridge follows, so
            // listeners see the state already entered.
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
        // The bridge's destroy event follows the platform teardown.
        super.onDestroy();
        
        this.bridge.fireDestroy();
    }

    @Override
    public final boolean dispatchKeyEvent(KeyEvent event) {
            // Null from the bridge means no listener decided, so the platform dispatcher handles
            // the key. A non-null Boolean, such as FALSE, is returned directly and the platform
            // dispatcher is skipped.
            Boolean toReturn = this.bridge.fireDispatchKeyEvent(event);

            return (toReturn == null) ? super.dispatchKeyEvent(event)
                                    : toReturn;
    }

    @Override
    protected final Dialog onCreateDialog(int id) {
            // The platform's onCreateDialog is bypassed, so dialogs exist only as far as the
            // bridge supplies them.
            Dialog toReturn = this.bridge.pickupDialog(id);

            return toReturn;
    }

    @Override
    protected final void onActivityResult(int requestCode, int resultCode, Intent data) {
            // Only the bridge sees results; the base onActivityResult is not called.
            this.bridge.handleActivityResult(requestCode, resultCode, data);
    }

    @Override
    public final void onConfigurationChanged(Configuration newConfig) {
            // Bridge listeners are notified after the platform has applied the configuration.
            super.onConfigurationChanged(newConfig);

            this.bridge.fireConfigurationChanged(newConfig);
    }

    @Override
    protected final void onSaveInstanceState(Bundle outState) {
            // The bridge receives outState after the base class has already written into it.
            super.onSaveInstanceState(outState);
            this.bridge.fireSaveInstanceState(outState);
    }

    @Override
    protected final void onRestoreInstanceState(Bundle savedInstanceState) {
            // The base restore runs first, then the bridge event with the same bundle.
            super.onRestoreInstanceState(savedInstanceState);
            this.bridge.fireRestoreInstanceState(savedInstanceState);
    }

    @Override
    public final void startActivityForResult(Intent intent, int requestCode) {
            // The bridge sees the intent and request code before the launch, ahead of any result
            // delivered to onActivityResult.
            this.bridge.firePreStartActivityForResult(intent, requestCode);

            super.startActivityForResult(intent, requestCode);
    }

    @Override
    public final void finish() {
            // super.finish runs only when fireFinish returns true; otherwise the activity keeps
            // running.
            if (this.bridge.fireFinish())
                    TabActivityBase.super.finish();
    }

    @Override
    protected final void onPrepareDialog(final int id, Dialog dialog) {
            // Here the bridge acts before the platform's onPrepareDialog.
            this.bridge.firePrePrepareDialog(id, dialog);

            super.onPrepareDialog(id, dialog);
    }

    @Override
    public final boolean onPrepareOptionsMenu(Menu menu) {
            // The base return value is discarded and true is always returned, keeping the options
            // menu shown.
            super.onPrepareOptionsMenu(menu);

            this.bridge.firePrepareOptionsMenu(menu);

            return true;
    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
            // The base class fills the menu before the bridge; returning true makes the platform
            // display it.
            super.onCreateOptionsMenu(menu);

            this.bridge.onCreateOptionsMenu(menu);

            return true;
    }

    @Override
    public final void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
            // Context menu construction is left wholly to the bridge; the base method is not
            // invoked.
            this.bridge.onCreateContextMenu(menu, v, menuInfo);
    }

    // region IActivityExtender

    @Override
    public final
    EventListenerRegister<IActivityExtender, StateEventArgs<Bundle>, ActivityBundleEventListenerBase>
    forPreCreate() {
            // Each for... getter hands out the bridge's own register for one event, so listeners
            // land on the same object that the lifecycle overrides fire through.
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
    public EventListenerRegister<IActivityExtender, CancellableEventArgs, ActivityCancellableEventListenerBase>
    forFinish() {
            // Not final, unlike the other getters; finish itself calls fireFinish on the bridge
            // and does not go through this method.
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
            // Layout info is held by the bridge and exposed under the subclass's type parameter.
            return this.bridge.getPatternLayoutInfo();
    }

    @Override
    public final void registerDialogBehavior(
                    IAutoDisposeHost bindHost,
                    DialogBehaviorListenerBase behavior) {
            // The register methods forward the bindHost together with the handler, while the
            // deregister methods need only the handler.
            this.bridge.registerDialogBehavior(bindHost, behavior);
    }

    @Override
    public final void deregisterDialogBehavior(DialogBehaviorListenerBase behavior) {
            this.bridge.deregisterDialogBehavior(behavior);
    }

    @Override
    public final void registerResultHandler(
                    IAutoDisposeHost bindHost,
                    ActivityResultHandlerListenerBase handler) {
            this.bridge.registerResultHandler(bindHost, handler);
    }

    @Override
    public final void deregisterResultHandler(ActivityResultHandlerListenerBase handler) {
            this.bridge.deregisterResultHandler(handler);
    }

    @Override
    public final void registerOptionMenuItemBuilder(
                    IAutoDisposeHost bindHost,
                    MenuItemBuilderListenerBase<Menu, StateEventArgs<Menu>> handler) {
            this.bridge.registerOptionMenuItemBuilder(bindHost, handler);
    }

    @Override
    public final void deregisterOptionMenuItemBuilder(MenuItemBuilderListenerBase<Menu, StateEventArgs<Menu>> handler) {
            this.bridge.deregisterOptionMenuItemBuilder(handler);
    }

    @Override
    public final void registerContextMenuItemBuilder(
                    IAutoDisposeHost bindHost,
                    ContextMenuItemBuilderListenerBase handler) {
            this.bridge.registerContextMenuItemBuilder(bindHost, handler);
    }

    @Override
    public final void deregisterContextMenuItemBuilder(ContextMenuItemBuilderListenerBase handler) {
            this.bridge.deregisterContextMenuItemBuilder(handler);
    }

    @Override
    public final boolean refresh(IRenderTypeInfo renderTypeInfo) {
            // The refresh verdict and the rendering flag both come from the bridge; this class
            // keeps no render state.
            return this.bridge.refresh(renderTypeInfo);
    }

    @Override
    public final boolean isRendering() {
            return this.bridge.isRendering();
    }

    @Override
    public final void runOnUi(Runnable runnable) {
            // Runs through the bridge, not through the platform's Activity.runOnUiThread; the
            // second overload adds an execution mode.
            this.bridge.runOnUiThread(runnable);
    }

    @Override
    public final void runOnUi(
                    Runnable runnable,
                    ThreadUtil.RunInLooperModeKind executionMode) {
            this.bridge.runOnUiThread(runnable, executionMode);
    }

    @Override
    public final Activity getActivity() {
            // The tab activity itself is the Activity the extender exposes.
            return this;
    }

    @Override
    public final void disposeHost(boolean isExpectedExit) {
            // Forwards isExpectedExit to the bridge's disposeActivity without calling any platform
            // teardown.
            this.bridge.disposeActivity(isExpectedExit);
    }

    @Override
    public final Bundle getIncomingInstanceState() {
            // The incoming state is the bundle the bridge holds.
            return this.bridge.getIncomingInstanceState();
    }

    // endregion

    @Override
    public Integer getNameResId() {
            // Overridable defaults: there is no name or layout resource id, and search is refused
            // by returning false. Pattern layout info may be reused, none is created here, and
            // renders may not overlap.
            return null;
    }

    @Override
    public Integer getLayoutResId() {
            return null;
    }

    @Override
    public boolean onSearchRequested() {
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

    // region tab and dynamic tab related methods

    @Override
    public boolean isDynTitle() {
            // Tab defaults: the dynamic title is off and its text is null; subclasses override
            // both together to supply a title.
            return false;
    }

    @Override
    public String getDynTitle() {
            return null;
    }

    // endregion
}
