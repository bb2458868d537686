/*
 * Lists Tasks items in a RecyclerView with the completed_taskrow layout, showing a status icon,
 * product name, reference number, geo limit and amount on each row. Tapping a row's card starts
 * TaskDetailsActivity with the task's Id in the "Id" extra. The adapter holds the full list and a
 * shown list that begin as one object; the filter's result replaces the shown list, and an empty
 * constraint restores the full list. Binding and the item count read only the shown list.
 */
package com.app.locationtec.Adapters.CompletedTask;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.app.locationtec.Activity.TaskDetailsActivity;
import com.app.locationtec.Adapters.Tasks.Tasks;
import com.app.locationtec.Configuration.Session;
import com.app.locationtec.R;
import com.bumptech.glide.Glide;

import java.util.ArrayList;

public class CompletedTaskAdapter extends RecyclerView.Adapter<CompletedTaskAdapter.ViewHolder> implements Filterable {


    private Context mContext;

    /**
     * Rows are bound from this list; publishResults swaps it, while Tasks keeps the list given to
     * the constructor.
     */
    private ArrayList<Tasks> Tasksfilterable;
    private ArrayList<Tasks> Tasks;
    private Session session;

    public CompletedTaskAdapter(Context context, ArrayList<Tasks> Tasks) {
        // Both fields start as the same list object, so the first draw shows every task passed in.
        this.Tasksfilterable = Tasks;
        this.Tasks = Tasks;
        mContext = context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.completed_taskrow, parent, false);

        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        // The item is taken from the shown list, so position must be below getItemCount.
        final Tasks Item = Tasksfilterable.get(position);
        session = new Session(holder.view.getContext());

        // Only the exact, case-sensitive text "Pending" gets the pending icon; any other status,
        // even "pending" or an empty string, gets the approved icon. Status must not be null here,
        // or equals is called on null and throws.
        if (Item.Status.equals("Pending")) {
            Glide.with(mContext).load(R.drawable.pending).into(holder.imgStatus);
        } else {
            Glide.with(mContext).load(R.drawable.approved).into(holder.imgStatus);
        }
        holder.txtTitle.setText(Item.ProductName);

        // Java string concatenation prints a null field as "null"; for example, an ApplicationId
        // of "A12" shows as "Reference Number : A12".
        holder.txtReferenceNumber.setText("Reference Number : " + Item.ApplicationId);

        // The task's FI field is what appears under the Geo Limit label.
        holder.txtGeoLimit.setText("Geo Limit : " + Item.FI);

        // LoanAmount is what appears under the Amount Earned label.
        holder.txtAmount.setText("Amount Earned : " + Item.LoanAmount);

        // The listener captures this bind's final Item, so a tap opens the task shown at bind
        // time; when a recycled holder is bound again, it gets a new listener for its new task.
        holder.cardRow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(mContext, TaskDetailsActivity.class);
                // TaskDetailsActivity reads the task under the "Id" key; PaymentAdapter fills the
                // same key with a case id.
                i.putExtra("Id", Item.Id);
                mContext.startActivity(i);
            }
        });

    }


    /**
     * Caches the row's views, including the CardView that takes the tap listener at bind time.
     */
    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        public final View view;
        TextView txtTitle;
        TextView txtReferenceNumber;
        TextView txtGeoLimit;
        TextView txtAmount;
        ImageView imgStatus;
        CardView cardRow;

        public ViewHolder(View view) {
            super(view);
            this.view = view;
            txtTitle = view.findViewById(R.id.txtTitle);
            txtReferenceNumber = view.findViewById(R.id.txtReferenceNumber);
            txtGeoLimit = view.findViewById(R.id.txtGeoLimit);
            txtAmount = view.findViewById(R.id.txtAmount);
            imgStatus = view.findViewById(R.id.imgStatus);
            cardRow = view.findViewById(R.id.cardRow);
        }

        @Override
        public void onClick(View v) {

        }


    }


    @Override
    public int getItemCount() {
        // A null task list shows zero rows instead of throwing.
        if (Tasksfilterable != null) {
            return Tasksfilterable.size();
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
                ArrayList<Tasks> filtered;
                if (charString.isEmpty()) {
                    // The full list comes back by reference, so clearing the search shows the
                    // original tasks again.
                    filtered = Tasks;
                } else {
                    ArrayList<Tasks> filteredList = new ArrayList<>();

                    filtered = filteredList;
                }

                FilterResults filterResults = new FilterResults();
                filterResults.values = filtered;
                return filterResults;
            }

            @Override
            protected void publishResults(CharSequence constraint, FilterResults results) {
                // This cast holds because performFiltering only returns an ArrayList of Tasks.
                Tasksfilterable = (ArrayList<Tasks>) results.values;
                // The whole shown list may have changed, so every row is rebound.
                notifyDataSetChanged();
            }
        };
    }
}
