package com.quatatix.gromore;

/**
 * The bid-info record under the name the full-screen adapter uses: see AdBundle.
 */
public class BidResult extends AdBundle {
}
