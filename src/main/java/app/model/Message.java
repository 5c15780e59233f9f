package app.model;

/**
 * A message for NidFragment's observer: shown as a toast or a progress dialog, or (toShow false)
 * dismissing the dialog.
 */
public class Message {
    public boolean toShow;
    public boolean toast;
    public String msg;
    public String title;

    public Message(boolean toShow) {
        this.toShow = toShow;
    }

    public boolean isToShow() {
        return toShow;
    }

    public boolean isToast() {
        return toast;
    }

    public String getMsg() {
        return msg;
    }

    public String getTitle() {
        return title;
    }
}
