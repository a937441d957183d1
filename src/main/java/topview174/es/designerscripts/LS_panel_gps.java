/*
 * Pins panel_gps to the top-left corner at 0,0 without changing its size; scaleAll is not called,
 * so no view is scaled by this script.
 */
package topview174.es.designerscripts;

import anywheresoftware.b4a.keywords.LayoutBuilder;

import java.util.Map;

public class LS_panel_gps{

public static void LS_general(anywheresoftware.b4a.BA ba, android.view.View parent, anywheresoftware.b4a.keywords.LayoutValues _LV,java.util.Map _props,Map<String, anywheresoftware.b4a.keywords.LayoutBuilder.ViewWrapperAndAnchor> _Views,
    int Width, int Height, float Scale) throws Exception {
LayoutBuilder.setScaleRate(0.3d);
_Views.get("panel_gps").vw.setLeft((int) (0));
_Views.get("panel_gps").vw.setTop((int) (0));
}
}
