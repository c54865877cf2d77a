/*
 * Network-aware launcher for a schedule search: runAsync starts a new ScheduleSearchAsynEx for the
 * SearchActivity, and execute ignores its arguments and calls AsynNetworkBase.execute.
 */
package hana.radiolibrary.team.taskmanager;

import com.platform.base.AsynNetworkBase;

import hana.radiolibrary.team.SearchActivity;

public class ScheduleSearchAsyn extends AsynNetworkBase {
    private SearchActivity context;

    public ScheduleSearchAsyn(SearchActivity context) {
        super(context);
        this.context = context;
    }

    @Override
    public void runAsync() {
        new ScheduleSearchAsynEx(context).execute();
    }

    public void execute(Void... params) {
        super.execute();
    }
}
