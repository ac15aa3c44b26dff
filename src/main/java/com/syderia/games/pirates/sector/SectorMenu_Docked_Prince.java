/*
 * Runs the docked screen for a port's ruler, where the captain can buy a promotion, a Letter of
 * Marque, Letters of Trade or a pardon, and can open the rumor, record and contract screens.
 * onCreate reads the dock model from the launching intent. populateData then rebuilds the
 * description text, costs, option visibility and story-block buttons from the models and database,
 * and bindButtons wires each action. Every purchase edits the shared mCharacterModel and
 * mRankModel, writes them through mDbGameAdapter, logs an entry and calls populateData again so
 * the screen shows the new state. Child screens come back through onActivityResult, and
 * saveAndFinish hands the models back to the caller.
 */
package com.syderia.games.pirates.sector;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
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
import com.syderia.games.pirates.models.RankModel;
import com.syderia.games.pirates.models.RumorDockModel;
import com.syderia.games.pirates.models.SectorDockModel;
import com.syderia.games.pirates.models.Toaster;
import com.syderia.games.pirates.models.block.trigger.PrinceTrigger;
import com.syderia.games.pirates.status.StatusMenuCharacterTab;
import com.syderia.games.storyteller.model.block.BlockModel;
import com.syderia.games.storyteller.utility.GameLogger;

import java.text.MessageFormat;
import java.util.ArrayList;

/**
 * Fields and helpers used here but not declared here, such as mCharacterModel, mRankModel,
 * mDbGameAdapter, connectGame and populateRankFromDock, come from SectorMenuBase.
 */
