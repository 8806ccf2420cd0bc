/*
 * Adapter listener holding the history fragment, which RemoveItemCallback reaches through its
 * fragment field.
 */
package screens;

import history.HistoryAdapter;

public final class HistoryListener implements HistoryAdapter.HistoryListener {

    public final HistoryFragment fragment;

    public HistoryListener(HistoryFragment fragment) {
        this.fragment = fragment;
    }
}
