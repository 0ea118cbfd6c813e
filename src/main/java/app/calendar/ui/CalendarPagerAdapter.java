package app.calendar.ui;

import c.l.b.c0;
import c.l.b.j0;

public class CalendarPagerAdapter extends j0 {
    /**
     * Initial page position, kept exactly as passed to the constructor.
     */
    public int startPosition;

    public CalendarPagerAdapter(c0 fm, int startPos) {
        super(fm);
        this.startPosition = startPos;
    }
}
