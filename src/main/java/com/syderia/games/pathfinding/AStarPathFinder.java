package com.syderia.games.pathfinding;

import com.syderia.games.scrollmap.ICellSpriteMap;

import java.util.Arrays;
import java.util.PriorityQueue;

/**
 * A* over the cells of a map. Every move, straight or diagonal, is one step. A cell can be entered
 * when the map does not block it and the walk's rule allows the step: the elevation changes by at
 * most one, or either side is -1.
 */
public class AStarPathFinder implements PathFinder {
	private final ICellSpriteMap map;
	private final int maxSearchDistance;
	private final boolean allowDiagMovement;

	/**
	 * @param maxSearchDistance the most steps a path may take
	 */
	public AStarPathFinder(ICellSpriteMap map, int maxSearchDistance, boolean allowDiagMovement) {
		this.map = map;
		this.maxSearchDistance = maxSearchDistance;
		this.allowDiagMovement = allowDiagMovement;
	}

	@Override
	public PathSteps findPath(Object mover, int sx, int sy, int tx, int ty) {
		if (map.blocked(tx, ty)) {
			return null;
		}
		int w = map.getWidth();
		int n = w * map.getHeight();
		int start = sy * w + sx;
		int goal = ty * w + tx;
		int[] cost = new int[n];
		int[] from = new int[n];
		boolean[] closed = new boolean[n];
		Arrays.fill(cost, Integer.MAX_VALUE);
		cost[start] = 0;
		// Entries are (cost + estimate) * n + cell, so the queue's order is the A* order.
		PriorityQueue<Integer> open = new PriorityQueue<Integer>();
		open.add(estimate(sx, sy, tx, ty) * n + start);
		while (!open.isEmpty()) {
			int c = open.poll() % n;
			if (c == goal) {
				break;
			}
			if (closed[c]) {
				continue;
			}
			closed[c] = true;
			int cx = c % w;
			int cy = c / w;
			map.pathFinderVisited(cx, cy);
			if (cost[c] >= maxSearchDistance) {
				continue;
			}
			for (int dy = -1; dy <= 1; dy++) {
				for (int dx = -1; dx <= 1; dx++) {
					int x = cx + dx;
					int y = cy + dy;
					if ((dx == 0 && dy == 0) || (!allowDiagMovement && dx != 0 && dy != 0) || map.blocked(x, y) || !canStep(cx, cy, x, y)) {
						continue;
					}
					int next = y * w + x;
					if (cost[c] + 1 < cost[next]) {
						cost[next] = cost[c] + 1;
						from[next] = c;
						open.add((cost[next] + estimate(x, y, tx, ty)) * n + next);
					}
				}
			}
		}
		if (cost[goal] == Integer.MAX_VALUE) {
			return null;
		}
		PathSteps path = new PathSteps();
		for (int c = goal; c != start; c = from[c]) {
			path.prependStep(c % w, c / w);
		}
		path.prependStep(sx, sy);
		return path;
	}

	private boolean canStep(int x, int y, int nx, int ny) {
		int a = map.GetElevation(x, y);
		int b = map.GetElevation(nx, ny);
		return a == -1 || b == -1 || Math.abs(a - b) <= 1;
	}

	/**
	 * The fewest steps between two cells on an open map.
	 */
	private int estimate(int x, int y, int tx, int ty) {
		return allowDiagMovement ? Math.max(Math.abs(tx - x), Math.abs(ty - y)) : Math.abs(tx - x) + Math.abs(ty - y);
	}
}
