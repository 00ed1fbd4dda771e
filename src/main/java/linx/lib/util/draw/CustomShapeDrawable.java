package linx.lib.util.draw;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.Shape;

/**
 * A shape drawn filled with one colour and outlined with another.
 */
public class CustomShapeDrawable extends ShapeDrawable {

    private final Paint fillPaint;
    private final Paint strokePaint;

    public CustomShapeDrawable(Shape shape, int fillColor, int strokeColor, int strokeWidth) {
        super(shape);
        fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        fillPaint.setStyle(Paint.Style.FILL);
        fillPaint.setColor(fillColor);
        strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setColor(strokeColor);
        strokePaint.setStrokeWidth(strokeWidth);
    }

    @Override
    protected void onDraw(Shape shape, Canvas canvas, Paint paint) {
        // The fill goes first, so the outline stays visible on top of it.
        shape.draw(canvas, fillPaint);
        shape.draw(canvas, strokePaint);
    }
}
