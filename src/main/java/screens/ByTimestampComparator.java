/*
 * Orders history strings newest first by their second -;- field, read as a long. A missing, zero
 * or negative time counts as 0, so such entries sort last.
 */
package screens;

import java.util.Comparator;

public final class ByTimestampComparator implements Comparator {
    @Override
    public final int compare(Object aObj, Object bObj) {
        String a    = (String)aObj;
        String b    = (String)bObj;
        String[] aa = a.split("-;-");
        String[] ba = b.split("-;-");

        long atime = 0;
        // An empty time is skipped before parsing, but any other non-numeric time makes parseLong
        // throw a NumberFormatException out of compare.
        if (aa.length > 1 && !aa[1].equals("") && Long.parseLong(aa[1]) > 0L)
            atime = Long.parseLong(aa[1]);

        long btime = 0;
        if (ba.length > 1 && !ba[1].equals("") && Long.parseLong(ba[1]) > 0L)
            btime = Long.parseLong(ba[1]);

        return Long.valueOf(btime).compareTo(atime);
    }
}
