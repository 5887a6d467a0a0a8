/*
 * Inflates an icon and an editable field into this layout and fills them from XML attributes.
 * getText reads the field, and setLayoutVisibility shows or hides the whole control.
 */
package com.zalvalia.narwelrobots.wiget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.text.InputType;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.zalvalia.narwelrobots.R;

public class ImgEditTextView extends RelativeLayout {

    private final static String TAG = "ImgEditTextView";

    private RelativeLayout layout;

    private ImageView icon;
    private EditText content;

    public ImgEditTextView(Context context) {
        this(context, null);
    }

    public ImgEditTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Runs before initTypedArray so icon and content exist when the attributes are applied.
        initView(context);
        initTypedArray(context, attrs);
    }

    private void initTypedArray(Context context, AttributeSet attrs) {
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.ImgEditTextView);
        if (typedArray != null) {
            // Attribute indices differ from ImgEditTextPwdView: 0 is the icon, 1 the hint and 2
            // the input type.
            Drawable drawable = typedArray.getDrawable(0);
            icon.setImageDrawable(drawable);

            String hint = typedArray.getString(1);
            content.setHint(hint);

            int inputType = typedArray.getInt(2, 0);
            Log.d(TAG, "initTypedArray: " + inputType);
            // 0 and 2 both select the phone keypad, 1 a masked text field and 3 plain text. Any
            // other value keeps the layout's own input type, and an unset attribute reads as 0.
            switch (inputType) {
                case 0:
                    content.setInputType(InputType.TYPE_CLASS_PHONE);
                    break;
                case 1:
                    content.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD | InputType.TYPE_CLASS_TEXT);
                    break;
                case 2:
                    content.setInputType(InputType.TYPE_CLASS_PHONE);
                    break;
                case 3:
                    content.setInputType(InputType.TYPE_CLASS_TEXT);
                    break;
            }

            typedArray.recycle();
        }
    }

    private void initView(Context context) {
        // With attachToRoot true, inflate returns the root, so layout is this view itself and the
        // lookups search its children.
        layout = (RelativeLayout) LayoutInflater.from(context).inflate(R.layout.image_edittext_view, this, true);

        icon = layout.findViewById(R.id.iv_ietv_icon);
        content = layout.findViewById(R.id.et_ietv_content);
    }

    public String getText() {
        return content.getText().toString();
    }

    /**
     * Because layout is this view, this changes the visibility of the whole control.
     */
    public void setLayoutVisibility(int visibility) {
        layout.setVisibility(visibility);
    }
}
