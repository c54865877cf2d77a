/*
 * Fetches one page of schedule search results for the SearchActivity's keyWord and page and adds
 * it to the list. Both fields are read when the background work starts. The first page creates the
 * adapter, and later pages go through update. Whichever waiting indicator onPreExecute shows, the
 * finally block hides both and clears the endless-scroll loading flag, so another page can be
 * requested even after a failure.
 */
package hana.radiolibrary.team.taskmanager;

import android.os.AsyncTask;
import android.view.View;

import com.platform.utility.Utility;

import hana.radiolibrary.team.SearchActivity;
import hana.radiolibrary.team.adapter.ScheduleSearchAdapter;
import hana.radiolibrary.team.manager.JsonManager;
import hana.radiolibrary.team.model.ScheduleSearchModel;

import java.util.List;

class ScheduleSearchAsynEx extends AsyncTask<Void, Integer, List<ScheduleSearchModel>> {

    private SearchActivity context;

    public ScheduleSearchAsynEx(SearchActivity context) {
        this.context = context;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        // Rows already in the adapter mean this is a later page, so the footer spinner is shown
        // instead of the full-screen one.
        if (context.adapter != null && context.adapter.getCount() != 0) {
            context.pbWaiting.setVisibility(View.INVISIBLE);
            context.loadMoreFooter.setVisibility(View.VISIBLE);
        } else {
            context.pbWaiting.setVisibility(View.VISIBLE);
            context.loadMoreFooter.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    protected List<ScheduleSearchModel> doInBackground(Void... params) {
        return JsonManager.getInstance().getSearchSchedule(context.keyWord, context.page);
    }

    @Override
    protected void onPostExecute(List<ScheduleSearchModel> result) {
        super.onPostExecute(result);
        try {
            // An empty page stores Integer.MAX_VALUE in the activity's page field.
            if (result.size() == 0) {
                context.page = Integer.MAX_VALUE;
            }
            if (context.adapter == null) {
                context.adapter = new ScheduleSearchAdapter(context, result);
                context.lvGoi.setAdapter(context.adapter);
            } else {
                context.adapter.update(result);
            }

            // The no-results message appears only when the list holds nothing and this page was
            // empty too.
            if (context.adapter.getCount() == 0 && result.size() == 0) {
                context.tvNoSchedule.setVisibility(View.VISIBLE);
                context.lvGoi.setVisibility(View.GONE);
            } else {
                context.tvNoSchedule.setVisibility(View.GONE);
                context.lvGoi.setVisibility(View.VISIBLE);
            }
        } catch (Exception ex) {
            Utility.printStackTrace(ex);
        } finally {
            context.endlessScrollListener.setLoading(false);
            context.pbWaiting.setVisibility(View.GONE);
            context.loadMoreFooter.setVisibility(View.GONE);
        }
    }
}
