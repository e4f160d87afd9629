/*
 * An abstract ViewGroup whose content comes from an AdapterBase rather than from addView, which
 * always throws. setAdapter runs under the lock and works in this order: decorate the adapter,
 * detach the old one and dispose its listener host, attach the new one with a dataset-changed
 * listener, then rebuild if onAdapterChanged agrees. Dataset changes also lead to rebuildContent,
 * which records the invalidated flag, calls the onRebuildingContent hook and requests layout. An
 * invalidated adapter stays stored, but getAdapter reports null and the item count reads 0. Click,
 * long-click and selection listeners are kept here for subclasses to dispatch.
 */
package android.widget;

import android.content.Context;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.SoundEffectConstants;
import android.view.View;
import android.view.ViewGroup;

import cyrarex.android.utilities.dispose.IAutoDisposeHost;
import cyrarex.android.utilities.event.EventListenerBase;
import cyrarex.android.utilities.event.StateEventArgs;
import cyrarex.android.utilities.misc.Locker;
import cyrarex.android.widget.AdapterBase;

public abstract class ViewWithAdapter<T extends AdapterBase> extends ViewGroup {

    public static final int ITEM_VIEW_TYPE_IGNORE = -1;

    /**
     * 构造函数1
     * 
     * @param context 上下文对象
     */
    public ViewWithAdapter(Context context) {
        super(context);
    }

