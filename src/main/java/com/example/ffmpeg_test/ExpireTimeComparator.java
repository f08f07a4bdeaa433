/*
 * Sorts TimedRecord entries in descending order of time minus days × 86400, by returning the
 * second record's value minus the first's.
 */
package com.example.ffmpeg_test;

import java.util.Comparator;

public final class ExpireTimeComparator implements Comparator {
    @Override
    public final int compare(Object standard, Object current) {
        UserListAdapter.TimedRecord standardNode = (UserListAdapter.TimedRecord)standard;
        UserListAdapter.TimedRecord currentNode = (UserListAdapter.TimedRecord)current;
        // For example, a time of 100000 with days 1 gives 100000 − 86400 = 13600.
        long standardRemain = standardNode.time - standardNode.days * 86400;
        long currentRemain = currentNode.time - currentNode.days * 86400;
        return (int)(currentRemain - standardRemain);
    }
}
