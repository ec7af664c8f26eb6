package android.arch.util.collection;

import java.util.Iterator;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * Iterable over map entries; every iterator it creates is put into observers before it is
 * returned.
 */
public class IterableMap<K, V> implements Iterable<Map.Entry<K, V>>
{
   // Iterators handed out by this map, held weakly.
   private WeakHashMap<Object, Boolean> observers;
   private int size;

   public IterableMap() {
     this.observers = new WeakHashMap();
     this.size = 0;
   }

   // Node that iteration starts from; this map keeps none.
   static Node startOf(IterableMap paramIterableMap) {
     // This always returns null, so IteratorWithAdditions never yields a node from this map.
     return null;
   }

   public final Iterator<Map.Entry<K, V>> descendingIterator()
   {
     DescendingIterator localDescendingIterator = new DescendingIterator(null, null);
     // Registered with false. The keys are weak, so an iterator the caller drops leaves observers
     // once it is collected.
     this.observers.put(localDescendingIterator, Boolean.valueOf(false));
     return localDescendingIterator;
   }

   public final IteratorWithAdditions iteratorWithAdditions() {
     IteratorWithAdditions localIteratorWithAdditions = new IteratorWithAdditions(this, (byte)0);
     this.observers.put(localIteratorWithAdditions, Boolean.valueOf(false));
     return localIteratorWithAdditions;
   }

   /**
    * Two maps are equal when their entries match pairwise in iteration order.
    */
   public boolean equals(Object paramObject) {
     if (paramObject == this) return true;
     if (!(paramObject instanceof IterableMap)) return false;
     IterableMap localIterableMap = (IterableMap)paramObject;
     Iterator localIterator1 = iterator();
     Iterator localIterator2 = localIterableMap.iterator();
     Object localObject1;
     Object localObject2;
     while ((localIterator1.hasNext()) && (localIterator2.hasNext())) {
       localObject1 = (Map.Entry)localIterator1.next();
       localObject2 = localIterator2.next();
       // A null entry matches only null; otherwise Map.Entry.equals decides.
       if (((localObject1 == null) && (localObject2 != null)) || ((localObject1 != null) && (!((Map.Entry)localObject1).equals(localObject2)))) {
         return false;
       }
     }
     // Both must run out together, so a map with extra trailing entries is unequal.
     return (!localIterator1.hasNext()) && (!localIterator2.hasNext());
   }

   public Iterator<Map.Entry<K, V>> iterator() {
     // Each call adds an entry to observers; equals and toString call this too.
     AscendingIterator localAscendingIterator = new AscendingIterator(null, null);
     this.observers.put(localAscendingIterator, Boolean.valueOf(false));
     return localAscendingIterator;
   }

   /**
    * An empty map gives "[]"; two entries give "[e1, e2]", with no trailing separator.
    */
   public String toString() {
     StringBuilder localStringBuilder = new StringBuilder();
     localStringBuilder.append("[");
     Iterator localIterator = iterator();
     while (localIterator.hasNext()) {
       localStringBuilder.append(((Map.Entry)localIterator.next()).toString());
       if (localIterator.hasNext()) {
         localStringBuilder.append(", ");
       }
     }
     localStringBuilder.append("]");
     return localStringBuilder.toString();
   }
}
