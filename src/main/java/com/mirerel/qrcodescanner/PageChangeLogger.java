package com.mirerel.qrcodescanner;

import android.util.Log;

import androidx.viewpager2.widget.ViewPager2;

/**
 * Logs the position passed to onPageSelected under the kml_vp tag.
 */
public final class PageChangeLogger extends ViewPager2.OnPageChangeCallback
{
    @Override
    public final void onPageSelected(final int pos)
    {
        Log.v("kml_vp", "pos:"+pos);
    }
}
