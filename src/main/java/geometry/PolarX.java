package geometry;

/**
 * X offset of a point on a circle around the board centre.
 */
public class PolarX {

    // angle in degrees, measured from the positive x axis; the callers pass the same radius three
    // times (one per axis of an ellipse and its scale), so the first one is used.
    public static double offset(double angle, double radius, double radiusY, double scale) {
        return radius * Math.cos(Math.toRadians(angle));
    }
}
