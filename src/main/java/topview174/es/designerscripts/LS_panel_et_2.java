package topview174.es.designerscripts;

import java.util.Map;

// Panel_ET_2 holds the same panel_et as Panel_ET, so its script runs.
public class LS_panel_et_2{
public static void LS_general(anywheresoftware.b4a.BA ba, android.view.View parent, anywheresoftware.b4a.keywords.LayoutValues _LV,java.util.Map _props,Map<String, anywheresoftware.b4a.keywords.LayoutBuilder.ViewWrapperAndAnchor> _Views,
    int Width, int Height, float Scale) throws Exception {
LS_panel_et.LS_general(ba, parent, _LV, _props, _Views, Width, Height, Scale);
}
}
