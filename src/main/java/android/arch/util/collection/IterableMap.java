/*
 * Iterable over map entries that records every iterator it hands out in a weak-keyed registry, so
 * the registry alone never keeps an iterator alive. Equality and the string form are both built by
 * walking iterator(), so each call to them also registers fresh iterators.
 */
package android.arch.util.collection;

import java.util.Iterator;
import java.util.Map;
import java.util.WeakHashMap;

public class IterableMap<K, V> implements Iterable<Map.Entry<K, V>>
{
   // Iterators handed out by this map, held weakly.
   private WeakHashMap<Object, Boolean> observers;
   private int size;

   public IterableMap() {
     this.observers = new WeakHashMap<>();
     this.size = 0;
   }

   // Node that iteration starts from; this map keeps none.
   static Node startOf(IterableMap map) {
     return null;
   }

   public final Iterator<Map.Entry<K, V>> descendingIterator()
   {
     DescendingIterator<K, V> iterator = new DescendingIterator<>(null, null);
     this.observers.put(iterator, false);
     return iterator;
   }

   public final IteratorWithAdditions iteratorWithAdditions() {
     IteratorWithAdditions iterator = new IteratorWithAdditions(this);
     this.observers.put(iterator, false);
     return iterator;
   }

   /**
    * Walks both maps in step: a mismatch at any position returns false, and the final check
    * rejects maps of different length, e.g. [a, b] against [a].
    */
   public boolean equals(Object other) {
     if (other == this) return true;
     if (!(other instanceof IterableMap)) return false;
     Iterator<Map.Entry<K, V>> iterator1 = iterator();
     Iterator iterator2 = ((IterableMap) other).iterator();
     while (iterator1.hasNext() && iterator2.hasNext()) {
       Map.Entry<K, V> entry1 = iterator1.next();
       Object entry2 = iterator2.next();
       if ((entry1 == null && entry2 != null) || (entry1 != null && !entry1.equals(entry2))) {
         return false;
       }
     }
     return !iterator1.hasNext() && !iterator2.hasNext();
   }

   public Iterator<Map.Entry<K, V>> iterator() {
     AscendingIterator<K, V> iterator = new AscendingIterator<>(null, null);
     this.observers.put(iterator, false);
     return iterator;
   }

   /**
    * Yields "[e1, e2]": the separator is added only when another entry follows, and an empty map
    * gives "[]".
    */
   public String toString() {
     StringBuilder builder = new StringBuilder();
     builder.append("[");
     Iterator<Map.Entry<K, V>> iterator = iterator();
     while (iterator.hasNext()) {
       builder.append(iterator.next().toString());
       if (iterator.hasNext()) {
         builder.append(", ");
       }
     }
     builder.append("]");
     return builder.toString();
   }
}
