/*
 * Full-window overlay that paints everything except a circle over a target view and places a
 * custom guide view beside that circle. The Builder fills in the target, the guide view, the
 * colour and the tap callback; show measures the target, builds the hole path and attaches the
 * overlay to the activity's decor view, and hide detaches it. The target must already be laid out
 * and the context must be an Activity.
 */
package com.belnorex.michun.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

/**
 * 引导层: 铺满窗口的半透明背景, 在目标控件处挖出圆形, 说明图放在目标的左下方, 点击回调
 */
public class GuideView extends RelativeLayout {
    private View targetView;
    private View customGuideView;
    private OnClickCallback onClickCallback;
    /**
     * Its colour comes from setBgColor; a Paint starts opaque black, so a translucent colour must
     * be set for the screen to show through.
     */
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path hole = new Path();

    /** 说明图相对目标的位置 */
    public enum Direction {
        LEFT_BOTTOM
    }

    /** 挖空的形状 */
    public enum MyShape {
        CIRCULAR
    }

    public interface OnClickCallback {
        void onGuideClick();
    }

    private GuideView(Context context) {
        super(context);
        // ViewGroups skip onDraw by default; without this call the dimmed area and the hole are
        // never painted.
        setWillNotDraw(false);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onClickCallback != null) {
                    onClickCallback.onGuideClick();
                }
            }
        });
    }

    public void show() {
        ViewGroup decor = (ViewGroup) ((Activity) getContext()).getWindow().getDecorView();
        int[] target = new int[2];
        // Window coordinates match those of the decor view, which is where the overlay is added.
        targetView.getLocationInWindow(target);
        // The circle encloses the target: a 100x40 view at (20, 300) gives radius 50 and centre
        // (70, 320).
        float radius = Math.max(targetView.getWidth(), targetView.getHeight()) / 2f;
        float centerX = target[0] + targetView.getWidth() / 2f;
        float centerY = target[1] + targetView.getHeight() / 2f;
        hole.reset();
        // Inverse fill paints everything outside the circle, leaving the target uncovered.
        hole.setFillType(Path.FillType.INVERSE_WINDING);
        hole.addCircle(centerX, centerY, radius, Path.Direction.CW);

        // LEFT_BOTTOM: 说明图的右边对齐圆的左边, 上边对齐圆的下边
        LayoutParams params = new LayoutParams(customGuideView.getLayoutParams());
        params.addRule(ALIGN_PARENT_RIGHT);
        // For the example circle in a 1080-wide window this is 1080 - 20 = 1060, so the guide's
        // right edge meets the circle's left edge; max keeps the margin from going negative.
        params.rightMargin = Math.max(0, decor.getWidth() - (int) (centerX - radius));
        // The guide's top sits at the circle's bottom, 320 + 50 = 370 in the example.
        params.topMargin = (int) (centerY + radius);
        addView(customGuideView, params);
        // Filling the decor view makes taps anywhere not taken by the guide view reach the click
        // callback instead of the views below.
        decor.addView(this, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public void hide() {
        // Removing the guide view first lets the same view be added again on a later show.
        removeAllViews();
        ((ViewGroup) getParent()).removeView(this);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawPath(hole, paint);
    }

    public static class Builder {
        private final GuideView guideView;

        private Builder(Context context) {
            guideView = new GuideView(context);
        }

        public static Builder newInstance(Context context) {
            return new Builder(context);
        }

        public Builder setTargetView(View targetView) {
            guideView.targetView = targetView;
            return this;
        }

        public Builder setCustomGuideView(View customGuideView) {
            guideView.customGuideView = customGuideView;
            return this;
        }

        /** 说明图只放在左下方 */
        public Builder setDirection(Direction direction) {
            return this;
        }

        /** 只挖圆形 */
        public Builder setShape(MyShape shape) {
            return this;
        }

        public Builder setBgColor(int bgColor) {
            guideView.paint.setColor(bgColor);
            return this;
        }

        public Builder setOnClickCallback(OnClickCallback onClickCallback) {
            guideView.onClickCallback = onClickCallback;
            return this;
        }

        public GuideView build() {
            return guideView;
        }
    }
}
