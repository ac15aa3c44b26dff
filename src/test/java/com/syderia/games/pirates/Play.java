package com.syderia.games.pirates;

import org.junit.Test;

/** The start: plays the script that -Dplay names (see the README). */
public class Play extends Driver {

    @Test
    public void play() throws Exception {
        String f = System.getProperty("play", "");
        if (f.isEmpty()) return;
        if (f.equals("-")) throw new AssertionError("surefire's forked JVM can't read Maven's standard input: give a file");
        launch();
        script(f);
    }
}
