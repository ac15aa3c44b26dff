/*
 * Shows one Star Trader ship upgrade offer at a dock, prices it from the current ship's stats and
 * lets the captain buy it. onCreate reads the dock model and the upgrade class and option from the
 * launching Intent. populateData then checks the edition and award locks, and createUpgrade builds
 * the offer text, computes upcost and disables the confirm button for offers that are unaffordable
 * or restricted by rank. The confirm button opens a dialog whose positive choice takes credits,
 * advances the turn, stores the upgrade on the ship and in the database, and marks the offer sold
 * at this dock. Cancel, back and a completed purchase all leave through saveAndFinish, which hands
 * the possibly changed dock model back to the caller.
 */
package com.syderia.games.pirates.sector;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.syderia.games.ageofpirates.R;
import com.syderia.games.pirates.models.Common;
import com.syderia.games.pirates.models.MessageModel;
import com.syderia.games.pirates.models.SectorDockModel;
import com.syderia.games.pirates.models.ShipModel;
import com.syderia.games.pirates.models.Toaster;
import com.syderia.games.pirates.status.StatusMenuCharacterTab;
import com.syderia.games.storyteller.utility.GameLogger;

import java.text.MessageFormat;

/**
 * The Activity form of the Star Trader upgrade option
 */
public class SectorMenu_Docked_StarTrader_Upgrade extends SectorMenuBase {
	
	/**
	 * Row index into the ShipModel and MessageModel upgrade tables (for example UPGRADEINDEX,
	 * UPGRADE_ELITE_ONLY and UPGRADES); it also chooses which ship upgrade field a purchase
	 * writes.
	 */
	private int upgrade_class;
	/**
	 * Column index into the same tables. A purchase stores it as the ship's upgrade level, so the
	 * ship field ends up holding an index into UPGRADEINDEX for this class.
	 */
	private int upgrade_opt;
	
	/**
	 * Collects the reasons that populateData finds for locking the offer; createUpgrade appends it
	 * to the offer text, so populateData must run first.
	 */
	String whyUpgradeLocked = "";
	/**
	 * Price set by createUpgrade and read again by the purchase dialog and the cancel handler, so
	 * both compare credits against the same figure that was shown.
	 */
	int upcost;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Bundle extras = getIntent().getExtras();
		mSectorDockModel = (SectorDockModel)extras.getSerializable("dock_model_extra");
		
		// -1 is the fallback when the launching Intent does not carry the key, and the check below
		// treats it as "no upgrade given".
		upgrade_class = extras.getInt("SHIP_UPGRADE_CLASS", -1);
		upgrade_opt = extras.getInt("SHIP_UPGRADE_OPTION", -1);
		
		if (upgrade_class < 0 || upgrade_opt < 0) {
			// no upgrade given: pick a random one
			upgrade_class = Common.TheDice.nextInt(5);
			// A random pick gives a class from 0 to 4 and an option from 1 to 6, so option 0 is
			// never drawn here.
			upgrade_opt = Common.TheDice.nextInt(6) + 1;
		}
		
		// The layout must be set before bindButtons and the populate steps, because they all look
		// up views by id.
		setContentView(R.layout.sector_menu_docked_startrader_upgrade);
		
		bindButtons();
		
		// Loads mRankModel, which createUpgrade reads for its rank check on classes 1 and 4, so
		// this call must come before createUpgrade.
		populateRankFromDock();
		
		populateData();
		
