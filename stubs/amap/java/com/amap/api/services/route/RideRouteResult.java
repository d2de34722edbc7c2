/*
 * Stand-in for the AMap route search (a small working replacement, not AMap's code; AMap's servers
 * can't be reached here): a drive is the straight way between the two points, its length by the
 * great-circle formula and its time at an average speed.
 */
package com.amap.api.services.route;

/** Only the drive is searched here; the listener names this result too. */
public class RideRouteResult {
}
