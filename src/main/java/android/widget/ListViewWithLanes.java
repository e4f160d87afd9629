/*
 * Lays adapter items out in several parallel lanes and puts each newly appended item into the lane
 * that is currently shortest, so items of different lengths pack tightly. Lanes are columns when
 * items flow top to bottom and rows when they flow left to right. ItemViewCache owns the lanes,
 * the pool of scrapped views and the selection. Its checkLayoutWithLanes appends items, clamps
 * scroll offsets and lays out the visible views. onLayout and every touch or fling step go through
 * it, then apply the offset it returns with scrollBy. An optional header sits at the start of the
 * flow axis, and an optional empty view stands in for items when there are none.
 */
package android.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.Pair;
import android.util.SparseArray;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import java.util.ArrayList;

import cyrarex.android.R;
import cyrarex.android.app.ApplicationWithCenters;
import cyrarex.android.utilities.ThreadUtil;
import cyrarex.android.utilities.event.CancellableEventArgs;
import cyrarex.android.utilities.event.EventArgs;
import cyrarex.android.utilities.event.EventHandlerHub;
import cyrarex.android.utilities.event.EventListenerBase;
import cyrarex.android.utilities.event.EventListenerRegister;
import cyrarex.android.utilities.event.StateEventArgs;
import cyrarex.android.widget.AdapterBase;
import cyrarex.android.widget.ILayoutListener;
import cyrarex.android.widget.IScrollListener;
import cyrarex.android.widget.ScrollingEventArgs;

public class ListViewWithLanes extends ViewWithAdapter<AdapterBase> implements IScrollListener, ILayoutListener {

	/**
	 * Values for flowDirection. Anything other than FLOW_DIRECTION_LEFT_TO_RIGHT is treated as top
	 * to bottom, both by the ternaries and by the default branch of each switch.
	 */
	public static final int FLOW_DIRECTION_TOP_TO_BOTTTOM = 0;
	public static final int FLOW_DIRECTION_LEFT_TO_RIGHT = 1;
	public static final int FLOW_DIRECTION_DEFAULT = FLOW_DIRECTION_TOP_TO_BOTTTOM;

	/**
	 * Lower bound that setLanesCount applies; extractAttrs also uses it as the attribute default.
	 */
	public static final int LANES_COUNT_MINIMUN = 1;

	private static final String EVENT_KEY_SCROLLING = "Scrolling";
	private static final String EVENT_KEY_SCROLL_FINISHED = "ScrollFinished";
	private static final String EVENT_KEY_STARTING_FLING = "StartingFling";
	private static final String EVENT_KEY_STARTING_SCROLL = "StartingScroll";
	private static final String EVENT_KEY_LAYOUT_REQUESTED = "LayoutRequested";
	private static final String EVENT_KEY_SELECTION_CHANGED = "SelectionChanged";

	/**
	 * Holds the listener registers for every event key above. fireLayoutRequested checks it for
	 * null: if the superclass constructor calls requestLayout, that happens before this
	 * initializer runs.
	 */
	private EventHandlerHub<View> events = new EventHandlerHub<View>(this, this, null);

	private int flowDirection = FLOW_DIRECTION_DEFAULT;
	private int lanesCount = 1;

	/**
	 * Built with the field initializers, so its lanes array is sized from lanesCount before
	 * extractAttrs runs. A later lane count reaches the cache only through reset.
	 */
	private ItemViewCache cache = new ItemViewCache();

	/**
	 * Set by freezeSize. While it is true, measureWholeSizeView skips re-measuring the header or
	 * empty view unless that view has itself requested layout.
	 */
	private boolean wholeSizeViewFrozen = false;
	private View headerView;
	private int headerViewLayoutResId;

	private View emptyView;
	private int emptyViewLayoutResId;

	/**
	 * Per-item params: the adapter's margins plus the lane, adapter position and view type the
	 * item was activated with. scrapView and Lane.findWrapperByView read these back.
	 */
	protected class LayoutParams extends MarginLayoutParams {

		public LayoutParams(Context c, AttributeSet attrs) {
			super(c, attrs);
		}

		public LayoutParams(MarginLayoutParams source) {
			super(source);
		}

		/**
		 * A null source falls back to wrap-content. The cross-axis dimension is then forced to
		 * fill, so measureItemView gives the item the full lane extent.
		 */
		public LayoutParams(MarginLayoutParams source, int laneIndex, int itemIndex, int itemViewType) {
			this(source == null ? new MarginLayoutParams(WRAP_CONTENT, WRAP_CONTENT) : source);
			if (flowDirection != FLOW_DIRECTION_LEFT_TO_RIGHT)
				width = FILL_PARENT;
			else
				height = FILL_PARENT;

			this.laneIndex = laneIndex;
			this.itemIndex = itemIndex;
			this.itemViewType = itemViewType;
		}

		protected Integer laneIndex;
		protected Integer itemIndex;
		protected Integer itemViewType;

	}

	public ListViewWithLanes(Context context) {
		super(context);
		init();
	}

	public ListViewWithLanes(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		extractAttrs(context, attrs, defStyle);
		init();
	}

	public ListViewWithLanes(Context context, AttributeSet attrs) {
		// Passes a style resource as defStyle; extractAttrs hands it to obtainStyledAttributes as
		// both the default attribute and the default style.
		this(context, attrs, R.style.Widget_Defaults_ListViewWithLanes);
	}

	protected void init() {
	}

