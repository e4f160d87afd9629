/*
 * A LinkedHashMap whose iteration order is kept sorted by key. Order comes from sortComparator, or
 * from the keys' natural Comparable order when it is null. On put, the key is removed, the new
 * entry is appended, and every entry from the first greater key onward is re-inserted behind it.
 * An optional keyIdentifier widens remove so that keys it judges equal are removed as well, which
 * put relies on to drop an equivalent earlier key. Both operations synchronize on the map.
 */
package cyrarex.android.utilities.misc;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import cyrarex.android.utilities.ExceptionUtil;

public class OrderedLinkedHashMap<TKey, TValue> extends LinkedHashMap<TKey, TValue> {

    private static final long serialVersionUID = 6099224563663783203L;

    public OrderedLinkedHashMap() {
        this(null, null);
    }

    public OrderedLinkedHashMap(Comparator<TKey> sortComparator) {
        this(sortComparator, null);
    }

    public OrderedLinkedHashMap(Comparator<TKey> sortComparator, Comparator<TKey> keyIdentifier) {
        this.sortComparator = sortComparator;
        this.keyIdentifier = keyIdentifier;
    }

    @SuppressWarnings("unchecked")
    private int compare(TKey lhs, TKey rhs) {
        // Without a sortComparator keys must implement Comparable, or the cast throws
        // ClassCastException.
        return this.sortComparator == null ? ((Comparable<TKey>) lhs).compareTo(rhs) :
                this.sortComparator.compare(lhs, rhs);
    }

    @Override
    public TValue put(TKey key, TValue value) {
        ExceptionUtil.assertArgumentNotNull(key, "key");

        synchronized (this) {
            // remove equal key firstly.
            this.remove(key);

            boolean gt = false;
            ArrayList<Map.Entry<TKey, TValue>> greaterEntries = new ArrayList<Map.Entry<TKey, TValue>>();

            Set<Map.Entry<TKey, TValue>> entries = this.entrySet();
            for (Map.Entry<TKey, TValue> entry : entries) {
                // gt latches once the first greater key is seen, so every later entry is collected
                // too; this depends on the existing order already being sorted. Example: with keys
                // 1, 3, 5, putting 4 collects only 5.
                gt |= this.compare(entry.getKey(), key) > 0;

                if (gt) {
                    greaterEntries.add(entry);
                }
            }

            // The new key lands at the end of insertion order. Removing and re-putting each
            // greater entry moves it behind the new key, because LinkedHashMap keeps a key's
            // position when an existing key is put again. For keys 1, 3, 5 plus 4 this yields 1,
            // 3, 4, 5.
            TValue result = super.put(key, value);
            for (Map.Entry<TKey, TValue> entry : greaterEntries) {
                // super is used so that keyIdentifier matching in this class's remove does not
                // drop other entries during reordering.
                super.remove(entry.getKey());
                super.put(entry.getKey(), entry.getValue());
            }

            return result;
        }
    }

    private Comparator<TKey> keyIdentifier;

    @SuppressWarnings("unchecked")
    @Override
    public TValue remove(Object key) {
        synchronized (this) {
            TValue result = super.remove(key);

            if (this.keyIdentifier != null) {
                // Matches are collected before removal, since removing while iterating entrySet
                // would throw ConcurrentModificationException.
                List<TKey> equalKeys = new ArrayList<TKey>();

                Set<Map.Entry<TKey, TValue>> entries = this.entrySet();
                for (Map.Entry<TKey, TValue> entry : entries) {
                    if (this.keyIdentifier.compare(entry.getKey(), (TKey) key) == 0) {
                        equalKeys.add(entry.getKey());
                    }
                }

                for (TKey equalKey : equalKeys) {
                    TValue another = this.remove(equalKey);
                    if (result == null) {
                        result = another;
                    }
                }
            }

            return result;
        }
    }

    private Comparator<TKey> sortComparator;
}
