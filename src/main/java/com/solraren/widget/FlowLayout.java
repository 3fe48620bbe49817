/*
 * Arranges children left to right in rows, starting a new row when the next child plus its
 * horizontal margins would exceed the width inside the padding. onMeasure applies this wrapping
 * rule to find the content size. onLayout, which relies on the measured sizes, then rebuilds the
 * rows into mAllChildViews and mLineHeight and places each child, stacking the rows by the height
 * of their tallest child.
 */
package com.solraren.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import java.util.ArrayList;
import java.util.List;

public class FlowLayout extends RelativeLayout {

    /**
     * Rebuilt on every onLayout; index i in this list and in mLineHeight describes the same row.
     */
    private final List<List<View>> mAllChildViews = new ArrayList<List<View>>(); // 所有子控件的集合，里面的每个List对应一行
    private final List<Integer> mLineHeight = new ArrayList<Integer>();// 每一行的高度集合，和mAllChildViews是对应的

    public FlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    // 测量父布局和所有子View大小：
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        // 1.获取父布局测量模式和宽高
        int parentWidthSize = MeasureSpec.getSize(widthMeasureSpec);
        int parentWidthMode = MeasureSpec.getMode(widthMeasureSpec);
        int parentHeightSize = MeasureSpec.getSize(heightMeasureSpec);
        int parentHeightMode = MeasureSpec.getMode(heightMeasureSpec);

        int width = 0; // 存储整个父布局的宽度
        int height = 0;// 存储整个父布局的高度
        int lineWidth = 0; // 每一行的宽度，记录当前行加入viewB后的总宽度
        int lineHeight = 0;// 每一行的高度

        int selfWidth = parentWidthSize - getPaddingLeft() - getPaddingRight();// 父空间内容的总宽度
        int cCount = getChildCount();//获取子控件的总个数

        /**遍历所有子控件并测量，及对应的方法*/
        for (int i = 0; i < cCount; i++) { // i表示第几个孩子
            View child = getChildAt(i);

            // Children are measured against the full parent specs, so padding is not subtracted
            // from the space each child may take.
            measureChild(child, widthMeasureSpec, heightMeasureSpec); // 测量孩子
            LayoutParams lp = (LayoutParams) child.getLayoutParams();

            int childWidth = child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;// 当前所在行中，孩子的总宽度
            int childHeight = child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;// 当前孩子的高度

            // E.g. content width 300 and three children 120 wide with margins: the third gives 360
            // > 300, so the 240-wide row closes and a new row starts at 120.
            if (lineWidth + childWidth > selfWidth) {//如果加入当前孩子就超出最大宽度，则放在下一行
                width = Math.max(width, lineWidth);
                lineWidth = childWidth;// 新起一行的行宽（因为这个孩子也要放在新起行中，所以要加上这个宽度）
                height += lineHeight;//叠加行高
                lineHeight = childHeight;  // 新起一行的行高（因为这个孩子也要放在新起行中，所以要加上这个高度）
            } else {
                lineWidth += childWidth;// 不换行时，叠加行宽度
                lineHeight = Math.max(lineHeight, childHeight);
            }
            // 特殊情况，就是最后一行没有增加行高，所以要加一次
            if (i == cCount - 1) {
                width = Math.max(width, lineWidth);
                height += lineHeight;
            }

        }

        // AT_MOST and UNSPECIFIED both use the summed content size, plus horizontal padding for the
        // width. GONE children still count in line breaking, here and in onLayout.
        int modeWidth = MeasureSpec.EXACTLY == parentWidthMode ? parentWidthSize : width + getPaddingLeft() + getPaddingRight();
        // Unlike the width, the non-exact height adds no vertical padding, and onLayout likewise
        // starts the first row at top 0.
        int modeHeight = MeasureSpec.EXACTLY == parentHeightMode ? parentHeightSize : height;
        setMeasuredDimension(modeWidth, modeHeight);

    }

    // 存储所有子View  分行
    // 特别注意：为什么布局一定要在onMeasure后执行？
    // 答：因为在onMeasure中已经获取到了子控件的宽度与高度等信息，在layout中可以直接使用，如果反过来就会出现空指针异常
    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {

        mAllChildViews.clear();//测量前清空
        mLineHeight.clear();//测量前清空

        // 当前viewGroup的宽度
        int width = getWidth();

        int lineWidth = 0; // 当前行累计的view宽度
        int lineHeight = 0; // 当前行中最高的一个view
        // 存储当前行的所有的view
        List<View> lineViews = new ArrayList<View>();// 记录当前行的view

        int childCount = getChildCount(); // 孩子的总数
        int selfWidth=width-getPaddingLeft()-getPaddingRight();
        // 遍历所有子view
        for (int i = 0; i < childCount; i++) {
            View child = getChildAt(i); // 遍历到的当前孩子
            LayoutParams lp = (LayoutParams) child.getLayoutParams();

            int childWidth = child.getMeasuredWidth();
            int childHeight = child.getMeasuredHeight();

            // Same test as in onMeasure, so the rows match the measured size. If the first child
            // alone is too wide, an empty row of height 0 is recorded before it.
            if (childWidth + lineWidth + lp.leftMargin + lp.rightMargin > selfWidth) {
                // 记录当前行的最大高度，累计高度
                mLineHeight.add(lineHeight);

                //记录当前行的views
                mAllChildViews.add(lineViews);
                // 重置行宽高
                lineHeight = childHeight + lp.topMargin + lp.bottomMargin;
                lineWidth = 0;
                lineViews = new ArrayList<View>();
            }

            lineWidth += childWidth + lp.leftMargin + lp.rightMargin;
            lineHeight = Math.max(lineHeight, childHeight + lp.topMargin + lp.bottomMargin);
            lineViews.add(child);

        }
        //处理最后一行  保留最后一行
        mLineHeight.add(lineHeight);
        mAllChildViews.add(lineViews);

        // 设置childView的位置
        int left = getPaddingLeft();
        int top=0;

        int lineNum = mAllChildViews.size();
        for (int i = 0; i < lineNum; i++) {
            lineViews = mAllChildViews.get(i);
            lineHeight = mLineHeight.get(i);

            // 遍历当前行的view
            for (int j = 0; j < lineViews.size(); j++) {
                View child = lineViews.get(j);
                // A GONE child is not laid out and does not advance left.
                if (child.getVisibility() == View.GONE) {
                    continue;
                }

                LayoutParams lp = (LayoutParams) child.getLayoutParams();

                int lc = left + lp.leftMargin;
                int tc = top + lp.topMargin;
                int rc = lc + child.getMeasuredWidth();
                int bc = tc + child.getMeasuredHeight();

                child.layout(lc, tc, rc, bc);
                left += child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
            }
            left = getPaddingLeft();
            // Rows advance by their tallest child, margins included.
            top += lineHeight;

        }


    }

}
