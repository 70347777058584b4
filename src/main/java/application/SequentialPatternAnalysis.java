/*
 * Mines frequent sequential patterns level by level: single-item candidates are built from the
 * database and filtered by minimum support, and each surviving level is joined into the next
 * candidate set. This repeats until no candidates or no frequent sequences remain. Results
 * accumulate in a FrequentSequences indexed from level 0.
 */
package application;

import telbeBex.TelbeBex;
import telbeBex.FrequentSequences;

import data.Algorithm;
import data.Sequence;
import data.SequenceDatabase;

import java.io.IOException;
import java.util.Set;

public class SequentialPatternAnalysis {
	private double minsupp;
	private SequenceDatabase sequenceDatabase;

	public SequentialPatternAnalysis (SequenceDatabase sequenceDatabase, double minsupp) {
		this.minsupp = minsupp;
		this.sequenceDatabase = sequenceDatabase;
	}

	/**
	 * Each call builds a fresh TelbeBex, so repeated calls recount support from scratch.
	 */
	public FrequentSequences findSequentialPattern() {
		TelbeBex telbeBex = new TelbeBex(minsupp, Algorithm.SequentialPatternAnalysis);
		FrequentSequences freqSeqs = new FrequentSequences(sequenceDatabase, Algorithm.SequentialPatternAnalysis);

		int level = 0;

		Set<Sequence> candidateN = telbeBex.generateC1(sequenceDatabase);
		Set<Sequence> freqSeqN;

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
		sequenceDatabase.loadFile("src/test/contextSequencesTimeExtended.txt");
		System.out.println(sequenceDatabase);

		// With 0.3, a sequence must be supported by at least 30% of the loaded sequences.
		SequentialPatternAnalysis spa = new SequentialPatternAnalysis(sequenceDatabase, 0.3);

		System.out.println(spa.findSequentialPattern());
	}
}
