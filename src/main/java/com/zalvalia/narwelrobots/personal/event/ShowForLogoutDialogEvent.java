/*
 * Empty event class with no payload; only its type carries meaning.
 */
package com.zalvalia.narwelrobots.personal.event;

public class ShowForLogoutDialogEvent {
}
