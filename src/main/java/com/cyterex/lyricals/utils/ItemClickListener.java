package com.cyterex.lyricals.utils;

/**
 * This listener class provides functionality to click of item from gridView or listView.
 */
public interface ItemClickListener {
	/**
	 * position is the index of the clicked item in the list or grid.
	 */
	void onPositionClicked(int position);
}
