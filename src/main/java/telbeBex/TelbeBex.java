/*
 * Generates and filters candidate sequences for level-wise sequential pattern mining. generateC1
 * builds single-item sequences. generateLn counts each candidate's support with one of three
 * matchers picked by the Algorithm value and keeps those reaching minsupp times a base count.
 * generateCn joins a frequent level into next-level candidates using two merge rules.
 */
package telbeBex;

import data.Algorithm;
import data.Item;
import data.ItemSet;
import data.Sequence;
import data.SequenceDatabase;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

public class TelbeBex {
	private double minInterval;
	private double maxInterval;
	private double minWholeInterval;
	private double maxWholeInterval;
	private double minsupp;
	private Algorithm algorithm;
	/**
	 * Recomputed in generateLn for each candidate, since the periodic threshold depends on the
	 * candidate's size.
	 */
	private double minSupCount;

	public TelbeBex(double minInterval, double maxInterval, double minWholeInterval, double maxWholeInterval, double minsupp,
			Algorithm algorithm) {
		this.minInterval = minInterval;
		this.maxInterval = maxInterval;
		this.minWholeInterval = minWholeInterval;
		this.maxWholeInterval = maxWholeInterval;
		this.minsupp = minsupp;
		this.algorithm = algorithm;
	}

	/**
	 * The interval limits stay 0.0 here; only the time-constrained matcher reads them.
	 */
	public TelbeBex(double minsupp, Algorithm algorithm) {
		this.minsupp = minsupp;
		this.algorithm = algorithm;
	}

	/**
	 * Counts every occurrence, not just one per sequence, so a sequence can add several counts.
	 * After a full match the scan restarts at sequencePointer, which also moves forward on each
	 * miss while the last itemset is being sought. An itemset matches when it contains all of the
	 * target's items. The first next() is unguarded, so seq must have at least one itemset.
	 */
	private int countSupPeriodic(SequenceDatabase sequenceDatabase, Sequence seq){


		int count=0;
		for(Sequence sequence:sequenceDatabase.getSequences()){
			Iterator<ItemSet> itemSetIter = seq.getItemSets().iterator();
			ItemSet targetItemSet = itemSetIter.next();
			int sequencePointer = 0;
			for(int i = sequencePointer; i<sequence.size(); i++){
				ItemSet itemSet = sequence.get(i);
				
				if(itemSet.getItems().containsAll(targetItemSet.getItems())){
					if (!itemSetIter.hasNext()) {
						//run until the end... count it!
						count++;
						seq.setSequenceID(sequence.getId());
						//reset iterator
						itemSetIter = seq.getItemSets().iterator(); 
						targetItemSet = itemSetIter.next();
						//start backtrace first from the beginning + 1 itemset
						sequencePointer++;
						i = sequencePointer-1;
					} else {
						//look for the next item
						targetItemSet = itemSetIter.next();
					}
				}else{
					if (!itemSetIter.hasNext()) {
						sequencePointer++;
					}
				}
			}

		}

		return count;
	}

	/**
	 * Counts each database sequence at most once. Example: pattern <(a)(b)> against <(a,c)(d)(b)>:
	 * (a,c) contains a, (d) is passed over, and (b) completes the match, so the loop breaks. seq's
	 * sequence ID is left as that of the last supporting sequence.
	 */
	private int countSupSequentialPattern(SequenceDatabase sequenceDatabase, Sequence seq){

		int count=0;
		for(Sequence sequence:sequenceDatabase.getSequences()){
			Iterator<ItemSet> itemSetIter = seq.getItemSets().iterator();
			ItemSet targetItemSet = itemSetIter.next();
			for(int i = 0; i<sequence.size(); i++){
				ItemSet itemSet = sequence.get(i);
				
				if(itemSet.getItems().containsAll(targetItemSet.getItems())){
					if (!itemSetIter.hasNext()) {
						//run until the end... count it!
						count++;
						seq.setSequenceID(sequence.getId());
						break;
					} else {
						//look for the next item
						targetItemSet = itemSetIter.next();
					}
				}

			}

		}


		return count;
	}

