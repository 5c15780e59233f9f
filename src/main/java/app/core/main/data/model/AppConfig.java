/*
 * Holds the server's config and notice as the Gson converter fills them from the notice.php reply,
 * field names matching the JSON keys. One config lives in a static slot: setNotice replaces it
 * whole, and getInstance creates a blank one when the slot is empty. Until setNotice runs, every
 * string reads null and istoshow reads false. Unlike ApiClient, neither static method takes a
 * lock.
 */
package app.core.main.data.model;

/**
 * The server's config and notice (notice.php). The current one is kept in a static slot.
 */
public class AppConfig {
    /**
     * setNotice may also put null here, after which the next getInstance call creates a fresh
     * blank config.
     */
    private static AppConfig instance;

    public String app_helpline;
    public String app_runningnotice;
    public String app_version;
    public String noticetext;
    public boolean istoshow;
    public String app_paymentmethods;
    public String app_moneyExchangeMethods;
    public String app_banktext;
    public String app_moneyexchangetext;
    public String app_moneyeNumber;
    public String app_whatsapp;
    public String app_date;
    public String app_notice;
    public String app_noticeImage;

    /** The current config, or a blank one until setNotice is called. */
    public static AppConfig getInstance() {
        if (instance == null) {
            instance = new AppConfig();
        }
        return instance;
    }

    public static void setNotice(AppConfig config) {
        instance = config;
    }

    public String getApp_helpline() {
        return app_helpline;
    }

    public String getApp_runningnotice() {
        return app_runningnotice;
    }

    public String getApp_version() {
        return app_version;
    }

    public String getNoticetext() {
        return noticetext;
    }

    public boolean isIstoshow() {
        return istoshow;
    }

    /**
     * istoshow is the only field with a setter, so callers can change whether the notice shows
     * without replacing the config.
     */
    public void setIstoshow(boolean istoshow) {
        this.istoshow = istoshow;
    }

    public String getApp_paymentmethods() {
        return app_paymentmethods;
    }

    public String getApp_moneyExchangeMethods() {
        return app_moneyExchangeMethods;
    }

    public String getApp_banktext() {
        return app_banktext;
    }

    public String getApp_moneyexchangetext() {
        return app_moneyexchangetext;
    }

    public String getApp_moneyeNumber() {
        return app_moneyeNumber;
    }

    public String getApp_whatsapp() {
        return app_whatsapp;
    }

    public String getApp_date() {
        return app_date;
    }

    public String getApp_notice() {
        return app_notice;
    }

    public String getApp_noticeImage() {
        return app_noticeImage;
    }
}
