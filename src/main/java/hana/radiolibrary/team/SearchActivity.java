/*
 * Lets the user search channels by keyword and shows the results page by page in a list.
 * Submitting a query in the action-bar SearchView clears the adapter, stores the trimmed keyword
 * in CommonEx, sets page back to 1 and starts a ScheduleSearchAsyn. Pull-to-refresh does the same
 * with the current keyword, and scrolling near the end raises page and starts another load. The
 * keyword, page, adapter and list views are public fields, and each task is given this activity. A
 * floating image opens the detail screen for the channel that DatabaseExecutor reports as the
 * lasted radio, and it is refreshed on each resume.
 */
package hana.radiolibrary.team;

import android.app.SearchManager;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.view.MenuItemCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.SearchView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.platform.library.OnScrollListenerAbstract;
import com.platform.utility.Utility;

import hana.radiolibrary.team.adapter.ScheduleSearchAdapter;
import hana.radiolibrary.team.configuration.CommonEx;
import hana.radiolibrary.team.configuration.UtilityEx;
import hana.radiolibrary.team.manager.DatabaseExecutor;
import hana.radiolibrary.team.model.ChannelModel;
import hana.radiolibrary.team.newquickaction.OnScheduleCallback;
import hana.radiolibrary.team.taskmanager.ScheduleSearchAsyn;

public class SearchActivity extends CompactActivityBase implements  OnScheduleCallback
{
    private SearchView searchView = null;
    private SearchView.OnQueryTextListener queryTextListener;
    public ListView lvGoi;
    public TextView tvNoSchedule;
    public ProgressBar pbWaiting;

    public String keyWord = "";
    private LinearLayout prevSelectedChannel;
    private int prevSelectedChannelPosition;
    private ImageView fabLastedRadio;
    private int fabWidth;
    private ChannelModel lastedModel;

    public ScheduleSearchAdapter adapter;

    public int page;

    /**
     * Runs when the list nears its end. Integer.MAX_VALUE in page marks that an earlier load came
     * back empty, so no further page is requested.
     */
    public OnScrollListenerAbstract endlessScrollListener = new OnScrollListenerAbstract() {
        @Override
        public void loadMore() {
            try {

                if (page == Integer.MAX_VALUE) {
                    Log.i("INFO", "Previous load more already empty items");
                } else {
                    page++;
                    loadSearchResults();
                }
            } catch (Exception ex) {
                // If starting the load throws, page steps back, so the next scroll asks for the
                // same page number again.
                page--;
                Utility.printStackTrace(ex);
            }
        }
    };

    /**
     * Stays -1 when the intent carries no CHANNEL_ID_INTENT. Only values above zero switch the
     * title to the DETAIL_PROGRAM_LIST name, and only negative values restore the saved keyword in
     * onCreateOptionsMenu, so 0 does neither.
     */
    public int catagoryId = -1;

    public DatabaseExecutor databaseExecutor = new DatabaseExecutor(this);


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        try {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.search_activity);
            // Drops any pending messages and callbacks on the inherited handler before the screen
            // is built.
            handler.removeCallbacksAndMessages(null);
            initializeControls();
            initializeAdmob();
            initializeFacebookAds();
            // The result is 75 times the phone-area factor, truncated and then converted from dp
            // to pixels; a factor of 1.2 gives 90 dp before conversion. It is used as the icon
            // size for the floating image.
            fabWidth = (int) (75*UtilityEx.getResolutionPhoneArea(this));
            fabWidth = Utility.dpToPx(this, fabWidth);
            catagoryId = getIntent().getIntExtra("CHANNEL_ID_INTENT", -1);

