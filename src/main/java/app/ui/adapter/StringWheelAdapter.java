/*
 * Feeds a wheel picker with strings from a list, showing five rows at a time.
 */
package app.ui.adapter;

import widget.wheel.WheelAdapter;

import java.util.ArrayList;

/** 字符串滑动adapter */
public class StringWheelAdapter implements WheelAdapter {

	public ArrayList<String> items;

	public StringWheelAdapter(ArrayList<String> items) {
		this.items = items;
	}

	@Override
	public int getItemCount() {
		return items == null ? 0 : items.size();
	}

	@Override
	public int getVisibleItemCount() {
		return 5;
	}

	@Override
	public String getItem(int index) {

		// Only the upper bound is checked: with 3 items, index 3 returns null.
		if (index <= items.size() - 1) {
			return items.get(index);
		}

		return null;

	}
}
