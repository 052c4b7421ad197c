// Stand-in for the CSJ/GroMore SDK's mediation slot options (outside code, not rebuilt): the options go to
// the SDK's mediation server, which this stand-in has not, so none are kept.
package com.velmetra.libs.mediation;

public class MediationAdSlot {
}
