package com.hj.bz;

/**
 * The reload callback under this package's name: see com.hj.ks.LoadAdListener.
 */
public interface LoadAdListener extends com.hj.ks.LoadAdListener {
}
