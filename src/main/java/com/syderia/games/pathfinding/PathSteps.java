/*
 * An ordered list of cells; the path finder prepends from the target back to the start, so index 0
 * ends up as the start.
 */
package com.syderia.games.pathfinding;

import java.util.ArrayList;

/**
 * The cells of a path, from its start to its target.
 */
public class PathSteps {
	private final ArrayList<Step> steps = new ArrayList<Step>();

	public int getLength() {
		return steps.size();
	}

	public Step getStep(int index) {
		return steps.get(index);
	}

	public void prependStep(int x, int y) {
		// Each insert at index 0 shifts every stored step, so one prepend costs time that grows
		// with the path's length.
		steps.add(0, new Step(x, y));
	}

	public static class Step {
		private final int x;
		private final int y;

		public Step(int x, int y) {
			this.x = x;
			this.y = y;
		}

		public int getX() {
			return x;
		}

		public int getY() {
			return y;
		}
	}
}
