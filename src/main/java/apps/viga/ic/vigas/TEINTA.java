/*
 * Lets the user place reinforcing bars inside a rectangular beam section drawn to scale from the
 * base, height and cover passed in the Intent. onCreate parses those three values and adds a
 * custom view. The diameter buttons set the current bar diameter and area. The view's touch
 * handler only records the position and action type and asks for a redraw. onDraw does the drawing
 * and all the interaction logic: it clamps a preview bar along the left inner face or the bottom,
 * stores it in circleGrid or pointGridX on a tap in the top-left strip, and deletes side bars on a
 * tap in the top-right strip. The activity and view share state through fields such as y,
 * diameter, areax, touchX/touchY, dragMode and both grids.
 */
package apps.viga.ic.vigas;

import android.content.Context;
import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import app.viga.ic.vigas.R;

public class TEINTA extends AppCompatActivity {

    Bundle extras;
    double coverLength;
    Vista vista;
    String color;
    Button button5, dia2, dia3 ,dia4, dia5, dia6, dia7, dia8;
    Button txtedi;
    EditText txtyd;
    /**
     * Bar diameter in mm set by the last diameter button, and 0 until one is pressed. filaLibre
     * treats a row whose diameter is 0 as free, so a bar stored before any choice leaves its row
     * free.
     */
    int diameter;
    int areax;
    double areat;
    int cover;
    int scale;
    ImageButton diametro;
    int circleRadius;
    /**
     * Side bars: rows 1 to 18 are drawn, column 2 holds the diameter in mm, column 3 the typed or
     * shown height in cm, and column 4 the screen y in pixels; row 0 column 0 receives the x at
     * storage time.
     */
    float[][] circleGrid;
    /**
     * Bottom bars, filled in order by countX: column 1 is the screen x, column 2 the diameter in
     * mm, column 3 inputValue and column 6 the area in mm².
     */
    float[][] pointGridX;
    int margin;
    float downY;
    int count;
    int countX;
    Color color1;
    float inputValue;
    /**
     * Set by onDraw: 1 while the touch is in the left-face band, 2 while it is below the bottom
     * inner face. It keeps its value after the finger leaves, which is what the storing taps rely
     * on.
     */
    int dragMode;
    /**
     * Last clamped preview position in pixels, read when a bar is stored, when hits are tested and
     * for the Y readout.
     */
    float touchX;
    float touchY;
    int plotWidth;
    double maxSide;
    int alto;
    int ancho;

