/*
 * Starts DetailProgramAsynEx for DetailProgramActivity and keeps the latest task in programAsyn so
 * cancelAsyn can stop it. execute stores params before calling the base class, and runAsync passes
 * them on.
 */
package hana.radiolibrary.team.taskmanager;

import com.platform.base.AsynNetworkBase;

import hana.radiolibrary.team.DetailProgramActivity;

public class DetailProgramAsyn extends AsynNetworkBase {
	private DetailProgramAsynEx programAsyn = null;
	private DetailProgramActivity context;

	public DetailProgramAsyn(DetailProgramActivity context) {
		super(context);
		this.context = context;
	}

	@Override
	public void runAsync() {
		programAsyn = new DetailProgramAsynEx(context);
		programAsyn.execute(params);
	}

	private String[] params;

	public void execute(String... params) {
		this.params = params;
		super.execute();
	}

	/**
	 * Has no effect before runAsync has created a task.
	 */
	public void cancelAsyn() {
		if (programAsyn != null) {
			programAsyn.cancel(true);
		}
	}
}
