/*
 * Shows the about screen on top of AboutUsActivityBase, turning its tvRating view into an
 * underlined link that opens this app's store page. It also places a Facebook banner ad when the
 * layout has a container for it.
 */
package hana.radiolibrary.team;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.style.UnderlineSpan;
import android.view.View;
import android.widget.RelativeLayout;

import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.platform.activitybase.AboutUsActivityBase;

import hana.radiolibrary.team.configuration.CommonEx;

public class AboutUsActivity extends AboutUsActivityBase {

    public AdView adView;
    private RelativeLayout adViewContainer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // add underline for rate button
        String moreAppText = CommonEx.getINSTANCE().getAppName();
        SpannableString content = new SpannableString(moreAppText);
        // The UnderlineSpan covers the whole text from index 0 to its length, with no span flags.
        content.setSpan(new UnderlineSpan(), 0, moreAppText.length(), 0);
        tvRating.setText(content);

        final String appPackageName = CommonEx.getINSTANCE().getPackageName();
        tvRating.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The market URI is handled by an installed store app. If no app handles it,
                // ActivityNotFoundException is thrown and the same package is opened as a Google
                // Play web page instead.
                try {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName)));
                } catch (ActivityNotFoundException anfe) {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName)));
                }
            }
        });
        initializeFacebookAds();
    }

    public void initializeFacebookAds() {
        adViewContainer = (RelativeLayout) findViewById(R.id.adViewContainer);
        // Layouts without this container get no ad, and adView stays null.
        if (adViewContainer != null) {
            // The banner is a fixed 320x50 size. The placement id comes from CommonEx, and loading
            // starts only after the view is added to the container.
            adView = new AdView(this, CommonEx.getINSTANCE().getPlacementId(), AdSize.BANNER_320_50);
            adViewContainer.addView(adView);
            adView.loadAd();
        }
    }
}
