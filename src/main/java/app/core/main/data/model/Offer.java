/*
 * Holds one offer as the Gson converter fills it, field names matching the JSON keys; amount and
 * commission stay strings, and operator names the operator code it belongs to.
 */
package app.core.main.data.model;

/**
 * One offer of offer.php, listed per operator code.
 */
public class Offer {
    public String offerAmount;
    public String offerDetails;
    public String offerCommision;
    public String operator;

    public String getOfferAmount() {
        return offerAmount;
    }

    public String getOfferDetails() {
        return offerDetails;
    }

    public String getOfferCommision() {
        return offerCommision;
    }

    public String getOperator() {
        return operator;
    }
}
