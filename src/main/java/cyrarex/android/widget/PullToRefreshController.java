/*
 * Couples a scrolling content view with optional head and tail views that track the part of a drag
 * not absorbed by the content, meaning the scroll offset minus the adjusted offset. activate
 * subscribes four listeners to the content's scroll events, registered against the host, and
 * deactivate removes them in reverse order. Each edge gets a ShrinkingViewController that
 * accumulates the unabsorbed amount in sumDiff, pushes it to its view, and may advise a new
 * content offset while that amount is given back. When an edge view starts shrinking, the
 * content's size is frozen in that edge's direction, and it is unfrozen when the view stops.
 */
package cyrarex.android.widget;

import android.view.View;

import cyrarex.android.utilities.ExceptionUtil;
import cyrarex.android.utilities.dispose.IAutoDisposeHost;
import cyrarex.android.utilities.event.CancellableEventArgs;
import cyrarex.android.utilities.event.EventArgs;
import cyrarex.android.utilities.event.EventListenerBase;

public class PullToRefreshController {
    private IAutoDisposeHost host;
    private IScrollListener content;
    private ShrinkingViewController head;
    private ShrinkingViewController tail;

    private EventListenerBase<View, CancellableEventArgs> onStartingScrollListener = new EventListenerBase<View, CancellableEventArgs>() {
        @Override
        public void onEvent(View scroller, CancellableEventArgs data) {
            head.onStartScrolling();
            tail.onStartScrolling();
        }
    };

    private EventListenerBase<View, ScrollingEventArgs> onScrollingListener = new EventListenerBase<View, ScrollingEventArgs>() {
        @Override
        public void onEvent(View scroller, ScrollingEventArgs data) {
            // Fling movement is ignored; only direct drags feed the edge controllers.
            if (!data.isInFling()) {
                int offset = data.getOffset();
                // For example, offset 30 with adjusted offset 10 gives diff 20. The tail receives
                // (30, 20) and the head receives (-30, -20).
                int diff = offset - data.getAdjustedOffset();

                IScrollListener.FrozenMarinDirection fmd = content.getFrozenMarinDirection();
                // The head gets negated values so that movement in the opposite direction counts
                // as positive for it, which lets one controller class serve both edges.
                Integer headAdvicedNewOffset = head.onScrolling(-offset, -diff, fmd);
                Integer tailAdvicedNewOffset = tail.onScrolling(offset, diff, fmd);

                // Advice from the head takes precedence. It is negated back into the content's
                // sign convention.
                if (headAdvicedNewOffset != null)
                    data.setAdvicedNewOffset(-headAdvicedNewOffset);
                else if (tailAdvicedNewOffset != null)
                    data.setAdvicedNewOffset(tailAdvicedNewOffset);
            }
        }
    };

    private EventListenerBase<View, CancellableEventArgs> onStartingFlingListener = new EventListenerBase<View, CancellableEventArgs>() {
        @Override
        public void onEvent(View scroller, CancellableEventArgs data) {
            // The fling is cancelled while either edge still holds an accumulated amount.
            data.setCancelled(head.onStartingFling() || tail.onStartingFling());
        }
    };

    private EventListenerBase<View, EventArgs> onScrollFinishedListener = new EventListenerBase<View, EventArgs>() {
        @Override
        public void onEvent(View scroller, EventArgs data) {
            head.onStopScrolling();
            tail.onStopScrolling();
        }
    };

    /**
     * head and tail may be null; each controller then does nothing for that edge.
     */
    public PullToRefreshController(IAutoDisposeHost host, IScrollListener content, IShrinkingView head, IShrinkingView tail) {
        ExceptionUtil.assertArgumentNotNull(host, "host");
        ExceptionUtil.assertArgumentNotNull(content, "content");
        this.host = host;
        this.content = content;
        this.head = new ShrinkingViewController(head);
        this.tail = new ShrinkingViewController(tail);
    }

