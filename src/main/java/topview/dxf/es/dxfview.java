package topview.dxf.es;

/**
 * Only the record types the DXF entity classes use: a 3D point and the bulge of a polyline arc.
 */
public class dxfview {
public static class _pdxf3d{
public double X;
public double Y;
public double z;
}
public static class _arcolin{
public double Bulge;
}
}
