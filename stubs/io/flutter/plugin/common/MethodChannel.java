// Stand-in for the Flutter engine's MethodChannel (outside code, not rebuilt): only the Result
// callback the project answers.
package io.flutter.plugin.common;

public class MethodChannel {

    /**
     * Lacks notImplemented, which the engine's Result also declares.
     */
    public interface Result {
        void success(Object result);

        void error(String errorCode, String errorMessage, Object errorDetails);
    }
}
