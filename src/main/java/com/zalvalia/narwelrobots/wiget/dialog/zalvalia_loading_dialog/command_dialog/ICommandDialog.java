/*
 * Marker interface, implemented by CommandDialog, declaring no methods.
 */
package com.zalvalia.narwelrobots.wiget.dialog.zalvalia_loading_dialog.command_dialog;

public interface ICommandDialog {
}
