/*
 * Plain data holder for one calendar day. Every field is public and set directly, and the class
 * has no behaviour of its own. The notification receivers read the Tamil date, moon phase,
 * festivals, observance flags and chandhirastamam from it.
 */
package app.calendar.model;

/**
 * One row of ez_calendar, filled by CalendarDatabase.mapCursor. Text fields hold the column as
 * stored; the observance flags hold "1" (or "2" for the second kind) when set.
 */
public class CalendarDay {
    public int id;
    public String date;
    public String tamilYear;
    public String tamilMonth;
    public String tamilDate;
    public String englishMonth;
    public String dayName;
    /**
     * NotificationReceiverStar reads this as star names separated by commas, ignoring any spaces
     * around the commas.
     */
    public String chandhirastamam;
    /**
     * The daily notification compares this case-insensitively with "amavasai" and "pournami".
     */
    public String moonPhase;
    public String star;
    public String yogam;
    public String goodTimeMorning;
    public String goodTimeEvening;
    public String gowriMorning;
    public String gowriEvening;
    public String karanam;
    public String thithi;
    public String soolam;
    public String parriKaram;
    public String festivals;
    public String karthikai;
    public String shasti;
    public String pradosham;
    public String sangadakharaSadhurthi;
    public String ekadesi;
    public String sivaRathri;
    public String ashtami;
    public String navami;
    public String karinaal;
    /**
     * Unlike the observance flags, this is held as a number rather than text.
     */
    public int mookurthaNaal;
    public String masam;
    public String risapam;
    public String mithunam;
    public String kadakam;
    public String simmam;
    public String kanni;
    public String thulam;
    public String viruchigam;
    public String thanusu;
    public String makaram;
    public String kumbam;
    public String menam;
    public String rahuKaalam;
    public String yemagandam;
    public String kuligai;
    public String starTime;
    public String thithiTime;
    public String sadhurthi;
}
