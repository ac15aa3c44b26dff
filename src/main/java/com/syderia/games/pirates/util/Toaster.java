package com.syderia.games.pirates.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.syderia.games.ageofpirates.R;

public class Toaster {

  /**
   * Shows a toast, checks toast prefs to see if user has toasts enabled, as well as duration
   * @param ctx - Context of the Application
   * @param message - Message to output
   * @param mPreferences - SharedPreferences of the Application
   */
  public static final void showBasicToast(Context ctx, String message, SharedPreferences mPreferences) {
    // An empty message shows nothing. The battle toasts have no such check.
    if (!"".equals(message)) {

      //Bottom, horizontally centred
    	int toastGravity = 81;
      
      boolean disableToast = mPreferences.getBoolean("disable_toast", false);
      if (!disableToast) {
        // set the alert text
        LayoutInflater inflater = LayoutInflater.from(ctx);

        // inflate alert view
        View layout = inflater.inflate(R.layout.toast, null);
        // The toast layout must contain toast_text, or setText fails with a null pointer.
        TextView text = (TextView) layout.findViewById(
                R.id.toast_text);
        text.setText(message);
        
        // create and display toast
        Toast toast = new Toast(ctx);
        
        // Gravity 81 is Gravity.BOTTOM (80) | Gravity.CENTER_HORIZONTAL (1). The y offset raises
        // the toast 80 pixels above the bottom edge.
        toast.setGravity(toastGravity, 0, 80);
        // Basic toasts take their length from "long_toasts", and battle toasts use "long_combat".
        if(mPreferences.getBoolean("long_toasts", false))
          toast.setDuration(Toast.LENGTH_LONG);
        else toast.setDuration(Toast.LENGTH_SHORT);
        
        toast.setView(layout);
        toast.show();

      }
    }
  }

  
  

  public static final void showBattleToast(Context ctx, String message, SharedPreferences mPreferences) {

    // Battle toasts share the single "disable_toast" switch with basic toasts.
    boolean disableToast = mPreferences.getBoolean("disable_toast", false);
    if (!disableToast) {
      // set the alert text
      LayoutInflater inflater = LayoutInflater.from(ctx);

      // inflate alert view
      View layout = inflater.inflate(R.layout.toast, null);
      TextView text = (TextView) layout.findViewById(
              R.id.toast_text);
      text.setText(message);

      // "big_toasts" enlarges battle text to 22 sp, while basic toasts keep the layout's size.
      if(mPreferences.getBoolean("big_toasts", false))
        text.setTextSize(22);
      // create and display toast
      Toast toast = new Toast(ctx);
      
      int toastGravity = 81;
      toast.setGravity(toastGravity, 0, 80);

      if(mPreferences.getBoolean("long_combat", false))
        toast.setDuration(Toast.LENGTH_LONG);
      else toast.setDuration(Toast.LENGTH_SHORT);

      toast.setView(layout);
      toast.show();

    }
  }

  public static final void showBattleTitleToast(Context ctx, String message, SharedPreferences mPreferences) {

    boolean disableToast = mPreferences.getBoolean("disable_toast", false);
    if (!disableToast) {
      // set the alert text
      LayoutInflater inflater = LayoutInflater.from(ctx);

      // inflate alert view
      View layout = inflater.inflate(R.layout.toast, null);
      TextView text = (TextView) layout.findViewById(
              R.id.toast_text);
      text.setText(message);

      if(mPreferences.getBoolean("big_toasts", false))
        text.setTextSize(22);
      // create and display toast
      Toast toast = new Toast(ctx);

      int toastGravity = Gravity.LEFT|Gravity.TOP;

      // The toast sits in the top-left corner, inset 40 pixels from each edge, so it stays clear
      // of bottom-centred battle toasts.
      toast.setGravity(toastGravity, 40, 40);

      if(mPreferences.getBoolean("long_combat", false))
        toast.setDuration(Toast.LENGTH_LONG);
      else toast.setDuration(Toast.LENGTH_SHORT);

      toast.setView(layout);
      toast.show();

    }
  }

}
