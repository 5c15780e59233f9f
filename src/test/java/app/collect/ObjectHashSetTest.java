package app.collect;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class ObjectHashSetTest {
    /** Equal by id; hashCode is chosen freely to force collisions. */
    static final class Key {
        final int id;
        final int hash;

        Key(int id, int hash) {
            this.id = id;
            this.hash = hash;
        }

        @Override
        public int hashCode() {
            return hash;
        }

        @Override
        public boolean equals(Object o) {
            return o instanceof Key && ((Key) o).id == id;
        }
    }

    /** A hashCode whose home slot in a 16-slot table is slot. */
    static int hashFor(int slot) {
        int h = 0;
        while ((ObjectHashSet.hash(h) & 15) != slot) h++;
        return h;
    }

    @Test
    public void addReportsDuplicatesAndKeepsCollidingItems() {
        ObjectHashSet<Key> set = new ObjectHashSet<>();
        assertTrue(set.add(new Key(1, 7)));
        assertTrue(set.add(new Key(2, 7)));
        assertFalse(set.add(new Key(1, 7)));
        assertFalse(set.add(new Key(2, 7)));
        assertEquals(2, set.size);
    }

    @Test
    public void growthKeepsEveryItem() {
        ObjectHashSet<Key> set = new ObjectHashSet<>();
        for (int i = 0; i < 100; i++) assertTrue(set.add(new Key(i, i % 5)));
        for (int i = 0; i < 100; i++) assertFalse(set.add(new Key(i, i % 5)));
        assertEquals(100, set.size);
    }

    @Test
    public void shiftKeysAcrossWrappedRunKeepsLaterEntriesFindable() {
        // Object, not Key: the table is an Object[] behind its T[] type.
        ObjectHashSet<Object> set = new ObjectHashSet<>();
        Key removed = new Key(1, hashFor(15)), atHome = new Key(2, hashFor(0)), wrapped = new Key(3, hashFor(15));
        Key next = new Key(4, hashFor(1));
        set.add(removed); // slot 15
        set.add(atHome);  // slot 0, its home: must stay
        set.add(wrapped); // home 15, wraps past 0 to slot 1: must move back to 15
        set.add(next);    // home 1, pushed to slot 2: must move back to 1
        assertTrue(set.table[15] == removed && set.table[0] == atHome && set.table[1] == wrapped && set.table[2] == next);

        set.shiftKeys(15, set.table, set.mask);

        assertEquals(3, set.size);
        assertTrue(set.table[15] == wrapped && set.table[0] == atHome && set.table[1] == next && set.table[2] == null);
        assertFalse(set.add(atHome));
        assertFalse(set.add(wrapped));
        assertFalse(set.add(next));
        assertTrue(set.add(removed));
    }
}
