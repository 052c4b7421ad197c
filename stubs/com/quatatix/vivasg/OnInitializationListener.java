// Stand-in for the vivasg ad network SDK's OnInitializationListener (outside code, not rebuilt).
package com.quatatix.vivasg;

public interface OnInitializationListener {
    void onInitializationSuccess();

    void onInitializationFail(String error);
}
