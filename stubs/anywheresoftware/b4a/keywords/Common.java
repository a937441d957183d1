// Stand-in for the B4A runtime class anywheresoftware.b4a.keywords.Common: the language's keywords.
package anywheresoftware.b4a.keywords;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.os.Message;
import android.os.MessageQueue;
import android.os.SystemClock;
import android.util.Log;
import android.widget.Toast;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.B4AException;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.streams.File;
import anywheresoftware.b4a.keywords.constants.Colors;
import anywheresoftware.b4a.keywords.constants.DialogResponse;
import anywheresoftware.b4a.keywords.constants.Gravity;
import anywheresoftware.b4a.keywords.constants.KeyCodes;
import anywheresoftware.b4a.keywords.constants.TypefaceWrapper;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Random;
import java.util.concurrent.TimeUnit;

public class Common {
    public static final boolean True = true;
    public static final boolean False = false;
    public static final double PI = Math.PI;
    public static final double cPI = Math.PI;
    /** Same constant as PI, under the spelling some modules use. */
    public static final double Pi = PI;
    public static final Object Null = null;
    public static final String CRLF = "\n";
    /** Screen scale of the device, set when the process BA is made. */
    public static float Density = 1f;
    public static Colors Colors = null;
    public static DateTime DateTime = null;
    public static Bit Bit = null;
    public static Regex Regex = null;
    public static File File = null;
    /** DateTime under the name some modules use. */
    public static DateTime DateTime_2 = null;
    public static TypefaceWrapper Typeface = null;
    public static DialogResponse DialogResponse = null;
    public static Gravity Gravity = null;
    public static KeyCodes KeyCodes = null;
    private static ProgressDialog progressDialog;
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

    public static double Tan(double radians) {
        return Math.tan(radians);
    }

    public static double ASin(double value) {
        return Math.asin(value);
    }

    public static double ATan(double value) {
        return Math.atan(value);
    }

    public static double ATan2(double y, double x) {
        return Math.atan2(y, x);
    }

    public static double Sqrt(double value) {
        return Math.sqrt(value);
    }

    public static double Power(double base, double exponent) {
        return Math.pow(base, exponent);
    }

    public static double Logarithm(double number, double base) {
        return Math.log(number) / Math.log(base);
    }

    public static long Round(double value) {
        return Math.round(value);
    }

    public static boolean Not(boolean value) {
        return !value;
    }

    public static int Asc(char c) {
        return c;
    }

    public static String BytesToString(byte[] data, int start, int length, String charset) throws UnsupportedEncodingException {
        return new String(data, start, length, charset);
    }

    /** The exception last stored with setLastException on the process. */
    public static B4AException LastException(BA ba) {
        B4AException e = new B4AException();
        e.setObject((ba.processBA != null ? ba.processBA : ba).getLastException());
        return e;
    }

    /** The given exception, for the modules that pass it instead of the BA. */
    public static B4AException LastException(Throwable t) {
        B4AException e = new B4AException();
        e.setObject(t instanceof Exception ? (Exception) t : new Exception(t));
        return e;
    }

    public static void LogImpl(String id, String message, int color) {
        Log.i("B4A", message);
    }

    /** The object whose event is being raised. */
    public static Object Sender(BA ba) {
        return BA.senderHolder.get();
    }

    /** Percent of the current activity's width, in pixels. */
    public static int PerXToCurrent(float percent, BA ba) {
        android.view.View vg = activityBA(ba).vg;
        int width = vg != null && vg.getWidth() > 0 ? vg.getWidth() : BA.applicationContext.getResources().getDisplayMetrics().widthPixels;
        return (int) (percent / 100 * width);
    }

    /** Percent of the current activity's height, in pixels. */
    public static int PerYToCurrent(float percent, BA ba) {
        android.view.View vg = activityBA(ba).vg;
        int height = vg != null && vg.getHeight() > 0 ? vg.getHeight() : BA.applicationContext.getResources().getDisplayMetrics().heightPixels;
        return (int) (percent / 100 * height);
    }

    private static BA activityBA(BA ba) {
        if (ba.vg != null) return ba;
        BA a = ba.sharedProcessBA.activityBA == null ? null : ba.sharedProcessBA.activityBA.get();
        return a != null ? a : ba;
    }

    public static void ToastMessageShow(CharSequence message, boolean longDuration) {
        Toast.makeText(BA.applicationContext, message, longDuration ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT).show();
    }

    /** Shows a spinning progress dialog with the message (replacing the one shown). */
    public static void ProgressDialogShow(BA ba, CharSequence message) {
        ProgressDialogHide();
        progressDialog = new ProgressDialog(uiContext(ba));
        progressDialog.setMessage(message);
        progressDialog.setCancelable(false);
        progressDialog.show();
    }

    public static void ProgressDialogHide() {
        if (progressDialog != null) {
            try {
                progressDialog.dismiss();
            } catch (RuntimeException e) {
                // the dialog's window went with the activity (or looper) that showed it: nothing left to hide
            }
        }
        progressDialog = null;
    }

    /** Starts an activity given as its module class, or as an Intent. */
    public static void StartActivity(BA ba, Object activity) {
        Context c = uiContext(ba);
        Intent i = activity instanceof Intent ? (Intent) activity : new Intent(c, (Class<?>) activity);
        if (!(c instanceof Activity)) i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        c.startActivity(i);
    }

    public static void StartService(BA ba, Object service) {
        ba.context.startService(new Intent(ba.context, (Class<?>) service));
    }

    public static void StopService(BA ba, Object service) {
        ba.context.stopService(new Intent(ba.context, (Class<?>) service));
    }

    /** Calls sub of a module (given as its class) or of a class instance; null when there is no such sub. */
    public static Object CallSubNew(BA ba, Object component, String sub) throws Exception {
        return callSub(component, sub);
    }

