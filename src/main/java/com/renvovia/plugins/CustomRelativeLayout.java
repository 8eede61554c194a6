/*
 * Draws a blue outline of a four-cornered shape on a RelativeLayout, from corner points and a mask
 * rectangle passed in through setRectCoord. Each of the four edges is drawn whole when both of its
 * corners lie inside the mask. Otherwise only 70-pixel stubs are drawn from each corner:
 * horizontal for the top and bottom edges, vertical for the left and right, which gives corner
 * brackets. Points are in this view's pixel coordinates. Nothing is drawn while topLeft is null or
 * its x is 0, which is the state setRectCoordToDefault produces.
 */
package com.renvovia.plugins;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

class CustomRelativeLayout extends RelativeLayout {
    /**
     * The fields hold the caller's own objects, so later changes to those points or to the
     * rectangle show up at the next draw.
     */
    RectF maskRect;
    Point topLeft;
    Point topRight;
    Point bottomLeft;
    Point bottomRight;

    public CustomRelativeLayout(Context context) {
        super(context);
        // ViewGroups skip onDraw by default, so without this call the outline would never be
        // painted.
        setWillNotDraw(false);

    }

    public CustomRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);

    }

    public CustomRelativeLayout(Context context, AttributeSet attrs,
                                int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setWillNotDraw(false);

    }


    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // An x of 0 on topLeft turns drawing off, because setRectCoordToDefault sets every corner
        // to (0,0). Once drawing is on, maskRect and all four corners must be non-null, since each
        // one is dereferenced below.
        if (topLeft != null && topLeft.x != 0) {
            Paint paint = new Paint();
            paint.setColor(Color.BLUE);
            paint.setStyle(Paint.Style.STROKE);

            // Line weight in pixels
            paint.setStrokeWidth(15);

            if (isPointInsideRect(maskRect, topLeft) && isPointInsideRect(maskRect, topRight)) {
                paint.setColor(Color.BLUE);
                canvas.drawLine(topLeft.x,
                        topLeft.y,
                        topRight.x,
                        topRight.y, paint);
            } else {
                // Example: topLeft (100, 200) gives a stub to (170, 200), and topRight (500, 210)
                // gives one to (430, 210). The two stubs run toward each other horizontally,
                // whatever the real slope of the edge.
                int stopX1 = topLeft.x + 70;
                int stopY1 = topLeft.y;

                int stopX2 = topRight.x - 70;
                int stopY2 = topRight.y;
                paint.setColor(Color.BLUE);
                canvas.drawLine(topLeft.x,
                        topLeft.y,
                        stopX1,
                        stopY1, paint);

                canvas.drawLine(topRight.x,
                        topRight.y,
                        stopX2,
                        stopY2, paint);
            }
            if (isPointInsideRect(maskRect, topLeft) && isPointInsideRect(maskRect, bottomLeft)) {
                paint.setColor(Color.BLUE);
                canvas.drawLine(topLeft.x,
                        topLeft.y,
                        bottomLeft.x,
                        bottomLeft.y, paint);
            } else {
                // Left-edge stubs go 70 pixels down from topLeft and 70 pixels up from bottomLeft,
                // and each keeps its corner's x.
                int stopX1 = topLeft.x;
                int stopY1 = topLeft.y + 70;

                int stopX2 = bottomLeft.x;
                int stopY2 = bottomLeft.y - 70;
                paint.setColor(Color.BLUE);
                canvas.drawLine(topLeft.x,
                        topLeft.y,
                        stopX1,
                        stopY1, paint);

                canvas.drawLine(bottomLeft.x,
                        bottomLeft.y,
                        stopX2,
                        stopY2, paint);
            }
            if (isPointInsideRect(maskRect, topRight) && isPointInsideRect(maskRect, bottomRight)) {
                paint.setColor(Color.BLUE);
                canvas.drawLine(topRight.x,
                        topRight.y,
                        bottomRight.x,
                        bottomRight.y, paint);
            } else {
                int stopX1 = topRight.x;
                int stopY1 = topRight.y + 70;

                int stopX2 = bottomRight.x;
                int stopY2 = bottomRight.y - 70;
                paint.setColor(Color.BLUE);
                canvas.drawLine(topRight.x,
                        topRight.y,
                        stopX1,
                        stopY1, paint);

                canvas.drawLine(bottomRight.x,
                        bottomRight.y,
                        stopX2,
                        stopY2, paint);
            }
            // The bottom edge follows the same rule as the top edge: the full line when both
            // corners are inside, otherwise two inward 70-pixel stubs.
            if (isPointInsideRect(maskRect, bottomLeft) && isPointInsideRect(maskRect, bottomRight)) {
                paint.setColor(Color.BLUE);
                canvas.drawLine(bottomLeft.x,
                        bottomLeft.y,
                        bottomRight.x,
                        bottomRight.y, paint);
            } else {
                int stopX1 = bottomLeft.x + 70;
                int stopY1 = bottomLeft.y;

                int stopX2 = bottomRight.x - 70;
                int stopY2 = bottomRight.y;
                paint.setColor(Color.BLUE);
                canvas.drawLine(bottomLeft.x,
                        bottomLeft.y,
                        stopX1,
                        stopY1, paint);

                canvas.drawLine(bottomRight.x,
                        bottomRight.y,
                        stopX2,
                        stopY2, paint);
            }
        }
    }

    /**
     * Bounds are inclusive on all four sides, so a corner lying exactly on the mask border counts
     * as inside and gets the full edge.
     */
    public boolean isPointInsideRect(RectF rect, Point p) {
        if (p.x >= rect.left && p.x <= rect.right && p.y >= rect.top && p.y <= rect.bottom) {
            return true;
        }

        return false;
    }

    /**
     * Nothing here calls invalidate, so the new outline appears only when the view is next drawn.
     */
    public void setRectCoord(Point tl, Point tr, Point bl, Point br, RectF maskR) {
        topLeft = tl;
        topRight = tr;
        bottomLeft = bl;
        bottomRight = br;
        maskRect = maskR;
    }

    /**
     * Only the corners are reset, to (0,0), which turns drawing off; maskRect keeps its last
     * value.
     */
    public void setRectCoordToDefault() {
        topLeft = new Point();
        topRight = new Point();
        bottomLeft = new Point();
        bottomRight = new Point();

    }


}
