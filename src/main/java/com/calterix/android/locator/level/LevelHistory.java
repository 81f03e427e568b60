/*
 * Keeps a sliding history of recent level readings together with a per-level tally. put appends a
 * timestamped item, increments the tally, and then trims the history, first to the count cap and
 * then by age. This keeps levelUseCount matching the number of items of each level left in
 * levelItems. reset empties both structures together.
 */
package com.calterix.android.locator.level;

import java.util.ArrayList;
import java.util.Date;
import java.util.TreeMap;

import unnamed.UiHelpers;

class LevelHistory {
	public ArrayList<LevelItem> levelItems;
	public TreeMap<Integer, Integer> levelUseCount;

	private final long maxStoreTime;
	private final int maxHistoryCount;

	public LevelHistory(int TMaxHistoryCount, int TMaxStoreSeconds) {
		maxHistoryCount = TMaxHistoryCount;
		// Widening to long before multiplying avoids int overflow for large second counts.
		maxStoreTime = (long) TMaxStoreSeconds * 1000; // seconds to milli

		levelItems = new ArrayList<>();
		levelUseCount = new TreeMap<>();
	}

	/**
	 * Removes from the front because put appends, so the oldest item sits at index 0 and the age
	 * loop can stop at the first item that is young enough. A tally at one is removed rather than
	 * set to zero, so the map holds only levels still present.
	 */
	private void tile() {
		while (levelItems.size() > maxHistoryCount) {
			int levelToDel = levelItems.get(0).level;
			levelItems.remove(0);
			if (levelUseCount.containsKey(levelToDel)) {
				int cnt = levelUseCount.get(levelToDel);
				if (cnt > 1) {
					levelUseCount.put(levelToDel, cnt - 1);
				} else {
					levelUseCount.remove(levelToDel);
				}
			}
		}

		// Example: with 60 stored seconds, items stamped more than 60000 ms before now are
		// dropped.
		long removeUntil = UiHelpers.nowMillis() - maxStoreTime;
		while (levelItems.size() > 0) {
			if (levelItems.get(0).time < removeUntil) {
				int levelToDel = levelItems.get(0).level;
				levelItems.remove(0);
				if (levelUseCount.containsKey(levelToDel)) {
					int cnt = levelUseCount.get(levelToDel);
					if (cnt > 1) {
						levelUseCount.put(levelToDel, cnt - 1);
					} else {
						levelUseCount.remove(levelToDel);
					}
				}
			} else {
				break;
			}
		}
	}

	public synchronized void put(int level, int heightByPressureInMeter) {
		levelItems.add(new LevelItem(level, new Date().getTime(),
				heightByPressureInMeter));

		if (levelUseCount.containsKey(level)) {
			int cnt = levelUseCount.get(level);
			levelUseCount.put(level, cnt + 1);
		} else {
			levelUseCount.put(level, 1);
		}

		tile();
	}

	public synchronized void reset() {
		levelItems.clear();
		levelUseCount.clear();
	}

	public class LevelItem {
		public int level;
		public long time;
		public int heightByPressureInMeter;

		public LevelItem(int level, long time, int heightByPressureInMeter) {
			this.level = level;
			this.time = time;
			this.heightByPressureInMeter = heightByPressureInMeter;
		}
	}
}
