package com.renvenix.golo3.tools;

import com.tencent.matrix.trace.core.AppMethodBeat;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map.Entry;
import java.util.Set;

/**
 * Maps each key to a list of values; put stores each value at most once per key, compared by
 * equals.
 */
public class MultiHashMap<K, V> {
    private HashMap<K, ArrayList<V>> model;

    public MultiHashMap() {
        this(8);
    }

    public MultiHashMap(int capacity) {
        super();
        AppMethodBeat.i(187428);
        // A capacity below 8 is raised to 8; for example 3 becomes 8, while 20 stays 20.
        this.model = new HashMap<K, ArrayList<V>>(capacity < 8 ? 8 : capacity);
        AppMethodBeat.o(187428);
    }

    public void clear() {
        AppMethodBeat.i(187429);
        this.model.clear();
        AppMethodBeat.o(187429);
    }

    public boolean containsKey(K key) {
        AppMethodBeat.i(187431);
        boolean bHasKey = this.model.containsKey(key);
        AppMethodBeat.o(187431);
        return bHasKey;
    }

    public boolean containsValue(V value) {
        AppMethodBeat.i(187434);
        Iterator<Entry<K, ArrayList<V>>> iter = this.model.entrySet().iterator();
        boolean result = false;
        while(true) {
            if(!iter.hasNext()) {
                break;
            }

            Entry<K, ArrayList<V>> next = iter.next();
            if(next.getValue() == null) {
                continue;
            }

            result = next.getValue().contains(value);
            if(result) {
                break;
            }
        }

        AppMethodBeat.o(187434);
        return result;
    }

    /**
     * A live view of the backing map, not a copy; changes through it alter this map.
     */
    public Set<Entry<K, ArrayList<V>>> entrySet() {
        AppMethodBeat.i(187436);
        Set<Entry<K, ArrayList<V>>> entrys = this.model.entrySet();
        AppMethodBeat.o(187436);
        return entrys;
    }

    /**
     * Returns the stored list itself, so edits to it change the map; gives null for an absent key.
     */
    public ArrayList<V> get(K key) {
        AppMethodBeat.i(187438);
        ArrayList<V> vs = this.model.get(key);
        AppMethodBeat.o(187438);
        return vs;
    }

    public boolean isEmpty() {
        AppMethodBeat.i(187444);
        boolean bIsEmpty = this.model.isEmpty();
        AppMethodBeat.o(187444);
        return bIsEmpty;
    }

    public Set<K> keySet() {
        AppMethodBeat.i(187446);
        Set<K> keys = this.model.keySet();
        AppMethodBeat.o(187446);
        return keys;
    }

    public void put(K key, V value) {
        AppMethodBeat.i(187450);
        ArrayList<V> valList = this.model.get(key);
        if(valList == null) {
            valList = new ArrayList<V>();
            this.model.put(key, valList);
        }

        if(!valList.contains(value)) {
            valList.add(value);
        }

        AppMethodBeat.o(187450);
    }

    public ArrayList<V> remove(K key) {
        AppMethodBeat.i(187453);
        ArrayList<V> removed = this.model.remove(key);
        AppMethodBeat.o(187453);
        return removed;
    }

    /**
     * Removing the last value leaves an empty list under the key, so containsKey and size still
     * count that key.
     */
    public void remove(K key, V val) {
        AppMethodBeat.i(187456);
        ArrayList<V> valList = this.model.get(key);
        if(valList != null) {
            valList.remove(val);
        }

        AppMethodBeat.o(187456);
    }

    public void removeValue(V val) {
        AppMethodBeat.i(187458);
        for(Entry<K, ArrayList<V>> next : this.model.entrySet()) {
            if(next.getValue() == null) {
                continue;
            }

            // Removes one occurrence per list, which is enough while put is the only way values
            // are added.
            next.getValue().remove(val);
        }

        AppMethodBeat.o(187458);
    }

    /**
     * Counts keys, not values.
     */
    public int size() {
        AppMethodBeat.i(187460);
        int iSize = this.model.size();
        AppMethodBeat.o(187460);
        return iSize;
    }

    public Collection<ArrayList<V>> values() {
        AppMethodBeat.i(187461);
        Collection<ArrayList<V>> vallist = this.model.values();
        AppMethodBeat.o(187461);
        return vallist;
    }
}
