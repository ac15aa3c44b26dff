package com.syderia.games.storyteller.utility;

import com.syderia.games.pirates.util.STImageManager;

/**
 * The bitmap and drawable cache of each screen (SuperActivity.mImageManager), keyed by resource
 * id. The game's STImageManager already holds exactly this cache, so it is reused as it stands.
 */
public class ImageManager extends STImageManager {
}
