// Stand-in for the mediation SDK's AdEventListener (outside code, not rebuilt): the SDK's own event
// listener on a native load controller; the project only clears it.
package com.quatatix.vivatb.common;

public interface AdEventListener {
}
