// Stand-in for the CSJ/GroMore SDK's value set (outside code, not rebuilt).
package com.bykv.vk.openvk.api.proto;

public interface ValueSet {
    boolean isEmpty();
}
