/*
 * Loads a transaction file and mines frequent itemsets level by level. Each pass keeps the
 * candidates that meet the minimum support, records them under the current level, and builds the
 * next candidates from the survivors. The loop ends when no candidates are generated or none pass.
 */
package test;

import apriori.Apriori;
import apriori.FrequentItemSet;

import data.ItemSet;
import data.TransactionDatabase;

import java.io.IOException;
import java.util.Set;

public class MyAprioriTest {
    private static double minSupport = 0.5;

    public static void main(String[] arg) throws IOException {

        // 加载事务数据库
        TransactionDatabase transactionDatabase = new TransactionDatabase();
        transactionDatabase.loadFile("src/test/contextTransaction3.txt");
        System.out.println(transactionDatabase);

        // 生成1项候选集
        Set<ItemSet> candidateN = Apriori.generateC1(transactionDatabase);
        // The result holder is sized by the transaction count.
        FrequentItemSet freqItemSets = new FrequentItemSet(transactionDatabase.size());
        Set<ItemSet> freqN;

        int level = 0; // level of the candidate itemset & the frequent itemset
        while (candidateN.size() > 0) {
            freqN = Apriori.generateLn(transactionDatabase, candidateN, minSupport);
            // An empty frequent set ends the loop before an empty level is recorded.
            if (freqN.size() <= 0) break;
            freqItemSets.addItemsets(freqN, level);
            level++;
            // The level is incremented first, so generateCn receives the next level, for example 1
            // when extending the single-item sets found at level 0.
            candidateN = Apriori.generateCn(level, freqN);
        }
        System.out.println(freqItemSets);
    }
}
