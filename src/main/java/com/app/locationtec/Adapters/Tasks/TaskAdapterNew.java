/*
 * Shows the agent's case records (CaseDetailsByAgentResponse) as cards from the task_row layout in
 * a RecyclerView. Each card has a status icon and text, title, one chosen address, reference
 * number, deadline, applicant and bank, all read through getters. Both list fields start as the
 * caller's list. getItemCount and onBindViewHolder use only the displayed list, which the filter
 * replaces before a full redraw. Tapping a card opens TaskDetailsActivity with the whole record
 * and its Id.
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
import com.app.locationtec.ClicktoCall.pojo.CaseDetailsByAgentResponse;
import com.app.locationtec.Configuration.Session;
import com.app.locationtec.R;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;

import java.util.ArrayList;
import java.util.List;

public class TaskAdapterNew extends RecyclerView.Adapter<TaskAdapterNew.ViewHolder> implements Filterable {


    /**
     * Displayed rows. At first this is the same object as Tasks, so the caller's list is shared,
     * until publishResults assigns a filter result.
     */
    private List<CaseDetailsByAgentResponse> Tasksfilterable;
    /**
     * Full list, returned as is when the query is empty.
     */
    private List<CaseDetailsByAgentResponse> Tasks;
    private Context mContext;
    private Session session;

    /**
     * The caller's List is kept as given. Filtering later casts it to ArrayList, so other List
     * types can fail there.
     */
    public TaskAdapterNew(Context mContext, List<CaseDetailsByAgentResponse> Tasks) {
        this.Tasksfilterable = Tasks;
        this.Tasks = Tasks;
        this.mContext = mContext;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row itself, while parent still
        // supplies task_row's layout params.
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.task_row, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        // position indexes the displayed list, not the full one.
        final CaseDetailsByAgentResponse tasks = Tasksfilterable.get(position);

        session = new Session(holder.view.getContext());
        RequestOptions requestOptions = new RequestOptions();
        requestOptions = requestOptions.transforms(new CenterCrop(), new RoundedCorners(10));
        // Only the exact string "Pending" gives the pending icon and "In Progress". Any other
        // value shows Completed, and a null status throws NullPointerException.
        if(tasks.getStatus().equals("Pending")){
            Glide.with(mContext).load(R.drawable.pending).into(holder.imgStatus);
            holder.txtStatus.setText("Status : In Progress");
        }else{
            Glide.with(mContext).load(R.drawable.approved).into(holder.imgStatus);
            holder.txtStatus.setText("Status : Completed");
        }
        // Null parts print as "null", so product "Car Loan" with fi null gives "Car Loan null".
        holder.txtTitle.setText(tasks.getProductname()+" "+tasks.getFi());
        // Tries office, then residence, then permanent address, treating null and "" as empty.
        // With office null and residence "5 Park Rd" the row shows "Address : 5 Park Rd". The
        // permanent address is printed even if empty.
        if(!TextUtils.isEmpty(tasks.getOfficeaddress()))
            holder.txtAddress.setText("Address : "+tasks.getOfficeaddress());
        else if(!TextUtils.isEmpty(tasks.getResidenceaddress()))
            holder.txtAddress.setText("Address : "+tasks.getResidenceaddress());
        else
            holder.txtAddress.setText("Address : "+tasks.getPermanentaddress());
        holder.txtReferenceNumber.setText("Reference Number : "+tasks.getApplicationid());
        holder.txtDeadline.setText("Deadline : "+tasks.getFidate());
        holder.txtApplicantName.setText("Applicant Name : "+tasks.getCustomername());
        holder.txtBankName.setText("Bank Name : "+tasks.getBank());

        // Each bind replaces the listener on a recycled holder, so a tap opens the record captured
        // by this bind.
        holder.cardRow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.d("TASKID",tasks.getId());

                Intent intent = new Intent(mContext, TaskDetailsActivity.class);
                // putExtra takes the object only because the type is Serializable or Parcelable.
                // The details screen receives the full record as well as its Id under "Id".
                intent.putExtra("taskData",tasks);
                intent.putExtra("Id", tasks.getId());
                mContext.startActivity(intent);
            }
        });

    }

    @Override
    public int getItemCount() {
      // A null list reports zero rows.
      return  (Tasksfilterable!=null)? Tasksfilterable.size():0;
    }
    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence charSequence) {
                // A null constraint makes toString throw.
                String charString = charSequence.toString();
                List<CaseDetailsByAgentResponse> filtered;
                if (charString.isEmpty()) {
                    // The full list object is returned, not a copy.
                    filtered = Tasks;
                } else {
                    // Any non-empty query currently yields an empty list
                    ArrayList<CaseDetailsByAgentResponse> filteredList = new ArrayList<>();
                    filtered = filteredList;
                }

                FilterResults filterResults = new FilterResults();
                filterResults.values = filtered;
                return filterResults;
            }

            @Override
            protected void publishResults(CharSequence charSequence, FilterResults filterResults) {
                // With an empty query this casts the constructor's list, so that list must be a
                // java.util.ArrayList. Another List implementation throws ClassCastException.
                // Every row is then rebound.
                Tasksfilterable = (ArrayList<CaseDetailsByAgentResponse>) filterResults.values;
                notifyDataSetChanged();
            }
        };
    }



    /**
     * Caches each row's views at inflation so that binding skips findViewById.
     */
    public class ViewHolder extends RecyclerView.ViewHolder implements  View.OnClickListener {
        /**
         * onBindViewHolder uses this view's context to create the Session.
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
         * Taps are handled by the listener that onBindViewHolder sets on cardRow.
         */
        @Override
        public void onClick(View view) {

        }
    }

}
