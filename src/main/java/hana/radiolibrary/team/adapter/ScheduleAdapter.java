/*
 * Drives a ListView of schedule entries for ChannelDetailActivity. Each row shows a round
 * thumbnail with the start time, in a color cached per position, along with its type and duration,
 * program name and detail texts; any empty text is hidden. The detail panel is shown only for the
 * position the activity reports through OnScheduleCallback, so the activity owns the expand state.
 * Thumbnail size and font size are fixed in the constructor.
 */
package hana.radiolibrary.team.adapter;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.platform.enumtype.DensityDpi;
import com.platform.library.imageloader.RecyclingImageView;
import com.platform.library.textdrawable.TextDrawable;
import com.platform.utility.Utility;

import hana.radiolibrary.team.ChannelDetailActivity;
import hana.radiolibrary.team.R;
import hana.radiolibrary.team.configuration.CommonEx;
import hana.radiolibrary.team.configuration.UtilityEx;
import hana.radiolibrary.team.model.ScheduleModel;
import hana.radiolibrary.team.newquickaction.OnScheduleCallback;

import java.util.ArrayList;
import java.util.List;

public class ScheduleAdapter extends BaseAdapter {

	public static final int TYPE_ITEM = 0;
	public static final int TYPE_SEPARATOR = 1;
	private static final int TYPE_MAX_COUNT = TYPE_SEPARATOR + 1;
	protected ArrayList<ScheduleModel> schedules;
	protected Context context;
	/**
	 * The color cache is sized to the list at construction, so rows added later by update fall
	 * outside it and get a new color on each bind.
	 */
	private int[] colors;
	private int textRoundSize;
	protected int width;
	private int height;
	private OnScheduleCallback onScheduleCallback;

	public ScheduleAdapter(ChannelDetailActivity _context,
			ArrayList<ScheduleModel> schedules) {
		this.schedules = schedules;
		// The thumbnail font is 95% of the shared large text size.
		textRoundSize = (int) (CommonEx.getINSTANCE().largeTextSize * 0.95);
		context = _context;
		// The activity serves as both the context and the source of the expanded position.
		onScheduleCallback = _context;
		// Height is derived from the dp width before the width is converted to pixels. For
		// example, if getResolutionPhoneArea returns 1.0, the width is 52 dp and the height is
		// dpToPx((int)(52*0.85)) = dpToPx(44).
		width = (int) (52 * UtilityEx.getResolutionPhoneArea(context));
		height = Utility.dpToPx(context, (int) (width * 0.85f));
		width = Utility.dpToPx(context, width);
		colors = new int[schedules.size()];
	}

	/**
	 * Leaves every field at its default, so schedules is null until it is assigned.
	 */
	public ScheduleAdapter() {

	}

	@Override
	public int getCount() {
		return schedules.size();
	}

	@Override
	public Object getItem(int position) {
		return position < schedules.size() ? schedules.get(position)
				: null;
	}

	@Override
	public int getItemViewType(int position) {
		// Every row uses the item layout, even though getViewTypeCount reports two types.
		return TYPE_ITEM;
	}

	public ArrayList<ScheduleModel> getSchedules() {
		return schedules;
	}

