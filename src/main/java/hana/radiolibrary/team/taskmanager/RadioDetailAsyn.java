/*
 * Starts RadioDetailAsynEx for RadioDetailActivity and keeps it in radioDetailAsyn so cancelAsyn
 * can stop it. execute stores params before handing off to the base class.
 */
package hana.radiolibrary.team.taskmanager;

import com.platform.base.AsynNetworkBase;

import hana.radiolibrary.team.RadioDetailActivity;

public class RadioDetailAsyn extends AsynNetworkBase {
	private RadioDetailAsynEx radioDetailAsyn = null;
	private RadioDetailActivity context;

	public RadioDetailAsyn(RadioDetailActivity context) {
		super(context);
		this.context = context;
	}

	@Override
	public void runAsync() {
		radioDetailAsyn = new RadioDetailAsynEx(context);
		radioDetailAsyn.execute(params);
	}

	String[] params;

	public void execute(String... params) {
		this.params = params;
		super.execute();
	}

	/**
	 * Has no effect until runAsync has run.
	 */
	public void cancelAsyn() {
		if (radioDetailAsyn != null) {
			radioDetailAsyn.cancel(true);
		}
	}
}
