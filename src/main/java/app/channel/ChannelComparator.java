/*
 * Orders channels for sorting lists: when ascending is true, priority is compared first and
 * decides any pair with different priorities. Otherwise, or on a priority tie, the ordinal of
 * sortOrder picks the key. An ordinal above 4 leaves the result at 0, so such channels compare as
 * equal.
 */
package app.channel;

import app.config.Channel2;
import beacon.presenter.AccountSettings;

import java.util.Comparator;

public final class ChannelComparator implements Comparator<Channel2> {

	public final boolean ascending;
	public final AccountSettings.SortOrder sortOrder;

	public ChannelComparator(boolean ascending, AccountSettings.SortOrder sortOrder) {
		this.ascending = ascending;
		this.sortOrder = sortOrder;
	}

	@Override public final int compare(Channel2 o1, Channel2 o2) {
		int result = 0;
		if (ascending) {
			// Only this pre-pass depends on ascending; with ascending false the order comes from
			// the sortOrder switch alone.
			result = o1.getPriority().compareTo(o2.getPriority());
			if (result != 0) { return result; }
		}
		// by priority, id ascending, id descending, name ascending, name descending
		switch (sortOrder.ordinal()) {
			case 0:
				result = o1.getPriority().compareTo(o2.getPriority());
				break;
			case 1:
				result = Integer.compare(o1.getChannelId(), o2.getChannelId());
				break;
			case 2:
				result = Integer.compare(o2.getChannelId(), o1.getChannelId());
				break;
			case 3:
				result = o1.getName().compareTo(o2.getName());
				break;
			case 4:
				result = o2.getName().compareTo(o1.getName());
				break;
		}
		return result;
	}

}
