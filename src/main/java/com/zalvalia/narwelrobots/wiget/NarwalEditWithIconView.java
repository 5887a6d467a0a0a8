/*
 * Builds an input field with a leading icon, an optional trailing icon and an underline, switching
 * between highlighted and normal looks. XML attributes set the hint, icons, colours, length limit
 * and input type. Focus changes and taps on the field, container or icons all go through
 * checkHighlight, which requests focus and swaps the underline colour and icon drawables. For
 * password inputs the trailing icon also toggles masking, and isClicked records each tap so the
 * icon uses its after-click drawables.
 */
package com.zalvalia.narwelrobots.wiget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalvalia.narwelrobots.R;

public class NarwalEditWithIconView extends RelativeLayout {
    private ImageView ivForward;
    private ImageView ivBackward;
    private TextView tvBaseLine;
    private EditText etInput;
    private RelativeLayout rlInput;
    private int unselectedColor;
    private int selectedColor;
    /**
     * Flips on every trailing-icon tap, even for non-password inputs, and chooses which pair of
     * trailing drawables checkHighlight uses.
     */
    private boolean isClicked = false;
    Drawable imgForwardUnselected;
    Drawable imgForwardSelected;
    Drawable imgBackwardUnselected;
    Drawable imgBackwardSelected;
    Drawable imgBackwardAfterClickUnselected;
    Drawable imgBackwardAfterClickSelected;
    private boolean hasBackForward;
    private boolean isInputTypePassword = false;
    private boolean isPasswordCanSee = false;

    @Override
    public void startAnimation(Animation animation) {
        etInput.startAnimation(animation);
    }

    /**
     * initView must run first, because the attribute values are applied to the inflated children.
     * Listeners are attached last.
     */
    public NarwalEditWithIconView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
        initTypedArray(context, attrs);
        setListener();
    }

    public NarwalEditWithIconView(Context context) {
        this(context, null);
    }

    public NarwalEditWithIconView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    private void setListener() {
        etInput.setOnFocusChangeListener(new OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                //click et,focus change
                checkHighlight(hasFocus);
            }
        });

        ivForward.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                //click iv_forward;
                checkHighlight(true);
            }
        });

        ivBackward.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isInputTypePassword){
                    isPasswordCanSee = !isPasswordCanSee;
                    // isPasswordCanSee true shows plain text, and false masks it again. The cursor
                    // is then moved back to the end of the text.
                    etInput.setTransformationMethod(isPasswordCanSee? HideReturnsTransformationMethod.getInstance() : PasswordTransformationMethod.getInstance());
                    setToLastSelection();
                }
                isClicked = !isClicked;
                checkHighlight(true);
            }
        });
        rlInput.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                checkHighlight(true);
            }
        });

        rlInput.setOnFocusChangeListener(new OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                checkHighlight(hasFocus);
            }
        });
    }

    /**
     * check if highlight, used by the focus listeners and the click listeners
     * @param highlight enable highlight or not
     */
    private void checkHighlight(boolean highlight){
        // do highlight the whole widget
        if (highlight) {
            // Pulling focus to the field makes a tap anywhere on the widget act like tapping the
            // text box.
            etInput.requestFocus();
        }
        // The underline uses fixed colours here: 0xFF1D4A9F when highlighted and 0xFFE1EBFC
        // otherwise.
        tvBaseLine.setBackgroundColor(highlight ? 0xFF1D4A9F : 0xFFE1EBFC);
        ivForward.setBackground(highlight ? imgForwardSelected : imgForwardUnselected);
        // With the trailing icon enabled, there are four drawables: selected or unselected, each
        // in a before-tap and after-tap form.
        if (hasBackForward) {
            if (!isClicked) {
                ivBackward.setBackground(highlight ? imgBackwardSelected : imgBackwardUnselected);
            } else {
                ivBackward.setBackground(highlight ? imgBackwardAfterClickSelected : imgBackwardAfterClickUnselected);
            }
        }
    }

    private void initView(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.layout_edit_with_icon, this, true);
        ivForward = view.findViewById(R.id.iv_forward);
        ivBackward = view.findViewById(R.id.iv_backward);
        tvBaseLine = view.findViewById(R.id.tv_baseline);
        etInput = view.findViewById(R.id.et);
        rlInput = view.findViewById(R.id.rl_input);
        // Installed before the attributes are read. The trailing-icon toggle and setPwdCanSee
        // later replace it with the framework's show and hide methods.
        etInput.setTransformationMethod(new AsteriskPasswordTransformationMethod());
    }

    private void initTypedArray(Context context, AttributeSet attrs) {
        // Values are read by position in the styleable, as the indices in the calls below show.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.NarwalEditWithIconView);
        if (typedArray == null) {
            return;
        }
        // hint
        CharSequence text = typedArray.getText(6);
        etInput.setHint(text);

        // forward icon backgrounds
        imgForwardSelected = typedArray.getDrawable(8);
        imgForwardUnselected = typedArray.getDrawable(9);

        // baseline colors
        unselectedColor = typedArray.getColor(5, 0xFFE1EBFC);
        selectedColor = typedArray.getColor(4, 0xFF1D4A9F);
        ivForward.setBackground(imgForwardUnselected);
        tvBaseLine.setBackgroundColor(unselectedColor);

        // input background
        etInput.setBackground(typedArray.getDrawable(7));

        // max length
        int maxLength = typedArray.getInt(12, 20);
        // Replaces any existing filters with a single length limit, which defaults to 20
        // characters.
        etInput.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength)});

        // input type: 0 password, 2 phone, otherwise text
        int anInt = typedArray.getInteger(11, 1);
        // The default of 1 falls through to plain text. Only 0 marks the field as a password,
        // which enables the trailing-icon masking toggle.
        if (anInt == 0) {
            isInputTypePassword = true;
            etInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        } else if (anInt ==2){
            etInput.setInputType(InputType.TYPE_CLASS_PHONE);
        }else {
            etInput.setInputType(InputType.TYPE_CLASS_TEXT);
        }

        // whether the backward icon is shown
        hasBackForward = typedArray.getBoolean(10, false);

        // When false, the trailing drawables stay null and the icon is not made visible here, so
        // it keeps the visibility set in the layout.
        if (hasBackForward) {
            imgBackwardSelected = typedArray.getDrawable(2);
            imgBackwardUnselected = typedArray.getDrawable(3);
            imgBackwardAfterClickSelected = typedArray.getDrawable(0);
            imgBackwardAfterClickUnselected = typedArray.getDrawable(1);

            ivBackward.setBackground(imgBackwardUnselected);
            ivBackward.setVisibility(VISIBLE);
        }
        typedArray.recycle();
    }

    public String getInputText(){
        return etInput.getText().toString().trim();
    }

    /**
     * to the last of input
     */
    public void setToLastSelection(){
        // Setting the selection at the text length puts the cursor after the last character. An
        // empty field puts it at 0.
        etInput.setSelection(etInput.getText().toString().length());
    }

    public void setPwdCanSee(boolean canSee){
        // isPasswordCanSee is not updated here, so the next trailing-icon tap toggles from that
        // stored flag, not from the state this call set.
        etInput.setTransformationMethod(canSee ? HideReturnsTransformationMethod.getInstance() : PasswordTransformationMethod.getInstance());
    }
}