    double baseLength, heightLength;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_teint);

        // The launching Intent must carry BASE, ALTURA and R as numeric strings; a missing or
        // non-numeric one makes parseDouble throw here.
        extras = getIntent().getExtras();
       String  LX = extras.getString("BASE");
        String LY =extras.getString("ALTURA");
        String NP= extras.getString("R");
        baseLength = Double.parseDouble(LX);
        heightLength = Double.parseDouble(LY);
        coverLength = Double.parseDouble(NP);

        areat=0;
        count=0;
        countX=0;
        circleRadius = 15;
        margin = 10;
        diameter = 0;
        // maxSide ends up as the larger of base and height, so the longer side spans plotWidth and
        // the whole section fits the view in both directions.
        maxSide=baseLength;
        if (baseLength>heightLength){
            maxSide=baseLength;
        }
        if (baseLength<heightLength){
            maxSide=heightLength;
        }
        if (baseLength==heightLength){
            maxSide=heightLength;
        }

        txtyd = (EditText)findViewById(R.id.txtyd);
        button5 = (Button) findViewById(R.id.button5);
        dia2 = (Button) findViewById(R.id.dia2);
        dia3 = (Button) findViewById(R.id.dia3);
        dia4 = (Button) findViewById(R.id.dia4);
        dia5 = (Button) findViewById(R.id.dia5);
        dia6 = (Button) findViewById(R.id.dia6);
        dia7 = (Button) findViewById(R.id.dia7);
        dia8 = (Button) findViewById(R.id.dia8);
        txtedi = (Button) findViewById(R.id.txtedi);
        // Twenty rows: row 0 is scratch, rows 1 to 18 are drawn, and row 19 is where filaLibre
        // sends any bar beyond them.
        circleGrid = new float[20][8];
        pointGridX = new float[20][8];
        LinearLayout layout1 = (LinearLayout) findViewById(R.id.lay1);
        // From here on the view drives everything through onTouchEvent and onDraw.
        Vista fondo = new Vista(this);
        layout1.addView(fondo);


    }



    public void very (View v){

        txtyd = (EditText)findViewById(R.id.txtyd);
        // Shows the stored screen y of row 1, in pixels, not in cm.
        txtyd.setText(String.valueOf(circleGrid[1][4]));

    }
    /**
     * Stores a side bar at the current y using the number typed in txtyd. Because onDraw rewrites
     * txtyd on every redraw, the text is the shown height unless the user edited it afterwards.
     */
    public void editar (View v){
        txtyd = (EditText)findViewById(R.id.txtyd);
        double aa;
        try { aa=Double.parseDouble(txtyd.getText().toString()); }
        catch (NumberFormatException e) { txtyd.setText("Dato no válido"); return; }
        inputValue=(float)aa;
        count=filaLibre();
        // y is the activity field written by Vista.onTouchEvent and clamped by onDraw, so this is
        // the last preview position.
        circleGrid[count][4] = y;
        circleGrid[count][3] = inputValue;
        circleGrid[0][0] = x;
        inputValue=y;
        circleGrid[count][2] = diameter;
    }

    // A new bar takes the first row without a bar; row 19, past the drawn rows, takes any bar
    // beyond them.
    int filaLibre(){
        int fila=1;
        while (fila<19 && circleGrid[fila][2] != 0) {
            fila=fila+1;
        }
        return fila;
    }

    public void borrar (View v){

        // Only row 1 is checked, and only when the last down touch lies within 10 px of its stored
        // y.
        if(downY<circleGrid[1][4]+10 && downY>circleGrid[1][4]-10){

            txtyd.setText("borrar barra");
                    circleGrid[1][4]=0;
                    circleGrid[1][2]=0;
        }

    }

    /**
     * Each diameter button highlights itself, clears the other buttons' backgrounds, and sets
     * diameter and areax together.
     */
    public void llatre(View v){

        button5.setBackgroundColor(Color.argb(80,61, 81, 181));
        dia2.setBackgroundColor(0);
        dia3.setBackgroundColor(0);
        dia4.setBackgroundColor(0);
        dia5.setBackgroundColor(0);
        dia6.setBackgroundColor(0);
        dia7.setBackgroundColor(0);
        dia8.setBackgroundColor(0);
        diameter=30;
        // areax is π·d²/4 truncated: for 30 mm, 706.9 becomes 706; likewise 25 mm gives 490, 12 mm
        // gives 113 and 16 mm gives 201.
        areax=706;
    }

    public void llavc(View v){
        dia2.setBackgroundColor(Color.argb(80,61, 81, 181));
        button5.setBackgroundColor(0);
        dia3.setBackgroundColor(0);
        dia4.setBackgroundColor(0);
        dia5.setBackgroundColor(0);
        dia6.setBackgroundColor(0);
        dia7.setBackgroundColor(0);
        dia8.setBackgroundColor(0);
        diameter=25;
        areax=490;
    }

    public void lla5(View v){
        dia5.setBackgroundColor(Color.argb(80,61, 81, 181));
        button5.setBackgroundColor(0);
        dia2.setBackgroundColor(0);
        dia3.setBackgroundColor(0);
        dia4.setBackgroundColor(0);
        dia6.setBackgroundColor(0);
        dia7.setBackgroundColor(0);
        dia8.setBackgroundColor(0);
        diameter=12;
        areax=113;
    }

    public void lla4(View v){
        dia4.setBackgroundColor(Color.argb(80,61, 81, 181));
        button5.setBackgroundColor(0);
        dia2.setBackgroundColor(0);
        dia3.setBackgroundColor(0);
        dia5.setBackgroundColor(0);
        dia6.setBackgroundColor(0);
        dia7.setBackgroundColor(0);
        dia8.setBackgroundColor(0);
        diameter=16;
        areax=201;
    }


    public void llaresul (View view){

        // This starts a new instance that receives only the three strings, so bars placed so far
        // are not carried over.
        Intent i = new Intent(this, TEINTA.class);

        // The same three extras are passed on unchanged to TEINTA.
        extras = getIntent().getExtras();
        String  LX = extras.getString("BASE");
        String LY =extras.getString("ALTURA");
        String NP= extras.getString("R");


        i.putExtra("BASE" , LX);
        i.putExtra("ALTURA" , LY);
        i.putExtra("R" , NP);
        startActivity(i);


    }


    /**
     * Vista declares its own x, so its touches write that one and this x stays 50. Vista has no y,
     * so its touches write this y.
     */
    float x = 50;
    float y =50;




    /**
     * Redraws the section and applies all touch logic on each onDraw; accion holds the type of the
     * last touch event.
     */
    class Vista extends View{

        float x = 50;

        String accion="accion";

        Path path = new Path();

        public Vista(Context context) {
            super(context);
        }

        public void llama (Canvas canvas){


            Paint paint = new Paint();
            paint.setStrokeWidth(1);

        }

        @Override
        protected void onDraw(Canvas canvas) {
            canvas.drawRGB(255, 255, 255);



            int ancho= canvas.getWidth();
            int alto= canvas.getHeight();
            Paint pincel1 =new Paint();

            pincel1.setARGB(255,120,31,19);
            pincel1.setStrokeWidth(3);


        // All sizes are cm scaled by plotWidth/scale. For a 1080 px wide view with a 30×50 section
        // and R=4: plotWidth is 918, pc is 54, re is 73 and est and ddin are 18 px per cm.
        scale=(int)maxSide;
        int Q = (int)baseLength;
        int Y=(int)heightLength;
            int R=(int)coverLength;
            cover=R;
            plotWidth = ancho * 17/20;
            int pc=ancho/20;
            int re=plotWidth*R/scale;
            // est is the stirrup thickness of 1 cm in pixels; ddin is the same ratio and is used
            // to scale bar radii, where diameter*ddin/20 converts mm to a radius in cm and then to
            // pixels (16 mm at 18 px/cm gives 14 px).
            int est=plotWidth*1/scale;
            int ddin=plotWidth/scale;
            // Each tap commits a bottom bar once, and rows 1 to 5 add to the area.
            // areax is in mm², so /100 below shows cm², for example 113 for a 12 mm bar.
            areat=pointGridX[1][6]+pointGridX[2][6]+pointGridX[3][6]+pointGridX[4][6]+pointGridX[5][6];


            //dibuja cuadrado rojo
            pincel1.setARGB(255, 255,0,0);
            pincel1.setStrokeWidth(ancho/100);
            canvas.drawRect(0,0, pc *3 , pc *2,pincel1);


            //circulo y lineas de referencia
            pincel1.setARGB(255, 0,0,0);
            pincel1.setTextSize(ancho / 22);
            canvas.drawCircle(pc, pc, pc, pincel1); //circulo referencia
            canvas.drawLine(pc*2, pc/2, pc*3, pc/2, pincel1);//horizontal
            canvas.drawLine(pc*5/2, 0, pc*5/2, pc, pincel1);//vertical
            canvas.drawText("DIAMETRO="+diameter+"mm",pc*3,pc,pincel1);
            canvas.drawText("AREA="+areat/100+"cm2",pc*3,pc*2,pincel1);
            // X is cover plus the 1 cm stirrup plus the bar radius, each in cm: R=4 with 16 mm
            // gives (80+20+16)/20 = 5.8 cm.
            canvas.drawText("X="+  Math.round(   (R*20+20+ diameter)  )/20.0+"cm", ancho*2/3, pc, pincel1);
            // Y is the height of touchY above the section's bottom edge, converted back to cm and
            // rounded to 0.1.
            canvas.drawText("Y="+  Math.round(   (10.0 *(alto- pc - touchY) * scale / plotWidth) )/10.0+"cm", ancho*2/3,pc*2, pincel1);




            pincel1.setARGB(255, 0,0,0);
            pincel1.setStrokeWidth(ancho/100);
            pincel1.setStyle(Paint.Style.STROKE);
            //contorno de la seccion
            canvas.drawRect(pc, alto-pc - plotWidth*Y/scale, pc + plotWidth*Q/scale, alto-pc, pincel1);//base altura


            //eje Z azul
            pincel1.setARGB(255, 0,157,255);
            pincel1.setStrokeWidth(5);
            pincel1.setTextSize(ancho / 20);
            pincel1.setStyle(Paint.Style.FILL);
            canvas.drawText("Z", 0, alto-ancho/10-ancho/50, pincel1);
            canvas.drawLine(ancho/80, alto-ancho/40, ancho/80,  alto-ancho/10, pincel1);

            //eje X rojo
            pincel1.setARGB(255, 255,0,0);
            pincel1.setStrokeWidth(5);
            pincel1.setTextSize(ancho / 20);
            canvas.drawText("X", ancho/10, alto-ancho/80, pincel1);
            canvas.drawLine(ancho/80, alto-ancho/40, ancho/10, alto-ancho/40, pincel1);




            //marca centro seccion
            pincel1.setTextSize(ancho / 10);
            canvas.drawText("",(pc + plotWidth*Q/scale/2)-pc*5, alto-pc-(plotWidth*Y/scale/2), pincel1);//centro


            //medida de la base
            pincel1.setTextSize(ancho / 20);
            pincel1.setARGB(255, 0,0,0);
            canvas.drawText(baseLength+"cm", (pc + plotWidth*Q/scale/2)-pc, alto-ancho/80, pincel1);


            //rotación del texto 90 grados
            Path trazo = new Path();

            trazo.moveTo( (pc + plotWidth*Q/scale)+pc ,(alto-pc-(plotWidth*Y/scale/2)) + pc*2);
            trazo.lineTo( (pc + plotWidth*Q/scale)+pc,(alto-pc-(plotWidth*Y/scale/2)) - pc*2);
            canvas.drawTextOnPath(heightLength + "cm", trazo, 0,0, pincel1);


            //relleno gris semitransparente de la seccion
            pincel1.setARGB(90, 113,113,116);
            pincel1.setStrokeWidth(6);
            pincel1.setStrokeWidth(5);
            canvas.drawRect(pc, alto-pc - plotWidth*Y/scale, pc + plotWidth*Q/scale, alto-pc, pincel1);




            //rectangulo rojo dentro de la seccion
            pincel1.setARGB(255, 197,1,4);
            pincel1.setStrokeWidth(est);
            pincel1.setStyle(Paint.Style.STROKE);
            // The stroke is centred on a rectangle inset by re+est/2, so the drawn stirrup fills
            // the band from re to re+est inside each edge.
            canvas.drawRect(pc + re + est/2, (alto - pc - plotWidth*Y/scale+re+est/2),pc + plotWidth*Q/scale - re-est/2,alto - pc - re - est/2,pincel1);



            //rectangulo interior invisible (alfa 0)
            pincel1.setARGB(0, 113,113,116);
            pincel1.setStrokeWidth(6);
            pincel1.setStyle(Paint.Style.FILL);
            canvas.drawRect(pc + re + est, (alto - pc - plotWidth*Y/scale+re+est),pc + plotWidth*Q/scale - re-est,alto - pc - re - est,pincel1);



            //dibuja las barras guardadas
            pincel1.setARGB(255,0,0,0);
            pincel1.setStrokeWidth(6);
            // Each side row is drawn twice, against the left and right inner faces at its stored
            // y. Rows with diameter 0 draw circles of radius 0.
            for (int i=1; i<19; i++){
                canvas.drawCircle((pc + re + est +circleGrid[i][2]*ddin/20), circleGrid[i][4] ,circleGrid[i][2]*ddin/20, pincel1);
                canvas.drawCircle((pc + plotWidth*Q/scale -re -est -circleGrid[i][2]*ddin/20), circleGrid[i][4], circleGrid[i][2]*ddin/20, pincel1);
            }
            for (int i=1; i<19; i++){
                // Bottom bars sit on the bottom inner face, so their centre is lifted by their own
                // radius.
                canvas.drawCircle(pointGridX[i][1], (alto - pc - re -est - pointGridX[i][2]*ddin/20), pointGridX[i][2]*ddin/20, pincel1);
            }

            //circulo que sigue al dedo
            Paint paint = new Paint();
            paint.setStrokeWidth(circleRadius);
            paint.setARGB(100,0,0,0);




            int i = (canvas.getWidth()/2) ;
            // The left band is ancho/10 wide, just outside the left inner face. y is clamped so
            // that the preview circle stays between the top and bottom inner faces.
            if (x<pc + re + est && x> pc + re + est-ancho/10 && y>pc*2 && y<alto - pc - re - est  ) {
                dragMode=1;
                if (y>alto - pc - re - est-diameter*ddin/20) {
                    y= (alto - pc - re - est-diameter*ddin/20);
                }
                if(y<alto - pc - plotWidth*Y/scale+re+est +diameter*ddin/20){
                    y= (alto - pc - plotWidth*Y/scale+re+est +diameter*ddin/20);
                }
                touchY=y;
                canvas.drawCircle((pc + re + est + diameter*ddin/20),y, diameter*ddin/20, paint);
            }
            // Any touch below the bottom inner face and right of the left inner face moves the
            // bottom preview. x is clamped at the right inner face.
            if (y<alto && y>alto - pc - re - est && x>pc + re + est){
                dragMode=2;
                if(x>(plotWidth*Q/scale+pc-re-est)) {
                    x=(plotWidth*Q/scale+pc-re-est);
                }
                touchX=x;
                if(x<pc + re + est) {
                    x=pc + re + est;
                }
                touchX=x;
                canvas.drawCircle(x, alto - pc - re - est - diameter*ddin/20, diameter*ddin/20, paint);
            }

            paint.setARGB(155, 63,81,181);
            if (accion=="down"){
                path.moveTo(x, y);
                downY=y;
            }
            txtyd.setTextSize(alto/70);
            // txtyd is overwritten on every redraw with the height of y in cm, using the same
            // conversion as the Y readout.
            txtyd.setText(String.valueOf( Math.round( (   10.0 *(alto- pc - y) * scale / plotWidth) )/10.0  ));




            // This band is laid out from fixed pixel offsets rather than from pc and plotWidth.
            if (x<ancho / 50+30+50 + (ancho - 120) * R / scale && x>ancho / 50+50+(ancho - 120) * R / scale  ) {

                canvas.drawCircle( circleRadius + ancho / 50 +50 + (ancho - 120) * R / scale, circleGrid[0][1],circleRadius, paint);
            }
//barra virtual y
            if (y<pc*2 && accion=="down" && x<ancho/2 && dragMode==1) {
                double aa=Double.parseDouble(txtyd.getText().toString());
                inputValue=(float)aa;
                count=filaLibre();
                circleGrid[count][4] = touchY;
                circleGrid[count][3] = inputValue;
                circleGrid[0][0] = x;
                inputValue=y;
                circleGrid[count][2] = diameter;
            }
//barra virtual x hacia abajo
            if (y<pc*2 && accion=="down" && x<ancho/2 && dragMode==2 && countX<18) {
                countX=countX+1;
                pointGridX[countX][1] = touchX;
                pointGridX[countX][3] = inputValue;
                pointGridX[0][0] = x;
                pointGridX[countX][2] = diameter;
                pointGridX[countX][6] = areax;
            }



            for (i=0; i<19; i++){
                // A bar is hit when touchY is within the sum of the two radii. count then points
                // at that row for the highlights.
                if (circleGrid[i][2] != 0 && touchY < (circleGrid[i][4] + circleGrid[i][2]*ddin/20 + diameter*ddin/20) && touchY > (circleGrid[i][4] - circleGrid[i][2]*ddin/20 - diameter*ddin/20)  ){

                    pincel1.setStrokeWidth(ancho/100);
                    pincel1.setARGB(255, 0,0,0);
                    pincel1.setTextSize(ancho / 22);
                    canvas.drawRect(0,0, pc *3 , pc *2,pincel1);
                    pincel1.setARGB(255, 0,255,0);
                    canvas.drawCircle((pc + re + est + circleGrid[count][2]*ddin/20), circleGrid[count][4] ,circleGrid[count][2]*ddin/20, pincel1);
                    count=i;

                }
            }


//borrar barra tocando arriba a la derecha
            if (y<pc*2 && accion=="down" && x>ancho/2) {
                pincel1.setARGB(255, 100,0,0);
                canvas.drawCircle((pc + re + est + circleGrid[count][2]*ddin/20), circleGrid[count][4] ,circleGrid[count][2]*ddin/20, pincel1);
                for (i=0; i<19; i++){
                    // For a row with diameter 0 both bounds equal its y, so it can never match.
                    if (touchY < (circleGrid[i][4] + circleGrid[i][2]*ddin/20) && touchY > (circleGrid[i][4] - circleGrid[i][2]*ddin/20) ){

                        circleGrid[i][4]=0;
                        circleGrid[i][3]=0;
                        circleGrid[i][2]=0;
                    }
                }
            }



            if (accion=="move"){
            }



            canvas.drawPath(path, paint);
        }

        @Override
        public boolean onTouchEvent(MotionEvent e) {

            x = e.getX();
            y = e.getY();
            if (e.getAction() == MotionEvent.ACTION_DOWN){
                accion="down";
            }

            if (e.getAction() == MotionEvent.ACTION_MOVE){
                accion="move";
            }

            if (e.getAction() == MotionEvent.ACTION_UP){
                accion="up";
            }

            // All reactions happen in the onDraw this triggers.
            invalidate();
            return  true;
        }

    }

}
