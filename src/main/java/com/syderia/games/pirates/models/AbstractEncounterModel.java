package com.syderia.games.pirates.models;

import android.content.Context;

import com.syderia.games.pirates.db.StarTraderDbAdapter;
import com.syderia.games.storyteller.model.GameModel;
import com.syderia.games.storyteller.utility.MathUtil;

/**
 * Base for one encounter. It offers up to four moves, A to D, and two notice actions. By default
 * every move returns an empty result and both notices stay hidden. Call init before any roll or
 * assist, since those write to result and read mCharacter.
 */
public abstract class AbstractEncounterModel {
	
	// game engine support items
	protected WorldStateModel mWorldState;
	protected StarTraderDbAdapter mDbGameAdapter;
	protected GameCharacterModel mCharacter;
	protected RankModel mRank = null;
	protected GameModel mGame = null;
	protected Context ctx = null;
	protected ShipModel mShip = null;
	protected EncounterResultModel result = null;
	
	/**
	 * Initialize the Encounter info
	 * @param wsm
	 * @param db
	 * @param mCharacter2
	 * @param mRank2
	 * @param mGame2
	 */
	public void init(WorldStateModel wsm, StarTraderDbAdapter db, GameCharacterModel mCharacter2, RankModel mRank2, GameModel mGame2, 
			ShipModel mShip2, Context ctx2, boolean isE) {
		
		// Only init makes a fresh result. reInit keeps it, so save and assist records from earlier
		// rolls carry over after a reInit.
		result = new EncounterResultModel();
		mWorldState = wsm;
		mDbGameAdapter = db;
		mCharacter = mCharacter2;
		mRank = mRank2;
		mGame = mGame2;
		isElite = isE;
		ctx = ctx2;
		mShip = mShip2;
		// This makes move A an "Avoid" choice after every init. A subclass that wants other text
		// must set it after calling init.
		setMoveButtonA("Avoid");
		setMoveHintA("It's time to get out of here.");
		
	}
	
	/**
	 * In case an Encounter Model needs to be re-initialized
	 * @param wsm
	 * @param db
	 * @param mCharacter2
	 * @param mRank2
	 * @param mGame2
	 * @param isE
	 */
	public void reInit(WorldStateModel wsm, StarTraderDbAdapter db, GameCharacterModel mCharacter2, RankModel mRank2, GameModel mGame2, 
			ShipModel mShip2, Context ctx2, boolean isE) {
		
		// This replaces only the references and isElite. The result, ctx, prompt, button texts,
		// hints, bonuses and active flags all keep their current values.
		mWorldState = wsm;
		mDbGameAdapter = db;
		mCharacter = mCharacter2;
		mRank = mRank2;
		mGame = mGame2;
		isElite = isE;
		mShip = mShip2;
		
	}	

	private String prompt = "You see a prompt";
	
	//Encounter Properties -- used to ACTIVATE a particular choice
	private boolean moveA = true;
	/**
	 * Move A starts shown, and B to D stay hidden until a setter or activate call runs. Nothing in
	 * this class turns a move back off.
	 */
	private String moveButtonA = "";
	private String moveHintA = "";
	private int moveBonusA = 0;
	private boolean moveB = false;
	private String moveButtonB = "";
	private String moveHintB = "";
	private int moveBonusB = 0;
	private boolean moveC = false;
	private String moveButtonC = "";
	private String moveHintC = "";
	private int moveBonusC = 0;
	private boolean moveD = false;
	private String moveButtonD = "";
	private String moveHintD = "";
	private int moveBonusD = 0;
	
	private String noticeHintA = "";
	private String noticeHintB = "";
	private String noticeReasonA = "";
	private String noticeReasonB = "";	
	
	/**
	 * Retrieves the info for the "prompt" of the Encounter
	 * @return
	 */
	public String getPrompt() {
		return prompt;
	}
	
	/**
	 * Sets the info for the "prompt" of the Encounter
	 * @return
	 */
	public void setPrompt(String p) {
		prompt = p;
	}	
	
	/*
	Encounter Properties -- used to ACTIVATE a particular choice
	*/	
	public void activateMoveA() {
		moveA = true;
	}
	public void activateMoveB() {
		moveB = true;
	}
	public void activateMoveC() {
		moveC = true;
	}
	public void activateMoveD() {
		moveD = true;
	}
	
