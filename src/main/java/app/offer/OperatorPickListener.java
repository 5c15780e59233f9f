/*
 * Maps the chosen dialog index to an operator code on the fragment, relabels the operator button
 * and reloads offers. The index order must match the label list built in OfferFragment.onClick.
 */
package app.offer;

import android.content.DialogInterface;

public class OperatorPickListener implements DialogInterface.OnClickListener {

    public final OfferFragment fragment;

    public OperatorPickListener(OfferFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick( DialogInterface dialog,  int which) {
        // An index outside 0 to 5 keeps the previous code, but the label is still rewritten and
        // offers still reload.
        if(which==0)
            fragment.operator = "DR";
        else if(which==1)
            fragment.operator = "GP";
        else if(which==2)
            fragment.operator = "BL";
        else if(which==3)
            fragment.operator = "RB";
        else if(which==4)
            fragment.operator = "AT";
        else if (which==5)
            fragment.operator = "TT";

        String operatorString="SELECT OPERATOR: "+ fragment.operator;
        fragment.operatorButton.setText(operatorString);
        fragment.loadOffers();

    }
}
