/*
 * Shows a dialog-styled screen saying the login session has expired, with its title, message and
 * button text set in code to Chinese when the current language is Chinese and to English
 * otherwise. The content panel is centered at 90% of the screen width. The back key is swallowed,
 * so the Confirm button, which finishes the activity, is the only way out that the activity
 * provides.
 */
package com.zalvalia.narwelrobots.main.mvp.view;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zalvalia.narwelrobots.R;
import com.zalvalia.narwelrobots.util.DensityUtil;
import com.zalvalia.narwelrobots.util.LocalManageUtil;
import com.zalvalia.narwelrobots.util.LogTool;

public class DialogActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView, because requesting a window feature after content is
        // set throws.
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        // Inflating with a null parent discards the root's layout parameters from the XML, so the
        // panel width is set explicitly below.
        RelativeLayout rootView = (RelativeLayout) LayoutInflater.from(this).inflate(R.layout.activity_dialog, null);

        boolean isChineseLanguage = LocalManageUtil.isCurrentLanguageCN(this);
        LinearLayout llContent = rootView.findViewById(R.id.ll_content);
        TextView tvTitle = rootView.findViewById(R.id.tv_info_dialog_title);
        tvTitle.setText(isChineseLanguage ? "温馨提示" : "Kind Reminder");
        TextView tvMessage = rootView.findViewById(R.id.tv_info_dialog_message);
        tvMessage.setText(isChineseLanguage ? "您的登录信息已过期，请重新登录" : "Your login session has " +
                "expired,please relogin and try again");
        TextView btnConfirm = rootView.findViewById(R.id.btn_info_dialog_confirm);
        btnConfirm.setText(isChineseLanguage ? "确定" : "Confirm");
        // 获取当前屏幕宽度
        int screenWidth = DensityUtil.screenWidth(DialogActivity.this);
        // On a 1080 px wide screen the panel is 972 px wide; the int cast truncates fractions and
        // the height follows the content.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams((int) (screenWidth * 0.9), LinearLayout.LayoutParams.WRAP_CONTENT);
        // 布局参数设置居中
        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        llContent.setLayoutParams(layoutParams);
        setContentView(rootView);
        // Binding must follow setContentView, because the binding searches the window's decor view
        // for the confirm button.
        ButterKnife.bind(this);

    }


    /**
     * The empty override discards the back key, so the user must press Confirm.
     */
    @Override
    public void onBackPressed() {
    }

    @OnClick(R.id.btn_info_dialog_confirm)
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_info_dialog_confirm:
                // Finishing this activity is the only action taken on confirm.
                LogTool.getInstance().i("P", "To LoginActivity");
                finish();
                break;
            default:
                break;
        }
    }
}
