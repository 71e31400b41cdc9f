/*
 * Recycles point objects through a static singly linked free list guarded by one lock. obtain pops
 * the head of the list, or allocates a new object when the list is empty. recycle pushes the
 * object back unless ten are already stored, in which case the object is simply dropped.
 */
package pool;

public class PooledPoint {

    private static final Object poolLock = new Object();
    private static int sPoolSize = 0;
    private static PooledPoint sPool = null;
    public int type;
    public float x;
    public float y;
    private PooledPoint next;

    public static PooledPoint obtain() {
        synchronized (poolLock) {
            PooledPoint pooledPoint = sPool;
            if (pooledPoint != null) {
                sPool = pooledPoint.next;
                // Unlinks the popped node so it no longer references the rest of the list.
                pooledPoint.next = null;
                sPoolSize--;
                return pooledPoint;
            }
            return new PooledPoint();
        }
    }

    public void recycle() {
        synchronized (poolLock) {
            if (sPoolSize < 10) {
                next = sPool;
                sPool = this;
                sPoolSize++;
            }

        }
    }}
