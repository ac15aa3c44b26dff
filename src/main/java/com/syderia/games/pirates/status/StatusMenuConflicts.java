/*
 * Lists the character's conflicts from the game database, one block per row: the two empires'
 * flags around " v. ", the conflict type as a header, and a sentence naming both sides. Types 5
 * and up use the alliance wording, lower types the war wording. The long description of a type is
 * added only to the first conflict of that type, tracked in a per-type flag array. The cursor is
 * walked to its end and then closed.
 */
package com.syderia.games.pirates.status;

import android.database.Cursor;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syderia.games.ageofpirates.R;
import com.syderia.games.pirates.GameActivity;
import com.syderia.games.pirates.models.Common;
import com.syderia.games.pirates.models.ConflictModel;
import com.syderia.games.pirates.models.MessageModel;

public class StatusMenuConflicts extends GameActivity {

	@Override
	protected void onCreate(Bundle icicle) {
        super.onCreate(icicle);
        setContentView(R.layout.status_display_conflicts);
        connectGame();
        populateData();		
	}

	private void populateData() {
		// The database must be connected before fetchConflicts is called below.
		connectDatabase();
		
		 Button cancelButton = (Button) findViewById(R.id.menu_cancel);
         cancelButton.setOnClickListener(new View.OnClickListener() {
             public void onClick(View v) {
             	StatusMenuConflicts.this.finish();
             	KeepMusicOn = true;
             }
         });
         
         // the description of each conflict type is shown only with its first conflict
         boolean conTypes[] = new boolean[7];
	     
	     // ConflictType indexes conTypes as well as the MessageModel name and value arrays, so it
	     // must fall in 0..6 here.
	     LinearLayout conTab = (LinearLayout) findViewById(R.id.status_display_conflicts_table);
	     
	     Cursor cursor = mDbGameAdapter.fetchConflicts(mCharacterModel.Id);
	     
	     // The loop reads from the cursor's current position without moving to the first row, so
	     // it relies on fetchConflicts returning a cursor already placed there.
	     while (cursor.isAfterLast() == false) {
        	 ConflictModel mConflictModel = new ConflictModel(cursor);
        	 String extraText;
        	 //put label and text together
    	     LinearLayout llv = new LinearLayout(this);
    	     llv.setOrientation(LinearLayout.VERTICAL); 	     
    	     
    	     LinearLayout llh0 = new LinearLayout(this);
    	     llh0.setOrientation(LinearLayout.HORIZONTAL); 	
    	     
    	     LinearLayout llh1 = new LinearLayout(this);
    	     llh1.setOrientation(LinearLayout.HORIZONTAL); 	
    		    
    	     
    	     LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
    	               LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
    		 ImageView img = new ImageView(this);
        	 img.setImageBitmap(mImageManager.getBitmap(this,Common.IconHelper.GetFlagIcon(mConflictModel.Empire_Id1, this.getResources())));
        	 
        	 ImageView img2 = new ImageView(this);
        	 img2.setImageBitmap(mImageManager.getBitmap(this,Common.IconHelper.GetFlagIcon(mConflictModel.Empire_Id2, this.getResources())));

        	 TextView vTV = new TextView(this);
    	     vTV.setText(" v. ");
        	 
        	 llh0.addView(img);
        	 llh0.addView(vTV);
        	 llh0.addView(img2);
        	 
        	 TextView trxvt = new TextView(this);
             trxvt.setTextAppearance(this, R.style.HeaderFont);
             trxvt.setText(MessageModel.CONFLICT_TYPE_NAMES[mConflictModel.ConflictType]);
             trxvt.setPadding(3, 10, 25, 5);
         	 llv.addView(trxvt);
         	 
        	 // Example: two conflicts of type 2 give the first one CONFLICT_TYPE_VALUES[2] as
        	 // extraText and the second an empty string; a type 5 conflict takes this branch with
        	 // alliance_conflict.
        	 if (mConflictModel.ConflictType >= 5) {
        		 TextView labelTV1= new TextView(this);
            	 
        		 extraText = "";
        		 if (conTypes[mConflictModel.ConflictType] == false) {
        			 conTypes[mConflictModel.ConflictType] = true;
        			 extraText = MessageModel.CONFLICT_TYPE_VALUES[mConflictModel.ConflictType];
        		 }
            	 // name1 and name2 are read straight from the cursor columns rather than from
            	 // ConflictModel.
            	 labelTV1.setText(String.format(getString(R.string.alliance_conflict),
            			 cursor.getString(cursor.getColumnIndexOrThrow("name1")),    	
            			 cursor.getString(cursor.getColumnIndexOrThrow("name2")),
            			 MessageModel.CONFLICT_TYPE_NAMES[mConflictModel.ConflictType],
            					extraText));
            	 llh1.addView(labelTV1);        		 
        	 } else {
        		 extraText = "";
        		 if (conTypes[mConflictModel.ConflictType] == false) {
        			 conTypes[mConflictModel.ConflictType] = true;
        			 extraText = MessageModel.CONFLICT_TYPE_VALUES[mConflictModel.ConflictType];
            	 }         		        		 
        		 TextView labelTV2 = new TextView(this);
            	 labelTV2.setText(String.format(getString(R.string.war_conflict),
            			 cursor.getString(cursor.getColumnIndexOrThrow("name1")),    	
            			 cursor.getString(cursor.getColumnIndexOrThrow("name2")),
            			 MessageModel.CONFLICT_TYPE_NAMES[mConflictModel.ConflictType],
            			 extraText));
            	 llh1.addView(labelTV2);
        	 }
        		 
        	 llv.addView(llh0, layoutParams); 
        	 llv.addView(llh1, layoutParams); 
        	 conTab.addView(llv, layoutParams); 
        	 

        	 // A blank TextView separates each conflict block from the next.
        	 TextView spc = new TextView(this); 
        	 spc.setText(" ");        	 
        	 conTab.addView(spc);
        	 
             // Advancing past the last row makes isAfterLast true and ends the loop.
             cursor.moveToNext();
         }
	     // The cursor is closed once all rows have been read.
	     cursor.close();
	}


}
