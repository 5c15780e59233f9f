package app.api;

/**
 * ReloadCallback casts the registered holder to MainActivity.
 */
public interface PaymentListener {
    void onRechargeResult(String value);

    void updateBalance(String v);
}
