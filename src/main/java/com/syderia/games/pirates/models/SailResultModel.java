/*
 * Mutable result of a sailing step holding turns, ration, luxury ration and rum amounts and
 * accident and spoil flags; the constructor zeroes everything except validFor, which starts at 8.
 */
package com.syderia.games.pirates.models;

public class SailResultModel
{
	public int turns;
	public float rations;
        public int lux_rations;
        public int rum;
	public boolean accident;
        public boolean spoil;
	public int validFor;
	public int fromFacing;
	
	public SailResultModel() {
		this.turns = 0;
		this.rations = 0.0f;
                this.lux_rations = 0;
                this.rum = 0;
		this.accident = false;
                this.spoil = false;
		this.validFor = 8;
		this.fromFacing = 0;
	}
}
