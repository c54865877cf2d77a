/*
 * Starts ScheduleAsynEx for ChannelDetailActivity and passes itself as the network helper. execute
 * stores params first, and runAsync forwards them to the task.
 */
package hana.radiolibrary.team.taskmanager;

import com.platform.base.AsynNetworkBase;

import hana.radiolibrary.team.ChannelDetailActivity;

public class ScheduleAsyn extends AsynNetworkBase {
	public ScheduleAsyn(ChannelDetailActivity context) {
		super(context, true);
		this.context = context;
	}

	private ChannelDetailActivity context;

	@Override
	public void runAsync() {
		new ScheduleAsynEx(context, this).execute(params);
	}

	String[] params;

	public void execute(String... params) {
		this.params = params;
		super.execute();
	}

}
