/*
 * Shows one day's Tamil calendar details on a swipeable page, reads from a local SQLite database,
 * and lets the user jump to another date or share an image of the page. onCreateView takes the
 * page number from the fragment arguments and loads the quote row and the CalendarDay row whose id
 * is that number plus one. It fills the text views, builds a day-special summary and crops an
 * asset image for the page background. It then wires up the date picker, the swipe tracking and
 * the share button. pageOffset is the state shared with the date handling: swipes and
 * computePageOffset change it, and DateSetHandler reads it.
 */
package app.calendar.ui;

import android.app.DatePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.core.content.FileProvider;

import app.calendar.db.CalendarDatabase;
import app.calendar.model.CalendarDay;
import app.calendar.model.KeyValue;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.drarira.tamilcalendar.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.concurrent.TimeUnit;

import static app.common.util.StringUtils.isEmpty;
import static app.common.util.StringUtils.toTamilDay;
import static app.common.util.StringUtils.toTamilMonth;

/**
 * Fragment for one calendar page. Its public fields are written in onCreateView and read by the
 * listeners it installs and by showDatePicker, so onCreateView must run before any of them.
 */
public class PanchangFragment extends Fragment {

    public static final String TAG = PanchangFragment.class.getSimpleName();
    /**
     * Static, so it is shared by every instance: whichever page built its view last overwrites it.
     * onCreateView fills it from the "pageNo" argument through a local variable of the same name.
     */
    public static int currentPageNo;
    /**
     * Created in onCreateView and closed in onDestroy; both the quote query and findById go
     * through it.
     */
    public CalendarDatabase dbHelper;
    /**
     * Bounds for the date picker with 1-based months, as a person would write them. showDatePicker
     * subtracts one because Calendar months start at zero. onCreateView sets them to fixed values.
     */
    public int minDay;
    public int minMonth;
    public int minYear;
    public int maxDay;
    public int maxMonth;
    public int maxYear;
    /**
     * Replaced by a new dialog on each showDatePicker call.
     */
    public DatePickerDialog datePicker;
    public TextView goodTimeMorningText;
    public TextView goodTimeEveningText;
    public TextView gowriMorningText;
    public TextView gowriEveningText;
    public TextView starValue;
    public TextView thithiValue;
    public TextView yogamValue;
    public TextView chandhirastamamValue;
    public TextView starTime;
    public TextView thithiTime;
    public TextView tamilYear;
    public TextView tamilMonth;
    public TextView tamilDate;
    public TextView tamilDay;
    public TextView englishMonthTamil;
    public TextView rahuKaalamValue;
    public TextView yemagandamValue;
    public TextView kuligaiValue;
    public TextView soolamValue;
    public TextView parriKaramValue;
    public TextView karanamValue;
    public TextView masamValue;
    public TextView risapamValue;
    public TextView mithunamValue;
    public TextView kadakamValue;
    public TextView simmamValue;
    public TextView kanniValue;
    public TextView thulamValue;
    public TextView viruchigamValue;
    public TextView thanusuValue;
    public TextView makaramValue;
    public TextView kumbamValue;
    public TextView menamValue;
    /**
     * Pattern with no separators, matching CalendarDay.date once its dashes are removed.
     * computePageOffset uses it to parse dates and to cut the time of day off today.
     */
    public SimpleDateFormat compactDateFormat = new SimpleDateFormat("ddMMyyyy");
    /**
     * Horizontal positions in pixels, recorded by the root view's touch listener on finger down
     * and finger up. A swipe is judged from their difference.
     */
    public float touchDownX;
    public float touchUpX;
    /**
     * Day offset from today. Swipes change it by one per qualifying gesture, and computePageOffset
     * sets it to an absolute count of days.
     */
    public int pageOffset;
    public TextView festivalsValue;
    public TextView daySpecialValue;
    /**
     * Stays null when the asset for the page's date cannot be opened. The background crop is then
     * skipped.
     */
    public Bitmap calendarImage;

