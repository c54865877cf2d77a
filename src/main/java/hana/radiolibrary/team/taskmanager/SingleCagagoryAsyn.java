/*
 * Network-aware launcher that loads one category's channels through SingleCagagoryAsynEx.
 */
package hana.radiolibrary.team.taskmanager;

import com.platform.base.AsynNetworkBase;

import hana.radiolibrary.team.CatagoryActivity;

public class SingleCagagoryAsyn extends AsynNetworkBase {

    private CatagoryActivity context;
    /**
     * Holds the arguments passed to execute so runAsync can hand them to the new task; execute
     * sets this field before calling super.execute().
     */
    String[] params;

    public SingleCagagoryAsyn(CatagoryActivity context) {
        super(context);
        this.context = context;
    }

    @Override
    public void runAsync() {
        new SingleCagagoryAsynEx(context).execute(params);
    }

    public void execute(String... params) {
        this.params = params;
        super.execute();
    }
}
