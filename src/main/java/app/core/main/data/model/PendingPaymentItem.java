/*
 * Holds one pending request as the Gson converter fills it, field names matching the JSON keys;
 * every value is a string.
 */
package app.core.main.data.model;

/**
 * One pending request of pending.php.
 */
public class PendingPaymentItem {
    public String number;
    public String amount;
    public String service;
    public String date;

    public String getNumber() {
        return number;
    }

    public String getAmount() {
        return amount;
    }

    public String getService() {
        return service;
    }

    public String getDate() {
        return date;
    }
}
