/*
 * Holds one payment row as the Gson converter fills it, field names matching the JSON keys, for
 * either endpoint; every value is a string.
 */
package app.core.main.data.model;

/**
 * One payment of paymenthistory.php or recivepayment.php.
 */
public class PaymentCollectionItem {
    public String name;
    public String amount;
    public String type;
    public String date;

    public String getName() {
        return name;
    }

    public String getAmount() {
        return amount;
    }

    public String getType() {
        return type;
    }

    public String getDate() {
        return date;
    }
}
