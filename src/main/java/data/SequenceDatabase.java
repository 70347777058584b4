/*
 * Reads sequences of timestamped itemsets from a text file, one per line, into an ordered
 * in-memory list. loadFile filters lines and hands each split line to addSequence, which turns
 * tokens into items, itemset boundaries and timestamps. The list can also be filled directly with
 * built Sequence objects. sizeOfKPattern sums, over every sequence, how many ways k of its
 * itemsets can be chosen.
 */
package data;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

public class SequenceDatabase {

    private final List<Sequence> sequences;

    public SequenceDatabase() {
        sequences = new ArrayList<Sequence>();
    }

    /**
     * Load a file into this sequence database.
     *
     * @param path
     *            The path of the file.
     * @throws IOException
     *             exception if error while opening, reading or closing the file
     */
    public void loadFile(String path) throws IOException {
        // Errors while opening, reading or parsing reach the caller, so no partial file passes as
        // loaded.
        BufferedReader myInput = null;
        try {
            FileInputStream fin = new FileInputStream(new File(path));
            myInput = new BufferedReader(new InputStreamReader(fin));
            // for each line of the input file
            // We read it
            for (String thisLine; (thisLine = myInput.readLine()) != null;) {
                // We split the line according to spaces, skipping empty and comment lines
                if (!thisLine.isEmpty() && thisLine.charAt(0) != '#') {
                    addSequence(thisLine.split(" "));
                }
            }
        } catch (Exception e) {
            // passes any error while reading the input file on to the caller
            throw e;
        } finally {
            if (myInput != null) {
                myInput.close();
            }
        }

    }

    /**
     * Method to add a sequence to this sequence database by specifying a list of itemsets.
     * A token "&lt;n&gt;" sets the timestamp of the current itemset, "-1" ends an itemset
     * and "-2" ends the sequence.
     *
     * @param values
     *            An array of itemset
     */
    public void addSequence(String[] values) {
        // The new sequence gets the current sequence count as its constructor argument.
        Sequence sequence = new Sequence(sequences.size());
        ItemSet itemset = new ItemSet();
        // Example: "<1> a b -1 <3> c -1 -2" yields one sequence with itemset {a,b} at timestamp 1
        // and {c} at timestamp 3; without a -2 token the sequence is never stored.
        for (String string : values) {
            if (string.codePointAt(0) == '<') {
                // Drops the first and last characters, so "<12>" becomes "12"; a body that is not
                // a number makes Long.parseLong throw NumberFormatException.
                String value = string.substring(1, string.length() - 1);
                itemset.setTimestamp(Long.parseLong(value));
            } else if (string.equals("-1")) {
                // -1 stores the current itemset even when it is empty.
                sequence.addItemSet(itemset);
                itemset = new ItemSet();
            } else if (string.equals("-2")) {
                // -2 stores only a pending non-empty itemset, so a line ending in "-1 -2" gets no
                // extra empty itemset.
                if (itemset.size() > 0) {
                    sequence.addItemSet(itemset);
                    itemset = new ItemSet();
                }
                sequences.add(sequence);
            } else {
                // if not a special string, we add it
                // to the current itemset in the sequence
                Item item = new Item(string);
                itemset.addItem(item);
            }
        }
    }

    /**
     * Method to add a sequence to this sequence database by specifying a sequence object.
     *
     * @param sequence
     *            The sequence to be added
     */
    public void addSequence(Sequence sequence) {
        sequences.add(sequence);
    }

    /**
     * Get the number of sequences in this sequence database.
     *
     * @return The number of sequences.
     */
    public int size() {
        return sequences.size();
    }

    /**
     * Get the total number of itemsets contained in this sequence database.
     *
     * @return The number of itemsets.
     */
    public int sizeOfItemSets() {
        return sizeOfKPattern(1);
    }

    /**
     * Get total size of all k-pattern contained in this sequence database.
     *
     * @return The number of k-combinations of itemsets over all sequences.
     */
    public int sizeOfKPattern(int k) {
        // Example: sequences with 4 and 2 itemsets and k = 2 give 6 + 1 = 7; with k = 1 each
        // itemset is counted once.
        int count = 0;
        for (Sequence s : sequences) {
            count += kCombination(s.size(), k);
        }
        return count;
    }

    /**
     * Return the set of sequences in this database.
     *
     * @return a set of sequences
     */
    public List<Sequence> getSequences() {
        return sequences;
    }

    @Override
    public String toString() {
        StringBuffer r = new StringBuffer();
        for (Sequence sequence : sequences) {
            r.append(sequence.getId());
            r.append(":  ");
            r.append(sequence.toString());
            r.append('\n');
        }
        return r.toString();
    }

    /**
     * Recursive; any n of 1 or less, negatives included, yields 1.
     */
    public long factorial(int n) {
        if (n <= 1) {
            return 1;
        } else {
            return n * factorial(n - 1);
        }
    }

    public long kCombination(int n, int k) {
        // Computes n! / (k! (n-k)!) as a running product that stays exact in long integer
        // arithmetic, where n! itself overflows from n = 21; when k exceeds n one factor is 0, so
        // n = 2, k = 3 gives 0.
        long count = 1;
        for (int i = 1; i <= k; i++) {
            count = count * (n - k + i) / i;
        }
        return count;
    }

}
