/*
 * Maps each key to an ArrayList of values, backed by a HashMap whose lists are created on the
 * first put for a key. put skips a value already in that key's list, so each list holds distinct
 * values by equals. Removing single values leaves the key mapped to a possibly empty list, while
 * remove(key) drops the key and returns its list; size counts keys, not values. get, entrySet,
 * keySet and values hand out the backing objects, so changes made through them alter this map.
 */
package com.renvenix.golo3.tools;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map.Entry;
import java.util.Set;

public class MultiHashMap<K, V> {
    private HashMap<K, ArrayList<V>> model;

    public MultiHashMap() {
        this(8);
    }

    public MultiHashMap(int capacity) {
        super();
        // Capacities below 8, e.g. 0 or 3, are raised to 8; the no-argument constructor passes 8.
        this.model = new HashMap<K, ArrayList<V>>(capacity < 8 ? 8 : capacity);
    }

    public void clear() {
        this.model.clear();
    }

    public boolean containsKey(K key) {
        return this.model.containsKey(key);
    }

    public boolean containsValue(V value) {
        Iterator<Entry<K, ArrayList<V>>> iter = this.model.entrySet().iterator();
        boolean result = false;
        while(true) {
            if(!iter.hasNext()) {
                break;
            }

            Entry<K, ArrayList<V>> next = iter.next();
            // Null lists are skipped rather than dereferenced.
            if(next.getValue() == null) {
                continue;
            }

            // Stops at the first list that contains the value; the result stays false for an empty
            // map or when no list has it.
            result = next.getValue().contains(value);
            if(result) {
                break;
            }
        }

        return result;
    }

    public Set<Entry<K, ArrayList<V>>> entrySet() {
        return this.model.entrySet();
    }

    public ArrayList<V> get(K key) {
        return this.model.get(key);
    }

    public boolean isEmpty() {
        return this.model.isEmpty();
    }

    public Set<K> keySet() {
        return this.model.keySet();
    }

    public void put(K key, V value) {
        ArrayList<V> valList = this.model.get(key);
        if(valList == null) {
            valList = new ArrayList<V>();
            this.model.put(key, valList);
        }

        if(!valList.contains(value)) {
            valList.add(value);
        }

    }

    public ArrayList<V> remove(K key) {
        return this.model.remove(key);
    }

    public void remove(K key, V val) {
        ArrayList<V> valList = this.model.get(key);
        if(valList != null) {
            // ArrayList.remove(Object) drops the first equal element; a missing key is ignored and
            // an emptied list stays mapped.
            valList.remove(val);
        }

    }

    public void removeValue(V val) {
        for(Entry<K, ArrayList<V>> next : this.model.entrySet()) {
            if(next.getValue() == null) {
                continue;
            }

            // Removes the value from every key's list but keeps keys whose lists become empty, so
            // containsKey and size still count them.
            next.getValue().remove(val);
        }

    }

    public int size() {
        return this.model.size();
    }

    public Collection<ArrayList<V>> values() {
        return this.model.values();
    }
}
