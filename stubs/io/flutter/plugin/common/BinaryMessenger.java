// Plain stand-in for the Flutter engine (not served): the channel transport to Dart.
package io.flutter.plugin.common;

/**
 * Declares no methods here, unlike Flutter's, which sends messages and sets their handlers.
 */
public interface BinaryMessenger {
}
