/*
 * Builds one TelbeBex configured with interval bounds, a support threshold and an algorithm
 * choice. It seeds the loop with single-element candidates, filters each candidate set against the
 * sequence database, stores the survivors by level, and extends them into the next candidates.
 */
package test;

import telbeBex.TelbeBex;
import telbeBex.FrequentSequences;

import data.Algorithm;
import data.Sequence;
import data.SequenceDatabase;

import java.io.IOException;
import java.util.Set;

/**
 * Runs the TelbeBex loop level by level on one sequence file and prints every frequent sequence
 * found.
 */
public class MyTelbeBexTest {
    /**
     * These four bounds, with minsupp and the algorithm, are fixed for the whole run once passed
     * to the constructor.
     */
    private static double minInterval = .0;
    private static double maxInterval = 100.;
    private static double minWholeInterval = .0;
    private static double maxWholeInterval = 100.;
    private static double minsupp = 0.3;
    private static Algorithm algorithm = Algorithm.SequentialPatternAnalysis;

    public static void main(String[] arg) throws IOException {

        // 加载序列数据库
        SequenceDatabase sequenceDatabase = new SequenceDatabase();
        sequenceDatabase.loadFile("src/test/contextSequencesTimeExtended.txt");
        System.out.println(sequenceDatabase);

        // 初始化算法参数
        TelbeBex telbeBex = new TelbeBex(minInterval, maxInterval, minWholeInterval, maxWholeInterval, minsupp, algorithm);
        //seq init
        FrequentSequences freqSeqs = new FrequentSequences(sequenceDatabase, algorithm);
        Set<Sequence> freqSeqN;
        Set<Sequence> candidateN;

        int level = 0; // level of the candidate itemset & the frequent itemset
        candidateN = telbeBex.generateC1(sequenceDatabase);
        while (candidateN.size() > 0) {
            freqSeqN = telbeBex.generateLn(sequenceDatabase, candidateN);
            // Stopping here keeps an empty set from being stored as a level.
            if (freqSeqN.size() <= 0) break;
            freqSeqs.addSequences(freqSeqN, level);
            level++;
            // Unlike the Apriori loop, no level is passed, so the next candidates come only from
            // this level's frequent sequences.
            candidateN = telbeBex.generateCn(freqSeqN);
        }
        System.out.println(freqSeqs);
    }
}
