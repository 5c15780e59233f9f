/*
 * Holds one SMS order as the Gson converter fills it, field names matching the JSON keys; every
 * value is a string.
 */
package app.core.main.data.model;

/**
 * One SMS order of smshistory.php.
 */
public class OrderItem {
    public String number;
    public String message;
    public String date;

    public String getNumber() {
        return number;
    }

    public String getMessage() {
        return message;
    }

    public String getDate() {
        return date;
    }
}
