/*
 * Single-method listener that receives a category id and a second integer id.
 */
package hana.radiolibrary.team.interfaces;

public interface OnNKyuListenner {
    void onNKyuClick(int catagoryId, int id);
}
