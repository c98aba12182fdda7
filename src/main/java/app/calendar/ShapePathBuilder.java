/*
 * Builds an outline path for a rectangle whose four corners and four sides are shaped by a
 * ShapeAppearanceModel, going clockwise from the top right. A first pass fills one BackStackEditor
 * per corner and works out two matrices per corner: one places that corner's local drawing on its
 * rectangle corner, turned a quarter turn per index, and the other is anchored at the corner's
 * mapped end, where the following side begins. A second pass joins corner shapes and straight
 * sides into the caller's path, can record copies of each piece for shadows, and unions in any
 * side that overlaps a corner as a separate contour. Every scratch object is a field reused on
 * each call.
 */
package app.calendar;

import android.graphics.Matrix;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.RectF;

import app.fragment.DelegateHolder;

import java.util.ArrayList;

public final class ShapePathBuilder
{
    /**
     * Local shape of each corner, indexed 0 top right, 1 bottom right, 2 bottom left, 3 top left;
     * refilled on every buildPath call.
     */
    public final BackStackEditor[] cornerPaths = new BackStackEditor[4];
    /**
     * Despite the name, entry i maps corner i's local coordinates onto its rectangle corner;
     * buildPath also uses the next entry to find where each side must stop.
     */
    public final Matrix[] edgeTransforms = new Matrix[4];
    /**
     * Entry i starts at the mapped end of corner i and carries the same rotation, so a side drawn
     * along local +x from the origin runs along the rectangle edge toward the next corner.
     */
    public final Matrix[] cornerTransforms = new Matrix[4];

    /**
     * These scratch values are shared by every call, so one instance must not run two buildPath
     * calls at the same time.
     */
    public final PointF edgePoint = new PointF();
    public final Path edgePath = new Path();
    /**
     * The bounds as a closed clockwise rectangle, rebuilt on each call and used to cut sides that
     * overlap a corner.
     */
    public final Path rectPath = new Path();

    /**
     * Reused for each of the four sides and reset before each one, so any shadow record needs its
     * own copy of the operations.
     */
    public final BackStackEditor edgeShape = new BackStackEditor();
    public final float[] pointBuffer = new float[2];
    public final float[] tempPoints = new float[2];

    public final Path cornerPath = new Path();
    public final Path intersectPath = new Path();
    /**
     * Always true, so the corner overlap test in buildPath always runs.
     */
    public final boolean clipEnabled = true;


    {
        // set all the pre-allocated elements
        for (int i = 0; i < 4; i++)
        {
            cornerPaths[i] = new BackStackEditor();
            edgeTransforms[i] = new Matrix();
            cornerTransforms[i] = new Matrix();
        }
    }

