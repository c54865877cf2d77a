/*
 * Runs a subclass's runAsync only after a connectivity check. execute stores the result of
 * Utility.checkNet and calls runAsync when it is true or when isQuerySqlite was set; otherwise
 * showMessagebox opens a confirm dialog. The inner callback class shares the outer context, dialog
 * and listener fields: yes retries execute, no opens the wireless settings screen, and close
 * forwards to any OnCloseListener given through setOnCloseListener.
 */
package com.platform.base;

import android.content.Context;
import android.content.Intent;
import android.provider.Settings;
import android.util.Log;
import android.widget.Toast;

import com.platform.activitybase.ConfirmDialogActivity;
import com.platform.interfaces.OnConfirmDialogClick;
import com.platform.utility.Utility;

public abstract class AsynNetworkBase
{
	private Context context;

	private boolean isQuerySqlite;

	private boolean isAvailableNetwork;
	
	private OnCloseListener onCloseListener;

	ConfirmDialogActivity confirmDialogActivity;

	public AsynNetworkBase(Context context)
	{
		this.context = context;
		this.isQuerySqlite = false;
		this.isAvailableNetwork = false;
	}
	public AsynNetworkBase(Context context, boolean isQuerySqlite)
	{
		this(context);
		this.isQuerySqlite = isQuerySqlite;
	}

	protected void execute()
	{
		isAvailableNetwork = Utility.checkNet(context);
		// With isQuerySqlite set, runAsync is still called when no network is found, so a subclass
		// can work offline.
		if (!isAvailableNetwork && !isQuerySqlite)
		{
			showMessagebox();
		}
		else
		{
			runAsync();
		}
	}
	
	public abstract void runAsync();
	public void runSqlite(){}

	class OnConfirmDialogClickImpl implements OnConfirmDialogClick
	{

		@Override
		public void yesClick()
		{
			// With no stored dialog a yes click does nothing; otherwise the network check and run
			// start again from the top.
			if (confirmDialogActivity != null)
			{
				confirmDialogActivity.dismiss();
				execute();
			}
		}

		@Override
		public void noClick()
		{
			try
			{
				Intent intent = new Intent(Settings.ACTION_WIRELESS_SETTINGS);
				context.startActivity(intent);
			}
			catch (Exception e)
			{
				Log.e("ERROR", Utility.getDefaultErrorMessage(context, e));
				Toast.makeText(context, Utility.getDefaultErrorMessage(context, e), Toast.LENGTH_SHORT).show();
			}
		}
		@Override
		public void onClose(){
			if(onCloseListener != null)
				onCloseListener.onCloseClick();
		}
	}

	public void showMessagebox()
	{
		confirmDialogActivity = Utility.showMessageBox(context, new OnConfirmDialogClickImpl(), false);
	}
	public void setOnCloseListener(OnCloseListener onCloseListener){
		this.onCloseListener = onCloseListener;
	}

	public boolean isAvailableNetwork()
	{
		return isAvailableNetwork;
	}

}
