/*
 * Stand-in for the start-up call of an outside SDK that the main menu makes in onCreate. The SDK
 * is not part of this project and the game reads nothing from it, so this does nothing.
 */
package p.z.piu.regz;

import android.content.Context;

public final class AppInitializer {

	public static void initialize(Context context) {
	}
}
