// Stand-in for the Google Mobile Ads SDK (not served here): the initialization status: c() maps each adapter's
// name to its status.
package l5;

import java.util.Map;

public final class b_2 {
    private final Map<String, a_2> statuses;

    public b_2(Map<String, a_2> statuses) {
        this.statuses = statuses;
    }

    public Map<String, a_2> c() {
        return statuses;
    }
}