	@Override
	public int getViewTypeCount() {
		return TYPE_MAX_COUNT;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * Get percent scale thumbnail base on phone. The function will get percent
	 * then calculate image icon size.
	 * 
	 * @return float: Percent
	 */
	private float getScaleThumbnail() {
		// Maps the screen density to a scale: LDPI 0.25, MDPI and XHDPI 0.5, HDPI and XXHDPI 0.75,
		// XXXHDPI 1.5, and 1 for anything else.
		DensityDpi dpi = Utility.getDPI(context);
		float scale = 1f;
		if (dpi == DensityDpi.LDPI) {
			scale = 0.25f;
		} else if (dpi == DensityDpi.MDPI) {
			scale = 0.5f;
		} else if (dpi == DensityDpi.HDPI) {
			scale = 0.75f;
		} else if (dpi == DensityDpi.XHDPI) {
			scale = 0.5f;
		} else if (dpi == DensityDpi.XXHDPI) {
			scale = 0.75f;
		} else if (dpi == DensityDpi.XXXHDPI) {
			scale = 1.5f;
		}
		return scale;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ContentViewHolder viewHolder = null;
		int type = getItemViewType(position);
		if (convertView == null) {
			LayoutInflater inflater = ((Activity) context).getLayoutInflater();
			switch (type) {
			case TYPE_ITEM:
				viewHolder = new ContentViewHolder();
				convertView = inflater.inflate(R.layout.schedule_item, null);
				viewHolder.ivThumbnail = (RecyclingImageView) convertView
						.findViewById(R.id.imageView_schedule_thumbnail);
				viewHolder.tvType = (TextView) convertView
						.findViewById(R.id.textView_schedule_type);
				viewHolder.tvProgram = (TextView) convertView
						.findViewById(R.id.textView_schedule_program);
				viewHolder.tvTimeDetail = (TextView) convertView
						.findViewById(R.id.textView_timedetail_quickaction);
				viewHolder.tvPDetail = (TextView) convertView
						.findViewById(R.id.textView_pdetail_quickaction);
				viewHolder.linearDetail = (LinearLayout) convertView
						.findViewById(R.id.include_action_item_vertical);
				break;
			}
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ContentViewHolder) convertView.getTag();
		}

		// Only the row matching the activity's stored position shows its detail panel; the panel
		// is reset to GONE elsewhere because rows are recycled.
		if(onScheduleCallback.getPreviosExpandDetailSchedule() == position) {
			viewHolder.linearDetail.setVisibility(View.VISIBLE);
		} else {
			viewHolder.linearDetail.setVisibility(View.GONE);
		}

		ScheduleModel schedule = schedules.get(position);
		int color;
		switch (type) {
		case TYPE_ITEM:
			// Zero marks an empty cache slot, so a color that is generated as 0 is generated again
			// on every bind.
			if (position < colors.length && colors[position] != 0) {
				color = colors[position];
			} else {
				color = Utility.generateColor(getItem(position));
				if (position < colors.length) {
					colors[position] = color;
				}
			}
			// The thumbnail is a round drawable with the start time as its text, sized width by
			// height.
			TextDrawable drawable = TextDrawable.builder()
					.beginConfig().fontSize(textRoundSize).width(width).height(height)
					.endConfig().buildRound(schedule.getStartTime(), color);
			viewHolder.ivThumbnail.setImageDrawable(drawable);

			if (Utility.isNotNullOrEmpty(schedule.getType())) {
				// The type and duration are joined; for example, type "News" with timeLast "30
				// min" shows "News - 30 min".
				if (Utility.isNotNullOrEmpty(schedule.getTimeLast())){
					viewHolder.tvType.setText(schedule.getType() + " - " + schedule.getTimeLast());
				} else {
					viewHolder.tvType.setText(schedule.getType());
				}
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

			// Each text field is hidden when it is null or empty, and shown again otherwise,
			// because rows are recycled.
			if (!Utility.isNotNullOrEmpty(schedule.getTimeDetail())) {
				viewHolder.tvTimeDetail.setVisibility(View.GONE);
			} else {
				viewHolder.tvTimeDetail.setText(schedule.getTimeDetail());
				viewHolder.tvTimeDetail.setVisibility(View.VISIBLE);
			}

			if (!Utility.isNotNullOrEmpty(schedule.getDetail())) {
				viewHolder.tvPDetail.setVisibility(View.GONE);
			} else {
				viewHolder.tvPDetail.setText(schedule.getDetail());
				viewHolder.tvPDetail.setVisibility(View.VISIBLE);
			}
			break;
		}

		return convertView;
	}

	public void clearData() {
		// Empties the list passed to the constructor and leaves the color cache unchanged.
		schedules.clear();
		notifyDataSetChanged();
	}

	public void update(List<ScheduleModel> models) {
		// Null or empty input is logged and ignored.
		if (models == null || models.size() == 0) {
			Log.i("INFO", "Input List<ProductModel> is NULL or empty");
			return;
		} else {
			schedules.addAll(models);
			notifyDataSetChanged();
		}
	}

	public class ContentViewHolder {
		public RecyclingImageView ivThumbnail;
		public TextView tvType;
		public TextView tvProgram;
		public TextView tvTimeDetail;
		public TextView tvPDetail;
		public LinearLayout linearDetail;
	}
}
