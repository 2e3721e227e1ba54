package com.example.weight.alertview;

/**
 * Called with the chosen item's position, or -1 when the sheet is cancelled.
 */
public interface OnItemClickListener {
    void onItemClick(Object o, int position);
}
