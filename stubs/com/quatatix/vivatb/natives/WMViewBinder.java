// Stand-in for the mediation SDK's WMViewBinder (outside code, not rebuilt): the ids of an app's native ad
// layout; the project only passes it on.
package com.quatatix.vivatb.natives;

public class WMViewBinder {
}
