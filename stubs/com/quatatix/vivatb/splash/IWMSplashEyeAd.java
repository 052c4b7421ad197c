// Stand-in for the mediation SDK's IWMSplashEyeAd (outside code, not rebuilt): the small ad a splash may
// leave after closing; this stand-in's splash leaves none.
package com.quatatix.vivatb.splash;

public interface IWMSplashEyeAd {
}
