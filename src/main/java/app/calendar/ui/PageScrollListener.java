package app.calendar.ui;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

public class PageScrollListener implements ViewPager.PageTransformer {
    /**
     * Defaults: factor 5.0 and enabled, until callers change them.
     */
    public float scrollFactor = 5.0f;
    public boolean enabled = true;

    /**
     * A light parallax: a page off centre by position moves by position / scrollFactor of its
     * width.
     */
    @Override
    public void transformPage(View page, float position) {
        if (enabled) {
            page.setTranslationX(page.getWidth() * position / scrollFactor);
        }
    }
}
