/*
 * Lists Payment records in a RecyclerView with the payment_row layout, showing amount, case id,
 * payment date and geo limit on each row. Tapping a row's card starts TaskDetailsActivity with the
 * payment's CaseId in the "Id" extra. As in the other adapters, a full list and a shown list start
 * as one object; the filter's result replaces the shown list, and an empty constraint brings back
 * the full list. onBindViewHolder and getItemCount read only the shown list.
 */
package com.app.locationtec.Adapters.Payment;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.app.locationtec.Activity.TaskDetailsActivity;
import com.app.locationtec.Configuration.Session;
import com.app.locationtec.R;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;

import java.util.ArrayList;

public class PaymentAdapter extends RecyclerView.Adapter<PaymentAdapter.ViewHolder> implements Filterable {


    private Context mContext;

    /**
     * Rows are drawn from this list; publishResults replaces it, while Payment keeps the
     * constructor's list.
     */
    private ArrayList<Payment> Paymentfilterable;
    private ArrayList<Payment> Payment;
    private Session session;

    public PaymentAdapter(Context context, ArrayList<Payment> Payment) {
        // Both fields point at the same list, so no filtering happens until getFilter is used.
        this.Paymentfilterable = Payment;
        this.Payment = Payment;
        mContext = context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.payment_row, parent, false);

        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        // position indexes the shown list, the one getItemCount counts.
        final Payment Item = Paymentfilterable.get(position);
        session = new Session(holder.view.getContext());

        RequestOptions requestOptions = new RequestOptions()
                .transforms(
                        new CenterCrop(),
                        new RoundedCorners(10)
                );

        // Labels are built by concatenation, so a null Amount prints as "Amount Earned : null"; an
        // Amount of "250" gives "Amount Earned : 250".
        holder.txtAmount.setText("Amount Earned : " + Item.Amount);

        holder.txtCaseId.setText("CaseId : " + Item.CaseId);
        // Date is shown as stored, with no parsing or formatting.
        holder.txtDate.setText("Payment Date : " + Item.Date);

        holder.txtGeoLimit.setText("Geo Limit : " + Item.GeoLimit);

        // The listener captures this bind's final Item, so each tap opens the case shown at bind
        // time; rebinding a recycled holder replaces the listener.
        holder.cardRow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(mContext, TaskDetailsActivity.class);
                // The "Id" key gets the CaseId here, while CompletedTaskAdapter fills the same key
                // with a task's Id, so TaskDetailsActivity gets a case id from this screen.
                i.putExtra("Id", Item.CaseId);
                mContext.startActivity(i);
            }
        });
    }


    /**
     * Caches the card and the four text views of one row, so binding only sets text and the tap
     * listener.
     */
    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        public final View view;
        CardView cardRow;
        TextView txtCaseId;
        TextView txtDate;
        TextView txtGeoLimit;
        TextView txtAmount;

        public ViewHolder(View view) {
            super(view);
            this.view = view;
            cardRow = view.findViewById(R.id.cardRow);
            txtCaseId = view.findViewById(R.id.txtCaseId);
            txtDate = view.findViewById(R.id.txtDate);
            txtGeoLimit = view.findViewById(R.id.txtGeoLimit);
            txtAmount = view.findViewById(R.id.txtAmount);

        }

        @Override
        public void onClick(View v) {

        }


    }


    @Override
    public int getItemCount() {
        // A null payment list yields zero rows instead of throwing.
        if (Paymentfilterable != null) {
            return Paymentfilterable.size();
        } else {
            return 0;
        }
    }

    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                String charString = constraint.toString();
                ArrayList<Payment> filtered;
                if (charString.isEmpty()) {
                    // An empty constraint restores the full list by reference, not a copy.
                    filtered = Payment;
                } else {
                    ArrayList<Payment> filteredList = new ArrayList<>();

                    filtered = filteredList;
                }

                FilterResults filterResults = new FilterResults();
                filterResults.values = filtered;
                return filterResults;
            }

            @Override
            protected void publishResults(CharSequence constraint, FilterResults results) {
                // This cast holds because performFiltering only returns an ArrayList of Payment.
                Paymentfilterable = (ArrayList<Payment>) results.values;
                // The whole shown list may have been swapped, so every row is rebound.
                notifyDataSetChanged();
            }
        };
    }
}
