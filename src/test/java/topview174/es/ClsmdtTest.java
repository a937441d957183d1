/*
 * Builds a terrain model from five points on the plane z = 10 + 2x + 3y and checks that the height
 * interpolated at each triangle's centroid matches the plane, and that a point off the model gives
 * 0 with rgeo.outOfBounds set.
 */
package topview174.es;

import static org.junit.Assert.*;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ClsmdtTest {
    @Test
    public void triangulatesPointsAndInterpolatesAHeightInsideEachTriangle() throws Exception {
        MainTest.start();
        clsmdt m = new clsmdt();
        m._initialize(main.processBA);
        // four corners and an inner point of the plane z = 10 + 2x + 3y
        double[][] p = {{0, 0}, {10, 1}, {9, 11}, {-1, 10}, {4, 6}};
        for (int i = 0; i < p.length; i++) {
            // Vertices are stored from index 1, hence i + 1.
            m.vertices[i + 1].x = p[i][0];
            m.vertices[i + 1].y = p[i][1];
            m.vertices[i + 1].z = 10 + 2 * p[i][0] + 3 * p[i][1];
        }
        m.vertexCount = 5;
        m.triangleCount = m.triangulate(5);
        assertEquals(4, m.triangleCount);
        // one point inside each triangle, the last triangle included
        for (int t = 1; t <= 4; t++) {
            clsmdt._dvertex a = m.vertices[m.triangles[t].vv0], b = m.vertices[m.triangles[t].vv1], c = m.vertices[m.triangles[t].vv2];
            // The centroid lies strictly inside its triangle, so no edge case decides which
            // triangle is used.
            double x = (a.x + b.x + c.x) / 3, y = (a.y + b.y + c.y) / 3;
            assertEquals(10 + 2 * x + 3 * y, m._interpolar_cota(x, y), 1e-9);
            assertFalse(rgeo.outOfBounds);
        }
        assertEquals(0, m._interpolar_cota(20, 20), 0);
        assertTrue(rgeo.outOfBounds);
    }
}
