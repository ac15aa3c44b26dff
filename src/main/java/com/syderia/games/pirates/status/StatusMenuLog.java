/*
 * Lists the character's log entries in the order the cursor returns them, each as a block with its
 * turn shown as a date and the entry text below. onCreate sets the layout, connects the game and
 * the database, then populateData wires the cancel button and rebuilds the log container from the
 * cursor. onDestroy empties that container again.
 */
package com.syderia.games.pirates.status;

import android.database.Cursor;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.syderia.games.ageofpirates.R;
import com.syderia.games.pirates.GameActivity;
import com.syderia.games.pirates.models.Common;

public class StatusMenuLog extends GameActivity {
	/** Called when the activity is first created. */
	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        setContentView(R.layout.status_display_log);
    	
		connectGame();
    	// populateData reads mDbGameAdapter and mCharacterModel, so both connections come before
    	// it.
    	connectDatabase();

        populateData();
    }
    
    @Override
    protected void onDestroy() {
    	LinearLayout tl = (LinearLayout) findViewById(R.id.status_display_log_table);
		tl.removeAllViews();
    	super.onDestroy();
    }
	
	private void populateData() {
		Button menuCancel = (Button) this.findViewById(R.id.menu_cancel);

		menuCancel.setOnClickListener(new Button.OnClickListener() {
			public void onClick(View arg0) {
				finish();
				KeepMusicOn = true;
			}
		});

		LinearLayout tl = (LinearLayout) findViewById(R.id.status_display_log_table);
		// Clearing first keeps a repeated call from stacking duplicate blocks.
		tl.removeAllViews();
		Cursor c = mDbGameAdapter.fetchLog(mCharacterModel.Id);

		// An empty log skips the loop and leaves the container with no children.
		if (c.moveToFirst()) {
			while (!c.isAfterLast()) {
				LinearLayout llv = new LinearLayout(this);
				llv.setOrientation(LinearLayout.VERTICAL);
				LinearLayout llh0 = new LinearLayout(this);
				llh0.setOrientation(LinearLayout.HORIZONTAL);

				LinearLayout llh1 = new LinearLayout(this);
				llh1.setOrientation(LinearLayout.HORIZONTAL);

				LinearLayout llh2 = new LinearLayout(this);
				llh2.setOrientation(LinearLayout.HORIZONTAL);

				// Centers the date heading within its row.
				llh0.setGravity(Gravity.CENTER);
				
				LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
				LinearLayout.LayoutParams layoutParams2 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT);
				layoutParams2.weight = 1;
				layoutParams2.gravity = Gravity.RIGHT;
			
				layoutParams.setMargins(3, 3, 3, 3);

				TextView titleTV = new TextView(this);

				TextView vTV = new TextView(this);
				// The Turn column is converted to a display date by the same helper used for the
				// current date.
				vTV.setText(Common.CalculateCurrentDisplayDate(c.getInt(c.getColumnIndexOrThrow("Turn"))));
				vTV.setTextAppearance(this, R.style.HeaderFont);

				llh0.addView(vTV);
				titleTV.setText(c.getString(c.getColumnIndexOrThrow("Entry")));
				titleTV.setPadding(3, 10, 5, 0);
				titleTV.setLayoutParams(new TableRow.LayoutParams(TableRow.LayoutParams.WRAP_CONTENT, TableRow.LayoutParams.WRAP_CONTENT));
				llh2.addView(titleTV);
				// Advancing here is harmless because both columns were already read; the views
				// built from them are attached afterwards.
				c.moveToNext();

				// Each block stacks the date row, a middle row holding no views, and the text row,
				// all with the 3-pixel margins of layoutParams.
				llv.addView(llh0, layoutParams);
				llv.addView(llh1, layoutParams);
				llv.addView(llh2, layoutParams);

				tl.addView(llv, layoutParams);
			}
		}
		
		c.close();
	}
}
