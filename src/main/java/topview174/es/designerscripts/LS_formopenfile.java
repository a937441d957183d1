/*
 * Places lv_archivos right of lv_directorios, sizes both lists from Width and Height, and sets
 * cmd_actual and cmd_buscar to 90% of Width less a label's width.
 */
package topview174.es.designerscripts;

import anywheresoftware.b4a.keywords.LayoutBuilder;

import java.util.Map;

public class LS_formopenfile{

public static void LS_general(anywheresoftware.b4a.BA ba, android.view.View parent, anywheresoftware.b4a.keywords.LayoutValues _LV,java.util.Map _props,Map<String, anywheresoftware.b4a.keywords.LayoutBuilder.ViewWrapperAndAnchor> _Views,
    int Width, int Height, float Scale) throws Exception {
LayoutBuilder.setScaleRate(0.3d);
_Views.get("lv_directorios").vw.setWidth((int) (Width*0.4));
// Uses the width set just above, so order matters; Width 1000 gives left 400, width 500.
_Views.get("lv_archivos").vw.setLeft(_Views.get("lv_directorios").vw.getWidth());
_Views.get("lv_archivos").vw.setWidth((int) (Width*0.5));
// Height 1000 gives 800-110 = 690.
_Views.get("lv_directorios").vw.setHeight((int) (Height*0.8-110.0));
_Views.get("lv_archivos").vw.setHeight((int) (Height*0.8-110.0));
_Views.get("cmd_actual").vw.setWidth((int) (Width*0.9-_Views.get("label2").vw.getWidth()));
_Views.get("cmd_buscar").vw.setWidth((int) (Width*0.9-_Views.get("label3").vw.getWidth()));
}
}