    public static Object CallSubNew2(BA ba, Object component, String sub, Object argument) throws Exception {
        return callSub(component, sub, argument);
    }

    private static Object callSub(Object component, String sub, Object... args) throws Exception {
        Class<?> cls = component instanceof Class ? (Class<?>) component : component.getClass();
        String name = "_" + sub.toLowerCase(BA.cul);
        for (Method m : cls.getMethods()) {
            if (m.getName().equals(name) && m.getParameterTypes().length == args.length) {
                try {
                    return m.invoke(component instanceof Class ? null : component, args);
                } catch (java.lang.reflect.InvocationTargetException e) {
                    throw e.getCause() instanceof Exception ? (Exception) e.getCause() : e;
                }
            }
        }
        return null;
    }

    /**
     * Runs the main looper's messages that are due now, then returns. Under the Robolectric host, whose clock only
     * moves when told, 10 ms of host time pass instead, as time passes by itself on a device; so frames held
     * behind a layout barrier run too.
     */
    public static void DoEvents() {
        if (hostIdle()) return;
        try {
            MessageQueue queue = Looper.getMainLooper().getQueue();
            for (int i = 0; i < 1000 && dueMessage(queue) != null; i++) dispatchNext(queue);
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException(e);
        }
    }

    /** Under Robolectric (absent on a device): lets 10 ms pass on the main looper, running what falls due. */
    private static boolean hostIdle() {
        try {
            Class.forName("org.robolectric.shadows.ShadowLooper").getMethod("idleMainLooper", long.class, TimeUnit.class)
                    .invoke(null, 10L, TimeUnit.MILLISECONDS);
            return true;
        } catch (ClassNotFoundException e) {
            return false;
        } catch (InvocationTargetException e) {
            // A window left by an earlier activity of the same host JVM may run a traversal whose layout barrier
            // went with the looper reset between runs: that frame belongs to no live window and is skipped.
            if (e.getCause() instanceof IllegalStateException && String.valueOf(e.getCause().getMessage()).contains("synchronization")) return true;
            if (e.getCause() instanceof RuntimeException) throw (RuntimeException) e.getCause();
            throw new RuntimeException(e.getCause());
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException(e);
        }
    }

    /** The message next() would hand out now (behind a sync barrier only asynchronous ones pass), or null. */
    private static Message dueMessage(MessageQueue queue) throws ReflectiveOperationException {
        Field head = MessageQueue.class.getDeclaredField("mMessages");
        Field next = Message.class.getDeclaredField("next");
        head.setAccessible(true);
        next.setAccessible(true);
        Message m = (Message) head.get(queue);
        if (m != null && m.getTarget() == null) {
            while (m != null && !m.isAsynchronous()) m = (Message) next.get(m);
        }
        return m != null && m.getWhen() <= SystemClock.uptimeMillis() ? m : null;
    }

    /** Takes the next message of the queue (waiting for one if needed) and handles it. */
    private static void dispatchNext(MessageQueue queue) throws ReflectiveOperationException {
        Method next = MessageQueue.class.getDeclaredMethod("next");
        next.setAccessible(true);
        Message m = (Message) next.invoke(queue);
        if (m == null) return;
        m.getTarget().dispatchMessage(m);
    }

    /** Handles the main looper's messages (and, on a device, its input) until the dialog is closed. */
    private static void waitFor(android.app.Dialog dialog, int[] result) {
        anywheresoftware.b4a.Msgbox.visibleDialog = new java.lang.ref.WeakReference<>(dialog);
        try {
            MessageQueue queue = Looper.getMainLooper().getQueue();
            while (result[0] == Integer.MIN_VALUE && dialog.isShowing()) {
                if (!hostIdle()) dispatchNext(queue);
            }
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException(e);
        }
    }

    /** Shows a dialog with up to three buttons (empty text: no button) and waits for one; returns a DialogResponse value. */
    public static int Msgbox2(CharSequence message, CharSequence title, String positive, String cancel, String negative,
            Bitmap icon, BA ba) {
        final int[] result = {Integer.MIN_VALUE};
        android.content.DialogInterface.OnClickListener click = (d, which) -> result[0] = which;
        AlertDialog.Builder b = new AlertDialog.Builder(uiContext(ba)).setTitle(title).setMessage(message).setCancelable(false);
        if (positive.length() > 0) b.setPositiveButton(positive, click);
        if (cancel.length() > 0) b.setNeutralButton(cancel, click);
        if (negative.length() > 0) b.setNegativeButton(negative, click);
        if (icon != null) b.setIcon(new android.graphics.drawable.BitmapDrawable(uiContext(ba).getResources(), icon));
        waitFor(b.show(), result);
        return result[0] == Integer.MIN_VALUE ? DialogResponse.CANCEL : result[0];
    }

    /** Shows the items to pick one (checkedItem preselected, -1 none) and waits; returns its index, or DialogResponse.CANCEL. */
    public static int InputList(List items, CharSequence title, int checkedItem, BA ba) {
        final int[] result = {Integer.MIN_VALUE};
        CharSequence[] texts = new CharSequence[items.getSize()];
        for (int i = 0; i < texts.length; i++) texts[i] = String.valueOf(items.Get(i));
        AlertDialog dialog = new AlertDialog.Builder(uiContext(ba)).setTitle(title)
                .setSingleChoiceItems(texts, checkedItem, (d, which) -> {
                    result[0] = which;
                    d.dismiss();
                })
                .setOnCancelListener(d -> result[0] = DialogResponse.CANCEL).show();
        waitFor(dialog, result);
        return result[0] == Integer.MIN_VALUE ? DialogResponse.CANCEL : result[0];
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
