/*
 * Checks two shared views under Robolectric without an activity. HorizontalDividerGridView's
 * divider lines are captured by a Canvas whose drawLine records each line's end. TransToolbar is
 * built in code in the order the inflater uses.
 */
package com.solraren.widget;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;

import com.saitron.art.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The shared views: the grid's divider lines and the toolbar with a status bar row. */
@RunWith(RobolectricTestRunner.class)
public class WidgetsTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void aResizedGridsDividersRunToItsNewHeight() {
        // Laid out at height 100 and then measured again at 200 without a new layout; the dividers
        // drawn must follow the new height.
        HorizontalDividerGridView grid = new HorizontalDividerGridView(context, Robolectric.buildAttributeSet().build());
        grid.setNumColumns(3);
        grid.setAdapter(new ArrayAdapter<>(context, android.R.layout.simple_list_item_1, Arrays.asList("a", "b", "c")));
        measure(grid, 100);
        grid.layout(0, 0, 300, 100);
        measure(grid, 200);
        List<Float> bottoms = new ArrayList<>();
        // This Canvas subclass records only each line's stop y and draws nothing.
        grid.draw(new Canvas(Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888)) {
            @Override
            public void drawLine(float startX, float startY, float stopX, float stopY, android.graphics.Paint paint) {
                bottoms.add(stopY);
            }
        });
        // Exactly two lines, each ending at 190, which comes from the 200 height rather than the
        // laid-out 100.
        assertEquals(Arrays.asList(190f, 190f), bottoms);
    }

    @Test
    public void aToolbarInflatedInsideAParentWithItsStatusBarRowIsBuilt() {
        TransToolbar toolbar = new TransToolbar(context, Robolectric.buildAttributeSet().build());
        View statusBar = new View(context);
        // The status bar row is added with id v_statusbar before onFinishInflate, as it would be
        // in inflated XML.
        statusBar.setId(R.id.v_statusbar);
        toolbar.addView(statusBar);
        // as the inflater does: the toolbar is finished before its parent adds it with its params
        toolbar.onFinishInflate();
        new FrameLayout(context).addView(toolbar);
        // After the toolbar finishes and is added to a parent, the status bar row must still be
        // its child.
        assertEquals(toolbar, statusBar.getParent());
    }

    /**
     * Width is fixed at exactly 300; only the height varies.
     */
    private static void measure(View view, int height) {
        view.measure(View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
    }
}
