/*
 * Loads a channel's schedule in the background and shows it in the activity's list, scrolled near
 * the current time. doInBackground asks JsonManager for the schedule when the network is up and
 * falls back to the activity's databaseExecutor otherwise; both are keyed by the first two string
 * parameters. onPostExecute then chooses which view to show, builds a thumbnail or plain adapter,
 * and selects a row. The progress indicator shown in onPreExecute is hidden in a finally block on
 * every path.
 */
package hana.radiolibrary.team.taskmanager;

import android.os.AsyncTask;
import android.view.View;

import com.platform.base.AsynNetworkBase;
import com.platform.utility.Utility;

import hana.radiolibrary.team.ChannelDetailActivity;
import hana.radiolibrary.team.adapter.ScheduleAdapter;
import hana.radiolibrary.team.adapter.ScheduleThumbAdapter;
import hana.radiolibrary.team.configuration.UtilityEx;
import hana.radiolibrary.team.manager.JsonManager;
import hana.radiolibrary.team.model.ScheduleModel;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

class ScheduleAsynEx extends AsyncTask<String, Integer, ArrayList<ScheduleModel>> {

    private ChannelDetailActivity context;
    private AsynNetworkBase networkBase;

    public ScheduleAsynEx(ChannelDetailActivity context, AsynNetworkBase networkBase) {
        this.context = context;
        this.networkBase = networkBase;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        context.pbWaiting.setVisibility(View.VISIBLE);
    }

    @Override
    protected ArrayList<ScheduleModel> doInBackground(String... params) {
        ArrayList<ScheduleModel> result;
        // Both params[0] and params[1] must be supplied, because both the online and the offline
        // branch read the two values.
        if (networkBase.isAvailableNetwork()) {
            result = JsonManager.getInstance().getSchedule(params[0], params[1], context);
        } else {
            result = context.databaseExecutor.getChannel(params[0], params[1]);
        }
        return result;
    }

    @Override
    protected void onPostExecute(ArrayList<ScheduleModel> result) {
        super.onPostExecute(result);
        try {
            // The network is checked again here rather than reusing the check from doInBackground.
            // Online, any result is shown, even an empty one. Offline, only a result of two or
            // more rows is shown, and an empty or one-row result goes to showMessagebox. A null
            // result throws here and is caught below.
            if (networkBase.isAvailableNetwork() || (result.size() != 0 && result.size() != 1) ) {
                if (result.size() == 0) {
                    context.tvNoSchedule.setVisibility(View.VISIBLE);
                    context.lvGoi.setVisibility(View.GONE);
                } else {
                    context.tvNoSchedule.setVisibility(View.GONE);
                    context.lvGoi.setVisibility(View.VISIBLE);

                    // Auto scroll listview to current time
                    if (UtilityEx.isThumbnailAdapter()) {
                        context.adapter = new ScheduleThumbAdapter(context, result);
                    } else {
                        context.adapter = new ScheduleAdapter(context, result);
                    }

                    context.lvGoi.setAdapter(context.adapter);
                    try {
                        // Formatting the current time and parsing it back drops the date, so the
                        // current time and each start time are compared as times of day on the
                        // same base day. The kk pattern gives hours from 1 to 24.
                        SimpleDateFormat dateFormat = new SimpleDateFormat("kk:mm");
                        String myDate = dateFormat.format(new Date());
                        Date currentTime = dateFormat.parse(myDate);

                        // Selects the row before the first entry whose compareTimes result is zero
                        // or more. A first match at index 3 selects row 2, a match at index 0
                        // selects row 0, and no match selects the last row. A start time that
                        // fails to parse ends the scan, but the adapter stays set.
                        for (int i = 0; i < result.size(); i++) {
                            Date d = dateFormat.parse(result.get(i).getStartTime());
                            if (Utility.compareTimes(d, currentTime) >= 0) {
                                if (i>0) {
                                    context.lvGoi.setSelection(i-1);
                                    break;
                                } else {
                                    context.lvGoi.setSelection(i);
                                    break;
                                }
                            }

                            if (i == result.size() - 1){
                                context.lvGoi.setSelection(result.size() -1);
                            }
                        }
                    } catch (ParseException e) {
                        Utility.printStackTrace(e);
                    }
                }
            } else {
                networkBase.showMessagebox();
            }
        } catch (Exception ex) {
            Utility.printStackTrace(ex);
        } finally {
            context.pbWaiting.setVisibility(View.GONE);
        }

    }
}
