/*
 * Serves a Tamil calendar database that ships prebuilt in the app's assets. The constructor sets
 * the shared context and folder, copies the asset file there when it is missing, and then opens
 * it. The query methods read the ez_calendar table by month and year, by date or by id, and turn
 * rows into CalendarDay objects through mapCursor, or into ordered maps and lists. Each query
 * closes the database it got from getReadableDatabase, and the helper opens it again on the next
 * call. onCreate builds nothing, so every table comes from the copied file.
 */
package app.calendar.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import app.calendar.model.CalendarDay;
import app.calendar.model.LabeledText;
import app.common.util.StringUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.LinkedHashMap;

public class CalendarDatabase extends SQLiteOpenHelper {
    /**
     * Static, so every new instance replaces it; copyDatabase reads the assets through it, so a
     * constructor must have run first.
     */
    public static Context appContext;
    /**
     * Becomes true only in onUpgrade, when the stored version is lower than the one given to
     * super.
     */
    public boolean upgraded = false;
    public String tag = CalendarDatabase.class.getSimpleName();
    /**
     * Ends in "/" so that databaseName can be appended directly.
     */
    public static String databasePath;
    private static final String databaseName = "ezcalendar.db";

    /**
     * Fills a CalendarDay from the row the cursor stands on, so the caller must move the cursor to
     * a row first. Several column names differ from the field names, for example englishDay goes
     * to dayName and peerai to moonPhase.
     */
    public final CalendarDay mapCursor(Cursor cursor) {
        CalendarDay cal = new CalendarDay();
        try {
            cal.id = cursor.getInt(cursor.getColumnIndex("id"));
            cal.date = cursor.getString(cursor.getColumnIndex("date"));
            cal.tamilYear = cursor.getString(cursor.getColumnIndex("tamilYear"));
            cal.tamilMonth = cursor.getString(cursor.getColumnIndex("tamilMonth"));
            cal.tamilDate = cursor.getString(cursor.getColumnIndex("tamilDate"));
            cal.englishMonth = cursor.getString(cursor.getColumnIndex("englishMonth"));
            cal.dayName = cursor.getString(cursor.getColumnIndex("englishDay"));
            cursor.getString(cursor.getColumnIndex("sunShine"));
            cursor.getString(cursor.getColumnIndex("sunSet"));
            cursor.getString(cursor.getColumnIndex("moonShine"));
            cursor.getString(cursor.getColumnIndex("moonSet"));
            cal.chandhirastamam = cursor.getString(cursor.getColumnIndex("chandhirastamam"));
            cursor.getString(cursor.getColumnIndex("samaNookuNaal"));
            cal.moonPhase = cursor.getString(cursor.getColumnIndex("peerai"));
            cal.star = cursor.getString(cursor.getColumnIndex("star"));
            cal.yogam = cursor.getString(cursor.getColumnIndex("yoogam"));
            cal.goodTimeMorning = cursor.getString(cursor.getColumnIndex("goodTimeMrg"));
            cal.goodTimeEvening = cursor.getString(cursor.getColumnIndex("goodTimeEve"));
            cal.gowriMorning = cursor.getString(cursor.getColumnIndex("gowriGoodTimeMrg"));
            cal.gowriEvening = cursor.getString(cursor.getColumnIndex("gowriGoodTimeEve"));
            cal.karanam = cursor.getString(cursor.getColumnIndex("karanam"));
            cal.thithi = cursor.getString(cursor.getColumnIndex("thidhi"));
            cal.soolam = cursor.getString(cursor.getColumnIndex("soolam"));
            cal.parriKaram = cursor.getString(cursor.getColumnIndex("parriKaram"));
            cal.festivals = cursor.getString(cursor.getColumnIndex("festival"));
            cal.karthikai = cursor.getString(cursor.getColumnIndex("kiruthikai"));
            cal.shasti = cursor.getString(cursor.getColumnIndex("shasti"));
            cal.pradosham = cursor.getString(cursor.getColumnIndex("prathdhosam"));
            cal.sangadakharaSadhurthi = cursor.getString(cursor.getColumnIndex("sangadakharaSadhurthi"));
            cal.ekadesi = cursor.getString(cursor.getColumnIndex("yegadhasi"));
            cal.sivaRathri = cursor.getString(cursor.getColumnIndex("sivaRathri"));
            cal.ashtami = cursor.getString(cursor.getColumnIndex("ashtami"));
            cal.navami = cursor.getString(cursor.getColumnIndex("navami"));
            cal.karinaal = cursor.getString(cursor.getColumnIndex("kariNaal"));
            cal.mookurthaNaal = cursor.getInt(cursor.getColumnIndex("mookurthaNaal"));
            cal.masam = cursor.getString(cursor.getColumnIndex("measam"));
            cal.risapam = cursor.getString(cursor.getColumnIndex("risapam"));
            cal.mithunam = cursor.getString(cursor.getColumnIndex("mithunam"));
            cal.kadakam = cursor.getString(cursor.getColumnIndex("kadakam"));
            cal.simmam = cursor.getString(cursor.getColumnIndex("simmam"));
            cal.kanni = cursor.getString(cursor.getColumnIndex("kanni"));
            cal.thulam = cursor.getString(cursor.getColumnIndex("thulam"));
            cal.viruchigam = cursor.getString(cursor.getColumnIndex("viruchigam"));
            cal.thanusu = cursor.getString(cursor.getColumnIndex("thanusu"));
            cal.makaram = cursor.getString(cursor.getColumnIndex("makaram"));
            cal.kumbam = cursor.getString(cursor.getColumnIndex("kumbam"));
            cal.menam = cursor.getString(cursor.getColumnIndex("meenam"));
            cal.rahuKaalam = cursor.getString(cursor.getColumnIndex("rahuKaalam"));
            cal.yemagandam = cursor.getString(cursor.getColumnIndex("yemagandam"));
            cal.kuligai = cursor.getString(cursor.getColumnIndex("kuligai"));
            cursor.getString(cursor.getColumnIndex("regional"));
            cal.starTime = cursor.getString(cursor.getColumnIndex("starNeram"));
            cal.thithiTime = cursor.getString(cursor.getColumnIndex("thidhiNeram"));
            cursor.getString(cursor.getColumnIndex("year"));
            cal.sadhurthi = cursor.getString(cursor.getColumnIndex("sadhurthi"));
        } catch (Exception e) {
            // Mapping stops at the first column that fails. Fields set before it keep their
            // values, and the partly filled object is still returned, never null.
            Log.e(this.tag, e.getMessage());
        }
        return cal;
    }

