/*
 * A plain pair of public strings, a key and its value.
 */
package app.calendar.model;

public class KeyValue {
    public String key;
    public String value;
}
