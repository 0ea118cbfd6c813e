/*
 * Three public strings, filled by getFestivals: festival, date, weekday.
 */
package app.calendar.model;

public class LabeledText {
    public String label;
    public String value;
    public String detail;
}
