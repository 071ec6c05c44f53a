import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

// A helper class to store hash table keys in String comparison order so they can be emited
// in sorted order when an enumerator is fetched

public class SortedKeyEnumeration implements Enumeration {
    private Enumeration sortedKeys;

    /**
     * Keys are copied once here, so later table changes are not seen; a non-String key throws
     * ClassCastException.
     */
    public SortedKeyEnumeration(Hashtable table) {
        Enumeration unsortedKeys = table.keys();

        Vector sortedKeysVector = new Vector(table.size());

        int count = 0;

        while (unsortedKeys.hasMoreElements()) {
            String keyString = (String) unsortedKeys.nextElement();
            int index = 0;

            // Insertion sort: scan to the first key not smaller, e.g. "b","a","c" yields
            // "a","b","c".
            while ((index < count) &&
                    (keyString.compareTo((String) sortedKeysVector.
                                         get(index)) > 0)) {
                ++index;
            }

            sortedKeysVector.add(index, keyString);
            ++count;
        }

        sortedKeys = sortedKeysVector.elements();
    }

    public boolean hasMoreElements() {
        return sortedKeys.hasMoreElements();

    }
    public Object nextElement() {
        return sortedKeys.nextElement();
    }


}
