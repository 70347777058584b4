/*
 * Checks that Apriori joins frequent itemsets of one size into candidates one item larger.
 */
package apriori;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.Set;
import java.util.TreeSet;

import org.junit.jupiter.api.Test;

import data.Item;
import data.ItemSet;

class AprioriTest {

	private static ItemSet itemSet(String... items) {
		ItemSet is = new ItemSet();
		for (String item : items)
			is.addItem(new Item(item));
		return is;
	}

	@Test
	void pairsSharingTheirFirstItemJoinIntoATriple() {
		// {a b} and {a c} share their first item and join into {a b c}; {d e} matches neither.
		Set<ItemSet> pairs = new TreeSet<>(Set.of(itemSet("a", "b"), itemSet("a", "c"), itemSet("d", "e")));
		assertEquals(Set.of(itemSet("a", "b", "c")), Apriori.generateCn(2, pairs));
	}
}
