// A small replacement of the IndefinitePagerIndicator library, written for this project: a row of
// dots, one per item of a RecyclerView (at most MAX_DOTS shown, the window following the current
// item), the current item's dot highlighted. Not the library itself.
package com.rbrooks.indefinitepagerindicator;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class IndefinitePagerIndicator extends View {
    private static final int MAX_DOTS = 7;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float radius, spacing;
    private RecyclerView recyclerView;

    public IndefinitePagerIndicator(Context context) {
        this(context, null);
    }

    public IndefinitePagerIndicator(Context context, AttributeSet attrs) {
        // The attributes go only to View: the dot count, colours, radius and spacing the library
        // reads from XML have no effect here, where the radius is always 4dp and the spacing 12dp.
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        radius = 4 * density;
        spacing = 12 * density;
    }

    public void attachToRecyclerView(RecyclerView view) {
        recyclerView = view;
        view.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView rv, int dx, int dy) {
                invalidate();
            }
        });
        if (view.getAdapter() != null) {
            view.getAdapter().registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
                @Override
                public void onChanged() {
                    invalidate();
                }

                @Override
                public void onItemRangeInserted(int start, int count) {
                    invalidate();
                }

                @Override
                public void onItemRangeRemoved(int start, int count) {
                    invalidate();
                }
            });
        }
        invalidate();
    }

    private int count() {
        return recyclerView == null || recyclerView.getAdapter() == null ? 0 : recyclerView.getAdapter().getItemCount();
    }

    private int current() {
        if (recyclerView == null || !(recyclerView.getLayoutManager() instanceof LinearLayoutManager)) return 0;
        LinearLayoutManager manager = (LinearLayoutManager) recyclerView.getLayoutManager();
        int position = manager.findFirstCompletelyVisibleItemPosition();
        return Math.max(position >= 0 ? position : manager.findFirstVisibleItemPosition(), 0);
    }

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        setMeasuredDimension(resolveSize((int) (MAX_DOTS * spacing), widthSpec), resolveSize((int) (2 * radius), heightSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int count = count(), shown = Math.min(count, MAX_DOTS), current = current();
        int first = Math.max(0, Math.min(current - shown / 2, count - shown));
        float x = (getWidth() - (shown - 1) * spacing) / 2, y = getHeight() / 2f;
        // Dots move only by whole items, taken from the first completely visible one, and are
        // redrawn on each scroll; the library instead slides them smoothly with the scroll offset.
        for (int i = first; i < first + shown; i++, x += spacing) {
            boolean edge = (i == first && first > 0) || (i == first + shown - 1 && i < count - 1);
            paint.setColor(i == current ? Color.DKGRAY : Color.LTGRAY);
            canvas.drawCircle(x, y, edge ? radius / 2 : radius, paint);
        }
    }
}
