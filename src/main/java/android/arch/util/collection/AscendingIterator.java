/*
 * Iterates a chain of linked nodes from a start node to an end node inclusive, handing out each
 * node as the map entry; a subclass picks the direction by overriding step.
 */
package android.arch.util.collection;

import java.util.Iterator;
import java.util.Map;

/**
 * Walks the nodes from start to end, following next.
 */
class AscendingIterator<K, V> implements Iterator<Map.Entry<K, V>> {
    private Node<K, V> following;
    private final Node<K, V> end;

    AscendingIterator(Node<K, V> start, Node<K, V> end) {
        this.following = start;
        this.end = end;
    }

    Node<K, V> step(Node<K, V> node) {
        return node.next;
    }

    public boolean hasNext() {
        return following != null;
    }

    public Map.Entry<K, V> next() {
        Node<K, V> node = following;
        // The walk stops once it has returned end, not at a null link, so it can cover part of a
        // chain. A null start makes hasNext false at once.
        following = (node == end) ? null : step(node);
        return node;
    }
}
