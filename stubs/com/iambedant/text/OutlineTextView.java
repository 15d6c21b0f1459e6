// A small replacement of the OutlineTextView library, written for this project: a TextView whose
// glyphs get an outline stroke (app:outlineColor, app:outlineWidth) drawn under the fill. Not the
// library itself.
package com.iambedant.text;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import ro.cydabex.R;

public class OutlineTextView extends AppCompatTextView {
    private final int outlineColor;
    private final float outlineWidth;
    private boolean drawing;

    public OutlineTextView(Context context) {
        this(context, null);
    }

    public OutlineTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.OutlineTextView);
        outlineColor = a.getColor(R.styleable.OutlineTextView_outlineColor, Color.BLACK);
        outlineWidth = a.getDimension(R.styleable.OutlineTextView_outlineWidth, 2 * getResources().getDisplayMetrics().density);
        a.recycle();
    }

    @Override
    public void invalidate() {
        if (!drawing) super.invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        ColorStateList fill = getTextColors();
        Paint paint = getPaint();
        drawing = true;
        setTextColor(outlineColor);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeJoin(Paint.Join.ROUND);
        paint.setStrokeWidth(outlineWidth);
        super.onDraw(canvas);
        setTextColor(fill);
        paint.setStyle(Paint.Style.FILL);
        super.onDraw(canvas);
        drawing = false;
    }
}
