// Plain stand-in for the Flutter engine (not served): the messenger towards a Dart side that
// does not exist.
package io.flutter.embedding.engine.dart;

import io.flutter.plugin.common.BinaryMessenger;

public class DartExecutor implements BinaryMessenger {

    public BinaryMessenger getBinaryMessenger() {
        return this;
    }
}
