// Stand-in for the mediation SDK's Native2OtherManger (outside code, not rebuilt): the "native ad drawn as
// another ad type" feature; the project only imports it (the work is WMCustomNativeAdapter.loadListener/baseAdapter).
package com.quatatix.vivatb.custom;

public class Native2OtherManger {
}