    /**
     * Static, yet it acts on the given fragment's fields. It opens a dialog preset to today and
     * limited to the fragment's min and max bounds. The chosen date goes to DateSetHandler along
     * with a dd-MM-yyyy formatter.
     */
    public static void showDatePicker(final PanchangFragment panchangFragment) {
        SimpleDateFormat dateFormat = new SimpleDateFormat("dd-MM-yyyy");
        // A single Calendar is reused. It first supplies today's fields for the dialog's starting
        // date, and then works out both limit instants.
        final Calendar c = Calendar.getInstance();
        int year = c.get(Calendar.YEAR);
        int month = c.get(Calendar.MONTH);
        int day_of_month = c.get(Calendar.DAY_OF_MONTH);
        panchangFragment.datePicker = new DatePickerDialog(panchangFragment.getContext(), new DateSetHandler(panchangFragment, dateFormat), year, month, day_of_month);
        // clear() resets every field, including the time and milliseconds taken from now. Without
        // it, the minimum would keep the current time of day, and the first allowed day could fail
        // the bound earlier in that day.
        c.clear();
        // Example: the bounds month 10 becomes Calendar month 9, which is October. The time is
        // left at midnight, so the whole first day is selectable.
        c.set(panchangFragment.minYear, panchangFragment.minMonth - 1, panchangFragment.minDay);
        panchangFragment.datePicker.getDatePicker().setMinDate(c.getTimeInMillis());
        c.clear();
        // The maximum is set to the last second of the last day, so every moment of that day is
        // still within range.
        c.set(panchangFragment.maxYear, panchangFragment.maxMonth - 1, panchangFragment.maxDay, 23, 59, 59);
        panchangFragment.datePicker.getDatePicker().setMaxDate(c.getTimeInMillis());
        // show() has to come before getButton below, because the dialog creates its buttons only
        // when it is first shown. Called earlier, getButton would return null.
        panchangFragment.datePicker.show();
        // Both buttons get a transparent background, so the dialog's own backdrop shows through
        // behind them.
        panchangFragment.datePicker.getButton(DatePickerDialog.BUTTON_NEGATIVE).setBackgroundColor(panchangFragment.getContext().getResources().getColor(android.R.color.transparent));
        panchangFragment.datePicker.getButton(DatePickerDialog.BUTTON_POSITIVE).setBackgroundColor(panchangFragment.getContext().getResources().getColor(android.R.color.transparent));
    }

