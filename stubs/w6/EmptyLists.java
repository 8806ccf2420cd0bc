// Stand-in for Play Billing (not served here): the empty list that failed queries answer with.
package w6;

import java.util.Collections;
import java.util.List;

public final class EmptyLists {
    public static final List EMPTY = Collections.EMPTY_LIST;

    private EmptyLists() {
    }
}
