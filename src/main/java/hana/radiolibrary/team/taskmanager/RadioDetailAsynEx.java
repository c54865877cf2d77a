/*
 * Fetches the detail of the activity's current radio and attaches it to the activity's
 * ChannelModel. It shows the name, summary and logo, records the station in the local database,
 * and starts playback when needed. Cancellation or a null detail skips all of this, and the
 * spinner is hidden in finally.
 */
package hana.radiolibrary.team.taskmanager;

import android.os.AsyncTask;
import android.view.View;

import co.mobiwise.library.radio.RadioManager;

import com.platform.utility.Utility;

import hana.radiolibrary.team.RadioDetailActivity;
import hana.radiolibrary.team.configuration.Config;
import hana.radiolibrary.team.manager.JsonManager;
import hana.radiolibrary.team.model.RadioDetailModel;

class RadioDetailAsynEx extends AsyncTask<String, Integer, RadioDetailModel> {
	private RadioDetailActivity context;

	public RadioDetailAsynEx(RadioDetailActivity context) {
		this.context = context;
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		context.pbWaiting.setVisibility(View.VISIBLE);
	}

	@Override
	protected RadioDetailModel doInBackground(String... params) {
		// params are not used; the id comes from context.model.
		return JsonManager.getInstance().getDetailRadio(context.model.getId());
	}

	@Override
	protected void onPostExecute(RadioDetailModel detail) {
		super.onPostExecute(detail);
		try {
			if(isCancelled()){
				return;
			}

			if(detail==null){
				return;
			}

			context.model.setRadioDetail(detail);
			context.tvRadioName.setText(detail.getFullName());
			Utility.setTextFromHtmlIfavailable(context.tvSummary, detail.getDescription());
			Utility.loadImage(context,context.ivLogo, detail.getImage(), context.maxWidth);

			// Stations are matched by name. After a new insert, once the "radio_online" count
			// reaches Config.MAXIMUM_LASTED_CHANNEL, deleteOldRadio is called.
			boolean isExisted = context.databaseExecutor.isExistedRadio(context.model.getName());
			if(isExisted){
				context.databaseExecutor.updateRadioDeital(context.model.getId(), context.model.getName(), detail.getImage(), context.model.getLocationFM());

				context.databaseExecutor.getRadioChannel(0);
			}else {
				context.databaseExecutor.addRadioDetail(context.model.getId(), context.model.getName(), detail.getImage(), context.model.getLocationFM());
				int total = context.databaseExecutor.getCount("radio_online");
				if(total>=Config.MAXIMUM_LASTED_CHANNEL){
					context.databaseExecutor.deleteOldRadio();
				}
			}

			// Playback starts when nothing is playing, or when the playing URL differs from the
			// detail's link, compared ignoring case. When the same stream is already on, only the
			// start/stop button is reset.
			boolean forcePlay = false;
			if(!context.radioManager.isPlaying())
				forcePlay = true;
			else{
				if(!detail.getLink().equalsIgnoreCase(RadioManager.getService().mRadioUrl))
					forcePlay = true;
			}

			if(forcePlay){
				context.radioManager.startRadio(detail.getLink());

				context.updateNotification();

			}else{
				context.resetStartStopButton();
			}
		} catch (Exception ex) {
			Utility.printStackTrace(ex);
		} finally {
			context.pbWaiting.setVisibility(View.GONE);
		}
	}
}
