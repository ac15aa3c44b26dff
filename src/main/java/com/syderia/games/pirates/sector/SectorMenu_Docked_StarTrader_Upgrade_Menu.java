/*
 * An Android screen for a ship docked at a starport that lists the upgrades the port offers and
 * returns the possibly changed dock model to whoever opened it. onCreate reads the dock model from
 * the launching intent, then populateData draws the header, the character bar and one row per
 * offered upgrade, and bindButtons wires the fixed buttons. Each row's button opens the upgrade
 * detail screen with an upgrade class and option number. When that screen returns RESULT_OK, its
 * dock model replaces mSectorDockModel and the list is rebuilt. saveAndFinish hands
 * mSectorDockModel back as this screen's own result.
 */
package com.syderia.games.pirates.sector;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.syderia.games.ageofpirates.R;
import com.syderia.games.pirates.models.Common;
import com.syderia.games.pirates.models.MessageModel;
import com.syderia.games.pirates.models.SectorDockModel;
import com.syderia.games.pirates.models.ShipModel;
import com.syderia.games.pirates.status.StatusMenuCharacterTab;

public class SectorMenu_Docked_StarTrader_Upgrade_Menu extends SectorMenuBase  {

	// ===========================================================
    // Final Fields
    // ===========================================================
	
	private static final int ACTIVITY_STARTRADER_UPGRADE             = 0;

	// ===========================================================
    // Fields
    // ===========================================================
	
	protected boolean     showDetailScroll;

    // ===========================================================
    // Lifecycle
    // ===========================================================
	
	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
         setContentView(R.layout.sector_menu_docked_startrader_upgrade_menu);
         // The same "dock_model_extra" key is used for the incoming model, the model sent to the
         // upgrade screen, the model read back from it and the model returned by saveAndFinish.
         mSectorDockModel = (SectorDockModel) getIntent().getExtras().getSerializable("dock_model_extra");

         populateData();

