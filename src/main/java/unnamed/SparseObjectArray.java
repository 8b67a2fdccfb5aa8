/*
 * Maps int keys to objects through two parallel arrays; keys stay in ascending order and are
 * searched by binary search over the first size slots. A value equal to
 * GarbageCollectorHelper.DELETED marks a free slot: get treats it as absent and put can reuse it.
 * While garbage is set, GarbageCollectorHelper.gc(this) runs before size, containsKey, valueAt and
 * toString, and before a full array grows. Capacity comes from the first (2^i − 12) bytes that
 * fit, divided by 4.
 */
package unnamed;

import android.content.res.ColorStateList;

import java.util.Arrays;

import kotlin.collections.ArraysKt;

public final class SparseObjectArray implements Cloneable {
   public boolean garbage;
   public int[] keys;
   public int size;
   public Object[] values;

   // The requested capacity is ignored; the default capacity is always used.
   public SparseObjectArray(int initialCapacity) {
      // With 40 bytes wanted, i = 4 gives 4 and i = 5 gives 20, both too small, and i = 6 gives
      // 52, so both arrays start with 52 / 4 = 13 slots.
      int idealByteArraySize = 40;

      for(int i = 4; i < 32; ++i) {
         if (40 <= (1 << i) - 12) {
            idealByteArraySize = (1 << i) - 12;
            break;
         }
      }

      idealByteArraySize /= 4;
      this.keys = new int[idealByteArraySize];
      this.values = new Object[idealByteArraySize];
   }

   /**
    * A key greater than the last one, or any key when empty, is appended without a search or a
    * shift; any other key goes through put.
    */
   public final void putColorStateList(int key, ColorStateList value) {
      int currentSize = this.size;
      if (currentSize == 0 || key > this.keys[currentSize - 1]) {
         if (this.garbage && currentSize >= this.keys.length) {
            GarbageCollectorHelper.gc(this);
         }

         currentSize = this.size;
         if (currentSize >= this.keys.length) {
            // For example, a full array of 13 slots needs 56 bytes; 52 is too small and 116 fits,
            // so the arrays grow to 29 slots, and Arrays.copyOf keeps the existing entries.
            int capacityBytes = (currentSize + 1) * 4;
            for(int i = 4; i < 32; ++i) {
               int candidate = (1 << i) - 12;
               if (capacityBytes <= candidate) {
                  capacityBytes = candidate;
                  break;
               }
            }

            int newCapacity = capacityBytes / 4;
            this.keys = Arrays.copyOf(this.keys, newCapacity);
            this.values = Arrays.copyOf(this.values, newCapacity);
         }

         this.keys[currentSize] = key;
         this.values[currentSize] = value;
         this.size = currentSize + 1;
      } else {
         this.put(key, value);
      }

   }

   public final boolean containsKey(int key) {
      if (this.garbage) {
         GarbageCollectorHelper.gc(this);
      }

      if (Arrays.binarySearch(this.keys, 0, this.size, key) >= 0) {
         return true;
      } else {
         return false;
      }
   }

   public final Object get(int key) {
      // Does not run gc first; a DELETED value is reported as null, the same as a missing key.
      int index = Arrays.binarySearch(this.keys, 0, this.size, key);
      if (index >= 0) {
         Object value = this.values[index];
         if (value != GarbageCollectorHelper.DELETED) {
            return value;
         }
      }

      return null;
   }

   @Override
   public final Object clone() throws CloneNotSupportedException {
      SparseObjectArray copy = (SparseObjectArray)super.clone();
      // Both arrays are copied, so edits to the copy do not touch the original, but the stored
      // values themselves are shared.
      copy.keys = this.keys.clone();
      copy.values = this.values.clone();
      return copy;
   }

   public final void put(int key, Object value) {
      int index = Arrays.binarySearch(this.keys, 0, this.size, key);
      if (index >= 0) {
         this.values[index] = value;
      } else {
         // binarySearch returns -(insertion point) - 1 for an absent key, and ~ turns that into
         // the insertion point; for keys 2, 5, 9 and key 7 it returns -3, giving index 2.
         index = ~index;
         // A DELETED slot at the insertion point can take the key in place, because the key still
         // fits between its neighbours.
         if (index < this.size) {
            Object[] currentValues = this.values;
            if (currentValues[index] == GarbageCollectorHelper.DELETED) {
               this.keys[index] = key;
               currentValues[index] = value;
               return;
            }
         }

         if (this.garbage && this.size >= this.keys.length) {
            GarbageCollectorHelper.gc(this);
            // gc may move entries, so the insertion point is searched for again.
            index = Arrays.binarySearch(this.keys, 0, this.size, key);
            index = ~index;
         }

         int currentSize = this.size;
         if (currentSize >= this.keys.length) {
            int capacityBytes = (currentSize + 1) * 4;
            for(int i = 4; i < 32; ++i) {
               int candidate = (1 << i) - 12;
               if (capacityBytes <= candidate) {
                  capacityBytes = candidate;
                  break;
               }
            }

            int newCapacity = capacityBytes / 4;
            this.keys = Arrays.copyOf(this.keys, newCapacity);
            this.values = Arrays.copyOf(this.values, newCapacity);
         }

         currentSize = this.size;
         // Moves entries index to size-1 one slot right to open a gap; in the example, 9 moves
         // from slot 2 to slot 3 and 7 goes into slot 2.
         if (currentSize - index != 0) {
            int[] currentKeys = this.keys;
            ArraysKt.copyInto(currentKeys, currentKeys, index + 1, index, currentSize);
            Object[] currentValues = this.values;
            ArraysKt.copyInto(currentValues, currentValues, index + 1, index, this.size);
         }

         this.keys[index] = key;
         this.values[index] = value;
         ++this.size;
      }

   }

   public final int size() {
      if (this.garbage) {
         GarbageCollectorHelper.gc(this);
      }

      return this.size;
   }

   public final Object valueAt(int index) {
      if (this.garbage) {
         GarbageCollectorHelper.gc(this);
      }

      // Checks the index only against the array length, and an index at or past it throws.
      if (index < this.values.length) {
         return this.values[index];
      } else {
         throw new ArrayIndexOutOfBoundsException();
      }
   }

   @Override
   public final String toString() {
      if (this.size() <= 0) {
         return "{}";
      } else {
         StringBuilder builder = new StringBuilder(this.size * 28);
         builder.append('{');
         int count = this.size;

         for(int i = 0; i < count; ++i) {
            if (i > 0) {
               builder.append(", ");
            }

            if (this.garbage) {
               GarbageCollectorHelper.gc(this);
            }

            builder.append(this.keys[i]);
            builder.append('=');
            Object value = this.valueAt(i);
            // An entry holding this array itself is printed as "(this Map)" instead of recursing;
            // the output looks like {1=a, 4=b}.
            if (value != this) {
               builder.append(value);
            } else {
               builder.append("(this Map)");
            }
         }

         builder.append('}');
         return builder.toString();
      }
   }
}
