/*
 * Main menu activity built on MenuBase whose load handler starts RegionEngine without finishing
 * the menu.
 */
package com.syderia.games.pirates.menu;

import android.content.Intent;
import android.view.View;

import com.syderia.games.pirates.maps.RegionEngine;

public class Menu extends MenuBase {
	
	
    /*
     * Menu CLICK HANDLERS
     */

    public void btn_main_load_click(View v) {
    	Intent mI = new Intent(this, RegionEngine.class);
		startActivity(mI);    	
    }
    
}
