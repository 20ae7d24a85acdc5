package com.elvemex.taichi;

/**
 * One entry of the form list (AllConstants.itemsTC): the title shown in its row.
 */
public class ListTitle {

	public String title;

	public ListTitle(String title) {
		this.title = title;
	}
}