	private int countSupSequentialPatternTimeConstraint(SequenceDatabase sequenceDatabase, Sequence seq){

		int count=0;
		

		List<ItemSet> test = new ArrayList<>();
		
		ItemSet i1 = new ItemSet();
		i1.addItem(new Item("b"));
		ItemSet i2 = new ItemSet();
		i2.addItem(new Item("c"));
		
		test.add(i1);
		test.add(i2);
		
		if(seq.getItemSets().equals(test)){
			System.out.println(test);
		}
		
		
		// firstItemSetTime of -1 means nothing has matched yet, and the first containing itemset
		// starts the match at sequencePointer. Each later match must lie within
		// minInterval..maxInterval of the previous match and within
		// minWholeInterval..maxWholeInterval of the first. A too-early itemset is skipped and the
		// search continues. A too-late one restarts the whole match one position after its start.
		// Example with gaps 2..2 and span 0..3, pattern <(a)(b)>, a@1, b@2, b@3: b@2 is early, and
		// b@3 is accepted.
		for(Sequence sequence:sequenceDatabase.getSequences()){
			Iterator<ItemSet> itemSetIter = seq.getItemSets().iterator();
			ItemSet targetItemSet = itemSetIter.next();
			
			double preItemSetTime = -1;
			double firstItemSetTime = -1;
			
			int sequencePointer = 0;
			for(int i = sequencePointer; i<sequence.size(); i++){
				ItemSet itemSet = sequence.get(i);
				
				if(itemSet.getItems().containsAll(targetItemSet.getItems())){ 
					boolean early = false;
					boolean late = false;
					
					if(firstItemSetTime != -1){
						if(itemSet.getTimestamp()-preItemSetTime<minInterval || itemSet.getTimestamp()-firstItemSetTime<minWholeInterval){
							early = true;
						}
	
						if(itemSet.getTimestamp()-preItemSetTime>maxInterval || itemSet.getTimestamp()-firstItemSetTime>maxWholeInterval){
							late = true;
						}
					}else{
						firstItemSetTime = itemSet.getTimestamp();
						sequencePointer = i;
					}
					
					if(!early && !late){
						preItemSetTime = itemSet.getTimestamp();
						
						if (!itemSetIter.hasNext()) {
							//run until the end... count it!
							count++;
							seq.setSequenceID(sequence.getId());
							break;
						} else {
							//look for the next item
							targetItemSet = itemSetIter.next();
						}
					}else if(late){
						//start backtrace first from the beginning + 1 itemset
						sequencePointer++;
						i = sequencePointer-1;
						firstItemSetTime = -1;
						preItemSetTime = -1;
						//reset iterator
						itemSetIter = seq.getItemSets().iterator(); 
						targetItemSet = itemSetIter.next();
					}
				}
			}
		}

		return count;
	}


	/**
	 * Duplicate single-item sequences collapse through the TreeSet's ordering of Sequence.
	 */
	public Set<Sequence> generateC1(SequenceDatabase sequenceDatabase){
		Set<Sequence> ret = new TreeSet<Sequence>();
		for(Sequence seq:sequenceDatabase.getSequences()) {
			for(ItemSet itemset:seq.getItemSets()) {
				for(Item item:itemset.getItems()){
					Sequence s = new Sequence();
					ItemSet is = new ItemSet();
					is.getItems().add(item);
					s.getItemSets().add(is);
					ret.add(s);
				}
			}
		}
		return ret;
	}

