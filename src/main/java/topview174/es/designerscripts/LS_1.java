/*
 * Scales every view, then stretches panel1 over the full Width by Height area, overriding its
 * scaled bounds.
 */
package topview174.es.designerscripts;

import anywheresoftware.b4a.keywords.LayoutBuilder;

import java.util.Map;

public class LS_1{

public static void LS_general(anywheresoftware.b4a.BA ba, android.view.View parent, anywheresoftware.b4a.keywords.LayoutValues _LV,java.util.Map _props,Map<String, anywheresoftware.b4a.keywords.LayoutBuilder.ViewWrapperAndAnchor> _Views,
    int Width, int Height, float Scale) throws Exception {
LayoutBuilder.setScaleRate(0.3d);
LayoutBuilder.scaleAll(_Views);
// These calls come after scaleAll so they win; Width 720 and Height 1280 give panel1 bounds
// 0,0,720,1280.
_Views.get("panel1").vw.setLeft((int) (0));
_Views.get("panel1").vw.setWidth((int) (Width*1.0-0.0));
_Views.get("panel1").vw.setTop((int) (0));
_Views.get("panel1").vw.setHeight((int) (Height*1.0-0.0));
}
}
