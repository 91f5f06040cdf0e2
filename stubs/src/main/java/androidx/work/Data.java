// Stand-in for androidx.work's Data, a work result's output; EMPTY is the empty one.
package androidx.work;

public final class Data {
    public static final Data EMPTY = new Data();
}
