// Stand-in for the B4A runtime class anywheresoftware.b4a.objects.drawable.CanvasWrapper over android.graphics.Canvas.
package anywheresoftware.b4a.objects.drawable;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;

/** Draws on a bitmap that becomes the target view's background. */
public class CanvasWrapper {
    private Canvas canvas;
    private View target;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    /** Gives the view a background bitmap of its size (at least 1x1) that starts from the view's own background, and draws on it. */
    public void Initialize(View view) {
        target = view;
        Bitmap bmp = Bitmap.createBitmap(Math.max(1, view.getLayoutParams() != null && view.getLayoutParams().width > 0
                ? view.getLayoutParams().width : view.getWidth()), Math.max(1, view.getLayoutParams() != null
                && view.getLayoutParams().height > 0 ? view.getLayoutParams().height : view.getHeight()), Bitmap.Config.ARGB_8888);
        canvas = new Canvas(bmp);
        if (view.getBackground() != null) {
            view.getBackground().setBounds(0, 0, bmp.getWidth(), bmp.getHeight());
            view.getBackground().draw(canvas);
        }
        view.setBackground(new BitmapDrawable(view.getResources(), bmp));
    }

    /**
     * Invalidates the target after every drawing call, so each drawing shows at once; in B4A the
     * drawings on a view's canvas show only after the view is invalidated.
     */
    private void drawn() {
        if (target != null) target.invalidate();
    }

    public void DrawColor(int color) {
        canvas.drawColor(color);
        drawn();
    }

    public void DrawLine(float x1, float y1, float x2, float y2, int color, float strokeWidth) {
        paint.setColor(color);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(strokeWidth);
        canvas.drawLine(x1, y1, x2, y2, paint);
        drawn();
    }

    public void DrawCircle(float x, float y, float radius, int color, boolean filled, float strokeWidth) {
        paint.setColor(color);
        paint.setStyle(filled ? Paint.Style.FILL : Paint.Style.STROKE);
        paint.setStrokeWidth(strokeWidth);
        canvas.drawCircle(x, y, radius, paint);
        drawn();
    }

    public void DrawText(BA ba, String text, float x, float y, Typeface typeface, float textSize, int color, Paint.Align align) {
        paint.setColor(color);
        paint.setStyle(Paint.Style.FILL);
        paint.setTypeface(typeface);
        paint.setTextAlign(align);
        paint.setTextSize(textSize * ba.context.getResources().getDisplayMetrics().density);
        canvas.drawText(text, x, y, paint);
        drawn();
    }

    public float MeasureStringHeight(String text, Typeface typeface, float textSize) {
        paint.setTypeface(typeface);
        paint.setTextSize(textSize * target.getResources().getDisplayMetrics().density);
        Rect bounds = new Rect();
        paint.getTextBounds(text, 0, text.length(), bounds);
        return bounds.height();
    }

    /** A bitmap. */
    public static class BitmapWrapper extends AbsObjectWrapper<Bitmap> {
    }
}
