/*
 * Lists the signed-in agent's completed cases from Firestore with a billing amount per case.
 * getData first reads the pricing document AgentBillingPrice/Agent into three price fields, and
 * only from that read's success listener registers a live query on Case filtered by Agent equal to
 * the session username and Status equal to "Completed". Each query snapshot is turned into Tasks
 * objects, with Amount picked from the prices by the case's GeoLimit, and shown through a new
 * CompletedTaskAdapter. Because of this nesting the prices are loaded before the first list is
 * built, and the query registration is removed in onDestroy.
 */
package com.app.locationtec.Activity;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.WindowManager;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.locationtec.Adapters.CompletedTask.CompletedTaskAdapter;
import com.app.locationtec.Adapters.Tasks.Tasks;
import com.app.locationtec.Configuration.Session;
import com.app.locationtec.R;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.EventListener;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.FirebaseFirestoreException;
import com.google.firebase.firestore.ListenerRegistration;
import com.google.firebase.firestore.QuerySnapshot;

import java.util.ArrayList;

public class CompletedTasksActivity extends AppCompatActivity {

    RecyclerView taskView;
    Context mContext;
    Session session;
    /**
     * Each defaults to 0.0 and keeps it when the pricing document or its field is missing, so a
     * matching case then shows "0.0".
     */
    double localPrice =0.0,outstation1Price=0.0,outstation2Price = 0.0;
    /**
     * Null until the price read succeeds; onDestroy checks for null before removing it.
     */
    ListenerRegistration registration;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_completed_tasks);
        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_SECURE,
                WindowManager.LayoutParams.FLAG_SECURE);
        mContext = getApplicationContext();
        session = new Session(mContext);

        // The view must be bound before getData, because the snapshot listener sets the adapter on
        // taskView.
        viewInitilization();
        getData();
    }

    public void viewInitilization() {
        taskView = (RecyclerView) findViewById(R.id.taskView);
    }

    public void getData() {
        // A one-time read, not a listener: price changes made later are not picked up until the
        // screen is opened again.
        FirebaseFirestore.getInstance().collection("AgentBillingPrice").document("Agent").get().addOnSuccessListener(new OnSuccessListener<DocumentSnapshot>() {
            @Override
            public void onSuccess(DocumentSnapshot snapshot) {
                if (snapshot.exists()) {
                    if (snapshot.contains("LocalPrice")) {
                        // toString then parseDouble accepts either a stored number or a numeric
                        // string; a non-numeric value throws NumberFormatException inside the
                        // callback.
                        localPrice = Double.parseDouble(snapshot.get("LocalPrice").toString());
                    }
                    if (snapshot.contains("OutStation1Price")) {
                        outstation1Price = Double.parseDouble(snapshot.get("OutStation1Price").toString());
                    }
                    if (snapshot.contains("OutStation2Price")) {
                        outstation2Price = Double.parseDouble(snapshot.get("OutStation2Price").toString());
                    }
                }

                // A screen closed before the prices arrived follows no cases.
                if (isDestroyed()) {
                    return;
                }
                // This listener stays registered until onDestroy and reruns onEvent on every
                // change, rebuilding the whole list and adapter each time.
                registration = FirebaseFirestore.getInstance().collection("Case").whereEqualTo("Agent", session.getusername()).whereEqualTo("Status", "Completed").addSnapshotListener(new EventListener<QuerySnapshot>() {


                    @Override
                    public void onEvent(@Nullable QuerySnapshot value, @Nullable FirebaseFirestoreException error) {
                        // When error is null Firestore supplies a non-null snapshot, so value can
                        // be read without a null check.
                        if (error == null) {
                            // An empty result clears the list.
                            if (value.size() > 0) {
                                ArrayList<Tasks> tasksArrayList = new ArrayList<>();
                                tasksArrayList.clear();
                                for (DocumentSnapshot snapshot : value.getDocuments()) {
                                    if (snapshot.exists()) {
                                        String Officeaddress, Permanentaddress, Residenceadress, CustomerName, DOB, GeoLimit, FIDate, FIFlag, FITime, Amount, ProductName, Status, AppId, Bank;
                                        Officeaddress = snapshot.contains("OfficeAddress") ? snapshot.get("OfficeAddress").toString() : "";
                                        Permanentaddress = snapshot.contains("PermanentAddress") ? snapshot.get("PermanentAddress").toString() : "";
                                        Residenceadress = snapshot.contains("ResidenceAddress") ? snapshot.get("ResidenceAddress").toString() : "";
                                        CustomerName = snapshot.contains("CustomerName") ? snapshot.get("CustomerName").toString() : "";
                                        DOB = snapshot.contains("DateOfBirth") ? snapshot.get("DateOfBirth").toString() : "";
                                        GeoLimit = snapshot.contains("GeoLimit") ? snapshot.get("GeoLimit").toString() : "";

                                        FIDate = snapshot.contains("FIDate") ? snapshot.get("FIDate").toString() : "";
                                        FIFlag = snapshot.contains("FIFlag") ? snapshot.get("FIFlag").toString() : "";
                                        FITime = snapshot.contains("FITime") ? snapshot.get("FITime").toString() : "";

                                        // The match ignores case, so "LOCAL" selects the local
                                        // price. Any other GeoLimit, including "", gives an empty
                                        // Amount. With localPrice = 250.0 the Amount is "250.0".
                                        if (GeoLimit.equalsIgnoreCase("Local"))
                                            Amount = "" + localPrice;
                                        else if (GeoLimit.equalsIgnoreCase("Outstation1"))
                                            Amount = "" + outstation1Price;
                                        else if (GeoLimit.equalsIgnoreCase("Outstation2"))
                                            Amount = "" + outstation2Price;
                                        else Amount ="";
                                        ProductName = snapshot.contains("ProductName") ? snapshot.get("ProductName").toString() : "";
                                        Status = snapshot.contains("Status") ? snapshot.get("Status").toString() : "";
                                        AppId = snapshot.contains("ApplicationId") ? snapshot.get("ApplicationId").toString() : "";
                                        Bank = snapshot.contains("Bank") ? snapshot.get("Bank").toString() : "";

                                        // Arguments are positional, so their order must match the
                                        // Tasks constructor; the Firestore document id goes in
                                        // after AppId.
                                        tasksArrayList.add(new Tasks(CustomerName, DOB, GeoLimit, FIDate, FIFlag, FITime, Amount, Officeaddress, Permanentaddress, ProductName, Residenceadress, Status, AppId, snapshot.getId(), Bank));
                                    }
                                }

                                LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
                                // Reverse layout with stack-from-end draws the first list item at
                                // the bottom and opens scrolled there, so the last document in
                                // query order appears at the top.
                                layoutManager.setReverseLayout(true);
                                layoutManager.setStackFromEnd(true);
                                taskView.setLayoutManager(layoutManager);
                                // A new adapter is built for every snapshot rather than updating
                                // the existing one.
                                CompletedTaskAdapter adapter = new CompletedTaskAdapter(CompletedTasksActivity.this, tasksArrayList);

                                taskView.setAdapter(adapter);
                            } else {
                                // Removing the adapter empties the visible list when no completed
                                // cases remain.
                                taskView.setAdapter(null);
                            }
                        } else {

                            // An error is only logged; whatever list was last shown stays on
                            // screen.
                            Log.d("Link", error.getMessage().toString());


                        }
                    }
                });
            }
        });


    }

    @Override
    protected void onDestroy() {
        if (registration != null) {
            // Stops the snapshot listener so later changes no longer rebuild the list of a
            // destroyed activity.
            registration.remove();
        }
        super.onDestroy();
    }
}
