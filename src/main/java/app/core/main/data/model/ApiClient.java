/*
 * A single app-wide holder for the ApiService and for the screens that network callbacks report
 * to. getMyinstance creates the holder lazily under a lock, and getService builds the ApiService
 * from ApiClient2's Retrofit the first time it is asked for. The remaining members are plain
 * slots: screens set them and callbacks read them. The history callbacks, for example, hide
 * historyProgressbar, show errors through the myinterface listener and pass results to
 * historyinterface. A slot never set reads as null, or 0 for the ints, and these getters and
 * setters take no lock.
 */
package app.core.main.data.model;

import android.widget.ProgressBar;

import app.api.ApiService;
import app.api.NotificationListener;
import app.api.PaymentListener;
import app.api.SettingsListener;

/**
 * Shared holder: the ApiService and the screens that callbacks report back to.
 */
public class ApiClient {
    /**
     * The one shared holder, created on the first getMyinstance call.
     */
    private static ApiClient myinstance;

    private ApiService service;
    private PaymentListener myinterface;
    private PaymentListener fragmentChgangeInterface;
    private NotificationListener historyinterface;
    private ProgressBar historyProgressbar;
    private SettingsListener mycardinterface;
    private int historyid;
    private int requestId;

    /**
     * synchronized so two first calls on different threads cannot each create a holder.
     */
    public static synchronized ApiClient getMyinstance() {
        if (myinstance == null) {
            myinstance = new ApiClient();
        }
        return myinstance;
    }

    /** The ApiService of ApiClient2's Retrofit instance, created once. */
    public synchronized ApiService getService() {
        if (service == null) {
            service = ApiClient2.getInstance().create(ApiService.class);
        }
        return service;
    }

    public PaymentListener getMyinterface() {
        return myinterface;
    }

    public void setMyinterface(PaymentListener myinterface) {
        this.myinterface = myinterface;
    }

    public PaymentListener getFragmentChgangeInterface() {
        return fragmentChgangeInterface;
    }

    public void setFragmentChgangeInterface(PaymentListener fragmentChgangeInterface) {
        this.fragmentChgangeInterface = fragmentChgangeInterface;
    }

    public int getHistoryid() {
        return historyid;
    }

    public void setHistoryid(int historyid) {
        this.historyid = historyid;
    }

    public NotificationListener getHistoryinterface() {
        return historyinterface;
    }

    public void setHistoryinterface(NotificationListener historyinterface) {
        this.historyinterface = historyinterface;
    }

    public ProgressBar getHistoryProgressbar() {
        return historyProgressbar;
    }

    public void setHistoryProgressbar(ProgressBar historyProgressbar) {
        this.historyProgressbar = historyProgressbar;
    }

    public int getRequestId() {
        return requestId;
    }

    public void setRequestId(int requestId) {
        this.requestId = requestId;
    }

    public void setMycardinterface(SettingsListener mycardinterface) {
        this.mycardinterface = mycardinterface;
    }
}
