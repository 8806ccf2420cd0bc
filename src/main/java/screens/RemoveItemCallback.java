/*
 * On confirm, saves null to the store, removes the entry at index from the fragment's sorted list,
 * saves that list back and refreshes. index must lie within items or remove throws, and the store
 * ends up rewritten in display order.
 */
package screens;

import ads.DialogUtils;
import storage.HistoryStore;

public final class RemoveItemCallback implements DialogUtils.DialogCallback {
    public final int index;
    public final HistoryListener owner;

    public RemoveItemCallback(HistoryListener owner, int index) {
        this.owner = owner;
        this.index = index;
    }

    @Override
    public final void onConfirm() {
        HistoryFragment f = owner.fragment;
        HistoryStore.getInstance(f.context).save(null);
        f.items.remove(index);
        HistoryStore.getInstance(f.context).save(f.items);
        f.refresh();
    }

    @Override public final void onCancel() {
    }
}
