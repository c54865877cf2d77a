/*
 * Starts CatagoryMenuAsynEx for MainActivity through AsynNetworkBase. execute stores its arguments
 * in params before calling the base, and runAsync forwards them to the task.
 */
package hana.radiolibrary.team.taskmanager;

import com.platform.base.AsynNetworkBase;

import hana.radiolibrary.team.MainActivity;

public class CatagoryMenuAsyn extends AsynNetworkBase {
    private MainActivity context;

    public CatagoryMenuAsyn(MainActivity context) {
        super(context);
        this.context = context;
    }

    @Override
    public void runAsync() {
        new CatagoryMenuAsynEx(context).execute(params);
    }

    String[] params;

    public void execute(String... params) {
        this.params = params;
        super.execute();
    }

}