		createUpgrade();
	}
	
	@Override
	protected void populateData() {
		TextView dockNameText = (TextView)findViewById(R.id.sector_menu_docked_display_name);
		dockNameText.setText(mSectorDockModel.DisplayName + " " + "\n" + Common.CalculateCurrentDisplayDate(mCharacterModel.Turn) + " ");
		ImageView empireFlagImage = (ImageView)findViewById(R.id.status_display_sector_flag);
		empireFlagImage.setImageBitmap(mImageManager.getBitmap(
				this, 
				Common.IconHelper.GetFlagIcon(mSectorDockModel.EmpireId, this.getResources())));
		
		// Locks elite-only upgrades unless the package name contains "elite". This is a plain
		// assignment, so it replaces any reason already held rather than adding to it.
		if ((this.getPackageName().contains("elite") == false) && 
			(ShipModel.UPGRADE_ELITE_ONLY[upgrade_class][upgrade_opt] == true))		{
			Button upgradeButton = (Button)findViewById(R.id.sector_menu_docked_shipyard_upgrade_confirm);		
			upgradeButton.setEnabled(false);
			whyUpgradeLocked = "\n\n" + getString(R.string.elite_edition_only);
		}
		
		connectDatabase();
        
        // The award-lock reason is built on every call, but it is appended only when the award
        // query below returns no rows.
        String WhyLockedString = "\n\n" + getString(R.string.award_unlock_required_visit_hall_of_records_at_the_palace_and_record_exploits_to_receive);		
		// A negative requirement in UPGRADE_UNLOCK_REQ means no award is needed, so the query is
		// skipped.
		if (ShipModel.UPGRADE_UNLOCK_REQ[upgrade_class][upgrade_opt] >= 0) {
			// An empty result means the character holds no matching award: the confirm button is
			// disabled and the award reason is added after any edition reason.
			Cursor awardCursor = mDbGameAdapter.fetchAwardTypeHarderThan(5L, ShipModel.UPGRADE_UNLOCK_REQ[upgrade_class][upgrade_opt]);
			if (awardCursor.getCount() == 0) {
				Button upgradeButton = (Button)findViewById(R.id.sector_menu_docked_shipyard_upgrade_confirm);		
				upgradeButton.setEnabled(false);
				
				whyUpgradeLocked = whyUpgradeLocked + WhyLockedString;			
			}	
			// The cursor is closed whether or not it held rows.
			awardCursor.close();
		}
		
		GameLogger.PerformLog("end of populate data with upgrade: " + whyUpgradeLocked);

	}
	
	private void createUpgrade()
	{
		String theDeal = String.format(getString(R.string.you_can_get_this_s_a_s_upgrade_at_this_starport),MessageModel.UPGRADES[upgrade_class],ShipModel.UPGRADEINDEX[upgrade_class][upgrade_opt]);
		theDeal = theDeal + "\n\n" +ShipModel.UPGRADEINDEX_DESC[upgrade_class][upgrade_opt];
		
		TextView titleText = (TextView)findViewById(R.id.sector_menu_docked_starport_title);
		titleText.setText(String.format(getString(R.string.a_s_upgrade),MessageModel.UPGRADES[upgrade_class]));
		
		// Scrap value of the ship, weighted by each stat plus a tenth of (ShipCost + 1). Example:
		// Armor 100, Torpedos 2, Guns 3, Hull 4, Solar 5, Engines 2 and ShipCost 99999 give 100 +
		// 5400 + 6000 + 6000 + 1000 + 1800 + 10000 = 30300.
		int scrap = 1*mShipModel.Armor + 2700*mShipModel.Torpedos + 
			    2000*mShipModel.Guns + 1500 * mShipModel.Hull +
			    200*mShipModel.Solar + 900*mShipModel.Engines +
			    (int) ( (mShipModel.ShipCost + 1) / 10 );
		// Integer division by 12, then a scale by option / 2.24 that is cut back to an int. With
		// the scrap of 30300 and option 3, 2525 becomes 7575 / 2.24 = 3381.69, which is stored as
		// 3381.
		upcost = scrap / 12;
		upcost = (int)((double)upcost * ((double)upgrade_opt / 2.24 ) );

		// Characters of type 0 get 15% off: 3381 becomes 2873.
		if (mCharacterModel.CharacterTypeId == 0)
			upcost = (int)( (double) upcost * 0.85);
		
		// Class multipliers: 2.5, 3.2, 4.1 and 4.8 for classes 1, 2, 3 and 5, while classes 0 and
		// 4 keep the base price. Class 2 in the example gives 2873 * 3.2 = 9193.6, stored as 9193.
		if (upgrade_class == 1) {
			upcost = (int) ((double) upcost	* 2.5);
		}
		else if (upgrade_class == 2) {
			upcost = (int) ((double) upcost	* 3.2);
		}
		else if (upgrade_class == 3) {
			upcost = (int) ((double) upcost	* 4.1);
		}
		else if (upgrade_class == 5) {
			upcost = (int) ((double) upcost	* 4.8);
		}			        
				        
		theDeal = theDeal + "\n\n" + (String.format(getString(R.string.with_the_size_and_complexity_of_your_current_ship_the_upgrade_will_cost_s),Common.CalculateSpaceCurrency(upcost),Common.CalculateSpaceCurrency(mCharacterModel.Credits)));
		// When the player can't afford the offer, the confirm button is disabled here. The
		// purchase dialog checks credits again before taking any.
		if (upcost > mCharacterModel.Credits) {
			Button upgradeButton = (Button)findViewById(R.id.sector_menu_docked_shipyard_upgrade_confirm);		
			upgradeButton.setEnabled(false);			
		}
		
		// When the ship already has a non-zero upgrade in this class, the text names both the
		// offered and the installed item. This branch only adds text and leaves the button state
		// unchanged.
		if (upgrade_class == 0 && mShipModel.Upgrade_Solar != 0) {	
			theDeal = theDeal +  "\n\n" + getString(R.string.existing_installed_upgrades_make_installing_this_impossible,ShipModel.UPGRADEINDEX[upgrade_class][upgrade_opt],ShipModel.UPGRADEINDEX[upgrade_class][mShipModel.Upgrade_Solar]);
		}
		else if (upgrade_class == 1 && mShipModel.Upgrade_Torp != 0) {	
			theDeal = theDeal + "\n\n" + getString(R.string.existing_installed_upgrades_make_installing_this_impossible,ShipModel.UPGRADEINDEX[upgrade_class][upgrade_opt],ShipModel.UPGRADEINDEX[upgrade_class][mShipModel.Upgrade_Torp]);
		}
		else if (upgrade_class == 2 && mShipModel.Upgrade_Armor != 0) {	
			theDeal = theDeal + "\n\n" + getString(R.string.existing_installed_upgrades_make_installing_this_impossible,ShipModel.UPGRADEINDEX[upgrade_class][upgrade_opt],ShipModel.UPGRADEINDEX[upgrade_class][mShipModel.Upgrade_Armor]);
		}
		else if (upgrade_class == 3 && mShipModel.Upgrade_Crew != 0) {	
			theDeal = theDeal + "\n\n" + getString(R.string.existing_installed_upgrades_make_installing_this_impossible,ShipModel.UPGRADEINDEX[upgrade_class][upgrade_opt],ShipModel.UPGRADEINDEX[upgrade_class][mShipModel.Upgrade_Crew]);
		}	
		else if (upgrade_class == 4 && mShipModel.Upgrade_Board != 0) {	
			theDeal = theDeal + "\n\n" + getString(R.string.existing_installed_upgrades_make_installing_this_impossible,ShipModel.UPGRADEINDEX[upgrade_class][upgrade_opt],ShipModel.UPGRADEINDEX[upgrade_class][mShipModel.Upgrade_Board]);
		}					

		// Classes 1 and 4 need a rank of at least 1; below that the offer is explained and the
		// confirm button is disabled.
		if ((upgrade_class == 1 || upgrade_class == 4) && (mRankModel.Rank < 1)) 	{
			theDeal = theDeal + "\n\n" + getString(R.string.this_upgrade_is_only_an_option_for_ranking);
			Button upgradeButton = (Button)findViewById(R.id.sector_menu_docked_shipyard_upgrade_confirm);		
			upgradeButton.setEnabled(false);	
		}
		
		TextView dockTestText = (TextView)findViewById(R.id.sector_menu_docked_starport_title);
		// Overwrites the title set near the top of this method, so the MessageFormat version is
		// the one shown.
		dockTestText.setText(MessageFormat.format(getString(R.string._0_upgrade), MessageModel.UPGRADES[upgrade_class]));
		// Adds the edition and award lock reasons that populateData gathered.
		if (whyUpgradeLocked  != "" )
			theDeal = theDeal + whyUpgradeLocked;
		
		GameLogger.PerformLog("end of create data with upgrade: " + whyUpgradeLocked);
		
		TextView dockDescText = (TextView)findViewById(R.id.sector_menu_docked_starport_desc);
		dockDescText.setText(theDeal);
	}
	
	private void bindButtons() {
		// Opens the character status screen on top of this one. KeepMusicOn is set so the
		// background music keeps playing across the switch.
		Button statusButton = (Button) findViewById(R.id.sector_menu_status);
		statusButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {	
				Intent myIntent = new Intent(v.getContext(), StatusMenuCharacterTab.class);
				SectorMenu_Docked_StarTrader_Upgrade.this.KeepMusicOn = true;
				startActivity(myIntent);
			}
		});		
		
		Button tradeButton = (Button) findViewById(R.id.sector_menu_docked_shipyard_upgrade_confirm);
		tradeButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				((Button)findViewById(R.id.sector_menu_docked_shipyard_upgrade_confirm)).setEnabled(false);
				
				AlertDialog.Builder ald = new AlertDialog.Builder(v.getContext());
				ald.setIcon(android.R.drawable.ic_dialog_alert).setTitle(R.string.purchase_upgrade).setMessage(R.string.purchase_the_new_upgrade_this_cannot_be_undone);
				ald.setPositiveButton(R.string.upgrade_ship, new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which){
						// Credits are checked again against upcost at the moment of purchase,
						// since the button state alone does not enforce it.
						if (mCharacterModel.Credits >= upcost) {
							
							// Connects to the database for the writes below; disconnectDatabase at
							// the end of this branch closes it again.
							connectDatabase();
							// Take credits and update turns
							mCharacterModel.Credits = mCharacterModel.Credits - upcost;
							mDbGameAdapter.updateCharacterCredits(mCharacterModel.Id, mCharacterModel.Credits);
							// Buying takes between 1 and 24 turns, chosen at random. The new turn
							// is stored and also stamped on the log entry written below.
							mCharacterModel.Turn = mCharacterModel.Turn + Common.TheDice.nextInt(24) + 1;
							mDbGameAdapter.updateCharacterTurn(mCharacterModel.Id, mCharacterModel.Turn);
							
							// One purchase only 
							mSectorDockModel.StarPortUpgradesList[upgrade_class][upgrade_opt] = false;
					        								
							// Each class branch copies upgrade_opt into its own ship field when
							// the option is 1 to 7 and persists it; any other option leaves the
							// field as it was.
							if (upgrade_class == 0) {							
								if (upgrade_opt == 1 ) {
									mShipModel.Upgrade_Solar = 1;
									mDbGameAdapter.updateShip_Up_Solar(mShipModel.Id, mShipModel.Upgrade_Solar);
								}
								else if (upgrade_opt == 2 )
								{
									mShipModel.Upgrade_Solar = 2;
									mDbGameAdapter.updateShip_Up_Solar(mShipModel.Id, mShipModel.Upgrade_Solar);
								}
								else if (upgrade_opt == 3 )
								{
									mShipModel.Upgrade_Solar = 3;
									mDbGameAdapter.updateShip_Up_Solar(mShipModel.Id, mShipModel.Upgrade_Solar);
								}	
								else if (upgrade_opt == 4 )
								{
									mShipModel.Upgrade_Solar = 4;
									mDbGameAdapter.updateShip_Up_Solar(mShipModel.Id, mShipModel.Upgrade_Solar);
								}
								else if (upgrade_opt == 5 )
								{
									mShipModel.Upgrade_Solar = 5;
									mDbGameAdapter.updateShip_Up_Solar(mShipModel.Id, mShipModel.Upgrade_Solar);
								}							
								else if (upgrade_opt == 6 )
								{
									mShipModel.Upgrade_Solar = 6;
									mDbGameAdapter.updateShip_Up_Solar(mShipModel.Id, mShipModel.Upgrade_Solar);
								}
								else if (upgrade_opt == 7 )
								{
									mShipModel.Upgrade_Solar = 7;
									mDbGameAdapter.updateShip_Up_Solar(mShipModel.Id, mShipModel.Upgrade_Solar);
								}
								
								// The log reads the stored Upgrade_Solar level back to name the
								// item, so it names whatever level the ship now holds.
								String log = MessageFormat.format(getString(R.string.today_the_0_had_a_1_upgrade), mShipModel.ShipDisplayName, MessageModel.UPGRADES[0], ShipModel.UPGRADEINDEX[0][mShipModel.Upgrade_Solar],mSectorDockModel.DisplayName);
								mDbGameAdapter.createLogEntry(mCharacterModel.Id, mCharacterModel.Turn, log);								
							}
							else if (upgrade_class == 1) {
								if (upgrade_opt == 1 ) {
									mShipModel.Upgrade_Torp = 1;
									mDbGameAdapter.updateShip_Up_Torp(mShipModel.Id, mShipModel.Upgrade_Torp);
								}
								else if (upgrade_opt == 2 )
								{
									mShipModel.Upgrade_Torp = 2;
									mDbGameAdapter.updateShip_Up_Torp(mShipModel.Id, mShipModel.Upgrade_Torp);
								}
								else if (upgrade_opt == 3 )
								{
									mShipModel.Upgrade_Torp = 3;
									mDbGameAdapter.updateShip_Up_Torp(mShipModel.Id, mShipModel.Upgrade_Torp);
								}	
								else if (upgrade_opt == 4 )
								{
									mShipModel.Upgrade_Torp = 4;
									mDbGameAdapter.updateShip_Up_Torp(mShipModel.Id, mShipModel.Upgrade_Torp);
								}
								else if (upgrade_opt == 5 )
								{
									mShipModel.Upgrade_Torp = 5;
									mDbGameAdapter.updateShip_Up_Torp(mShipModel.Id, mShipModel.Upgrade_Torp);
								}							
								else if (upgrade_opt == 6 )
								{
									mShipModel.Upgrade_Torp = 6;
									mDbGameAdapter.updateShip_Up_Torp(mShipModel.Id, mShipModel.Upgrade_Torp);
								}
								else if (upgrade_opt == 7 )
								{
									mShipModel.Upgrade_Torp = 7;
									mDbGameAdapter.updateShip_Up_Torp(mShipModel.Id, mShipModel.Upgrade_Torp);
								}
								
								String log = MessageFormat.format(getString(R.string.today_the_0_had_a_1_upgrade), mShipModel.ShipDisplayName, MessageModel.UPGRADES[1], ShipModel.UPGRADEINDEX[1][mShipModel.Upgrade_Torp],mSectorDockModel.DisplayName);
								mDbGameAdapter.createLogEntry(mCharacterModel.Id, mCharacterModel.Turn, log);								
							}
							else if (upgrade_class == 2) {
								if (upgrade_opt == 1 ) {
									mShipModel.Upgrade_Armor = 1;
									mDbGameAdapter.updateShip_Up_Armor(mShipModel.Id, mShipModel.Upgrade_Armor);
								}
								else if (upgrade_opt == 2 )
								{
									mShipModel.Upgrade_Armor = 2;
									mDbGameAdapter.updateShip_Up_Armor(mShipModel.Id, mShipModel.Upgrade_Armor);
								}
								else if (upgrade_opt == 3 )
								{
									mShipModel.Upgrade_Armor = 3;
									mDbGameAdapter.updateShip_Up_Armor(mShipModel.Id, mShipModel.Upgrade_Armor);
								}	
								else if (upgrade_opt == 4 )
								{
									mShipModel.Upgrade_Armor = 4;
									mDbGameAdapter.updateShip_Up_Armor(mShipModel.Id, mShipModel.Upgrade_Armor);
								}
								else if (upgrade_opt == 5 )
								{
									mShipModel.Upgrade_Armor = 5;
									mDbGameAdapter.updateShip_Up_Armor(mShipModel.Id, mShipModel.Upgrade_Armor);
								}							
								else if (upgrade_opt == 6 )
								{
									mShipModel.Upgrade_Armor = 6;
									mDbGameAdapter.updateShip_Up_Armor(mShipModel.Id, mShipModel.Upgrade_Armor);
								}
								else if (upgrade_opt == 7 )
								{
									mShipModel.Upgrade_Armor = 7;
									mDbGameAdapter.updateShip_Up_Armor(mShipModel.Id, mShipModel.Upgrade_Armor);
								}
								
								String log = MessageFormat.format(getString(R.string.today_the_0_had_a_1_upgrade), mShipModel.ShipDisplayName, MessageModel.UPGRADES[2], ShipModel.UPGRADEINDEX[2][mShipModel.Upgrade_Armor],mSectorDockModel.DisplayName);
								mDbGameAdapter.createLogEntry(mCharacterModel.Id, mCharacterModel.Turn, log);								
							}
							else if (upgrade_class == 3) {
								if (upgrade_opt == 1 ) {
									mShipModel.Upgrade_Crew = 1;
									mDbGameAdapter.updateShip_Up_Crew(mShipModel.Id, mShipModel.Upgrade_Crew);
								}
								else if (upgrade_opt == 2 )
								{
									mShipModel.Upgrade_Crew = 2;
									mDbGameAdapter.updateShip_Up_Crew(mShipModel.Id, mShipModel.Upgrade_Crew);
								}
								else if (upgrade_opt == 3 )
								{
									mShipModel.Upgrade_Crew = 3;
									mDbGameAdapter.updateShip_Up_Crew(mShipModel.Id, mShipModel.Upgrade_Crew);
								}	
								else if (upgrade_opt == 4 )
								{
									mShipModel.Upgrade_Crew = 4;
									mDbGameAdapter.updateShip_Up_Crew(mShipModel.Id, mShipModel.Upgrade_Crew);
								}
								else if (upgrade_opt == 5 )
								{
									mShipModel.Upgrade_Crew = 5;
									mDbGameAdapter.updateShip_Up_Crew(mShipModel.Id, mShipModel.Upgrade_Crew);
								}							
								else if (upgrade_opt == 6 )
								{
									mShipModel.Upgrade_Crew = 6;
									mDbGameAdapter.updateShip_Up_Crew(mShipModel.Id, mShipModel.Upgrade_Crew);
								}
								else if (upgrade_opt == 7 )
								{
									mShipModel.Upgrade_Crew = 7;
									mDbGameAdapter.updateShip_Up_Crew(mShipModel.Id, mShipModel.Upgrade_Crew);
								}
								
								String log = MessageFormat.format(getString(R.string.today_the_0_had_a_1_upgrade), mShipModel.ShipDisplayName, MessageModel.UPGRADES[3], ShipModel.UPGRADEINDEX[3][mShipModel.Upgrade_Crew],mSectorDockModel.DisplayName);
								mDbGameAdapter.createLogEntry(mCharacterModel.Id, mCharacterModel.Turn, log);								
							}
							else if (upgrade_class == 4) {
								if (upgrade_opt == 1 ) {
									mShipModel.Upgrade_Board = 1;
									mDbGameAdapter.updateShip_Up_Board(mShipModel.Id, mShipModel.Upgrade_Board);
								}
								else if (upgrade_opt == 2 )
								{
									mShipModel.Upgrade_Board = 2;
									mDbGameAdapter.updateShip_Up_Board(mShipModel.Id, mShipModel.Upgrade_Board);
								}
								else if (upgrade_opt == 3 )
								{
									mShipModel.Upgrade_Board = 3;
									mDbGameAdapter.updateShip_Up_Board(mShipModel.Id, mShipModel.Upgrade_Board);
								}	
								else if (upgrade_opt == 4 )
								{
									mShipModel.Upgrade_Board = 4;
									mDbGameAdapter.updateShip_Up_Board(mShipModel.Id, mShipModel.Upgrade_Board);
								}
								else if (upgrade_opt == 5 )
								{
									mShipModel.Upgrade_Board = 5;
									mDbGameAdapter.updateShip_Up_Board(mShipModel.Id, mShipModel.Upgrade_Board);
								}							
								else if (upgrade_opt == 6 )
								{
									mShipModel.Upgrade_Board = 6;
									mDbGameAdapter.updateShip_Up_Board(mShipModel.Id, mShipModel.Upgrade_Board);
								}
								else if (upgrade_opt == 7 )
								{
									mShipModel.Upgrade_Board = 7;
									mDbGameAdapter.updateShip_Up_Board(mShipModel.Id, mShipModel.Upgrade_Board);
								}
								
								String log = MessageFormat.format(getString(R.string.today_the_0_had_a_1_upgrade), mShipModel.ShipDisplayName, MessageModel.UPGRADES[4], ShipModel.UPGRADEINDEX[4][mShipModel.Upgrade_Board],mSectorDockModel.DisplayName);
								mDbGameAdapter.createLogEntry(mCharacterModel.Id, mCharacterModel.Turn, log);								
							}
							
							// The database is closed before saveAndFinish ends the activity.
							disconnectDatabase();
							saveAndFinish();							
						}
						else {
							// No credits change and the activity stays open; the confirm button
							// stays disabled until the player picks "no" in a later dialog.
							Toaster.ShowHazardToast(SectorMenu_Docked_StarTrader_Upgrade.this, "The Captain does not have enough silver to complete this transaction.", R.drawable.wanted);
						}
					}
				});
				ald.setNegativeButton(R.string.no_nevermind, new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which){
						// Re-runs the lock checks, then turns the confirm button back on whenever
						// the player can afford the offer.
						populateData();	
						if (upcost <= mCharacterModel.Credits)
							((Button)findViewById(R.id.sector_menu_docked_shipyard_upgrade_confirm)).setEnabled(true);
					}
				});
				ald.show();
			}
		});
		
		Button cancelButton = (Button) findViewById(R.id.sector_menu_cancel);
		cancelButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// Cancelling still returns RESULT_OK with the dock model, so the caller always
				// receives a dock model back.
				saveAndFinish();
				SectorMenu_Docked_StarTrader_Upgrade.this.KeepMusicOn = true;
			}
		});
	}
	
	/**
	 * Packs the dock model under the same "dock_model_extra" key that onCreate reads, sets it as
	 * the result and finishes the activity; KeepMusicOn keeps the music running into the previous
	 * screen.
	 */
	private void saveAndFinish() {
		Bundle bundle = new Bundle();
		bundle.putSerializable("dock_model_extra", mSectorDockModel);
		
		Intent mIntent = new Intent();
		mIntent.putExtras(bundle);
		setResult(RESULT_OK, mIntent);
		finish();	
		KeepMusicOn = true;
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the first back press, not an auto-repeat, returns the dock model. The key event is
		// still passed to the superclass afterward.
		if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getRepeatCount() == 0)) {
			saveAndFinish();
			KeepMusicOn = true;
		}
		return super.onKeyDown(keyCode, event);
	}
}
