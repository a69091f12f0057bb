package apps.viga.ic.vigas;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import app.viga.ic.vigas.R;

public class MainActivity extends AppCompatActivity {
    EditText txtaltura;
    EditText txtbase;
    EditText txtfc;
	EditText txtfs;
	EditText txtest;
	EditText txtr;
    EditText txtcr;
	EditText txtm;
	EditText txtea;
	EditText txtmomento;
    TextView txtarea1;
    TextView textm;

	TelephonyManager manager;

    // 1 = MPa / KN*m, 2 = kg/cm2 / Ton*m
    float gv = 1;
	Button buttonmpa;
	Button buttonkg;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);

		txtaltura = (EditText) findViewById(R.id.txtaltura);
        txtbase = (EditText) findViewById(R.id.txtbase);
        txtfc = (EditText) findViewById(R.id.txtfc);
        txtfs = (EditText) findViewById(R.id.txtfs);
		txtr = (EditText) findViewById(R.id.txtr);
        txtcr = (EditText) findViewById(R.id.txtcr);
		txtea = (EditText) findViewById(R.id.txtea);
		buttonmpa = (Button) findViewById(R.id.buttonmpa);
		buttonkg = (Button) findViewById(R.id.buttonkg);
		txtest = (EditText) findViewById(R.id.txtest);
		txtm = (EditText) findViewById(R.id.txtm);
		txtarea1 = (TextView) findViewById(R.id.txtarea);
		textm = (TextView) findViewById(R.id.textm);

    }
	    public void llamares(View view) {

            double resultado = 0;
            if(resultado == 0) {
                Intent i = new Intent(this, TEINTA.class);
				
				// Field texts are sent as typed; TEINTA parses base, height and cover, so it opens
				// only when those three are numbers.
				String b = txtbase.getText().toString();
				String h = txtaltura.getText().toString();
				String fc = txtfc.getText().toString();
				String fs = txtfs.getText().toString();
				String r = txtr.getText().toString();
				try { Double.parseDouble(b); Double.parseDouble(h); Double.parseDouble(r); }
				catch (NumberFormatException e) { txtarea1.setText("Dato no válido"); return; }
				String cr = txtcr.getText().toString();
				String ea = txtea.getText().toString();
				String est = txtest.getText().toString();
				// gv is a float, so the receiver gets "1.0" or "2.0", not "1" or "2".
				String uni = String.valueOf(gv);
               
				i.putExtra("ALTURA",h);
				i.putExtra("BASE",b);
				i.putExtra("FCC",fc);
				i.putExtra("FSS",fs);
				
				i.putExtra("R",r);
				i.putExtra("CR",cr);
				i.putExtra("EA",ea);
				i.putExtra("EST",est);
				i.putExtra("uni",uni);
				
                startActivity(i);
            } else {
                Intent i = new Intent(this, TEINTA.class);
                startActivity(i);
            }

    }


    public void llamalomas(View view) {
        Intent i = new Intent(this, LOMAS.class);
        startActivity(i);
    }
	
	
	public void llampa(View v){
		buttonmpa.setBackgroundColor(Color.argb(255,241,175,10));
		buttonkg.setBackgroundColor(Color.argb(255,213,213,213));
		// Converts only when leaving kg/cm2, so a repeated tap never divides twice; an empty
		// field stays empty.
		if(gv==2){
			escala(txtfs, 1, 10.0);
			escala(txtfc, 1, 10.0);
			textm.setText("M[KN*m]=");
			escala(txtea, 1, 10.0);}
			gv=1;}
	
	public void llakg(View v){
		buttonkg.setBackgroundColor(Color.argb(255,241,175,10));
		buttonmpa.setBackgroundColor(Color.argb(255,213,213,213));
		// Converts only when leaving MPa, so a repeated tap never multiplies twice.
		if(gv==1){
			escala(txtfs, 10, 1);
			escala(txtfc, 10, 1);
			textm.setText("M[Ton*m]=");
			escala(txtea, 10, 1);}
			gv=2;
}

	// Writes the number in t times por, divided by entre; empty or non-numeric text stays as it is.
	void escala(EditText t, double por, double entre){
		try { t.setText(String.valueOf(Double.parseDouble(t.getText().toString())*por/entre)); }
		catch (NumberFormatException e) { }
	}
	// Required steel area from the compression block depth solved by the quadratic formula
	public void llaarea(View v){
		try {
		double m= Double.parseDouble(txtm.getText().toString());
		double fc = Double.parseDouble(txtfc.getText().toString());
        double fs = Double.parseDouble(txtfs.getText().toString());
		
		// kg/cm2 inputs are scaled back by 10 so A uses the same MPa-based units in both modes.
		if(gv==2){
			fc = fc/10.0;
			fs = fs/10.0;			
			}
		double cr= Double.parseDouble(txtcr.getText().toString());		
		double r= Double.parseDouble(txtr.getText().toString());
		double b= Double.parseDouble(txtbase.getText().toString());
		double h= Double.parseDouble(txtaltura.getText().toString());
		double A= 0.85*cr*fc*b/100.0;
		double B= (h-r)/100.0;
		// Smaller root of (A/2)x² − A·B·x + M = 0 with M = m/1000; a negative discriminant gives
		// NaN, shown as "As=NaNcm2".
		double C = A*B -Math.sqrt (A*B*B*A-4.0*A*m/2000.0);
		if(gv==2){
		// In Ton*m mode M = m/100 instead.
		C = A*B -Math.sqrt (A*B*B*A-4.0*A*m/200.0);}
		double x = C/A;
		// ×10000 turns m² into cm², and ×100, rint, /100 keeps two decimals. Example: b=30, h=50,
		// r=5, cr=1, fc=20, fs=420, m=100 in MPa mode gives A=5.1, B=0.45, As=5.58.
		double asr = Math.rint(A*x*10000.0*100.0/cr/fs)/100.0;
		txtarea1.setText("As="+asr+"cm2");
		} catch (NumberFormatException e) {
			txtarea1.setText("Dato no válido");
		}
		}

}
