/*
 * Reacts to each Message posted to the view model's messageData by driving the fragment's UI: a
 * toast for toast messages, the shared progress dialog for other visible messages, and dismissing
 * that dialog when a message is not to be shown.
 */
package app.nid;

import androidx.lifecycle.Observer;

import android.widget.Toast;

import app.model.Message;

public class MessageObserver implements Observer<Object> {

    public final NidFragment fragment;

    public MessageObserver(NidFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public void onChanged(Object o) {
        Message m=(Message)o;
        if(m!=null)
        {
            if(m.isToShow())
            {
                if(m.isToast())
                {
                    Toast.makeText(fragment.getActivity(),m.getMsg(),Toast.LENGTH_SHORT).show();
                    // Posting a replacement value means an observer that re-attaches receives that
                    // value instead of this toast message, so the toast is not repeated.
                    fragment.viewModel.messageData.postValue(new Message(false));
                }
                else {
                    fragment.progressDialog.setTitle(m.getTitle());
                    fragment.progressDialog.setMessage(m.getMsg());
                    fragment.progressDialog.show();
                }
            }else {
                if(fragment.progressDialog.isShowing())
                    fragment.progressDialog.dismiss();

            }
        }
    }
}
