/*
 * Holds one log text paired with a turn number, with no behavior of its own.
 */
package com.syderia.games.pirates.models;

public class LogEntryModel {
	public String LogEntry;
	public int Turn;
}
