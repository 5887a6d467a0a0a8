/*
 * Declares a PopupWindow subclass that adds no members of its own.
 */
package com.zalvalia.narwelrobots.wiget.popWindow;

import android.widget.PopupWindow;

public class BasePopWindow extends PopupWindow {
}
