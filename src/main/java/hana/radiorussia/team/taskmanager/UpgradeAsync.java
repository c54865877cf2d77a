/*
 * Fetches upgrade information for MainActivity.KEY_APP in the background. Back on the main thread,
 * it either shows an upgrade confirmation dialog or continues to MainActivity.
 */
package hana.radiorussia.team.taskmanager;

import android.content.Intent;
import android.os.AsyncTask;

import com.platform.activitybase.ConfirmDialogActivity;
import com.platform.models.UpgradeModel;
import com.platform.utility.Utility;

import hana.radiolibrary.team.manager.JsonManager;
import hana.radiorussia.team.MainActivity;
import hana.radiorussia.team.R;
import hana.radiorussia.team.SplashActivity;

public class UpgradeAsync extends AsyncTask<Void, Void, UpgradeModel> {

    private SplashActivity context;

    public UpgradeAsync(SplashActivity context){
        this.context = context;
    }

    @Override
    protected UpgradeModel doInBackground(Void... params) {
        return JsonManager.getInstance().getSsgUpgrade(MainActivity.KEY_APP);
    }

    @Override
    protected void onPostExecute(UpgradeModel upgrade) {
        super.onPostExecute(upgrade);
        // The dialog is shown only for a non-null model whose version name differs from the
        // installed one, ignoring case, and whose action is 3; that path returns without starting
        // MainActivity. A null model, a matching version, any other action, or an exception while
        // comparing all fall through to the launch below.
        if(upgrade !=null){
            try {
                String versionName = Utility.getVersionName(context);
                if(!versionName.equalsIgnoreCase(upgrade.getVersionName())){
                    // Xac nhan can upgrade.
                    if (upgrade.getAction() == 3) {
                        String headerDialog = context.getString(R.string.header_need_to_upgrade_dialog);
                        String textDialog = context.getString(R.string.text_need_to_upgrade_dialog);
                        ConfirmDialogActivity confirmDialog = new ConfirmDialogActivity(context, headerDialog, textDialog);
                        confirmDialog.show();
                        return;
                    }
                }
            } catch (Exception ex) {
                Utility.printStackTrace(ex);
            } 
        }

        try {
            // The 200 ms pause runs on the main thread before MainActivity starts. An interruption
            // is only logged, and the launch still happens.
            Thread.sleep(200);
        } catch (InterruptedException e) {
            Utility.printStackTrace(e);
        }
        Intent mainIntent = new Intent(context, MainActivity.class);
        mainIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(mainIntent);
    }
}
