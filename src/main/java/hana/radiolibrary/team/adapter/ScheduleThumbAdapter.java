/*
 * Binds a channel's schedule list into rows that each show a thumbnail and the entry's type,
 * program, start time and detail, using the schedule_item_image layout for every row. The
 * constructor sets the inherited context, schedules and width fields itself after the superclass
 * no-argument constructor runs. getView inflates and caches a holder once per row view, then fills
 * it only for rows of type TYPE_ITEM.
 */
package hana.radiolibrary.team.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.platform.library.imageloader.RecyclingImageView;
import com.platform.utility.Utility;

import hana.radiolibrary.team.ChannelDetailActivity;
import hana.radiolibrary.team.R;
import hana.radiolibrary.team.model.ScheduleModel;

import java.util.ArrayList;

public class ScheduleThumbAdapter extends ScheduleAdapter{
	public ScheduleThumbAdapter(ChannelDetailActivity activity,
			ArrayList<ScheduleModel> schedules) {
		 context = activity;
		 this.schedules = schedules;
		 // Example: on a 720 px wide screen every thumbnail loads at 216 px.
		 width = (int) (Utility.getResolution(activity).getWidth() * 0.3f);
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ContentViewHolder viewHolder = null;
		final int type = getItemViewType(position);
		// Every row type shares one layout, so any recycled view carries a holder with all five
		// views set.
		if (convertView == null) {
			LayoutInflater inflater = ((Activity) context).getLayoutInflater();
			viewHolder = new ContentViewHolder();
			convertView = inflater.inflate(R.layout.schedule_item_image, null);
			viewHolder.ivThumbnail = (RecyclingImageView) convertView.findViewById(R.id.imageView_schedule_thumbnail_image);
			viewHolder.tvType = (TextView) convertView.findViewById(R.id.textView_schedule_type);	
			viewHolder.tvProgram =(TextView) convertView.findViewById(R.id.textView_schedule_program);				
			viewHolder.tvTimeDetail=(TextView) convertView.findViewById(R.id.textView_schedule_start_time);
			viewHolder.tvPDetail=(TextView) convertView.findViewById(R.id.textView_schedule_pdetail);	
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ContentViewHolder) convertView.getTag();
		}
		final ScheduleModel schedule = schedules.get(position);
		switch (type) {
		case TYPE_ITEM:
			
             // The thumbnail is loaded from the schedule's note value on every bind, with no empty
             // check in front of it.
             Utility.loadImage(context, viewHolder.ivThumbnail,schedule.getNote(), width);

			// Each text view is shown or hidden on every bind so a recycled row never keeps the
			// previous entry's text or visibility.
			if (Utility.isNotNullOrEmpty(schedule.getType())) {
				viewHolder.tvType.setText(schedule.getType());
				viewHolder.tvType.setVisibility(View.VISIBLE);
			} else {
				viewHolder.tvType.setVisibility(View.GONE);
			}
			if (Utility.isNotNullOrEmpty(schedule.getProgram())) {
				viewHolder.tvProgram.setText(schedule.getProgram());
				viewHolder.tvProgram.setVisibility(View.VISIBLE);
			} else {
				viewHolder.tvProgram.setVisibility(View.GONE);
			}		

			if (!Utility.isNotNullOrEmpty(schedule.getStartTime())) {
				viewHolder.tvTimeDetail.setVisibility(View.GONE);
			} else {
				viewHolder.tvTimeDetail.setText(schedule.getStartTime());
				viewHolder.tvTimeDetail.setVisibility(View.VISIBLE);
			}
			if (!Utility.isNotNullOrEmpty(schedule.getDetail())) {
				viewHolder.tvPDetail.setVisibility(View.GONE);
			} else {
				viewHolder.tvPDetail.setText(schedule.getDetail());
				viewHolder.tvPDetail.setVisibility(View.VISIBLE);
			}
			break;

		// Any other view type returns the inflated layout with nothing bound to it.
		default:
			break;
		}
		return convertView;
	}
}
