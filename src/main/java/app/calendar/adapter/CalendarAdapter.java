/*
 * Builds the cells of a Sunday-first month grid and draws each one for an Android adapter view.
 * The constructor fills `cells` in order: seven weekday headers, the closing days of the previous
 * month, every day of the target month, then next-month days until the count is a multiple of
 * seven. `getView` maps a position back to day, month and year through `getDateForPosition`. For
 * days in the target month it looks up a `CalendarDay` in `CalendarDatabase` by a dd-MM-yyyy key
 * to show the Tamil date and observance icons. Subclasses supply `styleCell`, which `getView`
 * calls only for cells of the target month.
 */
package app.calendar.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.drarira.tamilcalendar.R;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.List;

import app.calendar.db.CalendarDatabase;
import app.calendar.model.CalendarDay;
import app.common.util.StringUtils;

public abstract class CalendarAdapter extends BaseAdapter {

    public static final String TAG = CalendarAdapter.class.getSimpleName();


    public Context context;
    public LayoutInflater inflater;
    public Calendar today;
    
    public int month, year;
    public final String[] weekdayNames = { "ஞா", "திங்", "செவ்", "புதன்", "வியா", "வெ", "சனி" };
    /**
     * Indexed by zero-based month; February's 28 is raised to 29 in leap years by
     * `getDaysInMonth`.
     */
    public final int[] daysInMonth = { 31, 28, 31, 30, 31, 30, 31, 31, 30,
            31, 30, 31 };
    /**
     * Holds display text only: header names and day numbers as strings, which `getDateForPosition`
     * parses back for leading and trailing cells.
     */
    public List<String> cells;
    public GregorianCalendar calendar;
    /**
     * `cellCount` counts every cell including headers, and `leadingCount` counts the
     * previous-month cells. `trailingStart` ends one past the number of next-month cells, which
     * `getDateForPosition` relies on to find the last in-month index.
     */
    public int cellCount, leadingCount, trailingStart;
    /**
     * These view fields are reassigned on every `getView` call, so they only ever point at the
     * views of the cell drawn most recently.
     */
    public TextView dayText, tamilDayText;
    public ImageView kiruthikaiIcon, sivaRathriIcon,pradosamIcon,ekadasiIcon, shashtiIcon, sankatahara,mookurthaIcon,peraiIcon;
    public LinearLayout fastLayout;


    public CalendarDatabase database;

    public CalendarAdapter(Context context, int month, int year) {
        cellCount = 0;
        leadingCount = 0;
        this.context = context;
        this.month = month;
        this.year = year;
        // `month` is zero-based, as `GregorianCalendar` expects, so 0 is January and 11 is
        // December.
        calendar = new GregorianCalendar(year, month, 1);
        today = Calendar.getInstance();
        cells = new ArrayList<String>();

        // Add day headers
        for (int i = 0; i < 7; i++) {
            String day = weekdayNames[i];
            cells.add(day);
            cellCount++;
        }

        // Determine leading days from prev month
        int dow = calendar.get(Calendar.DAY_OF_WEEK);
        int numLeadingDays = 0;
        // In a Sunday-first row, the number of leading cells equals the count of weekdays before
        // the first day: Sunday needs none, Saturday needs six.
        switch (dow) {
            case Calendar.MONDAY: numLeadingDays = 1; break;
            case Calendar.TUESDAY: numLeadingDays = 2; break;
            case Calendar.WEDNESDAY: numLeadingDays = 3; break;
            case Calendar.THURSDAY: numLeadingDays = 4; break;
            case Calendar.FRIDAY: numLeadingDays = 5; break;
            case Calendar.SATURDAY: numLeadingDays = 6; break;
            case Calendar.SUNDAY: numLeadingDays = 0; break; // Ensure week starts Sunday
        }
        // The previous month's last `numLeadingDays` days fill the gap. With three leading cells
        // after a 31-day month, this starts at 31 - 3 + 1 = 29, giving 29, 30, 31.
        int leadingDay = getDaysInMonth(month == 0 ? 11 : month - 1) - numLeadingDays + 1;
        for (int i = 0; i < numLeadingDays; i++) {
            String day = String.valueOf(leadingDay + i);
            cells.add(day);
            leadingCount++;
            cellCount++;
        }

        // Days in current month
        int daysInCurrentMonth = getDaysInMonth(month);
        for (int i = 1; i <= daysInCurrentMonth; i++) {
            String day = String.valueOf(i);
            cells.add(day);
            cellCount++;
        }

        // Trailing days for next month
        trailingStart = 1;
        // This pads the last row. A 30-day month with three leading cells reaches 7 + 3 + 30 = 40
        // cells, so 1 and 2 are added, the count ends at 42, and `trailingStart` ends at 3.
        while (cellCount % 7 != 0) {
            String day = String.valueOf(trailingStart);
            cells.add(day);
            cellCount++;
            trailingStart++;
        }

        // Initialize LayoutInflater for the adapter
        inflater = LayoutInflater.from(context);
    }

