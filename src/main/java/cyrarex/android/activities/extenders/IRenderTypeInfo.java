package cyrarex.android.activities.extenders;

/**
 * Tells what kind of rendering a refresh asks for (e.g. pull-to-refresh or paging).
 */
public interface IRenderTypeInfo {
}
