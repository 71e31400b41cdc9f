/*
 * Bounded lock-free queue for one producer thread calling offer and one consumer thread calling
 * poll. A null slot is free: the consumer frees slots by nulling them, and the producer detects a
 * full buffer by finding a slot still occupied. Each side publishes its progress by lazySet on its
 * own index.
 */
package queue;

import java.util.concurrent.atomic.AtomicLong;
import java.util.concurrent.atomic.AtomicReferenceArray;

public final class SpscArrayQueue<E> extends AbstractSpscQueue<E> {
   final AtomicLong producerIndex = new AtomicLong();
   final AtomicLong consumerIndex = new AtomicLong();
   final int lookAheadStep;
   protected long producerLimit;
   private static final Integer maxLookAheadStep = Integer.getInteger("jctools.spsc.max.lookahead.step", 4096);

   public SpscArrayQueue(int capacity) {
      super(capacity);
      // Based on the requested, unrounded capacity and capped by a system property; a capacity of
      // 100 gives 25.
      this.lookAheadStep = Math.min(capacity / 4, maxLookAheadStep);
   }

   private long loadConsumerIndex() {
      return this.consumerIndex.get();
   }

   private long loadProducerIndex() {
      return this.producerIndex.get();
   }

   @Override
   public boolean isEmpty() {
      return this.loadProducerIndex() == this.loadConsumerIndex();
   }

   @Override
   public boolean offer(E e) {
      if (e == null) {
         throw new NullPointerException("Null is not a valid element");
      } else {
         AtomicReferenceArray<E> buffer = this.buffer;
         int mask = this.mask;
         long pIndex = this.loadProducerIndex();
         int offset = this.calcIndexWithMask(pIndex, mask);
         // Past producerLimit, the producer checks the slot lookAheadStep ahead. Because the
         // consumer empties slots in order, a free slot there means every slot up to it is free,
         // and later offers skip the check until that limit.
         if (pIndex >= this.producerLimit) {
            int lookAheadStep = this.lookAheadStep;
            long lookAheadLimit = pIndex + lookAheadStep;
            if (this.getElement(buffer, this.calcIndexWithMask(lookAheadLimit, mask)) == null) {
               this.producerLimit = lookAheadLimit;
            } else if (this.getElement(buffer, offset) != null) {
               return false;
            }
         }

         this.setElementLazy(buffer, offset, e);
         this.storeProducerIndex(pIndex + 1L);
         return true;
      }
   }

   @Override
   public E peek() {
      return this.elementAt(this.calcIndex(this.loadConsumerIndex()));
   }

   @Override
   public E poll() {
      long cIndex = this.loadConsumerIndex();
      int index = this.calcIndex(cIndex);
      AtomicReferenceArray<E> buffer = this.buffer;
      E e = this.getElement(buffer, index);
      if (e == null) {
         return null;
      } else {
         // Nulling the slot hands it back to the producer, whose offer treats any null slot as
         // free.
         this.setElementLazy(buffer, index, null);
         this.storeConsumerIndex(cIndex + 1L);
         return e;
      }
   }

   @Override
   public int size() {
      long currentConsumerIndex = this.loadConsumerIndex();

      int size;
      while (true) {
         long currentProducerIndex = this.loadProducerIndex();
         long nextConsumerIndex = this.loadConsumerIndex();
         // The consumer index is re-read until it stays unchanged around the producer read, giving
         // a consistent snapshot; producer 7 and consumer 3 give a size of 4.
         if (currentConsumerIndex != nextConsumerIndex) {
            currentConsumerIndex = nextConsumerIndex;
            continue;
         }

         size = (int)(currentProducerIndex - nextConsumerIndex);
         break;
      }

      return size;
   }

   private void storeConsumerIndex(long index) {
      this.consumerIndex.lazySet(index);
   }

   private void storeProducerIndex(long index) {
      this.producerIndex.lazySet(index);
   }
}
