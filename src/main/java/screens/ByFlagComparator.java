/*
 * Orders history strings of the form text-;-time-;-flag-;-format by their third field. Entries
 * whose flag parses as true come before all others, and a missing third field counts as false.
 */
package screens;

import java.util.Comparator;

public final class ByFlagComparator implements Comparator {
    @Override
    public final int compare(Object aObj, Object bObj) {
        String a    = (String)aObj;
        String b    = (String)bObj;
        String[] aa = a.split("-;-");
        String[] ba = b.split("-;-");

        boolean aflag = false;
        if (aa.length > 2 && Boolean.parseBoolean(aa[2]))
            aflag = true;

        boolean bflag = false;
        if (ba.length > 2 && Boolean.parseBoolean(ba[2]))
            bflag = true;

        long a_i = (aflag ? 1 : 0);
        long b_i = (bflag ? 1 : 0);
        return Long.valueOf(b_i).compareTo(a_i);
    }
}
