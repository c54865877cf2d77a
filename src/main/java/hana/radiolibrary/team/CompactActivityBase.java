package hana.radiolibrary.team;

import android.os.Handler;
import android.view.View;
import android.widget.RelativeLayout;

import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.MobileAds;
import com.platform.activitybase.AppCompatActivityBase;
import com.platform.utility.Constant;
import com.platform.utility.Utility;

import hana.radiolibrary.team.configuration.CommonEx;

/**
 * The Class CompactActivityBase.
 */
public class CompactActivityBase extends AppCompatActivityBase {
    /* START ADMOB */
    /**
     * The m ad view.
     */
    public com.google.android.gms.ads.AdView mAdView;
    /**
     * The adview container.
     */
    private RelativeLayout adViewContainer;
    /**
     * The adview.
     */
    public AdView adView;
    /**
     * Whether the ad container is shown on the next timer tick.
     */
    private boolean showAdOnNextTick;
    /**
     * The handler.
     */
    public Handler handler = new Handler();

    /**
     * Initialize admob.
     */
    public void initializeAdmob() {
        // The SDK is started with the id from the shared configuration, so setInfo must have run
        // before this.
        MobileAds.initialize(this, CommonEx.getINSTANCE().getAdmobId());

        mAdView = (com.google.android.gms.ads.AdView) findViewById(R.id.ad_view);
        if (mAdView != null) {
            AdRequest adRequest = new AdRequest.Builder().build();
            mAdView.loadAd(adRequest);
        }
    }

    /**
     * Sets the visible admob frg.
     *
     * @param visible the new visible admob frg
     */
    public void setVisibleAdmobFrg(boolean visible) {

    }

    /**
     * Initialize facebook ads.
     */
    public void initializeFacebookAds() {
        // Layouts without this container get no banner and no rotation timer.
        adViewContainer = (RelativeLayout) findViewById(R.id.adViewContainer);
        if (adViewContainer != null) {
            adView = new AdView(this, CommonEx.getINSTANCE().getPlacementId(), AdSize.BANNER_320_50);
            adViewContainer.addView(adView);
            adView.loadAd();

            // With that package installed the banner starts hidden and the timer takes over
            // showing it.
            if (Utility.isPackageExisted(this, "com.facebook.katana")) {
                showAdOnNextTick = true;
                adViewContainer.setVisibility(View.GONE);
                // First tick comes after 30 seconds; each tick then reposts itself every 30
                // seconds.
                handler.postDelayed(timerTask, Constant.DELAY_ADMOD);
            }
        }
    }

    /**
     * The timer task.
     */
    Runnable timerTask = new Runnable() {
        @Override
        public void run() {
            try {
                // The flag means "show on this tick", so the container alternates visible and gone
                // every 30 seconds.
                if (showAdOnNextTick) {
                    adViewContainer.setVisibility(View.VISIBLE);
                } else {
                    adViewContainer.setVisibility(View.GONE);
                }
            } catch (Exception ex) {
                Utility.printStackTrace(ex);
            }

            // The flip and repost sit outside the try so one failed tick does not stop the
            // rotation.
            showAdOnNextTick = !showAdOnNextTick;
            handler.postDelayed(this, Constant.DELAY_ADMOD);
        }
    };

    /*
     * (non-Javadoc)
     * @see android.app.Activity#onPause()
     */
    @Override
    public void onPause() {
        if (mAdView != null) {
            mAdView.pause();
        }
        // Banner is paused before the base class pauses and resumed only after it resumes.
        super.onPause();
    }

    /*
     * (non-Javadoc)
     * @see android.app.Activity#onResume()
     */
    @Override
    public void onResume() {
        super.onResume();
        if (mAdView != null) {
            mAdView.resume();
        }
    }

    /*
     * (non-Javadoc)
     * @see android.support.v7.app.AppCompatActivity#onDestroy()
     */
    @Override
    public void onDestroy() {
        // Both banners are released here, and the rotation timer stops with the screen.
        handler.removeCallbacks(timerTask);
        if (mAdView != null) {
            mAdView.destroy();
        }
        if (adView != null) {
            adView.destroy();
        }
        super.onDestroy();
    }
    /* END ADMOB */
}
