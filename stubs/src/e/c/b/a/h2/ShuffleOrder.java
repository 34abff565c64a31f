// Stand-in for the video player library, written for this app: the playlist order, kept as indices in playlist order (no shuffling is done).
package e.c.b.a.h2;

public final class ShuffleOrder {
    private final int[] order;

    public ShuffleOrder(int length) {
        order = new int[length];
        for (int i = 0; i < length; i++) {
            order[i] = i;
        }
    }

    /** A new order with count more entries inserted at index. */
    public ShuffleOrder d(int index, int count) {
        return new ShuffleOrder(order.length + count);
    }

    /** A new order without the entries [from, to). */
    public ShuffleOrder remove(int from, int to) {
        return new ShuffleOrder(order.length - (to - from));
    }
}
