/*
 * Shows a six-slot verification code entry: an edit field with a hidden caret holds the real text,
 * and each change is copied character by character into six TextViews while the matching baseline
 * views are recoloured. The inflated layout must supply the six digit views, six baselines and the
 * edit field under the ids used here. A registered listener is notified once the text reaches six
 * characters, and getText returns the last captured text. Touch-downs arriving in quick succession
 * are intercepted before they reach the children.
 */
package com.zalvalia.narwelrobots.wiget.verification;

import android.content.Context;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalvalia.narwelrobots.R;

public class NarwalVerificationInputView extends RelativeLayout {

    private EditText et;
    /**
     * Index i shows the i-th typed character, and tvBaseLines[i] is the underline for that same
     * slot.
     */
    private TextView[] tvNumbers;
    private View[] tvBaseLines;
    private InputFinishListener listener;
    /**
     * Stays null until the first text change, so getText returns null before any input.
     */
    private String inputContent;
    /**
     * Time of the last touch-down that was let through, in wall-clock milliseconds.
     */
    private long lastTime = 0;

    public NarwalVerificationInputView(Context context) {
        this(context, null);
    }

    public NarwalVerificationInputView(Context context,  @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NarwalVerificationInputView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        View contentView = View.inflate(context, R.layout.layout_verification_input, this);
        tvNumbers = new TextView[6];
        tvNumbers[0] = contentView.findViewById(R.id.tv_0);
        tvNumbers[1] = contentView.findViewById(R.id.tv_1);
        tvNumbers[2] = contentView.findViewById(R.id.tv_2);
        tvNumbers[3] = contentView.findViewById(R.id.tv_3);
        tvNumbers[4] = contentView.findViewById(R.id.tv_4);
        tvNumbers[5] = contentView.findViewById(R.id.tv_5);

        tvBaseLines = new View[6];
        tvBaseLines[0] = contentView.findViewById(R.id.tv_baseline_0);
        tvBaseLines[1] = contentView.findViewById(R.id.tv_baseline_1);
        tvBaseLines[2] = contentView.findViewById(R.id.tv_baseline_2);
        tvBaseLines[3] = contentView.findViewById(R.id.tv_baseline_3);
        tvBaseLines[4] = contentView.findViewById(R.id.tv_baseline_4);
        tvBaseLines[5] = contentView.findViewById(R.id.tv_baseline_5);

        et = contentView.findViewById(R.id.et);
        // The caret is hidden because the six TextViews, not the edit field, display the input.
        et.setCursorVisible(false);

        setEditListener();
    }

    private void setEditListener() {
        et.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                inputContent = et.getText().toString();
                if (null != listener) {
                    // Fires on every change while the length is at least six, so further edits
                    // past six call inputFinish again.
                    if (inputContent.length() >= tvNumbers.length) {
                        listener.inputFinish();
                    }
                }

                // Every slot is rewritten on each change, so deleting the last character of "1234"
                // clears slot 3 and resets its baseline colour.
                for (int i = 0; i < tvNumbers.length; i++){
                    if (i < inputContent.length()) {
                        tvNumbers[i].setText(String.valueOf(inputContent.charAt(i)));
                        tvBaseLines[i].setBackgroundColor(0xff1d4a9f);
                    } else {
                        // Slots beyond the current length are emptied and get the other baseline
                        // colour.
                        tvNumbers[i].setText("");
                        tvBaseLines[i].setBackgroundColor(0xffe1ebfc);
                    }
                }
            }
        });
    }

    public void clearText() {
        // Goes through the watcher, which empties all six slots and resets inputContent to "".
        et.setText("");
    }

    public void setListener(InputFinishListener listener) {
        this.listener = listener;
    }

    public String getText() {
        return inputContent;
    }

    // Swallows touch-downs that follow the previous one within 500 ms.
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Action 0 is ACTION_DOWN, so only the start of a gesture is timed.
        if (0 == ev.getAction()) {
            long nowTime = System.currentTimeMillis();
            // Returning true intercepts the gesture, so the edit field never receives it. lastTime
            // is only updated for accepted touches: downs at 0, 300 and 600 ms give accept,
            // reject, accept, because 600 − 0 ≥ 500.
            if (nowTime - lastTime < 500) {
                return true;
            }
            lastTime = nowTime;
        }
        return super.onInterceptTouchEvent(ev);
    }

    /**
     * Called from the text watcher on the UI thread whenever the text is six or more characters
     * long.
     */
    public interface InputFinishListener {
        public void inputFinish();
    }
}
