/*
 * Holds a sorted set of items together with a timestamp and the set of transaction IDs that
 * contain it. Every way of adding items stores clones, so later changes to the caller's Item
 * objects do not reach this set. The number of recorded transaction IDs is the absolute support,
 * and the relative support divides it by a total the caller supplies. Ordering, equality and
 * hashing look only at the items, so two sets with different timestamps or IDs compare as equal.
 */
package data;

import java.text.DecimalFormat;
import java.util.Iterator;
import java.util.Set;
import java.util.TreeSet;

public class ItemSet implements Comparable<ItemSet>, Cloneable {

    /**
     * A TreeSet keeps items in their natural order, which compareTo and toString rely on; items
     * that compare equal are stored once.
     */
    private Set<Item> items = new TreeSet<Item>();

    /**
     * -1 marks an unset timestamp; only the timestamp-taking constructors and setTimestamp change
     * it.
     */
    private long timestamp = -1;

    /**
     * Each distinct ID counts once, so adding the same ID twice leaves the support unchanged.
     */
    private Set<Integer> transactionsID = new TreeSet<Integer>();

    /**
     * Create an new empty ItemSet Instance
     */
    public ItemSet() {
        super();
    }

    /**
     * Create an new ItemSet Instance
     *
     * @param items
     *            the items that will be copied into the new itemSet
     * @param timestamp
     *            the timestamp of the itemSet
     */
    public ItemSet(Set<Item> items, long timestamp) {
        super();
        for (Item i : items)
            this.items.add((Item) i.clone());
        this.timestamp = timestamp;
    }

    /**
     * Create an new ItemSet Instance
     *
     * @param item
     *            the first item of this new ItemSet
     * @param timestamp
     *            the timestamp of the itemSet
     */
    public ItemSet(Item item, long timestamp) {
        super();
        this.items.add((Item) item.clone());
        this.timestamp = timestamp;
    }

    /**
     * Create an new ItemSet Instance
     *
     * @param timestamp
     *            the timestamp of the itemSet
     */
    public ItemSet(long timestamp) {
        super();
        this.timestamp = timestamp;
    }

    /**
     * Put a new transaction ID in the transaction ID set
     *
     * @param tID
     *            the transaction id of this itemSet
     */
    public void setTransactionID(int tID) {
        transactionsID.add(tID);
    }

    /**
     * Get the set of items of this itemSet
     */
    public Set<Item> getItems() {
        // Returns the live set, not a copy, so callers can change this itemSet's items through it.
        return items;
    }

    /**
     * Add copies of the given items to this itemSet, or clear it when null
     *
     * @param items
     */
    public void setItems(Set<Item> items) {
        // A non-null argument is merged into the existing items rather than replacing them; only
        // null empties the set.
        if (items != null) {
            for (Item i : items)
                this.items.add((Item) i.clone());
        } else {
            this.items = new TreeSet<Item>();
        }
    }

    /**
     * Add a item in this itemSet
     *
     * @param item
     */
    public void addItem(Item item) {
        items.add((Item) item.clone());
    }

    /**
     * Add a set of item in this itemSet
     *
     * @param items
     */
    public void addItem(Set<Item> items) {
        for (Item i : items)
            this.items.add((Item) i.clone());
    }

    /**
     * Get the timestamp of this ItemSet
     *
     * @return the timestamp
     */
    public long getTimestamp() {
        return timestamp;
    }

    /**
     * Set the timestamp of this ItemSet
     *
     * @param timestamp
     */
    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    /**
     * The the size of this ItemSet
     *
     * @return the size
     */
    public int size() {
        return items.size();
    }

    /**
     * Get the absolute support of this itemSet
     *
     * @return Support of the itemSet
     */
    public int getAbsoluteSupport() {
        return transactionsID.size();
    }

    /**
     * Calculate the relative support of this itemSet
     *
     * @param transactionCount Total number of transactions
     * @return a string representing the relative support
     */
    public String getRelativeSupportFormated(int transactionCount) {
        // Example: 3 IDs with transactionCount 8 gives 0.375, formatted with at most two decimals
        // as 0.38 under the default locale; a count of 0 gives a non-finite value.
        double frequence = (double) transactionsID.size() / transactionCount;
        DecimalFormat format = new DecimalFormat();
        format.setMinimumFractionDigits(0);
        format.setMaximumFractionDigits(2);
        return format.format(frequence);
    }

    /**
     * Compare two ItemSets
     */
    public int compareTo(ItemSet o) {
        // Walks both sorted sets in step and lets the first differing pair decide; if one set is a
        // prefix of the other, the shorter sorts first, so {a,b} comes before {a,b,c}.
        Iterator<Item> thisIter = items.iterator();
        Iterator<Item> anotherIter = o.getItems().iterator();
        while (true) {
            // This set ran out first: it is smaller if it has fewer items, otherwise both ended
            // together and are equal.
            if (!thisIter.hasNext())
                if (items.size() < o.getItems().size())
                    return -1;
                else
                    return 0;
            if (!anotherIter.hasNext())
                return 1;
            Item item1 = thisIter.next();
            Item item2 = anotherIter.next();
            int diff = item1.compareTo(item2);
            if (diff == 0)
                continue;
            return diff;
        }

    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        if (obj == null)
            return false;
        if (getClass() != obj.getClass())
            return false;
        ItemSet other = (ItemSet) obj;
        // Only items take part; timestamp and transaction IDs do not affect equality, matching
        // hashCode and compareTo.
        if (items == null) {
            if (other.items != null)
                return false;
        } else if (!items.equals(other.items))
            return false;
        return true;
    }

    @Override
    public int hashCode() {
        final int prime = 31;
        int result = 1;
        result = prime * result + ((items == null) ? 0 : items.hashCode());
        return result;
    }

    @Override
    public String toString() {
        StringBuffer r = new StringBuffer();
        for (Item item : items) {
            r.append(item.toString());
            r.append(' ');
        }
        // Transaction IDs are appended after the items only when at least one was recorded.
        if (transactionsID != null) {
            if (transactionsID.size() > 0) {
                r.append("  Transaction ID: ");
                for (Integer id : transactionsID) {
                    r.append(id);
                    r.append(' ');
                }
            }
        }
        return r.toString();
    }

    /**
     * Make a copy of this itemSet
     * 
     * @return the copy
     */
    public Object clone() {
        try {
            // super.clone copies the timestamp and the reference to the transaction ID set; only
            // the items are replaced below by fresh clones.
            ItemSet newItemSet = (ItemSet) super.clone();
            Set<Item> clone = new TreeSet<Item>();
            for (Item i : items)
                clone.add((Item) i.clone());
            newItemSet.items = clone;
            return newItemSet;
        } catch (CloneNotSupportedException e) {
            // Since the class implements Cloneable, super.clone does not throw here; the null
            // return only satisfies the checked exception.
            e.printStackTrace();
        }
        return null;
    }

}
