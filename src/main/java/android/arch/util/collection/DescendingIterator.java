package android.arch.util.collection;

/**
 * Walks the nodes from start to end, following previous.
 */
class DescendingIterator<K, V> extends AscendingIterator<K, V> {
    DescendingIterator(Node<K, V> start, Node<K, V> end) {
        super(start, end);
    }

    /**
     * The same end check applies, so end is still returned last.
     */
    Node<K, V> step(Node<K, V> node) {
        return node.previous;
    }
}
