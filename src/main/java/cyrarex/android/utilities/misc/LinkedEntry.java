/*
 * A node of a doubly linked list that holds one item. insertBefore and insertAfter splice a new
 * node next to this one, and remove unlinks this one. Each change is reported to an optional
 * callback, and new nodes inherit the callback of the node they were inserted from, so every node
 * grown from one starting node reports to the same callback. convertToList walks forward from the
 * node after this one.
 */
package cyrarex.android.utilities.misc;

import java.util.ArrayList;
import java.util.List;

public class LinkedEntry<TItem> {
    private final TItem item;
    private LinkedEntry<TItem> previous;
    private LinkedEntry<TItem> next;

    /**
     * Per-node lock guarding the link updates made through this node.
     */
    private final Object lock = new Object();

    public LinkedEntry(TItem item) {
        this(item, null);
    }

    /**
     * The callback may be null, in which case changes are not reported.
     */
    public LinkedEntry(TItem item, ILinkChangedCallback<TItem> linkChangedCallback) {
        this.item = item;
        this.linkChangedCallback = linkChangedCallback;
    }

    public final TItem getItem() {
        return this.item;
    }

    public final LinkedEntry<TItem> getPrevious() {
        return this.previous;
    }

    public final LinkedEntry<TItem> getNext() {
        return this.next;
    }

    /**
     * Example: with A<->C, C.insertBefore(B) gives A<->B<->C and returns B; the callback receives
     * INSERT_BEFORE with the new node while the lock is held.
     */
    public final LinkedEntry<TItem> insertBefore(TItem item) {
        LinkedEntry<TItem> entry = new LinkedEntry<TItem>(item, this.linkChangedCallback);

        synchronized (this.lock) {
            if (this.previous != null) {
                this.previous.next = entry;
                // entry's previous should be setted if this.previous is not null.
                entry.previous = this.previous;
            }

            entry.next = this;
            this.previous = entry;

            this.onLinkChanged(EntryChangeTypeKind.INSERT_BEFORE, entry);

            return entry;
        }
    }

    /**
     * Mirror of insertBefore: with A<->C, A.insertAfter(B) gives A<->B<->C and returns B.
     */
    public final LinkedEntry<TItem> insertAfter(TItem item) {
        LinkedEntry<TItem> entry = new LinkedEntry<TItem>(item, this.linkChangedCallback);

        synchronized (this.lock) {
            if (this.next != null) {
                this.next.previous = entry;
                // entry's next should be setted if this.next is not null.
                entry.next = this.next;
            }

            entry.previous = this;
            this.next = entry;

            this.onLinkChanged(EntryChangeTypeKind.INSERT_AFTER, entry);

            return entry;
        }
    }

    /**
     * Joins the two neighbours and returns the previous node if there is one. Otherwise, if there
     * is a next node, it returns this node when returnThis is set and the next node when it is
     * not; with no neighbours it returns null. Example: in A<->B<->C, B.remove returns A, and
     * A.remove(false) returns B. The removed node keeps its own previous and next links.
     */
    public final LinkedEntry<TItem> remove(boolean returnThis) {
        synchronized (this.lock) {
            LinkedEntry<TItem> forwardNode = null;
            if (this.previous != null) {
                this.previous.next = this.next;
                forwardNode = this.previous;
            }

            if (this.next != null) {
                this.next.previous = this.previous;
                if (forwardNode == null) {
                    forwardNode = returnThis ? this : this.next;
                }
            }

            // The callback receives the removed node itself.
            this.onLinkChanged(EntryChangeTypeKind.REMOVE, this);

            return forwardNode;
        }
    }

    private void onLinkChanged(EntryChangeTypeKind kind, LinkedEntry<TItem> changedItem) {
        if (this.linkChangedCallback != null) {
            this.linkChangedCallback.onLinkChanged(kind, changedItem);
        }
    }

    public enum EntryChangeTypeKind {
        INSERT_BEFORE,
        INSERT_AFTER,
        REMOVE
    }

    public interface ILinkChangedCallback<TItem> {
        void onLinkChanged(EntryChangeTypeKind kind, LinkedEntry<TItem> changedItem);
    }

    private final ILinkChangedCallback<TItem> linkChangedCallback;

    /**
     * The walk starts at next, so this node's own item is left out; for example head->X->Y gives
     * [X, Y]. Items are appended to the given list, or to a new ArrayList when it is null.
     */
    public final List<TItem> convertToList(List<TItem> existedlist) {
        List<TItem> list = existedlist;
        if (list == null) {
            list = new ArrayList<TItem>();
        }

        LinkedEntry<TItem> current = this.getNext();
        while (current != null) {
            list.add(current.getItem());
            current = current.getNext();
        }

        return list;
    }
}
