/*
 * Holds an ordered list of itemsets together with an id and the IDs of the database sequences in
 * which it was found, one entry per occurrence recorded, so the number of entries is the absolute
 * support. Ordering, equality and hashing look only at the itemsets, as ItemSet's look only at
 * its items.
 */
package data;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class Sequence implements Comparable<Sequence>, Cloneable {

    private List<ItemSet> itemSets = new ArrayList<ItemSet>();

    /**
     * -1 marks a sequence that has no id yet.
     */
    private int id = -1;

    private List<Integer> sequencesID = new ArrayList<Integer>();

    /**
     * Create an new empty Sequence Instance
     */
    public Sequence() {
        super();
    }

    /**
     * Create an new empty Sequence Instance
     *
     * @param id
     *            the id of the sequence
     */
    public Sequence(int id) {
        super();
        this.id = id;
    }

    /**
     * Create an new Sequence Instance
     *
     * @param itemSets
     *            the itemSets of the new sequence, in order
     */
    public Sequence(List<ItemSet> itemSets) {
        super();
        this.itemSets.addAll(itemSets);
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    /**
     * Get the list of itemSets of this sequence
     */
    public List<ItemSet> getItemSets() {
        // Returns the live list, not a copy.
        return itemSets;
    }

    public void setItemSets(List<ItemSet> itemSets) {
        this.itemSets = new ArrayList<ItemSet>(itemSets);
    }

    public void addItemSet(ItemSet itemSet) {
        itemSets.add(itemSet);
    }

    public void addItemSet(int index, ItemSet itemSet) {
        itemSets.add(index, itemSet);
    }

    public ItemSet get(int index) {
        return itemSets.get(index);
    }

    /**
     * The number of itemSets of this sequence
     *
     * @return the size
     */
    public int size() {
        return itemSets.size();
    }

    /**
     * Record one occurrence of this sequence in the database sequence of the given id
     *
     * @param sID
     *            the id of the database sequence
     */
    public void setSequenceID(int sID) {
        sequencesID.add(sID);
    }

    /**
     * Get the absolute support of this sequence
     *
     * @return the number of occurrences recorded
     */
    public int getAbsoluteSupport() {
        return sequencesID.size();
    }

    /**
     * Calculate the relative support of this sequence
     *
     * @param total
     *            the number the support is measured against
     * @return a string representing the relative support
     */
    public String getRelativeSupportFormated(int total) {
        double frequence = (double) sequencesID.size() / total;
        DecimalFormat format = new DecimalFormat();
        format.setMinimumFractionDigits(0);
        format.setMaximumFractionDigits(2);
        return format.format(frequence);
    }

    /**
     * Compare two Sequences itemSet by itemSet; if one is a prefix of the other, the shorter
     * sorts first.
     */
    public int compareTo(Sequence o) {
        for (int i = 0; i < itemSets.size() && i < o.size(); i++) {
            int diff = itemSets.get(i).compareTo(o.get(i));
            if (diff != 0)
                return diff;
        }
        return Integer.compare(itemSets.size(), o.size());
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        if (obj == null || getClass() != obj.getClass())
            return false;
        return itemSets.equals(((Sequence) obj).itemSets);
    }

    @Override
    public int hashCode() {
        return itemSets.hashCode();
    }

    @Override
    public String toString() {
        StringBuffer r = new StringBuffer();
        for (ItemSet itemSet : itemSets) {
            // The timestamp is printed only when one is set.
            if (itemSet.getTimestamp() != -1) {
                r.append('<').append(itemSet.getTimestamp()).append("> ");
            }
            r.append('(');
            String separator = "";
            for (Item item : itemSet.getItems()) {
                r.append(separator).append(item);
                separator = " ";
            }
            r.append(") ");
        }
        return r.toString();
    }

    /**
     * Make a copy of this sequence, with copies of its itemSets
     *
     * @return the copy
     */
    public Object clone() {
        try {
            Sequence newSequence = (Sequence) super.clone();
            newSequence.itemSets = new ArrayList<ItemSet>();
            for (ItemSet itemSet : itemSets)
                newSequence.itemSets.add((ItemSet) itemSet.clone());
            newSequence.sequencesID = new ArrayList<Integer>(sequencesID);
            return newSequence;
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }
        return null;
    }

}
