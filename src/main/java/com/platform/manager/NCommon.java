/*
 * Checks whether a LinearLayout already holds a child whose tag matches an item id, ignoring case.
 */
package com.platform.manager;

import android.view.View;
import android.widget.LinearLayout;

import com.utility.androidplatform.R;

public class NCommon {

    public boolean isExistedInLinearLayout(LinearLayout activeListViewContainer, String itemId){
        boolean resultVal = false;
        for (int i = 0; i < activeListViewContainer.getChildCount(); i++){
            View view = activeListViewContainer.getChildAt(i);
            // Each child must carry a tag under this key, or toString throws.
            String viewItemKey=view.getTag(R.id.tag_supplier_append_view).toString();
            if (itemId.equalsIgnoreCase(viewItemKey)){
                resultVal = true;
                break;
            }
        }
        return resultVal;
    }

}
