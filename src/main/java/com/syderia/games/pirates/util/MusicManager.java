/*
 * Plays background music and battle sound effects through static shared state. initSounds must run
 * before any effect method, because playSound reads the audio manager and sound pool it creates;
 * release tears both down again. start reads the four mute preferences, pauses any muted track and
 * switches between menu, game and battle music. It keeps one lazily created MediaPlayer per track
 * and remembers the last track for MUSIC_PREVIOUS. The effect methods check only the
 * battle-effects flag, which changes only when start runs.
 */
package com.syderia.games.pirates.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.SoundPool;
import android.preference.PreferenceManager;

import com.syderia.games.ageofpirates.R;
import com.syderia.games.storyteller.utility.MathUtil;

import java.util.Collection;
import java.util.HashMap;

public class MusicManager {

	private static SoundPool soundPool;
    private static HashMap<Integer, Integer> soundPoolMap = new HashMap<Integer, Integer>();

	
	public static final  int SOUND_EXPLOSION_HIT1 = 5;
	public static final  int SOUND_EXPLOSION_HIT2 = 6;
	
	
    public static final int  SOUND_EXPLOSION = 1;
    public static final int  SOUND_EXPLOSION2 = 2;
    public static final int  SOUND_EXPLOSION3 = 3;
    public static final int  SOUND_EXPLOSION4 = 4;
    
    private static AudioManager  mgr=null;
    
    
    
