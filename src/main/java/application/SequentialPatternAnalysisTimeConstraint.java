/*
 * Runs the same level-wise sequential pattern search as the unconstrained analysis. Support is
 * counted only where matched itemsets respect gap limits between consecutive matches and over the
 * whole span from the first match. The four limits pass unchanged from the constructor into
 * TelbeBex when the search starts.
 */
package application;

import telbeBex.TelbeBex;
import telbeBex.FrequentSequences;

import data.Algorithm;
import data.Sequence;
import data.SequenceDatabase;

import java.io.IOException;
import java.util.Set;

public class SequentialPatternAnalysisTimeConstraint {
	private double minInterval;
	private double maxInterval;
	private double minWholeInterval;
	private double maxWholeInterval;
	private double minsupp;
	
	private SequenceDatabase sequenceDatabase;

	public SequentialPatternAnalysisTimeConstraint (SequenceDatabase sequenceDatabase, double minInterval, double maxInterval, double minWholeInterval, double maxWholeInterval, double minsupp) {
		this.minInterval = minInterval;
		this.maxInterval = maxInterval;
		this.minWholeInterval = minWholeInterval;
		this.maxWholeInterval = maxWholeInterval;
		this.minsupp = minsupp;
		this.sequenceDatabase = sequenceDatabase;
	}

	public FrequentSequences findSequentialPattern() {
		TelbeBex telbeBex = new TelbeBex(minInterval, maxInterval, minWholeInterval, maxWholeInterval, minsupp, Algorithm.SequentialPatternAnalysisTimeConstraint);
		// Results are tagged as plain sequential patterns, so printing divides support by the
		// whole database size. This is the same base that generateLn uses for this algorithm's
		// threshold.
		FrequentSequences freqSeqs = new FrequentSequences(sequenceDatabase, Algorithm.SequentialPatternAnalysis);

		int level = 0;

		Set<Sequence> candidateN = telbeBex.generateC1(sequenceDatabase);
		Set<Sequence> freqSeqN;

		// Same level loop as the unconstrained analysis; only the support counting inside
		// TelbeBex differs.
		while(candidateN.size() > 0){
			freqSeqN = telbeBex.generateLn(sequenceDatabase, candidateN);

			if(freqSeqN.size() > 0){
				freqSeqs.addSequences(freqSeqN, level);
			} else {
				break;
			}

			candidateN = telbeBex.generateCn(freqSeqN);
			level++;
		}

		return freqSeqs;
	}

	public static void main(String args[]) throws IOException{
		SequenceDatabase sequenceDatabase = new SequenceDatabase();
		sequenceDatabase.loadFile("src/test/contextSequencesTimeExtended3.txt");
		
		System.out.println(sequenceDatabase);

		// The arguments are min gap 2, max gap 2, min whole span 0, max whole span 3 and minimum
		// support 0.4. Consecutive matched itemsets must therefore be exactly 2 time units apart,
		// and a whole match must fit within 3.
		SequentialPatternAnalysisTimeConstraint spa = new SequentialPatternAnalysisTimeConstraint(sequenceDatabase, 2, 2, 0, 3, 0.4);

		System.out.println(spa.findSequentialPattern());
	}
}