    /**
     * 构造函数2
     * 
     * @param context 上下文对象
     */
    public ViewWithAdapter(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 构造函数3
     * 
     * @param context 上下文对象
     */
    public ViewWithAdapter(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * lock guarding the replacement of the adapter.
     */
    protected final Locker locker = new Locker();

    /*
     * User can't add a view to the AdapterView
     */
    @Override
    public final void addView(View child) {
        throw new UnsupportedOperationException("addView(View) is not supported in ViewWithAdapter");
    }

    @Override
    public final void addView(View child, int index) {
        throw new UnsupportedOperationException("addView(View, int) is not supported in ViewWithAdapter");
    }

    @Override
    public final void addView(View child, LayoutParams params) {
        throw new UnsupportedOperationException(
                "addView(View, LayoutParams) is not supported in ViewWithAdapter");
    }

    @Override
    public final void addView(View child, int index, LayoutParams params) {
        throw new UnsupportedOperationException(
                "addView(View, int, LayoutParams) is not supported in ViewWithAdapter");
    }

    @Override
    public final void setOnClickListener(View.OnClickListener listener) {
        // Plain click listeners are rejected; item clicks go through performItemClick and
        // OnItemClickListener instead.
        throw new RuntimeException(
                "Don't call setOnClickListener for an ViewWithAdapter. You probably want setOnItemClickListener instead");
    }

    @Override
    protected void dispatchSaveInstanceState(SparseArray<Parcelable> container) {
        // Saves only this view's own state, not its children's, so views built from the adapter
        // carry no saved state across a restore; restore below mirrors this.
        dispatchFreezeSelfOnly(container);
    }

    @Override
    protected void dispatchRestoreInstanceState(SparseArray<Parcelable> container) {
        dispatchThawSelfOnly(container);
    }

    private T adapter;
    /**
     * The dataset listener is registered against this host, which is created fresh for each
     * non-null adapter and disposed on detach.
     */
    private IAutoDisposeHost adapterChangedListenerHost;
    /**
     * Changed only by rebuildContent, from the invalidated value in the change info.
     */
    private boolean adapterInvalidated;

    protected IAutoDisposeHost getAdapterChangedListenerHost() {
        return adapterChangedListenerHost;
    }

    /**
     * get adapter associated to current view-with-adapter <br>
     * <strong><font color="red">attention：</font></strong> the null value should be return if the adapter been
     * invalidated, but the internal adapter shouldn't be set to nil.
     * 
     * @return Return the adapter associated to current view-with-adapter, or null if no
     *         one is assigned.
     */
    public final T getAdapter() {
        return adapterInvalidated ? null : adapter;
    }

    /**
     * set the data adapter for current view
     * 
     * @param adapter
     */
    public final void setAdapter(T adapter) {
        synchronized (locker) {
            // The comparison uses the decorated adapter, so setting the same decorated instance
            // again does nothing, not even a rebuild.
            adapter = decorateAdapter(adapter);
            if (this.adapter != adapter) {
                // Detaching first disposes the old host before attachAdapter replaces the field;
                // passing null leaves both adapter and host null.
                T oldAdapter = detachAdapter();

                attachAdapter(adapter);

                // The default hook returns true; subclasses can return false to skip the rebuild.
                if (onAdapterChanged(oldAdapter)) {
                    rebuildContent(null);
                }
            }
        }
    }

    /**
     * Sets up a listener to be called when the backing dataset changes.
     * 
     * @param adapter adapter whose content will trigger a re-layout
     */
    protected void appendAdapterObserver(T adapter) {
        adapter.forDatasetChanged().add(adapterChangedListenerHost,
                new EventListenerBase<AdapterBase, StateEventArgs<AdapterBase.DataSetChangedInfo>>() {
                    @Override
                    public void onEvent(AdapterBase sender,
                            StateEventArgs<AdapterBase.DataSetChangedInfo> args) {
                        // Null args lead to a rebuild with null info, which leaves the invalidated
                        // flag as it was.
                        rebuildContent(args == null ? null : args
                                .getState());
                    }
                });
    }

    private void attachAdapter(T target) {
        if (target != null) {
            adapterChangedListenerHost = new IAutoDisposeHost.SimpleImplementation();

            appendAdapterObserver(target);
        }
        adapter = target;
    }

    private T detachAdapter() {
        T result = adapter;

        adapter = null;

        if (adapterChangedListenerHost != null) {
            adapterChangedListenerHost.disposeHost(false);
            adapterChangedListenerHost = null;
        }

        return result;
    }

    /**
     * rebuild the content of layout according to current and existed the data adapter
     */
    protected final void rebuildContent(AdapterBase.DataSetChangedInfo info) {
        // invalidated is a boxed Boolean; null means the flag is left unchanged.
        if (info != null && info.invalidated != null) {
            adapterInvalidated = info.invalidated;
        }

        // Subclasses rebuild here first; requestLayout then runs on every rebuild, even when the
        // hook does nothing.
        onRebuildingContent(info);

        // must call this method to notify parent layout, in order to update
        // state, display, etc
        requestLayout();
    }

    protected void onRebuildingContent(AdapterBase.DataSetChangedInfo info) {
        // by default nothing to do
    }

    public int getTotalItemCount() {
        T adapter = getAdapter();
        // Goes through getAdapter, so an invalidated adapter counts as 0 items.
        return adapter == null ? 0 : adapter.getCount();
    }

    @Override
    protected boolean canAnimate() {
        // Animation is allowed only when there is at least one item.
        return super.canAnimate() && getTotalItemCount() > 0;
    }

    private OnItemClickListener onItemClickListener;

    public void setOnItemClickListener(OnItemClickListener listener) {
        onItemClickListener = listener;
    }

    public final OnItemClickListener getOnItemClickListener() {
        return onItemClickListener;
    }

    protected boolean performItemClick(View view, int position, long rowId) {
        if (onItemClickListener != null) {
            // The click sound plays only when a listener exists, and true is returned only in that
            // case.
            playSoundEffect(SoundEffectConstants.CLICK);
            onItemClickListener.onItemClick(this, view, position, rowId);
            return true;
        }

        return false;
    }

    private OnItemLongClickListener onItemLongClickListener;

    public void setOnItemLongClickListener(OnItemLongClickListener listener) {
        // Setting any listener, even null, leaves the view long-clickable.
        if (!isLongClickable())
        {
            setLongClickable(true);
        }
        onItemLongClickListener = listener;
    }

    public final OnItemLongClickListener getOnItemLongClickListener() {
        return onItemLongClickListener;
    }

    private OnItemSelectedListener onItemSelectedListener;

    public void setOnItemSelectedListener(OnItemSelectedListener listener) {
        onItemSelectedListener = listener;
    }

    public final OnItemSelectedListener getOnItemSelectedListener() {
        return onItemSelectedListener;
    }

    public interface OnItemClickListener {
        void onItemClick(ViewWithAdapter<?> parent, View view, int position, long id);
    }

    public interface OnItemLongClickListener {
        boolean onItemLongClick(ViewWithAdapter<?> parent, View view, int position, long id);
    }

    public interface OnItemSelectedListener {
        void onItemSelected(ViewWithAdapter<?> parent, View view, int position, long id);

        void onNothingSelected(ViewWithAdapter<?> parent);
    }

    /**
     * A hook that lets subclasses wrap the adapter before it is compared and attached; the default
     * returns it unchanged.
     */
    protected T decorateAdapter(T adapter) {
        return adapter;
    }

    protected boolean onAdapterChanged(T oldAdapter) {
        return true;
    }
}
