// Stand-in for jfeinstein10's SlidingMenu library (not served by any registry): a panel laid over the
// activity's content from the left or right edge, with its shadow, shown, hidden and toggled; no drag gestures.
package com.jeremyfeinstein.slidingmenu.lib;

import android.app.Activity;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class SlidingMenu extends FrameLayout {

    public static final int LEFT = 0;
    public static final int RIGHT = 1;
    public static final int TOUCHMODE_FULLSCREEN = 1;
    public static final int SLIDING_CONTENT = 1;

    private int mode = LEFT;
    private int behindOffset;
    private float fadeDegree;
    private int shadowWidth;
    private Drawable shadow;
    private View menu;

    public SlidingMenu(Activity activity) {
        super(activity);
        setVisibility(GONE);
        setOnClickListener(v -> showContent());
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    /**
     * Does nothing in this stub, which has no drag gestures, unlike SlidingMenu, where the touch
     * mode sets where a drag can open the menu.
     */
    public void setTouchModeAbove(int touchMode) {
    }

    public void setShadowWidthRes(int resId) {
        shadowWidth = getResources().getDimensionPixelSize(resId);
    }

    public void setShadowDrawable(int resId) {
        shadow = getContext().getDrawable(resId);
    }

    public void setBehindOffsetRes(int resId) {
        behindOffset = getResources().getDimensionPixelSize(resId);
    }

    public void setFadeDegree(float fadeDegree) {
        this.fadeDegree = fadeDegree;
    }

    /** Lays the menu over the activity's content (SLIDING_CONTENT, the only style the app uses). */
    public void attachToActivity(Activity activity, int slideStyle) {
        ViewGroup content = activity.findViewById(android.R.id.content);
        content.addView(this, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setMenu(int layoutRes) {
        if (menu != null) {
            removeView(menu);
        }
        menu = LayoutInflater.from(getContext()).inflate(layoutRes, this, false);
        menu.setClickable(true);
        int width = getResources().getDisplayMetrics().widthPixels - behindOffset;
        addView(menu, new LayoutParams(width > 0 ? width : LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT,
                mode == RIGHT ? Gravity.END : Gravity.START));
    }

    /** Draws the shadow along the menu's inner edge, over the content. */
    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (shadow != null && menu != null) {
            int left = mode == RIGHT ? menu.getLeft() - shadowWidth : menu.getRight();
            shadow.setBounds(left, 0, left + shadowWidth, getHeight());
            shadow.draw(canvas);
        }
    }

    public void showMenu() {
        setBackgroundColor(Color.argb((int) (fadeDegree * 255), 0, 0, 0));
        setVisibility(VISIBLE);
        bringToFront();
    }

    public void showContent() {
        setVisibility(GONE);
    }

    public void toggle() {
        if (isMenuShowing()) {
            showContent();
        } else {
            showMenu();
        }
    }

    public boolean isMenuShowing() {
        return getVisibility() == VISIBLE;
    }
}
