package com.syderia.games.storyteller.model.block;

import java.io.Serializable;

/**
 * A story block: where it is met, what it plays, when it may run and what running it changes.
 * Id 0 is the empty block; logId is the string written to the captain's log (0 = none).
 */
public class BlockModel implements Serializable {

	private static final long serialVersionUID = 1L;

	public int Id;
	public String Name;
	public Trigger mTrigger;
	public Event mEvent;
	public PreCondition mPrecondition;
	public PostCondition mPostcondition;
	public int logId;

	public BlockModel(int Id, String Name, Trigger mTrigger, Event mEvent, PreCondition mPrecondition,
			PostCondition mPostcondition, int logId) {
		this.Id = Id;
		this.Name = Name;
		this.mTrigger = mTrigger;
		this.mEvent = mEvent;
		this.mPrecondition = mPrecondition;
		this.mPostcondition = mPostcondition;
		this.logId = logId;
	}

	@Override
	public String toString() {
		return "BlockModel [Id=" + Id + ", " + Name + ", " + mTrigger + ", " + mEvent + "]";
	}
}
