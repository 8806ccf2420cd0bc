/*
 * Supplies a new fragment for each of the four pager tabs, chosen by position.
 */
package history;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import screens.GenerateFragment;
import screens.HistoryFragment;
import screens.ScanFragment;
import screens.SettingsFragment;

public final class TabPagerAdapter extends FragmentStateAdapter {

    public TabPagerAdapter(FragmentActivity fragmentHolder) {
        super(fragmentHolder);
    }

    /**
     * The tabs in order: scan, create, history, settings.
     */
    @Override
    public final Fragment createFragment(int position) {
        switch (position) {
            case 0:
                return new ScanFragment();
            case 1:
                return new GenerateFragment();
            case 2:
                return new HistoryFragment();
            default:
                return new SettingsFragment();
        }
    }

    @Override
    public final int getItemCount() {
        // Must match the cases in createFragment, where every position from 3 up gets a
        // SettingsFragment.
        return 4;
    }
}