	public Set<Sequence> generateLn(SequenceDatabase sequenceDatabase , Set<Sequence> candidates){
		Set<Sequence> ret = new TreeSet<Sequence>();
		for(Sequence seq:candidates){
			int fitCount; 
			if(algorithm.equals(Algorithm.SequentialPatternAnalysis)) {
				fitCount = countSupSequentialPattern(sequenceDatabase, seq);
				minSupCount = sequenceDatabase.size()*minsupp;
			} else if(algorithm.equals(Algorithm.SequentialPatternAnalysisTimeConstraint)){
				fitCount = countSupSequentialPatternTimeConstraint(sequenceDatabase, seq);
				minSupCount = sequenceDatabase.size()*minsupp;
			}else {
				// Any other Algorithm value uses the periodic count, whose bar scales
				// sizeOfKPattern for the candidate's size instead of the database size.
				fitCount = countSupPeriodic(sequenceDatabase, seq);
				minSupCount = sequenceDatabase.sizeOfKPattern(seq.size())*minsupp;
			}
			// Example: 10 sequences and minsupp 0.3 give a bar of 3.0, so a count of 3 passes.
			if(fitCount >= minSupCount){
				ret.add(seq);
			}
		}
		return ret;
	}

	/**
	 * Tries both merges on every ordered pair, including a sequence with itself, so <(a)> alone
	 * yields <(a)(a)>. Clones are passed because mergeByCompletingPreItemSet adds items into the
	 * last itemset it takes from left. The HashSet drops duplicate candidates by Sequence
	 * equality.
	 */
	public Set<Sequence> generateCn(Set<Sequence> levelNMinus1) {
		int counter = 0;
		Set<Sequence> candidates = new HashSet<Sequence>();
		Object[] sequences = levelNMinus1.toArray();
		for (int i = 0; i < levelNMinus1.size(); i++) {
			Sequence sequence1 = (Sequence) sequences[i];
			for (int j = 0; j < levelNMinus1.size(); j++) {
				Sequence sequence2 = (Sequence) sequences[j];
				Sequence candidate = mergeByAddingNewItemSet((Sequence) sequence1.clone(), (Sequence) sequence2.clone());
				if (candidate != null) {
					candidates.add(candidate);
					counter++;
				}
				candidate = mergeByCompletingPreItemSet((Sequence) sequence1.clone(), (Sequence) sequence2.clone());
				if (candidate != null) {
					candidates.add(candidate);
					counter++;
				}
			}
		}
		return candidates;
	}

	/**
	 * Joins when left without its first itemset matches right without its last over their overlap,
	 * then appends right's last itemset as a new final itemset. Example: <(a)(b)> and <(b)(c)>
	 * give <(a)(b)(c)>. Single-itemset sequences skip the check, so <(a)> and <(b)> give <(a)(b)>.
	 */
	public Sequence mergeByAddingNewItemSet(Sequence left, Sequence right) {
		Sequence merged = null;
		boolean rightMerge = true;
		for (int idx1 = 1, idx2 = 0; idx1 < left.size() && idx2 < right.size() - 1; idx1++, idx2++) {
			// Compares itemsets with equals, since both sides are clones.
			if (!left.get(idx1).equals(right.get(idx2))) {
				rightMerge = false;
				break;
			}
		}
		if (rightMerge) {
			merged = new Sequence(left.getItemSets());
			merged.addItemSet(left.size(), right.get(right.size() - 1));
			return merged;
		}
		return merged;
	}

	/**
	 * Walks the same positions as mergeByAddingNewItemSet, but adds right's last itemset's items
	 * into merged's last itemset instead of appending a new one. Returns null when nothing new
	 * would be added. Example: <(a)> and <(b)> give <(a,b)>, while <(a)> with itself gives null.
	 */
	public Sequence mergeByCompletingPreItemSet(Sequence left, Sequence right) {
		Sequence merged = null;
		boolean rightMerge = true;
		for (int idx1 = 1, idx2 = 0; idx1 < left.size() && idx2 < right.size() - 1; idx1++, idx2++) {
			if (left.get(idx1) != right.get(idx2)) {
				rightMerge = false;
				break;
			}
		}
		if (rightMerge) {
			merged = new Sequence();
			merged.setItemSets(left.getItemSets());
			ItemSet lastis = merged.get(merged.size() - 1);
			ItemSet toBeAddesis = right.get(right.size() - 1);
			if (lastis.getItems().containsAll(toBeAddesis.getItems())) {
				return null;
			}
			lastis.addItem(toBeAddesis.getItems());
			return merged;
		}
		return merged;
	}

}
