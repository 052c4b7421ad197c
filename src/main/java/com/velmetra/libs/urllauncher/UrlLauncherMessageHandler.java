/*
 * Routes each message on a Flutter basic message channel to one UrlLauncherApi.Companion handler,
 * chosen by an index fixed at construction, and passes along the api, the message and the reply.
 */
package com.velmetra.libs.urllauncher;

import io.flutter.plugin.common.BasicMessageChannel;
import io.flutter.plugins.urllauncher.UrlLauncherApi;

public final class UrlLauncherMessageHandler implements BasicMessageChannel.MessageHandler {

  /**
   * Values 0 to 3 each select their own handler, and any other value, such as 7 or -1, falls to
   * the default branch.
   */
  public final int handlerIndex;

  public final UrlLauncherApi api;

  public UrlLauncherMessageHandler(UrlLauncherApi api, int handlerIndex) {
    this.handlerIndex = handlerIndex;
    this.api = api;
  }

  @Override
  public final void onMessage(Object message, BasicMessageChannel.Reply reply) {
    switch (handlerIndex){
      case 0: {
        UrlLauncherApi.Companion.e(api, message, reply);
        break;
      }
      case 1: {
        UrlLauncherApi.Companion.a(api, message, reply);
        break;
      }
      case 2: {
        UrlLauncherApi.Companion.b(api, message, reply);
        break;
      }
      case 3: {
        UrlLauncherApi.Companion.f(api, message, reply);
        break;
      }
      default: {
        UrlLauncherApi.Companion.d(api, message, reply);
        break;
      }
    }
  }
}
