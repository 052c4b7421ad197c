// Stand-in for the mediation SDK's BidInfo (outside code, not rebuilt): the outcome of a placement's last
// auction; this stand-in runs no auctions, so none is ever made.
package com.quatatix.vivatb.models;

public class BidInfo {
}
