package app.api;

/**
 * Declares no methods; ReloadCallback casts the registered holder to MainActivity.
 */
public interface PaymentListener {

}