    public CalendarDatabase(Context context) {
        // Version 2 is compared with the version stored in the opened file; a lower stored version
        // makes the helper call onUpgrade.
        super(context, databaseName, null, 2);
        appContext = context;
        // Must be the folder where the helper opens databaseName, because prepareDatabase checks
        // and writes this exact file.
        databasePath = context.getDatabasePath(databaseName).getParent() + "/";
        // Runs before the first open, so the helper opens the asset copy and not a fresh empty
        // database.
        prepareDatabase();
        getReadableDatabase();
    }

    public final boolean databaseExists() {
        // Only valid after the constructor has set databasePath.
        return new File(databasePath + databaseName).exists();
    }

    public void closeDatabase() {
        // getReadableDatabase reopens the database if a query has already closed it, so this may
        // open it just to close it.
        SQLiteDatabase db = getReadableDatabase();
        if (db != null && db.isOpen()) {
            db.close();
        }
    }

    // Copies the database bundled in the assets into the app's databases folder.
    public void copyDatabase() throws IOException {
        InputStream myInput = appContext.getAssets().open(databaseName);
        // Creates the file, or truncates an existing one, at the path the helper opens.
        OutputStream myOutput = new FileOutputStream(databasePath + databaseName);
        byte[] buffer = new byte[1024];
        while (true) {
            int length = myInput.read(buffer);
            // The loop ends on the first read that returns 0 or -1, which means end of stream.
            if (length > 0) {
                myOutput.write(buffer, 0, length);
            } else {
                myOutput.flush();
                myOutput.close();
                myInput.close();
                return;
            }
        }
    }

    public void prepareDatabase() {
        if (!databaseExists()) {
            Log.i(this.tag, "copyDataBase");
            // Opening once through the helper creates the databases folder and an empty file;
            // closing it then lets copyDatabase overwrite that file.
            getReadableDatabase();
            close();
            try {
                copyDatabase();
            } catch (IOException e) {
                // An Error is not an Exception, so the constructor fails here instead of going on
                // without data.
                throw new Error("ErrorCopyingDataBase");
            }
        }
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
    }

    /**
     * Only records that an upgrade happened; the copied tables are left as they are.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int pVersion, int nVersion) {
        if (nVersion > pVersion) {
            this.upgraded = true;
            Log.i(this.tag, "version " + nVersion + "=" + pVersion);
        }
    }

    /**
     * Maps date to englishDay for the rows of one month and year whose fieldName column is not
     * empty. NULL values are left out too, because NULL != '' is not true in SQL. For example,
     * fieldName "shasti" gives only the shasti days of that month.
     */
    public LinkedHashMap<String, String> queryDaysByMonth(String fieldName, String month, String year) {
        LinkedHashMap<String, String> dateMap = new LinkedHashMap<>();
        SQLiteDatabase db = getReadableDatabase();
        StringBuilder sb = new StringBuilder();
        sb.append("select date, englishDay from ez_calendar ");
        sb.append(" where ");
        // Only the stored month is lowered, so month must already be lower case to match.
        sb.append("lower(englishMonth)");
        sb.append("=?");
        sb.append(" and ");
        sb.append("year");
        sb.append("=? and ");
        // fieldName is put into the SQL text, not bound, so it must be an ez_calendar column name.
        sb.append(fieldName);
        sb.append(" !=''");
        Cursor cursor = db.rawQuery(sb.toString(), new String[]{String.valueOf(month), String.valueOf(year)});
        // On an empty result isAfterLast is already true, so the loop is skipped and an empty map
        // is returned.
        cursor.moveToFirst();
        while (!cursor.isAfterLast()) {
            // LinkedHashMap keeps the cursor order. A repeated date keeps its first position and
            // takes the later weekday.
            dateMap.put(cursor.getString(cursor.getColumnIndex("date")).trim(), cursor.getString(cursor.getColumnIndex("englishDay")).trim());
            cursor.moveToNext();
        }
        cursor.close();
        db.close();
        return dateMap;
    }

