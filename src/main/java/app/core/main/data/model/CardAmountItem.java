package app.core.main.data.model;

/**
 * One card amount of showcardamount.php.
 */
public class CardAmountItem {
    public String amount;

    public String getAmount() {
        return amount;
    }
}
