package hana.radiolibrary.team.taskmanager;

import com.platform.base.AsynNetworkBase;

import hana.radiolibrary.team.RadioDetailActivity;

public class RadioDetailAsyn extends AsynNetworkBase {
	private RadioDetailAsynEx programAsyn = null;
	private RadioDetailActivity context;

	public RadioDetailAsyn(RadioDetailActivity context) {
		super(context);
		this.context = context;
	}

	@Override
	public void runAsync() {
		programAsyn = new RadioDetailAsynEx(context);
		programAsyn.execute(params);
	}

	String[] params;

	public void execute(String... params) {
		this.params = params;
		super.execute();
	}

	public void cancelAsyn() {
		if (programAsyn != null) {
			programAsyn.cancel(true);
		}
	}
}
