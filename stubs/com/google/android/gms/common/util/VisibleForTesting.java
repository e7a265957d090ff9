package com.google.android.gms.common.util;

/**
 * Stand-in for Google Play services' VisibleForTesting annotation: marks a member that is wider
 * than its use for the sake of tests.
 */
public @interface VisibleForTesting {
}
