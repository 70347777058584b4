/*
 * One item of a transaction or an itemset, named by the token read from a data line. Ordering,
 * equality and hashing look only at that token, and toString gives it back.
 */
package data;

public class Item implements Comparable<Item>, Cloneable {

    private final String id;

    /**
     * Create an new Item Instance
     *
     * @param id
     *            the token that names the item
     */
    public Item(String id) {
        this.id = id;
    }

    /**
     * Compare two Items by their tokens
     */
    public int compareTo(Item o) {
        return id.compareTo(o.id);
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        if (obj == null || getClass() != obj.getClass())
            return false;
        return id.equals(((Item) obj).id);
    }

    @Override
    public int hashCode() {
        return id.hashCode();
    }

    @Override
    public String toString() {
        return id;
    }

    /**
     * Make a copy of this item
     *
     * @return the copy
     */
    public Object clone() {
        return new Item(id);
    }

}
