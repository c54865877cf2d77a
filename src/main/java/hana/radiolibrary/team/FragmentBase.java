package hana.radiolibrary.team;

import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;

import hana.radiolibrary.team.configuration.CommonEx;

/**
 * Base of the main screen's tabs: pull-to-refresh container and the ad banner.
 */
public class FragmentBase extends Fragment {

    public SwipeRefreshLayout swipeContainer;

    /**
     * The page that loads as soon as its view is made.
     */
    public int activeItemIndex;

    private AdView mAdView;

    public void initializeAdmob(View view) {
        MobileAds.initialize(getContext(), CommonEx.getINSTANCE().getAdmobId());
        mAdView = (AdView) view.findViewById(R.id.ad_view);
        if (mAdView != null) {
            mAdView.loadAd(new AdRequest.Builder().build());
        }
    }

    public void setVisibleAdmob(boolean visible) {
        if (mAdView != null) {
            mAdView.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    public void setColorSwipeRefresh() {
        swipeContainer.setColorSchemeResources(R.color.colorPrimary, R.color.colorAccent);
    }
}
