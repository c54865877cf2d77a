/*
 * Splash screen that supplies JniActivityBase with this app's image, its server URL, its upgrade
 * check and the launch of MainActivity.
 */
package hana.radiorussia.team;

import android.content.Intent;

import com.platform.activitybase.JniActivityBase;

import hana.radiolibrary.team.manager.JsonManager;
import hana.radiorussia.team.taskmanager.UpgradeAsync;

public class SplashActivity extends JniActivityBase {

    @Override
    public void loadJniUrl() {
        // The endpoint is the string returned by stringFromJNI with Radio_online.php appended. It
        // is stored both on the JsonManager instance and in JsonManager's static URL field.
        String url = stringFromJNI() + "Radio_online.php";
        JsonManager.getInstance().setUrl(url);
        JsonManager.URL = url;
    }

    @Override
    protected void executeUpgradeAsync() {
        new UpgradeAsync(this).execute();
    }
    
    @Override
    protected int getSplashImage() {
        return R.drawable.splash_screen;
    }
    @Override
    protected void startMainActivity(){
        Intent mainIntent = new Intent(this, MainActivity.class);
        // FLAG_ACTIVITY_CLEAR_TOP closes any activities above an existing MainActivity in the task
        // instead of stacking a new one.
        mainIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(mainIntent);
    }

}
