// Stand-in for the vivasg ad network SDK's WindRewardInfo (outside code, not rebuilt): the reward of one
// play; the project reads nothing of it.
package com.quatatix.vivasg.rewardVideo;

public class WindRewardInfo {
}