    public static void initSounds(Context context) {
    	
    	// The pool plays up to three effects at once on the music stream, and soundPoolMap maps
    	// each SOUND_ constant to the id that load returns.
    	if(soundPool==null)
    		soundPool=new SoundPool(3, AudioManager.STREAM_MUSIC, 100);
    	if(mgr==null)
    		mgr=(AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
    	
    	// Sounds load only while the map is empty, so repeated calls do not load them twice;
    	// release clears the map, so the next call loads them again.
    	if(soundPoolMap.size()==0) {
    		soundPoolMap.put(SOUND_EXPLOSION, soundPool.load(context, R.raw.pc_cannon, 1));
        	soundPoolMap.put(SOUND_EXPLOSION2, soundPool.load(context, R.raw.pc_cannon2, 1));
        	
        	soundPoolMap.put(SOUND_EXPLOSION3, soundPool.load(context, R.raw.comp_cannon, 1));
        	soundPoolMap.put(SOUND_EXPLOSION4, soundPool.load(context, R.raw.comp_cannon2, 1));
        	
        	soundPoolMap.put(SOUND_EXPLOSION_HIT1, soundPool.load(context, R.raw.pc_hit, 1));
        	soundPoolMap.put(SOUND_EXPLOSION_HIT2, soundPool.load(context, R.raw.comp_hit, 1));
    	}
    	
    }
    
    private static void playSound(int sound) {  
    	
    	float streamVolumeCurrent = mgr.getStreamVolume(AudioManager.STREAM_MUSIC);
    	float streamVolumeMax = mgr.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
    	
    	// Effects follow the music stream's volume as a ratio from 0 to 1; for example, level 5 of
    	// 15 plays at about 0.33 on both channels, at priority 1, without looping and at normal
    	// rate.
    	float volume = streamVolumeCurrent / streamVolumeMax;
    	soundPool.play(soundPoolMap.get(sound), volume, volume, 1, 0, 1f);
    		
    }
    
    public static void explodePlayer() {
    	if(!mute_battle_sfx) {
    		// Each shot picks one of the two player cannon sounds at random.
    		if(MathUtil.RND.nextBoolean()) playSound(SOUND_EXPLOSION);
			else playSound(SOUND_EXPLOSION2);
    	}
    	
		return;
    }
 
    public static void explodeComputer() {
    	if(!mute_battle_sfx) {
    		if(MathUtil.RND.nextBoolean()) playSound(SOUND_EXPLOSION3);
			else playSound(SOUND_EXPLOSION4);
    	} 
    }
    
   
    public static void hitPlayer() {
    	if(!mute_battle_sfx)  playSound(SOUND_EXPLOSION_HIT1);
    	return;
    }
 
    public static void hitComputer() {
    	if(!mute_battle_sfx) playSound(SOUND_EXPLOSION_HIT2);
    	return;
    }

	public static final int MUSIC_PREVIOUS = -1;
	public static final int MUSIC_MENU = 0;
	public static final int MUSIC_GAME = 1;
	public static final int MUSIC_BATTLE = 2;
	
	private static HashMap<Integer, MediaPlayer> players = new HashMap<Integer, MediaPlayer>();
	/**
	 * -1 means nothing is playing. previousMusic keeps the last track that was paused or replaced,
	 * so that MUSIC_PREVIOUS can return to it.
	 */
	private static int currentMusic = -1;
	private static int previousMusic = -1;
	
	private static boolean mute_music = false;
	private static boolean mute_battle_music = false;
	private static boolean mute_sfx = false;
	private static boolean mute_battle_sfx = false;
	
	
	public static void start(Context context, int music) {
		start(context, music, true);
	}
	
	public static void start(Context context, int music, boolean force) {
		
		SharedPreferences mSP = PreferenceManager
		.getDefaultSharedPreferences(context);
		// The preferences are reread on every start, so a settings change takes effect at the next
		// call, and the effect methods see the new battle-effects flag too.
		mute_music = mSP.getBoolean("disable_music", false);
		mute_battle_music = mSP.getBoolean("disable_battle_music", false);
		mute_sfx = mSP.getBoolean("disable_general_sfx", false);
		mute_battle_sfx = mSP.getBoolean("disable_battle_sfx", false);
		
		
		//Pause the current music if its kind is muted
		if (mute_music) {
			if (currentMusic == MUSIC_GAME
					|| currentMusic == MUSIC_MENU) {
				pause();
			}
		}
		
		if (mute_battle_music) {
			if (currentMusic == MUSIC_BATTLE) {
				pause();
			}
		}
			
		// If the requested kind is muted, every player is paused and the method returns. Without
		// force, the call returns as soon as any track is already playing.
		if(mute_music && (music == MUSIC_GAME || music == MUSIC_MENU)) {
			pause();
			return;
		} else if(mute_battle_music && music == MUSIC_BATTLE) {
			pause();
			return;
		} else if(!force && currentMusic>-1) {
			return;
		}
		
		
		// For example, with MENU playing, start(GAME) stores MENU as previous and pauses it, and a
		// later start(MUSIC_PREVIOUS) resolves to MENU and resumes its existing player. With no
		// previous track, the request resolves to -1, which pauses any current track and starts
		// none.
		if(music==MUSIC_PREVIOUS) music = previousMusic;
		if(currentMusic==music) return;
		if(currentMusic!=-1) {
			previousMusic = currentMusic;
			pause();
		}
		
		currentMusic = music;
		
		MediaPlayer mp = players.get(music);
		
		// An existing player resumes from the point where pause left it.
		if(mp!=null) {
			if(!mp.isPlaying())
				mp.start();
		} else {
			if(music==MUSIC_MENU) {
				if(!mute_music)
					mp = MediaPlayer.create(context, R.raw.imphenzia_soundtrack_fog_of_war_melodic_string_loop);
			} else if(music==MUSIC_GAME) {
				if(!mute_music)
					mp = MediaPlayer.create(context, R.raw.imphenzia_soundtrack_emperor_victorious_full_track);
			} else if(music==MUSIC_BATTLE) {
				if(!mute_battle_music)
					mp = MediaPlayer.create(context, R.raw.imphenzia_soundtrack_fog_of_war_panic_loop);
			} else return;
			
			// The player is stored even when create returned null, so a failed track is created
			// again the next time it is started.
			players.put(music, mp);
			if(mp!=null) 
			{
				try{
					// Menu and game music loop, while battle music plays once; exceptions from
					// start are ignored.
					if(music!=MUSIC_BATTLE) mp.setLooping(true);
					mp.start();
				} catch(Exception e) {
					
				}
			}
		}
	}
	
	/**
	 * Pauses every player, not only the current one, and records the current track as previous.
	 */
	public static void pause() {
		Collection<MediaPlayer> mps = players.values();
		for(MediaPlayer p: mps) {
			if(p!=null && p.isPlaying())
				p.pause();
		}

		if(currentMusic!=-1) previousMusic=currentMusic;
		currentMusic = -1;
	}
	
	/**
	 * Frees all players and the sound pool; clearing the values view also empties the players map.
	 * Afterwards start can create players again, but initSounds must run again before any effect,
	 * because mgr and soundPool are null.
	 */
	public static void release() {
		Collection<MediaPlayer> mps = players.values();
		for(MediaPlayer mp: mps) {
			if(mp!=null) {
				try {
					if(mp.isPlaying())
					{
						mp.stop();
					}
					mp.release();
				} catch(Exception e) {
					//ignore
				}
			}
		}
		mps.clear();
		
		if(currentMusic!=-1) previousMusic=currentMusic;
		currentMusic = -1;

		
		if(soundPool!=null) {
			soundPool.release();
			soundPool=null;
		}
		soundPoolMap.clear();
	
		mgr=null;

	}
}
