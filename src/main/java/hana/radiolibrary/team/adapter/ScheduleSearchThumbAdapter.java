/*
 * Shows the same search list as its parent but sizes images at 30% of the screen width, replacing
 * the parent's dp-based width, so a 1080 px screen gives 324 px.
 */
package hana.radiolibrary.team.adapter;

import com.platform.utility.Utility;

import hana.radiolibrary.team.SearchActivity;
import hana.radiolibrary.team.model.ScheduleSearchModel;

import java.util.List;

public class ScheduleSearchThumbAdapter extends ScheduleSearchAdapter {

	public ScheduleSearchThumbAdapter(SearchActivity activity,
			List<ScheduleSearchModel> results) {
		super(activity, results);
		width = (int) (Utility.getResolution(activity).getWidth() * 0.3f);
	}
}
