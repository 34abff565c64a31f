// Stand-in for the video player library, written for this app: the listener's default
// callbacks, as static methods that take the listener first and do nothing.
package e.c.b.a;

import e.c.b.a.h2.k0;
import e.c.b.a.j2.l;

import java.util.List;

public final class k1 {
    private k1() {
    }

    public static void a(l1.a listener, l1 player, l1.b_2 events) {
    }

    public static void s(l1.a listener, w1 timeline, int reason) {
    }

    public static void o(l1.a listener, int reason) {
    }

    public static void g(l1.a listener, z0 mediaItem, int reason) {
    }

    public static void j(l1.a listener, int reason) {
    }

    public static void l(l1.a listener, o0 error) {
    }

    public static void t(l1.a listener, w1 timeline, Object manifest, int reason) {
    }

    public static void i(l1.a listener, i1 parameters) {
    }

    public static void q(l1.a listener, boolean value) {
    }

    public static void d(l1.a listener, boolean value) {
    }

    public static void e(l1.a listener, boolean value) {
    }

    public static void u(l1.a listener, k0 trackGroups, l trackSelections) {
    }

    public static void h(l1.a listener, boolean value, int reason) {
    }

    public static void r(l1.a listener, List<Object> cues) {
    }

    public static void k(l1.a listener, int reason) {
    }

    public static void c(l1.a listener, boolean value) {
    }

    public static void n(l1.a listener, int reason) {
    }

    public static void p(l1.a listener) {
    }

    public static void f(l1.a listener, boolean value) {
    }

    public static void b(l1.a listener, boolean value) {
    }
}
