/*
 * Derives square measure specs for a view: measureWidth and measureHeight take the same original
 * pair of specs and copy an EXACTLY side to the other side. When neither side is EXACTLY, both
 * become EXACTLY at the larger size.
 */
package com.hjq.baselibrary.widget.square;

import android.view.View;

/**
 * 正方形布局委托类
 *
 */
public final class SquareDelegate {

    /**
     * For example, width AT_MOST 300 with height UNSPECIFIED 0 returns EXACTLY 300, while an
     * EXACTLY width is returned unchanged.
     */
    public static int measureWidth(int widthMeasureSpec, int heightMeasureSpec){
        int widthMode = View.MeasureSpec.getMode(widthMeasureSpec);
        int widthSize = View.MeasureSpec.getSize(widthMeasureSpec);
        int heightMode = View.MeasureSpec.getMode(heightMeasureSpec);
        int heightSize = View.MeasureSpec.getSize(heightMeasureSpec);
        if (widthMode != View.MeasureSpec.EXACTLY) {
            if (heightMode != View.MeasureSpec.EXACTLY) {
                return View.MeasureSpec.makeMeasureSpec(Math.max(widthSize, heightSize), View.MeasureSpec.EXACTLY);
            } else {
                return heightMeasureSpec;
            }
        } else {
            return widthMeasureSpec;
        }
    }

    /**
     * Checks height first; when both sides are EXACTLY each keeps its own size, so the result is
     * square only if those sizes match.
     */
    public static int measureHeight(int widthMeasureSpec, int heightMeasureSpec){
        int widthMode = View.MeasureSpec.getMode(widthMeasureSpec);
        int widthSize = View.MeasureSpec.getSize(widthMeasureSpec);
        int heightMode = View.MeasureSpec.getMode(heightMeasureSpec);
        int heightSize  = View.MeasureSpec.getSize(heightMeasureSpec);
        if(heightMode != View.MeasureSpec.EXACTLY){
            if (widthMode != View.MeasureSpec.EXACTLY) {
                return View.MeasureSpec.makeMeasureSpec(Math.max(widthSize, heightSize), View.MeasureSpec.EXACTLY);
            } else {
                return widthMeasureSpec;
            }
        }else {
            return heightMeasureSpec;
        }
    }
}
