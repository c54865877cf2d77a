package hana.radiolibrary.team.configuration;

import android.content.Context;
import android.util.DisplayMetrics;
import android.widget.ImageView;

import com.platform.utility.Utility;

/**
 * Helpers of the radio library on top of the platform's Utility.
 */
public class UtilityEx {

    /**
     * The screen's area against a 360 x 640 dp phone: near 1 on a common phone.
     */
    public static float getResolutionPhoneArea(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        // Sides are converted to dp before multiplying. For example, 1080 x 1920 px at density 3
        // is 360 x 640 dp, which gives 1.
        float area = (metrics.widthPixels / metrics.density) * (metrics.heightPixels / metrics.density);
        // The square root makes this scale like a length. An 800 x 1280 dp tablet gives
        // sqrt(1024000 / 230400), about 2.11.
        return (float) Math.sqrt(area / (360f * 640f));
    }

    public static void loadImage(Context context, ImageView imageView, String url, int width) {
        Utility.loadImage(context, imageView, url, width);
    }

    /**
     * Schedules show as text rows, not image tiles.
     */
    public static boolean isThumbnailAdapter() {
        return false;
    }
}
