/*
 * Shows an agent's day: today's date, the agent's online switch and the list of cases assigned to
 * the agent, all loaded from the server with the access token and agent id kept in Session.
 * onCreateView adjusts the host activity's bars, then calls viewInitilization, getData and
 * viewClicks in that order, because the later two use the views and API interface that the first
 * one binds. getData starts two Retrofit requests that run at the same time: one for the agent's
 * details, which sets the switch or ends the session on a 401, and one for the case list, which
 * fills the RecyclerView and both counters. Flipping the switch sends the new status to the
 * server.
 */
package com.app.locationtec.Fragments;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.locationtec.Activity.LoginActivity;
import com.app.locationtec.Adapters.Tasks.TaskAdapterNew;
import com.app.locationtec.ClicktoCall.APIClientNew;
import com.app.locationtec.ClicktoCall.APIInterface;
import com.app.locationtec.ClicktoCall.pojo.AgentDetails;
import com.app.locationtec.ClicktoCall.pojo.CaseDetailsByAgentResponse;
import com.app.locationtec.Configuration.Session;
import com.app.locationtec.R;
import com.app.locationtec.Services.LocationService;
import com.github.angads25.toggle.interfaces.OnToggledListener;
import com.github.angads25.toggle.model.ToggleableView;
import com.github.angads25.toggle.widget.LabeledSwitch;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class TasksFragment extends Fragment {

    /**
     * Both counters show the size of the same case list, phrased two ways.
     */
    TextView txtDate,txtTaskCounter,txtTaskCounter1;
    ImageView imgMap;
    Context mContext;
    RecyclerView taskView;
    LabeledSwitch labeledSwitch;
    /**
     * Supplies the access token and agent id for every request, and is cleared when the agent
     * request returns 401.
     */
    Session session;

    /**
     * Created in viewInitilization and created again in getCaseDetailsByAgent and when the switch
     * turns on; getData and the switch-off branch use whichever instance was set last.
     */
    APIInterface apiInterfaceNew;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View rootView = inflater.inflate(R.layout.fragment_tasks, container, false);
        mContext = getContext();
        session = new Session(mContext);
        // The toolbar and bottom bars belong to the host activity, so they are looked up there;
        // the lookups assume the activity's layout has these ids.
        if(getActivity()!=null) {
            Toolbar toolbar = getActivity().findViewById(R.id.toolbar);
            toolbar.setVisibility(View.GONE);
            LinearLayout bottomnavigation = getActivity().findViewById(R.id.bottomnavigation);
            bottomnavigation.setVisibility(View.VISIBLE);
            RelativeLayout BottomLayout = getActivity().findViewById(R.id.BottomLayout);
            BottomLayout.setVisibility(View.VISIBLE);
        }
        // getData writes txtDate and reads apiInterfaceNew, and viewClicks sets listeners on
        // imgMap and labeledSwitch, so both would fail on null fields if they ran before this
        // call.
        viewInitilization(rootView);
        getData();
        viewClicks();
        return rootView;
    }

    private void getCaseDetailsByAgent() {
        apiInterfaceNew = APIClientNew.getClient().create(APIInterface.class);
        JSONObject data = new JSONObject();
        JsonObject jsonObjection = new JsonObject();

        try {
            // The request body is built with org.json and then converted to a Gson JsonObject,
            // which is the type the API method takes. For example, an id of 42 gives
            // {"agent":"42"}; a JSONException from put is rethrown unchecked.
            data.put("agent", session.getID());
            String rawJson = data.toString();
            JsonParser jsonParser = new JsonParser();
            jsonObjection = jsonParser.parseString(rawJson).getAsJsonObject();
        } catch (JSONException e) {
            throw new RuntimeException(e);
        }
        String token = session.getAccessToken();
        // The server expects the token in the Authorization form "Bearer <token>".
        Call<List<CaseDetailsByAgentResponse>> result = apiInterfaceNew.caseDetailsByAgentResponse("Bearer " + token, jsonObjection);

        result.enqueue(new Callback<List<CaseDetailsByAgentResponse>>() {
            @Override
            public void onResponse(Call<List<CaseDetailsByAgentResponse>> call, Response<List<CaseDetailsByAgentResponse>> response) {
                Log.e("00.00.00.00..00", "onResponse: "+response);
                // An error response, an empty body or a fragment no longer in its activity leaves
                // the list and counters unchanged. Network failures are only logged.
                if (response.body() != null && getActivity() != null) {

                    LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
                    // With the layout reversed, item 0 of the response is drawn at the bottom, so
                    // the list appears in reverse response order.
                    linearLayoutManager.setReverseLayout(true);
                    linearLayoutManager.setStackFromEnd(true);

                    taskView.setLayoutManager(linearLayoutManager);
                    // Each successful response builds a new adapter that replaces the previous
                    // one, not an update of the old list.
                    TaskAdapterNew taskAdapter = new TaskAdapterNew(getActivity(),response.body());
                    taskView.setAdapter(taskAdapter);
                    // Every entry counts as pending, with no filtering; a list of 3 cases gives
                    // "You Have 3 Tasks today" and "Tasks List ( 3 Pending)".
                    txtTaskCounter.setText("You Have "+ response.body().size()+" Tasks today");
                    txtTaskCounter1.setText("Tasks List ( "+ response.body().size()+" Pending)");
                }
            }

            @Override
            public void onFailure(Call<List<CaseDetailsByAgentResponse>> call, Throwable t) {
                Log.e("00.00.00.00..00", "onResponse: "+t);
            }
        });
    }

    public void viewInitilization(View v) {
        txtDate = v.findViewById(R.id.txtDate);
        txtTaskCounter = v.findViewById(R.id.txtTaskCounter);
        txtTaskCounter1 = v.findViewById(R.id.txtTaskCounter1);
        imgMap = v.findViewById(R.id.imgMap);
        taskView=v.findViewById(R.id.taskView);
        labeledSwitch=v.findViewById(R.id.toggle);
        apiInterfaceNew = APIClientNew.getClient().create(APIInterface.class);

    }

    public void getData() {
        Date currentDate = new Date();
        // The pattern gives a two-digit day, the short month name in the default locale and a
        // four-digit year.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd MMM yyyy");
        txtDate.setText(simpleDateFormat.format(currentDate));

        String token = session.getAccessToken();
        // The agent is fetched by the session's id; only the online status in the reply is used
        // here.
        Call<AgentDetails> result = apiInterfaceNew.getAgent("Bearer " + token, session.getID());

        result.enqueue(new Callback<AgentDetails>() {
            @Override
            public void onResponse(Call<AgentDetails> call, Response<AgentDetails> response) {
                Log.e("00.00.00.00..00", "onResponse: "+response.body());
                // A 401 means the session is no longer accepted. This clears the stored username,
                // id, name, email and number, stops the location service, then opens login if the
                // fragment is still in its activity.
                if (response.code() == 401) {
                    session.setusername("");
                    session.setUserid("");
                    session.setname("");
                    session.setemail("");
                    session.setnumber("");
                    // The stop action makes the location service remove its updates, so no more
                    // positions are written for the ended session.
                    mContext.startService(new Intent(mContext, LocationService.class).setAction(LocationService.ACTION_STOP_FOREGROUND_SERVICE));
                    if (getActivity() != null) {
                        // FLAG_ACTIVITY_CLEAR_TOP removes activities above an existing
                        // LoginActivity in the task, if there is one.
                        startActivity(new Intent(mContext, LoginActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
                    }
                } else if (response.isSuccessful()) {
                    if (response.body() != null) {
                        // The switch is on only for the exact string "active"; null or any other
                        // value turns it off, and the null check comes first so equals is never
                        // called on null.
                        if (response.body().agentOnlineStatus!=null && response.body().agentOnlineStatus.equals("active")) {
                            labeledSwitch.setOn(true);
                        } else {
                            labeledSwitch.setOn(false);
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<AgentDetails> call, Throwable t) {
                Log.e("00.00.00.00..00", "onResponse: "+t);
            }
        });
        // This request starts as soon as the agent request is queued, not after its reply, so the
        // case list can still load when the agent request comes back 401.
        getCaseDetailsByAgent();

    }

    public void viewClicks() {

        imgMap.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // add, not replace, puts the map above this fragment in frame_container, and this
                // fragment stays underneath. commitAllowingStateLoss lets the transaction commit
                // even after the activity has saved its state.
                MapViewFragment mapViewFragment =new MapViewFragment();
                getActivity().getSupportFragmentManager().beginTransaction()
                        .add(R.id.frame_container, mapViewFragment).commitAllowingStateLoss();
            }
        });

        labeledSwitch.setOnToggledListener(new OnToggledListener() {
            @Override
            public void onSwitched(ToggleableView toggleableView, boolean isOn) {
                // On sends agentOnlineStatus "active" and off sends "inactive", both through the
                // same agentStatus call with the agent id.
                if(isOn){
                    apiInterfaceNew = APIClientNew.getClient().create(APIInterface.class);
                    JSONObject data = new JSONObject();
                    JsonObject jsonObjection = new JsonObject();

                    try {
                        data.put("agentOnlineStatus", "active");
                        String rawJson = data.toString();
                        JsonParser jsonParser = new JsonParser();
                        jsonObjection = jsonParser.parseString(rawJson).getAsJsonObject();
                    } catch (JSONException e) {
                        throw new RuntimeException(e);
                    }
                    String token = session.getAccessToken();
                    Call<AgentDetails> result = apiInterfaceNew.agentStatus("Bearer " + token,session.getID(), jsonObjection);

                    result.enqueue(new Callback<AgentDetails>() {
                        @Override
                        public void onResponse(Call<AgentDetails> call, Response<AgentDetails> response) {
                            // The reply is only logged; the switch keeps its new position whether
                            // or not the server accepted it.
                            Log.e("00.00.00.00..00", "onResponse: "+response);

                        }

                        @Override
                        public void onFailure(Call<AgentDetails> call, Throwable t) {
                            Log.e("00.00.00.00..00", "onResponse: "+t);
                        }
                    });
                }
                else{
                    JSONObject data = new JSONObject();
                    JsonObject jsonObjection = new JsonObject();

                    try {
                        data.put("agentOnlineStatus", "inactive");
                        String rawJson = data.toString();
                        JsonParser jsonParser = new JsonParser();
                        jsonObjection = jsonParser.parseString(rawJson).getAsJsonObject();
                    } catch (JSONException e) {
                        throw new RuntimeException(e);
                    }
                    String token = session.getAccessToken();
                    Call<AgentDetails> result = apiInterfaceNew.agentStatus("Bearer " + token,session.getID(), jsonObjection);

                    result.enqueue(new Callback<AgentDetails>() {
                        @Override
                        public void onResponse(Call<AgentDetails> call, Response<AgentDetails> response) {
                            Log.e("00.00.00.00..00", "onResponse: "+response);

                        }

                        @Override
                        public void onFailure(Call<AgentDetails> call, Throwable t) {
                            Log.e("00.00.00.00..00", "onResponse: "+t);
                        }
                    });
                }

            }
        });
    }
}
