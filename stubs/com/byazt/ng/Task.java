// Stand-in for a shrunk class of the CSJ ad SDK (outside code, not rebuilt): a queued task.
package com.byazt.ng;

public abstract class Task implements Runnable {
}
