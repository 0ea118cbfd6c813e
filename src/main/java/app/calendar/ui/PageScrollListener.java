package app.calendar.ui;

import androidx.viewpager.widget.ViewPager;

public class PageScrollListener implements ViewPager.i {
    /**
     * Defaults: factor 5.0 and enabled, until callers change them.
     */
    public float scrollFactor = 5.0f;
    public boolean enabled = true;
}
