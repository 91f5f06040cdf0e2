// Stand-in for the Wear complication library's ComplicationData: what a data source answers the host.
package V;

public abstract class a_2 {

    public final b_2 type;

    protected a_2(b_2 type) {
        this.type = type;
    }
}
