/*
 * Watches the view model's successData and, on any non-null value, replaces the activity's
 * fragment container with a new HomeFragment. On true it first stores the typed NID number in the
 * shared User instance.
 */
package app.nid;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.Observer;

import app.core.main.data.model.User;

import com.prinerix.reseller.R;
import com.prinerix.reseller.ui.home.HomeFragment;

public class NavigateHomeObserver implements Observer<Object> {


    public final NidFragment fragment;

    public NavigateHomeObserver(NidFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public void onChanged(Object o) {
        Boolean b= (Boolean) o;
        if(b!=null)
        {
            if(b)
            {
                // The edit text is read when the value arrives, not when the upload was sent, so a
                // number edited after submitting is the one stored.
                User.getInstance().setNid(fragment.nidNumberEdit.getText().toString());
            }
            // go back to the home screen whether or not the upload succeeded
            FragmentManager m;
            FragmentTransaction fragmentTransation;
            m = fragment.getActivity().getSupportFragmentManager();
            fragmentTransation = m.beginTransaction();
            fragmentTransation.replace(R.id.Fragment_container, new HomeFragment());
            fragmentTransation.commit();
        }
    }
}
