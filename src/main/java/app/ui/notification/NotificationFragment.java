package app.ui.notification;

import a.m.b.e_2;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import app.core.common.AppConfig;

import b.b.a.h;
import b.b.a.m.s.k;

import com.prinerix.reseller.R;

import java.util.Objects;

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
        if (notification.getApp_noticeImage() != null) {
            e_2 activity = h();
            Objects.requireNonNull(activity,
                    "You cannot start a load on a not yet attached View or a Fragment where getActivity() returns null (which usually occurs when getActivity() is called before the Fragment is attached or after the Fragment is destroyed).");
            ((h) ((h) b.b.a.b_2.b(activity).i.c(activity).m(notification.getApp_noticeImage())
                    .d(k.a))
                    .o(true))
                    .C(noticeImage);
        } else
            noticeImage.setVisibility(View.GONE);
        return root;
    }

}
