/*
 * Displays a QR code bitmap in a dialog closed by tapping its close icon. Views are bound in the
 * constructor, so setQrcode works even before the dialog is first shown.
 */
package com.zalvalia.narwelrobots.wiget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.zalvalia.narwelrobots.R;

public class QRCodeDialog extends Dialog {

    private ImageView qrcode;

    private ImageView qrcodeClose;

    /**
     * Self-reference for the anonymous click listener below, where a plain this would mean the
     * listener object.
     */
    private QRCodeDialog dialog = this;

    public QRCodeDialog(@NonNull Context context) {
        this(context, R.style.MyCustomDialog);
    }

    public QRCodeDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);

        View contentView = LayoutInflater.from(context).inflate(R.layout.layout_qrcode_dialog, null);
        setContentView(contentView);

        initView(contentView);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Set in onCreate, which runs on the first show, so from then on back presses and outside
        // touches are ignored.
        setCancelable(false);
        setCanceledOnTouchOutside(false);
    }

    private void initView(View contentView) {
        qrcode = contentView.findViewById(R.id.iv_qrcode);
        qrcodeClose = contentView.findViewById(R.id.iv_qrcode_close);

        qrcodeClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }

    /**
     * Does nothing if the image view was not found; otherwise the bitmap is shown as given.
     */
    public void setQrcode(Bitmap qrcode) {
        if (this.qrcode != null){
            this.qrcode.setImageBitmap(qrcode);
        }
    }
}
