/*
 * Scales every view, then pins panel_formcodigos at 0,0 and sizes it to the full Width by Height
 * area.
 */
package topview174.es.designerscripts;

import anywheresoftware.b4a.keywords.LayoutBuilder;

import java.util.Map;

public class LS_formcodigos{

public static void LS_general(anywheresoftware.b4a.BA ba, android.view.View parent, anywheresoftware.b4a.keywords.LayoutValues _LV,java.util.Map _props,Map<String, anywheresoftware.b4a.keywords.LayoutBuilder.ViewWrapperAndAnchor> _Views,
    int Width, int Height, float Scale) throws Exception {
LayoutBuilder.setScaleRate(0.3d);
LayoutBuilder.scaleAll(_Views);
// Runs after scaleAll so these bounds replace the scaled ones; a missing panel_formcodigos key
// makes get return null and throws.
_Views.get("panel_formcodigos").vw.setLeft((int) (0));
_Views.get("panel_formcodigos").vw.setTop((int) (0));
_Views.get("panel_formcodigos").vw.setWidth((int) (Width*1.0));
_Views.get("panel_formcodigos").vw.setHeight((int) (Height*1.0));
}
}
