/*
 * Holds one bill payment row as the Gson converter fills it from the JSON reply, field names
 * matching the JSON keys; bill number, amount and date all stay strings.
 */
package app.core.main.data.model;

/**
 * One bill payment of billhistory.php.
 */
public class BillHistoryItem {
    public String provider;
    public String bill_no;
    public String amount;
    public String status;
    public String date;

    public String getProvider() {
        return provider;
    }

    public String getBill_no() {
        return bill_no;
    }

    public String getAmount() {
        return amount;
    }

    public String getStatus() {
        return status;
    }

    public String getDate() {
        return date;
    }
}
