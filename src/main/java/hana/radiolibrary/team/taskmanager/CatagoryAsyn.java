/*
 * Starts a category load for a ChannelFragment. runAsync creates a fresh CatagoryAsynEx and passes
 * itself along, so the task can query network state and show the message box. execute drops its
 * arguments.
 */
package hana.radiolibrary.team.taskmanager;

import com.platform.base.AsynNetworkBase;

import hana.radiolibrary.team.ChannelFragment;

public class CatagoryAsyn extends AsynNetworkBase {
    private ChannelFragment context;
    public CatagoryAsyn(ChannelFragment context) {
        super(context.getContext(), true);
        this.context = context;
    }

    @Override
    public void runAsync() {
        new CatagoryAsynEx(context, this).execute();
    }

    public void execute(Void... params) {
        super.execute();
    }

}
