// Stand-in for the Wear complication library's ComplicationData: what a data source answers the host.
package V;

public abstract class a_2 {
}
