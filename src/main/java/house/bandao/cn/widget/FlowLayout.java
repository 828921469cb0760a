/*
 * A ViewGroup that places its children one after another along a line (a row when horizontal, a
 * column when vertical) and starts a new line when the next child would not fit. The spacing
 * between children and between lines comes from the FlowLayout attributes (horizontalSpacing,
 * verticalSpacing, orientation, debugDraw); a child may override them, or force a new line,
 * through the FlowLayout_LayoutParams attributes.
 */
package house.bandao.cn.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import house.bandao.cn.R;

/**
 * Lays out children in wrapping lines, and does all of the placing in onMeasure. Each visible
 * child is measured and given a line, and its top-left corner, padding included, is stored in its
 * LayoutParams x and y. onLayout only copies those stored corners into child.layout, so it relies
 * on the last measure pass having seen the current children. Spacing is looked up per child, with
 * the child's own value winning over the container's. Lines wrap only when the measure spec on the
 * flow axis is bounded. Any orientation value other than 0 flows vertically.
 */
public class FlowLayout extends ViewGroup {
    /**
     * orientation is only ever compared with this value, so every other integer read from the
     * attributes gives a vertical flow.
     */
    private static final int HORIZONTAL = 0;

    private int horizontalSpacing = 0;
    private int verticalSpacing = 0;
    private int orientation = HORIZONTAL;
    private boolean debugDraw = false;

    public FlowLayout(Context context) {
        super(context);
    }