    /**
     * Leap years use `GregorianCalendar.isLeapYear` on the adapter's `year`; only index 1
     * (February) is adjusted.
     */
    public final int getDaysInMonth(int month) {
        int days = daysInMonth[month];
        if (month == 1 && calendar.isLeapYear(year)) { // February and leap year
            days++;
        }
        return days;
    }

    @Override
    public int getCount() {
        return cells.size();
    }

    @Override
    public Object getItem(int position) {
        return cells.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view;
        if (convertView == null) {
            // A new cell is inflated only when no recycled view is offered; otherwise the old view
            // is refilled.
            view = inflater.inflate(R.layout.control_calendar_day, null, false);
        } else {
            view = convertView;
        }

        dayText = (TextView) view.findViewById(R.id.tx_day);
        tamilDayText = (TextView) view.findViewById(R.id.tx_day_tamil);
        mookurthaIcon = view.findViewById(R.id.mookurtha_naal_month);
        kiruthikaiIcon = view.findViewById(R.id.kiruthikai_val_month);
        sivaRathriIcon = view.findViewById(R.id.siva_rathri_val_month);
        pradosamIcon = view.findViewById(R.id.prathdhosam_val_month);
        ekadasiIcon = view.findViewById(R.id.yegadhasi_val_month);
        shashtiIcon = view.findViewById(R.id.shasti_val_month);
        sankatahara = view.findViewById(R.id.sangadakhara_sadhurthi_val_month);
        peraiIcon = view.findViewById(R.id.peerai_val_month);
        fastLayout = (LinearLayout)view.findViewById(R.id.bottom_fast);

        int[] dayData = getDateForPosition(position);
        // Only today's cell sets a background below, so a recycled view drops the one it had.
        view.setBackground(null);

        // A null result means one of the first seven positions, a weekday header.
        if (dayData == null) {
            // This is a header cell (day names), but we're checking based on the current day
            int dayOfWeek = today.get(Calendar.DAY_OF_WEEK);

            String val = "";
            Log.i(TAG, (dayOfWeek - 1) +"==Month=="+weekdayNames[dayOfWeek-1]);
            // `DAY_OF_WEEK` runs from 1 for Sunday to 7 for Saturday, so each case picks
            // `weekdayNames[dayOfWeek - 1]`. The header whose text matches today's weekday is
            // drawn in red.
            switch (dayOfWeek) {
                case 8:
                    val = weekdayNames[7];
                    break;
                case 7:
                    val = weekdayNames[6];
                    break;
                case 6:
                    val = weekdayNames[5];
                    break;
                case 5:
                    val = weekdayNames[4];
                    break;
                case 4:
                    val = weekdayNames[3];
                    break;
                case 3:
                    val = weekdayNames[2];
                    break;
                case 2:
                    val = weekdayNames[1];
                    break;
                case 1:
                    val = weekdayNames[0];
                    break;
            }

            dayText.setText(cells.get(position));

            if(val.equalsIgnoreCase(cells.get(position))) {
                dayText.setTextColor(context.getResources().getColor(R.color.main_red));
            } else {
                dayText.setTextColor(context.getResources().getColor(R.color.header_black));
            }
            // `GONE` collapses the icons and Tamil text so a header cell shows only the weekday
            // name.
            fastLayout.setVisibility(View.GONE);
            tamilDayText.setVisibility(View.GONE);
            mookurthaIcon.setVisibility(View.GONE);
            kiruthikaiIcon.setVisibility(View.GONE);
            sivaRathriIcon.setVisibility(View.GONE);
            pradosamIcon.setVisibility(View.GONE);
            ekadasiIcon.setVisibility(View.GONE);
            shashtiIcon.setVisibility(View.GONE);
            sankatahara.setVisibility(View.GONE);
            peraiIcon.setVisibility(View.GONE);

        } else if (dayData[1] != month) {
            // Day out of current month
            dayText.setText("");
            // `INVISIBLE` hides cells outside the month while keeping their space in the layout.
            tamilDayText.setVisibility(View.INVISIBLE);
            mookurthaIcon.setVisibility(View.INVISIBLE);
            kiruthikaiIcon.setVisibility(View.INVISIBLE);
            sivaRathriIcon.setVisibility(View.INVISIBLE);
            pradosamIcon.setVisibility(View.INVISIBLE);
            ekadasiIcon.setVisibility(View.INVISIBLE);
            shashtiIcon.setVisibility(View.INVISIBLE);
            sankatahara.setVisibility(View.INVISIBLE);
            peraiIcon.setVisibility(View.INVISIBLE);
        } else {
            // A database is opened for each in-month cell drawn and closed right after the single
            // lookup.
            database = new CalendarDatabase(context);
            String day = String.valueOf(dayData[0]);  // Day is at dayData[0]
            String month = String.valueOf(dayData[1] + 1);  // Month is at dayData[1], adding +1 because months are zero-based
            int year = dayData[2];  // Year is at dayData[2]

            // Pads to two digits. For example, day 5 of month index 2 becomes "05" and "03",
            // matching the key format used by `findByDate`.
            day = (day.length() == 1 ? "0" : "") + day;
            month = (month.length() == 1 ? "0" : "") + month;

            String formattedDate = day + "-" + month + "-" + year;

            CalendarDay calendarEvent = database.findByDate(formattedDate);
            if(database != null) {
                database.closeDatabase();
            }

            // Reset every indicator first, since a recycled view may carry icons or a hidden or
            // stale Tamil date from another cell.
            tamilDayText.setText("");
            // Visibility is restored here because the out-of-month branch may have left this text
            // `INVISIBLE` on a recycled view.
            tamilDayText.setVisibility(View.VISIBLE);
            peraiIcon.setVisibility(View.GONE);
            sankatahara.setVisibility(View.GONE);
            shashtiIcon.setVisibility(View.GONE);
            ekadasiIcon.setVisibility(View.GONE);
            pradosamIcon.setVisibility(View.GONE);
            sivaRathriIcon.setVisibility(View.GONE);
            kiruthikaiIcon.setVisibility(View.GONE);
            mookurthaIcon.setVisibility(View.GONE);

            if (calendarEvent != null) {

                tamilDayText.setText(calendarEvent.tamilDate);
                if (!StringUtils.isEmpty(calendarEvent.moonPhase)) {
                    // The moon icon appears only when `moonPhase` equals "amavasai" or "pournami",
                    // ignoring case; the switch then picks the drawable for that value.
                    if(calendarEvent.moonPhase.equalsIgnoreCase("amavasai") || calendarEvent.moonPhase.equalsIgnoreCase("pournami")) {
                        switch (calendarEvent.moonPhase.trim().toLowerCase()) {
                            case "amavasai":
                                peraiIcon.setImageResource(R.drawable.amavasai);
                                break;
                            case "theipirai":
                                peraiIcon.setImageResource(R.drawable.theipirai);
                                break;
                            case "pournami":
                                peraiIcon.setImageResource(R.drawable.pournami);
                                break;
                            case "valarpirai":
                                peraiIcon.setImageResource(R.drawable.valarpirai);
                                break;
                            default:
                                peraiIcon.setImageResource(R.drawable.samanooku_naal_eq);
                                break;
                        }
                        peraiIcon.setVisibility(View.VISIBLE);
                    }
                }
                // One icon serves both fields; a non-empty `sadhurthi` takes precedence over
                // `sangadakharaSadhurthi`.
                if (!StringUtils.isEmpty(calendarEvent.sangadakharaSadhurthi) || !StringUtils.isEmpty(calendarEvent.sadhurthi)) {
                    if(!StringUtils.isEmpty(calendarEvent.sadhurthi)) {
                        sankatahara.setImageResource(R.drawable.sadhurthi);
                    } else {
                        sankatahara.setImageResource(R.drawable.sangadakhara_sadhurthi);
                    }
                    sankatahara.setVisibility(View.VISIBLE);
                }
                if (!StringUtils.isEmpty(calendarEvent.shasti)) {
                    shashtiIcon.setImageResource(R.drawable.shasti);
                    shashtiIcon.setVisibility(View.VISIBLE);
                }if (!StringUtils.isEmpty(calendarEvent.ekadesi)) {
                    ekadasiIcon.setImageResource(R.drawable.yegadhasi);
                    ekadasiIcon.setVisibility(View.VISIBLE);
                }
                if (!StringUtils.isEmpty(calendarEvent.pradosham)) {
                    pradosamIcon.setImageResource(R.drawable.prathdhosam);
                    pradosamIcon.setVisibility(View.VISIBLE);
                }
                if (!StringUtils.isEmpty(calendarEvent.sivaRathri)) {
                    sivaRathriIcon.setImageResource(R.drawable.siva_rathri);
                    sivaRathriIcon.setVisibility(View.VISIBLE);
                }
                if (!StringUtils.isEmpty(calendarEvent.karthikai)) {

                    // A value of exactly "1" shows the kiruthikai icon. A value containing "2" or
                    // "தீபம்" shows the deepam icon. Any other non-empty value shows nothing.
                    if (calendarEvent.karthikai.equalsIgnoreCase("1")) {
                        kiruthikaiIcon.setImageResource(R.drawable.ic_kiruthikai);
                        kiruthikaiIcon.setVisibility(View.VISIBLE);
                    }
                    else if (calendarEvent.karthikai.contains("2") || calendarEvent.karthikai.contains("தீபம்"))
                    {
                        kiruthikaiIcon.setImageResource(R.drawable.karthikai_thipam);
                        kiruthikaiIcon.setVisibility(View.VISIBLE);
                    }
                }

                if (calendarEvent.mookurthaNaal == 1) {
                    mookurthaIcon.setImageResource(R.drawable.mookurtha_naal);
                    mookurthaIcon.setVisibility(View.VISIBLE);
                }

            }

            // `styleCell` runs before the day text and colour are set below, so those two lines
            // replace any text or colour it gives `dayText`.
            styleCell(dayData, position, view);


            dayText.setText(cells.get(position));
            dayText.setTextColor(context.getResources().getColor(R.color.main_red));

            // Check if the day is today
            int day1 = dayData[0];
            int month1 = dayData[1];
            int year1 = dayData[2];

            // Today is matched on day, zero-based month and year together; its cell alone gets a
            // background, which the reset near the top clears when the view is reused.
            if (today.get(Calendar.MONTH) == month1 && today.get(Calendar.YEAR) == year1 && today.get(Calendar.DAY_OF_MONTH) == day1) {
                dayText.setTextColor(context.getResources().getColor(R.color.main_red));
                view.setBackgroundColor(context.getResources().getColor(R.color.main_bg_dirk));
            }

        }
        return view;
    }

