/*
 * Holds one service and its rate as strings, field names matching the JSON keys.
 */
package app.core.main.data.model;

/**
 * One rate of myrate.php.
 */
public class RateItem {
    public String service;
    public String rate;

    public String getService() {
        return service;
    }

    public String getRate() {
        return rate;
    }
}