	/**
	 * A missing layout resource reads as 0, which getHeaderView and getEmptyView take to mean
	 * there is nothing to inflate. The lane count is stored as read, without the minimum that
	 * setLanesCount applies.
	 */
	protected void extractAttrs(Context context, AttributeSet attrs, int defStyle) {
		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.Widget_ListViewWithLanes, defStyle, defStyle);
		try {
			lanesCount = a.getInteger(R.styleable.Widget_ListViewWithLanes_lanesCount, LANES_COUNT_MINIMUN);
			flowDirection = a.getInteger(R.styleable.Widget_ListViewWithLanes_flowDirection,
					FLOW_DIRECTION_DEFAULT);

			headerViewLayoutResId = a.getResourceId(R.styleable.Widget_ListViewWithLanes_headerViewLayout, 0);
			emptyViewLayoutResId = a.getResourceId(R.styleable.Widget_ListViewWithLanes_emptyViewLayout, 0);
		} finally {
			// Recycled in finally, so the TypedArray is returned even if a read throws.
			a.recycle();
		}
	}

	public int getFlowDirection() {
		return flowDirection;
	}

	/**
	 * Only an actual change calls rebuildContent, because every lane bound and item position
	 * depends on the axis.
	 */
	public void setFlowDirection(int value) {
		if (flowDirection != value) {
			flowDirection = value;
			rebuildContent(null);
		}
	}

	public int getLanesCount() {
		return lanesCount;
	}

	/**
	 * Values below the minimum are raised first, so 0 or -3 both become 1. The rebuild runs only
	 * if the result differs from the current count, because the cache's lanes array is resized
	 * only when the cache is reset.
	 */
	public void setLanesCount(int value) {
		value = Math.max(LANES_COUNT_MINIMUN, value);
		if (lanesCount != value) {
			lanesCount = value;
			rebuildContent(null);
		}
	}

	/**
	 * Children declared in XML get plain margin params; activateView wraps them into this class's
	 * LayoutParams.
	 */
	@Override
	public MarginLayoutParams generateLayoutParams(AttributeSet attrs) {
		return new MarginLayoutParams(getContext(), attrs);
	}

	protected final LayoutParams getItemViewLayoutParams(View view) {
		return (LayoutParams) view.getLayoutParams();
	}

	/**
	 * One entry per item placed in a lane. It is kept after its view is scrapped, so the recorded
	 * size still positions the items after it. view is null while scrapped, and laidOut says
	 * whether layoutViews has placed the current view.
	 */
	private static class ItemViewWrapper {
		protected View view;
		protected boolean laidOut;

		protected int itemIndex;
		protected int size;
	}

	/**
	 * The raw cast adapts the hub's generic register to the typed signature; the other for*
	 * methods below do the same.
	 */
	public EventListenerRegister<View, StateEventArgs<Integer>, EventListenerBase<View, StateEventArgs<Integer>>> forSelectionChanged() {
		return (EventListenerRegister) events.obtainListenerRegisterForEvent(EVENT_KEY_SELECTION_CHANGED);
	}

	private void fireSelectionChanged(StateEventArgs<Integer> e) {
		events.fireEvent(EVENT_KEY_SELECTION_CHANGED, e);
	}

	/**
	 * Inflates lazily, and also re-attaches the header as child 0 whenever it is missing there,
	 * for example after ItemViewCache.clear. onMeasure, onLayout and getAheadSize all call this,
	 * so the header comes back on the next pass.
	 */
	public View getHeaderView() {
		if (headerView == null) {
			if (headerViewLayoutResId != 0)
				headerView = ApplicationWithCenters.getInstance().getCenters().getSystemServiceCenter()
						.getLayoutInflater(getContext()).inflate(headerViewLayoutResId, this, false);
		}

		if (headerView != null && (getChildCount() == 0 || getChildAt(0) != headerView))
			addViewInLayout(headerView, 0, headerView.getLayoutParams());

		return headerView;
	}

	/**
	 * Detaches the old header; the new one is attached by the next getHeaderView call, not here.
	 */
	public void setHeaderView(View value) {
		if (headerView != value) {
			if (headerView != null && (getChildCount() > 0 || getChildAt(0) == headerView))
				removeView(headerView);

			headerView = value;
		}
	}

	/**
	 * Unlike the header, it is only inflated here. checkLayoutWithLanes attaches or detaches it
	 * depending on the item count.
	 */
	public View getEmptyView() {
		if (emptyView == null) {
			if (emptyViewLayoutResId != 0)
				emptyView = ApplicationWithCenters.getInstance().getCenters().getSystemServiceCenter()
						.getLayoutInflater(getContext()).inflate(emptyViewLayoutResId, this, false);
		}

		return emptyView;
	}

	public void setEmptyView(View value) {
		if (emptyView != value) {
			if (emptyView != null)
				removeView(emptyView);

			emptyView = value;
		}
	}

	/**
	 * Drops every child and scrapped view, rebuilds the lanes and ends any gesture or fling. On a
	 * reset change it also returns the flow-axis scroll to the start. Selection is kept, because
	 * ItemViewCache.init leaves it alone.
	 */
	@Override
	protected void onRebuildingContent(AdapterBase.DataSetChangedInfo info) {
		cache.reset();
		resetScroll(null);

		if (info != null && info.reset)
			rollbackScrollPosition();
	}

	/**
	 * totalSize is the sum of the wrapper sizes, which is the lane's length along the flow axis.
	 * getLaneForNext compares these lengths to choose the lane for the next item.
	 */
	private class Lane {

		public Lane(int index) {
			this.index = index;
		}

		private final int index;

		private int totalSize;
		private ArrayList<ItemViewWrapper> wrappers = new ArrayList<ItemViewWrapper>();

		private ItemViewWrapper findWrapperByView(View view, boolean create) {
			return findWrapperByItemIndex(getItemViewLayoutParams(view).itemIndex, create);
		}

		/**
		 * Linear search by adapter position. With create set, an unknown position gets a size-0
		 * wrapper appended at the end. That matches layout order while positions arrive in
		 * increasing order, as checkLayoutWithLanes appends them.
		 */
		public ItemViewWrapper findWrapperByItemIndex(int itemIndex, boolean create) {
			ItemViewWrapper result = null;
			for (ItemViewWrapper wrapper : wrappers) {
				if (wrapper.itemIndex == itemIndex) {
					result = wrapper;
					break;
				}
			}

			if (create & result == null) {
				result = new ItemViewWrapper();
				wrappers.add(result);
				result.itemIndex = itemIndex;
			}

			return result;
		}

		/**
		 * Keeps the wrapper's size, so later items in the lane keep their positions.
		 */
		private void scrapView(ItemViewWrapper wrapper) {
			if (wrapper != null && wrapper.view != null) {
				cache.scrapView(wrapper.view);
				wrapper.view = null;
				wrapper.laidOut = false;
			}
		}

		/**
		 * The view is first removed from any scrap list, because retrieveScrappedView only peeks
		 * and the adapter may have reused the offered view. The old size is subtracted before the
		 * new one is added. So an item re-measured from 120 to 150 grows totalSize by 30, not 150.
		 */
		private void activateView(final View view, int itemIndex, int itemViewType) {
			cache.checkRecoverView(view);

			addViewInLayout(view, getChildCount(), new LayoutParams((MarginLayoutParams) view.getLayoutParams(), index,
					itemIndex, itemViewType));

			measureItemView(view);

			final ItemViewWrapper wrapper = findWrapperByView(view, true);
			wrapper.view = view;

			LayoutParams lp = getItemViewLayoutParams(view);
			totalSize -= wrapper.size;
			if (flowDirection != FLOW_DIRECTION_LEFT_TO_RIGHT)
				wrapper.size = view.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;
			else
				wrapper.size = view.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;

			totalSize += wrapper.size;
		}

		/**
		 * Offers a pooled view of the same type as the convert view. Enabled items get a listener
		 * that makes them the selection. Selected state is set from the cache before activation,
		 * so a recycled view shows the current selection. Nothing happens without an adapter.
		 */
		public void appendViewByItemIndex(final int itemIndex) {
			AdapterBase adapter = getAdapter();
			if (adapter != null) {
				int itemViewType = adapter.getItemViewType(itemIndex);
				View view = adapter.getView(itemIndex, cache.retrieveScrappedView(itemViewType), ListViewWithLanes.this);

				if (adapter.areAllItemsEnabled() || adapter.isEnabled(itemIndex))
					view.setOnClickListener(new android.view.View.OnClickListener() {
						@Override
						public void onClick(View click) {
							cache.setSelectedItemIndex(itemIndex, click);
						}
					});
				else
					view.setOnClickListener(null);

				view.setSelected(cache.getSelectedItemIndex() != null && cache.getSelectedItemIndex() == itemIndex);
				activateView(view, itemIndex, itemViewType);
			}
		}

		/**
		 * forceLayout makes the measure pass run even if the specs match the previous ones. The
		 * cross axis is measured exactly to the lane extent minus margins; the flow axis is
		 * unspecified, so the item takes its natural length.
		 */
		private void measureItemView(View view) {
			LayoutParams lp = getItemViewLayoutParams(view);
			view.forceLayout();

			if (flowDirection != FLOW_DIRECTION_LEFT_TO_RIGHT)
				view.measure(
						ViewGroup.getChildMeasureSpec(
								MeasureSpec.makeMeasureSpec(getPositionRange(), MeasureSpec.EXACTLY), lp.leftMargin
										+ lp.rightMargin, lp.width), getChildMeasureSpec(
								MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), 0, lp.height));
			else
				view.measure(
						getChildMeasureSpec(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), 0, lp.width),
						ViewGroup.getChildMeasureSpec(
								MeasureSpec.makeMeasureSpec(getPositionRange(), MeasureSpec.EXACTLY), lp.topMargin
										+ lp.bottomMargin, lp.height));
		}

		/**
		 * Splits the padded cross axis evenly. With width 1000, 20 padding on each side and 3
		 * lanes, laneSize is 960/3 = 320 and lane 1 spans 340 to 660. Integer division leaves any
		 * remainder pixels unused at the trailing edge.
		 */
		private Pair<Integer, Integer> getPositionBounds() {
			int total, head, tail;
			if (flowDirection != FLOW_DIRECTION_LEFT_TO_RIGHT) {
				total = getMeasuredWidth();
				head = getPaddingLeft();
				tail = getPaddingRight();
			} else {
				total = getMeasuredHeight();
				head = getPaddingTop();
				tail = getPaddingBottom();
			}

			int laneSize = (total - head - tail) / lanesCount;
			head += index * laneSize;
			return new Pair<Integer, Integer>(head, head + laneSize);
		}

		private int getPositionRange() {
			Pair<Integer, Integer> bounds = getPositionBounds();
			return bounds.second - bounds.first;
		}

		/**
		 * offset is the header size; visibleBegin and visibleEnd are in lane coordinates, where 0
		 * is the start of the first item. Each item's range is the running sum of the earlier
		 * sizes. Items overlapping the range are re-created if scrapped and laid out once, or
		 * again when they request layout; all others are scrapped.
		 */
		public void layoutViews(int offset, int visibleBegin, int visibleEnd) {
			Pair<Integer, Integer> positionBounds = getPositionBounds();

			int begin = 0;
			View view;
			LayoutParams lp;
			int end;
			for (ItemViewWrapper wrapper : wrappers) {
				view = null;
				end = begin + wrapper.size;

				// The comparisons are strict, so an item that only touches an edge counts as out
				// of view.
				if (begin < visibleEnd && end > visibleBegin) {
					if (wrapper.view == null)
						appendViewByItemIndex(wrapper.itemIndex);

					view = wrapper.view;
					if (view != null && (!wrapper.laidOut || view.isLayoutRequested())) {
						lp = getItemViewLayoutParams(view);
						if (flowDirection != FLOW_DIRECTION_LEFT_TO_RIGHT)
							// in FLOW_DIRECTION_TOP_TO_BOTTTOM
							view.layout(positionBounds.first + lp.leftMargin, getPaddingTop() + offset
									+ begin + lp.topMargin,
									positionBounds.second - lp.rightMargin, getPaddingTop() + offset + end
											- lp.bottomMargin);
						else
							// in FLOW_DIRECTION_LEFT_TO_RIGHT
							view.layout(getPaddingLeft() + offset + begin + lp.leftMargin, positionBounds.first
									+ lp.topMargin, getPaddingLeft() + offset + end - lp.rightMargin,
									positionBounds.second - lp.bottomMargin);

						wrapper.laidOut = true;
					}
				} else
					scrapView(wrapper);

				begin += wrapper.size;
			}
		}
	}

	/**
	 * Every layout request is also published as a LayoutRequested event.
	 */
	@Override
	public void requestLayout() {
		super.requestLayout();
		fireLayoutRequested(null);
	}

	@Override
	public void freezeSize(FrozenMarinDirection direction) {
		wholeSizeViewFrozen = true;
		cache.freezeSize(direction);
	}

	@Override
	public void unfreezeSize() {
		wholeSizeViewFrozen = false;
		cache.freezeSize(null);
	}

	@Override
	public boolean isSizeFrozen() {
		return wholeSizeViewFrozen;
	}

	@Override
	public FrozenMarinDirection getFrozenMarinDirection() {
		return cache.getFrozenMarinDirection();
	}

	/**
	 * Uses both spec sizes as measured, whatever their mode. Only the header is measured here;
	 * items are measured as they are activated during layout.
	 */
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int width = MeasureSpec.getSize(widthMeasureSpec);
		int height = MeasureSpec.getSize(heightMeasureSpec);

		View view = getHeaderView();
		if (view != null)
			measureWholeSizeView(width, height, view, 0, false);

		setMeasuredDimension(width, height);
	}

	/**
	 * Measures a view spanning the whole cross axis, first with an unspecified flow axis. With
	 * measureEmpty it is re-measured to fill exactly what is left after shrinkSize. Example:
	 * height 800 with a 200 header and no margins leaves 600, so an empty view of natural height
	 * 100 is stretched to 600.
	 */
	private void measureWholeSizeView(int width, int height, View view, int shrinkSize, boolean measureEmpty) {
		if (wholeSizeViewFrozen && !view.isLayoutRequested())
			return;

		MarginLayoutParams lp = (MarginLayoutParams) view.getLayoutParams();

		int size, childSize;
		switch (flowDirection) {
		case FLOW_DIRECTION_LEFT_TO_RIGHT:
			size = width - shrinkSize - lp.leftMargin - lp.rightMargin;

			view.measure(
					MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
					getChildMeasureSpec(MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY), getPaddingTop()
							+ getPaddingBottom() + lp.topMargin + lp.bottomMargin, lp.height));
			childSize = view.getMeasuredWidth();
			break;

		default:
		case FLOW_DIRECTION_TOP_TO_BOTTTOM:
			size = height - shrinkSize - lp.topMargin - lp.bottomMargin;

			view.measure(getChildMeasureSpec(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY), getPaddingLeft()
					+ getPaddingRight() + lp.leftMargin + lp.rightMargin, lp.width), MeasureSpec.makeMeasureSpec(0,
					MeasureSpec.UNSPECIFIED));

			childSize = view.getMeasuredHeight();
			break;
		}

		if (measureEmpty && size > childSize)
			switch (flowDirection) {
			case FLOW_DIRECTION_LEFT_TO_RIGHT:
				view.measure(
						MeasureSpec.makeMeasureSpec(size, MeasureSpec.EXACTLY),
						getChildMeasureSpec(MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY), getPaddingTop()
								+ getPaddingBottom() + lp.topMargin + lp.bottomMargin, lp.height));
				break;

			default:
			case FLOW_DIRECTION_TOP_TO_BOTTTOM:
				view.measure(
						getChildMeasureSpec(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY), getPaddingLeft()
								+ getPaddingRight() + lp.leftMargin + lp.rightMargin, lp.width),
						MeasureSpec.makeMeasureSpec(size, MeasureSpec.EXACTLY));
				break;
			}
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		View view = getHeaderView();
		if (view != null)
			layoutWholeSizeView(0, view);

		scrollByOffset(layoutItems(0, true));
	}

	/**
	 * offset shifts the view along the flow axis only; its size comes from the last measure.
	 */
	private void layoutWholeSizeView(int offset, View view) {
		MarginLayoutParams lp = (MarginLayoutParams) view.getLayoutParams();
		int l = getPaddingLeft() + lp.leftMargin;
		int t = getPaddingTop() + lp.topMargin;

		switch (flowDirection) {
		case FLOW_DIRECTION_LEFT_TO_RIGHT:
			l += offset;
			break;

		default:
		case FLOW_DIRECTION_TOP_TO_BOTTTOM:
			t += offset;
			break;
		}

		view.layout(l, t, l + view.getMeasuredWidth(), t + view.getMeasuredHeight());
	}

	/**
	 * Always appends and clamps, with the header size as the lead-in. The result is offset,
	 * possibly reduced so that scrolling stops at the content ends.
	 */
	private int layoutItems(int offset, boolean forward) {
		return cache.checkLayoutWithLanes(getAheadSize(), offset, true);
	}

	private void scrollByOffset(int offset) {
		if (offset != 0)
			switch (flowDirection) {
			case FLOW_DIRECTION_LEFT_TO_RIGHT:
				scrollBy(offset, 0);
				break;

			default:
			case FLOW_DIRECTION_TOP_TO_BOTTTOM:
				scrollBy(0, offset);
				break;
			}
	}

	/**
	 * Header length along the flow axis including margins, or 0. Calling getHeaderView here may
	 * attach the header.
	 */
	private int getAheadSize() {
		View view = getHeaderView();
		int result = 0;
		if (view != null) {
			MarginLayoutParams lp = (MarginLayoutParams) view.getLayoutParams();
			switch (flowDirection) {
			case FLOW_DIRECTION_LEFT_TO_RIGHT:
				result = view.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
				break;

			default:
			case FLOW_DIRECTION_TOP_TO_BOTTTOM:
				result = view.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;
				break;
			}
		}

		return result;
	}

	private class ItemViewCache {

		private SparseArray<ArrayList<View>> scrappedViews;
		private Lane[] lanes;
		/**
		 * Highest adapter position appended to any lane, or -1 before the first, so the next item
		 * is this plus one.
		 */
		private int lastTouchedItemIndex;

		/**
		 * Displayed range from the previous checkLayoutWithLanes pass; a frozen pass captures it
		 * as the edges to hold.
		 */
		private Pair<Integer, Integer> lastDisplayBounds;
		private Integer frozenMargin;
		private Pair<Integer, Integer> frozenMargins;
		private FrozenMarinDirection marginDirection;

		private Integer selectedItemIndex;

		private ItemViewCache() {
			init();
		}

		public void reset() {
			clear();
			init();
		}

		/**
		 * Attached children, including the header and the empty view, are removed. Pooled views
		 * are only detached, so each is finished with removeDetachedView.
		 */
		private void clear() {
			removeAllViewsInLayout();

			for (int i = 0; i < scrappedViews.size(); i++) {
				ArrayList<View> views = scrappedViews.valueAt(i);
				if (views != null)
					for (View view : views)
						if (view != null)
							removeDetachedView(view, false);
			}

			invalidate();
		}

		/**
		 * Lanes follow the current lanesCount. freezeSize(null) clears captured margins only if a
		 * direction was set.
		 */
		private void init() {
			lanes = new Lane[lanesCount];
			for (int i = 0; i < lanes.length; i++)
				lanes[i] = new Lane(i);

			scrappedViews = new SparseArray<ArrayList<View>>();
			lastTouchedItemIndex = -1;
			lastDisplayBounds = null;

			freezeSize(null);
		}

		/**
		 * Changing direction discards the captured margins so the next pass captures fresh ones;
		 * the same direction keeps them.
		 */
		public void freezeSize(FrozenMarinDirection direction) {
			if (marginDirection != direction) {
				marginDirection = direction;
				frozenMargin = null;
				frozenMargins = null;
			}
		}

		public FrozenMarinDirection getFrozenMarinDirection() {
			return marginDirection;
		}

		/**
		 * Views of non-negative type are detached and pooled per type; other views are removed
		 * outright.
		 */
		public void scrapView(View view) {
			int itemViewType = getItemViewLayoutParams(view).itemViewType;
			if (shouldRecycleViewType(itemViewType)) {
				detachViewFromParent(view);
				ArrayList<View> scrap = scrappedViews.get(itemViewType);
				if (scrap == null) {
					scrap = new ArrayList<View>();
					scrappedViews.put(itemViewType, scrap);
				}
				scrap.add(view);
			} else
				removeViewInLayout(view);
		}

		/**
		 * Peeks without removing. A view leaves the pool only when activateView passes it to
		 * checkRecoverView, so an offered view the adapter ignores stays available.
		 */
		public View retrieveScrappedView(int viewType) {
			ArrayList<View> scrap = scrappedViews.get(viewType);

			return scrap != null && scrap.size() > 0 ? scrap.get(0) : null;
		}

		public void checkRecoverView(View view) {
			for (int i = 0; i < scrappedViews.size(); i++) {
				ArrayList<View> scrap = scrappedViews.valueAt(i);
				if (scrap != null)
					scrap.remove(view);
			}
		}

		/**
		 * Returns the shortest lane still below the limit, with ties going to the lower index.
		 * With totals 300, 250 and 400 and a limit of 350, lane 1 is chosen. With a limit of 200
		 * none qualifies, and null ends the append loop.
		 */
		private Lane getLaneForNext(Integer maxTotalSize) {
			Lane result = null;
			for (Lane each : lanes) {
				if (maxTotalSize == null || each.totalSize < maxTotalSize)
					if (result == null || result.totalSize > each.totalSize)
						result = each;
			}
			return result;
		}

		private int getLanesMaxTotalSize() {
			int result = 0;
			for (Lane each : lanes)
				result = Math.max(result, each.totalSize);

			return result;
		}

		/**
		 * Shifts displayed bounds into lane coordinates by subtracting the leading padding and the
		 * header, clamped at 0. Scroll 100, height 800, top padding 10 and a 200 header give
		 * displayed 100..900 and items 0..690.
		 */
		private Pair<Integer, Integer> cauculateItemsAreaBounds(int aheadSize, int offset, Pair<Integer, Integer> bounds) {
			if (bounds == null)
				bounds = cauculateViewDisplayedBounds(offset);

			int shrink = 0;
			switch (flowDirection) {
			case FLOW_DIRECTION_LEFT_TO_RIGHT:
				shrink = getPaddingLeft();
				break;

			default:
			case FLOW_DIRECTION_TOP_TO_BOTTTOM:
				shrink = getPaddingTop();
				break;
			}

			shrink += aheadSize;
			return new Pair<Integer, Integer>(Math.max(0, bounds.first - shrink), Math.max(0, bounds.second - shrink));
		}

		/**
		 * The range the view would show after scrolling by offset: current scroll plus offset,
		 * extended by the view's size.
		 */
		private Pair<Integer, Integer> cauculateViewDisplayedBounds(int offset) {
			int scrollPosition;
			int viewSize;
			switch (flowDirection) {
			case FLOW_DIRECTION_LEFT_TO_RIGHT:
				scrollPosition = getScrollX() + offset;
				viewSize = getWidth();
				break;

			default:
			case FLOW_DIRECTION_TOP_TO_BOTTTOM:
				scrollPosition = getScrollY() + offset;
				viewSize = getHeight();
				break;
			}

			return new Pair<Integer, Integer>(scrollPosition, scrollPosition + viewSize);
		}

		/**
		 * Returns the offset actually to scroll by. It first measures content length and may hold
		 * a frozen edge. It then appends items until each lane reaches the visible end and clamps
		 * the offset. Finally it lays out what is visible and records the displayed range.
		 */
		public int checkLayoutWithLanes(int aheadSize, int offset, boolean rallign) {
			Pair<Integer, Integer> displayedBounds = cauculateViewDisplayedBounds(offset);
			Pair<Integer, Integer> itemsBounds = cauculateItemsAreaBounds(aheadSize, offset, displayedBounds);

			int count = getTotalItemCount();
			View empty = getEmptyView();
			if (empty != null) {
				if (count > 0) {
					if (empty.getParent() != null)
						removeViewInLayout(empty);
				} else {
					if (empty.getParent() == null)
						addViewInLayout(empty, getChildCount(), empty.getLayoutParams());

					measureWholeSizeView(getMeasuredWidth(), getMeasuredHeight(), empty, getAheadSize(), true);
				}
			}

			// Content length: tallest lane plus header, or empty view plus header, or header
			// alone, then padding on both ends.
			int totalLanesSize = 0;
			if (count > 0)
				totalLanesSize = getLanesMaxTotalSize() + aheadSize;
			else if (empty != null) {
				MarginLayoutParams lp = (MarginLayoutParams) empty.getLayoutParams();
				switch (flowDirection) {
				case FLOW_DIRECTION_LEFT_TO_RIGHT:
					totalLanesSize = empty.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
					break;

				default:
				case FLOW_DIRECTION_TOP_TO_BOTTTOM:
					totalLanesSize = empty.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;
					break;
				}

				totalLanesSize += aheadSize;
			} else
				totalLanesSize = aheadSize;

			switch (flowDirection) {
			case FLOW_DIRECTION_LEFT_TO_RIGHT:
				totalLanesSize += getPaddingLeft() + getPaddingRight();
				break;

			default:
			case FLOW_DIRECTION_TOP_TO_BOTTTOM:
				totalLanesSize += getPaddingTop() + getPaddingBottom();
				break;
			}

			// The first frozen pass captures the previous range. UPPER keeps the trailing edge and
			// LOWER keeps the leading edge. Example for UPPER: captured 0..800 and now showing
			// 0..750 gives delta 50 and shows 50..800. If holding the end would move the start
			// before the captured start, the offset is raised to match it and the capture is
			// dropped.
			int delta = 0;
			if (marginDirection != null) {
				int previousOffset = offset;
				if (frozenMargins == null && lastDisplayBounds != null)
					frozenMargins = lastDisplayBounds;

				switch (marginDirection) {
				case UPPER:
					if (frozenMargins != null) {
						delta = frozenMargins.second - displayedBounds.second;
						offset += delta;
						if (displayedBounds.first + delta < frozenMargins.first) {
							offset += frozenMargins.first - (displayedBounds.first + delta);
							frozenMargins = null;
						}
					}
					break;

				case LOWER:
					if (frozenMargins != null) {
						delta = frozenMargins.first - displayedBounds.first;
						offset += delta;
					}
					break;
				}

				if (offset != previousOffset) {
					displayedBounds = cauculateViewDisplayedBounds(offset);
					itemsBounds = cauculateItemsAreaBounds(aheadSize, offset, displayedBounds);
				}
			}

			delta = offset;
			if (count > 0 && rallign) {
				// Header plus padding, set aside so the total can be recomputed after the lanes
				// grow.
				int zeroFillCount = totalLanesSize - getLanesMaxTotalSize();
				// Items beyond the visible end are not created here; later scroll steps append
				// them as they come into range.
				while (true) {
					if (lastTouchedItemIndex + 1 >= count)
						break;

					Lane lane = getLaneForNext(itemsBounds.second);
					if (lane == null)
						break;

					lane.appendViewByItemIndex(++lastTouchedItemIndex);
				}

				totalLanesSize = zeroFillCount + getLanesMaxTotalSize();
			}

			// Clamping only applies with no frozen edge. Forward: with 1000 of content, a 50 step
			// showing 300..1100 overshoots by 100 and becomes 0. Backward: from scroll 20, a -30
			// step showing -10 becomes -20. At rest with no gesture: scrolled to 200, showing up
			// to 1000 over 900 of content, the view pulls back by max(-200, -100) = -100.
			if (marginDirection == null) {
				if (delta > 0) {
					if (displayedBounds.second > totalLanesSize)
						delta = Math.max(0, delta + (totalLanesSize - displayedBounds.second));
				} else if (delta < 0) {
					if (displayedBounds.first < 0)
						delta = Math.min(0, delta - displayedBounds.first);
				} else {
					if (!isScrolling() && displayedBounds.first > 0 && displayedBounds.second > totalLanesSize)
						delta = Math.max(-displayedBounds.first, totalLanesSize - displayedBounds.second);
				}

				if (delta != offset) {
					displayedBounds = cauculateViewDisplayedBounds(delta);
					itemsBounds = cauculateItemsAreaBounds(aheadSize, delta, displayedBounds);
				}
			}

			// Passing the header size as the offset places items, or else the empty view, after
			// the header.
			if (count > 0)
				for (Lane each : lanes)
					each.layoutViews(aheadSize, itemsBounds.first, itemsBounds.second);
			else if (empty != null)
				layoutWholeSizeView(aheadSize, empty);

			lastDisplayBounds = displayedBounds;
			return delta;
		}

		/**
		 * Null when no lane holds the item or its view is currently scrapped.
		 */
		private View retrieveViewByIndex(int index) {
			ItemViewWrapper wrapper = null;
			for (int i = 0; i < lanes.length; i++) {
				wrapper = lanes[i].findWrapperByItemIndex(index, false);
				if (wrapper != null)
					break;
			}

			return wrapper != null ? wrapper.view : null;
		}

		public Integer getSelectedItemIndex() {
			return selectedItemIndex;
		}

		/**
		 * Clears the previous item's highlight if its view is attached. It then highlights the
		 * clicked view, or looks up the new item's view. SelectionChanged fires only for a
		 * non-null index, so clearing the selection notifies no one.
		 */
		public void setSelectedItemIndex(Integer selectedItemIndex, View clickedView) {
			if (this.selectedItemIndex != selectedItemIndex) {
				if (this.selectedItemIndex != null) {
					View view = retrieveViewByIndex(this.selectedItemIndex);
					if (view != null)
						view.setSelected(false);
				}

				this.selectedItemIndex = selectedItemIndex;

				if (clickedView == null && selectedItemIndex != null)
					clickedView = retrieveViewByIndex(selectedItemIndex);

				if (clickedView != null)
					clickedView.setSelected(true);

				if (selectedItemIndex != null)
					fireSelectionChanged(new StateEventArgs<Integer>(selectedItemIndex));
			}
		}

		/**
		 * Negative view types are never pooled.
		 */
		private boolean shouldRecycleViewType(int itemViewType) {
			return itemViewType >= 0;
		}
	}

	/**
	 * Gesture state, created on ACTION_DOWN and replaced or cleared by resetScroll; it stays alive
	 * through a fling.
	 */
	private ScrollHelper scroll;

	/**
	 * Turns finger movement along the flow axis into scroll steps, and on release into a fling
	 * whose steps go through the same doScroll path.
	 */
	private class ScrollHelper {

		/**
		 * The first updateMotionPosition call also seeds currentMotionPositon and the timestamp.
		 * The velocity it derives from a zero timestamp is near zero.
		 */
		public ScrollHelper(MotionEvent event) {
			updateMotionPosition(getCaredPosition(event), true);
		}

		/**
		 * Previous minus new position, so a finger moving up or left gives a positive, forward
		 * delta. Velocity is delta per second: 60 px in 20 ms gives 3000. A zero delta leaves
		 * position, time and velocity unchanged.
		 */
		private int updateMotionPosition(int newPosition, boolean isStart) {
			if (isStart)
				startMotionPositon = newPosition;

			int delta = currentMotionPositon - newPosition;
			if (delta != 0) {
				long now = System.currentTimeMillis();
				float period = ((float) (now - latestMotionTimestamp)) / 1000;
				if (period > 0)
					latestVelocity = delta / period;

				currentMotionPositon = newPosition;
				latestMotionTimestamp = now;
			}

			return delta;
		}

		private static final float VELOCITY_NONE = 0f;
		private float latestVelocity = VELOCITY_NONE;

		private long latestMotionTimestamp;
		private int startMotionPositon;
		private int currentMotionPositon;
		private boolean started;
		private boolean recycled;

		private final int SCROLLING_THRESHOLD = ViewConfiguration.get(getContext()).getScaledTouchSlop();
		private final int FLING_THRESHOLD = ViewConfiguration.get(getContext()).getScaledMinimumFlingVelocity();
		private final int FLING_FASTEST = ViewConfiguration.get(getContext()).getScaledMaximumFlingVelocity();

		private Scroller scroller;

		private Scroller getScroller() {
			if (scroller == null)
				scroller = new Scroller(getContext());

			return scroller;
		}

		/**
		 * Raw screen coordinate along the flow axis: Y for top to bottom, X otherwise.
		 */
		private int getCaredPosition(MotionEvent event) {
			return flowDirection != FLOW_DIRECTION_LEFT_TO_RIGHT ? (int) event.getRawY() : (int) event.getRawX();
		}

		/**
		 * ScrollFinished fires only if scrolling had started. Any running fling is stopped, and
		 * recycled makes isScrolling report false.
		 */
		public void recycle() {
			if (started) {
				started = false;
				fireScrollFinished();
			}

			if (scroller != null) {
				scroller.forceFinished(true);
				scroller = null;
			}

			recycled = true;
		}

		@Override
		protected void finalize() throws Throwable {
			recycle();

			super.finalize();
		}

		/**
		 * Starts once the finger has moved past the touch slop and no StartingScroll listener
		 * cancels. The first step scrolls the whole accumulated distance: from 500 to 480 with
		 * slop 16 gives delta 20. Returning true lets onInterceptTouchEvent take the gesture from
		 * children.
		 */
		public boolean checkReceiveMotion(MotionEvent event) {
			if (!started && Math.abs(getCaredPosition(event) - startMotionPositon) > SCROLLING_THRESHOLD) {
				CancellableEventArgs previous = new CancellableEventArgs();
				fireStartingScroll(previous);
				if (!previous.isCancelled())
					started = true;
			}

			if (started)
				doScroll(getCaredPosition(event), false);

			return started;
		}

		/**
		 * Fires Scrolling with the requested and clamped offsets and applies a listener's advised
		 * offset if one is given. Returns true when the applied step differs from the request,
		 * which ends a fling at a content edge.
		 */
		private boolean doScroll(int position, boolean forFling) {
			boolean result = false;
			int delta = updateMotionPosition(position, false);
			if (delta != 0) {
				int revised = layoutItems(delta, delta > 0);
				ScrollingEventArgs e = new ScrollingEventArgs(delta, revised, forFling);
				fireScrolling(e);

				if (e.getAdvicedNewOffset() != null)
					revised = e.getAdvicedNewOffset();

				scrollByOffset(revised);
				result = revised != delta;
			}

			return result;
		}

		/**
		 * Velocity is negated because the scroller animates the finger position, which moves
		 * opposite to the content. A latestVelocity of 3000 becomes -3000, capped at the maximum
		 * fling velocity.
		 */
		public boolean checkStartFling(MotionEvent event) {
			checkReceiveMotion(event);
			boolean result = false;

			final int velocity = Math.round(-latestVelocity);
			if (velocity != VELOCITY_NONE && Math.abs(velocity) >= FLING_THRESHOLD) {
				CancellableEventArgs previous = new CancellableEventArgs();
				fireStartingFling(previous);
				if (!previous.isCancelled())
					result = true;
			}

			if (result) {
				// Only the Scroller's X axis is used, with unbounded limits; checkLayoutWithLanes
				// does the bounding.
				getScroller().fling(currentMotionPositon, 0,
						velocity > 0 ? Math.min(velocity, FLING_FASTEST) : Math.max(velocity, -FLING_FASTEST), 0,
						Integer.MIN_VALUE, Integer.MAX_VALUE, 0, 0);

				// One step per looper pass. The step reposts itself while the scroller is moving
				// and doScroll applied the full step; otherwise recycle fires ScrollFinished.
				ThreadUtil.runOnUiThread(null, new Runnable() {

					public void run() {
						if (!(getScroller().computeScrollOffset() && !doScroll(getScroller().getCurrX(), true)))
							recycle();
						else
							// post to queue
							ThreadUtil.runOnUiThread(null, this, ThreadUtil.RunInLooperModeKind.FORCE_NEXT_LOOP);
					}
				}, ThreadUtil.RunInLooperModeKind.FORCE_NEXT_LOOP);
			}

			return result;
		}
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
		switch (event.getAction() & MotionEvent.ACTION_MASK) {
		case MotionEvent.ACTION_DOWN:
			resetScroll(event);
			break;

		case MotionEvent.ACTION_MOVE:
			if (scroll != null)
				return scroll.checkReceiveMotion(event);
			break;

		case MotionEvent.ACTION_CANCEL:
			resetScroll(null);
			break;

		case MotionEvent.ACTION_UP:
			resetScroll(null);
			break;
		}

		return false;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getAction() & MotionEvent.ACTION_MASK) {
		case MotionEvent.ACTION_MOVE:
			if (scroll != null)
				scroll.checkReceiveMotion(event);
			break;

		case MotionEvent.ACTION_CANCEL:
			resetScroll(null);
			break;

		case MotionEvent.ACTION_UP:
			if (scroll == null || !scroll.checkStartFling(event))
				resetScroll(null);
			break;
		}

		return true;
	}

	@Override
	public EventListenerRegister<View, CancellableEventArgs, EventListenerBase<View, CancellableEventArgs>> forStartingScroll() {
		return (EventListenerRegister) events.obtainListenerRegisterForEvent(EVENT_KEY_STARTING_SCROLL);
	}

	private void fireStartingScroll(CancellableEventArgs e) {
		events.fireEvent(EVENT_KEY_STARTING_SCROLL, e);
	}

	@Override
	public EventListenerRegister<View, ScrollingEventArgs, EventListenerBase<View, ScrollingEventArgs>> forScrolling() {
		return (EventListenerRegister) events.obtainListenerRegisterForEvent(EVENT_KEY_SCROLLING);
	}

	private void fireScrolling(ScrollingEventArgs e) {
		events.fireEvent(EVENT_KEY_SCROLLING, e);
	}

	@Override
	public EventListenerRegister<View, CancellableEventArgs, EventListenerBase<View, CancellableEventArgs>> forStartingFling() {
		return (EventListenerRegister) events.obtainListenerRegisterForEvent(EVENT_KEY_STARTING_FLING);
	}

	private void fireStartingFling(CancellableEventArgs e) {
		events.fireEvent(EVENT_KEY_STARTING_FLING, e);
	}

	@Override
	public EventListenerRegister<View, EventArgs, EventListenerBase<View, EventArgs>> forScrollFinished() {
		return (EventListenerRegister) events.obtainListenerRegisterForEvent(EVENT_KEY_SCROLL_FINISHED);
	}

	private void fireScrollFinished() {
		events.fireEvent(EVENT_KEY_SCROLL_FINISHED, null);
	}

	@Override
	public EventListenerRegister<View, EventArgs, EventListenerBase<View, EventArgs>> forLayoutRequested() {
		return (EventListenerRegister) events.obtainListenerRegisterForEvent(EVENT_KEY_LAYOUT_REQUESTED);
	}

	private void fireLayoutRequested(EventArgs e) {
		if (events != null)
			events.fireEvent(EVENT_KEY_LAYOUT_REQUESTED, e);
	}

	/**
	 * The helper is recycled first, firing ScrollFinished if it had started; a new one is created
	 * only from a down event.
	 */
	private void resetScroll(MotionEvent event) {
		if (scroll != null)
			scroll.recycle();

		scroll = event == null ? null : new ScrollHelper(event);
	}

	/**
	 * Resets the flow-axis scroll to 0 and keeps the cross-axis scroll.
	 */
	private void rollbackScrollPosition() {
		switch (flowDirection) {
		case FLOW_DIRECTION_LEFT_TO_RIGHT:
			scrollTo(0, getScrollY());
			break;

		default:
		case FLOW_DIRECTION_TOP_TO_BOTTTOM:
			scrollTo(getScrollX(), 0);
			break;
		}
	}

	/**
	 * True from a down event until recycle, so the at-rest pull-back in checkLayoutWithLanes waits
	 * while a finger is down or a fling runs.
	 */
	public boolean isScrolling() {
		return scroll == null ? false : !scroll.recycled;
	}

	/**
	 * With no clicked view given, the cache looks up the item's attached view itself.
	 */
	public void setSelectedItemIndex(Integer value) {
		cache.setSelectedItemIndex(value, null);
	}

	public Integer getSelectedItemIndex() {
		return cache.getSelectedItemIndex();
	}
}
