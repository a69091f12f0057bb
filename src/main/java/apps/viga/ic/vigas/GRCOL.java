/*
 * Displays the activity_grcol layout as a plain screen, with no state or handlers of its own.
 */
package apps.viga.ic.vigas;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import app.viga.ic.vigas.R;

public class GRCOL extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_grcol);
    }
}
