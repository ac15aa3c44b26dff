/*
 * An Android screen for trading one resource while docked, where a slider sets how many units the
 * ship's hold should end up with. It reads a TradeModel from the launching intent, fills in the
 * labels and works out the slider's upper bound in populateData. Dragging the slider previews
 * hold, dock and bank figures. When dragging stops or the plus and minus handlers run,
 * updateProgressTracking writes the outcome into a second TradeModel and enables or disables
 * confirm. Confirm returns that second model under the same extra key; cancel or the back key
 * return RESULT_CANCELED.
 */
package com.syderia.games.pirates.sector;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.syderia.games.ageofpirates.R;
import com.syderia.games.pirates.db.Codes;
import com.syderia.games.pirates.models.Common;
import com.syderia.games.pirates.models.MessageModel;
import com.syderia.games.pirates.models.TradeModel;
import com.syderia.games.pirates.status.StatusMenuCharacterTab;
import com.syderia.games.pirates.status.StatusMenuResourceReport;

import java.text.MessageFormat;

public class SectorMenu_Docked_Exchange_Trade extends SectorMenuBase {

	/**
	 * Incoming trade state, read once in onCreate; the rest of the class reads it but never
	 * changes it.
	 */
	private TradeModel mTradeModel;
	/**
	 * Outgoing result, created empty so confirm always has a model to send, and filled by
	 * updateProgressTracking.
	 */
	private TradeModel mResponseModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sector_menu_docked_exchange_trade);

   		Bundle extras = getIntent().getExtras();
    	// The caller must supply the "trade_model_extra" extra, because every later step
    	// dereferences mTradeModel.
    	mTradeModel = (TradeModel) extras.getSerializable("trade_model_extra");
        mResponseModel = new TradeModel();

		((ImageView) findViewById(R.id.status_display_sector_flag))
		.setImageBitmap(mImageManager.getBitmap(this, Common.IconHelper.GetFlagIcon(mTradeModel.EmpireId, getResources())));

        // populateData runs only after mTradeModel and mResponseModel are set, because its
        // listeners use both.
        populateData();
    }

	/**
	 * Fills every view from mTradeModel, wires the buttons and sets the slider range and starting
	 * position.
	 */
	@Override
	protected void populateData() {
		((TextView) findViewById(R.id.status_display_character_bank)).setText(Common.CalculateSpaceCurrency(mTradeModel.CharacterCredits));

		((TextView) findViewById(R.id.sector_menu_docked_display_name)).setText(new StringBuilder(String.valueOf(mTradeModel.TradeLocation))
				.append(" ").append("\n").append(Common.CalculateCurrentDisplayDate(mTradeModel.TradeTurn)).append(" ").toString());

		// Resource 20 is shown as currency
		if (mTradeModel.ResourceTradedId == 20) {
			((TextView) findViewById(R.id.sector_menu_docked_exchange_trade_hold)).setText(Common.CalculateSpaceCurrency(mTradeModel.ResourceInHold));

			((TextView) findViewById(R.id.sector_menu_docked_exchange_trade_dock)).setText(Common.CalculateSpaceCurrency(mTradeModel.ResourceInDock));
		} else {
			((TextView) findViewById(R.id.sector_menu_docked_exchange_trade_hold)).setText(Integer.toString(mTradeModel.ResourceInHold));

			((TextView) findViewById(R.id.sector_menu_docked_exchange_trade_dock)).setText(Integer.toString(mTradeModel.ResourceInDock));
		}

		// Pull the Icon and Description out or hide it
		if (mTradeModel.ResourceTradedId != -1) {
			((ImageButton) findViewById(R.id.resource_img)).setImageBitmap(
					mImageManager.getBitmap(this, Codes.ResourceInfo.ResourceRes[mTradeModel.ResourceTradedId]));
			
			((TextView) findViewById(R.id.resource_desc)).setText(MessageModel.ResourceDesc[mTradeModel.ResourceTradedId]);

			// Go to Status Report
			if (mTradeModel.ResourceTradedId < 13) {
				((ImageButton) findViewById(R.id.resource_img)).setOnClickListener(new View.OnClickListener() {
					// Only resource ids below 13 open the resource report; higher ids leave the
					// icon disabled.
					public void onClick(View v) {
						Intent i = new Intent(v.getContext(), StatusMenuResourceReport.class);
						i.putExtra("res", mTradeModel.ResourceTradedId);
						KeepMusicOn=true;
						startActivity(i);
					}
				});
			} else {
				((ImageButton) findViewById(R.id.resource_img)).setEnabled(false);
			}
		} else {
			((LinearLayout) findViewById(R.id.trade_resource_desc)).setVisibility(View.GONE);
		}

		// A zero buy cost hides all four price views and relabels the dock count as "Cache".
		if (mTradeModel.CostPerUnitForCharacterToBuy == 0) {
			// Hide the price info.

			((TextView) findViewById(R.id.sector_menu_docked_exchangee_trade_sell)).setVisibility(View.GONE);
			((TextView) findViewById(R.id.sector_menu_docked_exchangee_trade_buy_label)).setVisibility(View.GONE);
			((TextView) findViewById(R.id.sector_menu_docked_exchangee_trade_sell_label)).setVisibility(View.GONE);
			((TextView) findViewById(R.id.sector_menu_docked_exchangee_trade_buy)).setVisibility(View.GONE);

			// Rename Dock to Cache.
			((TextView) findViewById(R.id.game_ui_exchange_trade_dock_label)).setText("Cache");
		} else {
			((TextView) findViewById(R.id.sector_menu_docked_exchangee_trade_sell)).setText(Common.CalculateSpaceCurrency(mTradeModel.PricePerUnitForCharacterToSell));

			((TextView) findViewById(R.id.sector_menu_docked_exchangee_trade_buy)).setText(Common.CalculateSpaceCurrency(mTradeModel.CostPerUnitForCharacterToBuy));
		}
		((TextView) findViewById(R.id.sector_menu_docked_exchange_trade_good)).setText(mTradeModel.ResourceTraded);

		// Cancel returns RESULT_CANCELED with no data and sets the inherited KeepMusicOn flag
		// before leaving, as every exit here does.
		Button abort = (Button) findViewById(R.id.sector_menu_cancel);
		abort.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				setResult(RESULT_CANCELED);
				finish();
				KeepMusicOn=true;
			}
		});

		Button status = (Button) findViewById(R.id.sector_menu_status);
		status.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Intent myIntent = new Intent(SectorMenu_Docked_Exchange_Trade.this, StatusMenuCharacterTab.class);
				KeepMusicOn=true;
				startActivity(myIntent);
			}
		});

		// Confirm sends mResponseModel back as it was last written by updateProgressTracking, not
		// by the live preview.
		Button confirm = (Button) findViewById(R.id.sector_menu_docked_exchangee_trade_confirm);
		confirm.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				if (mResponseModel != null) {
					Bundle bundle = new Bundle();
	        		// EmpireId is the only field copied from the incoming model at confirm time;
	        		// the other fields come from updateProgressTracking.
	        		mResponseModel.EmpireId = mTradeModel.EmpireId;
	        		bundle.putSerializable("trade_model_extra", mResponseModel);

	        		Intent mIntent = new Intent();
	                mIntent.putExtras(bundle);
	                setResult(RESULT_OK, mIntent);
					finish();
					KeepMusicOn=true;
				}
			}
		});

		// The slider maximum is the largest hold total allowed, limited by free hold space, units
		// on offer and, when buying costs money, credits.
		int slider_max = 0;
		// With no free hold space the player can only sell or leave units, so the maximum equals
		// the current hold.
		if (mTradeModel.HoldEmptyUnits == 0) {
			// 1st, if no units to carry, then no more than current.
			slider_max = mTradeModel.ResourceInHold;
		} else {
			// When buying is free, the limit is the smaller of dock stock and free space, added to
			// the current hold.
			if (mTradeModel.CostPerUnitForCharacterToBuy == 0) {
				// if no cost, you can have either anything available and up to carry.
				if (mTradeModel.ResourceInDock > mTradeModel.HoldEmptyUnits) {
					slider_max = mTradeModel.ResourceInHold + mTradeModel.HoldEmptyUnits;
				} else {
					slider_max = mTradeModel.ResourceInDock + mTradeModel.ResourceInHold;
				}
			} else {
				// if cost, then reduce to available cash
				int PossibleBuy = (int) Math.floor(mTradeModel.CharacterCredits / mTradeModel.CostPerUnitForCharacterToBuy);

				// Example: hold 4, dock 20, free 10, credits 32, cost 5 gives PossibleBuy 6. Since
				// 6 < 20 and 6 < 10, the maximum is 4 + 6 = 10.
				if (PossibleBuy >= mTradeModel.ResourceInDock) {
					// The result of current + buyable + free space
					if (mTradeModel.HoldEmptyUnits >= mTradeModel.ResourceInDock) {
						slider_max = mTradeModel.ResourceInHold + mTradeModel.ResourceInDock;
					} else if (mTradeModel.HoldEmptyUnits < mTradeModel.ResourceInDock) {
						slider_max = mTradeModel.ResourceInHold + mTradeModel.HoldEmptyUnits;
					}
				} else if (PossibleBuy < mTradeModel.ResourceInDock) {
					if (PossibleBuy >= mTradeModel.HoldEmptyUnits) {
						slider_max = mTradeModel.ResourceInHold + mTradeModel.HoldEmptyUnits;
					} else if (PossibleBuy < mTradeModel.HoldEmptyUnits) {
						slider_max = mTradeModel.ResourceInHold + PossibleBuy;
					}
				}
			}
		}

		// Progress is reset to zero before the new max is set, and the increment then places the
		// thumb at the current hold amount.
		SeekBar seek = ((SeekBar) findViewById(R.id.sector_menu_docked_exchange_trade_seek));
		seek.setProgress(0);
		seek.setSecondaryProgress(0);
		seek.setMax(slider_max);
		seek.incrementProgressBy(mTradeModel.ResourceInHold);

		// The listener is attached after the thumb is placed, so that initial move triggers no
		// preview.
		seek.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            // Updates only the three text views as a preview and does not touch mResponseModel.
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            	TextView hold_tv = ((TextView) findViewById(R.id.sector_menu_docked_exchange_trade_hold));
            	TextView dock_tv = ((TextView) findViewById(R.id.sector_menu_docked_exchange_trade_dock));
            	TextView bank_tv = ((TextView) findViewById(R.id.status_display_character_bank));

            	// Progress above the current hold means buying the difference from the dock, which
            	// costs CostPerUnitForCharacterToBuy per unit.
            	if (progress >= mTradeModel.ResourceInHold) {
            		int delta = progress - mTradeModel.ResourceInHold;

            		if (mTradeModel.ResourceTradedId == 20) {
            			hold_tv.setText(Common.CalculateSpaceCurrency(progress));
    					dock_tv.setText(Common.CalculateSpaceCurrency(mTradeModel.ResourceInDock - delta));
            		} else {
    					hold_tv.setText(Integer.toString(progress));
    					dock_tv.setText(Integer.toString(mTradeModel.ResourceInDock - delta));
            		}
					bank_tv.setText(Common.CalculateSpaceCurrency(mTradeModel.CharacterCredits - (mTradeModel.CostPerUnitForCharacterToBuy * delta)));
				} else if (progress < mTradeModel.ResourceInHold) {
            		// Progress below the current hold means putting the difference into the dock,
            		// which earns PricePerUnitForCharacterToSell per unit.
            		int delta = mTradeModel.ResourceInHold - progress;

            		if (mTradeModel.ResourceTradedId == 20) {
            			hold_tv.setText(Common.CalculateSpaceCurrency(progress));
    					dock_tv.setText(Common.CalculateSpaceCurrency(mTradeModel.ResourceInDock + delta));
            		} else {
    					hold_tv.setText(Integer.toString(progress));
    					dock_tv.setText(Integer.toString(mTradeModel.ResourceInDock + delta));
            		}
            		bank_tv.setText(Common.CalculateSpaceCurrency(mTradeModel.CharacterCredits + (mTradeModel.PricePerUnitForCharacterToSell * delta)));
				}
            }

            public void onStartTrackingTouch(SeekBar seekBar) {
            	// Don't Care
            }

            // Only the end of a drag records the trade; intermediate moves just preview it.
            public void onStopTrackingTouch(SeekBar seekBar) {
            	updateProgressTracking(seekBar);
            }
		});
	}

	/**
	 * Steps the slider up one unit and records the result at once, since setProgress alone does
	 * not reach onStopTrackingTouch. SeekBar clamps progress to its maximum.
	 */
	public void add_one(View v) {
		SeekBar seekBar = ((SeekBar) findViewById(R.id.sector_menu_docked_exchange_trade_seek));
		seekBar.setProgress(((SeekBar) findViewById(R.id.sector_menu_docked_exchange_trade_seek)).getProgress() + 1);
		updateProgressTracking(seekBar);
	}

	/**
	 * Steps down one unit, with SeekBar clamping at zero, then records the trade as add_one does.
	 */
	public void del_one(View v) {
		SeekBar seekBar = ((SeekBar) findViewById(R.id.sector_menu_docked_exchange_trade_seek));
		seekBar.setProgress(((SeekBar) findViewById(R.id.sector_menu_docked_exchange_trade_seek)).getProgress() - 1);
		updateProgressTracking(seekBar);
	}

	/**
	 * A first press of back cancels like the cancel button; repeated key events and other keys
	 * fall through to the superclass.
	 */
	public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean result;

        if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getRepeatCount() == 0) {
        	setResult(RESULT_CANCELED);
			finish();
			KeepMusicOn=true;
			result = true;
		} else {
			result = super.onKeyDown(keyCode, event);
		}
		
		return result;
	}

	/**
	 * Turns the slider position into the response model's hold, dock and credit values, writes a
	 * summary line and sets whether confirm is enabled.
	 */
	protected void updateProgressTracking(SeekBar seekBar) {
    	int delta = 0;
    	int progress = seekBar.getProgress();
        // When the hold starts empty and the slider is at zero, nothing is written, so
        // mResponseModel keeps its earlier values.
        if (progress != 0 || mTradeModel.ResourceInHold != 0) {
        	if (progress >= mTradeModel.ResourceInHold) {
        		delta = progress - mTradeModel.ResourceInHold;

        		// Example: hold 4, dock 20, credits 32, cost 5 and progress 7 give delta 3, hold
        		// 7, dock 17 and credits 17.
        		mResponseModel.ResourceInHold = progress;
        		mResponseModel.ResourceInDock = mTradeModel.ResourceInDock - delta;
        		mResponseModel.CharacterCredits = mTradeModel.CharacterCredits - (mTradeModel.CostPerUnitForCharacterToBuy * delta);

                // A delta of zero means no trade, so the summary is cleared.
                if (progress == 0 || delta == 0) {
					((TextView) findViewById(R.id.sector_menu_docked_exchange_trade_summary)).setText("");
                } else {
	        		if (mTradeModel.CostPerUnitForCharacterToBuy > 0) {
	    				((TextView) findViewById(R.id.sector_menu_docked_exchange_trade_summary)).setText(
	    						MessageFormat.format("Purchase {0} units of {1} for {2} each.",
	    								delta, mTradeModel.ResourceTraded, Common.CalculateSpaceCurrency(mTradeModel.CostPerUnitForCharacterToBuy)));
	        		} else {
	    				((TextView) findViewById(R.id.sector_menu_docked_exchange_trade_summary)).setText(
	    						MessageFormat.format("Take {0} units of {1}.",
	    								delta, mTradeModel.ResourceTraded));
	        		}
                }
        	} else if (progress < mTradeModel.ResourceInHold) {
        		// Example: hold 4, dock 20, credits 32, sell price 2 and progress 1 give delta 3,
        		// hold 1, dock 23 and credits 38.
        		delta = mTradeModel.ResourceInHold - progress;

        		mResponseModel.ResourceInHold = progress;
        		mResponseModel.ResourceInDock = mTradeModel.ResourceInDock + delta;
        		mResponseModel.CharacterCredits = mTradeModel.CharacterCredits + (mTradeModel.PricePerUnitForCharacterToSell * delta);

				// A zero sell price words the summary as leaving units rather than selling them.
				if (mTradeModel.PricePerUnitForCharacterToSell > 0) {
    				((TextView) findViewById(R.id.sector_menu_docked_exchange_trade_summary)).setText(
    						MessageFormat.format("Sell {0} units of {1} for {2} each.",
    								delta, mTradeModel.ResourceTraded, Common.CalculateSpaceCurrency(mTradeModel.PricePerUnitForCharacterToSell)));
        		} else {
    				((TextView) findViewById(R.id.sector_menu_docked_exchange_trade_summary)).setText(
    						MessageFormat.format("Leave {0} units of {1}.",
    								delta, mTradeModel.ResourceTraded));
        		}
			} 
        }

        // Only allow confirming a valid, non-empty trade
        if (mResponseModel.CharacterCredits < 0 ||
			mResponseModel.ResourceInDock < 0 ||
			mResponseModel.ResourceInHold < 0 ||
			progress == mTradeModel.ResourceInHold) {
        	((Button) findViewById(R.id.sector_menu_docked_exchangee_trade_confirm)).setEnabled(false);
		} else {
			((Button) findViewById(R.id.sector_menu_docked_exchangee_trade_confirm)).setEnabled(true);
		}

	}
}
