/*
 * Stand-in for the LuckyPanelView library (com.lwang.library): a small working replacement. A
 * square 3x3 panel: up to 8 prize cells round the edge (clockwise from the top left, in list
 * order) show their names on the normal background, the focused one on the focused background;
 * the middle cell is the start button. startGame() runs the highlight round; tryToStop(index)
 * slows it down over a lap and stops it on that prize, then calls the game listener's
 * onAnimationEnd. Timing runs on a main-looper Handler (Robolectric: idle the looper for it).
 */
package com.lwang.library;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.List;

public class LuckyPanelView extends ViewGroup {
    /** Row and column of each prize cell, clockwise from the top left. */
    private static final int[][] RING = {{0, 0}, {0, 1}, {0, 2}, {1, 2}, {2, 2}, {2, 1}, {2, 0}, {1, 0}};
    private static final long FAST_STEP = 80;
    private static final long SLOW_STEP_ADD = 20;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final TextView[] cells = new TextView[RING.length];
    private final TextView startCell;
    private Drawable[] normalBgs = new Drawable[RING.length];
    private Drawable[] focusedBgs = new Drawable[RING.length];
    private int itemCount;
    private int current = -1;
    private boolean running;
    private int stepsLeft = -1;
    private long stepDelay = FAST_STEP;
    private OnStartClickListener startClickListener;
    private LuckyMonkeyAnimationListener gameListener;

    private final Runnable step = new Runnable() {
        @Override
        public void run() {
            highlight((current + 1) % itemCount);
            if (stepsLeft > 0) {
                stepsLeft--;
                stepDelay += SLOW_STEP_ADD;
            }
            if (stepsLeft == 0) {
                running = false;
                stepsLeft = -1;
                if (gameListener != null) {
                    gameListener.onAnimationEnd();
                }
                return;
            }
            handler.postDelayed(this, stepDelay);
        }
    };

    public LuckyPanelView(Context context) {
        this(context, null);
    }

    public LuckyPanelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        for (int i = 0; i < cells.length; i++) {
            cells[i] = cell(context);
            addView(cells[i]);
        }
        startCell = cell(context);
        startCell.setText("开始");
        startCell.setOnClickListener(v -> {
            if (startClickListener != null) {
                startClickListener.onStartClick();
            }
        });
        addView(startCell);
    }

    private static TextView cell(Context context) {
        TextView cell = new TextView(context);
        cell.setGravity(Gravity.CENTER);
        cell.setTextSize(12);
        return cell;
    }

    public void setItemData(List<ItemDataBean> items, Drawable startButton, Drawable itemBgNormal, Drawable itemBgFocused) {
        itemCount = Math.min(items.size(), RING.length);
        for (int i = 0; i < cells.length; i++) {
            normalBgs[i] = copy(itemBgNormal);
            focusedBgs[i] = copy(itemBgFocused);
            cells[i].setText(i < itemCount ? items.get(i).title : "");
            cells[i].setVisibility(i < itemCount ? VISIBLE : INVISIBLE);
            cells[i].setBackground(normalBgs[i]);
        }
        startCell.setBackground(startButton);
        current = -1;
    }

    private static Drawable copy(Drawable drawable) {
        if (drawable == null || drawable.getConstantState() == null) {
            return drawable;
        }
        return drawable.getConstantState().newDrawable().mutate();
    }

    private void highlight(int index) {
        if (current >= 0) {
            cells[current].setBackground(normalBgs[current]);
        }
        current = index;
        cells[index].setBackground(focusedBgs[index]);
    }

    public void setOnStartClickListener(OnStartClickListener listener) {
        startClickListener = listener;
    }

    public void setGameListener(LuckyMonkeyAnimationListener listener) {
        gameListener = listener;
    }

    public boolean isGameRunning() {
        return running;
    }

    public void startGame() {
        if (running || itemCount == 0) {
            return;
        }
        running = true;
        stepsLeft = -1;
        stepDelay = FAST_STEP;
        handler.postDelayed(step, stepDelay);
    }

    /** Slows down over one more lap and stops on the prize at index. */
    public void tryToStop(int index) {
        if (!running || stepsLeft >= 0) {
            return;
        }
        int target = Math.floorMod(index, itemCount);
        int from = current;
        stepsLeft = itemCount + Math.floorMod(target - from, itemCount);
    }

    /** Stops any run and clears the highlight. */
    public void reset() {
        handler.removeCallbacks(step);
        running = false;
        stepsLeft = -1;
        if (current >= 0) {
            cells[current].setBackground(normalBgs[current]);
        }
        current = -1;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        handler.removeCallbacks(step);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int size = MeasureSpec.getSize(widthMeasureSpec);
        if (MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.UNSPECIFIED) {
            size = Math.min(size, MeasureSpec.getSize(heightMeasureSpec));
        }
        int cellSpec = MeasureSpec.makeMeasureSpec(size / 3, MeasureSpec.EXACTLY);
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).measure(cellSpec, cellSpec);
        }
        setMeasuredDimension(size, size);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int cellSize = (r - l) / 3;
        for (int i = 0; i < cells.length; i++) {
            place(cells[i], RING[i][0], RING[i][1], cellSize);
        }
        place(startCell, 1, 1, cellSize);
    }

    private static void place(View cell, int row, int column, int cellSize) {
        cell.layout(column * cellSize, row * cellSize, (column + 1) * cellSize, (row + 1) * cellSize);
    }

    public interface OnStartClickListener {
        void onStartClick();
    }

    public interface LuckyMonkeyAnimationListener {
        void onAnimationEnd();
    }
}
