/*
 * Base ring buffer for a single-producer single-consumer queue. It is a power-of-two array of
 * atomic slots addressed by masking ever-growing long indices, with accessors that subclasses use
 * for the actual ordering.
 */
package queue;

import java.util.AbstractQueue;
import java.util.Iterator;
import java.util.concurrent.atomic.AtomicReferenceArray;

import rx.internal.util.unsafe.Pow2;

abstract class AbstractSpscQueue<E> extends AbstractQueue<E> {
   protected final int mask;
   protected final AtomicReferenceArray<E> buffer;

   public AbstractSpscQueue(int capacity) {
      // Capacity is rounded up to a power of two so masking can replace modulo. A request of 10
      // gives 16 slots and mask 15, so index 17 maps to slot 1.
      int actualCapacity = Pow2.roundToPowerOfTwo(capacity);
      this.mask = actualCapacity - 1;
      this.buffer = new AtomicReferenceArray<>(actualCapacity);
   }

   protected final int calcIndex(long index) {
      return this.mask & (int)index;
   }

   protected final int calcIndexWithMask(long index, int limit) {
      return (int)index & limit;
   }

   protected final E elementAt(int index) {
      return this.getElement(this.buffer, index);
   }

   @Override
   public void clear() {
      while (this.poll() != null || !this.isEmpty()) {
      }
   }

   protected final E getElement(AtomicReferenceArray<E> buffer, int index) {
      return buffer.get(index);
   }

   @Override
   public Iterator<E> iterator() {
      throw new UnsupportedOperationException();
   }

   protected final void setElementLazy(AtomicReferenceArray<E> buffer, int index, E value) {
      buffer.lazySet(index, value);
   }
}
