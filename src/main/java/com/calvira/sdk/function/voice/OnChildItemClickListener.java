/*
 * Callback for clicks on a child item, given its group and child positions.
 */
package com.calvira.sdk.function.voice;

public interface OnChildItemClickListener {
    void onChildOnClick(int groupPosition, int childPosition);
}
