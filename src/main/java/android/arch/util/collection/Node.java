package android.arch.util.collection;

import java.util.Map;

/**
 * One entry of an IterableMap, linked to its neighbours in insertion order.
 */
class Node<K, V> implements Map.Entry<K, V> {
    final K key;
    final V value;
    /**
     * Null at either end of the chain. Both iterators stop on null.
     */
    Node<K, V> next;
    Node<K, V> previous;

    Node(K key, V value) {
        this.key = key;
        this.value = value;
    }

    public K getKey() {
        return key;
    }

    public V getValue() {
        return value;
    }

    /**
     * The value is final, so an entry can never be changed in place.
     */
    public V setValue(V value) {
        throw new UnsupportedOperationException();
    }

    public String toString() {
        return key + "=" + value;
    }
}
