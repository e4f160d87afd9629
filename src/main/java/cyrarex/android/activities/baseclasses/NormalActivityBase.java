/*
 * Routes an Activity's lifecycle, key-dispatch, dialog, menu, activity-result and instance-state
 * callbacks through a single ActivityExtenderBridge, which holds the listener registries and
 * rendering state. Most framework overrides are final. Each one either calls the framework method
 * and then fires the matching bridge event, or fires a pre-event first and then calls the
 * framework. Subclasses therefore add behaviour by registering listeners through the for...()
 * accessors and the register methods rather than by overriding. The bridge reaches the protected
 * render hook through an adapter built in the constructor. Subclasses set layout, title, pattern
 * layout and rendering policy through the non-final hooks, whose defaults return null, false or
 * true.
 */
package cyrarex.android.activities.baseclasses;

import android.app.Activity;
import android.app.Dialog;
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
 * Activity标准基类
 * @param <TPatternLayout> 模式布局类型
 */
public abstract class NormalActivityBase<TPatternLayout extends IPatternLayoutInfo> extends Activity
        implements IActivityExtenderWithPatternLayout<TPatternLayout> {

    /**
     * 构造器
     */
    protected NormalActivityBase(){
        // The anonymous adapter lets the bridge call this class's protected render method without
        // making it public; it passes both arguments through unchanged and returns whatever the
        // subclass override returns.
        this.bridge=new ActivityExtenderBridge<>(this,new ActivityExtenderBridge.IRendableInternal() {
            @Override
            public IActivityRenderingExtension.StatusListenerRegisterBase render(boolean creating,IRenderTypeInfo renderType) {
                return NormalActivityBase.this.render(creating,renderType);
            }
        });

        // initialize runs inside this constructor, before any subclass field initializer or
        // constructor body has executed, so anything it reaches through the adapter sees the
        // subclass in that unfinished state.
        this.bridge.initialize();
    }

    /**
     * 桥
     */
    private final ActivityExtenderBridge<TPatternLayout> bridge;

    /**
     * On create
     * @param savedInstanceState 已保存的实例状态
     */
    @Override
    protected final void onCreate(Bundle savedInstanceState) {
        // The pre-create event fires before the framework's onCreate runs, and the creating event
        // fires only after super.onCreate has returned; both receive the same saved-state bundle,
        // which may be null on a fresh launch.
        this.bridge.firePreCreate(savedInstanceState);
        super.onCreate(savedInstanceState);
        this.bridge.fireCreating(savedInstanceState);
    }

    /**
     * On restart
     */
    @Override
    protected final void onRestart() {
        super.onRestart();

        // The framework callback runs first and the bridge event second, the same order onStart,
        // onResume, onPause and onStop use, so listeners always run after the platform step has
        // finished.
        this.bridge.fireRestart();
    }

    /**
     * On start
     */
    @Override
    protected final void onStart() {
        super.onStart();

        this.bridge.fireStart();
    }

    /**
     * On resume
     */
    @Override
    protected final void onResume() {
        super.onResume();

        this.bridge.fireResume();
    }

    /**
     * On pause
     */
    @Override
    protected final void onPause() {
        super.onPause();
        this.bridge.firePause();
    }

    /**
     * On stop
     */
    @Override
    protected final void onStop() {
        super.onStop();
        this.bridge.fireStop();
    }

    /**
     * On destroy
     */
    @Override
    protected final void onDestroy() {
        super.onDestroy();
        // The destroy event fires after super.onDestroy has returned, so listeners run once the
        // framework's own handling of this callback is done.
        this.bridge.fireDestroy();
    }

    /**
     * 分发按键事件。
     */
    @Override
    public final boolean dispatchKeyEvent(KeyEvent event){
        Boolean result=this.bridge.fireDispatchKeyEvent(event);

        // A null result from the bridge means no listener decided, so the framework's default
        // dispatch runs; a TRUE or FALSE result is returned as is, and super.dispatchKeyEvent is
        // skipped.
        return result==null?super.dispatchKeyEvent(event):result;
    }

    /**
     * On create dialog
     * @param id ID
     * @return Dialog
     */
    @Override
    protected final Dialog onCreateDialog(int id) {
        // Dialog creation is left entirely to the bridge: whatever it returns for this id, null
        // included, goes back to the framework, and the inherited implementation is never called.
        return this.bridge.pickupDialog(id);
    }

    /**
     * 活动结果
     * @param requestCode 请求码
     * @param resultCode 结果码
     * @param data 数据
     */
    @Override
    protected final void onActivityResult(int requestCode, int resultCode, Intent data) {
        // super.onActivityResult is not called, so results reach only the bridge, the same object
        // that holds the handlers added through registerResultHandler.
        this.bridge.handleActivityResult(requestCode, resultCode, data);
    }

    /**
     * 配置改变
     * @param newConfig 新的配置
     */
    @Override
    public final void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        this.bridge.fireConfigurationChanged(newConfig);
    }

    /**
     * 保存实例状态
     * @param outState 输出状态
     */
    @Override
    protected final void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        // Listeners receive outState after the framework has written its own saved view state, so
        // any keys they add sit next to the platform's entries in the same bundle.
        this.bridge.fireSaveInstanceState(outState);
    }

    /**
     *恢复实例状态
     * @param savedInstanceState 已保存的实例状态
     */
    @Override
    protected final void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);

        // The restore event fires after the framework has restored its own state, so listeners
        // read the bundle once the views have been restored.
        this.bridge.fireRestoreInstanceState(savedInstanceState);
    }

    /**
     * 启动活动为了结果
     * @param intent 意图
     * @param requestCode 请求码
     */
    @Override
    public final void startActivityForResult(Intent intent, int requestCode) {
        // The pre-start event fires before the launch, so listeners can inspect the request code
        // and inspect or change the intent's contents before it is sent.
        this.bridge.firePreStartActivityForResult(intent,requestCode);
        super.startActivityForResult(intent, requestCode);
    }

    /**
     *完成
     */
    @Override
    public final void finish() {
        // Finishing can be vetoed: super.finish only runs when fireFinish returns true; otherwise
        // the call returns and the activity stays open.
        if(this.bridge.fireFinish()) {
            super.finish();
        }
    }

    /**
     *即将准备对话框
     * @param id ID
     * @param dialog 对话框
     */
    @Override
    protected final void onPrepareDialog(int id, Dialog dialog) {
        // The pre-prepare event runs before the framework's own preparation of the same dialog
        // instance.
        this.bridge.firePrePrepareDialog(id, dialog);
        super.onPrepareDialog(id, dialog);
    }

    /**
     * 准备选项菜单
     * @param menu 菜单
     * @return 总是true
     */
    @Override
    public final boolean onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);

        this.bridge.firePrepareOptionsMenu(menu);

        // The results from super and from the bridge are ignored and true is always returned, so
        // the options menu is always allowed to display.
        return true;
    }

    /**
     * 创建选项菜单
     * @param menu 菜单
     * @return 总是true
     */
    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);

        this.bridge.onCreateOptionsMenu(menu);

        // As with preparation, the menu is always reported as created, whatever the bridge
        // builders add to it.
        return true;
    }

    /**
     * 创建上下文菜单
     * @param menu 菜单
     * @param v View
     * @param menuInfo 菜单信息
     */
    @Override
    public final void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        // super.onCreateContextMenu is not called, so the context menu is built only by the bridge
        // and the builders registered with it.
        this.bridge.onCreateContextMenu(menu,v,menuInfo);
    }

    /**
     * 预创建事件
     */
    @Override
    public final EventListenerRegister<IActivityExtender, StateEventArgs<Bundle>, ActivityBundleEventListenerBase> forPreCreate() {
        // Each for...() accessor returns a registry owned by the bridge, the same object whose
        // fire methods the lifecycle overrides above call.
        return this.bridge.forPreCreate();
    }

    /**
     * 应用布局之前事件
     */
    @Override
    public final EventListenerRegister<IActivityExtender, StateEventArgs<Bundle>, ActivityBundleEventListenerBase> forPreApplyLayout() {
        // No override in this class fires the apply-layout pair directly; only the bridge refers
        // to them here.
        return this.bridge.forPreApplyLayout();
    }

    /**
     * 应用布局之后事件
     */
    @Override
    public final EventListenerRegister<IActivityExtender, StateEventArgs<Bundle>, ActivityBundleEventListenerBase> forPostApplyLayout() {
        return this.bridge.forPostApplyLayout();
    }

    /**
     * 重新启动事件
     */
    @Override
    public final EventListenerRegister<IActivityExtender, EventArgs, ActivityCommonEventListenerBase> forRestart() {
        return this.bridge.forRestart();
    }

    /**
     * 启动事件
     */
    @Override
    public final EventListenerRegister<IActivityExtender, EventArgs, ActivityCommonEventListenerBase> forStart() {
        return this.bridge.forStart();
    }

    /**
     * 恢复事件
     */
    @Override
    public final EventListenerRegister<IActivityExtender, EventArgs, ActivityCommonEventListenerBase> forResume() {
        return this.bridge.forResume();
    }

    /**
     * 暂停事件
     */
    @Override
    public final EventListenerRegister<IActivityExtender, EventArgs, ActivityCommonEventListenerBase> forPause() {
        return this.bridge.forPause();
    }

    /**
     * 停止事件
     */
    @Override
    public final EventListenerRegister<IActivityExtender, EventArgs, ActivityCommonEventListenerBase> forStop() {
        return this.bridge.forStop();
    }

    /**
     * 销毁事件
     */
    @Override
    public final EventListenerRegister<IActivityExtender, EventArgs, ActivityCommonEventListenerBase> forDestroy() {
        return this.bridge.forDestroy();
    }

    /**
     * 完成事件(可取消)
     */
    @Override
    public EventListenerRegister<IActivityExtender, CancellableEventArgs, ActivityCancellableEventListenerBase> forFinish() {
        // Unlike most of the other accessors, this one is not final, so a subclass may replace the
        // registry used for finish listeners.
        return this.bridge.forFinish();
    }

    /**
     * 分发按键事件
     */
    @Override
    public final EventListenerRegister<IActivityExtender, ActivityDispatchKeyEventArgs, ActivityDispatchKeyEventListenerBase> forDispatchKeyEvent() {
        // These listeners decide the tri-state result that dispatchKeyEvent uses to choose between
        // the framework default and a fixed answer.
        return this.bridge.forDispatchKeyEvent();
    }

    /**
     * 配置改变事件
     */
    @Override
    public final EventListenerRegister<IActivityExtender, ChangingEventArgs<Configuration>, ActivityConfigurationChangedEventListenerBase> forConfigurationChanged() {
        return this.bridge.forConfigurationChanged();
    }

    /**
     * 保存实例状态事件
     */
    @Override
    public final EventListenerRegister<IActivityExtender, StateEventArgs<Bundle>, ActivityBundleEventListenerBase> forSaveInstanceState() {
        return this.bridge.forSaveInstanceState();
    }

    /**
     * 恢复实例状态事件
     */
    @Override
    public final EventListenerRegister<IActivityExtender, StateEventArgs<Bundle>, ActivityBundleEventListenerBase> forRestoreInstanceState() {
        return this.bridge.forRestoreInstanceState();
    }

    /**
     * 渲染之前事件
     */
    @Override
    public final EventListenerRegister<IActivityExtender, ActivityRenderEventArgs, ActivityRenderEventListenerBase> forPreRender() {
        // Like the apply-layout pair, the render events are not fired by any override here; only
        // the bridge touches them.
        return this.bridge.forPreRender();
    }

    /**
     * 渲染完成事件
     */
    @Override
    public final EventListenerRegister<IActivityExtender, ActivityRenderEventArgs, ActivityRenderEventListenerBase> forRenderCompleted() {
        return this.bridge.forRenderCompleted();
    }

    /**
     * 相对于活动的所有者。
     * @return 活动的所有者。
     */
    @Override
    public final Activity getActivity() {
        // Returns this instance, so extenders reach the Activity through the interface without a
        // cast.
        return this;
    }

    /**
     *获取布局资源ID
     * @return 布局资源ID
     */
    @Override
    public Integer getLayoutResId(){
        // Returns null by default; subclasses override it to supply a layout resource id.
        return null;
    }

    /**
     * 获得名称资源ID
     * @return 名称资源ID
     */
    @Override
    public Integer getNameResId(){
        return null;
    }

    /**
     *如果标题是动态的则为true,否则为false
     * @return 动态标题则true,否则为false
     */
    @Override
    public boolean isDynTitle(){
        // With the default of false, the dynamic title returned by getDynTitle is not requested as
        // the title.
        return false;
    }

    /**
     *获得动态标题(name)
     * @return 动态标题(name)
     */
    @Override
    public String getDynTitle(){
        return null;
    }

    /**
     * 创建模式布局信息
     * @return 模式布局信息
     */
    @Override
    public TPatternLayout createPatternLayoutInfo(){
        // Returns null by default; subclasses override it to build their pattern layout object,
        // which getPatternLayoutInfo later reads from the bridge.
        return null;
    }

    /**
     * 搜索请求(不处理)
     * @return 总是false
     */
    @Override
    public boolean onSearchRequested() {
        // Returns false without calling super, so the framework's search request is never started
        // from this activity.
        return false;
    }

    /**
     * 注册对话框的行为。
     * @param owner            所有者
     * @param receiver             行为。
     */
    @Override
    public final void registerDialogBehavior(IAutoDisposeHost owner, DialogBehaviorListenerBase receiver) {
        // The owner goes to the bridge together with the receiver, so the registration is tied to
        // that auto-dispose host.
        this.bridge.registerDialogBehavior(owner, receiver);
    }

    /**
     *注销的行为的对话框。
     * @param receiver             行为。
     */
    @Override
    public final void deregisterDialogBehavior(DialogBehaviorListenerBase receiver) {
        this.bridge.deregisterDialogBehavior(receiver);
    }

    /**
     *注册结果处理程序
     * @param owner 所有者
     * @param receiver         结果处理程序。
     */
    @Override
    public final void registerResultHandler(IAutoDisposeHost owner, ActivityResultHandlerListenerBase receiver) {
        this.bridge.registerResultHandler(owner, receiver);
    }

    /**
     *注销的结果处理程序
     * @param receiver         结果处理程序。
     */
    @Override
    public final void deregisterResultHandler(ActivityResultHandlerListenerBase receiver) {
        this.bridge.deregisterResultHandler(receiver);
    }

    /**
     *注册选项菜单项的建立者
     * @param owner 所有者
     * @param receiver        建立者
     */
    @Override
    public final void registerOptionMenuItemBuilder(IAutoDisposeHost owner, MenuItemBuilderListenerBase<Menu, StateEventArgs<Menu>> receiver) {
        this.bridge.registerOptionMenuItemBuilder(owner,receiver);
    }

    /**
     * 注销的选项菜单项
     * @param receiver             建立者
     */
    @Override
    public final void deregisterOptionMenuItemBuilder(MenuItemBuilderListenerBase<Menu, StateEventArgs<Menu>> receiver) {
        this.bridge.deregisterOptionMenuItemBuilder(receiver);
    }

    /**
     * 注册这个上下文菜单项的建筑商。
     * @param owner 所有者
     * @param receiver        建立者
     */
    @Override
    public final void registerContextMenuItemBuilder(IAutoDisposeHost owner, ContextMenuItemBuilderListenerBase receiver) {
        this.bridge.registerContextMenuItemBuilder(owner, receiver);
    }

    /**
     * 注销的上下文菜单项的建立者。
     * @param receiver             建立者
     */
    @Override
    public final void deregisterContextMenuItemBuilder(ContextMenuItemBuilderListenerBase receiver) {
        this.bridge.deregisterContextMenuItemBuilder(receiver);
    }

    /**
     * 渲染
     * @param isFirst 是否首次渲染
     * @param renderType 渲染类型信息
     * @return 渲染状态监听注册器,默认为null
     */
    protected IActivityRenderingExtension.StatusListenerRegisterBase render(boolean isFirst,IRenderTypeInfo renderType){
        // The default does nothing and returns null. The bridge calls this through the
        // constructor's adapter and passes whether this is the first render.
        return null;
    }

    /**
     * 刷新
     * @param renderType 渲染类型信息
     * @return 开始渲染成功则为true,否则为false
     */
    @Override
    public final boolean refresh(IRenderTypeInfo renderType){
        // Forwards to the bridge, which decides whether a render starts; the result is false when
        // it does not.
        return this.bridge.refresh(renderType);
    }

    /**
     * 允许在渲染期间进行渲染。
     * @return 允许在渲染期间渲染则为true,否则为false。
     */
    @Override
    public boolean allowRenderWhenRendering(){
        // With the default of false, the bridge is told not to start a new render while one is in
        // progress.
        return false;
    }

    /**
     * 允许重用模式布局信息
     * @return 允许重用模式布局信息则为true,否则为false
     */
    @Override
    public boolean allowReusePatternLayoutInfo(){
        // With the default of true, the bridge is told it may reuse an existing pattern layout
        // object instead of creating a new one.
        return true;
    }


    /**
     * 获得模式布局信息
     * @return 模式布局信息
     */
    @Override
    public final TPatternLayout getPatternLayoutInfo(){
        return this.bridge.getPatternLayoutInfo();
    }

    /**
     *如果引擎进入渲染过程则为true,否则为false。
     * @return 如果引擎进入渲染过程则为true,否则为false。
     */
    @Override
    public final boolean isRendering(){
        return this.bridge.isRendering();
    }

    /**
     * 获得最新的<see cref="IRenderTypeInfo"></see>。
     * @return 最新的<see cref="IRenderTypeInfo"></see>。
     */
    @Override
    public IRenderTypeInfo getLatestRenderTypeInfo(){
        // Not final, unlike getPatternLayoutInfo and isRendering, so subclasses may override it.
        return this.bridge.getLatestRenderTypeInfo();
    }

    /**
     * 在用户界面线程运行操作。
     * @param runnable 运行动作。
     */
    @Override
    public final void runOnUi(Runnable runnable){
        // Goes through the bridge rather than calling Activity.runOnUiThread directly.
        this.bridge.runOnUiThread(runnable);
    }


    /**
     *在用户界面线程运行操作。
     * @param runnable       运行动作。
     * @param actionKind 行动的表演方式。
     */
    @Override
    public final void runOnUi(Runnable runnable,ThreadUtil.RunInLooperModeKind actionKind){
        // The same as the single-argument form, but the caller picks the looper run mode passed to
        // the bridge.
        this.bridge.runOnUiThread(runnable,actionKind);
    }

    /**
     * 释放资源
     * @param disposing 是否释放资源
     */
    @Override
    public final void disposeHost(boolean disposing){
        // The disposing flag is passed through unchanged; the activity's own cleanup is done by
        // the bridge.
        this.bridge.disposeActivity(disposing);
    }

    /**
     *获取活动启动时的实例状态[在预创建之前]
     * @return 活动启动时的实例状态
     */
    @Override
    public final Bundle getIncomingInstanceState(){
        // Read from the bridge, which received savedInstanceState in onCreate through
        // firePreCreate and fireCreating.
        return this.bridge.getIncomingInstanceState();
    }
}
