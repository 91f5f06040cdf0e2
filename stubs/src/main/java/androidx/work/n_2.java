// Stand-in for androidx.work's Result.success(data).
package androidx.work;

public final class n_2 extends o_2 {

    public final h_2 outputData;

    public n_2(h_2 outputData) {
        this.outputData = outputData;
    }
}
