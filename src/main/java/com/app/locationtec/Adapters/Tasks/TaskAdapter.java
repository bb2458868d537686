/*
 * Shows task records as cards from the task_row layout in a RecyclerView, with a status icon and
 * text, title, one chosen address, reference number, deadline, applicant and bank. Both list
 * fields start as the caller's list. getItemCount and onBindViewHolder read only the displayed
 * list. The filter replaces that list and redraws every row. Tapping a card opens
 * TaskDetailsActivity and passes the task's Id.
 */
package com.app.locationtec.Adapters.Tasks;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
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
import com.app.locationtec.Configuration.Session;
import com.app.locationtec.R;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;

import java.util.ArrayList;

public class TaskAdapter extends RecyclerView.Adapter<TaskAdapter.ViewHolder> implements Filterable {


    /**
     * Displayed rows. At first this is the same object as Tasks, so the caller's list is shared
     * rather than copied, until publishResults swaps in a filter result.
     */
    private ArrayList<Tasks> Tasksfilterable;
    /**
     * Full list, kept so that an empty query can bring back every row.
     */
    private ArrayList<Tasks> Tasks;
    private Context mContext;
    private Session session;

    public TaskAdapter(Context mContext,ArrayList<Tasks> Tasks) {
        this.Tasksfilterable = Tasks;
        this.Tasks = Tasks;
        this.mContext = mContext;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself, while passing parent
        // still applies task_row's layout params.
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.task_row, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        // position indexes the displayed list, not the full one.
        final Tasks tasks = Tasksfilterable.get(position);

        session = new Session(holder.view.getContext());
        RequestOptions requestOptions = new RequestOptions();
        requestOptions = requestOptions.transforms(new CenterCrop(), new RoundedCorners(10));
        // Only the exact string "Pending" shows the pending icon and "In Progress". Any other
        // value, even "pending", shows Completed, and a null Status throws NullPointerException.
        if(tasks.Status.equals("Pending")){
            Glide.with(mContext).load(R.drawable.pending).into(holder.imgStatus);
            holder.txtStatus.setText("Status : In Progress");
        }else{
            Glide.with(mContext).load(R.drawable.approved).into(holder.imgStatus);
            holder.txtStatus.setText("Status : Completed");
        }
        // Null fields print as the text "null", so ProductName "Home Loan" with FI null gives
        // "Home Loan null".
        holder.txtTitle.setText(tasks.ProductName+" "+tasks.FI);
        // Falls back from office to residence to permanent address, and isEmpty treats null and ""
        // alike. With office "" and residence "12 Main St" the row shows "Address : 12 Main St".
        // The permanent address is shown even when empty.
        if(!TextUtils.isEmpty(tasks.OfficeAddress))
            holder.txtAddress.setText("Address : "+tasks.OfficeAddress);
        else if(!TextUtils.isEmpty(tasks.ResidenceAddress))
            holder.txtAddress.setText("Address : "+tasks.ResidenceAddress);
        else
            holder.txtAddress.setText("Address : "+tasks.PermanentAddress);
        holder.txtReferenceNumber.setText("Reference Number : "+tasks.ApplicationId);
        holder.txtDeadline.setText("Deadline : "+tasks.FIDate);
        holder.txtApplicantName.setText("Applicant Name : "+tasks.CustomerName);
        holder.txtBankName.setText("Bank Name : "+tasks.Bank);

        // A recycled holder gets a fresh listener on each bind, replacing the earlier one, so a
        // tap always opens the task captured by this bind.
        holder.cardRow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.d("TASKID",tasks.Id);

                Intent intent = new Intent(mContext, TaskDetailsActivity.class);
                // Only the Id travels with the intent.
                intent.putExtra("Id", tasks.Id);
                mContext.startActivity(intent);
            }
        });

    }

    @Override
    public int getItemCount() {
      // A null list counts as zero rows.
      return  (Tasksfilterable!=null)? Tasksfilterable.size():0;
    }
    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence charSequence) {
                // A null constraint makes toString throw here.
                String charString = charSequence.toString();
                ArrayList<Tasks> filtered;
                if (charString.isEmpty()) {
                    // The full list object itself is returned, not a copy.
                    filtered = Tasks;
                } else {
                    // Any non-empty query currently yields an empty list
                    ArrayList<Tasks> filteredList = new ArrayList<>();
                    filtered = filteredList;
                }

                FilterResults filterResults = new FilterResults();
                filterResults.values = filtered;
                return filterResults;
            }

            @Override
            protected void publishResults(CharSequence charSequence, FilterResults filterResults) {
                // The cast holds because both branches store an ArrayList. With no per-item
                // changes known, every row is rebound.
                Tasksfilterable = (ArrayList<Tasks>) filterResults.values;
                notifyDataSetChanged();
            }
        };
    }



    /**
     * Looks up each row's views once when the row is inflated, so binding does not repeat
     * findViewById.
     */
    public class ViewHolder extends RecyclerView.ViewHolder implements  View.OnClickListener {
        /**
         * onBindViewHolder reads this view's context to build the Session.
         */
        public final View view;
        TextView txtTitle,txtReferenceNumber,txtApplicantName,txtDeadline,txtAddress,txtStatus,txtBankName;
        ImageView imgStatus;
        CardView cardRow;

        public ViewHolder(View itemView) {
            super(itemView);
            view = itemView;
            txtTitle = itemView.findViewById(R.id.txtTitle);
            txtReferenceNumber = itemView.findViewById(R.id.txtReferenceNumber);
            txtApplicantName = itemView.findViewById(R.id.txtApplicantName);
            txtAddress = itemView.findViewById(R.id.txtAddress);
            txtDeadline = itemView.findViewById(R.id.txtDeadline);
            txtStatus = itemView.findViewById(R.id.txtStatus);
            txtBankName = itemView.findViewById(R.id.txtBankName);
            imgStatus = itemView.findViewById(R.id.imgStatus);
            cardRow = itemView.findViewById(R.id.cardRow);
        }


        /**
         * Row taps are handled by the listener that onBindViewHolder sets on cardRow.
         */
        @Override
        public void onClick(View view) {

        }
    }

}
