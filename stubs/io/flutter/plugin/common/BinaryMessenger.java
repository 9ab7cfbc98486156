package io.flutter.plugin.common;

/**
 * Stand-in for Flutter's BinaryMessenger (stubs/): what a MethodChannel talks to Dart through.
 */
public interface BinaryMessenger {
    void setMethodCallHandler(String channel, MethodChannel.MethodCallHandler handler);

    void invokeMethod(String channel, MethodCall call);
}
