/*
 * Checks Sorter's permutation for text cells with duplicates and a null, ascending then
 * descending, expecting ties to keep their order.
 */
package COM.dalvovex.util;

import static org.junit.Assert.assertArrayEquals;

import org.junit.Test;

public class SorterTest {

	@Test
	public void equalCellsKeepTheirOrderBothWaysAndNullSortsAsEmpty() {
		Object[] cells = {"b", "a", null, "b", "", "a"};
		Sorter sorter = new Sorter();
		assertArrayEquals(new int[] {2, 4, 1, 5, 0, 3}, sorter.sort(cells));
		sorter.setSortOrder(1);
		assertArrayEquals(new int[] {0, 3, 1, 5, 2, 4}, sorter.sort(cells));
	}
}
