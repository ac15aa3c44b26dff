/*
 * Shows the player's three officer slots, lets each filled slot be dismissed, and returns the
 * character model to the caller. onCreate loads the layout and disables the dismiss buttons unless
 * the rw_char extra is true. It then calls connectGame, populateData and bindButtons in that
 * order. populateData fills or hides each slot using the officer value as a shared index into the
 * description, title and image tables, and enables the dismiss buttons of filled slots. Confirming
 * a dismissal zeroes that slot, writes all three slots to the database and leaves through
 * saveAndFinish, the same exit that cancel and the back key use.
 */
package com.syderia.games.pirates.status;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syderia.games.ageofpirates.R;
import com.syderia.games.pirates.GameActivity;
import com.syderia.games.pirates.models.GameCharacterModel;
import com.syderia.games.pirates.models.MessageModel;

/**
 * dialog box for displaying player officers
 * 
 */
public class StatusMenuOfficers extends GameActivity {
	/**
	 * Called when the activity is first created
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// The starting intent is expected to carry an extras bundle, since getBoolean is called on
		// it directly.
		Bundle extras = getIntent().getExtras();

		// The layout must be set before the findViewById calls below, which would otherwise find
		// no views.
		this.setContentView(R.layout.status_display_officers);

		// When rw_char is absent or false, all three dismiss buttons start disabled; populateData
		// runs later and enables the buttons of filled slots.
		if (!extras.getBoolean("rw_char", false)) {
			((Button) findViewById(R.id.status_display_officer1_dismiss))
					.setEnabled(false);
			((Button) findViewById(R.id.status_display_officer2_dismiss))
					.setEnabled(false);
			((Button) findViewById(R.id.status_display_officer3_dismiss))
					.setEnabled(false);
		}

		// Runs before populateData and bindButtons, which read the inherited fields mGame,
		// mCharacterModel, mImageManager and mDbGameAdapter.
		connectGame();

		populateData();
		bindButtons();
	}

	/** bind button control actions */
	private void bindButtons() {
		// cancel button
		((Button) findViewById(R.id.menu_cancel))
				.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// Cancel still returns the character model with RESULT_OK, so any Officer1
						// remapping done in populateData reaches the caller.
						saveAndFinish();
					}
				});

		((Button) findViewById(R.id.status_display_officer1_dismiss))
				.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// A new confirm dialog is built on each click, and nothing changes until
						// its positive button is pressed; the null negative listener only closes
						// it.
						AlertDialog.Builder ald = new AlertDialog.Builder(v
								.getContext());

						ald.setIcon(android.R.drawable.ic_dialog_alert)
								.setTitle(R.string.dismiss_officer_title)
								.setMessage(R.string.dismiss_officer);

						// yes, dismiss officer
						ald.setPositiveButton(
								R.string.dismiss_officer_title,
								new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialog,
											int whichButton) {
										// clear officer1, and save
										// changes to DB
										mCharacterModel.Officer1 = 0;
										// All three slots are written together, so the in-memory
										// values of the other two are stored as well, including an
										// Officer1 that populateData changed from 1 to 7.
										mDbGameAdapter
												.updateCharacter_Officers(
														mCharacterModel.Id,
														mCharacterModel.Officer1,
														mCharacterModel.Officer2,
														mCharacterModel.Officer3);
										// Leaves right after the write, returning the model with
										// this slot now 0.
										saveAndFinish();
									}
								});

						// No, nevermind
						ald.setNegativeButton(R.string.no_nevermind, null)
								.show();
					}
				});

		((Button) findViewById(R.id.status_display_officer2_dismiss))
				.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						AlertDialog.Builder ald = new AlertDialog.Builder(v
								.getContext());

						ald.setIcon(android.R.drawable.ic_dialog_alert)
								.setTitle(R.string.dismiss_officer_title)
								.setMessage(R.string.dismiss_officer);
						// yes, dismiss officer
						ald.setPositiveButton(
								R.string.dismiss_officer_title,
								new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialog,
											int whichButton) {
										// clear officer2, and save
										// changes to DB
										mCharacterModel.Officer2 = 0;
										mDbGameAdapter
												.updateCharacter_Officers(
														mCharacterModel.Id,
														mCharacterModel.Officer1,
														mCharacterModel.Officer2,
														mCharacterModel.Officer3);
										saveAndFinish();
									}
								});
						// No, nevermind
						ald.setNegativeButton(R.string.no_nevermind, null)
								.show();
					}
				});

		((Button) findViewById(R.id.status_display_officer3_dismiss))
				.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						AlertDialog.Builder ald = new AlertDialog.Builder(v
								.getContext());

						ald.setIcon(android.R.drawable.ic_dialog_alert)
								.setTitle(R.string.dismiss_officer_title)
								.setMessage(R.string.dismiss_officer);
						// yes, dismiss officer
						ald.setPositiveButton(
								R.string.dismiss_officer_title,
								new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialog,
											int whichButton) {
										// clear officer3, and save
										// changes to DB
										mCharacterModel.Officer3 = 0;
										// Saves the triple with only Officer3 cleared; the screen
										// then closes, so it is not redrawn with the empty slot.
										mDbGameAdapter
												.updateCharacter_Officers(
														mCharacterModel.Id,
														mCharacterModel.Officer1,
														mCharacterModel.Officer2,
														mCharacterModel.Officer3);
										saveAndFinish();
									}
								});
						// No, nevermind
						ald.setNegativeButton(R.string.no_nevermind, null)
								.show();
					}
				});
	}

	/** populate the display for officers */
	private void populateData() {
		// officer1 value 1 is only kept for starting character 3,
		// otherwise it is replaced by 7
		if (mGame.Character != 3
				&& mCharacterModel.Officer1 == 1)
			mCharacterModel.Officer1 = 7;

		// first officer
		if (mCharacterModel.Officer1 == 0) {
			((LinearLayout) findViewById(R.id.officer1_list_container))
					.setVisibility(View.GONE);
			((TextView) findViewById(R.id.officer1_desc))
					.setVisibility(View.INVISIBLE);
			((TextView) findViewById(R.id.status_display_character_officer1))
					.setText(R.string.no_first_off);
		} else {
			// For a non-zero slot the officer value indexes OFFICER_DESCS, OFFICER_TITLES and
			// OFFICER_IMAGES, so it must be in range for all three. After the remap above,
			// Officer1 can only be 1 when mGame.Character is 3, and only then is its dismiss
			// button not enabled here. For example, Character 2 with Officer1 1 becomes 7: the
			// button is enabled and entry 7 is shown. The remap changes mCharacterModel itself, so
			// saveAndFinish returns the remapped value.
			if (mCharacterModel.Officer1 != 1)
				((Button) findViewById(R.id.status_display_officer1_dismiss))
						.setEnabled(true);

			((TextView) findViewById(R.id.officer1_desc))
					.setText(MessageModel.OFFICER_DESCS[mCharacterModel.Officer1]);

			((TextView) findViewById(R.id.status_display_character_officer1))
					.setText(MessageModel.OFFICER_TITLES[mCharacterModel.Officer1]);

			((ImageView) findViewById(R.id.officer1_icon))
					.setImageBitmap(mImageManager.getBitmap(this,
							GameCharacterModel.OFFICER_IMAGES[mCharacterModel.Officer1]));
		}

		// second officer
		if (mCharacterModel.Officer2 == 0) {
			((LinearLayout) findViewById(R.id.officer2_list_container))
					.setVisibility(View.GONE);
			((TextView) findViewById(R.id.officer2_desc))
					.setVisibility(View.INVISIBLE);
			((TextView) findViewById(R.id.status_display_character_officer2))
					.setText(R.string.no_second_off);
		} else {
			((Button) findViewById(R.id.status_display_officer2_dismiss))
					.setEnabled(true);
			((TextView) findViewById(R.id.officer2_desc))
					.setText(MessageModel.OFFICER_DESCS[mCharacterModel.Officer2]);
			((TextView) findViewById(R.id.status_display_character_officer2))
					.setText(MessageModel.OFFICER_TITLES[mCharacterModel.Officer2]);

			((ImageView) findViewById(R.id.officer2_icon))
					.setImageBitmap(mImageManager.getBitmap(this,
							GameCharacterModel.OFFICER_IMAGES[mCharacterModel.Officer2]));
		}

		// third officer
		if (mCharacterModel.Officer3 == 0) {
			((LinearLayout) findViewById(R.id.officer3_list_container))
					.setVisibility(View.GONE);
			((TextView) findViewById(R.id.officer3_desc))
					.setVisibility(View.INVISIBLE);
			((TextView) findViewById(R.id.status_display_character_officer3))
					.setText(R.string.no_third_off);
		} else {
			((Button) findViewById(R.id.status_display_officer3_dismiss))
					.setEnabled(true);
			((TextView) findViewById(R.id.officer3_desc))
					.setText(MessageModel.OFFICER_DESCS[mCharacterModel.Officer3]);
			((TextView) findViewById(R.id.status_display_character_officer3))
					.setText(MessageModel.OFFICER_TITLES[mCharacterModel.Officer3]);

			((ImageView) findViewById(R.id.officer3_icon))
					.setImageBitmap(mImageManager.getBitmap(this,
							GameCharacterModel.OFFICER_IMAGES[mCharacterModel.Officer3]));
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean handled = false;

		// User has pressed the back hard key?
		if (keyCode == KeyEvent.KEYCODE_BACK
				&& event.getRepeatCount() == 0) {
			// A back press with repeat count 0 exits through saveAndFinish, returning the model as
			// cancel does; held-key repeats and other keys go to the superclass.
			saveAndFinish();
			KeepMusicOn = true;
			handled = true;
		} else {
			handled = super.onKeyDown(keyCode, event);
		}

		return handled;
	}

	/** save changes to bundle to intent, and finish activity */
	private void saveAndFinish() {
		// The whole character model, with any cleared or remapped slots, is the result; it travels
		// as a Serializable under the key character_model_extra.
		Bundle bundle = new Bundle();
		bundle.putSerializable("character_model_extra", mCharacterModel);

		// set intent extras
		Intent mIntent = new Intent();
		mIntent.putExtras(bundle);
		// RESULT_OK is used on every exit, including cancel, so the result code does not show
		// whether anything changed.
		setResult(RESULT_OK, mIntent);
		finish();
		// Set on every way out of this screen: cancel, back and each confirmed dismissal.
		KeepMusicOn = true;
	}
}
