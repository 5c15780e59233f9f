/*
 * Static wrappers over AlertDialog.Builder and Toast that show the result at once, so callers pass
 * a Context able to host a dialog and call from the main thread. msg's OK button has no listener
 * and only closes the dialog. itemlist turns the list into an array, keeping its order, so the
 * listener's index matches the list's.
 */
package app.core.main.data.model;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.Toast;

import java.util.ArrayList;

/**
 * Small dialog and toast helpers.
 */
public class Dialogs {

    public static void msg(Context context, String message, String title) {
        new AlertDialog.Builder(context).setTitle(title).setMessage(message)
                .setPositiveButton("OK", null).show();
    }

    public static void tost(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    /**
     * The listener receives the tapped row's index; for items ["A", "B"], tapping "B" passes 1.
     */
    public static void itemlist(Context context, String title, ArrayList<String> items,
                                DialogInterface.OnClickListener listener) {
        new AlertDialog.Builder(context).setTitle(title)
                .setItems(items.toArray(new String[0]), listener).show();
    }

    /** Not cancelable: the only way out is the OK button, wired to listener. */
    public static void alert(Context context, String message, String title,
                             DialogInterface.OnClickListener listener) {
        new AlertDialog.Builder(context).setTitle(title).setMessage(message)
                .setCancelable(false).setPositiveButton("OK", listener).show();
    }
}
