/*
 * Stand-in for the Time-Selector variant that the chartered-car form names (a small working
 * replacement, not the library's code): the same selector under its second name.
 */
package org.feezu.liuli.timeselector;

import android.content.Context;

public class TimeSelector1 extends TimeSelector {

    public interface ResultHandler extends TimeSelector.ResultHandler {
    }

    public TimeSelector1(Context context, ResultHandler handler, String startDate, String endDate) {
        super(context, handler, startDate, endDate);
    }
}
