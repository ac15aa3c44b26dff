/*
 * Applies custom typefaces loaded from the app's assets to a view tree. setCustomFont(View,
 * AssetManager) is the only public entry point. It loads the four shared Typeface fields when
 * first needed, then walks ViewGroups recursively and gives each TextView a face chosen by its
 * String tag. Views of other kinds are left untouched.
 */
package com.syderia.games.pirates.util;

import android.content.res.AssetManager;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

public class ApFontUtils {

  /**
   * These are shared across all calls. initFonts fills them together, and the TextView overload
   * reads them, so they must be loaded before any tag is matched.
   */
  protected static Typeface tfNormal;
  protected static Typeface tfBold;
  protected static Typeface tfTitle;
  protected static Typeface tfItalic;


  public static void setCustomFont(View topView, AssetManager mgr) {

    // If any face is null, all four are reloaded, so the first call initializes the whole set.
    if (tfNormal == null || tfBold == null || tfTitle == null || tfItalic == null) {
      initFonts(mgr);
    }

    if (topView instanceof ViewGroup) {
      setCustomFont((ViewGroup) topView);
    } else if (topView instanceof TextView) {
      setCustomFont((TextView) topView);
    }
  }

  protected static void initFonts(AssetManager mgr) {
    tfBold = Typeface.createFromAsset(mgr, "fonts/OLDSIH__.TTF");
    tfTitle = Typeface.createFromAsset(mgr, "fonts/OLDSSCH_.TTF");
    tfItalic = Typeface.createFromAsset(mgr, "fonts/OLDSIH__.TTF");
    tfNormal = Typeface.createFromAsset(mgr, "fonts/OLDSH___.TTF");
  }

  /**
   * Nested groups are handled by recursing through setCustomFont(ViewGroup), and leaf views that
   * are not TextViews are skipped.
   */
  private static void processsViewGroup(ViewGroup vg, int VCount){

    for (int i = 0; i < VCount; i++) {

      View v = vg.getChildAt(i);
      if (v instanceof TextView) {
        setCustomFont((TextView) v);
      } else if (v instanceof ViewGroup) {
        setCustomFont((ViewGroup) v);
      }
    }
  }

  private static void setCustomFont(TextView TV){
    Object TAG = TV.getTag();
    // Tags are tested in the order bold, title, italic, so a tag such as "bold title" gets the
    // bold face. A tag that is not a String or matches none of these falls through to the normal
    // face.
    if (TAG instanceof String) {
      if (((String) TAG).contains("bold")) {
        TV.setTypeface(tfBold);
        return;
      } else if (((String) TAG).contains("title")) {
        TV.setTypeface(tfTitle);
        return;
      } else if (((String) TAG).contains("italic")) {
        TV.setTypeface(tfItalic);
        return;
      }

    }
    TV.setTypeface(tfNormal);

  }

  private static void setCustomFont(ViewGroup vg) {
    final int VCount = vg.getChildCount();
    processsViewGroup(vg, VCount);
  }
}
