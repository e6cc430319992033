/*
 * Builds the target shown while the floating ball is dragged: a square holding two overlaid
 * panels, an unselected prompt and a reddish selected prompt. The whole square and the selected
 * panel start hidden. The getters hand all three views out, so the code handling the drag can
 * switch their visibility.
 */
package com.calvira.sdk.function.floatview;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calvira.sdk.floatview.base.BaseFloatingView;

/**
 * 拖动悬浮球隐藏的区域：拖近一边显示未选中，拖进右下角显示选中，松手即隐藏悬浮球（由 FloatView 控制）
 */
public class CalviRaHideAreaFloatView extends BaseFloatingView {

    private RelativeLayout rlHideArea;

    private RelativeLayout rlHideAreaUnSelect;

    private RelativeLayout rlHideAreaSelect;

    public CalviRaHideAreaFloatView(Context context) {
        super(context);
    }

    /**
     * 在父类构造方法中调用，此时子类字段尚未初始化，故字段不设初值
     */
    @Override
    public View onCreateView(LayoutInflater inflater) {
        // 120 dp converted to pixels, e.g. density 3.0 gives 360; the cast drops any fraction.
        int size = (int) (120 * getResources().getDisplayMetrics().density);
        rlHideArea = new RelativeLayout(mContext);
        rlHideArea.setVisibility(GONE);
        rlHideAreaUnSelect = createArea("拖到此处隐藏", Color.argb(128, 0, 0, 0));
        rlHideAreaSelect = createArea("松手隐藏悬浮球", Color.argb(160, 230, 60, 60));
        // Both panels have the same size and position; the selected one, added second, draws on
        // top once it is made visible.
        rlHideAreaSelect.setVisibility(GONE);
        rlHideArea.addView(rlHideAreaUnSelect, new RelativeLayout.LayoutParams(size, size));
        rlHideArea.addView(rlHideAreaSelect, new RelativeLayout.LayoutParams(size, size));
        return rlHideArea;
    }

    /**
     * Makes one panel: a solid, semi-transparent colour filled by white, centred text.
     */
    private RelativeLayout createArea(String text, int color) {
        RelativeLayout area = new RelativeLayout(mContext);
        area.setBackgroundColor(color);
        TextView textView = new TextView(mContext);
        textView.setText(text);
        textView.setTextColor(Color.WHITE);
        textView.setGravity(Gravity.CENTER);
        area.addView(textView, new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        return area;
    }

    public View getRlHideArea() {
        return rlHideArea;
    }

    public View getRlHideAreaUnSelect() {
        return rlHideAreaUnSelect;
    }

    public View getRlHideAreaSelect() {
        return rlHideAreaSelect;
    }
}
