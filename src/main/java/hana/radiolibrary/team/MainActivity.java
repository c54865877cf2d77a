/*
 * Abstract main screen: a subclass supplies the drawer logo through getLogo and can store app,
 * broadcast and ad identifiers in CommonEx through setInfo. onCreate builds the toolbar, the
 * navigation drawer, a round button for the last played radio, and a ViewPager of MainPagerAdapter
 * fragments with a tab strip, then starts the Facebook banner and a CatagoryMenuAsyn. Drawer picks
 * and ad visibility requests go to the current page's fragment when it implements
 * OnCallbackFragment, found by pager index in the fragment manager's list. setNavigationMenu
 * rebuilds the drawer from category models, and onResume refreshes the last-radio button from
 * DatabaseExecutor.
 */
package hana.radiolibrary.team;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.NavigationView;
import android.support.v4.app.Fragment;
import android.support.v4.view.GravityCompat;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.util.TypedValue;
import android.view.Menu;
import android.view.MenuItem;
import android.view.SubMenu;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.astuetz.PagerSlidingTabStrip;
import com.platform.utility.Constant;
import com.platform.utility.Utility;

import hana.radiolibrary.team.adapter.MainPagerAdapter;
import hana.radiolibrary.team.configuration.CommonEx;
import hana.radiolibrary.team.configuration.UtilityEx;
import hana.radiolibrary.team.interfaces.OnCallbackFragment;
import hana.radiolibrary.team.interfaces.OnFragmentCallback;
import hana.radiolibrary.team.manager.DatabaseExecutor;
import hana.radiolibrary.team.model.CatagoryModel;
import hana.radiolibrary.team.model.ChannelModel;
import hana.radiolibrary.team.taskmanager.CatagoryMenuAsyn;

import java.util.Calendar;
import java.util.List;

/**
 * The Class MainActivity.
 */
public abstract class MainActivity extends CompactActivityBase implements NavigationView.OnNavigationItemSelectedListener, OnFragmentCallback {

    /**
     * The pager.
     */
    public ViewPager pager;
    /**
     * The pager adapter.
     */
    public MainPagerAdapter mainPagerAdapter;
    /**
     * The pager sliding tab strip.
     */
    public PagerSlidingTabStrip tabs;
    /**
     * The fab width.
     */
    private int fabWidth;
    /**
     * The fab lasted radio.
     */
    private ImageView fabLastedRadio;

    /**
     * The lasted model.
     */
    private ChannelModel lastedModel;

    /**
     * Gets the logo.
     *
     * @return the logo
     */
    public abstract int getLogo();

    /**
     * Sets the info.
     *
     * @param appName       the app name
     * @param packageName   the package name
     * @param broadcastCode the broadcast code
     * @param placementId   the placement id
     * @param admobId       the admob id
     */
    public void setInfo(String appName, String packageName, String broadcastCode, String placementId, String admobId) {
        // The values go into the CommonEx singleton, which the base class reads for ad ids and the
        // detail screen reads for the broadcast code. Call this before onCreate reaches
        // initializeFacebookAds, which reads the placement id.
        CommonEx.getINSTANCE().setInfo(appName, packageName, broadcastCode, placementId, admobId);
    }

    /**
     * The navigation view.
     */
    public NavigationView navigationView;

