// Stand-in for the video player library, written for this app: the playlist order. No shuffling is
// done, so the order is the playlist order and only its length is kept.
package e.c.b.a.h2;

public final class ShuffleOrder {
    private final int length;

    public ShuffleOrder(int length) {
        this.length = length;
    }

    /** A new order with count more entries inserted at index. */
    public ShuffleOrder d(int index, int count) {
        return new ShuffleOrder(length + count);
    }

    /** A new order without the entries [from, to). */
    public ShuffleOrder remove(int from, int to) {
        return new ShuffleOrder(length - (to - from));
    }
}
