package geometry;

/** Maps points by a column-major 4x4 matrix and widens bounds {minX, maxX, minY, maxY} to hold them. */
public class MatrixPointMapper {
    public final boolean isAffine;
    public final double[] m;
    public final double[] bounds;

    public MatrixPointMapper(boolean isAffine, double[] m, double[] bounds) {
        this.isAffine = isAffine;
        this.m = m;
        this.bounds = bounds;
    }

    public void inspect(double x, double y) {
        double w = isAffine ? 1.0 : m[3] * x + m[7] * y + m[15];
        double mappedX = (m[0] * x + m[4] * y + m[12]) / w;
        double mappedY = (m[1] * x + m[5] * y + m[13]) / w;
        bounds[0] = Math.min(bounds[0], mappedX);
        bounds[1] = Math.max(bounds[1], mappedX);
        bounds[2] = Math.min(bounds[2], mappedY);
        bounds[3] = Math.max(bounds[3], mappedY);
    }
}
