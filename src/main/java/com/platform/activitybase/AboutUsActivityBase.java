package com.platform.activitybase;

import android.os.Bundle;
import android.widget.TextView;

import com.utility.androidplatform.R;

/**
 * About screen: the app-name link and the ad container, which the subclass fills.
 */
public class AboutUsActivityBase extends AppCompatActivityBase {

    protected TextView tvRating;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.about_us_activity);
        tvRating = (TextView) findViewById(R.id.textView_rating);
        enableBackArrow();
    }
}
