/*
 * Loads the channels of the CatagoryActivity's current category in the background and installs
 * them as the list adapter, showing the progress indicator while it works. doInBackground ignores
 * its string arguments and reads catagoryId and isPortrait from the activity instead.
 */
package hana.radiolibrary.team.taskmanager;

import android.os.AsyncTask;
import android.view.View;

import com.platform.utility.Utility;

import hana.radiolibrary.team.CatagoryActivity;
import hana.radiolibrary.team.adapter.ChannelAdapter;
import hana.radiolibrary.team.manager.JsonManager;
import hana.radiolibrary.team.model.ChannelClientModel;

import java.util.ArrayList;

class SingleCagagoryAsynEx extends AsyncTask<String, Integer, ArrayList<ChannelClientModel>> {

    private CatagoryActivity context;

    public SingleCagagoryAsynEx(CatagoryActivity context) {
        this.context = context;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        context.pbWaiting.setVisibility(View.VISIBLE);
    }

    @Override
    protected ArrayList<ChannelClientModel> doInBackground(String... params) {
        return JsonManager.getInstance().getSingleCatagory(context.catagoryId, context.isPortrait);
    }

    @Override
    protected void onPostExecute(ArrayList<ChannelClientModel> result) {
        super.onPostExecute(result);
        try {
            // An empty result leaves the existing adapter and list unchanged. A null result throws
            // and is caught below, and the finally block still hides the progress indicator.
            if (result.size() != 0) {
                context.adapter = new ChannelAdapter(context, context, result);
                context.lvGoi.setAdapter(context.adapter);
            }
        } catch (Exception ex) {
            Utility.printStackTrace(ex);
        } finally {
            context.pbWaiting.setVisibility(View.GONE);
        }
    }
}
