/*
 * Reads the first sea region from its raw resource into a view model and checks what it holds,
 * then runs the A* path finder over it and over tiny hand-made maps. region1 builds the model with
 * catalog block 261 attached, so that block's zone can be looked up by cell. steps builds a 3 x 3
 * map as a dynamic proxy, so the climbing rule can be tested without a region file.
 */
package com.syderia.games.pirates;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.syderia.games.ageofpirates.R;
import com.syderia.games.pathfinding.AStarPathFinder;
import com.syderia.games.pathfinding.PathSteps;
import com.syderia.games.pirates.catalog.BlockCatalog;
import com.syderia.games.pirates.catalog.PirateTileSetCatalog;
import com.syderia.games.scrollmap.ICellSpriteMap;
import com.syderia.games.storyteller.utility.ImageManager;
import com.syderia.games.storyteller.viewmodel.RegionViewModel;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Collections;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The sea map: a region file read back, and the path finder's rules on it. */
@RunWith(RobolectricTestRunner.class)
public class MapTest {

    private static RegionViewModel region1() {
        return new RegionViewModel(RuntimeEnvironment.getApplication(), R.raw.region_1,
                new ArrayList<>(Collections.singletonList(new BlockCatalog().getBlockModel(261))), new PirateTileSetCatalog(), false, new ImageManager());
    }

    @Test
    public void regionFileReadsBackItsCellsElevationsCitizensAndZone() {
        RegionViewModel m = region1();
        assertEquals(60, m.getWidth());
        assertEquals(60, m.getHeight());
        assertEquals(1, m.GetElevation(28, 29)); // the start, deep sea
        assertEquals(2, m.GetElevation(24, 21)); // coast around Glenrothes
        assertEquals(4, m.GetElevation(24, 22));
        // The map is 60 wide, so x runs 0 to 59 and 60 is off the map; off-map cells answer
        // elevation -1.
        assertEquals(-1, m.GetElevation(60, 0));
        assertEquals(13, m.citizensInZone.size());
        assertEquals(2, m.GetCitizenForCell(24, 22)); // Glenrothes: citizen = dock 2
        assertEquals(174, m.GetCitizenForCell(13, 24)); // Skull Beach: 172 + land 2
        assertEquals(0, m.GetCitizenForCell(35, 32)); // the plain island
        assertEquals(261, m.GetBlockForCell(29, 25)); // zone "1" covers 28-30, 24-26
        // Column 27 is just left of the zone's x range of 28 to 30, so no block is found and 0
        // comes back.
        assertEquals(0, m.GetBlockForCell(27, 25));
        // Land at elevation 4 blocks, and coast at elevation 2 stays open.
        assertTrue(m.blocked(24, 22) && m.blocked(35, 32) && !m.blocked(24, 21));
    }

    @Test
    public void pathGoesAroundLandAndNeverIntoEnclosedWater() {
        RegionViewModel m = region1();
        AStarPathFinder f = new AStarPathFinder(m, 80, true);
        PathSteps p = f.findPath(null, 32, 33, 40, 33);
        // The length counts cells including the start, as in the 3 x 3 tests: 10 moves give 11
        // cells.
        assertEquals(11, p.getLength()); // 8 steps straight; land rows 31-35 force 2 more
        // Every neighbouring pair on the path must be one king's move apart (diagonals allowed)
        // and land on an open cell.
        for (int i = 1; i < p.getLength(); i++) {
            PathSteps.Step a = p.getStep(i - 1), b = p.getStep(i);
            assertTrue(Math.max(Math.abs(a.getX() - b.getX()), Math.abs(a.getY() - b.getY())) == 1 && !m.blocked(b.getX(), b.getY()));
        }
        // The lagoon is water, but land walls it in, so no path exists and null comes back.
        assertNull(f.findPath(null, 32, 33, 36, 33)); // the lagoon inside the island
        assertNull(f.findPath(null, 32, 33, 35, 32)); // land
    }

    /** A 3 x 3 map: column 0 and 2 at elevation 1, column 1 at the given elevations. */
    private static ICellSpriteMap steps(int... middle) {
        // Only size, elevation and blocked are answered; any other interface method gets null.
        return (ICellSpriteMap) Proxy.newProxyInstance(MapTest.class.getClassLoader(), new Class<?>[] {ICellSpriteMap.class}, (p, meth, a) -> {
            switch (meth.getName()) {
                case "getWidth": case "getHeight": return 3;
                case "GetElevation": case "blocked":
                    // Cells off the 3 x 3 grid get -1, and column 1 takes middle[y]; for example,
                    // steps(3, 3, 2) gives (1, 2) elevation 2.
                    int x = (Integer) a[0], y = (Integer) a[1], e = x < 0 || y < 0 || x > 2 || y > 2 ? -1 : x == 1 ? middle[y] : 1;
                    // blocked follows the same elevations: nothing at 0 or below, or at 4 and
                    // above, may be entered.
                    return meth.getName().equals("blocked") ? (Object) (e <= 0 || e >= 4) : e;
                default: return null;
            }
        });
    }

    @Test
    public void stepsChangeElevationByOneAtMost() {
        // Elevation 1 to 2 and back is one step each way, so the straight path (0,0), (1,0), (2,0)
        // gives length 3.
        assertEquals(3, new AStarPathFinder(steps(2, 2, 2), 80, true).findPath(null, 0, 0, 2, 0).getLength());
        PathSteps p = new AStarPathFinder(steps(3, 3, 2), 80, true).findPath(null, 0, 0, 2, 0);
        // The path runs (0,0), (0,1), (1,2), (2,1), (2,0), which makes five cells with the third
        // at y = 2.
        assertEquals(5, p.getLength()); // 1 to 3 is too steep: through the 2 at (1, 2)
        assertEquals(2, p.getStep(2).getY());
        // Every middle cell is 2 above the side columns, so no crossing exists.
        assertNull(new AStarPathFinder(steps(3, 3, 3), 80, true).findPath(null, 0, 0, 2, 0));
    }
}
