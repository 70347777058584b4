/*
 * Collects frequent sequences by level, giving each one a running id the first time it is stored.
 * Prints them with support relative to a base that depends on the algorithm.
 */
package telbeBex;

import data.Algorithm;
import data.Sequence;
import data.SequenceDatabase;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

public class FrequentSequences {

	public final List<Set<Sequence>> levels = new ArrayList<>();
	public int sequenceCount = 0;
	private final SequenceDatabase sequenceDatabase;
	private final Algorithm algorithm;

	public FrequentSequences(SequenceDatabase sequenceDatabase, Algorithm algorithm) {
		this.sequenceDatabase = sequenceDatabase;
		levels.add(new TreeSet<Sequence>());
		this.algorithm = algorithm;
	}

	public void addSequence(Sequence sequence, int k) {
		while (levels.size() <= k) {
			levels.add(new TreeSet<Sequence>());
		}
		// An id of -1 marks a sequence not yet numbered. Numbering starts at 1, and sequenceCount
		// counts only the sequences numbered here.
		if(sequence.getId() == -1) {
			sequence.setId(++sequenceCount);
		}
		levels.get(k).add(sequence);
	}

	public void addSequences(Set<Sequence> sequences, int k) {
		while (levels.size() <= k) {
			levels.add(new TreeSet<Sequence>());
		}
		for(Sequence sequence:sequences) {
			if(sequence.getId() == -1) {
				sequence.setId(++sequenceCount);
			}
			levels.get(k).add(sequence);
		}
	}

	public Set<Sequence> getLevel(int index){
		return levels.get(index);
	}

	public int getLevelCount(){
		return levels.size();
	}

	public List<Set<Sequence>> getLevels() {
		return levels;
	}

	@Override
	public String toString() {
		StringBuffer r = new StringBuffer(200);
		r.append(" -------\n");
		int levelCount=0;
		for(Set<Sequence> level : levels) {
			// levelCount + 1 makes the first stored level print as L1.
			r.append("  L").append(levelCount + 1).append(" \n");
			for(Sequence sequence : level) {
				r.append("  pattern ").append(sequence.getId()).append(":  ").append(sequence.toString())
				.append("support :  ");
				// Plain sequential analysis divides by the database size. Any other algorithm
				// divides by sizeOfKPattern for the sequence's size, the same base TelbeBex uses
				// for its threshold in that case.
				if(algorithm.equals(Algorithm.SequentialPatternAnalysis)) {
					r.append(sequence.getRelativeSupportFormated(sequenceDatabase.size()));
				}else {
					r.append(sequence.getRelativeSupportFormated(sequenceDatabase.sizeOfKPattern(sequence.size())));
				}
				r.append(" (").append(sequence.getAbsoluteSupport())
				.append('/');
				if(algorithm.equals(Algorithm.SequentialPatternAnalysis)) {
					r.append(sequenceDatabase.size());
				}else {
					r.append(sequenceDatabase.sizeOfKPattern(sequence.size()));
				}
				r.append(") \n");
			}
			levelCount++;
		}
		r.append(" -------------------------------- Patterns count : ")
		.append(sequenceCount);
		return r.toString();
	}
}
