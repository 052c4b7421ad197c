// Stand-in for the url_launcher Flutter plugin's UrlLauncherApi (outside code, not rebuilt). The
// Companion's one-letter members are the shrunk message handlers: each reads the argument list,
// calls the api and replies [result] or, on failure, [error class, message, null].
package io.flutter.plugins.urllauncher;

import io.flutter.plugin.common.BasicMessageChannel;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public interface UrlLauncherApi {
    boolean canLaunchUrl(String url);

    boolean launchUrl(String url, Map<String, String> headers);

    boolean openUrlInApp(String url, boolean allowCustomTab, Map<String, String> headers);

    boolean supportsCustomTabs();

    void closeWebView();

    final class Companion {
        private interface Call {
            Object run(List args);
        }

        private static void handle(Object message, BasicMessageChannel.Reply reply, Call call) {
            try {
                List args = message instanceof List ? (List) message : Collections.emptyList();
                reply.reply(Collections.singletonList(call.run(args)));
            } catch (Throwable t) {
                // Replies the throwable's message and null details, where the generated handler
                // puts a cause and stack trace in the details for an error that is not a
                // FlutterError.
                reply.reply(Arrays.asList(t.getClass().getSimpleName(), t.getMessage(), null));
            }
        }

        /** canLaunchUrl(url) */
        public static void e(UrlLauncherApi api, Object message, BasicMessageChannel.Reply reply) {
            handle(message, reply, args -> api.canLaunchUrl((String) args.get(0)));
        }

        /** launchUrl(url, headers) */
        public static void a(UrlLauncherApi api, Object message, BasicMessageChannel.Reply reply) {
            handle(message, reply, args -> api.launchUrl((String) args.get(0), (Map<String, String>) args.get(1)));
        }

        /** openUrlInApp(url, allowCustomTab, headers) */
        public static void b(UrlLauncherApi api, Object message, BasicMessageChannel.Reply reply) {
            handle(message, reply, args -> api.openUrlInApp((String) args.get(0), (Boolean) args.get(1), (Map<String, String>) args.get(2)));
        }

        /** supportsCustomTabs() */
        public static void f(UrlLauncherApi api, Object message, BasicMessageChannel.Reply reply) {
            handle(message, reply, args -> api.supportsCustomTabs());
        }

        /** closeWebView() */
        public static void d(UrlLauncherApi api, Object message, BasicMessageChannel.Reply reply) {
            handle(message, reply, args -> {
                api.closeWebView();
                return null;
            });
        }
    }
}
