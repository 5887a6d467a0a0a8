/*
 * A message icon with a red dot that reacts to two EventBus events: a push-message event shows the
 * dot and a message-icon click event hides it. The view registers with the default EventBus when
 * constructed and unregisters when detached from its window. Callers can also read or set the dot
 * directly.
 */
package com.zalvalia.narwelrobots.wiget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.zalvalia.narwelrobots.R;
import com.zalvalia.narwelrobots.util.LogTool;
import com.zalvalia.narwelrobots.wiget.event.ClickMsgIconEvent;
import com.zalvalia.narwelrobots.wiget.event.JPushMsgEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 消息图标View，收到推送消息时显示红点，点击消息图标后隐藏红点
 */

public class NarwalMessageView extends RelativeLayout {
    private ImageView icMsg;
    private ImageView icRedPoint;
    private Context mContext;

    /**
     * Delivered on the main thread, so the visibility change runs on the UI thread whatever thread
     * posted the event.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onJPushMsgEvent(JPushMsgEvent jPushMsgEvent) {
        LogTool.getInstance().i("D", "onJPushMsgEvent");
        icRedPoint.setVisibility(VISIBLE);
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onClickMsgIconEvent(ClickMsgIconEvent clickMsgIconEvent) {
        LogTool.getInstance().i("D", "ClickMsgIconEvent");
        // GONE rather than INVISIBLE also frees the space the dot took in the layout.
        icRedPoint.setVisibility(GONE);
    }

    public NarwalMessageView(Context context) {
        this(context,null);
    }

    public NarwalMessageView(Context context, AttributeSet attrs) {
        this(context, attrs,0);
    }

    public NarwalMessageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.mContext = context;
        // Registration happens before the layout is inflated; the views the handlers touch are
        // looked up just after, in the same constructor.
        EventBus.getDefault().register(this);
        View view = LayoutInflater.from(context).inflate(R.layout.layout_message,this,true);
        initView(view);
    }

    private void initView(View view) {
        icMsg = (ImageView) view.findViewById(R.id.iv_my_message);
        icRedPoint = (ImageView) view.findViewById(R.id.iv_red_point);
    }

    public boolean getRedPointIsShow(){
        // Only VISIBLE counts as shown; INVISIBLE and GONE both return false.
        boolean isShow = icRedPoint.getVisibility()==View.VISIBLE;
        return isShow;
    }
    public void setRedPoint(boolean show){
        icRedPoint.setVisibility(show?View.VISIBLE:View.GONE);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // isRegistered keeps unregister from being called for a subscriber that is not registered.
        if(EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().unregister(this);
        }
    }
}