	/*
	Encounter Properties -- setting a button or hint turns that move on
	 */
	public String getMoveButtonA() {
		return moveButtonA;
	}	
	public void setMoveButtonA(String p) {
		moveButtonA = p;
		activateMoveA();
	}	
	public String getMoveHintA() {
		return moveHintA;
	}	
	public void setMoveHintA(String p) {
		moveHintA = p;
		activateMoveA();
	}
	/**
	 * Bonuses add up across calls and are never reset by init or reInit. Changing a bonus does not
	 * activate the move.
	 */
	public void modifyMoveBonusA(int mod) {
		moveBonusA += mod;
	}
	public int getMoveBonusA() {
		return moveBonusA;
	}
	public String getMoveButtonB() {
		return moveButtonB;
	}	
	public void setMoveButtonB(String p) {
		moveButtonB = p;
		activateMoveB();
	}	
	public String getMoveHintB() {
		return moveHintB;
	}	
	public void setMoveHintB(String p) {
		moveHintB = p;
		activateMoveB();
	}
	public void modifyMoveBonusB(int mod) {
		moveBonusB += mod;
	}
	public int getMoveBonusB() {
		return moveBonusB;
	}
	public String getMoveButtonC() {
		return moveButtonC;
	}	
	public void setMoveButtonC(String p) {
		moveButtonC = p;
		activateMoveC();
	}	
	public String getMoveHintC() {
		return moveHintC;
	}	
	public void setMoveHintC(String p) {
		moveHintC = p;
		activateMoveC();
	}
	public void modifyMoveBonusC(int mod) {
		moveBonusC += mod;
	}	
	public int getMoveBonusC() {
		return moveBonusC;
	}	
	public String getMoveButtonD() {
		return moveButtonD;
	}	
	public void setMoveButtonD(String p) {
		moveButtonD = p;
		activateMoveD();
	}	
	public String getMoveHintD() {
		return moveHintD;
	}	
	public void setMoveHintD(String p) {
		moveHintD = p;
		activateMoveD();
	}
	public void modifyMoveBonusD(int mod) {
		moveBonusD += mod;
	}
	public int getMoveBonusD() {
		return moveBonusD;
	}	
	
	/*
	 Specific Action Calls 
	*/
	public boolean showMoveA() {
		return moveA;
	}
	public boolean showMoveB() {
		return moveB;
	}
	public boolean showMoveC() {
		return moveC;
	}
	public boolean showMoveD() {
		return moveD;
	}
	/**
	 * This returns a new empty result, not the shared result field. Records written by
	 * testAttributeSkill or assistBestSkill are not part of it.
	 */
	public EncounterResultModel doMoveA() {
		EncounterResultModel result = new EncounterResultModel();
		return result;
	}
	public EncounterResultModel doMoveB() {
		EncounterResultModel result = new EncounterResultModel();
		return result;
	}
	public EncounterResultModel doMoveC() {
		EncounterResultModel result = new EncounterResultModel();
		return result;
	}
	public EncounterResultModel doMoveD() {
		EncounterResultModel result = new EncounterResultModel();
		return result;
	}
	
	/**
	 * What does the Notice A button say ?
	 * @return
	 */
	public String getNoticeHintA() {
		return noticeHintA;
	}
	/**
	 * What does the Notice B button say ?
	 * @return
	 */
	public String getNoticeHintB() {
		return noticeHintB;
	}
	/**
	 * What was the result of the Notice A action ?
	 * @return
	 */
	public String getNoticeReasonA() {
		return noticeReasonA;
	}
	/**
	 * What was the result of the Notice B action ?
	 * @return
	 */
	public String getNoticeReasonB() {
		return noticeReasonB;
	}
	/**
	 * What does the Notice A button say ?
	 * @param p
	 * @return
	 */
	public void setNoticeHintA(String p) {
		noticeHintA = p;
	}
	/**
	 * What does the Notice B button say ?
	 * @param p
	 * @return
	 */
	public void setNoticeHintB(String p) {
		noticeHintB = p;
	}
	/**
	 * Save the result of the Notice A action ?
	 * @param p
	 * @return
	 */
	public void setNoticeReasonA(String p) {
		noticeReasonA = p;
	}
	/**
	 * Save the result of the Notice B action ?
	 * @param p
	 * @return
	 */
	public void setNoticeReasonB(String p) {
		noticeReasonB = p;
	}	
	/**
	 * Show NoticeA with sub activity ?
	 * 
	 */
	public boolean showNoticeA() {
		// Both notice actions stay hidden unless a subclass overrides this.
		boolean show = false;
		return show;
	}
	/**
	 * Show NoticeB with sub activity ?
	 * 
	 */
	public boolean showNoticeB() {
		boolean show = false;
		return show;
	}

	private int penalty = 0, bonus = 0;

	// Vars used by subclass for testing Rolls
	protected boolean isElite = false;
	protected int charLevel = 0; 
	
