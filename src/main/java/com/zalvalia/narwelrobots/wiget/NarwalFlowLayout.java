/*
 * Arranges children left to right in rows, starting a new row whenever the next child's width plus
 * its horizontal margins would push the running row width past the available width. onMeasure and
 * onLayout walk the children in the same order with the same row-breaking rule, so the row heights
 * summed while measuring match the top offsets used when placing. Every child's size includes its
 * margins, which is why the layout-params overrides insist on MarginLayoutParams.
 */
package com.zalvalia.narwelrobots.wiget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

/**
 * 自定义流式布局
 */

public class NarwalFlowLayout extends ViewGroup {
    private static final String TAG = "NarwalFlowLayout";
    public NarwalFlowLayout(Context context) {
        this(context,null);
    }

    public NarwalFlowLayout(Context context, AttributeSet attrs) {
        this(context, attrs,0);
    }

    public NarwalFlowLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**实现子VIew的LayoutParams*/
    @Override
    protected ViewGroup.LayoutParams generateLayoutParams(ViewGroup.LayoutParams p) {
        // Wraps any other params type in MarginLayoutParams, so the casts in onMeasure and
        // onLayout succeed for children added with plain params.
        return new MarginLayoutParams(p);
    }

    @Override
    protected boolean checkLayoutParams(ViewGroup.LayoutParams p) {
        // Rejecting non-margin params makes the framework convert them through
        // generateLayoutParams when a child is added.
        return p instanceof MarginLayoutParams;
    }

    @Override
    public ViewGroup.LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new MarginLayoutParams(getContext(),attrs);
    }

    /**返回默认的LayoutParams*/
    @Override
    protected ViewGroup.LayoutParams generateDefaultLayoutParams() {
        // Children added without params fill the parent in both directions.
        return new MarginLayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.MATCH_PARENT);
    }
    /**
     * 负责设置子控件的测量模式和大小 根据所有子控件设置自己的宽和高
     * 计算出所有的ChildView的宽和高 然后根据ChildView的计算结果，设置自己的宽和高
     * */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec){
        // The default dimension the superclass records here is replaced by the
        // setMeasuredDimension call at the end.
        super.onMeasure(widthMeasureSpec,heightMeasureSpec);
//        获取到宽和高的测量模式和具体值
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);

        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
//        如果当前的ViewGroup的宽或者高是wrap_content的情况
//        存储子控件的宽或者高
        int width = 0;
        // width and height collect the widest row and the sum of the row heights, and stay 0 with
        // no children; they become the measured size only for a mode other than EXACTLY, where the
        // parent's size is kept instead.
        int height = 0;
//        记录每一行的宽和高
        int lineWidth = 0;
        int lineHeight = 0;

        int cCount = getChildCount();
        for (int i = 0; i < cCount; i++) {
            View child = getChildAt(i);
            measureChild(child,widthMeasureSpec,heightMeasureSpec);
//           获取到子控件的宽度和高度
            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
            int childWidth = child.getMeasuredWidth()+
                    lp.leftMargin+lp.rightMargin;
            int childHeight = child.getMeasuredHeight()+
                    lp.topMargin+lp.bottomMargin;
            /**
             * 每循环一次加一个子VIew的宽度
             * */
            lineWidth += childWidth;
            // Worked example: available width 300, children 120x40, 120x50 and 100x30 with margins
            // included. The first two fit (120, then 240) and the row height becomes 50. The third
            // makes 340, so the 240-wide row is closed, height becomes 50, and a new row starts
            // 100 wide and 30 high.
            if (lineWidth>widthSize){
//                加当前的子View之后宽度就会超过父View的宽度
//                把上一行的高度累加到总高度中
                height += lineHeight;
                // lineWidth already includes the child that overflowed, so its width is subtracted
                // back to get the width of the row just closed.
                width = Math.max(width,lineWidth-childWidth);

//                另起一行 并且初始化该行所需的宽和高
                lineWidth = childWidth;
                lineHeight = childHeight;
            }else{
//                加当前的子View之后宽度没有超过父View的宽度
//                把当前的View的宽高加进来 再与之前行的高比较
                lineHeight = Math.max(lineHeight,childHeight);
            }
//                遍历到最后一个子控件
            if (i==getChildCount()-1){
//                直接对比当前行与之前行的最大宽度 与最终组成的宽度比较
                width = Math.max(width,lineWidth);

                height += lineHeight;
            }
        }
//        如果是wrap_content设置测量宽和高的值
        setMeasuredDimension(widthMode==MeasureSpec.EXACTLY?widthSize:width,
                heightMode==MeasureSpec.EXACTLY?heightSize:height);
    }
    /**
     * 主要进行子控件的排序以及位置摆放
     * */
    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b){
        int childCount = getChildCount();
        int lineWidth = 0;
        int lineHeight = 0;
        int top = 0;
        int left = 0;
        for (int i = 0; i < childCount; i++) {
            View child = getChildAt(i);
            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
//            获取到子控件的宽度和高度
            int childWidth = child.getMeasuredWidth()+
                    lp.leftMargin+lp.rightMargin;
            int childHeight = child.getMeasuredHeight()+
                    lp.topMargin+lp.bottomMargin;
            lineWidth += childWidth;
            // Rows break against the width onMeasure recorded, using the same margin-inclusive
            // widths, so each child lands in a row by the same test as while measuring.
            if (lineWidth>getMeasuredWidth()){
//                获取top的起始坐标
                top += lineHeight;
//                加当前的子Viw之后宽度就会超过父VIew的宽度
                lineHeight = childHeight;
//                换行
                lineWidth = childWidth;
                left = 0;
            }else{
//              把当前的View的宽高加进来 再与之前行的高比较
                lineHeight = Math.max(lineHeight,childHeight);
            }
            // left and top mark the outer corner of the child's margin box; the margins are added
            // to get the child's own bounds, which use its measured size.
            int lc = left + lp.leftMargin;
            int tc = top + lp.topMargin;
            int rc = lc + child.getMeasuredWidth();
            int bc = tc + child.getMeasuredHeight();
            child.layout(lc, tc, rc, bc);
//             求下一组view的起始偏移量
            left += childWidth;
        }
    }
}
