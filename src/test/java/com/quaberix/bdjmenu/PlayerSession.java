package com.quaberix.bdjmenu;

import static org.junit.Assert.assertTrue;

import bdplayer.Host;

import java.lang.reflect.Field;

import org.bluray.system.RegisterAccess;
import org.junit.Before;
import org.junit.Rule;
import org.junit.rules.TemporaryFolder;

/**
 * Runs the menu as a user does: each test switches the stand-in player on, with its own
 * persistent storage, and types remote control lines.
 */
public abstract class PlayerSession
{
    /**
     * Nanoseconds per second, the unit of media times and stored resume points.
     */
    protected static final long SECOND = 1000000000L;

    @Rule
    public TemporaryFolder storage = new TemporaryFolder();

    protected Host host;

    @Before
    public void switchOn() throws Exception
    {
        // Each test gets its own persistent root, set before Host is made because Host reads the
        // property when it is constructed.
        System.setProperty("dvb.persistent.root", storage.getRoot().getPath());
        host = new Host();
    }

    /**
     * Types the lines, separated by commas; the player must take each.
     * @return the last state line
     */
    protected String type(String lines)
    {
        String state = null;
        String[] list = lines.split(",");
        for (int i = 0; i < list.length; i++)
        {
            state = host.input(list[i]);
            // A line the player cannot take returns an error text instead of a state, and the
            // failure then shows both.
            assertTrue(list[i] + ": " + state, state.startsWith("title="));
        }
        return state;
    }

    /**
     * Types a line n times: "0" a tick, "1" the queue of media callbacks.
     */
    protected String repeat(String line, int n)
    {
        String state = null;
        for (int i = 0; i < n; i++)
        {
            state = type(line);
        }
        return state;
    }

    /**
     * The start-up commands, which the scene runs.
     */
    protected String startUp()
    {
        return type("250,252,251,255");
    }

    /**
     * Ends the Xlet and switches the player on again, with the same storage.
     */
    protected void restart() throws Exception
    {
        // Ending the Xlet runs its exit, which saves the state; the new Host finds it because the
        // persistent root is unchanged.
        type("quit");
        host = new Host();
    }

    /**
     * Asserts that the state line holds each of the expected "key=value" words.
     */
    protected void assertState(String expected, String state)
    {
        String[] words = expected.split(" ");
        for (int i = 0; i < words.length; i++)
        {
            // Padding with spaces matches whole words only, so "chapter=1" is not found inside
            // "chapter=12".
            assertTrue(words[i] + " in " + state, (" " + state + " ").indexOf(" " + words[i] + " ") >= 0);
        }
    }

    /**
     * @return the MediaManagement that the show's commands made
     */
    protected MediaManagement manager() throws Exception
    {
        // XletShowCommands is in the default package, which a named package cannot import, so the
        // static field is read by reflection.
        Field field = Class.forName("XletShowCommands").getDeclaredField("manager");
        field.setAccessible(true);
        return (MediaManagement) field.get(null);
    }

    protected MenuXlet xlet()
    {
        return host.getXlet();
    }

    protected int psr(int num)
    {
        return RegisterAccess.getInstance().getPSR(num);
    }
}
