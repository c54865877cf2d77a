/*
 * Lists the channels of one category, or a generic channel list when no positive category id is
 * passed in the intent. SingleCagagoryAsyn does the loading and receives this activity.
 * loadChannels starts it only while adapter is null, and pull-to-refresh clears adapter first so
 * that a reload can happen. A round image button shows the icon of the last played radio read from
 * the database on each resume, and opens its detail screen when tapped. Tapping a channel in a row
 * opens RadioDetailActivity with that channel's model.
 */
package hana.radiolibrary.team;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;

import com.platform.utility.Utility;

import hana.radiolibrary.team.adapter.ChannelAdapter;
import hana.radiolibrary.team.configuration.CommonEx;
import hana.radiolibrary.team.configuration.UtilityEx;
import hana.radiolibrary.team.interfaces.OnChannelListenner;
import hana.radiolibrary.team.manager.DatabaseExecutor;
import hana.radiolibrary.team.model.ChannelClientModel;
import hana.radiolibrary.team.model.ChannelModel;
import hana.radiolibrary.team.taskmanager.SingleCagagoryAsyn;

public class CatagoryActivity extends CompactActivityBase implements OnChannelListenner {
    /**
     * Read from the CHANNEL_ID_INTENT extra, and -1 when the extra is absent.
     */
    public int catagoryId = -1;
    public ListView lvGoi;
    public ProgressBar pbWaiting;

    public ChannelAdapter adapter;

    public boolean isPortrait;
    public DatabaseExecutor databaseExecutor = new DatabaseExecutor(this);
    /**
     * Last played radio, refreshed in onResume. It is passed to the detail screen when the round
     * button is tapped.
     */
    private ChannelModel lastedModel;
    private ImageView fabLastedRadio;
    private int fabWidth;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        try {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.radio_catagory_activity);
            // Drops every pending callback and message on the inherited handler before this screen
            // sets up its views.
            handler.removeCallbacksAndMessages(null);
            initializeControls();
            initializeAdmob();
            initializeFacebookAds();
            // A base of 75 is scaled by the screen resolution factor, then converted from dp to
            // pixels. The result is the size used to load the round button's icon.
            fabWidth = (int) (75 * UtilityEx.getResolutionPhoneArea(this));
            fabWidth = Utility.dpToPx(this, fabWidth);

            isPortrait = getResources().getConfiguration().orientation == Configuration
                    .ORIENTATION_PORTRAIT;
            catagoryId = getIntent().getIntExtra("CHANNEL_ID_INTENT", -1);

            enableBackArrow();

            // A positive id means a real category, and its name from DETAIL_PROGRAM_LIST becomes
            // the title.
            if (catagoryId > 0) {
                String name = getIntent().getStringExtra("DETAIL_PROGRAM_LIST");
                getSupportActionBar().setTitle(name);
            } else {
                getSupportActionBar().setTitle(getString(R.string.channel_search_actiobar));
            }
            loadChannels();
        } catch (Exception ex) {
            Utility.printStackTrace(ex);
        }
    }

    private void initializeControls() {
        pbWaiting = (ProgressBar) findViewById(R.id.progressBar_goi_wating);
        pbWaiting.setVisibility(View.GONE);
        lvGoi = (ListView) findViewById(R.id.listview_goi);
        // Starting with a null adapter lets the first loadChannels call run the loading task.
        adapter = null;
        swipeContainer = (SwipeRefreshLayout) findViewById(R.id.swipeContainer);
        // Setup refresh listener which triggers new data loading
        swipeContainer.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Clearing the adapter and setting it to null lets loadChannels start a new load,
                // since it only loads when no adapter exists.
                if (adapter != null) adapter.clearData();
                adapter = null;
                loadChannels();
                // The refresh spinner is hidden right after the task is started, without waiting
                // for it to finish.
                swipeContainer.setRefreshing(false);
            }
        });
        setColorSwipeRefresh();

        fabLastedRadio = (ImageView) findViewById(R.id.circle_image_view_lasted_radio);
        fabLastedRadio.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(CatagoryActivity.this, RadioDetailActivity.class);
                // The ChannelModel object itself is put under CHANNEL_ID_INTENT, not just its id.
                intent.putExtra("CHANNEL_ID_INTENT", lastedModel);
                startActivity(intent);
            }
        });
    }

    /**
     * It is synchronized, so two calls cannot both see a null adapter at the same moment in this
     * method. Once an adapter exists, calls do nothing until it is reset to null.
     */
    public synchronized void loadChannels() {

        if (this.adapter == null) {
            new SingleCagagoryAsyn(this).execute();
        }
    }

    public void addFooter(ListView listView) {
        // The footer is inflated without a parent, added below the list items, and hidden with
        // INVISIBLE so it still takes up its space.
        loadMoreFooter = LayoutInflater.from(this).inflate(com.utility.androidplatform.R.layout.load_more_footer, null);
        listView.addFooterView(loadMoreFooter);
        loadMoreFooter.setVisibility(View.INVISIBLE);

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.man_search, menu);
        return true;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reads the last played radio again on every resume, so a radio played on another screen
        // is shown on return.
        lastedModel = databaseExecutor.getLastedRadio();
        // The tag holds the id of the icon currently shown. The image is reloaded only when there
        // is no tag yet or the last played radio has a different id.
        if (lastedModel != null && (fabLastedRadio.getTag() == null || ((int) fabLastedRadio
                .getTag()) != lastedModel.getId())) {
            UtilityEx.loadImage(this, fabLastedRadio, lastedModel.getIcon(), fabWidth);
            fabLastedRadio.setTag(lastedModel.getId());
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        if (item.getItemId() == R.id.action_search) {
            // Clears any earlier keyword so the search screen opens empty.
            CommonEx.getINSTANCE().setKeyWordSearchChannel("");
            Intent intent = new Intent(this, SearchActivity.class);
            startActivity(intent);
        }

        // Passes every item on to the base class, including the search item.
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onChannelClick(int itemPosition, int channelId) {
        // Each adapter item is a ChannelClientModel that groups several channels. The clicked
        // channel is found inside its row by id.
        ChannelClientModel clientModel = (ChannelClientModel) (adapter.getItem(itemPosition));
        for (ChannelModel channelModel : clientModel.getChannels()) {
            if (channelModel.getId() == channelId) {
                Intent intent = new Intent(this, RadioDetailActivity.class);
                intent.putExtra("CHANNEL_ID_INTENT", channelModel);
                startActivity(intent);
                // Only the first channel with a matching id is opened. If no channel in the row
                // matches, nothing happens.
                break;
            }
        }

    }
}
