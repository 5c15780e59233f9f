/*
 * Holds one transaction as the Gson converter fills it, field names matching the JSON keys, with
 * every value a string. Amount and cost also have float getters that parse the string again on
 * each call.
 */
package app.core.main.data.model;

/**
 * One transaction of transaction.php. Service and type are the names TransactionCallback counts.
 */
public class TransactionItem {
    public String service;
    public String type;
    public String description;
    public String amount;
    public String cost;
    public String date;
    public String prebalance;
    public String postbalance;

    public String getService() {
        return service;
    }

    public String getType() {
        return type;
    }

    public String getDescription() {
        return description;
    }

    public String getAmount() {
        return amount;
    }

    public String getCost() {
        return cost;
    }

    public String getDate() {
        return date;
    }

    public String getPrebalance() {
        return prebalance;
    }

    public String getPostbalance() {
        return postbalance;
    }

    /**
     * Float.parseFloat turns "12.50" into 12.5f; empty or non-numeric text throws
     * NumberFormatException, and a null amount throws NullPointerException.
     */
    public float getAmountFloat() {
        return Float.parseFloat(amount);
    }

    public float getCostFloat() {
        return Float.parseFloat(cost);
    }
}
