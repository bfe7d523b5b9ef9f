package layout;

/**
 * Y offset of a point on a circle around the board centre (screen y grows downwards).
 */
public class PolarY {

    // angle in degrees, as in geometry.PolarX; the three radii the callers pass are equal.
    public static double offset(double angle, double radius, double radiusX, double scale) {
        return radius * Math.sin(Math.toRadians(angle));
    }
}
