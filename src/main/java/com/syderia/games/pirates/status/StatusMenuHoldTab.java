/*
 * Shows the character's standing screen: the ship name with the current date, the ship's flag, and
 * three tables filled from the character's rank records. populateData queries those records three
 * times, by type 1, 0 and 2, under the Syndicates, Great Houses and Industry headings. Each record
 * adds a reputation row to one table and, for each nonzero rank, permit or edict, a row to a rank
 * table. Hidden headers and badges in the layout are revealed by the character's hated flags or by
 * those rank rows. The cancel button and the back key both leave through saveAndFinish.
 */
package com.syderia.games.pirates.status;

import android.database.Cursor;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.syderia.games.ageofpirates.R;
import com.syderia.games.pirates.db.Codes;
import com.syderia.games.pirates.models.Common;
import com.syderia.games.pirates.models.MessageModel;
import com.syderia.games.pirates.models.RankModel;

import java.text.MessageFormat;

/**
 * Extends StatusMenuBase, whose inherited fields mShipModel, mCharacterModel, mDbGameAdapter and
 * mImageManager supply all the data shown here.
 */
public class StatusMenuHoldTab extends StatusMenuBase {
	private int[] resources = new int[Codes.ResourceInfo.ResourceRes.length];

	/** Called when the activity is first created. */
	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.status_display_hold);

		// The layout must be set before bindButtons and populateData look up its views, and
		// connectGame must run before populateData, which reads the inherited models and adapter.
		connectGame();

        bindButtons();
        populateData();
    }
    
    /**
     * Overrides the inherited handler with an empty body, so the call does nothing on this screen.
     */
    @Override
    public void go_hold(View v) {

    }

	private void bindButtons() {
		Button menuCancel = (Button) this.findViewById(R.id.menu_cancel);

		menuCancel.setOnClickListener(new Button.OnClickListener() {
			public void onClick(View arg0) {
				// Cancel leaves the same way as the back key: the result is set, the activity
				// finishes and KeepMusicOn is raised.
				saveAndFinish();
				KeepMusicOn = true;
			}
		});
	}

	private void populateData() {
		TextView tvName = (TextView) findViewById(R.id.status_display_ship_name);
		// The ship name goes on the first line and the date derived from the character's turn on
		// the second.
		tvName.setText(mShipModel.ShipDisplayName+"\n" + Common.CalculateCurrentDisplayDate(mCharacterModel.Turn));
		ImageView ivSectorClass = (ImageView) findViewById(R.id.status_display_sector_flag);
		// The flag icon is chosen by the ship's empire id, cast down to int for the icon lookup.
		ivSectorClass.setImageBitmap(mImageManager.getBitmap(this, Common.IconHelper.GetFlagIcon((int)mShipModel.ShipEmpireId, getResources())));

		// A flag value of exactly 1 reveals the Syndicates criminal text, its badge and its
		// header; any other value leaves them as the layout defines them.
		if(mCharacterModel.hatedPirate == 1) {
			((TextView) findViewById(R.id.status_display_politics_syn_crim)).setVisibility(View.VISIBLE);
			((ImageView) findViewById(R.id.status_display_politics_syn_crim_badge)).setVisibility(View.VISIBLE);
			((TextView) findViewById(R.id.status_display_character_politics_syn_header)).setVisibility(View.VISIBLE);
		}

		// Same rule for the clan views, driven by buccaneerHated.
		if(mCharacterModel.buccaneerHated == 1) {
			((TextView) findViewById(R.id.status_display_politics_clan_crim)).setVisibility(View.VISIBLE);
			((ImageView) findViewById(R.id.status_display_politics_clan_crim_badge)).setVisibility(View.VISIBLE);
			((TextView) findViewById(R.id.status_display_character_politics_clan_header)).setVisibility(View.VISIBLE);
		}
		// tl receives every section heading and reputation row; tlb takes the rank, permit and
		// edict rows of types 0 and 2, and tl2b those of type 1.
		TableLayout tl = (TableLayout) findViewById(R.id.status_display_politics_rep_table0);
		TableLayout tlb =(TableLayout) findViewById(R.id.status_display_politics_rank_table0);
		TableLayout tl2b = (TableLayout) findViewById(R.id.status_display_politics_rank_table1);
		
		Cursor d = mDbGameAdapter.fetchAllCharacterRanksByType(mCharacterModel.Id, 1);
		// moveToFirst returns false on an empty result, so a type with no records adds neither a
		// heading nor any rows, though the cursor is still closed below.
		if (d.moveToFirst()) {
			{ /***** Syndicates section *****/
				TableRow trf = new TableRow(this);
				TextView trxvt = new TextView(this);
				trxvt.setTextAppearance(this, R.style.HeaderFont);
				trxvt.setText(R.string.syndicates);
				trxvt.setPadding(3, 10, 25, 0);
				trf.addView(trxvt);
				tl.addView(trf);
			}
			while (!d.isAfterLast()) {
				// Built from the current row, so it must be created before moveToNext advances the
				// cursor.
				RankModel mRank = new RankModel(d);
				{
					TableRow tr = new TableRow(this);
					TextView labelTV = new TextView(this);
					// In this section the label comes straight from the empire_display_name
					// column, while the other two sections use mRank.EmpireName.
					labelTV.setText(d.getString(d.getColumnIndexOrThrow("empire_display_name")));
					labelTV.setPadding(3, 10, 5, 0);
	
					ImageButton img = new ImageButton(this);
					img.setImageBitmap(mImageManager.getBitmap(this, Common.IconHelper.GetFlagIcon(mRank.EmpireId, getResources())));
					img.setOnClickListener(new View.OnClickListener() {
						public void onClick(View view) {
						} });
	
					TextView titleTV = new TextView(this);
					// Shows the reputation title above the raw value: a Rep of 40 gives the title
					// for 40, a line break, then "(40)".
					titleTV.setText(MessageModel.FormatRepTitle(mRank.Rep) + "\n(" + mRank.Rep + ")");
					titleTV.setPadding(3, 10, 5, 0);
	
					tr.addView(labelTV);
					tr.addView(img);
					tr.addView(titleTV);
	
					tl.addView(tr);
				}
					
				// A record can add up to three rows, checked in the order rank, permit, edict; for
				// example Rank 2, Permit 0, Edict 1 adds a rank row and then an edict row to tl2b.
				// Each of these rows also reveals the Syndicates header, even when hatedPirate is
				// not 1.
				if (mRank.Rank > 0) {
					((TextView)findViewById(R.id.status_display_character_politics_syn_header)).setVisibility(View.VISIBLE);
					TableRow trr = new TableRow(this);
					trr.setLayoutParams(new TableRow.LayoutParams(TableRow.LayoutParams.WRAP_CONTENT, TableRow.LayoutParams.WRAP_CONTENT));
					ImageView imgr = new ImageView(this);
					TextView labelvr = new TextView(this);
					labelvr.setLayoutParams(new TableRow.LayoutParams(TableRow.LayoutParams.WRAP_CONTENT, TableRow.LayoutParams.WRAP_CONTENT));
					imgr.setPadding(6, 22, 6, 0);
					imgr.setImageBitmap(mImageManager.getBitmap(this, R.drawable.rank));
					// MessageFormat fills the rank_politics pattern with the empire name, the
					// formatted rank title and the numeric rank as arguments 0, 1 and 2.
					labelvr.setText(MessageFormat.format(getString(R.string.rank_politics), mRank.EmpireName, MessageModel.FormatRankTitle(mRank.Rank, mRank.EmpireType), mRank.Rank));
					labelvr.setPadding(3, 10, 15, 10);
					trr.addView(imgr);
					trr.addView(labelvr);
					tl2b.addView(trr);
				}
				if (mRank.Permit > 0) {
					((TextView)findViewById(R.id.status_display_character_politics_syn_header)).setVisibility(View.VISIBLE);
					TableRow trr = new TableRow(this);
					trr.setLayoutParams(new TableRow.LayoutParams(TableRow.LayoutParams.WRAP_CONTENT, TableRow.LayoutParams.WRAP_CONTENT));
					ImageView imgr = new ImageView(this);
					TextView labelvr = new TextView(this);
					labelvr.setLayoutParams(new TableRow.LayoutParams(TableRow.LayoutParams.WRAP_CONTENT, TableRow.LayoutParams.WRAP_CONTENT));
					imgr.setPadding(6, 22, 6, 0);
					imgr.setImageBitmap(mImageManager.getBitmap(this, R.drawable.permit));
					labelvr.setText(MessageFormat.format(getString(R.string.permit_politics), mRank.EmpireName));
					labelvr.setPadding(3, 10, 15, 10);
					trr.addView(imgr);
					trr.addView(labelvr);
					tl2b.addView(trr);
				}
				if (mRank.Edict > 0) {
					((TextView)findViewById(R.id.status_display_character_politics_syn_header)).setVisibility(View.VISIBLE);
					TableRow trr = new TableRow(this);
					trr.setLayoutParams(new TableRow.LayoutParams(TableRow.LayoutParams.WRAP_CONTENT, TableRow.LayoutParams.WRAP_CONTENT));
					ImageView imgr = new ImageView(this);
					TextView labelvr = new TextView(this);
					labelvr.setLayoutParams(new TableRow.LayoutParams(TableRow.LayoutParams.WRAP_CONTENT, TableRow.LayoutParams.WRAP_CONTENT));
					imgr.setPadding(6, 22, 6, 0);
					imgr.setImageBitmap(mImageManager.getBitmap(this, R.drawable.badge));

					// The edict wording depends on rank: with a rank above zero the rank title is
					// included, otherwise edict_politics2 takes only the empire name.
					if (mRank.Rank > 0) {
						labelvr.setText(MessageFormat.format(getString(R.string.edict_politics), mRank.EmpireName, MessageModel.FormatRankTitle(mRank.Rank, mRank.EmpireType)));
					} else
						labelvr.setText(MessageFormat.format(getString(R.string.edict_politics2), mRank.EmpireName));
					labelvr.setPadding(3, 10, 15, 10);
					labelvr.setLayoutParams(new TableRow.LayoutParams(TableRow.LayoutParams.WRAP_CONTENT, TableRow.LayoutParams.WRAP_CONTENT));
					trr.addView(imgr);
					trr.addView(labelvr);
					tl2b.addView(trr);
				}

				// Advancing is the loop's only way to reach isAfterLast; without it the loop would
				// repeat the first row forever.
				d.moveToNext();
			} //while (!d.isAfterLast())
		}
		// Closed whether or not the cursor had rows, before the next query opens another one.
		d.close();
		
		// Type 0 repeats the same row building under the Great Houses heading, but its rank,
		// permit and edict rows go to tlb and reveal the clan header.
		Cursor c = mDbGameAdapter.fetchAllCharacterRanksByType(mCharacterModel.Id, 0);
		if (c.moveToFirst()) {
			{ /***** Great Houses *****/
				TableRow trf = new TableRow(this);
				TextView trxvt = new TextView(this);
				trxvt.setText(R.string.great_houses);
				trxvt.setTextAppearance(this, R.style.HeaderFont);				
				trxvt.setPadding(3, 10, 25, 0);
				trf.addView(trxvt);
				tl.addView(trf);
			}
			while (!c.isAfterLast()) {
				// Built from the current row before the cursor advances at the end of the loop
				// body.
				RankModel mRank = new RankModel(c);
				{
					TableRow tr = new TableRow(this);
					TextView labelTV = new TextView(this);
					labelTV.setText(mRank.EmpireName);
					labelTV.setPadding(3, 10, 5, 0);
	
					ImageButton img = new ImageButton(this);
					img.setImageBitmap(mImageManager.getBitmap(this, Common.IconHelper.GetFlagIcon(mRank.EmpireId, getResources())));
					img.setOnClickListener(new View.OnClickListener() {
						public void onClick(View view) {
						} });
	
					TextView titleTV = new TextView(this);
					titleTV.setText(MessageModel.FormatRepTitle(mRank.Rep) + "\n(" + mRank.Rep + ")");
					titleTV.setPadding(3, 10, 5, 0);
	
					tr.addView(labelTV);
					tr.addView(img);
					tr.addView(titleTV);
	
					tl.addView(tr);
				}
				
				// Rows are added in the order rank, permit, edict, so a record with all three
				// nonzero adds three rows to tlb in that order.
				if (mRank.Rank > 0) {
					((TextView)findViewById(R.id.status_display_character_politics_clan_header)).setVisibility(View.VISIBLE);
					TableRow trr2 = new TableRow(this);
					trr2.setLayoutParams(new TableRow.LayoutParams(TableRow.LayoutParams.WRAP_CONTENT, TableRow.LayoutParams.WRAP_CONTENT));
					ImageView imgr2 = new ImageView(this);
					TextView labelv2 = new TextView(this);
					labelv2.setLayoutParams(new TableRow.LayoutParams(TableRow.LayoutParams.WRAP_CONTENT, TableRow.LayoutParams.WRAP_CONTENT));
					imgr2.setPadding(6, 22, 6, 0);
					imgr2.setImageBitmap(mImageManager.getBitmap(this, R.drawable.rank));
					labelv2.setText(MessageFormat.format(getString(R.string.rank_politics), mRank.EmpireName, MessageModel.FormatRankTitle(mRank.Rank, mRank.EmpireType), mRank.Rank));
					labelv2.setPadding(3, 10, 15, 10);
					trr2.addView(imgr2);
					trr2.addView(labelv2);
					tlb.addView(trr2);
				}
				if (mRank.Permit > 0) {
					((TextView)findViewById(R.id.status_display_character_politics_clan_header)).setVisibility(View.VISIBLE);
					TableRow trr2 = new TableRow(this);
					trr2.setLayoutParams(new TableRow.LayoutParams(TableRow.LayoutParams.WRAP_CONTENT, TableRow.LayoutParams.WRAP_CONTENT));
					ImageView imgr2 = new ImageView(this);
					TextView labelv2 = new TextView(this);
					labelv2.setLayoutParams(new TableRow.LayoutParams(TableRow.LayoutParams.WRAP_CONTENT, TableRow.LayoutParams.WRAP_CONTENT));
					imgr2.setPadding(6, 22, 6, 0);
					imgr2.setImageBitmap(mImageManager.getBitmap(this, R.drawable.permit));
					labelv2.setText(MessageFormat.format(getString(R.string.permit_politics), mRank.EmpireName));
					labelv2.setPadding(3, 10, 15, 10);
					trr2.addView(imgr2);
					trr2.addView(labelv2);
					tlb.addView(trr2);
				}
				if (mRank.Edict > 0) {
					((TextView)findViewById(R.id.status_display_character_politics_clan_header)).setVisibility(View.VISIBLE);
					TableRow trr2 = new TableRow(this);
					trr2.setLayoutParams(new TableRow.LayoutParams(TableRow.LayoutParams.WRAP_CONTENT, TableRow.LayoutParams.WRAP_CONTENT));
					ImageView imgr2 = new ImageView(this);
					TextView labelv2 = new TextView(this);
					labelv2.setLayoutParams(new TableRow.LayoutParams(TableRow.LayoutParams.WRAP_CONTENT, TableRow.LayoutParams.WRAP_CONTENT));
					imgr2.setPadding(6, 22, 6, 0);
					imgr2.setImageBitmap(mImageManager.getBitmap(this, R.drawable.badge));

					// With a rank above zero the edict line includes the rank title; otherwise
					// only the empire name is filled in.
					if (mRank.Rank > 0) {
						labelv2.setText(MessageFormat.format(getString(R.string.edict_politics), mRank.EmpireName, MessageModel.FormatRankTitle(mRank.Rank, mRank.EmpireType)));
					} else
						labelv2.setText(MessageFormat.format(getString(R.string.edict_politics2), mRank.EmpireName));
					labelv2.setPadding(3, 10, 15, 10);
					labelv2.setLayoutParams(new TableRow.LayoutParams(TableRow.LayoutParams.WRAP_CONTENT, TableRow.LayoutParams.WRAP_CONTENT));
					trr2.addView(imgr2);
					trr2.addView(labelv2);
					tlb.addView(trr2);
				}
				c.moveToNext();
			} //while (!c.isAfterLast())
		}
		// Closed after the loop even when no rows were read.
		c.close();

		// Type 2 is built like type 0 under the Industry heading, writing its rank rows to tlb and
		// revealing the clan header as well.
		Cursor x = mDbGameAdapter.fetchAllCharacterRanksByType(mCharacterModel.Id, 2);
		if (x.moveToFirst()) {
			{ /***** Industry *****/
				TableRow trf = new TableRow(this);
				TextView trxvt = new TextView(this);
				trxvt.setText(R.string.indy_types);
				trxvt.setTextAppearance(this, R.style.HeaderFont);
				trxvt.setPadding(3, 10, 25, 0);
				trf.addView(trxvt);
				tl.addView(trf);
			}
			while (!x.isAfterLast()) {
				RankModel mRank = new RankModel(x);
				{
					TableRow tr = new TableRow(this);
					TextView labelTV = new TextView(this);
					labelTV.setText(mRank.EmpireName);
					labelTV.setPadding(3, 10, 5, 0);
	
					ImageButton img = new ImageButton(this);
					img.setImageBitmap(mImageManager.getBitmap(this, Common.IconHelper.GetFlagIcon(mRank.EmpireId, getResources())));
					img.setOnClickListener(new View.OnClickListener() {
						public void onClick(View view) {
						} });
	
					TextView titleTV = new TextView(this);
					titleTV.setText(MessageModel.FormatRepTitle(mRank.Rep) + "\n(" + mRank.Rep + ")");
					titleTV.setPadding(3, 10, 5, 0);
	
					tr.addView(labelTV);
					tr.addView(img);
					tr.addView(titleTV);
	
					tl.addView(tr);
				}

				if (mRank.Rank > 0) {
					((TextView)findViewById(R.id.status_display_character_politics_clan_header)).setVisibility(View.VISIBLE);
					TableRow trr2 = new TableRow(this);
					trr2.setLayoutParams(new TableRow.LayoutParams(TableRow.LayoutParams.WRAP_CONTENT, TableRow.LayoutParams.WRAP_CONTENT));
					ImageView imgr2 = new ImageView(this);
					TextView labelv2 = new TextView(this);
					labelv2.setLayoutParams(new TableRow.LayoutParams(TableRow.LayoutParams.WRAP_CONTENT, TableRow.LayoutParams.WRAP_CONTENT));
					imgr2.setPadding(6, 22, 6, 0);
					imgr2.setImageBitmap(mImageManager.getBitmap(this, R.drawable.rank));
					labelv2.setText(MessageFormat.format(getString(R.string.rank_politics), mRank.EmpireName, MessageModel.FormatRankTitle(mRank.Rank, mRank.EmpireType), mRank.Rank));
					labelv2.setPadding(3, 10, 15, 10);
					trr2.addView(imgr2);
					trr2.addView(labelv2);
					tlb.addView(trr2);
				}
				if (mRank.Permit > 0) {
					((TextView)findViewById(R.id.status_display_character_politics_clan_header)).setVisibility(View.VISIBLE);
					TableRow trr2 = new TableRow(this);
					trr2.setLayoutParams(new TableRow.LayoutParams(TableRow.LayoutParams.WRAP_CONTENT, TableRow.LayoutParams.WRAP_CONTENT));
					ImageView imgr2 = new ImageView(this);
					TextView labelv2 = new TextView(this);
					labelv2.setLayoutParams(new TableRow.LayoutParams(TableRow.LayoutParams.WRAP_CONTENT, TableRow.LayoutParams.WRAP_CONTENT));
					imgr2.setPadding(6, 22, 6, 0);
					imgr2.setImageBitmap(mImageManager.getBitmap(this, R.drawable.permit));
					labelv2.setText(MessageFormat.format(getString(R.string.permit_politics), mRank.EmpireName));
					labelv2.setPadding(3, 10, 15, 10);
					trr2.addView(imgr2);
					trr2.addView(labelv2);
					tlb.addView(trr2);
				}
				if (mRank.Edict > 0) {
					((TextView)findViewById(R.id.status_display_character_politics_clan_header)).setVisibility(View.VISIBLE);
					TableRow trr2 = new TableRow(this);
					trr2.setLayoutParams(new TableRow.LayoutParams(TableRow.LayoutParams.WRAP_CONTENT, TableRow.LayoutParams.WRAP_CONTENT));
					ImageView imgr2 = new ImageView(this);
					TextView labelv2 = new TextView(this);
					labelv2.setLayoutParams(new TableRow.LayoutParams(TableRow.LayoutParams.WRAP_CONTENT, TableRow.LayoutParams.WRAP_CONTENT));
					imgr2.setPadding(6, 22, 6, 0);
					imgr2.setImageBitmap(mImageManager.getBitmap(this, R.drawable.badge));

					if (mRank.Rank > 0) {
						labelv2.setText(MessageFormat.format(getString(R.string.edict_politics), mRank.EmpireName, MessageModel.FormatRankTitle(mRank.Rank, mRank.EmpireType)));
					} else
						labelv2.setText(MessageFormat.format(getString(R.string.edict_politics2), mRank.EmpireName));
					labelv2.setPadding(3, 10, 15, 10);
					labelv2.setLayoutParams(new TableRow.LayoutParams(TableRow.LayoutParams.WRAP_CONTENT, TableRow.LayoutParams.WRAP_CONTENT));
					trr2.addView(imgr2);
					trr2.addView(labelv2);
					tlb.addView(trr2);
				}

				// Advances to the next record; the loop ends once the cursor passes the last row.
				x.moveToNext();
			} //while (!x.isAfterLast())
		}
		// The last of the three cursors is closed here, after all tables are filled.
		x.close();
	}

	/**
	 * Only the first press of back is handled, since a repeat count of 0 excludes auto-repeated
	 * key events; it is consumed by returning true, and every other key goes to the base class.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Handle the back button
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			saveAndFinish();
			KeepMusicOn = true;
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
	
    private void saveAndFinish() {
    	// When this activity is embedded in a parent, getParent is non-null and the result is set
    	// on the parent so it reaches the caller; otherwise it is set on this activity.
    	if (this.getParent() == null) {
        	this.setResult(RESULT_OK);
        }
        else {
        	this.getParent().setResult(RESULT_OK);
        }
        // The result is set before finishing, because it must be in place when the activity is
        // closed.
        finish();
		KeepMusicOn = true;
	}
}
