// Stand-in for the mediation SDK's WMVideoOption (outside code, not rebuilt): video settings of a native
// ad's media view; the project only passes it on.
package com.quatatix.vivatb.natives;

public class WMVideoOption {
}
