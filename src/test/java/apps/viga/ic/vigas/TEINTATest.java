/*
 * Robolectric tests for TEINTA, started with base 30, height 50 and cover 5. They take the drawing
 * view as the first child of lay1, send it synthetic touch events, and redraw it onto an
 * off-screen bitmap after each event. They then read the activity's public arrays and counters. A
 * bar is placed by a drag to its position followed by a tap at the top left corner (pc, pc).
 */
package apps.viga.ic.vigas;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.viga.ic.vigas.R;

@RunWith(RobolectricTestRunner.class)
public class TEINTATest {

    private final Intent sent = new Intent().putExtra("BASE", "30").putExtra("ALTURA", "50").putExtra("R", "5");
    private final TEINTA activity = Robolectric.buildActivity(TEINTA.class, sent).setup().get();
    private final View vista = ((ViewGroup) activity.findViewById(R.id.lay1)).getChildAt(0);
    /**
     * The bitmap matches the laid-out view size, so draw runs at the same dimensions onDraw uses
     * for its geometry.
     */
    private final Canvas canvas = new Canvas(Bitmap.createBitmap(vista.getWidth(), vista.getHeight(), Bitmap.Config.ARGB_8888));

    // As onDraw computes them, for b=30, h=50 (scale 50) and r=5.
    private final int width = vista.getWidth(), height = vista.getHeight();
    /**
     * Integer arithmetic, as in the view; for a 1000-pixel-wide view, pc is 50, plotWidth 850, re
     * 85, est 17 and stirrupLeft 152.
     */
    private final int pc = width / 20, plotWidth = width * 17 / 20;
    private final int re = plotWidth * 5 / 50, est = plotWidth / 50;
    private final int stirrupLeft = pc + re + est, stirrupBottom = height - pc - re - est;

    private void touch(int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        vista.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
        // Drawing after every event makes anything onDraw derives from the touch current before
        // the next event is sent.
        vista.draw(canvas);
    }

    private void drag(float x, float y) {
        touch(MotionEvent.ACTION_DOWN, x, y);
        touch(MotionEvent.ACTION_MOVE, x, y);
        touch(MotionEvent.ACTION_UP, x, y);
    }

    private void tap(float x, float y) {
        touch(MotionEvent.ACTION_DOWN, x, y);
        touch(MotionEvent.ACTION_UP, x, y);
    }

    private void click(int id) {
        activity.findViewById(id).performClick();
    }

    private String typed() {
        return ((EditText) activity.findViewById(R.id.txtyd)).getText().toString();
    }

    @Test
    public void barSizeButtonsSetDiameterAndArea() {
        // Each row holds button id, diameter and expected area; the areas are pi*d*d/4 truncated,
        // so 16 gives 201.06 and then 201.
        int[][] expected = {{R.id.button5, 30, 706}, {R.id.dia2, 25, 490}, {R.id.dia4, 16, 201}, {R.id.dia5, 12, 113}};
        for (int[] size : expected) {
            click(size[0]);
            assertEquals(size[1], activity.diameter);
            assertEquals(size[2], activity.areax);
        }
    }

    @Test
    public void bottomBarsAddTheirAreasAndStayInsideTheBase() {
        click(R.id.dia4);
        // Bars 10 pixels apart on the bottom row, half a cover above the bottom edge; rows are
        // indexed from 1.
        for (int bar = 1; bar <= 4; bar++) {
            drag(stirrupLeft + bar * 10, height - pc / 2);
            tap(pc, pc);
            assertEquals(stirrupLeft + bar * 10, activity.pointGridX[bar][1], 0);
        }
        vista.draw(canvas);
        // The extra draw comes before reading the total: four 16 mm bars give 804.
        assertEquals(4 * 201, activity.areat, 0);

        // A drag to the right edge is clamped to the inner face of the right stirrup; for the
        // 1000-pixel example that is 50 + 510 - 85 - 17 = 458.
        drag(width - 1, height - pc / 2);
        assertEquals(pc + plotWidth * 30 / 50 - re - est, activity.touchX, 0);
    }

    @Test
    public void barsPastTheDrawnRowsDoNotCrash() {
        click(R.id.dia5);
        // Twenty bottom bars and twenty side bars are attempted, but countX stops at 18. Bar 18
        // still sits where it was dragged, 18 pixels right of the stirrup and 90 above its bottom.
        for (int bar = 1; bar <= 20; bar++) {
            drag(stirrupLeft + bar, height - pc / 2);
            tap(pc, pc);
            drag(stirrupLeft - pc, stirrupBottom - 5 * bar);
            tap(pc, pc);
        }
        assertEquals(18, activity.countX);
        assertEquals(stirrupLeft + 18, activity.pointGridX[18][1], 0);
        assertEquals(stirrupBottom - 90, activity.circleGrid[18][4], 0);
    }

    @Test
    public void sideBarsAreCommittedAtTheDraggedHeightKeptAndCleared() {
        click(R.id.dia4);
        drag(stirrupLeft + 10, height - pc / 2);
        tap(pc, pc);
        click(R.id.dia5);
        // Side bars are dragged left of the stirrup, so only their height matters. The third bar
        // reuses the first one's height and gets its own row instead of replacing it.
        float low = stirrupBottom - 30, high = stirrupBottom - 90;
        drag(stirrupLeft - pc, low);
        tap(pc, pc);
        drag(stirrupLeft - pc, high);
        tap(pc, pc);
        drag(stirrupLeft - pc, low);
        tap(pc, pc);
        assertEquals(low, activity.circleGrid[1][4], 0);
        assertEquals(12, activity.circleGrid[1][2], 0);
        assertEquals(high, activity.circleGrid[2][4], 0);
        assertEquals(low, activity.circleGrid[3][4], 0);
        assertEquals(12, activity.circleGrid[3][2], 0);

        drag(stirrupLeft - pc, high);
        // Dragging to an existing bar's height and tapping the top right corner zeroes only that
        // bar's diameter (column 2).
        tap(width - pc, pc);
        assertEquals(0, activity.circleGrid[2][2], 0);
        assertEquals(12, activity.circleGrid[1][2], 0);
        assertEquals(12, activity.circleGrid[3][2], 0);
    }

    @Test
    public void editShowAndDeleteTheFirstBar() {
        click(R.id.dia5);
        float low = stirrupBottom - 30;
        drag(stirrupLeft - pc, low);
        ((EditText) activity.findViewById(R.id.txtyd)).setText("");
        click(R.id.txtedi);
        assertEquals("Dato no válido", typed());
        ((EditText) activity.findViewById(R.id.txtyd)).setText("7.5");
        click(R.id.txtedi);
        assertEquals(low, activity.circleGrid[1][4], 0);
        assertEquals(12, activity.circleGrid[1][2], 0);
        assertEquals(7.5, activity.circleGrid[1][3], 0);
        // buttonvery shows bar 1's height in the text field; buttonborrar then shows its message
        // and zeroes the diameter.
        click(R.id.buttonvery);
        assertEquals(String.valueOf(low), typed());
        click(R.id.buttonborrar);
        assertEquals("borrar barra", typed());
        assertEquals(0, activity.circleGrid[1][2], 0);
    }

    @Test
    public void newDrawingKeepsTheSection() {
        // buttonresul restarts this same screen with the base, height and cover it was given.
        click(R.id.buttonresul);
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(TEINTA.class.getName(), started.getComponent().getClassName());
        assertEquals("30", started.getStringExtra("BASE"));
        assertEquals("50", started.getStringExtra("ALTURA"));
        assertEquals("5", started.getStringExtra("R"));
    }
}
