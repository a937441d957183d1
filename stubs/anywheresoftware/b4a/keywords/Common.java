// Stand-in for the B4A runtime class anywheresoftware.b4a.keywords.Common: the language's keywords.
package anywheresoftware.b4a.keywords;

import android.app.AlertDialog;
import android.content.Context;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.streams.File;
import anywheresoftware.b4a.keywords.constants.Colors;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Random;

public class Common {
    public static final boolean True = true;
    public static final boolean False = false;
    public static final double PI = Math.PI;
    /** Screen scale of the device, set when the process BA is made. */
    public static float Density = 1f;
    public static Colors Colors = null;
    public static DateTime DateTime = null;
    public static Bit Bit = null;
    public static Regex Regex = null;
    public static File File = null;
    private static final Random random = new Random();

    public static char Chr(int code) {
        return (char) code;
    }

    public static int Abs(int value) {
        return Math.abs(value);
    }

    public static double Abs(double value) {
        return Math.abs(value);
    }

    public static double Sin(double radians) {
        return Math.sin(radians);
    }

    public static double Cos(double radians) {
        return Math.cos(radians);
    }

    public static double Floor(double value) {
        return Math.floor(value);
    }

    /** A random integer from min (included) to max (excluded). */
    public static int Rnd(int min, int max) {
        return min + random.nextInt(max - min);
    }

    public static boolean IsNumber(String text) {
        try {
            Double.parseDouble(text);
            return true;
        } catch (NumberFormatException e) {
            return false;
        }
    }

    public static String NumberFormat(double number, int minimumIntegers, int maximumFractions) {
        return NumberFormat2(number, minimumIntegers, maximumFractions, 0, true);
    }

    public static String NumberFormat2(double number, int minimumIntegers, int maximumFractions, int minimumFractions,
            boolean groupingUsed) {
        NumberFormat nf = NumberFormat.getInstance(BA.cul);
        nf.setMinimumIntegerDigits(minimumIntegers);
        nf.setMaximumFractionDigits(maximumFractions);
        nf.setMinimumFractionDigits(minimumFractions);
        nf.setGroupingUsed(groupingUsed);
        return nf.format(number);
    }

    public static List ArrayToList(Object[] array) {
        List list = new List();
        list.setObject(new ArrayList<>(Arrays.asList(array)));
        return list;
    }

    /** Shows the message in a dialog over the current activity. */
    public static void Msgbox(CharSequence message, CharSequence title, BA ba) {
        anywheresoftware.b4a.Msgbox.visibleDialog = new java.lang.ref.WeakReference<>(new AlertDialog.Builder(uiContext(ba)).setTitle(title).setMessage(message).setPositiveButton("OK", null).show());
    }

    private static Context uiContext(BA ba) {
        if (ba.activity != null) return ba.activity;
        BA activityBA = ba.sharedProcessBA.activityBA == null ? null : ba.sharedProcessBA.activityBA.get();
        return activityBA != null ? activityBA.activity : ba.context;
    }
}
