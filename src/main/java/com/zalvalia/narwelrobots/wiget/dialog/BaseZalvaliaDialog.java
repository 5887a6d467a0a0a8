package com.zalvalia.narwelrobots.wiget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;

/**
 * Common parent of the app's themed dialogs; subclasses pass their theme (usually
 * R.style.MyCustomDialog) and build their own content.
 */
public class BaseZalvaliaDialog extends Dialog {

    public BaseZalvaliaDialog(@NonNull Context context, int themeResId) {
        // A themeResId of 0 falls back to the context's default dialog theme.
        super(context, themeResId);
    }
}
