/*
 * Robolectric tests that drive MainActivity only through its views: they type into the beam form
 * fields, click buttons, then read the result text or the intent the activity starts. JUnit makes
 * a new test instance for each method, so every test begins with a freshly set-up activity in MPa
 * mode. typeBeam fixes the section geometry and steel modulus, so a test varies only concrete
 * strength, steel strength and moment.
 */
package apps.viga.ic.vigas;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.viga.ic.vigas.R;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * Built and taken through its lifecycle here in the field initializer, so each test method
     * gets its own activity with no state left over from another test.
     */
    private final MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();

    private void type(int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * The base, height, cover, stirrup and modulus values are the same in every test; only fc, fs
     * and the moment differ.
     */
    private void typeBeam(String fc, String fs, String m) {
        type(R.id.txtbase, "30");
        type(R.id.txtaltura, "50");
        type(R.id.txtr, "5");
        type(R.id.txtcr, "1");
        type(R.id.txtfc, fc);
        type(R.id.txtfs, fs);
        type(R.id.txtea, "200000");
        type(R.id.txtm, m);
    }

    private void tap(int id) {
        activity.findViewById(id).performClick();
    }

    @Test
    public void startsWithTheBeamFormInMPa() {
        assertNotNull(activity.findViewById(R.id.txtbase));
        assertEquals("M[KN*m]=", text(R.id.textm));
    }

    @Test
    public void areaInMPaNaNForTooLargeAMomentAndBadInputReported() {
        // With fc 20 and fs 420, a 100 KN*m moment gives 5.58 cm2. A moment of 1000 yields NaN in
        // the text rather than an error message, while an empty moment field shows the
        // invalid-data message in the same result view.
        typeBeam("20", "420", "100");
        tap(R.id.buttonarea);
        assertEquals("As=5.58cm2", text(R.id.txtarea));
        type(R.id.txtm, "1000");
        tap(R.id.buttonarea);
        assertEquals("As=NaNcm2", text(R.id.txtarea));
        type(R.id.txtm, "");
        tap(R.id.buttonarea);
        assertEquals("Dato no válido", text(R.id.txtarea));
    }

    @Test
    public void kgModeConvertsOnceAndGivesTheSameArea() {
        typeBeam("20", "420", "10");
        // The second kg tap must not convert again: each value is multiplied by ten exactly once
        // (20 to 200.0, 200000 to 2000000.0). A 10 Ton*m moment then gives the same 5.58 cm2 as
        // 100 KN*m in MPa mode.
        tap(R.id.buttonkg);
        tap(R.id.buttonkg);
        assertEquals("200.0", text(R.id.txtfc));
        assertEquals("4200.0", text(R.id.txtfs));
        assertEquals("2000000.0", text(R.id.txtea));
        assertEquals("M[Ton*m]=", text(R.id.textm));
        tap(R.id.buttonarea);
        assertEquals("As=5.58cm2", text(R.id.txtarea));

        tap(R.id.buttonmpa);
        tap(R.id.buttonmpa);
        assertEquals("20.0", text(R.id.txtfc));
        assertEquals("420.0", text(R.id.txtfs));
        assertEquals("200000.0", text(R.id.txtea));
        assertEquals("M[KN*m]=", text(R.id.textm));

        // An empty field is skipped during conversion and stays empty, while the other fields are
        // still converted in both directions.
        type(R.id.txtea, "");
        tap(R.id.buttonkg);
        assertEquals("200.0", text(R.id.txtfc));
        assertEquals("", text(R.id.txtea));
        type(R.id.txtfs, "");
        tap(R.id.buttonmpa);
        assertEquals("20.0", text(R.id.txtfc));
        assertEquals("", text(R.id.txtfs));
    }

    @Test
    public void drawingStartsWithTheTypedFields() {
        typeBeam("20", "420", "100");
        type(R.id.txtest, "1");
        tap(R.id.buttonres);
        // The extras carry the raw typed strings, and the unit extra is "1.0" in the default MPa
        // mode.
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(TEINTA.class.getName(), started.getComponent().getClassName());
        assertEquals("30", started.getStringExtra("BASE"));
        assertEquals("50", started.getStringExtra("ALTURA"));
        assertEquals("5", started.getStringExtra("R"));
        assertEquals("1", started.getStringExtra("CR"));
        assertEquals("20", started.getStringExtra("FCC"));
        assertEquals("420", started.getStringExtra("FSS"));
        assertEquals("200000", started.getStringExtra("EA"));
        assertEquals("1", started.getStringExtra("EST"));
        assertEquals("1.0", started.getStringExtra("uni"));

        // One empty field is enough to block the drawing screen: nothing is started, and the error
        // shows in the area view.
        type(R.id.txtbase, "");
        tap(R.id.buttonres);
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertEquals("Dato no válido", text(R.id.txtarea));
    }

    @Test
    public void otherScreensOpenWithTheirLayouts() throws Exception {
        tap(R.id.buttonlomas);
        Intent lomas = shadowOf(activity).getNextStartedActivity();
        assertEquals(LOMAS.class.getName(), lomas.getComponent().getClassName());
        // The screen is built from the recorded intent, and having one child under the content
        // frame shows that a layout was set.
        LOMAS lomasScreen = Robolectric.buildActivity(LOMAS.class, lomas).setup().get();
        assertEquals(1, ((ViewGroup) lomasScreen.findViewById(android.R.id.content)).getChildCount());

        ComponentName grcol = new ComponentName(activity, GRCOL.class);
        // getActivityInfo throws if GRCOL is not declared in the manifest, which is why the test
        // declares Exception; no button is tapped for this screen.
        assertNotNull(activity.getPackageManager().getActivityInfo(grcol, 0));
        GRCOL grcolScreen = Robolectric.buildActivity(GRCOL.class, new Intent().setComponent(grcol)).setup().get();
        assertEquals(1, ((ViewGroup) grcolScreen.findViewById(android.R.id.content)).getChildCount());
    }
}
