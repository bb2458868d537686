/*
 * Shows Attendance records in a RecyclerView, inflating one attendancerow layout per record and
 * filling its date, check-in and check-out text views. The adapter keeps two list references: the
 * full list given to the constructor and the list the rows are drawn from, and both start as the
 * same object. getFilter runs performFiltering and then publishResults, which replaces the shown
 * list with the result and redraws; an empty constraint brings back the full list. getItemCount
 * and onBindViewHolder read only the shown list, so they always agree on size and order.
 */
package com.app.locationtec.Adapters.Attendance;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.app.locationtec.Configuration.Session;
import com.app.locationtec.R;

import java.util.ArrayList;

public class AttendanceAdapter extends RecyclerView.Adapter<AttendanceAdapter.ViewHolder> implements Filterable {


    private Context mContext;

    /**
     * Rows are drawn from this list; publishResults replaces it, while Attendance keeps the list
     * given to the constructor.
     */
    private ArrayList<Attendance> Attendancefilterable;
    private ArrayList<Attendance> Attendance;
    private Session session;

    public AttendanceAdapter(Context context, ArrayList<Attendance> Attendance) {
        // Both fields point at the same list object, so until a filter runs, the shown rows are
        // exactly the records passed in.
        this.Attendancefilterable = Attendance;
        this.Attendance = Attendance;
        mContext = context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.attendancerow, parent, false);

        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        // position indexes the shown list, not the full one, matching the count that getItemCount
        // reports.
        final Attendance Item = Attendancefilterable.get(position);
        session = new Session(holder.view.getContext());


        holder.checkin.setText(Item.InTime);

        holder.checkout.setText(Item.OutTime);

        holder.date.setText(Item.Date);

    }


    /**
     * Caches the three text views of one row once, so each later bind only sets text and does no
     * view lookups.
     */
    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        public final View view;
        TextView date;
        TextView checkin;
        TextView checkout;

        public ViewHolder(View view) {
            super(view);
            this.view = view;
            date = view.findViewById(R.id.date);
            checkin = view.findViewById(R.id.checkin);
            checkout = view.findViewById(R.id.checkout);
        }

        @Override
        public void onClick(View v) {

        }


    }


    @Override
    public int getItemCount() {
        // A null list from the constructor yields zero rows here instead of throwing.
        if (Attendancefilterable != null) {
            return Attendancefilterable.size();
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
                ArrayList<Attendance> filtered;
                // An empty constraint hands back the full list by reference, not a copy, so later
                // changes to that list show up on the next redraw.
                if (charString.isEmpty()) {
                    filtered = Attendance;
                } else {
                    ArrayList<Attendance> filteredList = new ArrayList<>();

                    filtered = filteredList;
                }

                FilterResults filterResults = new FilterResults();
                // The list is only returned here; publishResults shows it on the main thread.
                filterResults.values = filtered;
                return filterResults;
            }

            @Override
            protected void publishResults(CharSequence constraint, FilterResults results) {
                // This cast holds because performFiltering only ever returns an ArrayList of
                // Attendance.
                Attendancefilterable = (ArrayList<Attendance>) results.values;
                // Redraws every row, because the whole shown list may have been swapped and no
                // per-item change is reported.
                notifyDataSetChanged();
            }
        };
    }
}
