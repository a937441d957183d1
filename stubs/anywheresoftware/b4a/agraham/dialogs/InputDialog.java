// Stand-in for the B4A library class anywheresoftware.b4a.agraham.dialogs.InputDialog, written from its caller
// (clsdialog._showinputdialog, clscapasonoff._ccolor_click): modal AlertDialogs holding an EditText, or
// three red/green/blue SeekBars for ColorDialog.
package anywheresoftware.b4a.agraham.dialogs;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.text.InputType;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.SeekBar;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.Msgbox;
import anywheresoftware.b4a.keywords.Common;

import java.lang.ref.WeakReference;

public class InputDialog {
    private String input = "";
    private int inputType = InputType.TYPE_CLASS_TEXT;

    public void setInput(String text) {
        input = text;
    }

    public String getInput() {
        return input;
    }

    public void setInputType(int type) {
        inputType = type;
    }

    /**
     * Shows the dialog and waits, running the UI looper, until a button is pressed or the dialog is closed.
     * Returns DialogResponse.POSITIVE (-1), NEGATIVE (-2) or CANCEL (-3); the typed text is kept for getInput
     * only on POSITIVE.
     */
    public int Show(String message, String title, String positive, String cancel, String negative, BA ba, Bitmap icon) {
        Context ctx = ba.activity != null ? ba.activity : ba.context;
        final EditText edit = new EditText(ctx);
        edit.setText(input);
        edit.setInputType(inputType);
        int r = show(new AlertDialog.Builder(ctx).setMessage(message).setView(edit), title, positive, cancel, negative, icon);
        if (r == DialogInterface.BUTTON_POSITIVE) input = edit.getText().toString();
        // BUTTON_POSITIVE -1, BUTTON_NEGATIVE -2, BUTTON_NEUTRAL -3: the same numbers as DialogResponse
        return r;
    }

    /** Shows the built dialog with the given buttons and runs the UI looper until one is pressed or it is cancelled. */
    static int show(AlertDialog.Builder b, String title, String positive, String cancel, String negative, Bitmap icon) {
        final int[] result = {Integer.MIN_VALUE};
        DialogInterface.OnClickListener click = (d, which) -> result[0] = which;
        b.setTitle(title).setOnCancelListener(d -> result[0] = DialogInterface.BUTTON_NEUTRAL);
        if (positive.length() > 0) b.setPositiveButton(positive, click);
        if (cancel.length() > 0) b.setNeutralButton(cancel, click);
        if (negative.length() > 0) b.setNegativeButton(negative, click);
        if (icon != null) b.setIcon(new BitmapDrawable(b.getContext().getResources(), icon));
        AlertDialog dialog = b.show();
        Msgbox.visibleDialog = new WeakReference<>(dialog);
        while (result[0] == Integer.MIN_VALUE) Common.DoEvents();
        Msgbox.visibleDialog = null;
        return result[0];
    }

    /** A colour chooser: one SeekBar (0..255) per red, green and blue component. */
    public static class ColorDialog {
        private int rgb = 0xFF000000;

        public void setRGB(int color) {
            rgb = color;
        }

        public int getRGB() {
            return rgb;
        }

        public int Show(String title, String positive, String cancel, String negative, BA ba, Bitmap icon) {
            Context ctx = ba.activity != null ? ba.activity : ba.context;
            LinearLayout box = new LinearLayout(ctx);
            box.setOrientation(LinearLayout.VERTICAL);
            SeekBar[] bars = new SeekBar[3];
            for (int i = 0; i < 3; i++) {
                bars[i] = new SeekBar(ctx);
                bars[i].setMax(255);
                bars[i].setProgress((rgb >> (16 - 8 * i)) & 0xFF);
                box.addView(bars[i]);
            }
            int r = show(new AlertDialog.Builder(ctx).setView(box), title, positive, cancel, negative, icon);
            if (r == DialogInterface.BUTTON_POSITIVE) {
                rgb = android.graphics.Color.rgb(bars[0].getProgress(), bars[1].getProgress(), bars[2].getProgress());
            }
            return r;
        }
    }
}
