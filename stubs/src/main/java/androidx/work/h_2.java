// Stand-in for androidx.work's Data, a work result's output; c is the empty one.
package androidx.work;

public final class h_2 {
    public static final h_2 c = new h_2();
}