    /*
     * (non-Javadoc)
     * @see android.support.v4.app.FragmentActivity#onCreate(android.os.Bundle)
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);

        setSupportActionBar(toolbar);
        // Button size is 75 scaled by the screen-area factor, truncated to int, then passed
        // through Utility.dpToPx. Example: a factor of 1.2 gives 90 before that conversion.
        fabWidth = (int) (75 * UtilityEx.getResolutionPhoneArea(this));
        fabWidth = Utility.dpToPx(this, fabWidth);

        // Created here because onResume reads the last radio from it.
        databaseExecutor = new DatabaseExecutor(this);
        // Drops callbacks still queued on the inherited handler; initializeFacebookAds, further
        // down, may post its timer again.
        super.handler.removeCallbacksAndMessages(null);

        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        // The toggle keeps the toolbar's drawer icon in step with the drawer's open or closed
        // state.
        drawer.setDrawerListener(toggle);
        toggle.syncState();

        fabLastedRadio = (ImageView) findViewById(R.id.circle_image_view_lasted_radio);
        // The button sends whatever lastedModel holds at click time; onResume sets it, and it
        // stays null until some radio has been recorded.
        fabLastedRadio.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent i = new Intent(MainActivity.this, RadioDetailActivity.class);
                i.putExtra("CHANNEL_ID_INTENT", lastedModel);
                startActivity(i);
            }
        });

        navigationView = (NavigationView) findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);

        View header = navigationView.getHeaderView(0);
        ImageView ivLogo = (ImageView) header.findViewById(R.id.imageView);
        ivLogo.setImageResource(getLogo());

        TextView tvHana = (TextView) header.findViewById(R.id.textView_hana_community);
        // Tries the Play Store app URI first, and falls back to the web page when no activity can
        // handle market links.
        final String developerId = getResources().getString(com.utility.androidplatform.R.string.developer_id_base);
        tvHana.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://developer?id=" + developerId)));
                } catch (ActivityNotFoundException ex) {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/developer?id=" + developerId)));
                }
            }
        });

        tabs = (PagerSlidingTabStrip) findViewById(R.id.tabs);
        pager = (ViewPager) findViewById(R.id.pager);

        String[] title = getResources().getStringArray(R.array.main_pager_title);
        // The offscreen limit equals the number of page titles, so no page fragment is destroyed
        // while swiping between tabs.
        pager.setOffscreenPageLimit(title.length);

        // A 4 dp gap between pages, converted to pixels for the current display density.
        int pageMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4, getResources().getDisplayMetrics());
        pager.setPageMargin(pageMargin);

        // Screen metrics and today's date are stored in CommonEx for other code to read; a failure
        // while setting the date is only printed.
        CommonEx.getINSTANCE().densityMetrics = Utility.getResolution(this);

        try {
            Calendar calendar = Calendar.getInstance();
            CommonEx.getINSTANCE().setToday(calendar.getTime());
        } catch (Exception ex) {
            Utility.printStackTrace(ex);
        }

        mainPagerAdapter = new MainPagerAdapter(getApplicationContext(), getSupportFragmentManager());
        pager.setAdapter(mainPagerAdapter);
        // PagerSlidingTabStrip reads the pager's adapter when bound, so the adapter must be set
        // first.
        tabs.setViewPager(pager);

        // Only the Facebook banner is started by this screen.
        initializeFacebookAds();

        // Started once every view above is set up, with the activity as its only constructor
        // argument.
        CatagoryMenuAsyn catagoryMenuAsyn = new CatagoryMenuAsyn(this);
        catagoryMenuAsyn.execute();
    }

    /**
     * The back press count.
     */
    private int backPressCount = 0;

    /**
     * The back press handler.
     */
    private Handler backPressHandler = new Handler();

