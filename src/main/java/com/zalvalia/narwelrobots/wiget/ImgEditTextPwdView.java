/*
 * Composite input row that inflates an icon, a text field and an optional second image into
 * itself, then configures them from XML attributes. Constructor order matters: initView fills the
 * view fields, initTypedArray writes the attribute values into them, and initEvents runs last.
 * getText reads back whatever the field currently holds.
 */
package com.zalvalia.narwelrobots.wiget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.text.InputType;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.zalvalia.narwelrobots.R;

public class ImgEditTextPwdView extends RelativeLayout {

    private final static String TAG = "ImgEditTextPwdView";

    private RelativeLayout layout;

    private Context mContext;

    private ImageView icon;
    private EditText content;
    private ImageView pwdSee;

    public ImgEditTextPwdView(Context context) {
        // Passing null attributes makes every styled value fall back to its default: no images, no
        // hint, and input type 0, a phone keypad.
        this(context, null);
    }

    public ImgEditTextPwdView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;
        // Must run before initTypedArray, which dereferences icon, content and pwdSee.
        initView(context);
        initTypedArray(context, attrs);
        initEvents();
    }

    private boolean isPwdSee = false;

    private void initTypedArray(Context context, AttributeSet attrs) {
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.ImgEditTextPwdView);
        if (typedArray != null) {
            // Indices follow the attribute order declared for R.styleable.ImgEditTextPwdView. A
            // missing drawable yields null, which clears the icon.
            Drawable drawable = typedArray.getDrawable(2);
            icon.setImageDrawable(drawable);

            Drawable pwdDrawable = typedArray.getDrawable(3);
            // Without this drawable the second image is removed from layout with GONE rather than
            // left as an empty slot.
            if (pwdDrawable != null) {
                pwdSee.setImageDrawable(pwdDrawable);
            } else {
                pwdSee.setVisibility(View.GONE);
            }

            String hint = typedArray.getString(0);
            content.setHint(hint);

            // 0 is also the default, so an unset attribute gives a phone keypad. Values outside 0
            // to 2 keep the input type from the inflated layout.
            int inputType = typedArray.getInt(1, 0);
            switch (inputType) {
                case 0:
                    content.setInputType(InputType.TYPE_CLASS_PHONE);
                    break;
                case 1:
                    content.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD | InputType.TYPE_CLASS_TEXT);
                    break;
                case 2:
                    content.setInputType(InputType.TYPE_CLASS_TEXT);
                    break;
            }

            // The TypedArray goes back to the pool once every value is read and must not be
            // touched afterwards.
            typedArray.recycle();
        }
    }

    private void initView(Context context) {
        layout = (RelativeLayout) LayoutInflater.from(context).inflate(R.layout.image_edittext_pwd_view, this, true);

        icon = layout.findViewById(R.id.iv_ietpv_icon);
        content = layout.findViewById(R.id.et_ietpv_content);
        pwdSee = layout.findViewById(R.id.img_ieptv_pwd_see);
    }

    private void initEvents() {
    }

    public String getText() {
        return content.getText().toString();
    }
}
