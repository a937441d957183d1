/*
 * Scales every view, then places panel_formcodigos at 0,0 with the full Width and Height, matching
 * LS_formcodigos step for step.
 */
package topview174.es.designerscripts;

import anywheresoftware.b4a.keywords.LayoutBuilder;

import java.util.Map;

public class LS_formcodigos_h{

public static void LS_general(anywheresoftware.b4a.BA ba, android.view.View parent, anywheresoftware.b4a.keywords.LayoutValues _LV,java.util.Map _props,Map<String, anywheresoftware.b4a.keywords.LayoutBuilder.ViewWrapperAndAnchor> _Views,
    int Width, int Height, float Scale) throws Exception {
LayoutBuilder.setScaleRate(0.3d);
LayoutBuilder.scaleAll(_Views);
_Views.get("panel_formcodigos").vw.setLeft((int) (0));
_Views.get("panel_formcodigos").vw.setTop((int) (0));
_Views.get("panel_formcodigos").vw.setWidth((int) (Width*1.0));
// Height 1280 gives height 1280; the product is truncated by the int cast, so fractional sizes
// round toward zero.
_Views.get("panel_formcodigos").vw.setHeight((int) (Height*1.0));
}
}
