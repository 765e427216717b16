/*
 * Stand-in for Google Analytics' tracker, which no registry here serves: it sends nothing.
 */
package com.google.android.gms.analytics;

/**
 * Empty, whereas the real tracker has methods to set fields and send hits.
 */
public class Tracker {
}
