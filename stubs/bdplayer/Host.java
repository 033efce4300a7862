package bdplayer;

import bdplayer.media.content.bd.Handler;

import com.hdcookbook.grin.GrinXHelper;
import com.hdcookbook.grin.Show;
import com.quaberix.bdjmenu.MenuXlet;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.util.Vector;

import javax.media.PackageManager;
import javax.media.Player;
import javax.media.Time;
import javax.tv.xlet.XletContext;

import org.bluray.media.PlaybackControl;
import org.bluray.system.RegisterAccess;

/**
 * Stand-in for the Blu-ray player that loads the menu's Xlet from the disc and starts it.
 * It does the player's part and no more: the persistent storage, its own JMF player for
 * bd:// locators, and the Xlet's start and end. Its remote control is a line of input:
 * a number runs that show command, as the scene's segments and buttons would; "S:..."
 * activates that segment, as the scene's own flow would; "end", "mark N", "time S" and
 * "rate R" are the playing playlist's end, mark, time and rate; "quit" ends the Xlet.
 * After the start and after each line it prints the player's state.
 */
public class Host
{
    private RegisterAccess registers = RegisterAccess.getInstance();
    private MenuXlet xlet = new MenuXlet();
    private GrinXHelper commands;

    /**
     * Switches the player on and starts the Xlet.
     */
    public Host() throws Exception
    {
        if (System.getProperty("dvb.persistent.root") == null)
        {
            System.setProperty("dvb.persistent.root", new File("persistent").getAbsolutePath());
        }
        new File(System.getProperty("dvb.persistent.root"), "7fff636d/5016").mkdirs();
        // switched on: the registers start cleared
        for (int i = 0; i < 4096; i++)
        {
            registers.setGPR(i, 0);
        }
        for (int i = 0; i < 128; i++)
        {
            registers.setPSR(i, 0);
        }
        addPrefix(PackageManager.getProtocolPrefixList(), true);
        addPrefix(PackageManager.getContentPrefixList(), false);
        xlet.initXlet(new XletContext() {});
        xlet.startXlet();
        commands = (GrinXHelper) Class.forName("XletShowCommands")
                .getConstructor(new Class[] { Show.class }).newInstance(new Object[] { xlet.show });
    }

    private void addPrefix(Vector prefixes, boolean protocol)
    {
        if (!prefixes.contains("bdplayer"))
        {
            prefixes.addElement("bdplayer");
        }
        if (protocol)
        {
            PackageManager.setProtocolPrefixList(prefixes);
        }
        else
        {
            PackageManager.setContentPrefixList(prefixes);
        }
    }

    public MenuXlet getXlet()
    {
        return xlet;
    }

    /**
     * Takes one line of the remote control.
     * @return the state line, or a line that says what went wrong
     */
    public String input(String line)
    {
        String[] words = line.trim().split(" +");
        Player player = xlet.P.r;
        try
        {
            if (words[0].startsWith("S:"))
            {
                xlet.show.activateSegment(xlet.show.getSegment(words[0]));
            }
            else if (words[0].equals("quit"))
            {
                xlet.destroyXlet(true);
            }
            else if (words[0].matches("[0-9]+"))
            {
                commands.setCommandNumber(Integer.parseInt(words[0]));
                commands.execute(xlet.show);
            }
            else if (!words[0].matches("end|mark|time|rate"))
            {
                return "unknown input: " + line;
            }
            else if (player == null)
            {
                return "no playlist plays";
            }
            else if (words[0].equals("end"))
            {
                ((Handler) player).end();
            }
            else if (words[0].equals("mark"))
            {
                ((PlaybackControl) player.getControl("org.bluray.media.PlaybackControl"))
                        .skipToMark(Integer.parseInt(words[1]));
            }
            else if (words[0].equals("time"))
            {
                player.setMediaTime(new Time(Double.parseDouble(words[1])));
            }
            else
            {
                player.setRate(Float.parseFloat(words[1]));
            }
        }
        catch (Exception ex)
        {
            return "error: " + ex;
        }
        return state();
    }

    /**
     * @return title, playlist, chapter, media seconds, rate, audio and subtitle stream,
     * subtitles shown, current segment
     */
    public String state()
    {
        Player player = xlet.P.r;
        int subtitles = registers.getPSR(2);
        return "title=" + registers.getPSR(4) + " playlist=" + registers.getPSR(6)
                + " chapter=" + registers.getPSR(5)
                + " time=" + (player == null ? 0.0 : player.getMediaTime().getSeconds())
                + " rate=" + (player == null ? 0.0f : player.getRate())
                + " audio=" + (registers.getPSR(1) & 0xFF) + " subtitle=" + (subtitles & 0xFFF)
                + " subtitles=" + (subtitles < 0 ? "on" : "off")
                + " segment=" + xlet.show.getCurrentSegment().getName();
    }

    public static void main(String[] args) throws Exception
    {
        Host host = new Host();
        System.out.println(host.state());
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        String line;
        do
        {
            line = in.readLine();
            if (line == null)
            {
                line = "quit";
            }
            System.out.println(host.input(line));
        }
        while (!line.trim().equals("quit"));
    }
}
