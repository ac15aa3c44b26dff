/*
 * Shows the game's custom toast notifications. Each static method inflates a toast layout, puts an
 * icon and the message into it, and shows it at a fixed spot on screen. Most methods do nothing
 * when the message is the empty string or when the "disable_toast" preference is on. The error
 * variant skips only the preference check, and the award and officer variants skip both checks.
 * The bordered variants fetch their background and icon through the activity's getImageManager2(),
 * and most read their own preference to choose a long or short display. No state is kept between
 * calls: every call builds a new view and a new Toast.
 */
package com.syderia.games.pirates.models;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.preference.PreferenceManager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.syderia.games.ageofpirates.R;
import com.syderia.games.pirates.GameActivity;

public final class Toaster 
{
	/**
	 * Takes any Context and sets the resource id straight on the ImageView, so this variant needs
	 * no GameActivity. A null message passes the check below, because "".equals(null) is false.
	 */
	public static final void showBasicToast(Context ctx, String message, int Icon)
	{
		// Only the exact empty string is filtered out, so a message of only spaces still shows a
		// toast.
		if(!"".equals(message))
		{
		    final SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(ctx);
		    // The preference defaults to false, so toasts show until the user turns them off.
		    if (!settings.getBoolean("disable_toast", false))
		    {
		    	LayoutInflater inflater = LayoutInflater.from(ctx);
				// The layout is inflated with no parent, since the Toast, not a view tree, owns
				// the result.
				View layout = inflater.inflate(R.layout.toast_map_solar, null);
				// set image
				ImageView image = (ImageView) layout.findViewById(R.id.toast_planet);
				image.setImageResource(Icon);
				// set text
				TextView text = (TextView) layout.findViewById(R.id.toast_text);
				text.setText(message);
				Toast toast = new Toast(ctx);
				// The toast is centred horizontally and pinned to the bottom edge, raised 80
				// pixels by the y offset. Most variants share this spot.
				toast.setGravity(Gravity.CENTER_HORIZONTAL|Gravity.BOTTOM, 0, 80);
				toast.setDuration(Toast.LENGTH_SHORT);
				toast.setView(layout);
				toast.show();
		    }
		}
	}
	
	/**
	 * Works like showBasicToast but takes a Bitmap instead of a resource id. Although the
	 * parameter type is GameActivity, only Context methods are called on it here.
	 */
	public static final void ShowOrbitToast(GameActivity ctx, String message, Bitmap Icon)
	{
		if(!"".equals(message))
		{
		    final SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(ctx);
		    if (!settings.getBoolean("disable_toast", false))
		    {
		    	LayoutInflater inflater = LayoutInflater.from(ctx);
				View layout = inflater.inflate(R.layout.toast_map_solar, null);
				// set bitmap
				ImageView image = (ImageView) layout.findViewById(R.id.toast_planet);
				image.setImageBitmap(Icon);
				// set text
				TextView text = (TextView) layout.findViewById(R.id.toast_text);
				text.setText(message);
				Toast toast = new Toast(ctx);
				toast.setGravity(Gravity.CENTER_HORIZONTAL|Gravity.BOTTOM, 0, 80);
				toast.setDuration(Toast.LENGTH_SHORT);
				toast.setView(layout);
				toast.show();
		    }
		}
	}
	
	/**
	 * Works like showBasicToast but resolves the icon id through the activity's getImageManager2()
	 * instead of setImageResource. The layout keeps its default background.
	 */
	public static final void ShowLowToast(GameActivity ctx, String message, int Icon)
	{
		if(!"".equals(message))
		{
			final SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(ctx);
		    if (!settings.getBoolean("disable_toast", false))
		    {
		    	LayoutInflater inflater = LayoutInflater.from(ctx);
				View layout = inflater.inflate(R.layout.toast_map_solar, null);
				// set image
				ImageView image = (ImageView) layout.findViewById(R.id.toast_planet);
				image.setImageDrawable(ctx.getImageManager2().getDrawable(ctx,Icon));			
				// set text
				TextView text = (TextView) layout.findViewById(R.id.toast_text);
				text.setText(message);
				Toast toast = new Toast(ctx);
				toast.setGravity(Gravity.CENTER_HORIZONTAL|Gravity.BOTTOM, 0, 80);
				toast.setDuration(Toast.LENGTH_SHORT);
				toast.setView(layout);
				toast.show();
		    }
		}
	}

