// Stand-in for the mediation SDK's AdStateListener (outside code, not rebuilt): the SDK's own state
// listener on a native load controller; the project only clears it.
package com.quatatix.vivatb.common;

public interface AdStateListener {
}