    public void activate() {
        content.forStartingScroll().add(host, onStartingScrollListener);
        content.forScrolling().add(host, onScrollingListener);
        content.forStartingFling().add(host, onStartingFlingListener);
        content.forScrollFinished().add(host, onScrollFinishedListener);
    }

    public void deactivate() {
        content.forScrollFinished().remove(onScrollFinishedListener);
        content.forStartingFling().remove(onStartingFlingListener);
        content.forScrolling().remove(onScrollingListener);
        content.forStartingScroll().remove(onStartingScrollListener);
    }

    private class ShrinkingViewController {
        private boolean alive;
        private IShrinkingView view;

        /**
         * sumDiff is the accumulated positive diff for this edge. It is reset at the start of a
         * scroll, and onScrolling never leaves it below zero.
         */
        private int sumDiff;

        private IScrollListener.FrozenMarinDirection getCorrespondingMarinDirection() {
            // Maps the tail to UPPER and the head to LOWER. The same direction is used both to
            // freeze the content and to ignore scrolls while the other edge holds the freeze.
            return this == tail ? IScrollListener.FrozenMarinDirection.UPPER : IScrollListener.FrozenMarinDirection.LOWER;
        }

        private final EventListenerBase<View, EventArgs> listenerShrinkingStarted = new EventListenerBase<View, EventArgs>() {
            @Override
            public void onEvent(View scroller, EventArgs data) {
                content.freezeSize(getCorrespondingMarinDirection());
            }
        };

        private final EventListenerBase<View, EventArgs> listenerShrinkingStopped = new EventListenerBase<View, EventArgs>() {
            @Override
            public void onEvent(View scroller, EventArgs data) {
                // The content is unfrozen only if the freeze still belongs to this edge, so a
                // freeze held by the other edge is not undone.
                if (content.getFrozenMarinDirection() == getCorrespondingMarinDirection())
                    content.unfreezeSize();
            }
        };

        public ShrinkingViewController(IShrinkingView view) {
            this.view = view;
            if (this.view != null) {
                this.view.forShrinkingStarted().add(host, listenerShrinkingStarted);
                this.view.forShrinkingStopped().add(host, listenerShrinkingStopped);
            }
        }

        public boolean onStartScrolling() {
            if (view != null) {
                sumDiff = 0;
                // alive comes from view.reset(). With a null view it keeps its previous value,
                // which starts out false.
                alive = view.reset();
            }
            return alive;
        }

        public Integer onScrolling(int offset, int diff, IScrollListener.FrozenMarinDirection fmd) {
            Integer advicedNewOffset = null;
            // Scrolling is also ignored when the content is frozen in the other edge's direction.
            if (view == null || !alive || (fmd != null && fmd != getCorrespondingMarinDirection()))
                return advicedNewOffset;

            int lastSum = sumDiff;
            // Trace with sumDiff 25: offset -10 gives advice 0 and sumDiff 15. A following offset
            // -20 drops sumDiff to -5, so the advice becomes -5 and sumDiff is clamped to 0.
            // Advice 0 asks the content to stay put while the edge gives back, and a negative
            // advice passes on the remainder.
            if (diff > 0) {
                sumDiff += (diff);
            } else if (offset < 0 && sumDiff > 0) {
                advicedNewOffset = 0;
                sumDiff += offset;
                if (sumDiff <= 0) {
                    advicedNewOffset += sumDiff;
                    sumDiff = 0;
                }
            }

            // The view is updated only when the sum changed, which also skips updates while the
            // sum stays at zero.
            if (lastSum != sumDiff && (lastSum > 0 || sumDiff > 0))
                view.updateScrollingOffset(sumDiff);

            return advicedNewOffset;
        }

        public boolean onStartingFling() {
            return view != null && alive && sumDiff > 0;
        }

        public void onStopScrolling() {
            // The view is released only if something accumulated. The controller then stays
            // inactive until the next onStartScrolling.
            if (view != null && alive && sumDiff > 0) {
                alive = false;
                sumDiff = 0;
                view.release();
            }
        }
    }

}
