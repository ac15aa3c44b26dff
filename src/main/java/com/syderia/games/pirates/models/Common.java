/*
 * Static helpers shared by the game's models: text formatting for hull condition, currency,
 * in-game date and map coordinates, plane distances, and lookup tables of drawable ids for wind
 * direction and faction flags. The DecimalFormat and its symbols are single static objects that
 * every currency call reconfigures before use, and TheDice is one Random shared by all callers.
 */
package com.syderia.games.pirates.models;

import android.content.res.Resources;

import com.syderia.games.ageofpirates.R;
import com.syderia.games.storyteller.model.CoordModel;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Calendar;
import java.util.Random;

public final class Common {
	
	public static final Random TheDice = new Random();
	public static final DecimalFormat df = new DecimalFormat();
	public static final DecimalFormatSymbols dfs = new DecimalFormatSymbols();

    public static String CalculateCondition(int hullStrength)
    {
        // Appends a literal zero, so the input counts tenths of full condition: 7 gives "70%" and
        // 10 gives "100%".
        return new StringBuilder().append(hullStrength).append("0").append("%").toString();
    }

    /**
     * Splits the amount into hundreds and remainder: 123456 gives s = 1234 and c = 56, shown as
     * "1,234s 56c". The remainder is not zero-padded, so 105 shows "1s 5c", and -150 shows "-1s
     * -50c".
     */
    public static String CalculateSpaceCurrency(int gold)
    {
        int s = gold / 100;
        int c = gold % 100;

        // Forces a comma as the grouping separator, whatever the device locale, before the format
        // is used.
        dfs.setGroupingSeparator(',');
        df.setDecimalFormatSymbols(dfs);

        return new StringBuilder().append(df.format(s)).append("s ").append(c).append("c").toString();
    }

    /**
     * Each turn is four hours after 12:00 on 9 October of year 406, so turn 3 lands on 00:00 of 10
     * October. The result puts the time first, then the date, both in the device locale's formats.
     */
    public static String CalculateCurrentDisplayDate(int currentTurn)	
    {	
        // Calculates the date and time of the moment based on the number of turns.	
        // Start date is Oct. 9, 406, 12:00.	
        // ---------------------------------------	
        // Each turn adds 4 hours to the start date.	
        Calendar sdate = Calendar.getInstance();	
        // Seconds and milliseconds keep the current clock's values because set does not clear
        // them; neither the short time nor the medium date shows them.
        sdate.set(406, Calendar.OCTOBER, 9, 12, 0);	
        //	
        // Add the calculated Hours to start date	
        sdate.add(Calendar.HOUR, currentTurn * 4);	
        //	
        // Format as a medium date and a short time	
        java.text.DateFormat solDate = java.text.DateFormat.getDateInstance(java.text.DateFormat.MEDIUM);	
        String date = solDate.format(sdate.getTime());	
        java.text.DateFormat solTime = java.text.DateFormat.getTimeInstance(java.text.DateFormat.SHORT);	
        String time = solTime.format(sdate.getTime());	
        //	
        return new StringBuilder().append(time).append(" ").append(date).toString();	
    }  


	public static String CalculatePlayerCoordinates(int x, int y) {
		StringBuilder sb = new StringBuilder();
		sb.append("[").append(x).append(", ").append(y).append("]");
		return sb.toString();
	}

    /**
     * Image constants and flag icon lookups by empire id
     */    
    public static class IconHelper {
    	
    	public static final int LANDED_IMAGE = 99;
        public static final int DEEP_IMAGE = 2;
        public static final int CIV_IMAGE = 3;
        public static final int FRINGE_IMAGE = 4;
        public static final int FERAL_IMAGE = 5;
        public static final int DEAD_IMAGE = 6;

       /**
        * Indexes Factions.FLAGS by empire id, so ids 0 to 12 are valid and any other value throws
        * ArrayIndexOutOfBoundsException.
        */
       public static int GetFlagIcon(int empire_id, Resources res)
    	{
    		 int offset = 0;
    		 
    	     offset = Factions.FLAGS[empire_id];
    	            
    	     return offset;
    	}
       