    /**
     * Returns {day, zero-based month, year} or null for headers. Positions 0–6 are headers and the
     * next `leadingCount` are previous-month days, rolling back to December of the prior year when
     * `month` is 0. In-month days follow, then next-month days, rolling forward to January when
     * `month` is 11.
     */
    public int[] getDateForPosition(int position) {
        int[] dayData = new int[3];

        if (position <= 6) {
            return null;
        }
        else if (position <= leadingCount + 6) {
            dayData[0] = Integer.parseInt(cells.get(position));
            if (month == 0) {
                dayData[1] = 11;
                dayData[2] = year - 1;
            } else {
                dayData[1] = month - 1;
                dayData[2] = year;
            }
        } else if (position <= cellCount - trailingStart) {
            dayData[0] = position - (leadingCount + 6);
            dayData[1] = month;
            dayData[2] = year;
        } else {
            dayData[0] = Integer.parseInt(cells.get(position));
            if (month == 11) {
                dayData[1] = 0;
                dayData[2] = year + 1;
            } else {
                dayData[1] = month + 1;
                dayData[2] = year;
            }
        }
        return dayData;
    }


    /**
     * Called once per in-month cell from `getView`, with `dayData` as returned by
     * `getDateForPosition` and the view already filled.
     */
    public abstract void styleCell(int[] dayData, int position, View view);
}