	/**
	 * Uses the rations border and sits near the top of the screen, 70 pixels down, instead of at
	 * the bottom where most variants appear.
	 */
	public static final void ShowRationsToast(GameActivity ctx, String message, int Icon)
	{
		if(!"".equals(message))
		{
			final SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(ctx);
		    if (!settings.getBoolean("disable_toast", false))
		    {
		    	LayoutInflater inflater = LayoutInflater.from(ctx);
				View layout = inflater.inflate(R.layout.toast_map_solar, null);
				// set bg
				layout.setBackgroundDrawable(ctx.getImageManager2().getDrawable(ctx, R.drawable.toast_border_rations));
				// set image
				ImageView image = (ImageView) layout.findViewById(R.id.toast_planet);
				image.setImageDrawable(ctx.getImageManager2().getDrawable(ctx,Icon));			
				// set text
				TextView text = (TextView) layout.findViewById(R.id.toast_text);
				text.setText(message);
				Toast toast = new Toast(ctx);
				toast.setGravity(Gravity.CENTER_HORIZONTAL|Gravity.TOP, 0, 70);
				// The "long_toast_crew" key picks the long duration; when it is unset or false,
				// the toast is short.
				if(settings.getBoolean("long_toast_crew", false)
					)
					toast.setDuration(Toast.LENGTH_LONG);
				else
					toast.setDuration(Toast.LENGTH_SHORT);
				toast.setView(layout);
				toast.show();
		    }
		}
	}

	/**
	 * Differs from ShowHazardToast only in its toast_border_hazard2 background. Both read
	 * "long_toast_haz" and share the bottom placement, so one setting controls both.
	 */
	public static final void ShowExtremeHazardToast(GameActivity ctx, String message, int Icon)
	{
		if(!"".equals(message))
		{
			final SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(ctx);
		    if (!settings.getBoolean("disable_toast", false))
		    {
		    	LayoutInflater inflater = LayoutInflater.from(ctx);
				View layout = inflater.inflate(R.layout.toast_map_solar, null);
				// set bg
				layout.setBackgroundDrawable(ctx.getImageManager2().getDrawable(ctx, R.drawable.toast_border_hazard2));
				// set image
				ImageView image = (ImageView) layout.findViewById(R.id.toast_planet);
				image.setImageDrawable(ctx.getImageManager2().getDrawable(ctx,Icon));			
				// set text
				TextView text = (TextView) layout.findViewById(R.id.toast_text);
				text.setText(message);
				Toast toast = new Toast(ctx);
				
				toast.setGravity(Gravity.CENTER_HORIZONTAL|Gravity.BOTTOM, 0, 80);
				if(settings.getBoolean("long_toast_haz", false)
						)
					toast.setDuration(Toast.LENGTH_LONG);
				else
					toast.setDuration(Toast.LENGTH_SHORT);
				toast.setView(layout);
				toast.show();
		    }
		}
	}
	
	/**
	 * Shows even when the "disable_toast" preference is on and always uses the long duration, so
	 * errors stay visible when other toasts are muted. An empty message still suppresses it.
	 */
	public static final void ShowErrorToast(GameActivity ctx, String message, int Icon)
	{
		if(!"".equals(message))
		{
			PreferenceManager.getDefaultSharedPreferences(ctx);
			LayoutInflater inflater = LayoutInflater.from(ctx);
		    View layout = inflater.inflate(R.layout.toast_map_solar, null);
		    // set bg
		    layout.setBackgroundDrawable(ctx.getImageManager2().getDrawable(ctx, R.drawable.toast_border_hazard));
		    // set image
		    ImageView image = (ImageView) layout.findViewById(R.id.toast_planet);
		    image.setImageDrawable(ctx.getImageManager2().getDrawable(ctx,Icon));			
		    // set text
		    TextView text = (TextView) layout.findViewById(R.id.toast_text);
		    text.setText(message);
		    Toast toast = new Toast(ctx);
		    toast.setGravity(Gravity.CENTER_HORIZONTAL|Gravity.BOTTOM, 0, 80);
		    toast.setDuration(Toast.LENGTH_LONG);
		    toast.setView(layout);
		    toast.show();
			
		}
	}
	