    /**
     * Rewinds path and writes the outline into it; when shadowRecord is given, its delegate must
     * be a ShapeRecord, and cornerShadows and edgeShadows 0 to 3, plus flags 0 to 7, are
     * overwritten.
     */
    public final void buildPath(ShapeAppearanceModel shapeAppearance, float interpolation, RectF bounds, DelegateHolder shadowRecord, Path path)
    {
        // reset
        path.rewind();
        this.edgePath.rewind();

        rectPath.rewind();
        rectPath.addRect(bounds, Path.Direction.CW);

        // shape the entire content
        for (int i = 0; i < 4; i++)
        {
            final BaseActivity cornerSize;
            switch (i)
            {
                case 1: cornerSize = shapeAppearance.bottomRightCornerSize; break;
                case 2: cornerSize = shapeAppearance.bottomLeftCornerSize; break;
                case 3: cornerSize = shapeAppearance.topLeftCornerSize; break;
                case 0:
                default: cornerSize = shapeAppearance.topRightCornerSize; break;
            }

            final com.bumptech.glide.d_2 edgeTreatment;
            switch (i)
            {
                case 1: edgeTreatment = shapeAppearance.bottomRightCorner; break;
                case 2: edgeTreatment = shapeAppearance.bottomLeftCorner; break;
                case 3: edgeTreatment = shapeAppearance.topLeftCorner; break;
                case 0:
                default: edgeTreatment = shapeAppearance.topRightCorner; break;
            }

            // Must run before the matrices below are set up, because they read cornerPaths[i].endX
            // and endY.
            edgeTreatment.j(cornerPaths[i], interpolation, cornerSize.getCornerSize(bounds));

            final int nextEdgeIdx = (i + 1);
            // The angle comes from the next index: corner 0 gets 90, 1 gets 180, 2 gets 270 and 3
            // gets 0 degrees, so local +x points down, left, up and right on screen, clockwise
            // around the rectangle.
            final float edgeAngle = nextEdgeIdx % 4 * 90;

            edgeTransforms[i].reset();

            switch (i)
            {
                case 1:
                    // bottom right
                    edgePoint.set(bounds.right, bounds.bottom);
                    break;
                case 2:
                    // bottom left
                    edgePoint.set(bounds.left, bounds.bottom);
                    break;
                case 3:
                    // top left
                    edgePoint.set(bounds.left, bounds.top);
                    break;
                case 0:
                default:
                    // top right
                    edgePoint.set(bounds.right, bounds.top);
                    break;
            }

            edgeTransforms[i].setTranslate(edgePoint.x, edgePoint.y);
            // preRotate after setTranslate rotates about the local origin before moving it, so
            // that origin lands exactly on edgePoint.
            edgeTransforms[i].preRotate(edgeAngle);

            // map the end of the corner, the edge starts there
            pointBuffer[0] = cornerPaths[i].endX;
            pointBuffer[1] = cornerPaths[i].endY;
            edgeTransforms[i].mapPoints(pointBuffer);

            cornerTransforms[i].reset();
            cornerTransforms[i].setTranslate(pointBuffer[0], pointBuffer[1]);
            cornerTransforms[i].preRotate(edgeAngle);
        }

        // build it
        for (int i = 0; i < 4; i++)
        {
            // apply the corner shape
            pointBuffer[0] = cornerPaths[i].startX;
            pointBuffer[1] = cornerPaths[i].startY;
            edgeTransforms[i].mapPoints(pointBuffer);

            // The first corner's mapped start opens the contour. Each later one draws a straight
            // line from where the path stopped, which is the end of the previous side or, when
            // that side went to edgePath, the end of the previous corner.
            if (i == 0)
                path.moveTo(pointBuffer[0], pointBuffer[1]);
            else
                path.lineTo(pointBuffer[0], pointBuffer[1]);
            cornerPaths[i].applyToPath(edgeTransforms[i], path);

            // record the corner shadow
            if (shadowRecord != null)
            {
                final BackStackEditor eShapeRecord = cornerPaths[i];
                final Matrix matrix = edgeTransforms[i];

                // Throws ClassCastException if the delegate is of any other type.
                ShapeRecord shadowRecordDelegate = (ShapeRecord) shadowRecord.delegate;

                eShapeRecord.getClass();

                // Corner flags use indices 0 to 3 and side flags 4 to 7, so the two sets never
                // overwrite each other.
                shadowRecordDelegate.shadowFlags.set(i, false);
                eShapeRecord.setAngle(eShapeRecord.endAngle);

                // copy the matrix, the transforms are reused
                Matrix matrixM = new Matrix(matrix);
                ArrayList list = new ArrayList<>(eShapeRecord.operations);
                CashChangeDialog shadowData = new CashChangeDialog(list, matrixM);

                shadowRecordDelegate.cornerShadows[i] = shadowData;
            }

            int nextIndex = (i + 1) % 4;

            // the edge runs from the end of this corner to the start of the next one
            pointBuffer[0] = cornerPaths[i].endX;
            pointBuffer[1] = cornerPaths[i].endY;
            edgeTransforms[i].mapPoints(pointBuffer);

            tempPoints[0] = cornerPaths[nextIndex].startX;
            tempPoints[1] = cornerPaths[nextIndex].startY;
            edgeTransforms[nextIndex].mapPoints(tempPoints);

            // The side length is the distance from this corner's mapped end to the next corner's
            // mapped start, less 0.001 and clamped at zero. Ends at (100, 10) and (100, 90) give
            // 79.999, while touching or overlapping corners give 0.
            final float distance = (float) Math.hypot(pointBuffer[0] - tempPoints[0], pointBuffer[1] - tempPoints[1]) - 0.001F;
            final float fDistance = Math.max(distance, 0.0F);


            pointBuffer[0] = cornerPaths[i].endX;
            pointBuffer[1] = cornerPaths[i].endY;
            edgeTransforms[i].mapPoints(pointBuffer);

            // the collapse distance is computed but not applied
            final float distanceCollapse;
            if (i == 1 || i == 3)
                distanceCollapse = Math.abs(bounds.centerX() - pointBuffer[0]);
            else // (i == 0 || i == 2)
                distanceCollapse = Math.abs(bounds.centerY() - pointBuffer[1]);

            final float lengthEffective = fDistance;
            // The side is a single segment from the local origin along +x, so after
            // cornerTransforms[i] it follows the rectangle edge; a length of 79.999 stops it 0.001
            // short of the next corner.
            edgeShape.reset(0, 270, 0);
            final Object shape;
            switch (i)
            {
                // Side i lies between corner i and corner i+1: right, bottom, left, then top.
                case 1: shape = shapeAppearance.bottomEdge; break;
                case 2: shape = shapeAppearance.leftEdge; break;
                case 3: shape = shapeAppearance.topEdge; break;
                case 0:
                default: shape = shapeAppearance.rightEdge; break;
            }
            shape.getClass();
            edgeShape.lineTo(lengthEffective, 0);

            // build the edge separately, to check it against the neighbouring corners
            cornerPath.reset();
            // The side is first drawn alone into cornerPath so it can be tested without touching
            // the outline.
            edgeShape.applyToPath(cornerTransforms[i], cornerPath);
            // A side that overlaps corner i or the next corner is drawn into edgePath as its own
            // contour and merged at the end; any other side simply continues the main path.
            if (clipEnabled && (isCornerIntersecting(cornerPath, i) || isCornerIntersecting(cornerPath, nextIndex)))
            {
                // do different, get DIFFERENCE of two paths
                cornerPath.op(cornerPath, rectPath, Path.Op.DIFFERENCE);
                pointBuffer[0] = edgeShape.startX;
                pointBuffer[1] = edgeShape.startY;
                cornerTransforms[i].mapPoints(pointBuffer);

                // Each clipped side opens a new contour at its own mapped start, since edgePath
                // holds only these sides.
                edgePath.moveTo(pointBuffer[0], pointBuffer[1]);

                edgeShape.applyToPath(cornerTransforms[i], edgePath);
            }
            else
            {
                // only need to just apply the shape
                edgeShape.applyToPath(cornerTransforms[i], path);
            }

            // record the edge shadow
            if (shadowRecord != null)
            {
                final Matrix matrix = cornerTransforms[i];

                ShapeRecord shadowRecordDelegate = (ShapeRecord) shadowRecord.delegate;

                // Side flags sit four places after the corner flags.
                shadowRecordDelegate.shadowFlags.set(i + 4, false);
                edgeShape.setAngle(edgeShape.endAngle);

                // copy the matrix, the transforms are reused
                Matrix matrixM = new Matrix(matrix);
                ArrayList shadowRecords = new ArrayList<>(edgeShape.operations);
                CashChangeDialog data = new CashChangeDialog(shadowRecords, matrixM);

                // edgeShadows is indexed by side, from 0 for the right side through 3 for the top
                // side.
                shadowRecordDelegate.edgeShadows[i] = data;
            }
        }

        // seal
        path.close();
        // Both paths are closed before merging, so each contour is a closed region for the union.
        this.edgePath.close();

        if (!edgePath.isEmpty())
        {
            // merge the separately built edges into the path
            path.op(edgePath, Path.Op.UNION);
        }
    }

    /**
     * Tests whether path overlaps corner cornerIdx drawn with its corner matrix. The INTERSECT
     * below replaces path with that overlap, so a caller must not use it afterwards as the
     * original shape.
     */
    public final boolean isCornerIntersecting(Path path, int cornerIdx)
    {
        // obtain the shape
        intersectPath.reset();
        cornerPaths[cornerIdx].applyToPath(edgeTransforms[cornerIdx], intersectPath);

        RectF s = new RectF();
        path.computeBounds(s, true);

        intersectPath.computeBounds(s, true);

        path.op(intersectPath, Path.Op.INTERSECT);

        path.computeBounds(s, true);

        // True when the overlap's bounds have positive width and height; an empty intersection
        // gives empty bounds and false.
        return !s.isEmpty() || s.width() > 1 && s.height() > 1;
    }
}
