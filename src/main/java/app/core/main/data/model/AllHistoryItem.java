/*
 * Holds one recharge row as the Gson converter fills it from the JSON reply, field names matching
 * the JSON keys; every value, amount and date included, stays a string.
 */
package app.core.main.data.model;

/**
 * One recharge of allhistory.php (listed per day).
 */
public class AllHistoryItem {
    public String number;
    public String amount;
    public String type;
    public String status;
    public String date;

    public String getNumber() {
        return number;
    }

    public String getAmount() {
        return amount;
    }

    public String getType() {
        return type;
    }

    public String getStatus() {
        return status;
    }

    public String getDate() {
        return date;
    }
}
