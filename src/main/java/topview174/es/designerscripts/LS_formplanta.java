/*
 * Fills the screen with panel_pizarra from 0,0 at Width by Height; scaleAll is not called, so
 * every other view keeps its incoming size.
 */
package topview174.es.designerscripts;

import anywheresoftware.b4a.keywords.LayoutBuilder;

import java.util.Map;

public class LS_formplanta{

public static void LS_general(anywheresoftware.b4a.BA ba, android.view.View parent, anywheresoftware.b4a.keywords.LayoutValues _LV,java.util.Map _props,Map<String, anywheresoftware.b4a.keywords.LayoutBuilder.ViewWrapperAndAnchor> _Views,
    int Width, int Height, float Scale) throws Exception {
LayoutBuilder.setScaleRate(0.3d);
_Views.get("panel_pizarra").vw.setLeft((int) (0));
_Views.get("panel_pizarra").vw.setTop((int) (0));
// Width 720 and Height 1280 give exactly 720 by 1280.
_Views.get("panel_pizarra").vw.setWidth((int) (Width*1.0));
_Views.get("panel_pizarra").vw.setHeight((int) (Height*1.0));
}
}
