package io.flutter.embedding.engine.dart;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

/**
 * Stand-in for Flutter's DartExecutor (stubs/): with no Dart to run, a caller standing in for
 * Dart calls the app's channels through callFromDart, and what the app sends with invokeMethod
 * is kept in received.
 */
public class DartExecutor implements BinaryMessenger {
    private final Map<String, MethodChannel.MethodCallHandler> handlers = new HashMap<>();

    /**
     * The calls that the app sent to Dart, oldest first.
     */
    public final List<MethodCall> received = new ArrayList<>();

    @Override
    public void setMethodCallHandler(String channel, MethodChannel.MethodCallHandler handler) {
        handlers.put(channel, handler);
    }

    @Override
    public void invokeMethod(String channel, MethodCall call) {
        // Only recorded; unlike Flutter's, nothing reaches Dart.
        received.add(call);
    }

    /**
     * Calls method on the named channel as Dart would; result gets the app's answer.
     */
    public void callFromDart(String channel, String method, Object arguments, MethodChannel.Result result) {
        handlers.get(channel).onMethodCall(new MethodCall(method, arguments), result);
    }
}
