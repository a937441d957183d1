/*
 * Sizes panel_cad_cmd to the full area and scvlist to full width, shortened by cmd_plantilla's
 * height; no left or top is set.
 */
package topview174.es.designerscripts;

import anywheresoftware.b4a.keywords.LayoutBuilder;

import java.util.Map;

public class LS_formobjetos{

public static void LS_general(anywheresoftware.b4a.BA ba, android.view.View parent, anywheresoftware.b4a.keywords.LayoutValues _LV,java.util.Map _props,Map<String, anywheresoftware.b4a.keywords.LayoutBuilder.ViewWrapperAndAnchor> _Views,
    int Width, int Height, float Scale) throws Exception {
LayoutBuilder.setScaleRate(0.3d);
_Views.get("panel_cad_cmd").vw.setWidth((int) (Width*1.0));
_Views.get("panel_cad_cmd").vw.setHeight((int) (Height*1.0));
_Views.get("scvlist").vw.setWidth((int) (Width*1.0));
// Height 1280 with cmd_plantilla 80 tall gives 1200; this script never resizes cmd_plantilla.
_Views.get("scvlist").vw.setHeight((int) (Height*1.0-_Views.get("cmd_plantilla").vw.getHeight()));
}
}
