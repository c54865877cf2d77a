/*
 * Callback that takes a category list for the navigation menu and reports the selected fragment as
 * an int.
 */
package hana.radiolibrary.team.interfaces;

import hana.radiolibrary.team.model.CatagoryModel;

import java.util.List;

public interface OnFragmentCallback {
    void setNavigationMenu(List<CatagoryModel> listCatagory);

    int getSelectedFragment();
}
