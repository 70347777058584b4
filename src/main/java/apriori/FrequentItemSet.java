/*
 * Holds frequent itemsets grouped by level index together with a running count. Prints them with
 * relative and absolute support against the transaction count given at construction.
 */
package apriori;

import data.ItemSet;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

public class FrequentItemSet {
	public final List<Set<ItemSet>> levels = new ArrayList<Set<ItemSet>>();
	  public int itemSetCount = 0;

	  private final int numberOfTrancation;

	  public FrequentItemSet(int numberOfTrancation) {
	    this.numberOfTrancation = numberOfTrancation;
	    // Level 0 exists from the start, so even an empty result prints one level.
	    levels.add(new TreeSet<ItemSet>());
	  }

	  public void addItemSet(ItemSet itemset, int k) {
	    // Missing levels up to k are filled with empty sets, so callers may add levels out of
	    // order.
	    while (levels.size() <= k) {
	      levels.add(new TreeSet<ItemSet>());
	    }

	    levels.get(k).add(itemset);
	    itemSetCount ++;
	  }

	  public void addItemsets(Set<ItemSet> itemsets, int k) {
	    while (levels.size() <= k) {
	      levels.add(new TreeSet<ItemSet>());
	    }

	    levels.get(k).addAll(itemsets);
	    itemSetCount +=itemsets.size();
	  }

	  public Set<ItemSet> getLevel(int index){
	    return levels.get(index);
	  }

	  public int getLevelCount(){
	    return levels.size();
	  }

	  /**
	   * Returns the live list, so changes made by callers show up here.
	   */
	  public List<Set<ItemSet>> getLevels() {
	    return levels;
	  }

	  @Override
	  public String toString() {
	    StringBuffer r = new StringBuffer(200);
	    r.append(" -------\n");
	    int levelCount=0;
	    for(Set<ItemSet> level : levels) {
	      // Levels print from L0, whereas FrequentSequences labels its first level L1.
	      r.append("  L").append(levelCount).append(" \n");

	      for(ItemSet itemset : level) {
	        r.append("  itemset ").append(":  ").append(itemset.toString())
	                        .append("support :  ")
	                        .append(itemset.getRelativeSupportFormated(numberOfTrancation))
	                        .append(" (").append(itemset.getAbsoluteSupport())
	                        .append('/').append(numberOfTrancation)
	                        .append(") \n");
	      }
	      levelCount++;
	    }
	    r.append("-------------------------------- itemsets count : ")
	     .append(itemSetCount);
	    return r.toString();
	  }

}