    /**
     * Same as queryDaysByMonth, but it keeps only rows whose fieldName column equals key, ignoring
     * case. For example, key "Abc" matches both "ABC" and "abc", because both sides are lowered.
     */
    public LinkedHashMap<String, String> queryDaysByMonthAndField(String fieldName, String month, String key, String year) {
        LinkedHashMap<String, String> dateMap = new LinkedHashMap<>();
        SQLiteDatabase db = getReadableDatabase();
        StringBuilder sb = new StringBuilder();
        sb.append("select date, englishDay from ez_calendar ");
        sb.append(" where ");
        sb.append("lower(englishMonth)");
        sb.append("=?");
        sb.append(" and ");
        sb.append("year");
        sb.append("=? and lower(");
        sb.append(fieldName);
        sb.append(") =? ");
        // key must not be null, since toLowerCase is called on it.
        Cursor cursor = db.rawQuery(sb.toString(), new String[]{String.valueOf(month), String.valueOf(year), key.toLowerCase()});
        cursor.moveToFirst();
        while (!cursor.isAfterLast()) {
            dateMap.put(cursor.getString(cursor.getColumnIndex("date")).trim(), cursor.getString(cursor.getColumnIndex("englishDay")).trim());
            cursor.moveToNext();
        }
        cursor.close();
        db.close();
        return dateMap;
    }

    /**
     * Returns the single row whose date column equals the given text exactly, or null when there
     * is none. The date must therefore be in the stored format.
     */
    public CalendarDay findByDate(String date) {
        String query = "SELECT * FROM ez_calendar where date=? limit 1";
        Log.i("query", query);
        SQLiteDatabase db = getReadableDatabase();
        CalendarDay day = null;
        Cursor cursor = db.rawQuery(query, new String[]{String.valueOf(date)});
        if (cursor != null) {
            cursor.moveToFirst();
            // limit 1 means the loop runs at most once.
            while (!cursor.isAfterLast()) {
                day = mapCursor(cursor);
                cursor.moveToNext();
            }
            cursor.close();
            // The database is closed only inside this branch, together with the cursor.
            db.close();
        }
        return day;
    }

    /**
     * Like findByDate, but it matches the integer id written into the query. It returns null when
     * no row has that id.
     */
    public CalendarDay findById(int id) {
        StringBuilder tempBuilder = new StringBuilder();
        tempBuilder.append("SELECT * FROM ez_calendar where id=");
        tempBuilder.append(id);
        tempBuilder.append(" limit 1");
        String query = tempBuilder.toString();
        Log.i("query", query);
        SQLiteDatabase db = getReadableDatabase();
        CalendarDay day = null;
        Cursor cursor = db.rawQuery(query, null);
        if (cursor != null) {
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                day = mapCursor(cursor);
                cursor.moveToNext();
            }
            cursor.close();
            db.close();
        }
        return day;
    }

    /**
     * The Tamil month names met in the given English month (lower case, as queryDaysByMonth
     * takes it) and year, in date order, joined with " - ".
     */
    public String getTamilMonthBasedOnMonth(String month, String year) {
        StringBuilder months = new StringBuilder();
        SQLiteDatabase db = getReadableDatabase();
        // group by returns each Tamil month once, and order by min(id) puts it at the position of
        // its first row. A month that spans two Tamil months A and B gives "A - B".
        Cursor cursor = db.rawQuery("select tamilMonth from ez_calendar where lower(englishMonth)=? and year=? and tamilMonth !='' group by tamilMonth order by min(id)",
                new String[]{month, year});
        while (cursor.moveToNext()) {
            // The separator is added only before the second and later names.
            months.append(months.length() > 0 ? " - " : "").append(cursor.getString(0).trim());
        }
        cursor.close();
        db.close();
        return months.toString();
    }

    /**
     * The festivals of the given English month (lower case) and year in date order: label the
     * festival, value the dd-MM-yyyy date, detail the weekday in Tamil.
     */
    public ArrayList<LabeledText> getFestivals(String month, String year) {
        ArrayList<LabeledText> festivals = new ArrayList<>();
        SQLiteDatabase db = getReadableDatabase();
        // Rows come in id order, and empty festival cells are skipped.
        Cursor cursor = db.rawQuery("select date, englishDay, festival from ez_calendar where lower(englishMonth)=? and year=? and festival !='' order by id",
                new String[]{month, year});
        while (cursor.moveToNext()) {
            LabeledText festival = new LabeledText();
            festival.value = cursor.getString(0).trim();
            festival.detail = StringUtils.formatDay(cursor.getString(1));
            festival.label = cursor.getString(2).trim();
            festivals.add(festival);
        }
        cursor.close();
        db.close();
        return festivals;
    }
}
