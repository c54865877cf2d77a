/*
 * Drives a ListView that mixes header rows with channel rows. Each channel row shows up to two
 * channel tiles in portrait and up to three in landscape. The tile size is worked out once in the
 * constructor from the screen metrics and the orientation. Each tile shows either an icon loaded
 * from the channel's icon string or a drawn rounded rectangle holding the first word of the
 * channel name. A click on a tile reads the {position, channel id} tag stored on that view during
 * getView and passes it to the OnChannelListenner. update and clearData change the list that was
 * passed to the constructor, then refresh the view.
 */
package hana.radiolibrary.team.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.platform.interfaces.OnCallbackListener;
import com.platform.library.imageloader.RecyclingImageView;
import com.platform.library.textdrawable.TextDrawable;
import com.platform.models.DensityMetrics;
import com.platform.utility.Utility;

import hana.radiolibrary.team.R;
import hana.radiolibrary.team.configuration.CommonEx;
import hana.radiolibrary.team.interfaces.OnChannelListenner;
import hana.radiolibrary.team.model.ChannelClientModel;
import hana.radiolibrary.team.model.ChannelModel;

import java.util.List;

/**
 * Passes itself to Utility.loadImage as the callback listener; onCallbackFire draws the text
 * placeholder into an ImageView.
 */
public class ChannelAdapter extends BaseAdapter implements OnCallbackListener {

	/**
	 * These values must match what ChannelClientModel.getType returns, because getViewTypeCount
	 * reports exactly two types, 0 and 1.
	 */
	public static final int TYPE_ITEM = 0;
	public static final int TYPE_SEPARATOR = 1;
	private static final int TYPE_MAX_COUNT = TYPE_SEPARATOR + 1;

	private Context context;
	private List<ChannelClientModel> rows;
	/**
	 * Font size for the text placeholder drawn by onCallbackFire.
	 */
	private int textRoundSize;
	private OnChannelListenner onChannelListenner;
	private boolean isLandscape;
	private int realWidth;
	private int realHeight;

	public ChannelAdapter(Context _context, OnChannelListenner onChannelListenner,
						  List<ChannelClientModel> rows) {
		this.rows = rows;
		this.context = _context;
		textRoundSize = CommonEx.getINSTANCE().defaultTextSize;
		this.onChannelListenner = onChannelListenner;
		DensityMetrics destity = CommonEx.getINSTANCE().densityMetrics;
		// In landscape the tile width comes from the height metric instead of the width metric.
		// For example, a portrait width of 1080 gives realWidth 270 and realHeight
		// (int)(0.6*270)=162.
		isLandscape = context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
		if (isLandscape) {
			realWidth = (int) (0.25  * destity.getHeight());
			realHeight = (int) (0.6f * realWidth);
		} else {
			realWidth  = (int) (0.25  * destity.getWidth());
			realHeight = (int) (0.6f * realWidth);
		}
	}

	@Override
	public int getCount() {
		return rows.size();
	}

	@Override
	public Object getItem(int position) {
		// Positions past the end return null instead of throwing; negative positions still throw.
		return position < rows.size() ? rows.get(position) : null;
	}

