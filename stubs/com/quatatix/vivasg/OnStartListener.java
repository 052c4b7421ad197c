// Stand-in for the vivasg ad network SDK's OnStartListener (outside code, not rebuilt).
package com.quatatix.vivasg;

public interface OnStartListener {
    void onStartSuccess();

    void onStartFail(String error);
}
