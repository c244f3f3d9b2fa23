/*
 * Orders map entries of DateHolder to media lists for sorting. With REMOTE order, entries compare
 * by the creation time of the first media item in each list, newest first; equal times and LOCAL
 * order fall back to the DateHolder's own compareTo. Each value list needs at least one element
 * because get(0) is read.
 */
package com.ao.pixpro.playback.frg_indexview;

import com.ao.pixpro.playback.AoMediaInfo;
import com.ao.pixpro.playback.playbackview.DateHolder;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.Map;

public class KeyValueComparator implements Comparator<Map.Entry<DateHolder, ArrayList<AoMediaInfo>>> {

    public enum Type {
        KEY,
        VALUE
    }

    public enum Order {
        REMOTE,
        LOCAL
    }

    /**
     * Only checked in compare; KEY and VALUE give the same result.
     */
    Type  type;
    Order order;

    public KeyValueComparator(Type type, Order order) {
        this.type  = type;
        this.order = order;
    }

    @Override
    public int compare(Map.Entry<DateHolder, ArrayList<AoMediaInfo>> o1, Map.Entry<DateHolder, ArrayList<AoMediaInfo>> o2) {
        // A null type or order makes the switch throw NullPointerException.
        switch(type) {
            case KEY:
                break;
            case VALUE:
                break;
            default : throw new RuntimeException("Parameter Error");
        }
        switch(order) {
            case REMOTE :
                // newer creation dates come first
                if (o1.getValue().get(0).getDateOfCreation().getTimeInMillis() <
                        o2.getValue().get(0).getDateOfCreation().getTimeInMillis()){
                    // Returning 1 for the older entry sorts it later: times 1000 and 2000 put the
                    // 2000 entry first.
                    return 1;
                }else if (o1.getValue().get(0).getDateOfCreation().getTimeInMillis() >
                        o2.getValue().get(0).getDateOfCreation().getTimeInMillis()){
                    return -1;
                }
                break;
            case LOCAL  :
                break;
            default : throw new RuntimeException("Parameter Error");
        }

        // Used for ties in REMOTE order and for every comparison in LOCAL order.
        return o1.getKey().compareTo(o2.getKey());
    }
}
