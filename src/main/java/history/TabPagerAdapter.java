package history;

import androidx.fragment.app.w_2;
import androidx.viewpager2.adapter.FragmentStateAdapter;

public final class TabPagerAdapter extends FragmentStateAdapter {

    public TabPagerAdapter(w_2 fragmentHolder) {
        super(fragmentHolder);
    }

    @Override
    public final int getItemCount() {
        // The page count is fixed at four, and attached tabs must match it.
        return 4;
    }
}