         bindButtons();
    }

	// ===========================================================
    // Menu Methods
    // ===========================================================

	@Override
	protected void populateData() {
		
		// set up the header
		((TextView) findViewById(R.id.sector_menu_docked_display_name)).setText( mSectorDockModel.DisplayName + " " + "\n" + Common.CalculateCurrentDisplayDate(mCharacterModel.Turn) + " ");
		// load the flag
		((ImageView) findViewById(R.id.status_display_sector_flag))
		 .setImageBitmap(mImageManager.getBitmap(this,Common.IconHelper.GetFlagIcon(mSectorDockModel.EmpireId, getResources())));

		// load the character bar	
		((TextView) findViewById(R.id.status_display_character_bank)).setText(Common.CalculateSpaceCurrency(mCharacterModel.Credits));
		((TextView) findViewById(R.id.status_display_ship_crew)).setText(mShipModel.Crew + " of " + mShipModel.Crew_Maximum + "\n" + mShipModel.ShipMorale +
				" ("+MessageModel.CrewMoraleNames[mShipModel.ShipMorale]+")");
		
		((LinearLayout) findViewById(R.id.up_armor_views)).removeAllViews();
		// One inflater is reused for every upgrade row built in the loop below.
		LayoutInflater lif = getLayoutInflater();
		
		// i is the upgrade class 0 to 4, matching the five switch cases and the SHIP_UPGRADE_CLASS
		// value each listener sends; j runs 1 to 7, so option 0 of a class is never listed.
		for(int i = 0; i < 5; i++)
		{
			for(int j = 1; j < 8; j++)
			{
				// Only options the starport marks true get a row; for example
				// StarPortUpgradesList[2][3] true yields an armor row whose button opens class 2,
				// option 3.
				if(mSectorDockModel.StarPortUpgradesList[i][j])
				{
					LinearLayout base = (LinearLayout) lif.inflate(R.layout.sector_menu_docked_startrader_upgrade_menuitem, null);	
					ImageButton upgradeButton = (ImageButton) base.findViewById(R.id.sector_menu_docked_ship_up_button);
					// The option number is stored as a boxed Integer tag so one listener instance
					// per row can read it back in onClick and send it as SHIP_UPGRADE_OPTION.
					upgradeButton.setTag(j);
					((TextView) base.findViewById(R.id.upgrade_menuitem_title)).setText(MessageModel.UPGRADE_TYPES[i] + "\n" + (ShipModel.UPGRADEINDEX[i][j]).replace("(", "\n("));
					// The lock note is built from two independent checks; when both apply, the
					// award text is appended directly after the elite-edition text.
					String lockText = "";
					if(ShipModel.UPGRADE_ELITE_ONLY[i][j]) { lockText = getString(R.string._elite_edition_required_to_unlock);}
					// A negative UPGRADE_UNLOCK_REQ means no award is needed; a value of 0 or more
					// indexes AWARD_TITLES to name the required award.
					if(ShipModel.UPGRADE_UNLOCK_REQ[i][j] >= 0) {lockText += getString(R.string.award)+" "+MessageModel.AWARD_TITLES[ShipModel.UPGRADE_UNLOCK_REQ[i][j]] + " required to unlock.";}
					// With no lock text the label is set to GONE rather than left empty, so it
					// takes no space in the row.
					if(lockText.length() > 0)
					{
						((TextView) base.findViewById(R.id.upgrade_menuitem_lock)).setText(lockText);
					}
					else
					{
						((TextView) base.findViewById(R.id.upgrade_menuitem_lock)).setVisibility(View.GONE);
					}
					// The class index picks the row's icon and which listener type it gets; every
					// case adds the row to the same up_armor_views container.
					switch(i)
					{
					case 0:
						LoadSolarUpgrade sol = new LoadSolarUpgrade();
						upgradeButton.setImageBitmap(mImageManager.getBitmap(this,R.drawable.repair_sail));
						upgradeButton.setOnClickListener(sol);
						// This is always true here, since the row is only built inside the check
						// on the same array entry.
						upgradeButton.setEnabled(mSectorDockModel.StarPortUpgradesList[i][j]);
						((LinearLayout) findViewById(R.id.up_armor_views)).addView(base);
						break;
					case 1:
						upgradeButton.setImageBitmap(mImageManager.getBitmap(this,R.drawable.replace_cannon));
						LoadTorpUpgrade arm = new LoadTorpUpgrade();
						upgradeButton.setOnClickListener(arm);
						upgradeButton.setEnabled(mSectorDockModel.StarPortUpgradesList[i][j]);
						((LinearLayout) findViewById(R.id.up_armor_views)).addView(base);
						break;
					case 2:
						upgradeButton.setImageBitmap(mImageManager.getBitmap(this,R.drawable.repair_hull));
						LoadArmorUpgrade destinationCalc = new LoadArmorUpgrade();
						upgradeButton.setOnClickListener(destinationCalc);
						upgradeButton.setEnabled(mSectorDockModel.StarPortUpgradesList[i][j]);
						((LinearLayout) findViewById(R.id.up_armor_views)).addView(base);
						break;
					case 3:
						upgradeButton.setImageBitmap(mImageManager.getBitmap(this,R.drawable.purchase_new_ship));
						LoadCrewUpgrade crew = new LoadCrewUpgrade();
						upgradeButton.setOnClickListener(crew);
						upgradeButton.setEnabled(mSectorDockModel.StarPortUpgradesList[i][j]);
						((LinearLayout) findViewById(R.id.up_armor_views)).addView(base);
						break;
					case 4:
						upgradeButton.setImageBitmap(mImageManager.getBitmap(this,R.drawable.captain_sword));
						LoadBoardingUpgrade board = new LoadBoardingUpgrade();
						upgradeButton.setOnClickListener(board);
						upgradeButton.setEnabled(mSectorDockModel.StarPortUpgradesList[i][j]);
						((LinearLayout) findViewById(R.id.up_armor_views)).addView(base);
						break;
					}
				}
			}
		}	
				
		((TextView) findViewById(R.id.starport_upgrade_desc)).setText(String.format(getString(R.string.the_captain_sees_there_are_d_upgrades_available_from_the_starport_there_are_5_types_of_upgrades),
				mSectorDockModel.StarPortUpgrades));		
	}

	/**
	 * The five listener classes differ only in the SHIP_UPGRADE_CLASS number they send (0 to 4);
	 * each opens the upgrade detail screen for a result so onActivityResult can pick up the
	 * changed dock model.
	 */
	protected class LoadSolarUpgrade implements View.OnClickListener 
	{
      
  	  	public void onClick(View v) {
  	  		// Reads the option number that populateData stored on the button.
  	  		int upgrade_id = (Integer) v.getTag();
  	   		Intent myIntent = new Intent(v.getContext(), SectorMenu_Docked_StarTrader_Upgrade.class);
  	   		// The current dock model goes to the detail screen, which sends its own copy back
  	   		// under the same key on success.
  	   		myIntent.putExtra("dock_model_extra", mSectorDockModel);   		
  	  		myIntent.putExtra("ranks", mRankModel);

  	   		myIntent.putExtra("SHIP_UPGRADE_CLASS", 0);
  	   		myIntent.putExtra("SHIP_UPGRADE_OPTION", upgrade_id);
  	   		// KeepMusicOn is set on every path in this screen that leaves for another activity or
  	   		// finishes it.
  	   		KeepMusicOn = true;
  	   		startActivityForResult(myIntent, ACTIVITY_STARTRADER_UPGRADE);  	   		
  	    }
    }
	
	/**
	 * Sends upgrade class 1, the second row group built in populateData.
	 */
	protected class LoadTorpUpgrade implements View.OnClickListener 
	{
      
  	  	public void onClick(View v) {
  	  		int upgrade_id = (Integer) v.getTag();
  	  		
  	   		Intent myIntent = new Intent(v.getContext(), SectorMenu_Docked_StarTrader_Upgrade.class);
  	   		myIntent.putExtra("dock_model_extra", mSectorDockModel);   		
  	  		myIntent.putExtra("ranks", mRankModel);

  	   		myIntent.putExtra("SHIP_UPGRADE_CLASS", 1);
  	   		myIntent.putExtra("SHIP_UPGRADE_OPTION", upgrade_id);
  	   		startActivityForResult(myIntent, ACTIVITY_STARTRADER_UPGRADE);  	   		
  	   		KeepMusicOn = true;
  	    }
    }
	
	/**
	 * Sends upgrade class 2, the third row group built in populateData.
	 */
	protected class LoadArmorUpgrade implements View.OnClickListener 
	{
      
  	  	public void onClick(View v) {
  	  	int upgrade_id = (Integer) v.getTag();
	   		Intent myIntent = new Intent(v.getContext(), SectorMenu_Docked_StarTrader_Upgrade.class);
	   		myIntent.putExtra("dock_model_extra", mSectorDockModel);   		
	  		myIntent.putExtra("ranks", mRankModel);
	   		myIntent.putExtra("SHIP_UPGRADE_CLASS", 2);
	   		myIntent.putExtra("SHIP_UPGRADE_OPTION", upgrade_id);
	   		KeepMusicOn = true;
	   		startActivityForResult(myIntent, ACTIVITY_STARTRADER_UPGRADE);  	   		
  	    }
    }

	/**
	 * Sends upgrade class 3, the fourth row group built in populateData.
	 */
	protected class LoadCrewUpgrade implements View.OnClickListener 
	{
      
  	  	public void onClick(View v) {
  	  		int upgrade_id = (Integer) v.getTag();
  	   		Intent myIntent = new Intent(v.getContext(), SectorMenu_Docked_StarTrader_Upgrade.class);
  	   		myIntent.putExtra("dock_model_extra", mSectorDockModel);   		
  	  		myIntent.putExtra("ranks", mRankModel);
  	   		myIntent.putExtra("SHIP_UPGRADE_CLASS", 3);
  	   		myIntent.putExtra("SHIP_UPGRADE_OPTION", upgrade_id);
	   		startActivityForResult(myIntent, ACTIVITY_STARTRADER_UPGRADE);   	   		
	   		KeepMusicOn = true;
  	    }
    }
	
	/**
	 * Sends upgrade class 4, the last row group built in populateData.
	 */
	protected class LoadBoardingUpgrade implements View.OnClickListener 
	{
      
  	  	public void onClick(View v) {
  	  		int upgrade_id = (Integer) v.getTag();
	   		Intent myIntent = new Intent(v.getContext(), SectorMenu_Docked_StarTrader_Upgrade.class);
	   		myIntent.putExtra("dock_model_extra", mSectorDockModel);
	   		myIntent.putExtra("ranks", mRankModel);
	   		myIntent.putExtra("SHIP_UPGRADE_CLASS", 4);
	   		KeepMusicOn = true;
	   		myIntent.putExtra("SHIP_UPGRADE_OPTION", upgrade_id);
	   		startActivityForResult(myIntent, ACTIVITY_STARTRADER_UPGRADE);   	   		
  	    }
    }

	/**
	 * Wires the fixed buttons: done returns the dock model, status opens the character status
	 * screen, and the third swaps the description and the upgrade menu.
	 */
	private void bindButtons()
	{
    	// "done" button        
        ((Button) findViewById(R.id.sector_menu_cancel)).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) { 
            	// Leaving through the done button returns the current model the same way the back
            	// key does.
            	saveAndFinish();
				KeepMusicOn = true;
           }
        }); 
        
        // "status" button        
        ((Button) findViewById(R.id.sector_menu_status)).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) { 

            	Intent myIntent = new Intent(v.getContext(), StatusMenuCharacterTab.class);
            	   KeepMusicOn = true;
               startActivity(myIntent);	    		   
            }
        });
        
        // toggle the starport description
        ((Button) findViewById(R.id.show_sector_menu_docked_starport_desc)).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) { 
            	// The description scroll and the upgrade menu are never both visible; this flips
            	// between them and keeps showDetailScroll in step.
            	if(showDetailScroll)
            	{
            		showDetailScroll = false;
            		((ScrollView) findViewById(R.id.sector_menu_docked_starport_desc_container)).setVisibility(View.GONE);
            		((HorizontalScrollView) findViewById(R.id.sector_menu_docked_starport_menu)).setVisibility(View.VISIBLE);
            	}
            	else
            	{
            		showDetailScroll = true;
            		((ScrollView) findViewById(R.id.sector_menu_docked_starport_desc_container)).setVisibility(View.VISIBLE);
            		((HorizontalScrollView) findViewById(R.id.sector_menu_docked_starport_menu)).setVisibility(View.GONE);
            	}
            }
        });
	}

	// ===========================================================
    // Data Methods
    // ===========================================================

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) 
	{  
	    super.onActivityResult(requestCode, resultCode, data);  

	    // Results with any other request code, or with a result code other than RESULT_OK, leave
	    // the current model and list untouched.
	    if(requestCode == ACTIVITY_STARTRADER_UPGRADE)
	    		{  
            if (resultCode == RESULT_OK)
            {
            	// The returned model replaces the local one, so a later saveAndFinish passes the
            	// changed model on to this screen's caller.
            	mSectorDockModel = (SectorDockModel) data.getExtras().getSerializable("dock_model_extra");
	    		connectGame();
	    		// populateData clears up_armor_views before adding rows, so rebuilding here
	    		// replaces the list instead of duplicating it.
	    		populateData();
            }
       } 
	  }
	
	/**
	 * Packs the current dock model into a RESULT_OK result before finishing, so the caller gets
	 * any upgrades applied while this screen was open.
	 */
	private void saveAndFinish()
	{
		Bundle bundle = new Bundle();
		bundle.putSerializable("dock_model_extra", mSectorDockModel);

		Intent mIntent = new Intent();
		mIntent.putExtras(bundle);
		setResult(RESULT_OK,mIntent);
      	finish();		
      	KeepMusicOn = true;
	}

	// ===========================================================
	// Key Handling
	// ===========================================================

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean retval;

		// Only the first back event of a press is handled, so holding the key does not close the
		// description and then leave in one go.
		if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getRepeatCount() == 0)
		{
			// The first back press closes an open description; only a back press with the menu
			// showing leaves the screen.
			if(showDetailScroll)
        	{
        		showDetailScroll = false;
        		((ScrollView) findViewById(R.id.sector_menu_docked_starport_desc_container)).setVisibility(View.GONE);
        		((HorizontalScrollView) findViewById(R.id.sector_menu_docked_starport_menu)).setVisibility(View.VISIBLE);
        	    retval = true;
        	}
			else
			{
				saveAndFinish();
		      	retval = true;
		      	KeepMusicOn = true;			
			}
		}
		else
		{
			// Every other key is passed to the base class unchanged.
			retval = super.onKeyDown(keyCode, event);
		}

		return retval;
	}  

}