	/**
	 * Records the assist on the shared result and returns the character's value in that skill. An
	 * unknown skill id gives 0.
	 */
	public  int assistBestSkill(int skill) 
	{
		result.saveAssistWasMade = true;
		result.saveAssistName = mCharacter.DisplayName;
		result.saveSkillAssist = skill;

		result.saveSkillAssistValue = getSkill(mCharacter, skill);

		return result.saveSkillAssistValue;
	}
			
	
	/**
	 * This helper utility provides a basic % interface for random testing
	 * succeeds if MathUtil.RND.nextInt(9) < (adjusted percent / 10),
	 * where the adjusted percent is percent - 10, or 10 if percent is 10 or less
	 * @param percent
	 * @return
	 */
	public boolean testRandomPercentage(int percent) {

		// nextInt(9) yields 0 to 8, and the division is on ints. For example, 50 becomes 40,
		// giving 4, so a roll of 0 to 3 wins: 4 in 9. Any percent of 10 or less wins 1 in 9. A
		// percent of 100 or more always wins.
		if (percent > 10)
			percent -= 10;
		else 
			percent = 10;
		
		if ( MathUtil.RND.nextInt(9) < (percent/10) ){
			return true;
		}

		return false;
	}
		
	/**
	 * The roll succeeds when nextInt(skill + attribute + this.bonus + bonus - penalty) is at least 5,
	 * or at least 2 when skill or attribute is 0. For example, skill 3, attribute 2 and bonus 1 give
	 * nextInt(6), which wins only on 5: 1 in 6. A sum below 1 is raised to 1, because
	 * Random.nextInt throws on zero or less, so such a roll always fails.
	 */
	public boolean testAttributeSkill(int attribute, int skill, int penalty, int bonus) {
		
		boolean success = true;

		// saveWasSuccess is cleared before the roll, so a failed roll never leaves an earlier
		// success in place.
		result.saveWasMade = true;
		result.saveWasSuccess = false;
		result.saveName = mCharacter.DisplayName;
		result.saveAttribute = attribute;
		result.saveSkill = skill;

		result.saveAttributeValue = getAttribute(mCharacter, attribute);
		result.saveSkillValue = getSkill(mCharacter, skill);

		int minValue = 5;
		int typicalValue = Math.max(1, result.saveSkillValue + result.saveAttributeValue + this.bonus + bonus - penalty);

		if (result.saveSkillValue == 0 || result.saveAttributeValue == 0) {

			// 5 / 2 on ints gives 2. An untrained skill or a zero attribute therefore lowers the
			// target.
			minValue = minValue / 2;

		}

		if (MathUtil.RND.nextInt(typicalValue) >= minValue)
			result.saveWasSuccess = true;
		else
			success = false;

		return (success);
	}
	
	/**
	 * Verifies if player can use an item based on required mActions flag
	 * @param action -- required mAction
	 * @return
	 */
	public boolean testItemByAction(int action) {
		return false;
	}
	
	/**
	 * Verifies if player can use an item based on required mActions flag
	 * @param action -- required mAction
	 * @return
	 */
	public int testItemCheapestByAction(int action) {
		return 0;
	}
	
	/**
	 * Uses an item based on required mActions flag
	 * @param action
	 */
	public void useItemByAction(int action) {
	}	
		
	/**
	 * Uses the cheapest item based on required mActions flag
	 * @param action -- required mAction
	 */
	public void useItemCheapestByAction(int action) {
	}
	
    /**
     * Returns the specific Skill associated with specific bestChar
     */
    private int getSkill(GameCharacterModel bestChar, int skill)
    {
        // Skill ids are 1 Explorer, 2 Pilot, 3 Negotiate, 4 Tactics, 5 Stealth, 6 Warrior and 7
        // Intimidate. Any other id gives 0.
        return (skill == 4) ? bestChar.Tactics :
               (skill == 6) ? bestChar.Warrior :
               (skill == 1) ? bestChar.Explorer :
               (skill == 3) ? bestChar.Negotiate :
               (skill == 7) ? bestChar.Intimidate :
               (skill == 5) ? bestChar.Stealth :
               (skill == 2) ? bestChar.Pilot : 0;
    }

    /**
     * Returns the specific Attribute associated with specific bestChar
     */
    private int getAttribute(GameCharacterModel bestChar, int attr)
    {
        // Attribute ids are 1 Charisma, 2 Wisdom, 3 Quickness and 4 Strength. Any other id gives
        // 0.
        return (attr == 4) ? bestChar.Strength :
               (attr == 1) ? bestChar.Charisma :
               (attr == 2) ? bestChar.Wisdom :
               (attr == 3) ? bestChar.Quickness : 0;
    }
    
    /**
     * These hooks do nothing here. Subclasses can override them to receive the conflict or rumor
     * type.
     */
    public void setConflictType(int rt) {}
    public void setConflictType(int rt, String reason) {}
    
    public void setRegionRumorType(int rt) {}
    public void setRegionRumorType(int rt, String reason) {}
    
    public void setFactionRumorType(int ft) {}
    public void setFactionRumorType(int ft, String reason) {}
       
}
