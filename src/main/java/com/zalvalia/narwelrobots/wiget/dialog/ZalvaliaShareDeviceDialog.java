/*
 * Shows a modal dialog in which the user enters a nickname and a phone number with its region code
 * in order to share a device. Focus and click handlers on the two inputs keep exactly one of them
 * highlighted. The confirm button checks the input; when a check fails, it shakes that field and
 * shows a toast, and otherwise it hands the values to the confirm listener. The nested Builder
 * creates the dialog at once and wires the listeners.
 */
package com.zalvalia.narwelrobots.wiget.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.support.annotation.NonNull;
import android.support.annotation.StringRes;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.ToastUtils;
import com.zalvalia.narwelrobots.App;
import com.zalvalia.narwelrobots.R;
import com.zalvalia.narwelrobots.util.SharePreferenceUtil;
import com.zalvalia.narwelrobots.wiget.NarwalDialogPhoneNumberInputView;

public class ZalvaliaShareDeviceDialog extends BaseZalvaliaDialog implements View.OnClickListener {
    private EditText etNickName;
    private NarwalDialogPhoneNumberInputView rlPhoneNumber;
    private TextView tvTitle;
    private Button btnCancel, btnConfirm;
    /**
     * Loaded once in the constructor and replayed on whichever input fails validation.
     */
    private Animation shake;
    private OnClickListenerWithContentListener confirmListener;
    private OnClickListenerWithContentListener cancelListener;

    public void setTitle(String title) {
        tvTitle.setText(title);
    }

    /**
     * A null listener is ignored: the button then gets no click handler from this call, and any
     * earlier listener stays in place.
     */
    public void setCancelListener(OnClickListenerWithContentListener clickListener) {
        if (clickListener != null) {
            btnCancel.setOnClickListener(this);
            cancelListener = clickListener;
        }
    }

    public void setConfirmListener(OnClickListenerWithContentListener clickListener) {
        if (clickListener != null) {
            btnConfirm.setOnClickListener(this);
            confirmListener = clickListener;
        }
    }

    public ZalvaliaShareDeviceDialog(@NonNull Context context) {
        this(context, R.style.MyCustomDialog);
    }

    public ZalvaliaShareDeviceDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
        // getContext() can be used here because the super constructor has already run.
        shake = AnimationUtils.loadAnimation(getContext(), R.anim.shake);
        LinearLayout ll = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.share_device_dialog, null);
        findView(ll);
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        setContentView(ll);
    }

    private void findView(LinearLayout ll) {
        tvTitle = ll.findViewById(R.id.tv_dialog_title);
        etNickName = ll.findViewById(R.id.et_dialog_nick_name);
        rlPhoneNumber = ll.findViewById(R.id.rl_phone_number);
        btnCancel = ll.findViewById(R.id.btn_dialog_cancel);
        btnConfirm = ll.findViewById(R.id.btn_dialog_confirm);
        // Starts with the nickname field highlighted and the phone field normal.
        setHighLightAndNormal(true);
        etNickName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setHighLightAndNormal(true);
            }
        });
        rlPhoneNumber.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setHighLightAndNormal(false);
            }
        });
        // The nickname field highlights itself when it gains focus; when it loses focus, the phone
        // field is highlighted instead.
        etNickName.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                setHighLightAndNormal(b);
            }
        });
        // The flag is inverted here: the phone field gaining focus passes false, which highlights
        // the phone field and dims the nickname.
        rlPhoneNumber.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                setHighLightAndNormal(!b);
            }
        });
    }

    /**
     * True highlights the nickname field and sets the phone view to normal; false does the
     * reverse.
     */
    private void setHighLightAndNormal(boolean b) {
        etNickName.setBackgroundResource(b ? R.drawable.et_share_highlight : R.drawable.et_share_normal);
        etNickName.setTextColor(b ? 0xff1d4a9f : 0xffced6f5);
        etNickName.setHintTextColor(b ? 0xff1d4a9f : 0xff868686);
        rlPhoneNumber.setHighLight(!b);
    }

    /**
     * Cancel passes three empty strings. Confirm validates only when a confirm listener is set,
     * checking in order that the trimmed nickname is not empty, that the phone number is not
     * empty, and that the target is not the stored own account. The first failure shakes that
     * field, shows a toast and returns without calling the listener or closing the dialog.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_dialog_cancel:
                if (cancelListener != null) {
                    cancelListener.onClick(this, "", "", "");
                }
                break;
            case R.id.btn_dialog_confirm:
                if (confirmListener != null) {
                    String nickname = etNickName.getText().toString().trim();
                    if (TextUtils.isEmpty(nickname)) {
                        etNickName.startAnimation(shake);
                        ToastUtils.showShort(getContext().getString(R.string.edit_info_dialog_content_not_null));
                        return;
                    }
                    String phoneNumber = rlPhoneNumber.getPhoneNumber();
                    String code = rlPhoneNumber.getCode();
                    if (TextUtils.isEmpty(phoneNumber)) {
                        rlPhoneNumber.startAnimation(shake);
                        ToastUtils.showShort(getContext().getString(R.string.edit_info_dialog_content_not_null));
                        return;
                    }
                    String accountNum = SharePreferenceUtil.getInstance(getContext()).getAccountNum("0");
                    String regionCode = SharePreferenceUtil.getInstance(getContext()).getRegionCode();
                    // The share is refused only when both values match. For example, a stored
                    // region code of +44 with code 44 and the same number is refused, while the
                    // same number with code 1 passes.
                    if (accountNum.equals(phoneNumber) && regionCode.equals("+"+code)) {
                        rlPhoneNumber.startAnimation(shake);
                        ToastUtils.showShort(getContext().getString(R.string.can_not_share_to_ur_self));
                        return;
                    }
                    // The nickname is passed trimmed, while the phone number and code are passed
                    // exactly as the input view returns them. The dialog is not dismissed here.
                    confirmListener.onClick(this, nickname, phoneNumber, code);
                }
                break;
            default:
                break;
        }
    }


    /**
     * Creates the dialog in its constructor; create() returns that same instance.
     */
    public static class Builder {
        ZalvaliaShareDeviceDialog dialog;

        public Builder(Context context) {
            dialog = new ZalvaliaShareDeviceDialog(context);
        }

        public Builder setTitle(@StringRes int resId) {
            String title = App.getContext().getString(resId);
            return setTitle(title);
        }

        public Builder setTitle(String title) {
            dialog.setTitle(title);
            return this;
        }

        public Builder setNegativeListener(OnClickListenerWithContentListener clickListener) {
            dialog.setCancelListener(clickListener);
            return this;
        }

        public Builder setPositiveListener(OnClickListenerWithContentListener clickListener) {
            dialog.setConfirmListener(clickListener);
            return this;
        }

        public ZalvaliaShareDeviceDialog create() {
            return dialog;
        }
    }

    /**
     * Receives the dialog and the entered values; on cancel, all three strings are empty.
     */
    public interface OnClickListenerWithContentListener {
        void onClick(DialogInterface dialog, String nickName,String phoneNum, String regionCode);
    }
}
