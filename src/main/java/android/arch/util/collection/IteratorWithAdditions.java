/*
 * Single-pass cursor over an IterableMap: hasNext is true only before the first next() and only
 * while startOf yields a node. The first next() returns that node, every later call returns null,
 * and current keeps the last result.
 */
package android.arch.util.collection;

import java.util.Iterator;

public final class IteratorWithAdditions implements Iterator
{
  private boolean beforeStart;
   private Node current;
   private IterableMap map;

   IteratorWithAdditions(IterableMap map)
   {
     this.map = map;
     this.beforeStart = true;
   }

   public final boolean hasNext()
   {
     return this.beforeStart && IterableMap.startOf(this.map) != null;
   }

   public final Object next()
   {
     Node node;
     if (this.beforeStart) {
       this.beforeStart = false;
       node = IterableMap.startOf(this.map);
     } else {
       node = null;
     }
     this.current = node;
     return this.current;
   }
}
