/*
 * Scales every view in _Views at rate 0.3 and nothing more, the same two steps as LS_formdialog,
 * leaving all scaled bounds in place.
 */
package topview174.es.designerscripts;

import anywheresoftware.b4a.keywords.LayoutBuilder;

import java.util.Map;

public class LS_formdialog_h{

public static void LS_general(anywheresoftware.b4a.BA ba, android.view.View parent, anywheresoftware.b4a.keywords.LayoutValues _LV,java.util.Map _props,Map<String, anywheresoftware.b4a.keywords.LayoutBuilder.ViewWrapperAndAnchor> _Views,
    int Width, int Height, float Scale) throws Exception {
LayoutBuilder.setScaleRate(0.3d);
LayoutBuilder.scaleAll(_Views);
}
}
