// Stand-in for the Wear complication library's ComplicationRequest: the host asks for data of type a.
package W;

import V.b_2;

public final class i_2 {

    public final b_2 a;

    public i_2(b_2 a) {
        this.a = a;
    }
}