            resetPreviousChannelDetail();
            page = 1;
            lvGoi.setOnScrollListener(endlessScrollListener);
            enableBackArrow();
            if (catagoryId > 0) {
                String name = getIntent().getStringExtra("DETAIL_PROGRAM_LIST");
                getSupportActionBar().setTitle(name);
            } else {
                getSupportActionBar().setTitle(getString(R.string.channel_search_actiobar));
            }
        } catch (Exception ex) {
            Utility.printStackTrace(ex);
        }
    }

    private void initializeControls() {
        pbWaiting = (ProgressBar) findViewById(R.id.progressBar_schedule_wating);
        pbWaiting.setVisibility(View.GONE);
        lvGoi = (ListView) findViewById(R.id.listview_schedule);
        adapter = null;
        tvNoSchedule = (TextView) findViewById(R.id.textView_no_schedule);
        tvNoSchedule.setVisibility(View.GONE);
        lvGoi.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The load-more footer, and a tap before any results, open nothing.
                if (adapter != null && position < adapter.getCount()) {
                    Intent detailIntent = new Intent(SearchActivity.this, RadioDetailActivity.class);
                    detailIntent.putExtra("CHANNEL_ID_INTENT", (ChannelModel)adapter.getItem(position));
                    startActivity(detailIntent);
                }
            }
        });
        addFooter(lvGoi);
        swipeContainer = (SwipeRefreshLayout) findViewById(R.id.swipeContainer);
        // Starts over from page 1 with the current keyword; with a blank keyword the list is
        // emptied and nothing reloads.
        swipeContainer.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                if (adapter != null) {
                    adapter.clearData();
                }

                adapter = null;
                page = 1;
                resetPreviousChannelDetail();
                loadSearchResults();
                // The spinner is turned off at once, not when the search task finishes.
                swipeContainer.setRefreshing(false);
            }
        });
        setColorSwipeRefresh();
        fabLastedRadio = (ImageView)findViewById(R.id.circle_image_view_lasted_radio);
        fabLastedRadio.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent detailIntent = new Intent(SearchActivity.this, RadioDetailActivity.class);
                detailIntent.putExtra("CHANNEL_ID_INTENT", lastedModel);
                startActivity(detailIntent);
            }
        });
    }

    /**
     * A blank or whitespace-only keyword starts nothing. Otherwise every call starts a new task.
     * The synchronized keyword only serialises starting the task, not the task's work.
     */
    public synchronized void loadSearchResults() {
        if (!keyWord.trim().equalsIgnoreCase("")) {
            new ScheduleSearchAsyn(this).execute();
        }
    }

    public void addFooter(ListView listView) {
        // The footer starts invisible, so no load-more row shows before anything has loaded.
        loadMoreFooter = LayoutInflater.from(this).inflate(com.utility.androidplatform.R.layout.load_more_footer, null);
        listView.addFooterView(loadMoreFooter);
        loadMoreFooter.setVisibility(View.INVISIBLE);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Re-read on every resume, because the lasted radio can change while another screen is
        // open.
        lastedModel = databaseExecutor.getLastedRadio();
        // The tag holds the id whose icon is already loaded, so the image is only reloaded when a
        // different channel becomes the lasted one.
        if(lastedModel != null && (fabLastedRadio.getTag() == null ||((int)fabLastedRadio.getTag())
                !=lastedModel.getId())) {
            UtilityEx.loadImage(this, fabLastedRadio, lastedModel.getIcon(), fabWidth);
            fabLastedRadio.setTag(lastedModel.getId());
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.search_widget, menu);
        final MenuItem searchItem = menu.findItem(R.id.action_search);
        SearchManager searchManager = (SearchManager) getSystemService(Context.SEARCH_SERVICE);
        if (searchItem != null) {
            // Below Honeycomb the action view comes through MenuItemCompat; newer releases read it
            // from the item directly.
            if (Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.HONEYCOMB) {
                searchView = (SearchView) MenuItemCompat.getActionView(searchItem);
            } else {
                searchView = (SearchView) searchItem.getActionView();
            }
        }

        if (searchView != null) {
            searchView.setSearchableInfo(searchManager.getSearchableInfo(getComponentName()));
            searchView.setQueryHint(getString(R.string.channel_search_hint));
            queryTextListener = new SearchView.OnQueryTextListener() {
                @Override
                public boolean onQueryTextChange(String newText) {
                    // Typing alone never searches; results load only on submit.
                    return true;
                }

                @Override
                public boolean onQueryTextSubmit(String query) {
                    // Old results are cleared before the new keyword is set, so pages from two
                    // queries never mix.
                    if (adapter != null) {
                        adapter.clearData();
                        adapter = null;
                    }
                    resetPreviousChannelDetail();
                    keyWord = query.trim();
                    CommonEx.getINSTANCE().setKeyWordSearchChannel(keyWord);
                    page = 1;
                    loadSearchResults();
                    // Returning false leaves the SearchView free to run its own default submit
                    // handling as well.
                    return false;
                }
            };
            searchView.setIconifiedByDefault(true);
            // Lets the expanded search field take the whole width of the action bar.
            searchView.setMaxWidth(Integer.MAX_VALUE);
            searchView.setOnQueryTextListener(queryTextListener);
            searchView.setOnCloseListener(new SearchView.OnCloseListener() {
                @Override
                public boolean onClose() {
                    if (Utility.isKeyboardVisibility(SearchActivity.this)) {
                    }
                    return false;
                }
            });
            // setQuery with submit true fires onQueryTextSubmit, so a keyword saved on an earlier
            // visit is searched again at once. clearFocus then keeps the keyboard down. With no
            // saved keyword, the field just opens empty and expanded.
            if (catagoryId < 0) {
                if (Utility.isNotNullOrEmpty(CommonEx.getINSTANCE().getKeyWordSearchChannel())) {
                    searchView.setQuery(CommonEx.getINSTANCE().getKeyWordSearchChannel(), true);
                    searchView.setIconified(false);
                    searchView.clearFocus();
                } else {
                    searchView.setIconified(false);
                }
            }
        }
        return true;
    }

    private void resetPreviousChannelDetail() {
        // Called whenever results are reset, so a stale expanded-row position never points into a
        // new result list.
        prevSelectedChannel = null;
        prevSelectedChannelPosition = -1;
    }

    /**
     * Returns -1 after any reset, meaning no row is expanded.
     */
    @Override
    public int getPreviosExpandDetailSchedule() {
        return prevSelectedChannelPosition;
    }
}
