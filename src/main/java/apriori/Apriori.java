/*
 * Apriori steps over a transaction database: build single-item candidates, keep those whose
 * support reaches a fraction of the transaction count, and join frequent sets of size n into
 * candidates of size n+1. Support is found by a merge-style walk over items taken in ascending
 * order.
 */
package apriori;

import data.Item;
import data.ItemSet;
import data.TransactionDatabase;

import java.util.Iterator;
import java.util.NoSuchElementException;
import java.util.Set;
import java.util.TreeSet;

public class Apriori {

	/**
	 * Matching the last item makes ism.next() throw, which is the signal to count; a transaction
	 * item above the current target ends the walk without counting. An empty candidate therefore
	 * counts in every transaction. The candidate's transaction ID ends as the timestamp of the
	 * last supporting transaction.
	 */
	private static int countSup(TransactionDatabase database, ItemSet itemSet){
		int count=0;
		for(ItemSet transaction:database.getTransactions()){

			Iterator<Item> ism = itemSet.getItems().iterator();
			try{
				Item current = ism.next();
				for(Item item : transaction.getItems()){
					if(item.equals(current)){
						current = ism.next();
						continue;
					}else if((item.compareTo(current) > 0)){
						break;
					}else{
						continue;
					}
				}
			}catch (NoSuchElementException e) {
				//every item of the set was found in the transaction... count it!
				count++;
				itemSet.setTransactionID((int)transaction.getTimestamp());
			}
		}
		return count;
	}

	public static Set<ItemSet> generateC1(TransactionDatabase database){
		Set<ItemSet> ret = new TreeSet<ItemSet>();
		for(ItemSet transaction:database.getTransactions()) {
			for(Item item:transaction.getItems()) {
				ItemSet is = new ItemSet();
				is.getItems().add(item);  
				ret.add(is);
			}
		}
		return ret;
	}

	public static Set<ItemSet> generateCn(int n,Set<ItemSet> lastFreqItems){
		Set<ItemSet> ret = new TreeSet<ItemSet>();
		Iterator<ItemSet> itr1 = lastFreqItems.iterator();
		while(itr1.hasNext()) {
			ItemSet itemSet1 = itr1.next(); 
			Iterator<ItemSet> itr2 = lastFreqItems.iterator();
			// on turns true once itemSet2 reaches itemSet1, so each unordered pair is joined once,
			// in iteration order.
			boolean on = false;
			while(itr2.hasNext()) {
				ItemSet itemSet2 = itr2.next();
				if(on){
					Iterator<Item> is1 = itemSet1.getItems().iterator();
					Iterator<Item> is2 = itemSet2.getItems().iterator();

					boolean cont = true;

					// Candidates join only when their first n-1 items agree; the join adds the
					// partner's next item.
					for(int i=0;i<n-1;i++){
						if(!is1.next().equals(is2.next())){
							cont = false;
							break;
						}      
					}

					if(!cont){
						continue;
					}

					ItemSet itemSet = new ItemSet(new TreeSet<Item>(itemSet1.getItems()), 0L);

					// Example with n=2: {a,b} and {a,c} give {a,b,c}; the size check drops joins
					// that did not grow by one.
					itemSet.getItems().add(is2.next());

					if(itemSet.size() == n+1)
						ret.add(itemSet); 

				}
				if(itemSet1.equals(itemSet2)){
					on = true;
				}
			}
		}
		return ret;
	}

	public static Set<ItemSet> generateLn(TransactionDatabase database,Set<ItemSet> candidates,double minSup){
		Set<ItemSet> ret = new TreeSet<ItemSet>();
		// For 10 transactions and minSup 0.3 the bar is 3.0, so a count of 3 qualifies.
		double minSupCount = database.size()*minSup;
		for(ItemSet itemSet:candidates){
			int fitCount = countSup(database, itemSet);
			if(fitCount >= minSupCount){
				ret.add(itemSet);
			}
		}
		return ret;
	}
}
