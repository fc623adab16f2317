/*
 * Records every point passed to moveTo or quadTo and keeps a running bounding box, while still
 * building the normal Android path. The min fields start at -1 to mean "no point yet", and reset
 * restores that state. Only the end point of a quad is recorded, so the box can miss a curve's
 * bulge toward its control point.
 */
package app.effect;

import android.graphics.Path;
import android.graphics.PointF;

import java.util.ArrayList;
import java.util.List;

public class BoundedPath extends Path
{
    /**
     * Public settings that this class itself never reads.
     */
    public float width = 30;
    public int startX = 1;
    public int startY = 1;

    public final List<PointF> points = new ArrayList<>();
    /**
     * -1 marks an unset minimum. The max fields start at 0, so a path lying wholly at negative
     * coordinates keeps maxX or maxY at 0.
     */
    public float minX = -1;
    public float minY = -1;
    public float maxX;
    public float maxY;

    @Override
    public void moveTo(float x, float y)
    {
        super.moveTo(x, y);

        points.add(new PointF(x, y));

        // The first point seeds the minimum. For example, moveTo(10, 20) on a fresh path sets minX
        // to 10, and the else branch below then raises maxX from 0 to 10.
        if (minX == -1)
			minX = x;

        if (minY == -1)
			minY = y;

        // The else means a point that lowers the minimum is not also tested against the maximum.
        if (x < minX)
            minX = x;
        else if (x > maxX)
            maxX = x;

        if (y < minY)
            minY = y;
        else if (y > maxY)
            maxY = y;
    }

    @Override
    public void quadTo(float x1, float y1, float x2, float y2) {
        super.quadTo(x1, y1, x2, y2);


        // Only the end point (x2, y2) is stored; the control point (x1, y1) adds nothing to points
        // or the bounds.
        points.add(new PointF(x2, y2));

        if (minX == -1)
			minX = x2;

        if (minY == -1)
			minY = y2;

        if (x2 < minX)
            minX = x2;
        else if (x2 > maxX)
            maxX = x2;

        if (y2 < minY)
            minY = y2;
        else if (y2 > maxY)
            maxY = y2;
    }

    @Override
    public void reset()
    {
        super.reset();
        // Clearing the list and restoring the sentinels lets the same object be reused for a new
        // stroke.
        points.clear();
        minX = -1;
        minY = -1;
        maxX = 0;
        maxY = 0;
    }
}
