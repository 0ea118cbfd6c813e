package app.calendar.ui;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

public class CalendarPagerAdapter extends FragmentStatePagerAdapter {
    /**
     * Number of pages, kept exactly as passed to the constructor.
     */
    public int pageCount;

    public CalendarPagerAdapter(FragmentManager fm, int pageCount) {
        super(fm);
        this.pageCount = pageCount;
    }

    /**
     * MainActivity hands in the row count of ez_calendar, one page per row.
     */
    @Override
    public int getCount() {
        return pageCount;
    }

    @Override
    public Fragment getItem(int position) {
        PanchangFragment fragment = new PanchangFragment();
        Bundle args = new Bundle();
        args.putInt("pageNo", position);
        fragment.setArguments(args);
        return fragment;
    }
}