    /**
     * Sets pageOffset to the days from today to the given ddMMyyyy date, so DateSetHandler can
     * shift today by it. An unparseable date leaves pageOffset as it is.
     */
    public void computePageOffset(String date) {
        try {
            long picked = compactDateFormat.parse(date).getTime();
            // Formatting now and parsing it back gives midnight of today in the same pattern as
            // the picked date. The difference between the two is then a whole number of days,
            // apart from DST shifts.
            long today = compactDateFormat.parse(compactDateFormat.format(new Date())).getTime();
            // Rounding absorbs a 23 or 25 hour day caused by a DST change. Example: a picked date
            // two days ahead that spans a lost hour gives 47 hours, which is about 1.96 days and
            // rounds to 2. A date in the past gives a negative offset.
            pageOffset = (int) Math.round((picked - today) / (double) TimeUnit.DAYS.toMillis(1));
        } catch (ParseException e) {
            Log.e(TAG, "computePageOffset " + e.getMessage());
        }
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
        // TV is the inflated root view. Every findViewById call and listener below refers to it,
        // and the share listener captures it.
        View TV = inflater.inflate(R.layout.activity_day, parent, false);
        Bundle bun = this.getArguments();
        dbHelper = new CalendarDatabase(getContext());
        // Throws if no arguments bundle was set. The creator of the fragment must supply "pageNo".
        int currentPageNo = bun.getInt("pageNo");
        PanchangFragment.currentPageNo = currentPageNo;
        // Page numbers start at zero and row ids at one, so page 0 reads quote id 1. findById
        // below uses the same plus-one mapping.
        String query = "SELECT * FROM quotes where id=" + (currentPageNo + 1) + " limit 1";
        Log.i("query", query);
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        Cursor cursor = db.rawQuery(query, null);
        KeyValue quotes = new KeyValue();
        // With limit 1 the loop runs at most once. With no matching row, moveToFirst fails,
        // isAfterLast is true at once, and quotes remains the blank KeyValue made above, so the
        // quote views receive its empty fields.
        if (cursor != null) {
            cursor.moveToFirst();
            // Any read error is logged and leaves quotes with whatever fields were set before the
            // failure.
            while (!cursor.isAfterLast()) {
                quotes = new KeyValue();
                try {
                    cursor.getInt(cursor.getColumnIndex("id"));
                    quotes.key = cursor.getString(cursor.getColumnIndex("author"));
                    quotes.value = cursor.getString(cursor.getColumnIndex("q_txt"));
                } catch (Exception e) {
                    Log.e(dbHelper.tag, e.getMessage());
                }
                cursor.moveToNext();
            }
            cursor.close();
            db.close();
        }
        ((TextView) TV.findViewById(R.id.quotes_val)).setText(quotes.value);
        ((TextView) TV.findViewById(R.id.quotes_author)).setText(quotes.key);
        // May return null when no day row exists. Every field assignment below is then skipped and
        // the layout's default texts stay.
        final CalendarDay calendarDay = dbHelper.findById(currentPageNo + 1);

        goodTimeMorningText = (TextView)  TV.findViewById(R.id.goodTimeMrgTxt);
        goodTimeEveningText = (TextView)  TV.findViewById(R.id.goodTimeEveTxt);
        gowriMorningText = (TextView)  TV.findViewById(R.id.gowriGoodTimeMrgTxt);
        gowriEveningText = (TextView)  TV.findViewById(R.id.gowriGoodTimeEveTxt);
        starValue = (TextView)  TV.findViewById(R.id.star_val);
        thithiValue = (TextView)  TV.findViewById(R.id.thithi_val);
        starTime = (TextView)  TV.findViewById(R.id.star_time);
        thithiTime = (TextView)  TV.findViewById(R.id.thithi_time);
        yogamValue = (TextView)  TV.findViewById(R.id.yokam_val);
        chandhirastamamValue = (TextView)  TV.findViewById(R.id.chandhirastamam_val);
        tamilYear = (TextView)  TV.findViewById(R.id.tamil_year);
        tamilMonth = (TextView)  TV.findViewById(R.id.tamil_month);
        tamilDate = (TextView)  TV.findViewById(R.id.tamil_date);
        tamilDay = (TextView)  TV.findViewById(R.id.tamil_day);
        englishMonthTamil = (TextView)  TV.findViewById(R.id.eng_month_tamil);
        rahuKaalamValue = (TextView)  TV.findViewById(R.id.rahu_kaalam_val);
        yemagandamValue = (TextView)  TV.findViewById(R.id.yemagandam_val);
        kuligaiValue = (TextView)  TV.findViewById(R.id.kuligai_val);
        soolamValue = (TextView)  TV.findViewById(R.id.soolam_val);
        parriKaramValue = (TextView)  TV.findViewById(R.id.parriKaram_val);
        karanamValue = (TextView)  TV.findViewById(R.id.karanam_val);
        masamValue = (TextView)  TV.findViewById(R.id.masam_val);
        risapamValue = (TextView)  TV.findViewById(R.id.risapam_val);
        mithunamValue = (TextView)  TV.findViewById(R.id.mithunam_val);
        kadakamValue = (TextView)  TV.findViewById(R.id.kadakam_val);
        simmamValue = (TextView)  TV.findViewById(R.id.simmam_val);
        kanniValue = (TextView)  TV.findViewById(R.id.kanni_val);
        thulamValue = (TextView)  TV.findViewById(R.id.thulam_val);
        viruchigamValue = (TextView)  TV.findViewById(R.id.viruchigam_val);
        thanusuValue = (TextView)  TV.findViewById(R.id.thanusu_val);
        makaramValue = (TextView)  TV.findViewById(R.id.makaram_val);
        kumbamValue = (TextView)  TV.findViewById(R.id.kumbam_val);
        menamValue = (TextView)  TV.findViewById(R.id.menam_val);
        festivalsValue = (TextView)  TV.findViewById(R.id.festivals_val);
        daySpecialValue = (TextView)  TV.findViewById(R.id.day_spacel_val);
        // Both optional rows start hidden. Each is shown again only when it gets content, so a day
        // with nothing special leaves no empty row.
        festivalsValue.setVisibility(View.GONE);
        daySpecialValue.setVisibility(View.GONE);

        if (calendarDay != null) {
            if (!isEmpty(calendarDay.festivals)) {
                festivalsValue.setVisibility(View.VISIBLE);
                festivalsValue.setText(calendarDay.festivals);
            }
            // The four good-time values show "-" when empty. Most other values below keep the
            // layout's default text instead.
            if (!isEmpty(calendarDay.goodTimeMorning)) {
                goodTimeMorningText.setText(calendarDay.goodTimeMorning);
            } else goodTimeMorningText.setText("-");
            if (!isEmpty(calendarDay.goodTimeEvening)) {
                goodTimeEveningText.setText(calendarDay.goodTimeEvening);
            } else goodTimeEveningText.setText("-");
            if (!isEmpty(calendarDay.gowriMorning)) {
                gowriMorningText.setText(calendarDay.gowriMorning);
            } else gowriMorningText.setText("-");
            if (!isEmpty(calendarDay.gowriEvening)) {
                gowriEveningText.setText(calendarDay.gowriEvening);
            } else gowriEveningText.setText("-");
            if (!isEmpty(calendarDay.star)) {
                starValue.setText(calendarDay.star);
            }
            if (!isEmpty(calendarDay.thithi)) {
                thithiValue.setText(calendarDay.thithi);
            }
            if (!isEmpty(calendarDay.starTime)) {
                starTime.setText(calendarDay.starTime);
            }
            if (!isEmpty(calendarDay.thithiTime)) {
                thithiTime.setText(calendarDay.thithiTime);
            }
            if (!isEmpty(calendarDay.yogam)) {
                yogamValue.setText(calendarDay.yogam);
            }
            if (!isEmpty(calendarDay.chandhirastamam)) {
                chandhirastamamValue.setText(calendarDay.chandhirastamam);
            }
            // Day-special labels build up in daySpecialValue. Each matching block reads the
            // current text and appends ", " plus its label, or sets the label alone when the text
            // is empty. The label order therefore follows the order of these blocks. Example: a
            // no-moon day that also has pradosham "1" ends up with the amavasai label, then ", ",
            // then the pradosha label.
            if (!isEmpty(calendarDay.date)) {
                // The eclipse labels are driven by exact matches against a fixed list of
                // dd-MM-yyyy strings, not by any column of the day row.
                if (calendarDay.date.equalsIgnoreCase("04-12-2021") || calendarDay.date.equalsIgnoreCase("25-10-2022")) {
                    daySpecialValue.setVisibility(View.VISIBLE);
                    // This reads whatever text the layout gave the view before any label was
                    // added. The empty check therefore decides between starting the list and
                    // appending to it.
                    String preDayValue = daySpecialValue.getText().toString();
                    if (!isEmpty(preDayValue)) {
                        daySpecialValue.setText(preDayValue + ", " + this.getResources().getString(R.string.suriya_kirakanam));
                    } else {
                        daySpecialValue.setText(this.getResources().getString(R.string.suriya_kirakanam));
                    }
                }
                if (calendarDay.date.equalsIgnoreCase("19-11-2021") || calendarDay.date.equalsIgnoreCase("16-05-2022")
                        || calendarDay.date.equalsIgnoreCase("08-11-2022")) {
                    daySpecialValue.setVisibility(View.VISIBLE);
                    String preDayValue = daySpecialValue.getText().toString();
                    if (!isEmpty(preDayValue)) {
                        daySpecialValue.setText(preDayValue + ", " + this.getResources().getString(R.string.cantira_kirakanam));
                    } else {
                        daySpecialValue.setText(this.getResources().getString(R.string.cantira_kirakanam));
                    }
                }
            }

            // moonPhase is compared without regard to case, and only the two names shown add a
            // label. Any other phase adds nothing.
            if (!isEmpty(calendarDay.moonPhase)) {
                if (calendarDay.moonPhase.equalsIgnoreCase("amavasai")) {
                    daySpecialValue.setVisibility(View.VISIBLE);
                    String preDayValue = daySpecialValue.getText().toString();
                    if (isEmpty(preDayValue)) {
                        daySpecialValue.setText(this.getResources().getString(R.string.amavasai_txt));
                    } else {
                        daySpecialValue.setText(preDayValue + ", " + this.getResources().getString(R.string.amavasai_txt));
                    }
                } else if (calendarDay.moonPhase.equalsIgnoreCase("pournami")) {
                    daySpecialValue.setVisibility(View.VISIBLE);
                    String preDayValue = daySpecialValue.getText().toString();
                    if (isEmpty(preDayValue)) {
                        daySpecialValue.setText(this.getResources().getString(R.string.pournami_txt));
                    } else {
                        daySpecialValue.setText(preDayValue + ", " + this.getResources().getString(R.string.pournami_txt));
                    }
                }
            }
            // Most flag columns here are text, and a label is added only when the value equals "1"
            // exactly. Any other value, such as "0" or "true", adds nothing.
            if (!isEmpty(calendarDay.sangadakharaSadhurthi) && calendarDay.sangadakharaSadhurthi.equalsIgnoreCase("1")) {
                daySpecialValue.setVisibility(View.VISIBLE);
                String preDayValue = daySpecialValue.getText().toString();
                if (!isEmpty(preDayValue)) {
                    daySpecialValue.setText(preDayValue + ", " + this.getResources().getString(R.string.sangadakhara_sadhurthi_txt));
                } else {
                    daySpecialValue.setText(this.getResources().getString(R.string.sangadakhara_sadhurthi_txt));
                }
            }
            if (!isEmpty(calendarDay.sadhurthi) && calendarDay.sadhurthi.equalsIgnoreCase("1")) {
                daySpecialValue.setVisibility(View.VISIBLE);
                String preDayValue = daySpecialValue.getText().toString();
                if (!isEmpty(preDayValue)) {
                    daySpecialValue.setText(preDayValue + ", " + this.getResources().getString(R.string.sadhurthi_txt));
                } else {
                    daySpecialValue.setText(this.getResources().getString(R.string.sadhurthi_txt));
                }
            }

            if (!isEmpty(calendarDay.shasti) && calendarDay.shasti.equalsIgnoreCase("1")) {
                daySpecialValue.setVisibility(View.VISIBLE);
                String preDayValue = daySpecialValue.getText().toString();
                if (!isEmpty(preDayValue)) {
                    daySpecialValue.setText(preDayValue + ", " + this.getResources().getString(R.string.shasti_txt));
                } else {
                    daySpecialValue.setText(this.getResources().getString(R.string.shasti_txt));
                }
            }

            if (!isEmpty(calendarDay.ekadesi) && calendarDay.ekadesi.equalsIgnoreCase("1")) {
                daySpecialValue.setVisibility(View.VISIBLE);
                String preDayValue = daySpecialValue.getText().toString();
                if (!isEmpty(preDayValue)) {
                    daySpecialValue.setText(preDayValue + ", " + this.getResources().getString(R.string.eka_desi_txt));
                } else {
                    daySpecialValue.setText(this.getResources().getString(R.string.eka_desi_txt));
                }
            }
            if (!isEmpty(calendarDay.pradosham) && calendarDay.pradosham.equalsIgnoreCase("1")) {
                daySpecialValue.setVisibility(View.VISIBLE);
                String preDayValue = daySpecialValue.getText().toString();
                if (!isEmpty(preDayValue)) {
                    daySpecialValue.setText(preDayValue + ", " + this.getResources().getString(R.string.pradosha_txt));
                } else {
                    daySpecialValue.setText(this.getResources().getString(R.string.pradosha_txt));
                }
            }

            // sivaRathri takes two codes: "1" selects the monthly label and "2" selects the maha
            // label.
            if (!isEmpty(calendarDay.sivaRathri)) {
                if (calendarDay.sivaRathri.equalsIgnoreCase("1")) {
                    daySpecialValue.setVisibility(View.VISIBLE);
                    String preDayValue = daySpecialValue.getText().toString();
                    if (isEmpty(preDayValue)) {
                        daySpecialValue.setText(this.getResources().getString(R.string.siva_rathri_one));
                    } else {
                        daySpecialValue.setText(preDayValue + ", " + this.getResources().getString(R.string.siva_rathri_one));
                    }
                } else if (calendarDay.sivaRathri.equalsIgnoreCase("2")) {
                    daySpecialValue.setVisibility(View.VISIBLE);
                    String preDayValue = daySpecialValue.getText().toString();
                    if (isEmpty(preDayValue)) {
                        daySpecialValue.setText(this.getResources().getString(R.string.maha_siva_rathri));
                    } else {
                        daySpecialValue.setText(preDayValue + ", " + this.getResources().getString(R.string.maha_siva_rathri));
                    }
                }
            }
            // The exact match on "1" is tested first. Any other value that contains "2" or the
            // Tamil text in the second test gives the lamp-festival label. Example: "12" is not
            // "1" but contains "2", so it gets the lamp label.
            if (!isEmpty(calendarDay.karthikai)) {
                if (calendarDay.karthikai.equalsIgnoreCase("1")) {
                    daySpecialValue.setVisibility(View.VISIBLE);
                    String preDayValue = daySpecialValue.getText().toString();
                    if (isEmpty(preDayValue)) {
                        daySpecialValue.setText(this.getResources().getString(R.string.kiruthikai));
                    } else {
                        daySpecialValue.setText(preDayValue + ", " + this.getResources().getString(R.string.kiruthikai));
                    }
                } else if (calendarDay.karthikai.contains("2") || calendarDay.karthikai.contains("\u0ba4\u0bc0\u0baa\u0bae\u0bcd")) {
                    daySpecialValue.setVisibility(View.VISIBLE);
                    String preDayValue = daySpecialValue.getText().toString();
                    if (isEmpty(preDayValue)) {
                        daySpecialValue.setText(this.getResources().getString(R.string.karthikai_thipam));
                    } else {
                        daySpecialValue.setText(preDayValue + ", " + this.getResources().getString(R.string.karthikai_thipam));
                    }
                }
            }
            if (!isEmpty(calendarDay.karinaal) && calendarDay.karinaal.equalsIgnoreCase("1")) {
                daySpecialValue.setVisibility(View.VISIBLE);
                String preDayValue = daySpecialValue.getText().toString();
                if (!isEmpty(preDayValue)) {
                    daySpecialValue.setText(preDayValue + ", " + this.getResources().getString(R.string.karinaal_txt));
                } else {
                    daySpecialValue.setText(this.getResources().getString(R.string.karinaal_txt));
                }
            }

            if (!isEmpty(calendarDay.ashtami) && calendarDay.ashtami.equalsIgnoreCase("1")) {
                daySpecialValue.setVisibility(View.VISIBLE);
                String preDayValue = daySpecialValue.getText().toString();
                if (!isEmpty(preDayValue)) {
                    daySpecialValue.setText(preDayValue + ", " + this.getResources().getString(R.string.ashtami_txt));
                } else {
                    daySpecialValue.setText(this.getResources().getString(R.string.ashtami_txt));
                }
            }

            if (!isEmpty(calendarDay.navami) && calendarDay.navami.equalsIgnoreCase("1")) {
                daySpecialValue.setVisibility(View.VISIBLE);
                String preDayValue = daySpecialValue.getText().toString();
                if (!isEmpty(preDayValue)) {
                    daySpecialValue.setText(preDayValue + ", " + this.getResources().getString(R.string.navami_txt));
                } else {
                    daySpecialValue.setText(this.getResources().getString(R.string.navami_txt));
                }
            }

            if (!isEmpty(calendarDay.tamilYear)) {
                tamilYear.setText(calendarDay.tamilYear);
            }
            if (!isEmpty(calendarDay.tamilMonth)) {
                tamilMonth.setText(calendarDay.tamilMonth);
            }
            if (!isEmpty(calendarDay.tamilDate)) {
                tamilDate.setText(calendarDay.tamilDate);
            }
            // The stored day and English month names go through the StringUtils helpers before
            // display, while the Tamil fields are shown as stored.
            if (!isEmpty(calendarDay.dayName)) {
                tamilDay.setText(toTamilDay(calendarDay.dayName));
            }
            if (!isEmpty(calendarDay.englishMonth)) {
                englishMonthTamil.setText(toTamilMonth(calendarDay.englishMonth));
            }
            if (!isEmpty(calendarDay.rahuKaalam)) {
                rahuKaalamValue.setText(calendarDay.rahuKaalam);
            }
            if (!isEmpty(calendarDay.yemagandam)) {
                yemagandamValue.setText(calendarDay.yemagandam);
            }
            if (!isEmpty(calendarDay.kuligai)) {
                kuligaiValue.setText(calendarDay.kuligai);
            }
            if (!isEmpty(calendarDay.soolam)) {
                soolamValue.setText(calendarDay.soolam);
            }
            if (!isEmpty(calendarDay.parriKaram)) {
                parriKaramValue.setText(calendarDay.parriKaram);
            }
            if (!isEmpty(calendarDay.karanam)) {
                karanamValue.setText(calendarDay.karanam);
            }
            if (!isEmpty(calendarDay.masam)) {
                masamValue.setText(calendarDay.masam);
            }
            if (!isEmpty(calendarDay.risapam)) {
                risapamValue.setText(calendarDay.risapam);
            }
            if (!isEmpty(calendarDay.mithunam)) {
                mithunamValue.setText(calendarDay.mithunam);
            }
            if (!isEmpty(calendarDay.kadakam)) {
                kadakamValue.setText(calendarDay.kadakam);
            }
            if (!isEmpty(calendarDay.simmam)) {
                simmamValue.setText(calendarDay.simmam);
            }
            if (!isEmpty(calendarDay.kanni)) {
                kanniValue.setText(calendarDay.kanni);
            }
            if (!isEmpty(calendarDay.thulam)) {
                thulamValue.setText(calendarDay.thulam);
            }
            if (!isEmpty(calendarDay.viruchigam)) {
                viruchigamValue.setText(calendarDay.viruchigam);
            }
            if (!isEmpty(calendarDay.thanusu)) {
                thanusuValue.setText(calendarDay.thanusu);
            }
            if (!isEmpty(calendarDay.makaram)) {
                makaramValue.setText(calendarDay.makaram);
            }
            if (!isEmpty(calendarDay.kumbam)) {
                kumbamValue.setText(calendarDay.kumbam);
            }
            if (!isEmpty(calendarDay.menam)) {
                menamValue.setText(calendarDay.menam);
            }
        }
        // Fixed range for the date picker with 1-based months. These bounds should cover the dates
        // that have data rows and images.
        minDay = 1;
        minMonth = 10;
        minYear = 2021;
        maxDay = 31;
        maxMonth = 12;
        maxYear = 2022;

        // Tapping the date block opens the picker. The Tamil date text below gets the same
        // handler.
        LinearLayout lay = TV.findViewById(R.id.date_lay);

        lay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PanchangFragment.this.showDatePicker(PanchangFragment.this);
            }
        });

        // Tracks horizontal swipes across the whole page and only adjusts pageOffset.
        TV.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        touchDownX = event.getX();
                        break;
                    case MotionEvent.ACTION_UP:
                        touchUpX = event.getX();
                        // A move counts only when the finger travels more than 300 pixels.
                        // Example: down at 100 and up at 500 is a 400 pixel rightward swipe, so
                        // pageOffset drops by one. Down at 500 and up at 100 raises it by one.
                        if ((Math.abs(touchUpX - touchDownX) > 300)) {
                            if (touchUpX > touchDownX) {
                                pageOffset--;
                            } else {
                                pageOffset++;
                            }
                        }
                        break;
                }
                // Returning false leaves the event unconsumed, so scrolling and clicks in the
                // child views keep working.
                return false;
            }
        });

        // day.date in dd-MM-yyyy form loses its dashes here and becomes ddMMyyyy, the same shape
        // as compactDateFormat. That string is the asset file name; a page with no day row has
        // none, so no image is found.
        String calendarDate = calendarDay != null ? calendarDay.date.replace("-", "") : "";

        // Opens the PNG asset named after the compact date. A missing asset only logs, and
        // calendarImage stays null.
        try {
            FragmentActivity activity = this.getActivity();
            InputStream is = activity.getAssets().open("calendar_images/" + calendarDate + ".png");
            calendarImage = BitmapFactory.decodeStream(is);
            is.close();
        } catch (IOException ex) {
            Log.i(TAG, calendarDate + ".png image not found");
        }
        // Only the top part of the asset is kept as the background. Its height is the full height
        // divided by a year-dependent factor.
        if(calendarImage != null) {
            Bitmap b;
            // The factor depends on whether the compact date contains the checked digit run.
            // Example: an image 2950 pixels tall divided by 2.95 keeps the top 1000 rows, and
            // divided by 2.80 it keeps about 1053.
            if(calendarDate.contains("2022")) {
                b = Bitmap.createBitmap(calendarImage, 0, 0, calendarImage.getWidth(), (int) (calendarImage.getHeight() / 2.95));
            } else {
                b = Bitmap.createBitmap(calendarImage, 0, 0, calendarImage.getWidth(), (int) (calendarImage.getHeight() / 2.80));
            }
            // Wraps the cropped bitmap as a drawable for the layout background. This constructor
            // takes no Resources, so no density scaling is applied from here.
            BitmapDrawable background = new BitmapDrawable(b);
            LinearLayout calendarLay = TV.findViewById(R.id.calender_img);
            calendarLay.setBackground(background);
        }

        TextView tamilDateTV = TV.findViewById(R.id.tamil_date);

        tamilDateTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PanchangFragment.this.showDatePicker(PanchangFragment.this);
            }
        });

        ImageView panchangShareBtn = TV.findViewById(R.id.share_panchang);

        // Builds a share image by stacking snapshots of the header, the date block, the day layout
        // and the full scroll content. It writes the result as a PNG in the cache and opens a
        // share chooser.
        panchangShareBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ScrollView view1 = TV.findViewById(R.id.panchang_scroll_View);
                Bitmap returnedBitmap;
                Context context = PanchangFragment.this.getContext();
                // Measures the scroll view's first child, which holds the whole scrollable
                // content, so the snapshot includes parts that are off screen. The extra 20 pixels
                // below leave room at the bottom.
                int height = view1.getChildAt(0).getHeight();
                int width = view1.getChildAt(0).getWidth();

                height += 20;

                returnedBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
                Canvas canvas = new Canvas(returnedBitmap);
                // Paints the scroll view's background first, or plain white when it has none. The
                // content drawn later then sits on an opaque base.
                Drawable bgDrawable = view1.getBackground();
                if (bgDrawable != null) {
                    bgDrawable.draw(canvas);
                } else {
                    canvas.drawColor(Color.WHITE);
                }

                int wTotal = canvas.getWidth();
                int hTotal = canvas.getHeight();
                Shader shader = new LinearGradient(0, 0, 100, 0,
                        context.getResources().getColor(R.color.black),
                        context.getResources().getColor(R.color.black),
                        Shader.TileMode.CLAMP);

                int y1 = hTotal + 100;
                canvas.drawBitmap(returnedBitmap, 0, y1, null);

                Paint paint = new Paint();
                paint.setColor(context.getResources().getColor(R.color.black));
                paint.setTextSize(28);
                paint.setAntiAlias(true);
                paint.setShader(shader);
                paint.setTextAlign(Paint.Align.CENTER);
                paint.setUnderlineText(false);

                // The footer text starts 350 pixels from the right edge and 10 pixels above the
                // bottom, inside the 20 pixel margin added above.
                int xPos = wTotal - 350;
                int yPos = hTotal - 10;

                paint.setTextSize(20);
                // The gradient runs from transparent to black over canvas x 0 to 100 and clamps
                // after that. Example: text starting at width minus 350 on a 1080 pixel canvas
                // begins at x 730, so it is drawn fully black.
                Shader websiteShader = new LinearGradient(0, 0, 100, 0,
                        Color.TRANSPARENT,
                        context.getResources().getColor(R.color.black),
                        Shader.TileMode.CLAMP);

                paint.setShader(websiteShader);
                paint.setTextAlign(Paint.Align.LEFT);
                canvas.drawText("www.calendar-app.example", xPos, yPos, paint);

                // The content is drawn after the footer text, so anything it paints in the same
                // spot covers the text.
                view1.draw(canvas);

                LinearLayout lay = TV.findViewById(R.id.day_lay);
                LinearLayout dateLay = TV.findViewById(R.id.date_lay);
                LinearLayout headerLay = TV.findViewById(R.id.headey_day_lay);

                // The drawing cache has to be on to obtain each bitmap. createBitmap then copies
                // it so the copy survives once the cache is turned off again.
                lay.setDrawingCacheEnabled(true);
                dateLay.setDrawingCacheEnabled(true);
                headerLay.setDrawingCacheEnabled(true);


                Bitmap bitmap = Bitmap.createBitmap(lay.getDrawingCache());
                Bitmap dateBitmap = Bitmap.createBitmap(dateLay.getDrawingCache());
                Bitmap headerBitmap = Bitmap.createBitmap(headerLay.getDrawingCache());

                // Disabling the cache again releases the cached bitmaps. The copies made above
                // stay valid.
                lay.setDrawingCacheEnabled(false);
                dateLay.setDrawingCacheEnabled(false);
                headerLay.setDrawingCacheEnabled(false);

                int width2 = returnedBitmap.getWidth();
                // The stacked image is as wide as the scroll snapshot and as tall as all four
                // parts together. A wider header or day layout would be cut off at the right edge.
                int bothHeight = returnedBitmap.getHeight() + headerBitmap.getHeight() + dateBitmap.getHeight() + bitmap.getHeight();
                Bitmap bmOverlay = Bitmap.createBitmap(width2, bothHeight, Bitmap.Config.ARGB_8888);
                Canvas canvas2 = new Canvas(bmOverlay);

                // The parts are drawn top to bottom: header, date block, day layout, scroll
                // snapshot. Each one's y position is the sum of the heights of the parts above it.
                canvas2.drawBitmap(headerBitmap, 0, 0, null);
                canvas2.drawBitmap(dateBitmap, 0, headerBitmap.getHeight(), null);
                canvas2.drawBitmap(bitmap, 0, headerBitmap.getHeight() + dateBitmap.getHeight(), null);
                canvas2.drawBitmap(returnedBitmap, 0, headerBitmap.getHeight() + dateBitmap.getHeight() + bitmap.getHeight(), null);


                // Share images go into a subfolder of the app cache, which is created on first
                // use.
                File cachePath = new File(PanchangFragment.this.getContext().getCacheDir(), "screenShots");
                if (!cachePath.exists()) {
                    cachePath.mkdirs(); // don't forget to make the directory
                }
                // The file name is fixed, so each share overwrites the previous image.
                File imagePath = new File(cachePath.toString() + File.separator + "panchangImg.png");

                // A write that fails shares nothing, in place of a missing or partial image.
                try (FileOutputStream fos = new FileOutputStream(imagePath)) {
                    if (!bmOverlay.compress(Bitmap.CompressFormat.PNG, 100, fos)) {
                        throw new IOException("share image not written");
                    }
                    fos.flush();
                } catch (IOException ex) {
                    Log.e(TAG, "IOException " + ex.getMessage());
                    return;
                }

                Log.i("imagePath", imagePath.toString());
                // The authority string must match a FileProvider declared in the app manifest,
                // with a path that covers the cache subfolder, or getUriForFile throws.
                Uri contentUri = FileProvider.getUriForFile(PanchangFragment.this.getContext(), "com.drarira.tamilcalendar", imagePath);
                Intent shareIntent = new Intent(Intent.ACTION_SEND);
                // NEW_TASK is needed because the chooser may be started outside an activity task.
                // The chooser itself gets the same flag below.
                shareIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
                shareIntent.setType("image/*");
                shareIntent.putExtra(Intent.EXTRA_STREAM, contentUri);
                shareIntent.putExtra(Intent.EXTRA_TEXT, "https://play.google.com/store/apps/details?id=APP_ID_PLACEHOLDER");
                shareIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                // When no app can handle the send intent, the error is only logged and the user
                // sees nothing.
                try {
                    Intent chooser = Intent.createChooser(shareIntent, "Share Ezhuthani Calender");
                    chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    PanchangFragment.this.startActivity(chooser);
                } catch (android.content.ActivityNotFoundException ex) {
                    Log.e(TAG, "ActivityNotFoundException " + ex.getMessage());
                }

            }
        });
        // The listeners above hold references to TV and to this fragment for as long as the view
        // exists.
        return TV;
    }

    @Override
    public void onDestroy() {
        // dbHelper is created only in onCreateView, so it is still null here if the view was never built.
        if (dbHelper != null) {
            dbHelper.closeDatabase();
        }
        super.onDestroy();
    }

}
