/*
 * ViewPager that lays out its pages as a deck. initStack turns the scales, overlap and gravity
 * into two linear maps from a page's position to its scale and to its shift, and registers the
 * view as its own page transformer. On every scroll, transformPage then applies those maps to each
 * page: negative positions shrink into the stack behind the current page, and positive ones slide
 * off along the orientation. For vertical stacks, touches are turned sideways before ViewPager
 * sees them, because ViewPager only pages horizontally.
 */
package com.bartoszlipinski.flippablestackview;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.bartoszlipinski.flippablestackview.utilities.ValueInterpreter;

/**
 * ViewPager that draws the pages before the current one as a stack behind it, and shows the last
 * page first. Paging to the previous page slides the current one away along the orientation.
 */
public class FlippableStackView extends ViewPager implements ViewPager.PageTransformer {

    /**
     * Number of pages drawn stacked behind the current one; pages further back are hidden.
     */
    private int numberOfStacked;
    private Orientation orientation;
    /**
     * The pivot of the scaling along the orientation, as a fraction of the page: 0, 0.5 or 1.
     */
    private float pivotFraction;
    private float currentPageScale;
    /**
     * Page position onto scale, and onto shift along the orientation as a fraction of the page.
     */
    private ValueInterpreter scaleInterpreter;
    private ValueInterpreter shiftInterpreter;

    public FlippableStackView(Context context) {
        super(context);
    }

    public FlippableStackView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void initStack(int numberOfStacked, Orientation orientation, float currentPageScale, float topStackedScale, float overlapFactor, Gravity gravity) {
        this.numberOfStacked = numberOfStacked;
        this.orientation = orientation;
        // Any gravity other than TOP and CENTER, BOTTOM included, gives 1.
        this.pivotFraction = gravity == Gravity.TOP ? 0f : gravity == Gravity.CENTER ? 0.5f : 1f;
        this.currentPageScale = currentPageScale;
        // Stacked pages show on the side of the current page that has room: before it unless it
        // sits at the top. The room is shared among them, less the overlap.
        float towards = pivotFraction == 0f ? 1f : -1f;
        // pivot is the part of the page between the scaling pivot and the edge where the stack
        // shows: the bottom edge, 1, for TOP, and the top edge, pivotFraction, otherwise.
        float pivot = pivotFraction == 0f ? 1f : pivotFraction;
        // For example, with 3 stacked, currentPageScale 0.8, overlap 0.4 and CENTER: step = 0.5 *
        // 0.2 * 0.6 / 3 = 0.02 of the page.
        float step = pivot * (1 - currentPageScale) * (1 - overlapFactor) / numberOfStacked;
        this.scaleInterpreter = new ValueInterpreter(0, -1, currentPageScale, topStackedScale);
        // At position -1 the shift first lines the smaller page's edge up with the current page's
        // edge, pivot * (currentPageScale - topStackedScale), and then adds one step. With
        // topStackedScale 0.7 in the example that is -(0.05 + 0.02) = -0.07, and the map carries
        // on linearly to -0.14 at -2.
        this.shiftInterpreter = new ValueInterpreter(0, -1, 0,
                towards * (step + pivot * (currentPageScale - topStackedScale)));
        // The stacked pages and the one that moves up into the stack stay loaded
        setOffscreenPageLimit(numberOfStacked + 1);
        // transformPage only runs once this registration is done, and it relies on every field set
        // above.
        setPageTransformer(false, this);
    }

    @Override
    public void setAdapter(PagerAdapter adapter) {
        super.setAdapter(adapter);
        // The last page opens as the current one, so the earlier pages form the stack at negative
        // positions; false jumps there without the scroll animation. The adapter must not be null
        // here, since getCount is called on it.
        setCurrentItem(adapter.getCount() - 1, false);
    }

    @Override
    public void transformPage(View page, float position) {
        boolean vertical = orientation == Orientation.VERTICAL;
        float size = vertical ? page.getHeight() : page.getWidth();
        // Every page is drawn where the current one is, undoing the pager's sideways offset
        float sideways = -position * page.getWidth();
        // Pages ahead of the current one keep the current scale. The scale map extrapolates past
        // -1, so with scales 0.8 and 0.7 a page at -2 gets 0.6.
        float scale = position > 0 ? currentPageScale : scaleInterpreter.map(position);
        // For a positive position the shift is the whole distance along the orientation.
        // Horizontally it adds back exactly what sideways removed, so the page sits where
        // ViewPager would put it.
        float shift = position > 0 ? position * size : shiftInterpreter.map(position) * size;
        // With 3 stacked, a page at -3 is still drawn and one at -3.5 is hidden.
        page.setAlpha(position < -numberOfStacked ? 0f : 1f);
        page.setScaleX(scale);
        page.setScaleY(scale);
        // Setting one pivot fixes the other too, so both are set
        if (vertical) {
            page.setPivotX(page.getWidth() / 2f);
            page.setPivotY(pivotFraction * size);
            page.setTranslationX(sideways);
            page.setTranslationY(shift);
        } else {
            page.setPivotX(pivotFraction * size);
            page.setPivotY(page.getHeight() / 2f);
            page.setTranslationX(sideways + shift);
        }
    }

    /**
     * Turns a vertical touch into the horizontal one that ViewPager pages on.
     */
    private MotionEvent swapXY(MotionEvent event) {
        // Each coordinate is mapped proportionally onto the other axis. On a 400 by 800 view,
        // (100, 400) becomes (200, 200), and applying it again gives back (100, 400).
        event.setLocation(event.getY() / getHeight() * getWidth(), event.getX() / getWidth() * getHeight());
        return event;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (orientation != Orientation.VERTICAL)
            return super.onInterceptTouchEvent(event);
        boolean intercepted = super.onInterceptTouchEvent(swapXY(event));
        // The event is changed in place, so this second swap restores it for the children that
        // receive it when the pager does not intercept.
        swapXY(event);
        return intercepted;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Unlike the intercept path, the event is left swapped after this call.
        return super.onTouchEvent(orientation == Orientation.VERTICAL ? swapXY(event) : event);
    }
}
