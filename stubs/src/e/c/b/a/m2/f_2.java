// Stand-in for the video player library, written for this app: the clock; it only carries a value.
package e.c.b.a.m2;

public final class f_2 {
    public static final f_2 a = new f_2();

    private f_2() {
    }
}
