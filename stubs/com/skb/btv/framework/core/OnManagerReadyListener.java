package com.skb.btv.framework.core;

/**
 * Part of the stand-in for the set-top box's BTV framework, which no registry serves: told when a
 * manager's connection to its box service is ready, or no longer is.
 */
public interface OnManagerReadyListener {
    void onManagerReady(boolean ready);
}
