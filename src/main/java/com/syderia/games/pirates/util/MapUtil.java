/*
 * Computes the straight-line Euclidean distance between two map coordinates from their X and Y
 * differences.
 */
package com.syderia.games.pirates.util;

import com.syderia.games.storyteller.model.CoordModel;

public class MapUtil {

  public static final double distance(CoordModel from, CoordModel to) {

    double dx = from.X - to.X;
    double dy = from.Y - to.Y;
    double dist = Math.sqrt((dx * dx) + (dy * dy));
    return dist;
  }

}
