package com.quatatix.gromore;

/**
 * The bid-info record under the name the reward adapter uses: see AdBundle.
 */
public class AdData extends AdBundle {
}