    public FlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        readStyleParameters(context, attrs);
    }

    public FlowLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        readStyleParameters(context, attrs);
    }

    /**
     * Only the attribute-taking constructors call this, so a FlowLayout built from code alone
     * keeps zero spacing, horizontal flow and no debug outlines.
     */
    private void readStyleParameters(Context context, AttributeSet attrs) {
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.FlowLayout);
        try {
            horizontalSpacing = a.getDimensionPixelSize(R.styleable.FlowLayout_horizontalSpacing, 0);
            verticalSpacing = a.getDimensionPixelSize(R.styleable.FlowLayout_verticalSpacing, 0);
            orientation = a.getInteger(R.styleable.FlowLayout_orientation, HORIZONTAL);
            debugDraw = a.getBoolean(R.styleable.FlowLayout_debugDraw, false);
        } finally {
            // Recycling sits in finally so the TypedArray goes back to the pool even if a read
            // throws.
            a.recycle();
        }
    }

    // Works in "line" coordinates: along the line (x for horizontal) and across it (y for
    // horizontal), so one pass serves both orientations.
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Both sizes exclude padding, so the wrap test below compares line lengths against the
        // content area only.
        int sizeWidth = MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();
        int sizeHeight = MeasureSpec.getSize(heightMeasureSpec) - getPaddingTop() - getPaddingBottom();
        int modeWidth = MeasureSpec.getMode(widthMeasureSpec);
        int modeHeight = MeasureSpec.getMode(heightMeasureSpec);

        // From here on, "along" is the flow axis and "across" is the axis on which lines stack;
        // only the flow axis decides wrapping.
        int size = orientation == HORIZONTAL ? sizeWidth : sizeHeight;
        int mode = orientation == HORIZONTAL ? modeWidth : modeHeight;

        // lineLength is the current line's length including the spacing between its children.
        // lineThickness is the largest child-plus-across-spacing seen on the current line.
        // posAcross is where the current line starts.
        int lineLength = 0;
        int lineThickness = 0;
        // Spacing after the previous child; it is added only when another child joins the same
        // line, so no line ends with trailing spacing.
        int prevSpacing = 0;
        int posAcross = 0;
        int maxLength = 0;
        int totalThickness = 0;

        final int count = getChildCount();
        for (int i = 0; i < count; i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            LayoutParams lp = (LayoutParams) child.getLayoutParams();
            // Children are measured against the whole content area, not the space left on the
            // line, so a child can be as long as a full line.
            child.measure(
                    getChildMeasureSpec(widthMeasureSpec, getPaddingLeft() + getPaddingRight(), lp.width),
                    getChildMeasureSpec(heightMeasureSpec, getPaddingTop() + getPaddingBottom(), lp.height));

            int along = orientation == HORIZONTAL ? child.getMeasuredWidth() : child.getMeasuredHeight();
            int across = orientation == HORIZONTAL ? child.getMeasuredHeight() : child.getMeasuredWidth();
            int spacingAlong = orientation == HORIZONTAL ? lp.horizontalSpacing(horizontalSpacing) : lp.verticalSpacing(verticalSpacing);
            int spacingAcross = orientation == HORIZONTAL ? lp.verticalSpacing(verticalSpacing) : lp.horizontalSpacing(horizontalSpacing);

            // The lineLength > 0 guard stops an empty line from wrapping, so a child longer than
            // size still gets a line of its own. Example: size 300, lineLength 250, prevSpacing
            // 10, along 50 gives 310 > 300, so the child wraps. With an UNSPECIFIED spec, only
            // lp.newLine starts a line. A newLine on the very first child adds nothing, because
            // lineThickness is still 0.
            boolean newLine = lp.newLine
                    || (mode != MeasureSpec.UNSPECIFIED && lineLength > 0 && lineLength + prevSpacing + along > size);
            if (newLine) {
                // lineThickness already holds the across spacing, so the gap between lines is the
                // largest across spacing of the previous line.
                posAcross += lineThickness;
                lineThickness = across + spacingAcross;
                lineLength = along;
            } else {
                // Example, horizontal with spacing 10: widths 100 then 50 give lineLength 100,
                // then 100 + 10 + 50 = 160.
                lineLength += (lineLength > 0 ? prevSpacing : 0) + along;
                lineThickness = Math.max(lineThickness, across + spacingAcross);
            }
            prevSpacing = spacingAlong;

            // The child's start on the flow axis: for the 50-wide child above, 160 - 50 = 110.
            int posAlong = lineLength - along;
            if (orientation == HORIZONTAL) {
                lp.x = getPaddingLeft() + posAlong;
                lp.y = getPaddingTop() + posAcross;
            } else {
                lp.x = getPaddingLeft() + posAcross;
                lp.y = getPaddingTop() + posAlong;
            }
            maxLength = Math.max(maxLength, lineLength);
            // This uses the bare across size, without spacing, so the last line's spacing never
            // adds to the measured size.
            totalThickness = Math.max(totalThickness, posAcross + across);
        }

        int contentWidth = orientation == HORIZONTAL ? maxLength : totalThickness;
        int contentHeight = orientation == HORIZONTAL ? totalThickness : maxLength;
        int width = contentWidth + getPaddingLeft() + getPaddingRight();
        int height = contentHeight + getPaddingTop() + getPaddingBottom();
        // resolveSize keeps the content size under AT_MOST unless it exceeds the limit, uses the
        // given size under EXACTLY, and uses the content size under UNSPECIFIED. With every child
        // GONE, the content size is just the padding.
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        final int count = getChildCount();
        for (int i = 0; i < count; i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            LayoutParams lp = (LayoutParams) child.getLayoutParams();
            // lp.x and lp.y are relative to this view, which is what child.layout expects, so l,
            // t, r and b are not needed.
            child.layout(lp.x, lp.y, lp.x + child.getMeasuredWidth(), lp.y + child.getMeasuredHeight());
        }
    }

    // With debugDraw on, outlines every child so the computed positions can be seen.
    @Override
    protected void dispatchDraw(Canvas canvas) {
        // The outlines are drawn after the children so that they sit on top of them.
        super.dispatchDraw(canvas);
        if (debugDraw) {
            Paint paint = new Paint();
            paint.setColor(Color.RED);
            paint.setStyle(Paint.Style.STROKE);
            for (int i = 0; i < getChildCount(); i++) {
                View child = getChildAt(i);
                canvas.drawRect(child.getLeft(), child.getTop(), child.getRight(), child.getBottom(), paint);
            }
        }
    }

    @Override
    protected boolean checkLayoutParams(ViewGroup.LayoutParams p) {
        // When this returns false, ViewGroup converts the params through
        // generateLayoutParams(ViewGroup.LayoutParams) below.
        return p instanceof LayoutParams;
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        return new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attributeSet) {
        return new LayoutParams(getContext(), attributeSet);
    }

    @Override
    protected LayoutParams generateLayoutParams(ViewGroup.LayoutParams p) {
        // Only width and height carry over, so a converted child uses the container spacing and
        // never forces a new line.
        return new LayoutParams(p.width, p.height);
    }

    public static class LayoutParams extends ViewGroup.LayoutParams {
        /**
         * Marks an unset override. An attribute that resolves to exactly -1 px is also treated as
         * unset.
         */
        private static final int NO_SPACING = -1;
        /**
         * x and y are written by FlowLayout.onMeasure and read by onLayout; they include the
         * parent's padding.
         */
        int x;
        int y;
        int horizontalSpacing = NO_SPACING;
        int verticalSpacing = NO_SPACING;
        boolean newLine = false;

        public LayoutParams(Context context, AttributeSet attributeSet) {
            super(context, attributeSet);
            TypedArray a = context.obtainStyledAttributes(attributeSet, R.styleable.FlowLayout_LayoutParams);
            try {
                horizontalSpacing = a.getDimensionPixelSize(R.styleable.FlowLayout_LayoutParams_layout_horizontalSpacing, NO_SPACING);
                verticalSpacing = a.getDimensionPixelSize(R.styleable.FlowLayout_LayoutParams_layout_verticalSpacing, NO_SPACING);
                newLine = a.getBoolean(R.styleable.FlowLayout_LayoutParams_layout_newLine, false);
            } finally {
                a.recycle();
            }
        }

        /**
         * Code-built params keep NO_SPACING and newLine false, so they behave like the container
         * defaults.
         */
        public LayoutParams(int w, int h) {
            super(w, h);
        }

        int horizontalSpacing(int def) {
            return horizontalSpacing == NO_SPACING ? def : horizontalSpacing;
        }

        int verticalSpacing(int def) {
            return verticalSpacing == NO_SPACING ? def : verticalSpacing;
        }
    }
}
