// Stand-in for the B4A runtime class anywheresoftware.b4a.keywords.LayoutBuilder.
package anywheresoftware.b4a.keywords;

import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.StateListDrawable;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.objects.ButtonWrapper;
import anywheresoftware.b4a.objects.CompoundButtonWrapper;
import anywheresoftware.b4a.objects.EditTextWrapper;
import anywheresoftware.b4a.objects.ImageViewWrapper;
import anywheresoftware.b4a.objects.LabelWrapper;
import anywheresoftware.b4a.objects.PanelWrapper;
import anywheresoftware.b4a.objects.SpinnerWrapper;
import anywheresoftware.b4a.objects.ViewWrapper;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.InputStream;
import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;

/**
 * Loads a layout from the asset "name.bal", a JSON file:
 * {"views":[{"name","type","left","top","width","height","color","visible","text","textSize","textColor","image","views":[...]}]}
 * type is Panel, Label, Button, EditText, Spinner, CheckBox, RadioButton or ImageView (image: an asset picture);
 * "background" and "pressed" (asset pictures) give a view its normal and pressed backgrounds;
 * sizes are in dip (width/height -1 fill the parent), text sizes in sp, colours "#AARRGGBB". Each view raises its
 * events as name_Click etc. on the loading BA and is bound to the field "_" + name of the activity or class,
 * then designerscripts.LS_(name lower case).LS_general runs.
 */
public class LayoutBuilder {
    private static double scaleFactor = 1;

    /** Wraps a view for the designer script. */
    public static class ViewWrapperAndAnchor {
        /**
         * Only the wrapper is kept here; the B4A class also carries the view's horizontal and
         * vertical anchor data.
         */
        public final ViewWrapper<View> vw;

        public ViewWrapperAndAnchor(ViewWrapper<View> vw) {
            this.vw = vw;
        }
    }

    public static LayoutValues loadLayout(String file, BA ba, ViewGroup parent) throws Exception {
        InputStream in = parent.getContext().getAssets().open(file + ".bal");
        // This stub parses the asset as JSON text, while layout files saved by the B4A designer
        // are in a binary format, so it cannot read those files.
        JSONObject json = new JSONObject(new String(in.readAllBytes(), "UTF-8"));
        in.close();
        LayoutValues lv = new LayoutValues();
        lv.Width = parent.getWidth();
        lv.Height = parent.getHeight();
        lv.Scale = BALayout.getDeviceScale();
        Map<String, ViewWrapperAndAnchor> views = new HashMap<>();
        addViews(json.getJSONArray("views"), parent, ba, lv.Scale, views);
        Class.forName(parent.getContext().getPackageName() + ".designerscripts.LS_" + file.toLowerCase(BA.cul))
                .getMethod("LS_general", BA.class, View.class, LayoutValues.class, Map.class, Map.class,
                        int.class, int.class, float.class)
                .invoke(null, ba, parent, lv, new HashMap<>(), views, lv.Width, lv.Height, lv.Scale);
        return lv;
    }

    private static void addViews(JSONArray list, ViewGroup parent, BA ba, float scale,
            Map<String, ViewWrapperAndAnchor> views) throws Exception {
        for (int i = 0; i < list.length(); i++) {
            JSONObject p = list.getJSONObject(i);
            String name = p.getString("name").toLowerCase(BA.cul);
            ViewWrapper<View> w = create(p.getString("type"), parent.getContext());
            View v = w.getObject();
            if (p.has("color")) v.setBackgroundColor(Color.parseColor(p.getString("color")));
            if (!p.optBoolean("visible", true)) v.setVisibility(View.GONE);
            if (v instanceof TextView) {
                TextView t = (TextView) v;
                if (p.has("text")) t.setText(p.getString("text"));
                if (p.has("textSize")) t.setTextSize(TypedValue.COMPLEX_UNIT_SP, (float) p.getDouble("textSize"));
                if (p.has("textColor")) t.setTextColor(Color.parseColor(p.getString("textColor")));
            }
            if (p.has("image")) {
                InputStream img = parent.getContext().getAssets().open(p.getString("image"));
                ((ImageView) v).setImageBitmap(BitmapFactory.decodeStream(img));
                img.close();
            }
            if (p.has("background")) {
                StateListDrawable states = new StateListDrawable();
                if (p.has("pressed"))
                    states.addState(new int[] {android.R.attr.state_pressed}, picture(parent, p.getString("pressed")));
                states.addState(new int[0], picture(parent, p.getString("background")));
                v.setBackground(states);
            }
            parent.addView(v, new BALayout.LayoutParams(dip(p, "left", scale), dip(p, "top", scale),
                    dip(p, "width", scale), dip(p, "height", scale)));
            w.innerInitialize(ba, name);
            views.put(name, new ViewWrapperAndAnchor(w));
            bind(ba, name, w);
            if (p.has("views")) addViews(p.getJSONArray("views"), (ViewGroup) v, ba, scale, views);
        }
    }

