package cyrarex.android.widget;

import cyrarex.android.utilities.event.EventArgs;

/**
 * One scroll step: the offset asked for, the offset layout adjusted it to, and whether it came from
 * a fling. A listener may advise another offset to apply instead.
 */
public class ScrollingEventArgs extends EventArgs {

	private final int offset;
	private final int adjustedOffset;
	private final boolean inFling;
	private Integer advicedNewOffset;

	public ScrollingEventArgs(int offset, int adjustedOffset, boolean inFling) {
		this.offset = offset;
		this.adjustedOffset = adjustedOffset;
		this.inFling = inFling;
	}

	public final int getOffset() {
		return offset;
	}

	public final int getAdjustedOffset() {
		return adjustedOffset;
	}

	public final boolean isInFling() {
		return inFling;
	}

	public final Integer getAdvicedNewOffset() {
		return advicedNewOffset;
	}

	public final void setAdvicedNewOffset(Integer advicedNewOffset) {
		this.advicedNewOffset = advicedNewOffset;
	}
}