	@Override
	public int getItemViewType(int position) {
		// Any type other than 0 or 1 would fall outside getViewTypeCount and match neither switch
		// case in getView.
		ChannelClientModel model = rows.get(position);
		return model.getType();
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
	 * Returns the same list the adapter displays, not a copy.
	 */
	public List<ChannelClientModel> getChannelModels() {
		return rows;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Typed as HeaderViewHolder because ContentViewHolder extends it, so one variable can hold
		// either kind; it is cast per type below.
		HeaderViewHolder viewHolder = null;
		int type = getItemViewType(position);
		if (convertView == null) {
			// The cast requires the constructor's context to be an Activity.
			LayoutInflater inflater = ((Activity) context).getLayoutInflater();
			switch (type) {
			case TYPE_ITEM:
				viewHolder = new ContentViewHolder();
				convertView = inflater.inflate(R.layout.channel_item, null);
				((ContentViewHolder) viewHolder).imageView1 = (RecyclingImageView) convertView
						.findViewById(R.id.imageView_channel_icon1_item);
				((ContentViewHolder) viewHolder).imageView2 = (RecyclingImageView) convertView
						.findViewById(R.id.imageView_channel_icon2_item);
				((ContentViewHolder) viewHolder).tvName1 = (TextView) convertView
						.findViewById(R.id.textView_channel_icon1_item);
				((ContentViewHolder) viewHolder).tvName2 = (TextView) convertView
						.findViewById(R.id.textView_channel_icon2_item);
				((ContentViewHolder) viewHolder).relativeChannel1 = (RelativeLayout) convertView
						.findViewById(R.id.relative_channel1);
				((ContentViewHolder) viewHolder).relativeChannel2 = (RelativeLayout) convertView
						.findViewById(R.id.relative_channel2);
				// The third tile's views are looked up only in landscape, so in portrait
				// imageView3, tvName3 and relativeChannel3 stay null.
				if (isLandscape) {
					((ContentViewHolder) viewHolder).imageView3 = (RecyclingImageView) convertView
							.findViewById(R.id.imageView_channel_icon3_item);
					((ContentViewHolder) viewHolder).tvName3 = (TextView) convertView
							.findViewById(R.id.textView_channel_icon3_item);
					((ContentViewHolder) viewHolder).relativeChannel3 = (RelativeLayout) convertView
							.findViewById(R.id.relative_channel3);
					((ContentViewHolder) viewHolder).relativeChannel3.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							setChannelClickListener(v);
						}
					});

					((ContentViewHolder) viewHolder).tvName3.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							setChannelClickListener(v);
						}
					});
				}
				((ContentViewHolder) viewHolder).relativeChannel1.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						setChannelClickListener(v);
					}
				});
				((ContentViewHolder) viewHolder).tvName1.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						setChannelClickListener(v);
					}
				});
				((ContentViewHolder) viewHolder).tvName2.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						setChannelClickListener(v);
					}
				});
				((ContentViewHolder) viewHolder).relativeChannel2.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						setChannelClickListener(v);
					}
				});
				break;
			case TYPE_SEPARATOR:
				viewHolder = new HeaderViewHolder();
				convertView = inflater.inflate(R.layout.channel_header, null);
				viewHolder.tvName1 = (TextView) convertView
						.findViewById(R.id.textView_channel_header);
				break;
			}
			// Storing the holder lets a recycled view skip the findViewById calls. Reuse stays
			// type-consistent because the list only hands back a convertView of the same view
			// type.
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (HeaderViewHolder) convertView.getTag();
		}
		ChannelClientModel row = rows.get(position);
		if (type == TYPE_ITEM) {
			((ContentViewHolder) viewHolder).relativeChannel1.setTag(new int[]{position, row.getChannels().get(0).getId()});
			((ContentViewHolder) viewHolder).tvName1.setTag(new int[]{position, row.getChannels().get(0).getId()});
			if (row.getChannels().size() >= 2) {
				((ContentViewHolder) viewHolder).relativeChannel2.setTag(new int[]{position, row.getChannels().get(1).getId()});
				((ContentViewHolder) viewHolder).tvName2.setTag(new int[]{position, row.getChannels().get(1).getId()});
				if (row.getChannels().size() >= 3) {
					((ContentViewHolder) viewHolder).relativeChannel3.setTag(new int[]{position, row.getChannels().get(2).getId()});
					((ContentViewHolder) viewHolder).tvName3.setTag(new int[]{position, row.getChannels().get(2).getId()});
				}
			}
		}
		// Takes the name up to the first space, then up to the first hyphen; for example
		// "Radio-One FM" gives "Radio" and then "Radio".
		String firstWord = null;
		switch (type) {
		case TYPE_ITEM:
			ChannelModel model = row.getChannels().get(0);
			((ContentViewHolder) viewHolder).tvName1.setText(model
					.getName());
			firstWord = model.getName()
					.split(" ")[0].split("-")[0];
			// An empty icon string draws the placeholder straight away; otherwise the icon is
			// loaded at realWidth with firstWord passed along. A null icon would throw here.
			if (model.getIcon().equalsIgnoreCase("")) {
				onCallbackFire(((ContentViewHolder) viewHolder).imageView1, firstWord);
			} else {
				Utility.loadImage(context,((ContentViewHolder) viewHolder).imageView1,
						model.getIcon(), realWidth ,firstWord,
						ChannelAdapter.this);
			}
			// Visibility is set on both branches because a recycled row may have shown a second
			// tile before.
			if (row.getChannels().size() >= 2) {
				model = row.getChannels().get(1);
				((ContentViewHolder) viewHolder).tvName2.setText(model.getName());
				firstWord = model.getName().split(" ")[0].split("-")[0];
				if (model.getIcon().equalsIgnoreCase("")) {
					onCallbackFire(((ContentViewHolder) viewHolder).imageView2, firstWord);
				} else {
					Utility.loadImage(context, ((ContentViewHolder) viewHolder).imageView2,
							model.getIcon(), realWidth, firstWord,
							ChannelAdapter.this);
				}
				((ContentViewHolder) viewHolder).tvName2.setVisibility(View.VISIBLE);
				((ContentViewHolder) viewHolder).imageView2.setVisibility(View.VISIBLE);
			} else {
				((ContentViewHolder) viewHolder).tvName2.setVisibility(View.GONE);
				((ContentViewHolder) viewHolder).imageView2.setVisibility(View.GONE);
			}
			// The third tile is handled only in landscape, where its views were looked up.
			if (isLandscape) {
				if (row.getChannels().size() >= 3) {
					model = row.getChannels().get(2);
					((ContentViewHolder) viewHolder).tvName3.setText(model.getName());
					firstWord = model.getName().split(" ")[0].split("-")[0];
					if (model.getIcon().equalsIgnoreCase("")) {
						onCallbackFire(((ContentViewHolder) viewHolder).imageView3, firstWord);
					} else {
						Utility.loadImage(context, ((ContentViewHolder) viewHolder).imageView3,
								model.getIcon(), realWidth, firstWord,
								ChannelAdapter.this);
					}
					((ContentViewHolder) viewHolder).tvName3.setVisibility(View.VISIBLE);
					((ContentViewHolder) viewHolder).imageView3.setVisibility(View.VISIBLE);
				} else {
					((ContentViewHolder) viewHolder).tvName3.setVisibility(View.GONE);
					((ContentViewHolder) viewHolder).imageView3.setVisibility(View.GONE);
				}
			}
			break;
		case TYPE_SEPARATOR:
			// Header rows reuse tvName1 to show the section title.
			viewHolder.tvName1.setText(row.getHeader());
			break;
		}
		return convertView;
	}

	/**
	 *	Event click on channel
	 * @param v view click
     */
	private void setChannelClickListener(View v) {
		try {
			// Any failure, such as a tag that is not an int[], is caught and its stack trace
			// printed, so a bad tag does not crash the click.
			int[] tags = (int[]) v.getTag();
			// A view that was never bound has no tag, and its click is ignored.
			if(tags != null) {
				onChannelListenner.onChannelClick(tags[0], tags[1]);
			}
		} catch (Exception ex) {
			Utility.printStackTrace(ex);
		}

	}

	public void clearData() {
		// Empties the caller's list itself, because rows is the list passed to the constructor.
		rows.clear();
		notifyDataSetChanged();
	}

	public void update(List<ChannelClientModel> models) {
		// Null or empty input, or a null rows list, is logged and ignored, leaving the display
		// unchanged.
		if (models == null || models.size() == 0 || rows == null) {
			Log.i("INFO", "Input List<ProductModel> is NULL or empty");
			return;
		} else {
			rows.addAll(models);
			notifyDataSetChanged();
		}
	}

	/**
	 * Inherits tvName1, which holds the first channel's name in item rows.
	 */
	private class ContentViewHolder extends HeaderViewHolder {
		public RecyclingImageView imageView1;
		public RecyclingImageView imageView2;
		public RecyclingImageView imageView3;
		public TextView tvName2;
		public TextView tvName3;
		public RelativeLayout relativeChannel1;
		public RelativeLayout relativeChannel2;
		public RelativeLayout relativeChannel3;

	}

	private class HeaderViewHolder {
		public TextView tvName1;
	}

	@Override
	public void onCallbackFire(ImageView iv, String channel) {
		// Builds a realWidth by realHeight rounded rectangle with a 1-pixel border and bold white
		// text at textRoundSize. Its color comes from Utility.generateColor() and its corner
		// radius is 30.
		TextDrawable drawable = TextDrawable.builder()
				.beginConfig().width(realWidth).height(realHeight).withBorder(1)
				.fontSize(textRoundSize).textColor(Color.WHITE).bold().endConfig()
				.buildRoundRect(channel, Utility.generateColor(), 30);
		iv.setImageDrawable(drawable);
	}

}
