/*
 * Material edge treatment that draws an edge from 0 to length, cut by a rounded cradle around a
 * floating button. getEdgePath reads the public geometry fields on every call and scales the
 * margin, corner radius and vertical position by interpolation. At interpolation 0 the edge stays
 * straight, and at 1 the full cradle is drawn.
 */
package app.shape;

import com.google.android.material.shape.EdgeTreatment;
import com.google.android.material.shape.ShapePath;

public final class CradleEdgeTreatment extends EdgeTreatment implements Cloneable {

    /**
     * Vertical centre used at interpolation 1; the setter below rejects negatives, direct
     * assignment does not.
     */
    public float cradleVerticalOffset;
    public float fabDiameter;
    public float cornerRadius;

    public float horizontalOffset;
    public float cradleRadius;
    /**
     * Scaled by interpolation; it is the radius of the two small arcs where the cradle leaves and
     * rejoins the straight edge.
     */
    public float cradleMargin;

    // Cuts a rounded cradle around the FAB into the straight edge.
    @Override
    public void getEdgePath(float length, float center, float interpolation, ShapePath shapePath) {
        // With a zero diameter there is nothing to cradle, so the edge runs straight to length.
        if (fabDiameter == 0) {
            shapePath.lineTo(length, 0);
            return;
        }

        // Button radius plus cradleRadius; e.g. radius 4 and diameter 56 give 32.
        float cradleHalfSize = (this.cradleRadius * 2 + fabDiameter) / 2;
        float cradleMarginScaled = interpolation * cradleMargin;
        float cradleCenter = center + horizontalOffset;

        // Blends from cradleHalfSize at interpolation 0 to cradleVerticalOffset at 1; e.g. half
        // 32, offset 8, interpolation 0.5 gives 20, ratio 0.625, so a cradle is cut.
        float verticalCenter = ((1.0f - interpolation)
                * cradleHalfSize +
                cradleVerticalOffset * interpolation);

        // No cradle is cut once the vertical offset reaches the cradle radius.
        if (verticalCenter / cradleHalfSize >= 1.0f) {
            shapePath.lineTo(length, 0);
            return;
        }

        float cradleCornerRadiusScaled = cornerRadius * interpolation;

        // A radius of -1, or twice the radius within 0.1 of the diameter, uses one large arc; any
        // other radius zeroes verticalCenter and adds 1.75 degrees.
        boolean bigCorner = cornerRadius == -1F || Math.abs(cornerRadius * 2F - fabDiameter) < 0.1F;

        float byFab;

        if (!bigCorner) {
            byFab = 1.75F;
            verticalCenter = 0;
        } else {
            byFab = 0;
        }

        float distanceBetweenCenters = cradleHalfSize + cradleMarginScaled;
        float verticalDistance = verticalCenter + cradleMarginScaled;
        // The guard keeps verticalCenter below cradleHalfSize, so with a non-negative margin the
        // root's argument is not negative; e.g. half 32, margin 8, vertical 8 gives sqrt(1600 -
        // 64) ≈ 39.19.
        float my = (float) (Math.sqrt(distanceBetweenCenters * distanceBetweenCenters
                - verticalDistance * verticalDistance));

        float mx0 = cradleCenter - my;
        float mx1 = cradleCenter + my;

        // With those numbers atan(39.19 / 8) ≈ 78.5 degrees; a zero verticalDistance gives an
        // infinite ratio and so 90.
        float aboveAngle = (float) Math.toDegrees(Math.atan(my / verticalDistance));

        float roundedAngle = (90 - aboveAngle + byFab);

        shapePath.lineTo(mx0, 0);

        float fabC = cradleMarginScaled * 2;

        // Circle of radius cradleMarginScaled centred at (mx0, cradleMarginScaled), swept from its
        // top at 270 degrees.
        shapePath.addArc(mx0 - cradleMarginScaled, 0, mx0 + cradleMarginScaled,
                fabC, 270, aboveAngle);

        float cl, ct, cr, cb, start, sweep;

        if (bigCorner) {
            cl = cradleCenter - cradleHalfSize;
            ct = -cradleHalfSize - verticalCenter;
            cr = cradleCenter + cradleHalfSize;
            cb = cradleHalfSize - verticalCenter;
            start = 180 - roundedAngle;
            sweep = roundedAngle * 2 - 180;
        } else {
            float cornerDiameter = cradleCornerRadiusScaled * 2F;
            float left = cradleCenter - cradleHalfSize;
            float arcHalfHeight = cradleCornerRadiusScaled + cradleRadius;
            shapePath.addArc(left, -arcHalfHeight, left + (cradleRadius + cornerDiameter), arcHalfHeight,
                    180 - roundedAngle, (roundedAngle * 2 - 180) / 2F);

            cr = cradleCenter + cradleHalfSize;
            float my1 = cr - (cradleRadius / 2F + cradleCornerRadiusScaled);
            float my2 = cradleRadius + cradleCornerRadiusScaled;
            shapePath.lineTo(my1, my2);

            cl = cr - (cornerDiameter + cradleRadius);
            cb = cradleCornerRadiusScaled + cradleRadius;
            ct = -cb;
            start = 90;
            sweep = -90 + roundedAngle;
        }

        // In the big-corner case this is a circle of radius cradleHalfSize centred at
        // (cradleCenter, -verticalCenter).
        shapePath.addArc(cl, ct, cr, cb, start, sweep);

        shapePath.addArc(mx1 - cradleMarginScaled, 0, mx1 + cradleMarginScaled,
                fabC, 270 - aboveAngle, aboveAngle);

        shapePath.lineTo(length, 0);
    }

    public void setCradleVerticalOffset(float cradleVerticalOffset) {
        // Zero is accepted; only negative offsets throw.
        if (cradleVerticalOffset < 0) {
            throw new IllegalArgumentException("cradleVerticalOffset must be positive.");
        }
        this.cradleVerticalOffset = cradleVerticalOffset;
    }

    public CradleEdgeTreatment() {
        super();
    }
}
