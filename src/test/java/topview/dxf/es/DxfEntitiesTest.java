/*
 * Builds each DXF entity class (line, arc, lightweight polyline, block and layer) and checks what
 * it stores: layer, colour, points, arc length and bounding box, including boxes that widen only
 * when an arc passes a compass direction. box compares values through their text, so the extents
 * must match exactly.
 */
package topview.dxf.es;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import anywheresoftware.b4a.BA;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import topview174.es.main;

@RunWith(RobolectricTestRunner.class)
public class DxfEntitiesTest {
    /**
     * Comparing the Arrays.toString texts demands exact equality, in the order xmin, ymin, xmax,
     * ymax.
     */
    private static void box(double xmin, double ymin, double xmax, double ymax, double... got) {
        assertEquals(java.util.Arrays.toString(new double[]{xmin, ymin, xmax, ymax}), java.util.Arrays.toString(got));
    }

    private static dxfview._pdxf3d pt(anywheresoftware.b4a.objects.collections.List l, int i) {
        return (dxfview._pdxf3d) l.Get(i);
    }

    @Test
    public void entitiesKeepLayerColourPointsAndExtents() throws Exception {
        Robolectric.buildActivity(main.class).setup();
        BA ba = main.processBA;

        clsline line = new clsline();
        // Layer "EJES", colour 3.
        line._initialize(ba, "EJES", 3);
        line._addpunto(1, 5, 7);
        line._addpunto(4, 2, 8);
        assertEquals("EJES", line._capa);
        assertEquals(3, line._color);
        assertEquals(2, line._listapoint.getSize());
        assertEquals(8, pt(line._listapoint, 1).z, 0);
        // The points (1,5) and (4,2) give x from 1 to 4 and y from 2 to 5.
        box(1, 2, 4, 5, line._xmin, line._ymin, line._xmax, line._ymax);

        // arc of 90 degrees from north: centre, start (10,25), end (15,20); the box holds these points only
        clsarc arc = new clsarc();
        arc._initialize(ba, "ARCOS", 1, 10, 20, 2, 5, 0, 90);
        assertEquals(10, arc._punto.X, 0);
        // The arc length is radius times sweep: 5 × π/2.
        assertEquals(5 * Math.PI / 2, arc._londes, 1e-9);
        // The stored point at index 2 has the end's x of 15.
        assertEquals(15, pt(arc._listapoint, 2).X, 1e-9);
        box(10, 20, 15, 25, arc._xmin, arc._ymin, arc._xmax, arc._ymax);
        // from 45 to 145 degrees it passes east (15,20) but not north, and through north from 300 to 390
        clsarc east = new clsarc();
        east._initialize(ba, "ARCOS", 1, 10, 20, 2, 5, 45, 100);
        // North lies outside the 45 to 145 sweep, so the highest point is the start, at 20 + 5·cos
        // 45° ≈ 23.54.
        assertEquals(20 + 5 * Math.cos(Math.PI / 4), east._ymax, 1e-9);
        assertEquals(15, east._xmax, 1e-9);
        // Initializing the same arc again replaces its angles and recomputes its box.
        east._initialize(ba, "ARCOS", 1, 10, 20, 2, 5, 300, 90);
        assertEquals(25, east._ymax, 1e-9);

        // vertices take the elevation; a bulge is keyed by the index of the vertex before it
        clslwpolyline pl = new clslwpolyline();
        pl._initialize(ba, "LIM", 5, 12.5, true, 0);
        pl._addpunto(2, 5);
        // The bulge is stored after vertex 0, so it is keyed by index 0.
        pl._addarco(0.5);
        pl._addpunto(-1, 7);
        assertEquals(12.5, pt(pl._listapoint, 1).z, 0);
        assertEquals(0.5, ((dxfview._arcolin) pl._listaarcos.getObject().get(0)).Bulge, 0);
        // Only the two vertices, (2,5) and (-1,7), set the box; the bulge of 0.5 doesn't widen it.
        box(-1, 5, 2, 7, pl._xmin, pl._ymin, pl._xmax, pl._ymax);
        // a second _initialize starts a new polyline
        pl._initialize(ba, "LIM2", 5, 0, false, 0);
        // Re-initializing clears the points from the first polyline.
        assertEquals(0, pl._listapoint.getSize());

        clsblocks block = new clsblocks();
        block._initialize(ba);
        block._addentidad(line);
        block._addentidad(arc);
        // A block starts on layer "0", and it keeps the entities in the order they were added, as
        // the same objects.
        assertEquals("0", block._capa);
        assertSame(arc, block._entidades.Get(1));

        // a layer's box starts at its first rectangle and only grows
        clscapa capa = new clscapa();
        capa._initialize(ba);
        capa._definir_ext(line._xmin, line._ymin, line._xmax, line._ymax);
        capa._definir_ext(arc._xmin, arc._ymin, arc._xmax, arc._ymax);
        // The first rectangle sets the box to (1,2,4,5), and the arc widens it to (15,25). The
        // last rectangle, (2,3)-(3,4), lies inside the box, so nothing changes.
        capa._definir_ext(2, 3, 3, 4);
        box(1, 2, 15, 25, capa._xmin, capa._ymin, capa._xmax, capa._ymax);
    }
}