	/**
	 * Shows a hazard-bordered toast at the bottom. The "long_toast_haz" key picks the long
	 * duration over the default short one.
	 */
	public static final void ShowHazardToast(GameActivity ctx, String message, int Icon)
	{
		if(!"".equals(message))
		{
			final SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(ctx);
		    if (!settings.getBoolean("disable_toast", false))
		    {
		    	LayoutInflater inflater = LayoutInflater.from(ctx);
				View layout = inflater.inflate(R.layout.toast_map_solar, null);
				// set bg
				layout.setBackgroundDrawable(ctx.getImageManager2().getDrawable(ctx, R.drawable.toast_border_hazard));
				// set image
				ImageView image = (ImageView) layout.findViewById(R.id.toast_planet);
				image.setImageDrawable(ctx.getImageManager2().getDrawable(ctx,Icon));			
				// set text
				TextView text = (TextView) layout.findViewById(R.id.toast_text);
				text.setText(message);
				Toast toast = new Toast(ctx);
				
				toast.setGravity(Gravity.CENTER_HORIZONTAL|Gravity.BOTTOM, 0, 80);
				if(settings.getBoolean("long_toast_haz", false)
						)
					toast.setDuration(Toast.LENGTH_LONG);
				else
					toast.setDuration(Toast.LENGTH_SHORT);
				toast.setView(layout);
				toast.show();
		    }
		}
	}
	
	/**
	 * Uses toast_border_ops and the "long_toast_op" duration key. ShowCombatToast shares this
	 * border but reads a different key and sits 10 pixels lower.
	 */
	public static final void ShowOperationToast(GameActivity ctx, String message, int Icon)
	{
		if(!"".equals(message))
		{
			final SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(ctx);
		    if (!settings.getBoolean("disable_toast", false))
		    {
		    	LayoutInflater inflater = LayoutInflater.from(ctx);
				View layout = inflater.inflate(R.layout.toast_map_solar, null);
				// set bg
				layout.setBackgroundDrawable(ctx.getImageManager2().getDrawable(ctx, R.drawable.toast_border_ops));
				// set image
				ImageView image = (ImageView) layout.findViewById(R.id.toast_planet);
				image.setImageDrawable(ctx.getImageManager2().getDrawable(ctx,Icon));			
				// set text
				TextView text = (TextView) layout.findViewById(R.id.toast_text);
				text.setText(message);
				Toast toast = new Toast(ctx);
				
				toast.setGravity(Gravity.CENTER_HORIZONTAL|Gravity.BOTTOM, 0, 80);
				if(settings.getBoolean("long_toast_op", false)
						)
					toast.setDuration(Toast.LENGTH_LONG);
				else
					toast.setDuration(Toast.LENGTH_SHORT);
				toast.setView(layout);
				toast.show();
		    }
		}
	}
	
	/**
	 * Shares the "long_toast_combat" duration key with ShowExtremeCombatToast. It differs from
	 * that variant by the ops border and the 70-pixel bottom offset.
	 */
	public static final void ShowCombatToast(GameActivity ctx, String message, int Icon)
	{
		if(!"".equals(message))
		{
			final SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(ctx);
		    if (!settings.getBoolean("disable_toast", false))
		    {
		    	LayoutInflater inflater = LayoutInflater.from(ctx);
				View layout = inflater.inflate(R.layout.toast_map_solar, null);
				// set bg
				layout.setBackgroundDrawable(ctx.getImageManager2().getDrawable(ctx, R.drawable.toast_border_ops));
				// set image
				ImageView image = (ImageView) layout.findViewById(R.id.toast_planet);
				image.setImageDrawable(ctx.getImageManager2().getDrawable(ctx,Icon));			
				// set text
				TextView text = (TextView) layout.findViewById(R.id.toast_text);
				text.setText(message);
				Toast toast = new Toast(ctx);
				toast.setGravity(Gravity.CENTER_HORIZONTAL|Gravity.BOTTOM, 0, 70);
				if(settings.getBoolean("long_toast_combat", false)
						)
					toast.setDuration(Toast.LENGTH_LONG);
				else
					toast.setDuration(Toast.LENGTH_SHORT);
				toast.setView(layout);
				toast.show();
		    }
		}
	}
	
