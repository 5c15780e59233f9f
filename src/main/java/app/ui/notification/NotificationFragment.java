/*
 * Builds the notice screen from the shared AppConfig instance. It fills the date and notice text,
 * then either loads the notice image through Glide or hides the image view. All values are read
 * once, in onCreateView, so later changes to AppConfig appear only when the view is recreated.
 */
package app.ui.notification;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import app.core.main.data.model.AppConfig;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import com.prinerix.reseller.R;

public class NotificationFragment extends Fragment {
    public View root;
    public AppConfig notification;
    public ImageView noticeImage;
    public TextView detailsText;
    public TextView dateText;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        root = inflater.inflate(R.layout.notification_frament, container, false);
        noticeImage = root.findViewById(R.id.imagenotification);
        detailsText = root.findViewById(R.id.notificationdetails);
        dateText = root.findViewById(R.id.notificationdate);
        notification = AppConfig.getInstance();
        dateText.setText(notification.getApp_date());
        detailsText.setText(notification.getApp_notice());
        // When the image value is null, the view is set to GONE so it takes no space. Disk and
        // memory caching are both off, so the image is fetched anew each time the view is built.
        if (notification.getApp_noticeImage() != null) {
            Glide.with(getActivity()).load(notification.getApp_noticeImage())
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .skipMemoryCache(true)
                    .into(noticeImage);
        } else
            noticeImage.setVisibility(View.GONE);
        return root;
    }

}