       /**
        * Same lookup as GetFlagIcon but in NAVI_FLAGS, which has the same length and order.
        */
       public static int GetFlagIconNavi(int empire_id, Resources res)
   	   {
    		 int offset = 0;
    		 
    	     offset = Factions.NAVI_FLAGS[empire_id];
    	            
    	     return offset;
    	}
       
       
    }
   
    
    /**
     * Calculates the distance between two coordinate points
     *
     * @param p
     * @param q
     * @return
     */
    public static final double distance(CoordModel p, CoordModel q)
    {
        // Plain Euclidean distance; (0,0) to (3,4) gives 5.0.
        double dx = p.X - q.X;
        double dy = p.Y - q.Y;
        double dist = Math.sqrt(dx * dx + dy * dy);
        return dist;
    }
    
    /**
     * Each region spans 60 units, so region (1,1) adds nothing, and region (3,2) adds 120 to X and
     * 60 to Y before the usual distance. The offsets are written into p and q themselves, so the
     * caller's coordinates stay shifted after the call.
     */
    public static final double distanceWithRegions(int pRegionX, int pRegionY, int qRegionX, int qRegionY, CoordModel p, CoordModel q)
    {
    	//recalculate location so we get real x,y using regions
    	p.X = p.X + ((pRegionX -1) * 60);
    	p.Y = p.Y + ((pRegionY -1) * 60);
    	q.X = q.X + ((qRegionX -1) * 60);
    	q.Y = q.Y + ((qRegionY -1) * 60);
        double dx = p.X - q.X;
        double dy = p.Y - q.Y;
        double dist = Math.sqrt(dx * dx + dy * dy);
        return dist;
    }

    
    /**
     * Helper class for the Wind Direction Compass
     */
    public static final class WindCompass
    {
        /**
         * Both wind arrays share one index order: by drawable name, entries 1 to 8 are S, W, N, E,
         * SW, SE, NW, NE, so one direction index selects matching large and small images.
         */
        public static final int[] WIND_RES  = new int[]{
        	R.drawable.cannon_fire_00029,	
            R.drawable.weather_norm_s,
            R.drawable.weather_norm_w,
            R.drawable.weather_norm_n,
            R.drawable.weather_norm_e,
            R.drawable.weather_norm_sw,
            R.drawable.weather_norm_se,
            R.drawable.weather_norm_nw,
            R.drawable.weather_norm_ne,
       };
      
        public static final int[] WIND_RES_SMALL  = new int[]{
        	R.drawable.ui_wind_smal_none,
            R.drawable.ui_wind_smal_s,
            R.drawable.ui_wind_smal_w,
            R.drawable.ui_wind_smal_n,
            R.drawable.ui_wind_smal_e,
            R.drawable.ui_wind_smal_sw,
            R.drawable.ui_wind_smal_se,
            R.drawable.ui_wind_smal_nw,
            R.drawable.ui_wind_smal_ne,
        };
    }

  
    /**
     * Helper class for the flag icons of each empire
     */
    public static final class Factions
    {
        /**
         * Thirteen entries indexed by empire id, in the same order as NAVI_FLAGS, so one id picks
         * matching flags from both arrays.
         */
        public static final int[] FLAGS = new int[]{
             R.drawable.flag_neutral,
             R.drawable.flag_nation3,
             R.drawable.flag_nation1,
             R.drawable.flag_nation2,
             R.drawable.flag_trader2,
             R.drawable.flag_trader3,
             R.drawable.flag_trader1,
             R.drawable.flag_gao,
             R.drawable.flag_kushan,
             R.drawable.flag_trader4,
             R.drawable.flag_trader5,
             R.drawable.flag_pirate1,
             R.drawable.flag_pirate2,
        };
 
        public static final int[] NAVI_FLAGS = new int[]{
            R.drawable.navi_flag_neutral,
            R.drawable.navi_flag_nation3,
            R.drawable.navi_flag_nation1,
            R.drawable.navi_flag_nation2,
            R.drawable.navi_flag_trader2,
            R.drawable.navi_flag_trader3,
            R.drawable.navi_flag_trader1,
            R.drawable.navi_flag_gao,
            R.drawable.navi_flag_kushan,
            R.drawable.navi_flag_trader4,
            R.drawable.navi_flag_trader5,
            R.drawable.navi_flag_pirate1,
            R.drawable.navi_flag_pirate2,
       };
       
   }
    
}
