/*
 * Gives every RecyclerView item the same fixed offsets on all four sides.
 */
package tv.player.app.widget;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/** Space around each item: left, top, right, bottom in pixels. */
public class SpacingItemDecoration extends RecyclerView.ItemDecoration {
    public final int left;
    public final int top;
    public final int right;
    public final int bottom;

    public SpacingItemDecoration(int left, int top, int right, int bottom) {
        this.left = left;
        this.top = top;
        this.right = right;
        this.bottom = bottom;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Offsets add up between neighbours. For example, right 8 and left 8 put adjacent items 16
        // pixels apart.
        outRect.set(left, top, right, bottom);
    }
}
