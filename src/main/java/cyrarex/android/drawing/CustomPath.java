/*
 * Inflates an android Path subclass from an XML resource and builds its outline lazily. loadPath
 * moves the parser to the first start tag. dispatchToParser maps that tag's name to a concrete
 * subclass (only "rect-path", giving RectPath) and calls inflate. The root XmlExtractorBase then
 * runs child extractors that store padding and size from child tags. Subclasses add extractors by
 * overriding registerChildExtractors and draw in computePath, which ensurePathComputed runs under
 * the object's lock. Parser errors are swallowed, so failures show up only as a null result.
 */
package cyrarex.android.drawing;

import android.content.Context;
import android.content.res.TypedArray;
import android.content.res.XmlResourceParser;
import android.graphics.Path;
import android.graphics.RectF;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Xml;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import cyrarex.android.utilities.ExceptionUtil;
import cyrarex.android.utilities.xml.XmlExtractorBase;

public abstract class CustomPath extends Path {

	/**
	 * Handles a "padding" child tag. Each tag replaces the stored padding, so with several tags
	 * the last one wins, and lastParsedResult passes through unchanged. sizeParser follows the
	 * same pattern for "size".
	 */
	private final XmlExtractorBase paddingParser = new XmlExtractorBase() {
		public Object extractAttrs(Context context, XmlResourceParser xrp, AttributeSet attrs, Object lastParsedResult) {
			padding = new PathPadding(context, attrs);
			return lastParsedResult;
		}
	};

	private final XmlExtractorBase sizeParser = new XmlExtractorBase() {
		public Object extractAttrs(Context context, XmlResourceParser xrp, AttributeSet attrs, Object lastParsedResult) {
			size = new PathSize(context, attrs);
			return lastParsedResult;
		}
	};

	/**
	 * Both stay null when the resource has no matching child tag, so callers of getPadding and
	 * getSize must check for null, as RectPath does.
	 */
	private PathPadding padding;
	private PathSize size;

	/**
	 * Maps tag names to extractors on the root extractor. Overrides must call super, or padding
	 * and size tags are no longer read.
	 */
	protected void registerChildExtractors(XmlExtractorBase extractorBase) {
		extractorBase.registerChildExtractor("padding", paddingParser);
		extractorBase.registerChildExtractor("size", sizeParser);
	}

	protected final PathPadding getPadding() {
		return padding;
	}

	protected final PathSize getSize() {
		return size;
	}

	/**
	 * Root extractor for the path tag itself. It ignores its own attributes and only dispatches
	 * child tags to the extractors registered in initializeChildExtractors.
	 */
	private final XmlExtractorBase xmlExtractor = new XmlExtractorBase() {
		@Override
		protected void initializeChildExtractors() {
			super.initializeChildExtractors();
			registerChildExtractors(this);
		}

		protected Object extractAttrs(Context context, XmlResourceParser xrp, AttributeSet attrs,
				Object lastParsedResult) {
			return lastParsedResult;
		}
	};

	public final void inflate(Context context, XmlResourceParser xrp, AttributeSet attrs) throws XmlPullParserException,
			IOException {
		xmlExtractor.extract(context, xrp, attrs, null);
	}

	/**
	 * Called only from ensurePathComputed while holding the lock on this, after any earlier
	 * contours have been cleared, so implementations append to an empty path.
	 */
	abstract protected void computePath(RectF destBounds);

	private boolean pathComputed;
	private Path emptyPath;

	private Path getEmptyPath() {
		if (emptyPath == null) {
			synchronized (this) {
				if (emptyPath == null) {
					emptyPath = new Path();
				}
			}
		}
		return emptyPath;
	}

	/**
	 * Computes once and ignores later calls, even with different bounds, unless forceReCompute is
	 * true. destBounds must not be null.
	 */
	public final void ensurePathComputed(RectF destBounds, boolean forceReCompute) {
		ExceptionUtil.assertArgumentNotNull(destBounds, "bounds");
		synchronized (this) {
			if (forceReCompute || !pathComputed) {
				// On a forced recompute, copying in the empty path clears the old contours first.
				// Without this, the new outline would be drawn on top of the previous one.
				if (pathComputed) {
					set(getEmptyPath());
				}
				computePath(destBounds);
				pathComputed = true;
			}
		}
	}

	public final boolean isPathComputed() {
		return pathComputed;
	}

	/**
	 * Extra padding defaults to zero on every side. Subclasses override these to reserve room for
	 * shapes drawn outside the content area.
	 */
	public float calculateRequiresPaddingLeft(float availableWidth, float availableHeight) {
		return 0;
	}

	public float calculateRequiresPaddingTop(float availableWidth, float availableHeight) {
		return 0;
	}

	public float calculateRequiresPaddingRight(float availableWidth, float availableHeight) {
		return 0;
	}

	public float calculateRequiresPaddingBottom(float availableWidth, float availableHeight) {
		return 0;
	}

	public static final CustomPath loadPath(Context context, int resId) {
		ExceptionUtil.assertArgumentNotNull(context, "context");
		XmlResourceParser xrp = context.getResources().getXml(resId);
		return loadPath(context, xrp);
	}

	/**
	 * Skips events until the first start tag or the end of the document. The end of the document,
	 * an unknown tag name, or any XmlPullParserException or IOException gives null.
	 */
	public static final CustomPath loadPath(Context context, XmlResourceParser xrp) {
		ExceptionUtil.assertArgumentNotNull(context, "context");
		ExceptionUtil.assertArgumentNotNull(xrp, "xrp");
		CustomPath customPath = null;
		while (true) {
			int type;
			try {
				type = xrp.next();
			} catch (XmlPullParserException e) {
				ExceptionUtil.swallowThrowable(e);
				break;
			} catch (IOException e) {
				ExceptionUtil.swallowThrowable(e);
				break;
			}
			if (type == XmlPullParser.START_TAG || type == XmlPullParser.END_DOCUMENT) {
				if (type == XmlPullParser.START_TAG) {
					try {
						customPath = dispatchToParser(context, xrp);

					} catch (XmlPullParserException e) {
						ExceptionUtil.swallowThrowable(e);
					} catch (IOException e) {
						ExceptionUtil.swallowThrowable(e);
					}
				}
				break;
			}
		}
		return customPath;
	}

	private static final CustomPath dispatchToParser(Context context, XmlResourceParser xrp)
			throws XmlPullParserException, IOException {
		AttributeSet attrs = Xml.asAttributeSet(xrp);
		CustomPath customPath = null;
		String name = xrp.getName();
		if (TextUtils.equals(name, "rect-path")) {
			customPath = new RectPath();
		}

		if (customPath != null) {
			customPath.inflate(context, xrp, attrs);
		}
		return customPath;
	}

	/**
	 * A missing attribute reads as resource id 0 and yields null without loading anything.
	 */
	public static CustomPath getCustomPath(TypedArray a, Context context, int index) {
		ExceptionUtil.assertArgumentNotNull(a, "a");
		ExceptionUtil.assertArgumentNotNull(context, "context");
		CustomPath result = null;
		int resId = a.getResourceId(index, 0);
		if (resId != 0) {
			result = CustomPath.loadPath(context, resId);
		}
		return result;
	}
}
