/*
 * Displays the activity_lomas layout as a plain screen that MainActivity's llamalomas handler
 * opens, and it keeps no state.
 */
package apps.viga.ic.vigas;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import app.viga.ic.vigas.R;

public class LOMAS extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lomas);
    }
}
