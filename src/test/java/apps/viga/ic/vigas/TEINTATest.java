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
    private final Canvas canvas = new Canvas(Bitmap.createBitmap(vista.getWidth(), vista.getHeight(), Bitmap.Config.ARGB_8888));

    // As onDraw computes them, for b=30, h=50 (scale 50) and r=5.
    private final int width = vista.getWidth(), height = vista.getHeight();
    private final int pc = width / 20, plotWidth = width * 17 / 20;
    private final int re = plotWidth * 5 / 50, est = plotWidth / 50;
    private final int stirrupLeft = pc + re + est, stirrupBottom = height - pc - re - est;

    private void touch(int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        vista.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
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
        int[][] expected = {{R.id.button5, 30, 706}, {R.id.dia2, 25, 490}, {R.id.dia4, 16, 201}, {R.id.dia5, 12, 113}};
        for (int[] size : expected) {
            click(size[0]);
            assertEquals(size[1], activity.diameter);
            assertEquals(size[2], activity.areax);
        }
    }

    @Test
    public void bottomBarsAddTheirAreas() {
        click(R.id.dia4);
        for (int bar = 1; bar <= 4; bar++) {
            drag(stirrupLeft + bar * 10, height - pc / 2);
            tap(pc, pc);
            assertEquals(stirrupLeft + bar * 10, activity.pointGridX[2 * bar - 1][1], 0);
        }
        vista.draw(canvas);
        assertEquals(4 * 201, activity.areat, 0);
    }

    @Test
    public void sideBarsAreCommittedAtTheDraggedHeightAndCleared() {
        click(R.id.dia4);
        drag(stirrupLeft + 10, height - pc / 2);
        tap(pc, pc);
        click(R.id.dia5);
        float low = stirrupBottom - 30, high = stirrupBottom - 90;
        drag(stirrupLeft - pc, low);
        tap(pc, pc);
        drag(stirrupLeft - pc, high);
        tap(pc, pc);
        assertEquals(low, activity.circleGrid[1][4], 0);
        assertEquals(12, activity.circleGrid[1][2], 0);
        assertEquals(high, activity.circleGrid[3][4], 0);
        assertEquals(12, activity.circleGrid[3][2], 0);

        drag(stirrupLeft - pc, high);
        tap(width - pc, pc);
        assertEquals(0, activity.circleGrid[3][2], 0);
        assertEquals(0, activity.circleGrid[4][2], 0);
        assertEquals(12, activity.circleGrid[1][2], 0);
    }

    @Test
    public void editShowAndDeleteTheFirstRow() {
        tap(width / 2, height / 2);
        ((EditText) activity.findViewById(R.id.txtyd)).setText("7.5");
        click(R.id.txtedi);
        assertEquals(height / 2, activity.circleGrid[1][1], 0);
        assertEquals(7.5, activity.circleGrid[1][3], 0);
        click(R.id.buttonvery);
        assertEquals(String.valueOf((float) (height / 2)), typed());
        click(R.id.buttonborrar);
        assertEquals("borrar barra", typed());
        assertEquals(0, activity.circleGrid[1][1], 0);
    }

    @Test
    public void newDrawingKeepsTheSection() {
        click(R.id.buttonresul);
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(TEINTA.class.getName(), started.getComponent().getClassName());
        assertEquals("30", started.getStringExtra("BASE"));
        assertEquals("50", started.getStringExtra("ALTURA"));
        assertEquals("5", started.getStringExtra("R"));
    }
}
