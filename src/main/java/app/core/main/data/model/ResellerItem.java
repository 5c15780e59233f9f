/*
 * Holds one child reseller as the Gson converter fills it, field names matching the JSON keys;
 * balance and bank_balance are two separate strings, never combined.
 */
package app.core.main.data.model;

/**
 * One child reseller of showreseller.php.
 */
public class ResellerItem {
    public String userid;
    public String name;
    public String mobile;
    public String balance;
    public String bank_balance;

    public String getUserid() {
        return userid;
    }

    public String getName() {
        return name;
    }

    public String getMobile() {
        return mobile;
    }

    public String getBalance() {
        return balance;
    }

    public String getBank_balance() {
        return bank_balance;
    }
}
