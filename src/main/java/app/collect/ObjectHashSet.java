/*
 * Keeps distinct non-null objects in an open-addressing table with linear probing. add mixes
 * hashCode through hash, masks the result to a home slot, and steps forward until it finds an
 * equal item or an empty slot. The length stays a power of two so that mask picks the slot, and
 * the table doubles once size reaches three quarters of capacity.
 */
package app.collect;

public final class ObjectHashSet<T>
{
    public T[] table;
    public int size;
    public int mask;
    public int threshold;

    public ObjectHashSet()
    { // constructor
        // capacity = 16 by default
        final int c=1<<(32-Integer.numberOfLeadingZeros(15 - 1));

        mask=c-1;
        threshold=(int)(c*0.75f);
        table=(T[]) new Object[c];
    }
    public boolean add(T item)
    { // add: this function adds an item. Returns true if added and false if already existed.
        final T[] keys=table;
        final int mask=this.mask;
        int index, key;
        key = item.hashCode();
        index = hash(key) & mask;
        T tmp;
        do {
            tmp = keys[index];
            if (tmp == null) {
                keys[index] = item;
                if (++size >= threshold) {
                    // grow: rehash every entry into a table twice as large
                    final T[] oldKeys=table;
                    int pos=oldKeys.length;
                    final int newCapacity=pos<<1;
                    final int newMask=newCapacity-1;
                    final Object[] newKeys=new Object[newCapacity];
                    for(int remaining=size;remaining--!=0;){
                        while(oldKeys[--pos]==null);
                        int slot=hash(oldKeys[pos].hashCode())&newMask;
                        while(newKeys[slot]!=null) slot=slot+1&newMask;
                        newKeys[slot]=oldKeys[pos];
                    }
                    this.mask=newMask;
                    threshold=(int)(newCapacity*0.75f);
                    table=(T[]) newKeys;
                }
                return true;
            }
            if (tmp.equals(item)) {
                return false;
            }
            index = (index + 1) & mask;
        } while (true);
    }

    public static int hash(int x)
    { // hash
        x *= 0x9E3779B9;
        return x ^ (x >>> 16);
    }

    /**
     * Removes by backward shift. Starting from the gap at pos, each later entry whose home slot is
     * not cyclically within (last, pos] moves into the gap, and the gap is nulled at the first
     * empty slot. For example, with mask 15, removing slot 5 while slot 6 holds an entry homed at
     * 5 moves that entry to 5 and then clears slot 6.
     */
    public boolean shiftKeys(int pos, T[] keys, int mask)
    { // shiftKeys: closes the gap at pos left by a removed entry
        int last, slot;
        T k;
        this.size--;

            while(true){
                    pos=(last=pos)+1&mask;
                    while(true){
                            k=keys[pos];
                            if(k==null){ keys[last]=null;return true; }
                            slot=hash(k.hashCode())&mask;
                            if(last<=pos?last>=slot||slot>pos:last>=slot&&slot>pos){
                                    keys[last]=k;
                                    break;
                            }
                            pos=pos+1&mask;
                    }
            }
    }
}