    private static BitmapDrawable picture(ViewGroup parent, String asset) throws Exception {
        try (InputStream img = parent.getContext().getAssets().open(asset)) {
            return new BitmapDrawable(parent.getResources(), BitmapFactory.decodeStream(img));
        }
    }

    private static int dip(JSONObject p, String key, float scale) {
        int value = p.optInt(key);
        return value < 0 ? value : Math.round(value * scale);
    }

    /** The wrapper of a new view of the type. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    private static ViewWrapper<View> create(String type, android.content.Context context) {
        ViewWrapper w;
        switch (type) {
            case "Panel": w = new PanelWrapper(); break;
            case "Label": w = new LabelWrapper(); break;
            case "Button": w = new ButtonWrapper(); break;
            case "EditText": w = new EditTextWrapper(); break;
            case "Spinner": w = new SpinnerWrapper(); break;
            case "CheckBox": w = new CompoundButtonWrapper.CheckBoxWrapper(); break;
            case "RadioButton": w = new CompoundButtonWrapper.RadioButtonWrapper(); break;
            case "ImageView": w = new ImageViewWrapper(); break;
            default: throw new IllegalArgumentException("Unknown view type: " + type);
        }
        View v = w.createView(context);
        v.setId(++ViewWrapper.lastId);
        w.setObject(v);
        return w;
    }

    /** Sets the "_" + name wrapper field of the class instance, or else of the activity, to the view. */
    @SuppressWarnings("unchecked")
    private static void bind(BA ba, String name, ViewWrapper<View> created) throws Exception {
        Object target = ba.eventsTarget != null ? ba.eventsTarget : ba.activity;
        Field f;
        try {
            f = target.getClass().getField("_" + name);
        } catch (NoSuchFieldException e) {
            return;
        }
        if (f.getType().isInstance(created)) {
            f.set(target, created);
            return;
        }
        ViewWrapper<View> w = (ViewWrapper<View>) f.get(target);
        if (w == null) {
            w = (ViewWrapper<View>) f.getType().getDeclaredConstructor().newInstance();
            f.set(target, w);
        }
        w.setObject(created.getObject());
    }

    /** Sets the factor scaleAll uses: 1 + rate * (screen (w+h) / (320+480) dip - 1); rate 0 keeps designed sizes. */
    public static void setScaleRate(double rate) {
        android.util.DisplayMetrics dm = BA.applicationContext.getResources().getDisplayMetrics();
        scaleFactor = 1 + rate * ((dm.widthPixels + dm.heightPixels) / ((320 + 480) * dm.density) - 1);
    }

    /** Scales every view's position, size and text by the factor setScaleRate worked out. */
    public static void scaleAll(Map<String, ViewWrapperAndAnchor> views) {
        for (ViewWrapperAndAnchor a : views.values()) {
            ViewWrapper<View> vw = a.vw;
            vw.setLeft((int) (vw.getLeft() * scaleFactor));
            vw.setTop((int) (vw.getTop() * scaleFactor));
            if (vw.getObject().getLayoutParams().width >= 0) vw.setWidth((int) (vw.getWidth() * scaleFactor));
            if (vw.getObject().getLayoutParams().height >= 0) vw.setHeight((int) (vw.getHeight() * scaleFactor));
            if (vw.getObject() instanceof TextView) {
                TextView t = (TextView) vw.getObject();
                t.setTextSize(android.util.TypedValue.COMPLEX_UNIT_PX, (float) (t.getTextSize() * scaleFactor));
            }
        }
    }
}
