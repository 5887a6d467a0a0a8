/*
 * Empty class with no fields; only its type carries meaning.
 */
package com.zalvalia.narwelrobots.login.event;

public class FinishResetEvent {
}
