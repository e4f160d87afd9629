/*
 * Base for recursive extractors that walk an XML resource with a pull parser and build up an
 * object. extract calls extractAttrs for the current element, then extractChildren, then
 * postExtract. extractChildren hands each direct child start tag to the extractor registered for
 * that tag name and threads the returned object through in document order. Child extractors are
 * registered by tag name, either directly or lazily by initializeChildExtractors on the first
 * lookup. Both the registration path and the lookup path synchronize on the instance.
 */
package cyrarex.android.utilities.xml;

import android.content.Context;
import android.content.res.XmlResourceParser;
import android.util.AttributeSet;
import android.util.Xml;

import java.io.IOException;
import java.util.HashMap;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public abstract class XmlExtractorBase {
    private HashMap<String,XmlExtractorBase> childExtractors;

    public final void registerChildExtractor(String tagName,XmlExtractorBase extractor)
    {
        synchronized (this) {
            if(childExtractors == null)
                childExtractors = new HashMap<String, XmlExtractorBase>();
            childExtractors.put(tagName,extractor);
        }
    }

    protected void initializeChildExtractors()
    {
    }

    private XmlExtractorBase getChildExtractor(String tagName)
    {
        synchronized (this) {
            // initializeChildExtractors runs only while the map is still null. If
            // registerChildExtractor was called first, the map already exists and the hook is not
            // run.
            if(childExtractors == null){
                childExtractors = new HashMap<String, XmlExtractorBase>();
                initializeChildExtractors();
            }
            return childExtractors.get(tagName);
        }
    }

    public final Object extract(Context context,XmlResourceParser parser,AttributeSet attrs,Object parentObject) throws XmlPullParserException, IOException {
        if(attrs == null){
            // When no attribute set is passed, one is obtained from the parser. The same attrs
            // object is then handed to every child extractor.
            attrs = Xml.asAttributeSet(parser);
        }

        Object parsedObject = extractAttrs(context,parser,attrs,parentObject);
        parsedObject = extractChildren(context,parser,attrs,parsedObject);
        return postExtract(context,parser,attrs,parsedObject);
    }

    protected abstract Object extractAttrs(Context context,XmlResourceParser parser,AttributeSet attrs,Object parentObject);

    private Object extractChildren(Context context,XmlResourceParser parser,AttributeSet attrs,Object parentObject) throws XmlPullParserException, IOException {
        Object parsedObject = parentObject;
        // Direct children sit exactly one level deeper than this element. For example, at depth 2
        // only START_TAGs at depth 3 are dispatched. Deeper tags are skipped here, because a child
        // extractor consumes its own subtree, and the END_TAG at depth 2 ends the loop.
        int selfDepth = parser.getDepth();
        int nextDepth = selfDepth + 1;
        int parseEventType;
        while ((parseEventType = parser.next()) !=  XmlPullParser.END_DOCUMENT) {
            int tagDepth = parser.getDepth();
            if (tagDepth < nextDepth && parseEventType == XmlPullParser.END_TAG) {
                break;
            }

            if(parseEventType != XmlPullParser.START_TAG || tagDepth > nextDepth)
                continue;

            XmlExtractorBase childExtractor = getChildExtractor(parser.getName());
            // A child tag with no registered extractor is ignored, and its descendants are then
            // skipped by the depth check.
            if(childExtractor != null){
                parsedObject = childExtractor.extract(context,parser, attrs, parsedObject);
            }
        }
        return parsedObject;
    }

    protected Object postExtract(Context context,XmlResourceParser parser,AttributeSet attrs,Object parsedObject){
        // do nothing by default.
        return parsedObject;
    }
}
