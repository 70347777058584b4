/*
 * Reads transactions, each a set of items, from a text file into an ordered list of ItemSet
 * objects. loadFile skips empty and '#' lines and passes each split line to addTransaction, where
 * "-1" closes the transaction. Each parsed transaction's timestamp holds its position in the list,
 * which toString prints in front of it.
 */
package data;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

public class TransactionDatabase {

    private final List<ItemSet> transactions;

    public TransactionDatabase() {
        transactions = new ArrayList<ItemSet>();
    }

    /**
     * Load a file into this transaction database.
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
                    addTransaction(thisLine.split(" "));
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
     * Method to add a transaction to this transaction database by specifying a list of items.
     * The token "-1" ends the transaction.
     *
     * @param values
     *            An array of items
     */
    public void addTransaction(String[] values) {
        // The timestamp is set to the current count, so the first transaction gets 0, the next 1,
        // and so on.
        ItemSet transaction = new ItemSet(transactions.size());
        for (String string : values) {
            // The transaction is stored only when -1 appears, and a line without it adds nothing;
            // for example "a b c -1" stores {a,b,c}.
            if (string.equals("-1")) {
                transactions.add(transaction);
            } else {
                // if not a special string, we add it
                // to the current transaction
                Item item = new Item(string);
                transaction.addItem(item);
            }
        }
    }

    /**
     * Method to add a transaction to this transactions database by specifying a transaction object.
     *
     * @param transaction
     *            The ItemSet to be added
     */
    public void addTransaction(ItemSet transaction) {
        // The given object is stored as it is, keeping whatever timestamp it carries.
        transactions.add(transaction);
    }

    /**
     * Get the number of transactions in this transaction database.
     *
     * @return The number of transactions.
     */
    public int size() {
        return transactions.size();
    }

    /**
     * Return the list of transactions in this database.
     *
     * @return a list of transactions
     */
    public List<ItemSet> getTransactions() {
        // Returns the live list, so changes made by callers alter the database.
        return transactions;
    }

    @Override
    public String toString() {
        StringBuffer r = new StringBuffer();
        for (ItemSet transaction : transactions) {
            r.append(transaction.getTimestamp());
            r.append(":  ");
            r.append(transaction.toString());
            r.append('\n');
        }
        return r.toString();
    }

}