public class SectorMenu_Docked_Prince
  extends SectorMenuBase
{
  /**
   * Request codes for the child screens. The values 0, 1 and 2 match the literal codes passed to
   * startActivityForResult in bindButtons and the cases in onActivityResult, so changing one means
   * changing the other.
   */
  private static final int ACTIVITY_CONTRACT_OFFER = 0;
  protected static final int ACTIVITY_OFFICERS = 3;
  protected static final int ACTIVITY_RECORDS = 2;
  protected static final int ACTIVITY_RUMOR_OFFER = 1;
  private int[] homeSectors;
  private RumorDockModel mRumorDockModel;
  /**
   * True while the description scroll is shown in place of the horizontal action menu. The
   * description button toggles it, and onKeyDown reads it so that back first closes the
   * description.
   */
  protected boolean showDetailScroll;

  /**
   * Attaches a click listener to each button on the screen. It must run after setContentView,
   * because each lookup goes through findViewById on the inflated layout.
   */
  private void bindButtons()
  {
    ((Button)findViewById(R.id.sector_menu_status)).setOnClickListener(new View.OnClickListener()
    {
      public void onClick(View v)
      {
        Intent myIntent = new Intent(v.getContext(), StatusMenuCharacterTab.class);
        // KeepMusicOn from the base class is set to true on each move away from this screen in
        // this class.
        SectorMenu_Docked_Prince.this.KeepMusicOn = true;
        SectorMenu_Docked_Prince.this.startActivity(myIntent);
      }
    });
    ((Button)findViewById(R.id.show_sector_menu_docked_starport_desc)).setOnClickListener(new Button.OnClickListener(){
        public void onClick(View v){
             // Switches between the description scroll and the action menu, so exactly one of the
             // two is visible after each click.
             if(showDetailScroll == true){
                  showDetailScroll = false;
                  ((ScrollView)findViewById(R.id.sector_menu_docked_starport_desc_container)).setVisibility(View.GONE);
                  ((HorizontalScrollView)findViewById(R.id.sector_menu_docked_starport_menu)).setVisibility(View.VISIBLE);
             }
             else{
                  showDetailScroll = true;
                  ((ScrollView)findViewById(R.id.sector_menu_docked_starport_desc_container)).setVisibility(View.VISIBLE);
                  ((HorizontalScrollView)findViewById(R.id.sector_menu_docked_starport_menu)).setVisibility(View.GONE);
             }
        }
   });
    ((ImageButton)findViewById(R.id.sector_menu_docked_prince_promote)).setOnClickListener(new View.OnClickListener()
    {
      public void onClick(View v)
      {
        // Promotion asks for confirmation first. The cost and eligibility are computed only when
        // the positive button is pressed, from the state at that moment.
        AlertDialog.Builder ald = new AlertDialog.Builder(v.getContext());
        ald.setIcon(android.R.drawable.ic_dialog_alert).setTitle(R.string.confirm_promotion).setMessage(R.string.purchase_the_new_rank_this_cannot_be_undone);
        ald.setPositiveButton(R.string.promote_rank, new DialogInterface.OnClickListener()
        {
          public void onClick(DialogInterface dialog, int which)
          {
            // The base cost grows linearly with the current rank: Rank 2 gives (1 + 2) * 2331 =
            // 6993. Type 5 pays 80% (5594). Type 9 pays 30% in a dock of its own empire (2097) and
            // 176% elsewhere (12307). Each result is truncated by the int cast.
            int rankCost = (1 + mRankModel.Rank) * 2331;
            if (mCharacterModel.CharacterTypeId == 5)
              rankCost = (int)(0.8D * rankCost);
            else if (mCharacterModel.CharacterTypeId == 9)
            {
              if (mSectorDockModel.EmpireId == mCharacterModel.EmpireID)
                rankCost = (int)(0.3D * rankCost);
              else
                rankCost = (int)(1.76D * rankCost);
            }
            // Eligibility divides reputation by 9 using integer division. Rep 30 at Rank 2 gives 3
            // > 2 and is allowed, while Rep 26 gives 2 and is refused. The rank must also be below
            // 18, and credits must be at least the cost.
            if ((mRankModel.Rep / 9 > mRankModel.Rank) && (mRankModel.Rank < 18) && (mCharacterModel.Credits >= rankCost))
            {
              mCharacterModel.Credits -= rankCost;
              mRankModel.Rank = (1 + mRankModel.Rank);
              // Both reputation bonuses use the new rank. One point is added when the new rank is
              // 1 or 2, and one more when it is a multiple of 5, so reaching rank 5, 10 or 15 adds
              // a point.
              if (mRankModel.Rank < 3)
                mRankModel.Rep = (1 + mRankModel.Rep);
              if (mRankModel.Rank % 5 == 0)
                mRankModel.Rep = (1 + mRankModel.Rep);
              // Rank and credits are written to the database before the log entry, so the stored
              // character matches the in-memory models.
              mDbGameAdapter.updateCharacterRank(mRankModel.Id, mRankModel.Rep, mRankModel.Rank, mRankModel.Permit, mRankModel.Edict);
              mDbGameAdapter.updateCharacterCredits(mCharacterModel.Id, mCharacterModel.Credits);
              mDbGameAdapter.createLogEntry(mCharacterModel.Id, mCharacterModel.Turn, MessageFormat.format("Today I was promoted to Rank {0}, known as the ''{1}'' among the {2}.", new Object[] { Integer.valueOf(mRankModel.Rank), MessageModel.FormatRankTitle(mRankModel.Rank, mRankModel.EmpireType), mRankModel.EmpireName }));
              // A promotion costs game time. nextInt(1 + Rank) uses the new rank, so at rank 3 it
              // returns 0 to 3 and the turn advances by 1 to 4.
              mCharacterModel.Turn = (Common.TheDice.nextInt(1 + mRankModel.Rank) + 1 + mCharacterModel.Turn);
              mDbGameAdapter.updateCharacterTurn(mCharacterModel.Id, mCharacterModel.Turn);
              populateData();
            }
            else
            {
              // Any failed condition of the test above leads here, whichever one failed, and the
              // screen is redrawn either way.
              Toaster.ShowHazardToast(SectorMenu_Docked_Prince.this, "The Captain does not have enough silver to complete this transaction.", R.drawable.wanted);
              populateData();
            }
          }
        });
        ald.setNegativeButton(R.string.no_nevermind, new DialogInterface.OnClickListener()
        {
          public void onClick(DialogInterface dialog, int which)
          {
            // Declining only redraws the screen and changes no state.
            SectorMenu_Docked_Prince.this.populateData();
          }
        });
        ald.show();
      }
    });
    ((ImageButton)findViewById(R.id.sector_menu_docked_prince_rumors)).setOnClickListener(new View.OnClickListener()
    {
      public void onClick(View v)
      {
        Intent myIntent = new Intent(v.getContext(), Rumor_Offer.class);
        // The rumor screen receives the dock, region and character models and is started with
        // request code 1. Its returned dock model replaces mSectorDockModel in onActivityResult.
        myIntent.putExtra("dock_model_extra", mSectorDockModel);
        myIntent.putExtra("sector_model_extra", SectorMenu_Docked_Prince.this.mRegionModel);
        myIntent.putExtra("character_model_extra", SectorMenu_Docked_Prince.this.mCharacterModel);
        myIntent.putExtra("purple_rain", 1);
        SectorMenu_Docked_Prince.this.KeepMusicOn = true;
        SectorMenu_Docked_Prince.this.startActivityForResult(myIntent, 1);
      }
    });
    ((ImageButton)findViewById(R.id.sector_menu_docked_prince_records)).setOnClickListener(new View.OnClickListener()
    {
      public void onClick(View v)
      {
        // The records screen also gets the rank model, under the key ranks. On return, request
        // code 2 only reconnects and redraws.
        Intent myIntent = new Intent(v.getContext(), SectorMenu_Docked_Prince_Records.class);
        myIntent.putExtra("dock_model_extra", mSectorDockModel);
        myIntent.putExtra("sector_model_extra", SectorMenu_Docked_Prince.this.mRegionModel);
        myIntent.putExtra("ship_model_extra", SectorMenu_Docked_Prince.this.mShipModel);
        myIntent.putExtra("character_model_extra", SectorMenu_Docked_Prince.this.mCharacterModel);
        myIntent.putExtra("ranks", SectorMenu_Docked_Prince.this.mRankModel);
        SectorMenu_Docked_Prince.this.KeepMusicOn = true;
        SectorMenu_Docked_Prince.this.startActivityForResult(myIntent, 2);
      }
    });
    ((ImageButton)findViewById(R.id.sector_menu_docked_prince_contracts)).setOnClickListener(new View.OnClickListener()
    {
      public void onClick(View v)
      {
        // One prince contract is used up in memory before the offer screen opens, so the lower
        // count travels in the dock extra. When request code 0 returns, onActivityResult keeps
        // this local model and does not read a dock model back.
        mSectorDockModel.PrinceContracts = (-1 + mSectorDockModel.PrinceContracts);
        Intent myIntent = new Intent(v.getContext(), Contract_Offer.class);
        myIntent.putExtra("dock_model_extra", mSectorDockModel);
        myIntent.putExtra("sector_model_extra", SectorMenu_Docked_Prince.this.mRegionModel);
        myIntent.putExtra("ship_model_extra", SectorMenu_Docked_Prince.this.mShipModel);
        myIntent.putExtra("character_model_extra", SectorMenu_Docked_Prince.this.mCharacterModel);
        myIntent.putExtra("purple_rain", true);
        SectorMenu_Docked_Prince.this.KeepMusicOn = true;
        SectorMenu_Docked_Prince.this.startActivityForResult(myIntent, 0);
      }
    });
    ((ImageButton)findViewById(R.id.sector_menu_docked_prince_edict)).setOnClickListener(new View.OnClickListener()
    {
      public void onClick(View v)
      {
        // Letter of Marque price: 1441 by default and 250 for type 4. Type 9 pays 5 in a dock of
        // its own empire and 2882 elsewhere. populateData computes the same values for display.
        int rankCost = 1441;
        if (SectorMenu_Docked_Prince.this.mCharacterModel.CharacterTypeId == 4)
          rankCost = 250;
        else if (SectorMenu_Docked_Prince.this.mCharacterModel.CharacterTypeId == 9)
        {
          if (SectorMenu_Docked_Prince.this.mSectorDockModel.EmpireId == SectorMenu_Docked_Prince.this.mCharacterModel.EmpireID)
            rankCost = 5;
          else
            rankCost = 2882;
        }
        // Credits must be strictly above the price, so a captain with exactly 1441 cannot buy at
        // the default price. A failed check shows no message and only redraws.
        if (rankCost < SectorMenu_Docked_Prince.this.mCharacterModel.Credits)
        {
          SectorMenu_Docked_Prince.this.mCharacterModel.Credits -= rankCost;
          // Edict 1 records the held Letter of Marque. populateData offers the edict only while
          // Edict is 0, and adds the court's acknowledgement text once it is 1.
          SectorMenu_Docked_Prince.this.mRankModel.Edict = 1;
          SectorMenu_Docked_Prince.this.mDbGameAdapter.updateCharacterRank(SectorMenu_Docked_Prince.this.mRankModel.Id, SectorMenu_Docked_Prince.this.mRankModel.Rep, SectorMenu_Docked_Prince.this.mRankModel.Rank, SectorMenu_Docked_Prince.this.mRankModel.Permit, SectorMenu_Docked_Prince.this.mRankModel.Edict);
          SectorMenu_Docked_Prince.this.mDbGameAdapter.createLogEntry(SectorMenu_Docked_Prince.this.mCharacterModel.Id, SectorMenu_Docked_Prince.this.mCharacterModel.Turn, MessageFormat.format("I have decided that it will be advantageous to take up a signed Letter of Marque for the {0} and have so, on this day purchased one from {1} in {2}.", new Object[] { SectorMenu_Docked_Prince.this.mRankModel.EmpireName, SectorMenu_Docked_Prince.this.mSectorDockModel.PrinceName, SectorMenu_Docked_Prince.this.mSectorDockModel.DisplayName }));
          SectorMenu_Docked_Prince.this.mDbGameAdapter.updateCharacterCredits(SectorMenu_Docked_Prince.this.mCharacterModel.Id, SectorMenu_Docked_Prince.this.mCharacterModel.Credits);
        }
        SectorMenu_Docked_Prince.this.populateData();
      }
    });
    ((ImageButton)findViewById(R.id.sector_menu_docked_prince_permit)).setOnClickListener(new View.OnClickListener()
    {
      public void onClick(View v)
      {
        // Letters of Trade cost 1001, or 25 for type 1, matching permitCost in populateData.
        int rankCost = 1001;
        if (SectorMenu_Docked_Prince.this.mCharacterModel.CharacterTypeId == 1)
          rankCost = 25;
        if (rankCost < SectorMenu_Docked_Prince.this.mCharacterModel.Credits)
        {
          SectorMenu_Docked_Prince.this.mCharacterModel.Credits -= rankCost;
          // Permit 1 records the Letters of Trade. Unlike the edict, this purchase also advances
          // the turn by two.
          SectorMenu_Docked_Prince.this.mRankModel.Permit = 1;
          SectorMenu_Docked_Prince.this.mDbGameAdapter.updateCharacterRank(SectorMenu_Docked_Prince.this.mRankModel.Id, SectorMenu_Docked_Prince.this.mRankModel.Rep, SectorMenu_Docked_Prince.this.mRankModel.Rank, SectorMenu_Docked_Prince.this.mRankModel.Permit, SectorMenu_Docked_Prince.this.mRankModel.Edict);
          SectorMenu_Docked_Prince.this.mDbGameAdapter.createLogEntry(SectorMenu_Docked_Prince.this.mCharacterModel.Id, SectorMenu_Docked_Prince.this.mCharacterModel.Turn, MessageFormat.format("To be allowed to legally trade Maps and Gold for {0} I have purchased Letters of Trade stamped with {1} and {2} personally delivered it by hand.", new Object[] { SectorMenu_Docked_Prince.this.mRankModel.EmpireName, SectorMenu_Docked_Prince.this.mSectorDockModel.ExchangeName, SectorMenu_Docked_Prince.this.mSectorDockModel.PrinceName }));
          SectorMenu_Docked_Prince.this.mDbGameAdapter.updateCharacterCredits(SectorMenu_Docked_Prince.this.mCharacterModel.Id, SectorMenu_Docked_Prince.this.mCharacterModel.Credits);
          SectorMenu_Docked_Prince.this.mCharacterModel.Turn = (2 + SectorMenu_Docked_Prince.this.mCharacterModel.Turn);
          SectorMenu_Docked_Prince.this.mDbGameAdapter.updateCharacterTurn(SectorMenu_Docked_Prince.this.mCharacterModel.Id, SectorMenu_Docked_Prince.this.mCharacterModel.Turn);
        }
        SectorMenu_Docked_Prince.this.populateData();
      }
    });
    ((ImageButton)findViewById(R.id.sector_menu_docked_prince_pardon)).setOnClickListener(new View.OnClickListener()
    {
      public void onClick(View v)
      {
        // The pardon price is 60 times the square of reputation. Rep -4 gives 16 * 60 = 960,
        // halved to 480 for type 7, so the price climbs quickly as reputation falls further below
        // zero.
        int pardonCost = Math.abs(SectorMenu_Docked_Prince.this.mRankModel.Rep * SectorMenu_Docked_Prince.this.mRankModel.Rep * 60);
        if (SectorMenu_Docked_Prince.this.mCharacterModel.CharacterTypeId == 7)
          pardonCost = (int)(0.5D * pardonCost);
        if (pardonCost < SectorMenu_Docked_Prince.this.mCharacterModel.Credits)
        {
          SectorMenu_Docked_Prince.this.mCharacterModel.Credits -= pardonCost;
          // Paying resets reputation to 0. That also removes the pardon option, because
          // populateData shows it only while Rep is negative.
          SectorMenu_Docked_Prince.this.mRankModel.Rep = 0;
          SectorMenu_Docked_Prince.this.mDbGameAdapter.updateCharacterRank(SectorMenu_Docked_Prince.this.mRankModel.Id, SectorMenu_Docked_Prince.this.mRankModel.Rep, SectorMenu_Docked_Prince.this.mRankModel.Rank, SectorMenu_Docked_Prince.this.mRankModel.Permit, SectorMenu_Docked_Prince.this.mRankModel.Edict);
          SectorMenu_Docked_Prince.this.mDbGameAdapter.updateCharacterCredits(SectorMenu_Docked_Prince.this.mCharacterModel.Id, SectorMenu_Docked_Prince.this.mCharacterModel.Credits);
          SectorMenu_Docked_Prince.this.mDbGameAdapter.createLogEntry(SectorMenu_Docked_Prince.this.mCharacterModel.Id, SectorMenu_Docked_Prince.this.mCharacterModel.Turn, MessageFormat.format("I have made a donation of {0} from {1} in {2}. Hopefully this is enough to clear my name with them.", new Object[] { Common.CalculateSpaceCurrency(pardonCost), SectorMenu_Docked_Prince.this.mSectorDockModel.PrinceName, SectorMenu_Docked_Prince.this.mSectorDockModel.DisplayName }));
        }
        // Five turns pass on every press of this button, whether or not the pardon was affordable,
        // because the turn update sits outside the credit check.
        SectorMenu_Docked_Prince.this.mCharacterModel.Turn = (5 + SectorMenu_Docked_Prince.this.mCharacterModel.Turn);
        SectorMenu_Docked_Prince.this.mDbGameAdapter.updateCharacterTurn(SectorMenu_Docked_Prince.this.mCharacterModel.Id, SectorMenu_Docked_Prince.this.mCharacterModel.Turn);
        SectorMenu_Docked_Prince.this.populateData();
      }
    });
    ((Button)findViewById(R.id.sector_menu_cancel)).setOnClickListener(new View.OnClickListener()
    {
      public void onClick(View v)
      {
        // Hands the models back to the caller and closes this screen.
        SectorMenu_Docked_Prince.this.saveAndFinish();
        SectorMenu_Docked_Prince.this.KeepMusicOn = true;
      }
    });
  }

  /**
   * Packs the dock, ship and character models under the same keys the caller's intent used and
   * returns them with RESULT_OK (-1). The launching screen can then read the changed credits, turn
   * and dock counts.
   */
  private void saveAndFinish()
  {
    Bundle bundle = new Bundle();
    bundle.putSerializable("dock_model_extra", this.mSectorDockModel);
    bundle.putSerializable("ship_model_extra", this.mShipModel);
    bundle.putSerializable("character_model_extra", this.mCharacterModel);
    Intent mIntent = new Intent();
    mIntent.putExtras(bundle);
    setResult(-1, mIntent);
    finish();
    this.KeepMusicOn = true;
  }

  /**
   * Handles returns from the child screens. RESULT_OK (-1) reconnects to the game before
   * redrawing, RESULT_CANCELED (0) only redraws from the current models, and any other result code
   * does nothing.
   */
  protected void onActivityResult(int requestCode, int resultCode, Intent data)
  {
    super.onActivityResult(requestCode, resultCode, data);
    if (resultCode == -1)
    {
      switch (requestCode)
      {
      case 0:
        // connectGame runs before populateData in each OK case, so the redraw starts from a fresh
        // game connection.
        connectGame();
        populateData();
        break;
      case 1:
        connectGame();
        // Only the rumor screen's result replaces the local dock model, so its returned fields,
        // such as PrinceRumors, drive the redraw. In this case data must carry dock_model_extra.
        this.mSectorDockModel = ((SectorDockModel)data.getExtras().getSerializable("dock_model_extra"));
        populateData();
        break;
      case 2:
        connectGame();
        populateData();
        break;
      // Code 40 gets the same reconnect-and-redraw handling as the other OK cases.
      case 40:
        connectGame();
        populateData();
        break;
      default:
        break;
      }
    }
    else if (resultCode == 0)
    {
      populateData();
    }
  }

  /**
   * The order of setup matters. The layout must be set before any findViewById, the dock model
   * must be read from the intent before populateData uses it, and bindButtons runs last, once the
   * views exist.
   */
  protected void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.sector_menu_docked_prince);

    setupPageContainer();

    Bundle extras = getIntent().getExtras();
    // The launching intent must carry dock_model_extra, because the model is used right away by
    // CreatePrince and populateData.
    this.mSectorDockModel = ((SectorDockModel)extras.getSerializable("dock_model_extra"));
    this.mRumorDockModel = ((RumorDockModel)extras.getSerializable("rumors"));
    // CreatePrince runs on the dock model before populateData reads prince fields such as
    // PrinceName.
    this.mSectorDockModel.CreatePrince();
    this.homeSectors = getResources().getIntArray(R.array.faction_homeworlds);
    ((ImageView)findViewById(R.id.status_display_sector_flag)).setImageBitmap(mImageManager.getBitmap(this, Common.IconHelper.GetFlagIcon(this.mSectorDockModel.EmpireId,getResources())));
    populateData();
    bindButtons();
  }

  /**
   * Handles the back key (code 4). The first press closes an open description and shows the action
   * menu again; otherwise the screen saves and finishes. Ignoring repeats keeps a held key from
   * doing both in one hold.
   */
  public boolean onKeyDown(int keyCode, KeyEvent event)
  {
    if ((keyCode == 4) && (event.getRepeatCount() == 0)){
         if(this.showDetailScroll == true){
              this.showDetailScroll = false;
              ((ScrollView)findViewById(R.id.sector_menu_docked_starport_desc_container)).setVisibility(View.GONE);
              ((HorizontalScrollView)findViewById(R.id.sector_menu_docked_starport_menu)).setVisibility(View.VISIBLE);
              return true;
         }
         else{
              saveAndFinish();
              this.KeepMusicOn = true;
              return true;
         }
    }
    return super.onKeyDown(keyCode, event);
  }

  /**
   * Rebuilds the whole screen from the models and database. It runs after every action, so it must
   * stay repeatable: the text is rebuilt from scratch and the block container is emptied before it
   * is refilled.
   */
  @Override
  protected void populateData()
  {
       ((TextView)findViewById(R.id.sector_menu_docked_display_name)).setText(this.mSectorDockModel.DisplayName + " " + "\n" + Common.CalculateCurrentDisplayDate(this.mCharacterModel.Turn) + " ");
      ((LinearLayout)findViewById(R.id.sector_menu_docked_prince_records_a)).setVisibility(View.VISIBLE);

    // connectGame and populateRankFromDock run before any rank field is read for the description,
    // so the rank values used below come from that refresh.
    connectGame();
    populateRankFromDock();
    Cursor c = this.mDbGameAdapter.fetchEmpire(this.mSectorDockModel.EmpireId);
    // If the empire lookup has no current row, the nation is named Buccaneers.
    if (!c.isAfterLast())
      this.mRankModel.EmpireName = c.getString(c.getColumnIndexOrThrow("empire_display_name"));
    else
      this.mRankModel.EmpireName = "Buccaneers";
    c.close();
    StringBuilder desc = new StringBuilder();
    desc.append(String.format("The ruler, %s, greets you in the name of %s. You are announced to the court as a %s.", new Object[] { this.mSectorDockModel.PrinceName, this.mRankModel.EmpireName, MessageModel.FormatRepTitle(this.mRankModel.Rep) }));
    // These four costs repeat the formulas in the click handlers of bindButtons. Here they only
    // label and gate buttons, so a change in one place must be copied to the other, or the shown
    // price will differ from the charged one.
    int pardonCost = Math.abs(60 * (this.mRankModel.Rep * this.mRankModel.Rep));
    int permitCost = 1001;
    int promoteCost = (1 + this.mRankModel.Rank) * 2331;
    int costOfEdict = 1441;
    if (this.mCharacterModel.CharacterTypeId == 1)
      permitCost = 25;
    if (this.mCharacterModel.CharacterTypeId == 7)
      pardonCost = (int)(0.5D * pardonCost);
    if (this.mCharacterModel.CharacterTypeId == 5)
      promoteCost = (int)(0.8D * promoteCost);
    else if (this.mCharacterModel.CharacterTypeId == 9)
    {
      if (this.mSectorDockModel.EmpireId == this.mCharacterModel.EmpireID)
        promoteCost = (int)(0.3D * promoteCost);
      else
        promoteCost = (int)(1.76D * promoteCost);
    }
    if (this.mCharacterModel.CharacterTypeId == 4)
      costOfEdict = 250;
    else if (this.mCharacterModel.CharacterTypeId == 9)
    {
      if (this.mSectorDockModel.EmpireId == this.mCharacterModel.EmpireID)
        costOfEdict = 5;
      else
        costOfEdict = 2882;
    }
    // A held letter or any rank adds fixed court text. At Rank 0 no military line is added.
    if (this.mRankModel.Edict == 1)
      desc.append("\n\nThe members of the Court acknowledge the Captain's status as a Licensed Justice of the Law, a Swashbuckler and Privateer. ");
    if (this.mRankModel.Permit == 1)
      desc.append("\n\nMany members of the court note that the Captain is carrying a Letters of Trade for any market owned and operated by this Nation.");
    if (this.mRankModel.Rank > 0)
      desc.append(MessageFormat.format("\n\nIn the military of {0} you are a {1}, a Level {2} officer.", new Object[] { this.mRankModel.EmpireName, MessageModel.FormatRankTitle(this.mRankModel.Rank, this.mRankModel.EmpireType), Integer.valueOf(this.mRankModel.Rank) }));
    // Each offer block below sets its button row's visibility and, when shown, appends its text.
    // An offer appears only when the captain can already afford it. The pardon needs negative
    // reputation, the permit needs Rep above 3 and no permit, and the edict needs Rep above 5 and
    // no edict.
    if ((this.mRankModel.Rep < 0) && (pardonCost < this.mCharacterModel.Credits))
    {
      ((LinearLayout)findViewById(R.id.sector_menu_docked_prince_pardon_a)).setVisibility(View.VISIBLE);
      desc.append(String.format("\n\nA courtesan informs you that the prince, %s, is willing to extend an offer. If you are willing to pay %s of restitution for your crimes, he will erase your criminal records from the Central Database.", new Object[] { this.mSectorDockModel.PrinceName, Common.CalculateSpaceCurrency(pardonCost) }));
    }
    else{
          ((LinearLayout)findViewById(R.id.sector_menu_docked_prince_pardon_a)).setVisibility(View.GONE);
    }
    if ((this.mRankModel.Rep > 3) && (this.mRankModel.Permit == 0) && (this.mCharacterModel.Credits > permitCost)){
          ((LinearLayout)findViewById(R.id.sector_menu_docked_prince_permit_a)).setVisibility(View.VISIBLE);
          desc.append(String.format("\n\nA well dressed madam from the Royal Office extends her warm wishes saying that %s has drawn up Letters of Trade for reputable sea Captains, such as yourself. If you are willing to engage in trade with %s, we will place the royal seals upon the letters and issue them to your ship and crew, all for only %s in coin.", new Object[] { this.mSectorDockModel.PrinceName, this.mSectorDockModel.ExchangeName, Common.CalculateSpaceCurrency(permitCost) }));
     }
    else{
          ((LinearLayout)findViewById(R.id.sector_menu_docked_prince_permit_a)).setVisibility(View.GONE);
     }
    if ((this.mRankModel.Rep > 5) && (this.mRankModel.Edict == 0) && (this.mCharacterModel.Credits > costOfEdict)){
          ((LinearLayout)findViewById(R.id.sector_menu_docked_prince_edict_a)).setVisibility(View.VISIBLE);
          desc.append(String.format("\n\nAn armed officer of the palace discreetly delivers the message that, %s, is authorized to extend a number of Letters of Marque to selected sea Captains. If you are willing take up duties as a Duellist and Hunter for only %s in coin.", new Object[] { this.mSectorDockModel.PrinceName, Common.CalculateSpaceCurrency(costOfEdict) }));
     }
     else{
          ((LinearLayout)findViewById(R.id.sector_menu_docked_prince_edict_a)).setVisibility(View.GONE);
     }
    // Rumors are offered only while the dock has some left and reputation is above -30.
    if ((this.mSectorDockModel.PrinceRumors > 0) && (this.mRankModel.Rep > -30)){
          ((LinearLayout)findViewById(R.id.sector_menu_docked_prince_rumors_a)).setVisibility(View.VISIBLE);
     }
     else{
          ((LinearLayout)findViewById(R.id.sector_menu_docked_prince_rumors_a)).setVisibility(View.GONE);
     }
    // Contracts are shown while the dock's count is positive. The contract button lowers this
    // count before it opens the offer screen.
    if (this.mSectorDockModel.PrinceContracts > 0){
          ((LinearLayout)findViewById(R.id.sector_menu_docked_prince_contracts_a)).setVisibility(View.VISIBLE);
     }
     else{
          ((LinearLayout)findViewById(R.id.sector_menu_docked_prince_contracts_a)).setVisibility(View.GONE);
     }
    // This is the same promotion test as in the confirm handler, except that credits must be
    // strictly above the cost, so a captain with exactly the price sees no button.
    if ((this.mRankModel.Rep / 9 > this.mRankModel.Rank) && (this.mRankModel.Rank < 18) && (this.mCharacterModel.Credits > promoteCost)){
          ((LinearLayout)findViewById(R.id.sector_menu_docked_prince_promote_a)).setVisibility(View.VISIBLE);
          desc.append(MessageFormat.format("\n\nYour Reputation precedes you -- the court is excited about the opportunity to celebrate your new promotion, if you are willing to pay for the ceremony and necessary fees and associated costs. The cost of the promotion ceremony and new uniform is {0} in coin.", new Object[] { Common.CalculateSpaceCurrency(promoteCost) }));
      }
     else{
          ((LinearLayout)findViewById(R.id.sector_menu_docked_prince_promote_a)).setVisibility(View.GONE);
      }
    ((TextView)findViewById(R.id.sector_menu_docked_prince_desc)).setText(desc.toString());
    // These overrides run after the description text is set, so they hide buttons without removing
    // text already appended. Empire 0 hides every purchase; an EmpireType of 0 hides only
    // promotion.
    if (this.mSectorDockModel.EmpireId == 0)
    {
      ((LinearLayout)findViewById(R.id.sector_menu_docked_prince_permit_a)).setVisibility(View.GONE);
      ((LinearLayout)findViewById(R.id.sector_menu_docked_prince_edict_a)).setVisibility(View.GONE);
      ((LinearLayout)findViewById(R.id.sector_menu_docked_prince_pardon_a)).setVisibility(8);
      ((LinearLayout)findViewById(R.id.sector_menu_docked_prince_promote_a)).setVisibility(8);
    }
    else if (this.mRankModel.EmpireType == 0)
    {
      ((LinearLayout)findViewById(R.id.sector_menu_docked_prince_promote_a)).setVisibility(8);
    }
    else
    {
      // Promotion is hidden when the character already holds a rank in another nation's military
      boolean rankInOtherMilitary = false;
      // Lists the other two empires by removing this rank's empire from 1, 2 and 3. remove(Object)
      // is used here, not remove(int) by index. EmpireId 2 leaves [1, 3], so ranks for empires 1
      // and 3 are checked. An id outside 1 to 3 removes nothing, and then empires 1 and 2 are
      // checked.
      final ArrayList<Integer> rankId = new ArrayList<Integer>();
      rankId.add(Integer.valueOf(1));
      rankId.add(Integer.valueOf(2));
      rankId.add(Integer.valueOf(3));
      rankId.remove(Integer.valueOf(this.mRankModel.EmpireId));
      Cursor s2 = this.mDbGameAdapter.fetchCharacterRank(this.mCharacterModel.Id, rankId.get(0).intValue());
      // Each cursor is wrapped in a RankModel only to read its Rank, and is closed right after.
      RankModel rMod1 = new RankModel(s2);
      if (rMod1.Rank > 0)
        rankInOtherMilitary = true;
      s2.close();
      Cursor s1 = this.mDbGameAdapter.fetchCharacterRank(this.mCharacterModel.Id, rankId.get(1).intValue());
      RankModel rMod2 = new RankModel(s1);
      if (rMod2.Rank > 0)
        rankInOtherMilitary = true;
      s1.close();
      if (rankInOtherMilitary)
        ((LinearLayout)findViewById(R.id.sector_menu_docked_prince_promote_a)).setVisibility(8);
    }
    ((TextView)findViewById(R.id.game_ui_prince_permit_txt)).setText(Common.CalculateSpaceCurrency(permitCost));
    ((TextView)findViewById(R.id.game_ui_prince_edict_txt)).setText(Common.CalculateSpaceCurrency(costOfEdict));
    ((TextView)findViewById(R.id.game_ui_prince_rumor_txt)).setText("Avail: " + this.mSectorDockModel.PrinceRumors);
    ((TextView)findViewById(R.id.game_ui_prince_pardon_txt)).setText(Common.CalculateSpaceCurrency(pardonCost));
    ((TextView)findViewById(R.id.game_ui_prince_promote_txt)).setText(Common.CalculateSpaceCurrency(promoteCost));
    ((TextView)findViewById(R.id.game_ui_prince_records_txt)).setText("");

    // lazyLoadItems is called before the block loop, which reads mBlocks and mGame.
    lazyLoadItems();
    final LayoutInflater lif = getLayoutInflater();
    LinearLayout viewLayoutContainer = (LinearLayout) findViewById(R.id.sector_menu_docked_blocks);
    // Emptying the container keeps repeated populateData calls from stacking duplicate block
    // buttons.
    viewLayoutContainer.removeAllViews();

    // The first column of each row is a block id looked up in mBlocks.myBlockModels. Only blocks
    // with a PrinceTrigger for this dock's Id and a passing precondition get a button.
    Cursor b = mDbGameAdapter.readGameBlocksByRegion(
        mGame.RegionId);

    if (b.moveToFirst()) {
         while (!b.isAfterLast()) {
              final BlockModel activeBlock = mBlocks.myBlockModels.get(b.getInt(0));
              GameLogger.PerformLog(activeBlock.toString());

              if (activeBlock.mTrigger instanceof PrinceTrigger) {
                // The skip path must move the cursor forward itself before continue, or the loop
                // would revisit the same row forever.
                if(activeBlock.mTrigger.id != this.mSectorDockModel.Id){
                     b.moveToNext();
                     continue;
                }
                // The precondition is checked against the current reputation and game state on
                // each rebuild, so a block button can appear or vanish after any purchase.
                if (activeBlock.mPrecondition.evalPreCond(mStates, mGame, mGame.ItemsArray, mRankModel.Rep, mDbGameAdapter)) {
                     final LinearLayout ll = (LinearLayout) lif.inflate(R.layout.sector_menu_docked_item, null);
                     TextView tv1 = (TextView) ll.findViewById(R.id.dock_item_title);
                     tv1.setText(activeBlock.Name);

                     TextView tv2 = (TextView) ll.findViewById(R.id.dock_item_txt);
                     tv2.setText("");

                     ImageButton img = (ImageButton) ll.findViewById(R.id.dock_item_button);
                     img.setImageBitmap(mImageManager.getBitmap(this, R.drawable.recruit_sailors));
                     // A click runs the block with the reputation current at click time, because
                     // mRankModel.Rep is read inside the listener, not when the button is built.
                     img.setOnClickListener(new View.OnClickListener() {
                          @Override
                          public void onClick(View v) {
                               GameLogger.PerformLog("ACTIVE BLOCK: "
                                    + activeBlock.toString());
                                    processBlock(mRankModel.Rep, activeBlock);
                          }
                     });
                     viewLayoutContainer.addView(ll);
                }
              }
              b.moveToNext();
         }
    }
    // The cursor is closed even when it had no rows.
    b.close();
  }

}
