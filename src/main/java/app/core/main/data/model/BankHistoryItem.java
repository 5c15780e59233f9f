/*
 * Holds one bank request row as the Gson converter fills it from the JSON reply, field names
 * matching the JSON keys; bank name, amount and date all stay strings.
 */
package app.core.main.data.model;

/**
 * One bank request of bankhistory.php.
 */
public class BankHistoryItem {
    public String bank_name;
    public String number;
    public String amount;
    public String status;
    public String date;

    public String getBank_name() {
        return bank_name;
    }

    public String getNumber() {
        return number;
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