	/**
	 * Shows a combat toast with the hazard2 border and the usual 80-pixel bottom offset.
	 */
	public static final void ShowExtremeCombatToast(GameActivity ctx, String message, int Icon)
	{
		if(!"".equals(message))
		{
			final SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(ctx);
		    if (!settings.getBoolean("disable_toast", false))
		    {
		    	LayoutInflater inflater = LayoutInflater.from(ctx);
				View layout = inflater.inflate(R.layout.toast_map_solar, null);
				// set bg
				layout.setBackgroundDrawable(ctx.getImageManager2().getDrawable(ctx, R.drawable.toast_border_hazard2));
				// set image
				ImageView image = (ImageView) layout.findViewById(R.id.toast_planet);
				image.setImageDrawable(ctx.getImageManager2().getDrawable(ctx,Icon));			
				// set text
				TextView text = (TextView) layout.findViewById(R.id.toast_text);
				text.setText(message);
				Toast toast = new Toast(ctx);
				toast.setGravity(Gravity.CENTER_HORIZONTAL|Gravity.BOTTOM, 0, 80);
				if(settings.getBoolean("long_toast_combat", false)
						)
					toast.setDuration(Toast.LENGTH_LONG);
				else
					toast.setDuration(Toast.LENGTH_SHORT);
				toast.setView(layout);
				toast.show();
		    }
		}
	}
	
	/**
	 * Uses toast_border_rep and the "long_toast_rep" duration key, and is placed at the top like
	 * the rations toast.
	 */
	public static final void ShowRepToast(GameActivity ctx, String message, int Icon)
	{
		if(!"".equals(message))
		{
			final SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(ctx);
		    if (!settings.getBoolean("disable_toast", false))
		    {
		    	LayoutInflater inflater = LayoutInflater.from(ctx);
				View layout = inflater.inflate(R.layout.toast_map_solar, null);
				// set bg
				layout.setBackgroundDrawable(ctx.getImageManager2().getDrawable(ctx, R.drawable.toast_border_rep));
				// set image
				ImageView image = (ImageView) layout.findViewById(R.id.toast_planet);
				image.setImageDrawable(ctx.getImageManager2().getDrawable(ctx,Icon));			
				// set text
				TextView text = (TextView) layout.findViewById(R.id.toast_text);
				text.setText(message);
				Toast toast = new Toast(ctx);
				toast.setGravity(Gravity.CENTER_HORIZONTAL|Gravity.TOP, 0, 70);
				if(settings.getBoolean("long_toast_rep", false)
						)
					toast.setDuration(Toast.LENGTH_LONG);
				else
					toast.setDuration(Toast.LENGTH_SHORT);
				toast.setView(layout);
				toast.show();
		    }
		}
	}
	
	/**
	 * Inflates toast_map_award instead of the shared layout and has no empty-message or preference
	 * check, so it always shows, with a fixed short duration. The award layout must contain
	 * toast_planet and toast_text views, otherwise findViewById returns null and the setter calls
	 * throw.
	 */
	public static void ShowAwardToast(GameActivity ctx, String message, int Icon)
	{
		LayoutInflater inflater = LayoutInflater.from(ctx);
	    View layout = inflater.inflate(R.layout.toast_map_award, null);
	    // set image
	    ImageView image = (ImageView) layout.findViewById(R.id.toast_planet);
	    image.setImageDrawable(ctx.getImageManager2().getDrawable(ctx,Icon));			
	    // set text
	    TextView text = (TextView) layout.findViewById(R.id.toast_text);
	    text.setText(message);
	    Toast toast = new Toast(ctx);
	    toast.setGravity(Gravity.CENTER_HORIZONTAL|Gravity.BOTTOM, 0, 70);
	    toast.setDuration(Toast.LENGTH_SHORT);
	    toast.setView(layout);
	    toast.show();
	}
	
	/**
	 * Uses the same award layout as ShowAwardToast and also shows with no empty-message or
	 * "disable_toast" check.
	 */
	public static void ShowOfficerToast(GameActivity ctx, String message, int Icon)
	{
		final SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(ctx);
		LayoutInflater inflater = LayoutInflater.from(ctx);
	    View layout = inflater.inflate(R.layout.toast_map_award, null);
	    // set image
	    ImageView image = (ImageView) layout.findViewById(R.id.toast_planet);
	    image.setImageDrawable(ctx.getImageManager2().getDrawable(ctx,Icon));			
	    // set text
	    TextView text = (TextView) layout.findViewById(R.id.toast_text);
	    text.setText(message);
	    Toast toast = new Toast(ctx);
	    toast.setGravity(Gravity.CENTER_HORIZONTAL|Gravity.BOTTOM, 0, 70);
	    // The duration choice is inverted compared with the other variants: the toast is long
	    // unless "short_officer_toast" is true.
	    if(settings.getBoolean("short_officer_toast", false)
				)
			toast.setDuration(Toast.LENGTH_SHORT);
		else
			toast.setDuration(Toast.LENGTH_LONG);
	    toast.setView(layout);
	    toast.show();
	}
	
}
