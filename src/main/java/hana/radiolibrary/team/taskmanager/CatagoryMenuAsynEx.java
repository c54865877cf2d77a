/*
 * Fetches the category menu from JsonManager in the background, then hands the list to
 * MainActivity.setNavigationMenu on the UI thread. The string params are not used. Exceptions from
 * setNavigationMenu are logged instead of propagating.
 */
package hana.radiolibrary.team.taskmanager;

import android.os.AsyncTask;

import com.platform.utility.Utility;

import hana.radiolibrary.team.MainActivity;
import hana.radiolibrary.team.manager.JsonManager;
import hana.radiolibrary.team.model.CatagoryModel;

import java.util.ArrayList;

class CatagoryMenuAsynEx extends AsyncTask<String, Integer, ArrayList<CatagoryModel>> {
    private MainActivity context;

    public CatagoryMenuAsynEx(MainActivity context) {
        this.context = context;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }

    @Override
    protected ArrayList<CatagoryModel> doInBackground(String... params) {
        return JsonManager.getInstance().getCatagoryMenu();
    }

    @Override
    protected void onPostExecute(ArrayList<CatagoryModel> catagories) {
        super.onPostExecute(catagories);
        try {
            // A null list from JsonManager is passed on unchanged.
            context.setNavigationMenu(catagories);
        } catch (Exception ex) {
            Utility.printStackTrace(ex);
        }
    }
}