    /*
     * (non-Javadoc)
     * @see android.support.v4.app.FragmentActivity#onBackPressed()
     */
    @Override
    public void onBackPressed() {
        // An open drawer is closed and the press is not counted. Otherwise the first press shows a
        // toast, and a second press opens the home screen and finishes this activity.
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
        } else {
            backPressCount++;
            if (backPressCount >= 2) {
                Intent intent = new Intent(Intent.ACTION_MAIN);
                intent.addCategory(Intent.CATEGORY_HOME);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
                finish();
            } else {
                Toast.makeText(this, getString(R.string.back_press_second_to_exit), Toast.LENGTH_SHORT).show();
            }

            // Each counted press schedules its own reset 6000 ms later, so the exit press must
            // come within six seconds of the first one.
            backPressHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    backPressCount = 0;//Reset the counter to zero automatically after 6 seconds if back press button isn't clicked
                }
            }, 6000);
        }
    }

    @Override
    public void setVisibleAdmobFrg(boolean visible) {
        // The base implementation does nothing; the request then goes to the fragment at the
        // pager's current index in the fragment manager's list.
        super.setVisibleAdmobFrg(visible);
        Fragment fragment = getSupportFragmentManager().getFragments().get(pager.getCurrentItem());
        if (fragment instanceof OnCallbackFragment) {
            ((OnCallbackFragment) fragment).setVisibleAdmobFrg(visible);
        }
    }


    /**
     * The query listener.
     */
    private SearchView.OnQueryTextListener queryTextListener;

    /*
     * (non-Javadoc)
     * @see android.support.v7.app.AppCompatActivity#onResume()
     */
    @Override
    public void onResume() {
        super.onResume();

        // Reread on every resume, so a radio played from another screen shows up on return.
        lastedModel = databaseExecutor.getLastedRadio();
        if (lastedModel != null) {
            // The button's tag holds the id of the radio whose icon it shows, so the icon reloads
            // only when the id changes. Example: tag 12 with last radio 12 skips the load, while
            // last radio 15 loads its icon and sets the tag to 15. With no last radio, the
            // previous icon stays.
            if (fabLastedRadio.getTag() != null &&
                    (int) fabLastedRadio.getTag() == lastedModel.getId()) {
                // Same radio, icon already loaded.
            } else {
                UtilityEx.loadImage(this, fabLastedRadio, lastedModel.getIcon(), fabWidth);
                fabLastedRadio.setTag(lastedModel.getId());
            }
        }
    }

    /*
     * (non-Javadoc)
     * @see android.support.v4.app.FragmentActivity#onPause()
     */
    @Override
    public void onPause() {
        super.onPause();
    }

    /*
     * (non-Javadoc)
     * @see android.app.Activity#onCreateOptionsMenu(android.view.Menu)
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.man_search, menu);
        return true;
    }

    /*
     * (non-Javadoc)
     * @see android.support.v7.app.AppCompatActivity#onOptionsItemSelected(android.view.MenuItem)
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here. The action bar will
        // automatically handle clicks on the Home/Up button, so long
        // as you specify a parent activity in AndroidManifest.xml.
        int id = item.getItemId();

        //noinspection SimplifiableIfStatement
        if (id == R.id.menu_action_favorite) {
            // The favorite item is consumed here without any further action.
            return true;
        } else if (id == R.id.action_search) {
            // The search keyword stored in CommonEx is cleared before SearchActivity opens; the
            // item then falls through to the superclass.
            CommonEx.getINSTANCE().setKeyWordSearchChannel("");
            Intent i = new Intent(this, SearchActivity.class);
            startActivity(i);
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * The database executor.
     */
    public DatabaseExecutor databaseExecutor;


    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        // Handle navigation view item clicks here.
        final int id = item.getItemId();

        // The about item opens AboutUsActivity, and any other id is taken as a category id. A
        // category whose id equals ABOUT_US_ITEM_ID would therefore open the about screen.
        if (item.getItemId() == Constant.ABOUT_US_ITEM_ID) {
            Intent i = new Intent(this, AboutUsActivity.class);
            startActivity(i);
        } else {
            try {
                // The current page is told the category, then CatagoryActivity opens with its id
                // and title. If that page does not implement OnCallbackFragment, nothing opens;
                // exceptions are only printed.
                Fragment fragment = getSupportFragmentManager().getFragments().get(pager.getCurrentItem());
                if (fragment instanceof OnCallbackFragment) {
                    ((OnCallbackFragment) fragment).setSelectedChannelCatagory(id);
                    Intent i = new Intent(this, CatagoryActivity.class);
                    i.putExtra("CHANNEL_ID_INTENT", id);
                    i.putExtra("DETAIL_PROGRAM_LIST", item.getTitle().toString());
                    startActivity(i);
                }
            } catch (Exception ex) {
                Utility.printStackTrace(ex);
            }
        }

        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        drawer.closeDrawer(GravityCompat.START);

        // Returning true for every item shows the tapped item as selected; the drawer has already
        // been closed.
        return true;
    }

    /*
     * (non-Javadoc)
     * @see OnFragmentCallback.OnFragmentCallback#getSelectedFragment()
     */
    @Override
    public int getSelectedFragment() {
        // Zero-based index of the page the pager is showing.
        return pager.getCurrentItem();
    }

    /*
     * (non-Javadoc)
     * @see OnFragmentCallback.OnFragmentCallback#setNavigationMenu(java.util.List)
     */
    @Override
    public void setNavigationMenu(List<CatagoryModel> models) {
        // Rebuilds the whole drawer: it clears the menu, adds one submenu with each category under
        // its own id, then a settings submenu holding the about item. order keeps counting across
        // both submenus. Example: with 3 categories, the categories get orders 1 to 3 and the
        // about item gets 4.
        Menu menu = navigationView.getMenu();
        menu.clear();

        int order = 1;
        SubMenu subMenu = menu.addSubMenu(getResources().getString(R.string.channel_navigation_drawer));
        for (CatagoryModel catagoryModel : models) {
            subMenu.add(R.id.group_nav_catarogu, catagoryModel.getId(), order++, catagoryModel.getName()).setIcon(R.mipmap.ic_bubble_chart_black_24dp);
        }

        subMenu = menu.addSubMenu(getString(R.string.ssg_nav_setting));
        subMenu.add(R.id.group_nav_catarogu, Constant.ABOUT_US_ITEM_ID, order++, R.string.ssg_nav_about_us).setIcon(R.drawable.ic_menu_share);
    }


}
