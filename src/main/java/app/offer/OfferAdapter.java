/*
 * Grid adapter for offers: each item shows amount, details and commission with a TK suffix, and a
 * tap passes the tapped Offer to the ProfileListener given at construction. The adapter stores the
 * caller's list reference, so changes made to that same list appear after notifyDataSetChanged.
 */
package app.offer;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.api.ProfileListener;

import app.core.main.data.model.Offer;

import com.prinerix.reseller.R;

import java.util.List;

public class OfferAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {


    public List<Offer> offers;

    public ProfileListener selectionListener;



    public OfferAdapter(List<Offer> offers, ProfileListener selectionListener) {
        this.offers = offers;
        this.selectionListener = selectionListener;
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so the adapter can be built before any data arrives.
        if(offers!=null && offers.size()!=0)
            return offers.size();
        return 0;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder( ViewGroup parent, int viewType) {
        OfferViewHolder viewHolder;

        View view= LayoutInflater.from(parent.getContext())
                .inflate(R.layout.offer_item,parent
                        ,false);
        viewHolder=new OfferViewHolder(view);


        return viewHolder;
    }



    @Override
    public void onBindViewHolder( RecyclerView.ViewHolder holder, int position) {
        OfferViewHolder viewHolder=(OfferViewHolder)holder;

        Offer offer=offers.get(position);
        // Amount and commission are concatenated as given; for example, an amount of 50 shows as
        // 50TK.
        viewHolder.amountText.setText(offer.getOfferAmount()+"TK");
        viewHolder.detailsText.setText(offer.getOfferDetails());
        viewHolder.commissionText.setText("Commision: "+offer.getOfferCommision()+"TK");
    }




    /**
     * Inner, not static, so its click handler can reach the adapter's offers and listener.
     */
    public class OfferViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        public TextView amountText;
        public TextView detailsText;
        public TextView commissionText;


        public OfferViewHolder( View itemView) {
            super(itemView);
            amountText=itemView.findViewById(R.id.offer_amount_text);
            detailsText=itemView.findViewById(R.id.offer_text_details);
            commissionText=itemView.findViewById(R.id.offer_commision_text);

            itemView.setOnClickListener(this);

        }

        @Override
        public void onClick( View v) {
            // The offer is looked up by the adapter position at tap time, so it follows changes to
            // the list made after binding.
            selectionListener.onAdapterItemSelection
                    (offers.get(getAdapterPosition()));
        }
    }


}
