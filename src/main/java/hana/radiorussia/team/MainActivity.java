/*
 * App-specific entry activity that configures the library MainActivity with this app's name,
 * package, key and ad identifiers, and supplies its launcher icon as the logo.
 */
package hana.radiorussia.team;

import android.os.Bundle;

public class MainActivity extends hana.radiolibrary.team.MainActivity {
    public static final String KEY_APP = "RADRU";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // setInfo runs before super.onCreate so the values are already stored when the base
        // class's creation code runs.
        setInfo(getString(R.string.app_name), getPackageName(), KEY_APP, getResources().getString(R.string.placement_id), getResources().getString(R.string.app_id_admob));
        super.onCreate(savedInstanceState);
    }

    @Override
    public int getLogo() {
        return R.mipmap.ic_launcher;
    }
}
