/*
 * Holds one prepaid card purchase row as the Gson converter fills it from the JSON reply, field
 * names matching the JSON keys; every value stays a string.
 */
package app.core.main.data.model;

/**
 * One prepaid card purchase of cardhistory.php.
 */
public class CardHistoryItem {
    public String operator;
    public String amount;
    public String type;
    public String status;
    public String date;

    public String getOperator() {
        return operator;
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
