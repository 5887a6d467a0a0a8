// Plain stand-in for the Flutter engine (not served): method calls towards Dart are recorded in
// MethodChannel.invocations for runs and tests to read, and printed, since there is no Dart side.
package io.flutter.plugin.common;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class MethodChannel {
    public static final List<Invocation> invocations = Collections.synchronizedList(new ArrayList<Invocation>());

    private final String name;

    public MethodChannel(BinaryMessenger messenger, String name) {
        this.name = name;
    }

    /**
     * Any argument is recorded here, even one Flutter's standard codec rejects as unencodable.
     */
    public void invokeMethod(String method, Object arguments) {
        Invocation call = new Invocation(name, method, arguments);
        invocations.add(call);
        System.out.println("[flutter] " + call);
    }

    /**
     * One recorded call: the channel's name, the method and its arguments.
     */
    public static class Invocation {
        public final String channel;
        public final String method;
        public final Object arguments;

        Invocation(String channel, String method, Object arguments) {
            this.channel = channel;
            this.method = method;
            this.arguments = arguments;
        }

        @Override
        public String toString() {
            return channel + "#" + method + "(" + arguments + ")";
        }
    }
}
