/*
 * Lets the player rename the active ship while docked. onCreate reads the dock model from the
 * intent, calls connectGame, prefills the name field from mShipModel and binds the two buttons.
 * Confirming writes a log entry built from the old name, saves the new name, advances the turn by
 * one and persists both. Abort, confirm and back all finish through saveAndFinish, which returns
 * only the dock model.
 */
package com.syderia.games.pirates.sector;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.syderia.games.ageofpirates.R;
import com.syderia.games.pirates.GameActivity;
import com.syderia.games.pirates.models.SectorDockModel;

import java.text.MessageFormat;

public class SectorMenu_Docked_StarPort_Rename extends GameActivity {

	private SectorDockModel mSectorDockModel;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.sector_menu_docked_starport_rename);

		Bundle extras = getIntent().getExtras();
		mSectorDockModel = (SectorDockModel) extras
				.getSerializable("dock_model_extra");

		// populateData prefills the name field from mShipModel, so it runs after connectGame.
		connectGame();
		populateData();
		bindButtons();
	}

	private void bindButtons() {
		((Button) findViewById(R.id.sector_menu_abort_rename))
				.setOnClickListener(new View.OnClickListener() {
					public void onClick(View v) {
						saveAndFinish();
					}
				});

		((Button) findViewById(R.id.sector_menu_confirm_rename))
				.setOnClickListener(new View.OnClickListener() {
					public void onClick(View v) {
						// The text is used as typed, with no trimming or length check; an empty
						// name is saved as is.
						String newName = ((EditText) findViewById(R.id.sector_menu_new_ship_name))
								.getText().toString();
						connectDatabase();
						// The log entry is written before the name is overwritten: {0} is still
						// the old name, {1} is the dock and {2} is the new name.
						mDbGameAdapter
								.createLogEntry(
										mCharacterModel.Id,
										mCharacterModel.Turn,
										MessageFormat
												.format(
														"While in {1}, I have decided to re-christen the {0}. From this day forward she shall be called the {2}.",
														mShipModel.ShipDisplayName,
														mSectorDockModel.DisplayName,
														newName));
						mShipModel.ShipDisplayName = newName;
						mDbGameAdapter.updateShip_Name(mShipModel.Id, newName);
						// A rename costs one turn, and the turn is persisted right after.
						mCharacterModel.Turn++;
						mDbGameAdapter.updateCharacterTurn(mCharacterModel.Id,
								mCharacterModel.Turn);
						saveAndFinish();

					}
				});
	}

	private void populateData() {
		((EditText) findViewById(R.id.sector_menu_new_ship_name))
				.setText(mShipModel.ShipDisplayName);
	}

	/**
	 * Only the dock model goes back to the caller; the renamed ship itself is not included in the
	 * result.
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
		boolean retval = true;

		// Only the first back press is handled; repeated and other keys go to the superclass.
		if (keyCode == KeyEvent.KEYCODE_BACK
				&& event.getRepeatCount() == 0) {
			// Return results and close on back-press
			saveAndFinish();
			KeepMusicOn = true;
		} else {
			retval = super.onKeyDown(keyCode, event);
		}

		return retval;
	}

}
