package com.platform.activitybase;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;
import android.view.View;

import com.utility.androidplatform.R;

/**
 * Base of the screens: pull-to-refresh container, load-more footer and the Up arrow.
 */
public class AppCompatActivityBase extends AppCompatActivity {

    public SwipeRefreshLayout swipeContainer;

    public View loadMoreFooter;

    /**
     * Shows the Up arrow in the action bar; pressing it closes the screen.
     */
    public void enableBackArrow() {
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    public void setColorSwipeRefresh() {
        swipeContainer.setColorSchemeResources(R.color.colorPrimary, R.color.colorAccent);
    }
}
