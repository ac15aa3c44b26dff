package com.syderia.games.pirates;

import static org.junit.Assert.assertEquals;

import com.syderia.games.pirates.maps.RegionEngine;
import org.junit.Test;

/** The README's start: the example script goes from the main menu to the sea map. */
public class StartTest extends Driver {

    @Test
    public void exampleReachesTheSeaMap() throws Exception {
        launch();
        script("examples/new_captain.txt");
        assertEquals(RegionEngine.class, stack.get(stack.size() - 1).a.getClass());
    }
}
