/*
 * Shows a full-screen officer splash with a title, a portrait and a message. Its two buttons close
 * it with RESULT_OK or RESULT_CANCELED so the caller can tell them apart. splash_art indexes both
 * OFFICER_TITLES and OFFICER_IMAGES, so it must be valid in both arrays.
 */
package com.syderia.games.pirates.sector;

import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.syderia.games.ageofpirates.R;
import com.syderia.games.pirates.GameActivity;
import com.syderia.games.pirates.models.GameCharacterModel;
import com.syderia.games.pirates.models.MessageModel;

/*
 * Officer_Advice
 * Just shows a splash page with advice to display
 * 
 * splash_text[In]: The message for the splash
 * splash_art[In]: The officer art and title to display
 *
 */

public class Officer_Advice extends GameActivity {
	@Override 
	protected void onCreate(Bundle icicle) {
		super.onCreate(icicle);
		
		// Index 1 is used only when there are no extras; if extras exist without splash_art,
		// getInt returns 0.
		int artint = 1;
        // Android requires window features to be requested before setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
		
        setContentView(R.layout.officer_advice);

        Bundle extras = getIntent().getExtras();
        if (extras != null)
            artint = extras.getInt("splash_art");

        // Text stays empty without extras; with extras but no splash_text, getString returns null.
        String Text = "";
			if (extras != null)
				Text = extras.getString("splash_text");
	
	        // Officer title
	        TextView title = (TextView) findViewById(R.id.splash_title);
	        title.setText(MessageModel.OFFICER_TITLES[artint]);      	

	        TextView toast = (TextView) findViewById(R.id.toast_text);
	        toast.setText(Text);      	

	        
	        ImageView toast_planet = (ImageView) findViewById(R.id.toast_planet);
	        toast_planet.setImageBitmap(mImageManager.getBitmap(this, GameCharacterModel.OFFICER_IMAGES[artint]));

        Button done = (Button) findViewById(R.id.dismiss_officer_advice);
        done.setOnClickListener(new View.OnClickListener() {
        	public void onClick(View v) {
            // OK marks the advice as acknowledged, as opposed to the cancel button below.
            setResult(RESULT_OK);
            finish();
            KeepMusicOn = true;
        	}
        });
        
        Button returnto = (Button) findViewById(R.id.sector_menu_cancel);
        returnto.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                setResult(RESULT_CANCELED);
                finish();
                KeepMusicOn = true;
            }
        });
        
	}
}
