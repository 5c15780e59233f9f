/*
 * Click handler that opens a WhatsApp chat with the configured helpline. It builds a send link
 * from AppConfig's helpline number and fires an ACTION_VIEW intent, which Android hands to an app
 * able to open it.
 */
package app.ui.listeners;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import app.core.main.data.model.AppConfig;

import com.prinerix.reseller.MainActivity;

public class WhatsAppHelplineListener implements View.OnClickListener {

    public final MainActivity activity;

    public WhatsAppHelplineListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The helpline number is appended as is, without encoding or trimming, so it must already
        // be in the form the phone parameter accepts.
        String url = "https://api.whatsapp.com/send?phone=" + AppConfig.getInstance().getApp_helpline();
        Intent i = new Intent(Intent.ACTION_VIEW);
        i.setData(Uri.parse(url));
        activity.startActivity(i);
    }
}
