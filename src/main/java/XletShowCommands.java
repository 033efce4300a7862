/*
 * Turns the numbered commands of a GRIN show into calls on one MediaManagement object held in a
 * static field, so the main menu, popup menu, chapter lists, audio and subtitle choices and
 * playback starts all act on the same state. execute reads the inherited commandNumber and runs
 * exactly one private handler for each number from 0 to 255, and getInstanceOf builds the
 * extension for id 21. Command 250 has to run first: through initializeManagement it creates the
 * manager, its listeners and the links to the director and navigator. Commands 251 and 253 then
 * install the inactivity listener through initializeMenu. Later handlers read the playlist ID, GPR
 * 10, the UDV_ fields and the chapter of playlist 3 to choose which segment to activate and which
 * button to highlight.
 */
import com.quaberix.bdjmenu.InactivityListener;
import com.quaberix.bdjmenu.InactivityListener_CallBack;
import com.quaberix.bdjmenu.MediaManagement;
import com.quaberix.bdjmenu.MenuDirector;
import com.quaberix.bdjmenu.MenuDirectorListener;
import com.quaberix.bdjmenu.MenuDiscNavigator;
import com.quaberix.bdjmenu.MenuMediaListener;
import com.hdcookbook.grin.GrinXHelper;
import com.hdcookbook.grin.Node;
import com.hdcookbook.grin.Show;

/**
 * GRIN command extension: dispatches the show's numbered commands to the
 * shared MediaManagement instance.
 */
public class XletShowCommands extends GrinXHelper {

    /**
     * Static, so every instance made by getInstanceOf shares it. Only initializeManagement assigns
     * it, and initializeMenu reads it, so initializeMenu needs command 250 to have run first.
     */
    private static MenuDirector director;

    /**
     * The shared manager that every handler calls into. It stays null until command 250 runs
     * initializeManagement, so any other command that reaches it before then throws
     * NullPointerException.
     */
    private static MediaManagement manager;

    /**
     * Holds the inactivity listener built in initializeMenu, which is the same object handed to
     * the director. Each run of initializeMenu replaces it with a new one.
     */
    private static InactivityListener inactivityManager;

    /**
     * Only hands the show to GrinXHelper. The static manager state is not touched here, so
     * building an instance leaves the shared fields as they were.
     */
    public XletShowCommands(Show show) {
        super(show);
    }

    /**
     * Casts the show's director to MenuDirector. If the show was given any other director type,
     * the cast throws ClassCastException.
     */
    private MenuDirector getMenuDirector() {
        return (MenuDirector) (show.getDirector());
    }

    /**
     * Builds the shared state in a fixed order. The director and its disc navigator come first
     * because the MediaManagement constructor takes both, and each listener is created only after
     * the manager exists because it wraps the manager. topMenu goes straight to the manager, and
     * the only caller, command 250, passes true.
     */
    private void initializeManagement(boolean topMenu){
        director = this.getMenuDirector();
        MenuDiscNavigator nav = director.getDiscNavigator();
        manager = new MediaManagement(show, director, nav, topMenu);
        manager.setResumePlaylist(-1);
        // One MenuMediaListener instance is registered with both the navigator and the manager, so
        // events from either side reach the same listener object.
        MenuMediaListener eventLis = new MenuMediaListener(show, manager);
        nav.setMediaListener(eventLis);
        manager.setMediaListener(eventLis);
        // The director listener wraps the manager, so director events are routed to the same
        // shared manager instance that the handlers use.
        MenuDirectorListener mdl = new MenuDirectorListener(manager);
        director.setDirectorListener(mdl);
    }

    /**
     * Reads the static director and manager, so initializeManagement must already have run. If
     * command 250 has not executed, the first line throws NullPointerException.
     */
    private void initializeMenu() {
        MenuDiscNavigator nav = director.getDiscNavigator();
        // notifyShowLoaded and clearTrackNumber run outside the try block, so an exception from
        // either of them propagates to the calling command instead of being dropped.
        nav.notifyShowLoaded();
        manager.clearTrackNumber();
        // The ticks are reset and the tick number is set to 1 before the new inactivity listener
        // is installed. If any step in this block throws, the Throwable is dropped and the rest of
        // the block is skipped, so the director can be left without the new listener.
        try {
            inactivityManager = new InactivityListener_CallBack(manager);
            director.resetTicks();
            director.setTicksNumber(1);
            director.setInactivityListener(inactivityManager);
        } catch (Throwable t) {
        }
    }

    /**
     * Sends the inherited commandNumber to its handler. Every case breaks, so each call runs
     * exactly one handler. A number outside 0 to 255 matches no case, and the call then does
     * nothing. The show argument is passed through, but the handlers work almost entirely through
     * the static manager.
     */
    public void execute(Show show) {
        switch(commandNumber){
            case    0:    grinCommand0(show);
                break;
            case    1:    grinCommand1(show);
                break;
            case    2:    grinCommand2(show);
                break;
            case    3:    grinCommand3(show);
                break;
            case    4:    grinCommand4(show);
                break;
            case    5:    grinCommand5(show);
                break;
            case    6:    grinCommand6(show);
                break;
            case    7:    grinCommand7(show);
                break;
            case    8:    grinCommand8(show);
                break;
            case    9:    grinCommand9(show);
                break;
            case    10:    grinCommand10(show);
                break;
            case    11:    grinCommand11(show);
                break;
            case    12:    grinCommand12(show);
                break;
            case    13:    grinCommand13(show);
                break;
            case    14:    grinCommand14(show);
                break;
            case    15:    grinCommand15(show);
                break;
            case    16:    grinCommand16(show);
                break;
            case    17:    grinCommand17(show);
                break;
            case    18:    grinCommand18(show);
                break;
            case    19:    grinCommand19(show);
                break;
            case    20:    grinCommand20(show);
                break;
            case    21:    grinCommand21(show);
                break;
            case    22:    grinCommand22(show);
                break;
            case    23:    grinCommand23(show);
                break;
            case    24:    grinCommand24(show);
                break;
            case    25:    grinCommand25(show);
                break;
            case    26:    grinCommand26(show);
                break;
            case    27:    grinCommand27(show);
                break;
            case    28:    grinCommand28(show);
                break;
            case    29:    grinCommand29(show);
                break;
            case    30:    grinCommand30(show);
                break;
            case    31:    grinCommand31(show);
                break;
            case    32:    grinCommand32(show);
                break;
            case    33:    grinCommand33(show);
                break;
            case    34:    grinCommand34(show);
                break;
            case    35:    grinCommand35(show);
                break;
            case    36:    grinCommand36(show);
                break;
            case    37:    grinCommand37(show);
                break;
            case    38:    grinCommand38(show);
                break;
            case    39:    grinCommand39(show);
                break;
            case    40:    grinCommand40(show);
                break;
            case    41:    grinCommand41(show);
                break;
            case    42:    grinCommand42(show);
                break;
            case    43:    grinCommand43(show);
                break;
            case    44:    grinCommand44(show);
                break;
            case    45:    grinCommand45(show);
                break;
            case    46:    grinCommand46(show);
                break;
            case    47:    grinCommand47(show);
                break;
            case    48:    grinCommand48(show);
                break;
            case    49:    grinCommand49(show);
                break;
            case    50:    grinCommand50(show);
                break;
            case    51:    grinCommand51(show);
                break;
            case    52:    grinCommand52(show);
                break;
            case    53:    grinCommand53(show);
                break;
            case    54:    grinCommand54(show);
                break;
            case    55:    grinCommand55(show);
                break;
            case    56:    grinCommand56(show);
                break;
            case    57:    grinCommand57(show);
                break;
            case    58:    grinCommand58(show);
                break;
            case    59:    grinCommand59(show);
                break;
            case    60:    grinCommand60(show);
                break;
            case    61:    grinCommand61(show);
                break;
            case    62:    grinCommand62(show);
                break;
            case    63:    grinCommand63(show);
                break;
            case    64:    grinCommand64(show);
                break;
            case    65:    grinCommand65(show);
                break;
            case    66:    grinCommand66(show);
                break;
            case    67:    grinCommand67(show);
                break;
            case    68:    grinCommand68(show);
                break;
            case    69:    grinCommand69(show);
                break;
            case    70:    grinCommand70(show);
                break;
            case    71:    grinCommand71(show);
                break;
            case    72:    grinCommand72(show);
                break;
            case    73:    grinCommand73(show);
                break;
            case    74:    grinCommand74(show);
                break;
            case    75:    grinCommand75(show);
                break;
            case    76:    grinCommand76(show);
                break;
            case    77:    grinCommand77(show);
                break;
            case    78:    grinCommand78(show);
                break;
            case    79:    grinCommand79(show);
                break;
            case    80:    grinCommand80(show);
                break;
            case    81:    grinCommand81(show);
                break;
            case    82:    grinCommand82(show);
                break;
            case    83:    grinCommand83(show);
                break;
            case    84:    grinCommand84(show);
                break;
            case    85:    grinCommand85(show);
                break;
            case    86:    grinCommand86(show);
                break;
            case    87:    grinCommand87(show);
                break;
            case    88:    grinCommand88(show);
                break;
            case    89:    grinCommand89(show);
                break;
            case    90:    grinCommand90(show);
                break;
            case    91:    grinCommand91(show);
                break;
            case    92:    grinCommand92(show);
                break;
            case    93:    grinCommand93(show);
                break;
            case    94:    grinCommand94(show);
                break;
            case    95:    grinCommand95(show);
                break;
            case    96:    grinCommand96(show);
                break;
            case    97:    grinCommand97(show);
                break;
            case    98:    grinCommand98(show);
                break;
            case    99:    grinCommand99(show);
                break;
            case    100:    grinCommand100(show);
                break;
            case    101:    grinCommand101(show);
                break;
            case    102:    grinCommand102(show);
                break;
            case    103:    grinCommand103(show);
                break;
            case    104:    grinCommand104(show);
                break;
            case    105:    grinCommand105(show);
                break;
            case    106:    grinCommand106(show);
                break;
            case    107:    grinCommand107(show);
                break;
            case    108:    grinCommand108(show);
                break;
            case    109:    grinCommand109(show);
                break;
            case    110:    grinCommand110(show);
                break;
            case    111:    grinCommand111(show);
                break;
            case    112:    grinCommand112(show);
                break;
            case    113:    grinCommand113(show);
                break;
            case    114:    grinCommand114(show);
                break;
            case    115:    grinCommand115(show);
                break;
            case    116:    grinCommand116(show);
                break;
            case    117:    grinCommand117(show);
                break;
            case    118:    grinCommand118(show);
                break;
            case    119:    grinCommand119(show);
                break;
            case    120:    grinCommand120(show);
                break;
            case    121:    grinCommand121(show);
                break;
            case    122:    grinCommand122(show);
                break;
            case    123:    grinCommand123(show);
                break;
            case    124:    grinCommand124(show);
                break;
            case    125:    grinCommand125(show);
                break;
            case    126:    grinCommand126(show);
                break;
            case    127:    grinCommand127(show);
                break;
            case    128:    grinCommand128(show);
                break;
            case    129:    grinCommand129(show);
                break;
            case    130:    grinCommand130(show);
                break;
            case    131:    grinCommand131(show);
                break;
            case    132:    grinCommand132(show);
                break;
            case    133:    grinCommand133(show);
                break;
            case    134:    grinCommand134(show);
                break;
            case    135:    grinCommand135(show);
                break;
            case    136:    grinCommand136(show);
                break;
            case    137:    grinCommand137(show);
                break;
            case    138:    grinCommand138(show);
                break;
            case    139:    grinCommand139(show);
                break;
            case    140:    grinCommand140(show);
                break;
            case    141:    grinCommand141(show);
                break;
            case    142:    grinCommand142(show);
                break;
            case    143:    grinCommand143(show);
                break;
            case    144:    grinCommand144(show);
                break;
            case    145:    grinCommand145(show);
                break;
            case    146:    grinCommand146(show);
                break;
            case    147:    grinCommand147(show);
                break;
            case    148:    grinCommand148(show);
                break;
            case    149:    grinCommand149(show);
                break;
            case    150:    grinCommand150(show);
                break;
            case    151:    grinCommand151(show);
                break;
            case    152:    grinCommand152(show);
                break;
            case    153:    grinCommand153(show);
                break;
            case    154:    grinCommand154(show);
                break;
            case    155:    grinCommand155(show);
                break;
            case    156:    grinCommand156(show);
                break;
            case    157:    grinCommand157(show);
                break;
            case    158:    grinCommand158(show);
                break;
            case    159:    grinCommand159(show);
                break;
            case    160:    grinCommand160(show);
                break;
            case    161:    grinCommand161(show);
                break;
            case    162:    grinCommand162(show);
                break;
            case    163:    grinCommand163(show);
                break;
            case    164:    grinCommand164(show);
                break;
            case    165:    grinCommand165(show);
                break;
            case    166:    grinCommand166(show);
                break;
            case    167:    grinCommand167(show);
                break;
            case    168:    grinCommand168(show);
                break;
            case    169:    grinCommand169(show);
                break;
            case    170:    grinCommand170(show);
                break;
            case    171:    grinCommand171(show);
                break;
            case    172:    grinCommand172(show);
                break;
            case    173:    grinCommand173(show);
                break;
            case    174:    grinCommand174(show);
                break;
            case    175:    grinCommand175(show);
                break;
            case    176:    grinCommand176(show);
                break;
            case    177:    grinCommand177(show);
                break;
            case    178:    grinCommand178(show);
                break;
            case    179:    grinCommand179(show);
                break;
            case    180:    grinCommand180(show);
                break;
            case    181:    grinCommand181(show);
                break;
            case    182:    grinCommand182(show);
                break;
            case    183:    grinCommand183(show);
                break;
            case    184:    grinCommand184(show);
                break;
            case    185:    grinCommand185(show);
                break;
            case    186:    grinCommand186(show);
                break;
            case    187:    grinCommand187(show);
                break;
            case    188:    grinCommand188(show);
                break;
            case    189:    grinCommand189(show);
                break;
            case    190:    grinCommand190(show);
                break;
            case    191:    grinCommand191(show);
                break;
            case    192:    grinCommand192(show);
                break;
            case    193:    grinCommand193(show);
                break;
            case    194:    grinCommand194(show);
                break;
            case    195:    grinCommand195(show);
                break;
            case    196:    grinCommand196(show);
                break;
            case    197:    grinCommand197(show);
                break;
            case    198:    grinCommand198(show);
                break;
            case    199:    grinCommand199(show);
                break;
            case    200:    grinCommand200(show);
                break;
            case    201:    grinCommand201(show);
                break;
            case    202:    grinCommand202(show);
                break;
            case    203:    grinCommand203(show);
                break;
            case    204:    grinCommand204(show);
                break;
            case    205:    grinCommand205(show);
                break;
            case    206:    grinCommand206(show);
                break;
            case    207:    grinCommand207(show);
                break;
            case    208:    grinCommand208(show);
                break;
            case    209:    grinCommand209(show);
                break;
            case    210:    grinCommand210(show);
                break;
            case    211:    grinCommand211(show);
                break;
            case    212:    grinCommand212(show);
                break;
            case    213:    grinCommand213(show);
                break;
            case    214:    grinCommand214(show);
                break;
            case    215:    grinCommand215(show);
                break;
            case    216:    grinCommand216(show);
                break;
            case    217:    grinCommand217(show);
                break;
            case    218:    grinCommand218(show);
                break;
            case    219:    grinCommand219(show);
                break;
            case    220:    grinCommand220(show);
                break;
            case    221:    grinCommand221(show);
                break;
            case    222:    grinCommand222(show);
                break;
            case    223:    grinCommand223(show);
                break;
            case    224:    grinCommand224(show);
                break;
            case    225:    grinCommand225(show);
                break;
            case    226:    grinCommand226(show);
                break;
            case    227:    grinCommand227(show);
                break;
            case    228:    grinCommand228(show);
                break;
            case    229:    grinCommand229(show);
                break;
            case    230:    grinCommand230(show);
                break;
            case    231:    grinCommand231(show);
                break;
            case    232:    grinCommand232(show);
                break;
            case    233:    grinCommand233(show);
                break;
            case    234:    grinCommand234(show);
                break;
            case    235:    grinCommand235(show);
                break;
            case    236:    grinCommand236(show);
                break;
            case    237:    grinCommand237(show);
                break;
            case    238:    grinCommand238(show);
                break;
            case    239:    grinCommand239(show);
                break;
            case    240:    grinCommand240(show);
                break;
            case    241:    grinCommand241(show);
                break;
            case    242:    grinCommand242(show);
                break;
            case    243:    grinCommand243(show);
                break;
            case    244:    grinCommand244(show);
                break;
            case    245:    grinCommand245(show);
                break;
            case    246:    grinCommand246(show);
                break;
            case    247:    grinCommand247(show);
                break;
            case    248:    grinCommand248(show);
                break;
            case    249:    grinCommand249(show);
                break;
            case    250:    grinCommand250(show);
                break;
            case    251:    grinCommand251(show);
                break;
            case    252:    grinCommand252(show);
                break;
            case    253:    grinCommand253(show);
                break;
            case    254:    grinCommand254(show);
                break;
            case    255:    grinCommand255(show);
                break;
        }
    }

    /**
     * Periodic handler. While the manager reports that the xlet is not being destroyed, it
     * advances the queued actions and then calls incrementTicks, the counterpart of the resetTicks
     * calls made by commands such as 200, 207, 209 and 210 to 219.
     */
    private void grinCommand0(Show show) {
        if (!manager.isXletDestroying()) {
            manager.proceedActionQueue();
            manager.incrementTicks();
        }
    }

    /**
     * Same destroy guard as command 0, but it only advances the action queue and leaves the tick
     * count alone.
     */
    private void grinCommand1(Show show) {
        if (!manager.isXletDestroying()) {
            manager.proceedActionQueue();
        }
    }

    /**
     * Runs animateClipping only while the xlet is not being destroyed, so no clipping animation is
     * started during teardown.
     */
    private void grinCommand2(Show show) {
        if (!manager.isXletDestroying()) {
            manager.animateClipping();
        }
    }

    /**
     * Resume play from the menu. Saving state is allowed and the start mark is set to the resume
     * point before the movie segment is activated, so both settings are in place when it runs.
     * Unlike command 8, GPR 10 and GPR 4 keep their current values.
     */
    private void grinCommand3(Show show) {
        manager.allowSaveState(true);
        manager.setStartPlayMarkResume();
        manager.activateSegment("S:MV_Movie.play_movie");
    }

    private void grinCommand4(Show show) {
        // Resets playlist 3 to audio stream 1 and subtitle stream 0 with false as the third
        // argument, which is the same pair commands 94 and 99 select. The last argument is whether
        // getPlaylistID reports 3. The resume time of playlist 3 is then cleared.
        int pl = manager.getPlaylistID();
        manager.selectAudioStream(3, 1, pl == 3);
        manager.selectSubtitleStream(3, 0, false, pl == 3);
        manager.resetResumeTime(3);
        // The start segment is recorded with argument 2 before the first_run segment is activated.
        // Commands 111, 254 and 255 use the same pairing for their menus.
        manager.setStartSegment("S:MM_Main.animate1", 2);
        manager.activateSegment("S:MM_Main.show_menu.first_run");
    }

    /**
     * Opens the main-menu chapters screen with button "1" highlighted before its animate5 segment
     * runs. Command 9 does the same.
     */
    private void grinCommand5(Show show) {
        manager.activateButtonEx("H:MM_Chapters.Handler", "1", false);
        manager.activateSegment("S:MM_Chapters.animate5");
    }

    /**
     * Highlights the audio button that matches the stored audio stream of playlist 3. Stream 1
     * selects "Desc", and any other value, for example 2, leaves exec true and falls through to
     * "Atmos". Clearing exec in the first branch keeps the second from also running.
     */
    private void grinCommand6(Show show) {
        boolean exec = true;
        int streamnr = manager.getAudioID(3, true);
        if (exec && streamnr == 1) {
            exec = false;
            manager.activateButtonEx("H:MM_Audio_Options.Handler", "Desc", false);
            manager.activateSegment("S:MM_Audio_Options.animate1");
        }
        if (exec) {
            exec = false;
            manager.activateButtonEx("H:MM_Audio_Options.Handler", "Atmos", false);
            manager.activateSegment("S:MM_Audio_Options.animate1");
        }
    }

    /**
     * Same pattern for subtitles. Subtitle stream 1 highlights "off_2" and every other value
     * highlights "on_1", which matches commands 98 and 99: those select stream 1 with "off_2" and
     * stream 0 with "on_1".
     */
    private void grinCommand7(Show show) {
        boolean exec = true;
        int streamnr = manager.getSubID(3, true);
        if (streamnr == 1) {
            exec = false;
            manager.activateButtonEx("H:MM_Subtitles.Handler", "off_2", false);
            manager.activateSegment("S:MM_Subtitles.animate1");
        }
        if (exec) {
            exec = false;
            manager.activateButtonEx("H:MM_Subtitles.Handler", "on_1", false);
            manager.activateSegment("S:MM_Subtitles.animate1");
        }
    }

    /**
     * Resume play with GPR 10 and GPR 4 first cleared to 0. Commands 111 and 254 read GPR 10 = 0
     * as the signal to return to the main menu rather than to the chapters menu.
     */
    private void grinCommand8(Show show) {
        manager.setGPR(10, 0);
        manager.setGPR(4, 0);
        manager.allowSaveState(true);
        manager.setStartPlayMarkResume();
        manager.activateSegment("S:MV_Movie.play_movie");
    }

    /**
     * Identical to command 5: chapters screen with button "1" highlighted, then animate5.
     */
    private void grinCommand9(Show show) {
        manager.activateButtonEx("H:MM_Chapters.Handler", "1", false);
        manager.activateSegment("S:MM_Chapters.animate5");
    }

    /**
     * Identical to command 6: stream 1 highlights "Desc", anything else highlights "Atmos".
     */
    private void grinCommand10(Show show) {
        boolean exec = true;
        int streamnr = manager.getAudioID(3, true);
        if (exec && streamnr == 1) {
            exec = false;
            manager.activateButtonEx("H:MM_Audio_Options.Handler", "Desc", false);
            manager.activateSegment("S:MM_Audio_Options.animate1");
        }
        if (exec) {
            exec = false;
            manager.activateButtonEx("H:MM_Audio_Options.Handler", "Atmos", false);
            manager.activateSegment("S:MM_Audio_Options.animate1");
        }
    }

    /**
     * Same mapping as command 7. The first test here also checks exec, which is still true at that
     * point, so the outcome is the same.
     */
    private void grinCommand11(Show show) {
        boolean exec = true;
        int streamnr = manager.getSubID(3, true);
        if (exec && streamnr == 1) {
            exec = false;
            manager.activateButtonEx("H:MM_Subtitles.Handler", "off_2", false);
            manager.activateSegment("S:MM_Subtitles.animate1");
        }
        if (exec) {
            exec = false;
            manager.activateButtonEx("H:MM_Subtitles.Handler", "on_1", false);
            manager.activateSegment("S:MM_Subtitles.animate1");
        }
    }

    /**
     * Commands 12 to 71 come in triples, one for each chapter button 1 to 20 of MM_Chapters:
     * previous, animate3, next. Button n moves back to n-1 and forward to n+1, wrapping at the
     * ends. For button 1, command 12 goes back to 20 and command 14 goes forward to 2.
     */
    private void grinCommand12(Show show) {
        manager.UDF_SelectPrevItem("MM_Chapters", 20);
    }

    /**
     * The middle command of each triple only activates the MM_Chapters animate3 segment. All
     * twenty of these (13, 16 and so on up to 70) are identical.
     */
    private void grinCommand13(Show show) {
        manager.activateSegment("S:MM_Chapters.animate3");
    }

    private void grinCommand14(Show show) {
        manager.UDF_SelectNextItem("MM_Chapters", 2);
    }

    private void grinCommand15(Show show) {
        manager.UDF_SelectPrevItem("MM_Chapters", 1);
    }

    private void grinCommand16(Show show) {
        manager.activateSegment("S:MM_Chapters.animate3");
    }

    private void grinCommand17(Show show) {
        manager.UDF_SelectNextItem("MM_Chapters", 3);
    }

    private void grinCommand18(Show show) {
        manager.UDF_SelectPrevItem("MM_Chapters", 2);
    }

    private void grinCommand19(Show show) {
        manager.activateSegment("S:MM_Chapters.animate3");
    }

    private void grinCommand20(Show show) {
        manager.UDF_SelectNextItem("MM_Chapters", 4);
    }

    private void grinCommand21(Show show) {
        manager.UDF_SelectPrevItem("MM_Chapters", 3);
    }

    private void grinCommand22(Show show) {
        manager.activateSegment("S:MM_Chapters.animate3");
    }

    private void grinCommand23(Show show) {
        manager.UDF_SelectNextItem("MM_Chapters", 5);
    }

    /**
     * For button b the triple is commands 3b+9, 3b+10 and 3b+11. For b = 5 that gives 24 (back to
     * 4), 25 (animate3) and 26 (forward to 6).
     */
    private void grinCommand24(Show show) {
        manager.UDF_SelectPrevItem("MM_Chapters", 4);
    }

    private void grinCommand25(Show show) {
        manager.activateSegment("S:MM_Chapters.animate3");
    }

    private void grinCommand26(Show show) {
        manager.UDF_SelectNextItem("MM_Chapters", 6);
    }

    private void grinCommand27(Show show) {
        manager.UDF_SelectPrevItem("MM_Chapters", 5);
    }

    private void grinCommand28(Show show) {
        manager.activateSegment("S:MM_Chapters.animate3");
    }

    private void grinCommand29(Show show) {
        manager.UDF_SelectNextItem("MM_Chapters", 7);
    }

    private void grinCommand30(Show show) {
        manager.UDF_SelectPrevItem("MM_Chapters", 6);
    }

    private void grinCommand31(Show show) {
        manager.activateSegment("S:MM_Chapters.animate3");
    }

    private void grinCommand32(Show show) {
        manager.UDF_SelectNextItem("MM_Chapters", 8);
    }

    private void grinCommand33(Show show) {
        manager.UDF_SelectPrevItem("MM_Chapters", 7);
    }

    private void grinCommand34(Show show) {
        manager.activateSegment("S:MM_Chapters.animate3");
    }

    private void grinCommand35(Show show) {
        manager.UDF_SelectNextItem("MM_Chapters", 9);
    }

    private void grinCommand36(Show show) {
        manager.UDF_SelectPrevItem("MM_Chapters", 8);
    }

    private void grinCommand37(Show show) {
        manager.activateSegment("S:MM_Chapters.animate3");
    }

    private void grinCommand38(Show show) {
        manager.UDF_SelectNextItem("MM_Chapters", 10);
    }

    private void grinCommand39(Show show) {
        manager.UDF_SelectPrevItem("MM_Chapters", 9);
    }

    private void grinCommand40(Show show) {
        manager.activateSegment("S:MM_Chapters.animate3");
    }

    private void grinCommand41(Show show) {
        manager.UDF_SelectNextItem("MM_Chapters", 11);
    }

    private void grinCommand42(Show show) {
        manager.UDF_SelectPrevItem("MM_Chapters", 10);
    }

    private void grinCommand43(Show show) {
        manager.activateSegment("S:MM_Chapters.animate3");
    }

    private void grinCommand44(Show show) {
        manager.UDF_SelectNextItem("MM_Chapters", 12);
    }

    private void grinCommand45(Show show) {
        manager.UDF_SelectPrevItem("MM_Chapters", 11);
    }

    private void grinCommand46(Show show) {
        manager.activateSegment("S:MM_Chapters.animate3");
    }

    private void grinCommand47(Show show) {
        manager.UDF_SelectNextItem("MM_Chapters", 13);
    }

    private void grinCommand48(Show show) {
        manager.UDF_SelectPrevItem("MM_Chapters", 12);
    }

    private void grinCommand49(Show show) {
        manager.activateSegment("S:MM_Chapters.animate3");
    }

    private void grinCommand50(Show show) {
        manager.UDF_SelectNextItem("MM_Chapters", 14);
    }

    private void grinCommand51(Show show) {
        manager.UDF_SelectPrevItem("MM_Chapters", 13);
    }

    private void grinCommand52(Show show) {
        manager.activateSegment("S:MM_Chapters.animate3");
    }

    private void grinCommand53(Show show) {
        manager.UDF_SelectNextItem("MM_Chapters", 15);
    }

    private void grinCommand54(Show show) {
        manager.UDF_SelectPrevItem("MM_Chapters", 14);
    }

    private void grinCommand55(Show show) {
        manager.activateSegment("S:MM_Chapters.animate3");
    }

    private void grinCommand56(Show show) {
        manager.UDF_SelectNextItem("MM_Chapters", 16);
    }

    private void grinCommand57(Show show) {
        manager.UDF_SelectPrevItem("MM_Chapters", 15);
    }

    private void grinCommand58(Show show) {
        manager.activateSegment("S:MM_Chapters.animate3");
    }

    private void grinCommand59(Show show) {
        manager.UDF_SelectNextItem("MM_Chapters", 17);
    }

    private void grinCommand60(Show show) {
        manager.UDF_SelectPrevItem("MM_Chapters", 16);
    }

    private void grinCommand61(Show show) {
        manager.activateSegment("S:MM_Chapters.animate3");
    }

    private void grinCommand62(Show show) {
        manager.UDF_SelectNextItem("MM_Chapters", 18);
    }

    private void grinCommand63(Show show) {
        manager.UDF_SelectPrevItem("MM_Chapters", 17);
    }

    private void grinCommand64(Show show) {
        manager.activateSegment("S:MM_Chapters.animate3");
    }

    private void grinCommand65(Show show) {
        manager.UDF_SelectNextItem("MM_Chapters", 19);
    }

    private void grinCommand66(Show show) {
        manager.UDF_SelectPrevItem("MM_Chapters", 18);
    }

    private void grinCommand67(Show show) {
        manager.activateSegment("S:MM_Chapters.animate3");
    }

    private void grinCommand68(Show show) {
        manager.UDF_SelectNextItem("MM_Chapters", 20);
    }

    /**
     * Button 20's triple: 69 goes back to 19, 70 animates, and 71 wraps forward to 1.
     */
    private void grinCommand69(Show show) {
        manager.UDF_SelectPrevItem("MM_Chapters", 19);
    }

    private void grinCommand70(Show show) {
        manager.activateSegment("S:MM_Chapters.animate3");
    }

    /**
     * Moving forward from button 20 wraps to 1. This closes the ring that command 12 opens in the
     * other direction.
     */
    private void grinCommand71(Show show) {
        manager.UDF_SelectNextItem("MM_Chapters", 1);
    }

    /**
     * Commands 72 to 90 start the movie at a chapter mark: command 72 + n uses mark n, so 72
     * starts at mark 0 and 90 at mark 18. Each first sets GPR 10 to 1, a value that is neither 0
     * nor 5, so commands 111 and 254 then return to the chapters menu instead of the main menu.
     */
    private void grinCommand72(Show show) {
        manager.setGPR(10, 1);
        manager.allowSaveState(true);
        manager.setStartPlayMark(0);
        manager.activateSegment("S:MV_Movie.play_movie");
    }

    private void grinCommand73(Show show) {
        manager.setGPR(10, 1);
        manager.allowSaveState(true);
        manager.setStartPlayMark(1);
        manager.activateSegment("S:MV_Movie.play_movie");
    }

    private void grinCommand74(Show show) {
        manager.setGPR(10, 1);
        manager.allowSaveState(true);
        manager.setStartPlayMark(2);
        manager.activateSegment("S:MV_Movie.play_movie");
    }

    private void grinCommand75(Show show) {
        manager.setGPR(10, 1);
        manager.allowSaveState(true);
        manager.setStartPlayMark(3);
        manager.activateSegment("S:MV_Movie.play_movie");
    }

    private void grinCommand76(Show show) {
        manager.setGPR(10, 1);
        manager.allowSaveState(true);
        manager.setStartPlayMark(4);
        manager.activateSegment("S:MV_Movie.play_movie");
    }

    private void grinCommand77(Show show) {
        manager.setGPR(10, 1);
        manager.allowSaveState(true);
        manager.setStartPlayMark(5);
        manager.activateSegment("S:MV_Movie.play_movie");
    }

    private void grinCommand78(Show show) {
        manager.setGPR(10, 1);
        manager.allowSaveState(true);
        manager.setStartPlayMark(6);
        manager.activateSegment("S:MV_Movie.play_movie");
    }

    private void grinCommand79(Show show) {
        manager.setGPR(10, 1);
        manager.allowSaveState(true);
        manager.setStartPlayMark(7);
        manager.activateSegment("S:MV_Movie.play_movie");
    }

    /**
     * Example of the pattern: 80 − 72 = 8, so playback starts at mark 8 with GPR 10 = 1.
     */
    private void grinCommand80(Show show) {
        manager.setGPR(10, 1);
        manager.allowSaveState(true);
        manager.setStartPlayMark(8);
        manager.activateSegment("S:MV_Movie.play_movie");
    }

    private void grinCommand81(Show show) {
        manager.setGPR(10, 1);
        manager.allowSaveState(true);
        manager.setStartPlayMark(9);
        manager.activateSegment("S:MV_Movie.play_movie");
    }

    private void grinCommand82(Show show) {
        manager.setGPR(10, 1);
        manager.allowSaveState(true);
        manager.setStartPlayMark(10);
        manager.activateSegment("S:MV_Movie.play_movie");
    }

    private void grinCommand83(Show show) {
        manager.setGPR(10, 1);
        manager.allowSaveState(true);
        manager.setStartPlayMark(11);
        manager.activateSegment("S:MV_Movie.play_movie");
    }

    private void grinCommand84(Show show) {
        manager.setGPR(10, 1);
        manager.allowSaveState(true);
        manager.setStartPlayMark(12);
        manager.activateSegment("S:MV_Movie.play_movie");
    }

    private void grinCommand85(Show show) {
        manager.setGPR(10, 1);
        manager.allowSaveState(true);
        manager.setStartPlayMark(13);
        manager.activateSegment("S:MV_Movie.play_movie");
    }

    private void grinCommand86(Show show) {
        manager.setGPR(10, 1);
        manager.allowSaveState(true);
        manager.setStartPlayMark(14);
        manager.activateSegment("S:MV_Movie.play_movie");
    }

    private void grinCommand87(Show show) {
        manager.setGPR(10, 1);
        manager.allowSaveState(true);
        manager.setStartPlayMark(15);
        manager.activateSegment("S:MV_Movie.play_movie");
    }

    private void grinCommand88(Show show) {
        manager.setGPR(10, 1);
        manager.allowSaveState(true);
        manager.setStartPlayMark(16);
        manager.activateSegment("S:MV_Movie.play_movie");
    }

    private void grinCommand89(Show show) {
        manager.setGPR(10, 1);
        manager.allowSaveState(true);
        manager.setStartPlayMark(17);
        manager.activateSegment("S:MV_Movie.play_movie");
    }

    private void grinCommand90(Show show) {
        manager.setGPR(10, 1);
        manager.allowSaveState(true);
        manager.setStartPlayMark(18);
        manager.activateSegment("S:MV_Movie.play_movie");
    }

    /**
     * Starts color bars from the main menu with GPR 10 = 5 and UDV_cbarsFrom = 0. When command 209
     * later runs on playlist 4, cbarsFrom 0 sends the viewer to the chapters menu. Command 191
     * instead sets cbarsFrom 1, which makes command 209 resume the movie.
     */
    private void grinCommand91(Show show) {
        manager.setGPR(10, 5);
        manager.UDV_cbarsFrom = 0;
        manager.allowSaveState(true);
        manager.setStartPlayMark(0);
        manager.activateSegment("S:MV_Color_Bars.play_movie");
    }

    /**
     * Commands 92 and 93 run the same MM_Audio_Options animate3 segment.
     */
    private void grinCommand92(Show show) {
        manager.activateSegment("S:MM_Audio_Options.animate3");
    }

    private void grinCommand93(Show show) {
        manager.activateSegment("S:MM_Audio_Options.animate3");
    }

    /**
     * Selects audio stream 1 of playlist 3 and highlights "Desc", the button command 6 shows for
     * stream 1. The last argument is whether playlist 3 is current.
     */
    private void grinCommand94(Show show) {
        int pl = manager.getPlaylistID();
        manager.selectAudioStream(3, 1, pl == 3);
        manager.activateButtonEx("H:MM_Audio_Options.Handler", "Desc", false);
    }

    /**
     * Stream 2 pairs with "Atmos". Command 6 highlights "Atmos" for any stream number other than
     * 1, so this choice is shown again the next time the menu opens.
     */
    private void grinCommand95(Show show) {
        int pl = manager.getPlaylistID();
        manager.selectAudioStream(3, 2, pl == 3);
        manager.activateButtonEx("H:MM_Audio_Options.Handler", "Atmos", false);
    }

    /**
     * Commands 96 and 97 run the same MM_Subtitles animate3 segment.
     */
    private void grinCommand96(Show show) {
        manager.activateSegment("S:MM_Subtitles.animate3");
    }

    private void grinCommand97(Show show) {
        manager.activateSegment("S:MM_Subtitles.animate3");
    }

    /**
     * Subtitle stream 1 with third argument true pairs with "off_2". Command 7 maps stream 1 back
     * to this button.
     */
    private void grinCommand98(Show show) {
        int pl = manager.getPlaylistID();
        manager.selectSubtitleStream(3, 1, true, pl == 3);
        manager.activateButtonEx("H:MM_Subtitles.Handler", "off_2", false);
    }

    /**
     * Stream 0 with false pairs with "on_1". These are the same values command 4 applies when it
     * resets playlist 3.
     */
    private void grinCommand99(Show show) {
        int pl = manager.getPlaylistID();
        manager.selectSubtitleStream(3, 0, false, pl == 3);
        manager.activateButtonEx("H:MM_Subtitles.Handler", "on_1", false);
    }

    /**
     * Commands 100, 101, 104, 106, 107, 203 to 206, 208 and 226 each only call Close_Popup.
     */
    private void grinCommand100(Show show) {
        manager.Close_Popup();
    }

    private void grinCommand101(Show show) {
        manager.Close_Popup();
    }

    /**
     * Popup version of command 5: PM_Chapters with button "1" highlighted before animate5. Command
     * 108 is identical.
     */
    private void grinCommand102(Show show) {
        manager.activateButtonEx("H:PM_Chapters.Handler", "1", false);
        manager.activateSegment("S:PM_Chapters.animate5");
    }

    /**
     * Popup audio highlight. When playlist 3 is current, the value comes from getCurrentAudioID;
     * otherwise it comes from getAudioID(3, true). Stream 1 gives "Desc" and anything else gives
     * "Atmos".
     */
    private void grinCommand103(Show show) {
        int pl = manager.getPlaylistID();
        int streamnr = 1;
        boolean exec = true;
        if (pl == 3) {
            streamnr = manager.getCurrentAudioID();
        } else {
            streamnr = manager.getAudioID(3, true);
        }
        if (exec && streamnr == 1) {
            exec = false;
            manager.activateButtonEx("H:PM_Audio_Options.Handler", "Desc", false);
            manager.activateSegment("S:PM_Audio_Options.animate1");
        }
        if (exec) {
            exec = false;
            manager.activateButtonEx("H:PM_Audio_Options.Handler", "Atmos", false);
            manager.activateSegment("S:PM_Audio_Options.animate1");
        }
    }

    private void grinCommand104(Show show) {
        manager.Close_Popup();
    }

    /**
     * Popup subtitle highlight. It uses getCurrentSubID when playlist 3 is current, else
     * getSubID(3, true). A value of 1 highlights "off_2"; any other value highlights "on_1".
     */
    private void grinCommand105(Show show) {
        int pl = manager.getPlaylistID();
        int streamnr = 1;
        boolean exec = true;
        if (pl == 3) {
            streamnr = manager.getCurrentSubID();
        } else {
            streamnr = manager.getSubID(3, true);
        }
        if (streamnr == 1) {
            exec = false;
            manager.activateButtonEx("H:PM_Subtitles.Handler", "off_2", false);
            manager.activateSegment("S:PM_Subtitles.animate1");
        }
        if (exec) {
            exec = false;
            manager.activateButtonEx("H:PM_Subtitles.Handler", "on_1", false);
            manager.activateSegment("S:PM_Subtitles.animate1");
        }
    }

    private void grinCommand106(Show show) {
        manager.Close_Popup();
    }

    private void grinCommand107(Show show) {
        manager.Close_Popup();
    }

    private void grinCommand108(Show show) {
        manager.activateButtonEx("H:PM_Chapters.Handler", "1", false);
        manager.activateSegment("S:PM_Chapters.animate5");
    }

    /**
     * Identical to command 103.
     */
    private void grinCommand109(Show show) {
        int pl = manager.getPlaylistID();
        int streamnr = 1;
        boolean exec = true;
        if (pl == 3) {
            streamnr = manager.getCurrentAudioID();
        } else {
            streamnr = manager.getAudioID(3, true);
        }
        if (exec && streamnr == 1) {
            exec = false;
            manager.activateButtonEx("H:PM_Audio_Options.Handler", "Desc", false);
            manager.activateSegment("S:PM_Audio_Options.animate1");
        }
        if (exec) {
            exec = false;
            manager.activateButtonEx("H:PM_Audio_Options.Handler", "Atmos", false);
            manager.activateSegment("S:PM_Audio_Options.animate1");
        }
    }

    /**
     * Identical to command 105.
     */
    private void grinCommand110(Show show) {
        int pl = manager.getPlaylistID();
        int streamnr = 1;
        boolean exec = true;
        if (pl == 3) {
            streamnr = manager.getCurrentSubID();
        } else {
            streamnr = manager.getSubID(3, true);
        }
        if (streamnr == 1) {
            exec = false;
            manager.activateButtonEx("H:PM_Subtitles.Handler", "off_2", false);
            manager.activateSegment("S:PM_Subtitles.animate1");
        }
        if (exec) {
            exec = false;
            manager.activateButtonEx("H:PM_Subtitles.Handler", "on_1", false);
            manager.activateSegment("S:PM_Subtitles.animate1");
        }
    }

    // Returns from playback to the main menu or to the chapters menu at the current chapter.
    private void grinCommand111(Show show) {
        // Store_Streams runs before any branch, so the stream state is stored whichever menu ends
        // up shown.
        manager.Store_Streams();
        boolean exec = true;

        // UDV_firstItem sets the item the MM_Chapters list starts from. After color bars (GPR 10 =
        // 5) it is UDV_itemsCount. Otherwise it is the chapter of playlist 3 clamped to
        // 1..UDV_itemsCount: with 20 items, a chapter of 0 becomes 1 and 25 becomes 20.
        if (manager.getGPR(10) == 5) {
            manager.UDV_firstItem = manager.UDV_itemsCount;
        } else {
            manager.UDV_firstItem = manager.getChapter(3);
            if (manager.UDV_firstItem < 1) manager.UDV_firstItem = 1;
            if (manager.UDV_firstItem > manager.UDV_itemsCount)
                manager.UDV_firstItem = manager.UDV_itemsCount;
        }
        // The list is rebuilt from UDV_firstItem before any button is highlighted, so the branches
        // below work on the updated list.
        manager.UDF_UpdateScenesList("MM_Chapters");

        // Color bars return: GPR 10 goes back to 0 and button "20" is highlighted. Every branch
        // here saves media state and undoes scaling (when scaleON is set) before it records and
        // activates the start segment.
        if (exec && manager.getGPR(10) == 5) {
            exec = false;
            manager.setGPR(10, 0);
            manager.activateButtonEx("H:MM_Chapters.Handler", "20", false);
            manager.saveMediaState();
            if (manager.scaleON) manager.scaleBack();
            manager.setStartSegment("S:MM_Chapters.show_menu", 2);
            manager.activateSegment("S:MM_Chapters.show_menu.first_run");
        }
        // GPR 10 = 0, as set by commands 8, 209, 221 and 222, returns to the main menu with
        // "movie" highlighted.
        if (exec && manager.getGPR(10) == 0) {
            exec = false;
            manager.activateButtonEx("H:MM_Main.Handler", "movie", false);
            manager.saveMediaState();
            if (manager.scaleON) manager.scaleBack();
            manager.setStartSegment("S:MM_Main.animate1", 2);
            manager.activateSegment("S:MM_Main.show_menu.first_run");
        }
        // Any other GPR 10 value, such as 1 from chapter-start commands 72 to 90, falls through to
        // the chapter buttons. A chapter n from 2 to 20 highlights button "n", so chapter 7
        // highlights "7".
        int currNavMark = manager.getChapter(3);
        if (exec && currNavMark == 2) {
            exec = false;
            manager.activateButtonEx("H:MM_Chapters.Handler", "2", false);
            manager.saveMediaState();
            if (manager.scaleON) manager.scaleBack();
            manager.setStartSegment("S:MM_Chapters.show_menu", 2);
            manager.activateSegment("S:MM_Chapters.show_menu.first_run");
        }
        if (exec && currNavMark == 3) {
            exec = false;
            manager.activateButtonEx("H:MM_Chapters.Handler", "3", false);
            manager.saveMediaState();
            if (manager.scaleON) manager.scaleBack();
            manager.setStartSegment("S:MM_Chapters.show_menu", 2);
            manager.activateSegment("S:MM_Chapters.show_menu.first_run");
        }
        if (exec && currNavMark == 4) {
            exec = false;
            manager.activateButtonEx("H:MM_Chapters.Handler", "4", false);
            manager.saveMediaState();
            if (manager.scaleON) manager.scaleBack();
            manager.setStartSegment("S:MM_Chapters.show_menu", 2);
            manager.activateSegment("S:MM_Chapters.show_menu.first_run");
        }
        if (exec && currNavMark == 5) {
            exec = false;
            manager.activateButtonEx("H:MM_Chapters.Handler", "5", false);
            manager.saveMediaState();
            if (manager.scaleON) manager.scaleBack();
            manager.setStartSegment("S:MM_Chapters.show_menu", 2);
            manager.activateSegment("S:MM_Chapters.show_menu.first_run");
        }
        if (exec && currNavMark == 6) {
            exec = false;
            manager.activateButtonEx("H:MM_Chapters.Handler", "6", false);
            manager.saveMediaState();
            if (manager.scaleON) manager.scaleBack();
            manager.setStartSegment("S:MM_Chapters.show_menu", 2);
            manager.activateSegment("S:MM_Chapters.show_menu.first_run");
        }
        if (exec && currNavMark == 7) {
            exec = false;
            manager.activateButtonEx("H:MM_Chapters.Handler", "7", false);
            manager.saveMediaState();
            if (manager.scaleON) manager.scaleBack();
            manager.setStartSegment("S:MM_Chapters.show_menu", 2);
            manager.activateSegment("S:MM_Chapters.show_menu.first_run");
        }
        if (exec && currNavMark == 8) {
            exec = false;
            manager.activateButtonEx("H:MM_Chapters.Handler", "8", false);
            manager.saveMediaState();
            if (manager.scaleON) manager.scaleBack();
            manager.setStartSegment("S:MM_Chapters.show_menu", 2);
            manager.activateSegment("S:MM_Chapters.show_menu.first_run");
        }
        if (exec && currNavMark == 9) {
            exec = false;
            manager.activateButtonEx("H:MM_Chapters.Handler", "9", false);
            manager.saveMediaState();
            if (manager.scaleON) manager.scaleBack();
            manager.setStartSegment("S:MM_Chapters.show_menu", 2);
            manager.activateSegment("S:MM_Chapters.show_menu.first_run");
        }
        if (exec && currNavMark == 10) {
            exec = false;
            manager.activateButtonEx("H:MM_Chapters.Handler", "10", false);
            manager.saveMediaState();
            if (manager.scaleON) manager.scaleBack();
            manager.setStartSegment("S:MM_Chapters.show_menu", 2);
            manager.activateSegment("S:MM_Chapters.show_menu.first_run");
        }
        if (exec && currNavMark == 11) {
            exec = false;
            manager.activateButtonEx("H:MM_Chapters.Handler", "11", false);
            manager.saveMediaState();
            if (manager.scaleON) manager.scaleBack();
            manager.setStartSegment("S:MM_Chapters.show_menu", 2);
            manager.activateSegment("S:MM_Chapters.show_menu.first_run");
        }
        if (exec && currNavMark == 12) {
            exec = false;
            manager.activateButtonEx("H:MM_Chapters.Handler", "12", false);
            manager.saveMediaState();
            if (manager.scaleON) manager.scaleBack();
            manager.setStartSegment("S:MM_Chapters.show_menu", 2);
            manager.activateSegment("S:MM_Chapters.show_menu.first_run");
        }
        if (exec && currNavMark == 13) {
            exec = false;
            manager.activateButtonEx("H:MM_Chapters.Handler", "13", false);
            manager.saveMediaState();
            if (manager.scaleON) manager.scaleBack();
            manager.setStartSegment("S:MM_Chapters.show_menu", 2);
            manager.activateSegment("S:MM_Chapters.show_menu.first_run");
        }
        if (exec && currNavMark == 14) {
            exec = false;
            manager.activateButtonEx("H:MM_Chapters.Handler", "14", false);
            manager.saveMediaState();
            if (manager.scaleON) manager.scaleBack();
            manager.setStartSegment("S:MM_Chapters.show_menu", 2);
            manager.activateSegment("S:MM_Chapters.show_menu.first_run");
        }
        if (exec && currNavMark == 15) {
            exec = false;
            manager.activateButtonEx("H:MM_Chapters.Handler", "15", false);
            manager.saveMediaState();
            if (manager.scaleON) manager.scaleBack();
            manager.setStartSegment("S:MM_Chapters.show_menu", 2);
            manager.activateSegment("S:MM_Chapters.show_menu.first_run");
        }
        if (exec && currNavMark == 16) {
            exec = false;
            manager.activateButtonEx("H:MM_Chapters.Handler", "16", false);
            manager.saveMediaState();
            if (manager.scaleON) manager.scaleBack();
            manager.setStartSegment("S:MM_Chapters.show_menu", 2);
            manager.activateSegment("S:MM_Chapters.show_menu.first_run");
        }
        if (exec && currNavMark == 17) {
            exec = false;
            manager.activateButtonEx("H:MM_Chapters.Handler", "17", false);
            manager.saveMediaState();
            if (manager.scaleON) manager.scaleBack();
            manager.setStartSegment("S:MM_Chapters.show_menu", 2);
            manager.activateSegment("S:MM_Chapters.show_menu.first_run");
        }
        if (exec && currNavMark == 18) {
            exec = false;
            manager.activateButtonEx("H:MM_Chapters.Handler", "18", false);
            manager.saveMediaState();
            if (manager.scaleON) manager.scaleBack();
            manager.setStartSegment("S:MM_Chapters.show_menu", 2);
            manager.activateSegment("S:MM_Chapters.show_menu.first_run");
        }
        if (exec && currNavMark == 19) {
            exec = false;
            manager.activateButtonEx("H:MM_Chapters.Handler", "19", false);
            manager.saveMediaState();
            if (manager.scaleON) manager.scaleBack();
            manager.setStartSegment("S:MM_Chapters.show_menu", 2);
            manager.activateSegment("S:MM_Chapters.show_menu.first_run");
        }
        if (exec && currNavMark == 20) {
            exec = false;
            manager.activateButtonEx("H:MM_Chapters.Handler", "20", false);
            manager.saveMediaState();
            if (manager.scaleON) manager.scaleBack();
            manager.setStartSegment("S:MM_Chapters.show_menu", 2);
            manager.activateSegment("S:MM_Chapters.show_menu.first_run");
        }
        // The remaining cases, chapter 0, 1, a negative value or anything above 20, highlight
        // button "1".
        if (exec) {
            exec = false;
            manager.activateButtonEx("H:MM_Chapters.Handler", "1", false);
            manager.saveMediaState();
            if (manager.scaleON) manager.scaleBack();
            manager.setStartSegment("S:MM_Chapters.show_menu", 2);
            manager.activateSegment("S:MM_Chapters.show_menu.first_run");
        }
    }

    /**
     * Commands 112 to 171 repeat the MM_Chapters ring for PM_Chapters, offset by 100. Button b
     * uses 3b+109, 3b+110 and 3b+111, so button 1 goes back to 20 with 112 and forward to 2 with
     * 114.
     */
    private void grinCommand112(Show show) {
        manager.UDF_SelectPrevItem("PM_Chapters", 20);
    }

    /**
     * The middle command of each popup triple (113, 116 and so on up to 170) only runs PM_Chapters
     * animate3.
     */
    private void grinCommand113(Show show) {
        manager.activateSegment("S:PM_Chapters.animate3");
    }

    private void grinCommand114(Show show) {
        manager.UDF_SelectNextItem("PM_Chapters", 2);
    }

    private void grinCommand115(Show show) {
        manager.UDF_SelectPrevItem("PM_Chapters", 1);
    }

    private void grinCommand116(Show show) {
        manager.activateSegment("S:PM_Chapters.animate3");
    }

    private void grinCommand117(Show show) {
        manager.UDF_SelectNextItem("PM_Chapters", 3);
    }

    private void grinCommand118(Show show) {
        manager.UDF_SelectPrevItem("PM_Chapters", 2);
    }

    private void grinCommand119(Show show) {
        manager.activateSegment("S:PM_Chapters.animate3");
    }

    private void grinCommand120(Show show) {
        manager.UDF_SelectNextItem("PM_Chapters", 4);
    }

    private void grinCommand121(Show show) {
        manager.UDF_SelectPrevItem("PM_Chapters", 3);
    }

    private void grinCommand122(Show show) {
        manager.activateSegment("S:PM_Chapters.animate3");
    }

    private void grinCommand123(Show show) {
        manager.UDF_SelectNextItem("PM_Chapters", 5);
    }

    private void grinCommand124(Show show) {
        manager.UDF_SelectPrevItem("PM_Chapters", 4);
    }

    private void grinCommand125(Show show) {
        manager.activateSegment("S:PM_Chapters.animate3");
    }

    private void grinCommand126(Show show) {
        manager.UDF_SelectNextItem("PM_Chapters", 6);
    }

    private void grinCommand127(Show show) {
        manager.UDF_SelectPrevItem("PM_Chapters", 5);
    }

    private void grinCommand128(Show show) {
        manager.activateSegment("S:PM_Chapters.animate3");
    }

    private void grinCommand129(Show show) {
        manager.UDF_SelectNextItem("PM_Chapters", 7);
    }

    private void grinCommand130(Show show) {
        manager.UDF_SelectPrevItem("PM_Chapters", 6);
    }

    private void grinCommand131(Show show) {
        manager.activateSegment("S:PM_Chapters.animate3");
    }

    private void grinCommand132(Show show) {
        manager.UDF_SelectNextItem("PM_Chapters", 8);
    }

    private void grinCommand133(Show show) {
        manager.UDF_SelectPrevItem("PM_Chapters", 7);
    }

    private void grinCommand134(Show show) {
        manager.activateSegment("S:PM_Chapters.animate3");
    }

    private void grinCommand135(Show show) {
        manager.UDF_SelectNextItem("PM_Chapters", 9);
    }

    private void grinCommand136(Show show) {
        manager.UDF_SelectPrevItem("PM_Chapters", 8);
    }

    private void grinCommand137(Show show) {
        manager.activateSegment("S:PM_Chapters.animate3");
    }

    private void grinCommand138(Show show) {
        manager.UDF_SelectNextItem("PM_Chapters", 10);
    }

    private void grinCommand139(Show show) {
        manager.UDF_SelectPrevItem("PM_Chapters", 9);
    }

    private void grinCommand140(Show show) {
        manager.activateSegment("S:PM_Chapters.animate3");
    }

    private void grinCommand141(Show show) {
        manager.UDF_SelectNextItem("PM_Chapters", 11);
    }

    private void grinCommand142(Show show) {
        manager.UDF_SelectPrevItem("PM_Chapters", 10);
    }

    private void grinCommand143(Show show) {
        manager.activateSegment("S:PM_Chapters.animate3");
    }

    private void grinCommand144(Show show) {
        manager.UDF_SelectNextItem("PM_Chapters", 12);
    }

    private void grinCommand145(Show show) {
        manager.UDF_SelectPrevItem("PM_Chapters", 11);
    }

    private void grinCommand146(Show show) {
        manager.activateSegment("S:PM_Chapters.animate3");
    }

    private void grinCommand147(Show show) {
        manager.UDF_SelectNextItem("PM_Chapters", 13);
    }

    private void grinCommand148(Show show) {
        manager.UDF_SelectPrevItem("PM_Chapters", 12);
    }

    private void grinCommand149(Show show) {
        manager.activateSegment("S:PM_Chapters.animate3");
    }

    private void grinCommand150(Show show) {
        manager.UDF_SelectNextItem("PM_Chapters", 14);
    }

    private void grinCommand151(Show show) {
        manager.UDF_SelectPrevItem("PM_Chapters", 13);
    }

    private void grinCommand152(Show show) {
        manager.activateSegment("S:PM_Chapters.animate3");
    }

    private void grinCommand153(Show show) {
        manager.UDF_SelectNextItem("PM_Chapters", 15);
    }

    private void grinCommand154(Show show) {
        manager.UDF_SelectPrevItem("PM_Chapters", 14);
    }

    private void grinCommand155(Show show) {
        manager.activateSegment("S:PM_Chapters.animate3");
    }

    private void grinCommand156(Show show) {
        manager.UDF_SelectNextItem("PM_Chapters", 16);
    }

    private void grinCommand157(Show show) {
        manager.UDF_SelectPrevItem("PM_Chapters", 15);
    }

    private void grinCommand158(Show show) {
        manager.activateSegment("S:PM_Chapters.animate3");
    }

    private void grinCommand159(Show show) {
        manager.UDF_SelectNextItem("PM_Chapters", 17);
    }

    private void grinCommand160(Show show) {
        manager.UDF_SelectPrevItem("PM_Chapters", 16);
    }

    private void grinCommand161(Show show) {
        manager.activateSegment("S:PM_Chapters.animate3");
    }

    private void grinCommand162(Show show) {
        manager.UDF_SelectNextItem("PM_Chapters", 18);
    }

    private void grinCommand163(Show show) {
        manager.UDF_SelectPrevItem("PM_Chapters", 17);
    }

    private void grinCommand164(Show show) {
        manager.activateSegment("S:PM_Chapters.animate3");
    }

    private void grinCommand165(Show show) {
        manager.UDF_SelectNextItem("PM_Chapters", 19);
    }

    private void grinCommand166(Show show) {
        manager.UDF_SelectPrevItem("PM_Chapters", 18);
    }

    private void grinCommand167(Show show) {
        manager.activateSegment("S:PM_Chapters.animate3");
    }

    private void grinCommand168(Show show) {
        manager.UDF_SelectNextItem("PM_Chapters", 20);
    }

    private void grinCommand169(Show show) {
        manager.UDF_SelectPrevItem("PM_Chapters", 19);
    }

    private void grinCommand170(Show show) {
        manager.activateSegment("S:PM_Chapters.animate3");
    }

    /**
     * Moving forward from popup button 20 wraps back to 1.
     */
    private void grinCommand171(Show show) {
        manager.UDF_SelectNextItem("PM_Chapters", 1);
    }

    /**
     * Commands 172 to 190 start playlist 3 from the popup at chapter index commandNumber − 172,
     * which runs from 0 to 18. The order is fixed: store streams, close the popup, allow and save
     * state, and only then start the video.
     */
    private void grinCommand172(Show show) {
        manager.Store_Streams();
        manager.Close_Popup();
        manager.allowSaveState(true);
        manager.saveMediaState();
        manager.startVideo(3, 0);
    }

    private void grinCommand173(Show show) {
        manager.Store_Streams();
        manager.Close_Popup();
        manager.allowSaveState(true);
        manager.saveMediaState();
        manager.startVideo(3, 1);
    }

    private void grinCommand174(Show show) {
        manager.Store_Streams();
        manager.Close_Popup();
        manager.allowSaveState(true);
        manager.saveMediaState();
        manager.startVideo(3, 2);
    }

    private void grinCommand175(Show show) {
        manager.Store_Streams();
        manager.Close_Popup();
        manager.allowSaveState(true);
        manager.saveMediaState();
        manager.startVideo(3, 3);
    }

    private void grinCommand176(Show show) {
        manager.Store_Streams();
        manager.Close_Popup();
        manager.allowSaveState(true);
        manager.saveMediaState();
        manager.startVideo(3, 4);
    }

    private void grinCommand177(Show show) {
        manager.Store_Streams();
        manager.Close_Popup();
        manager.allowSaveState(true);
        manager.saveMediaState();
        manager.startVideo(3, 5);
    }

    private void grinCommand178(Show show) {
        manager.Store_Streams();
        manager.Close_Popup();
        manager.allowSaveState(true);
        manager.saveMediaState();
        manager.startVideo(3, 6);
    }

    private void grinCommand179(Show show) {
        manager.Store_Streams();
        manager.Close_Popup();
        manager.allowSaveState(true);
        manager.saveMediaState();
        manager.startVideo(3, 7);
    }

    /**
     * Example of the pattern: 180 − 172 = 8, so this calls startVideo(3, 8).
     */
    private void grinCommand180(Show show) {
        manager.Store_Streams();
        manager.Close_Popup();
        manager.allowSaveState(true);
        manager.saveMediaState();
        manager.startVideo(3, 8);
    }

    private void grinCommand181(Show show) {
        manager.Store_Streams();
        manager.Close_Popup();
        manager.allowSaveState(true);
        manager.saveMediaState();
        manager.startVideo(3, 9);
    }

    private void grinCommand182(Show show) {
        manager.Store_Streams();
        manager.Close_Popup();
        manager.allowSaveState(true);
        manager.saveMediaState();
        manager.startVideo(3, 10);
    }

    private void grinCommand183(Show show) {
        manager.Store_Streams();
        manager.Close_Popup();
        manager.allowSaveState(true);
        manager.saveMediaState();
        manager.startVideo(3, 11);
    }

    private void grinCommand184(Show show) {
        manager.Store_Streams();
        manager.Close_Popup();
        manager.allowSaveState(true);
        manager.saveMediaState();
        manager.startVideo(3, 12);
    }

    private void grinCommand185(Show show) {
        manager.Store_Streams();
        manager.Close_Popup();
        manager.allowSaveState(true);
        manager.saveMediaState();
        manager.startVideo(3, 13);
    }

    private void grinCommand186(Show show) {
        manager.Store_Streams();
        manager.Close_Popup();
        manager.allowSaveState(true);
        manager.saveMediaState();
        manager.startVideo(3, 14);
    }

    private void grinCommand187(Show show) {
        manager.Store_Streams();
        manager.Close_Popup();
        manager.allowSaveState(true);
        manager.saveMediaState();
        manager.startVideo(3, 15);
    }

    private void grinCommand188(Show show) {
        manager.Store_Streams();
        manager.Close_Popup();
        manager.allowSaveState(true);
        manager.saveMediaState();
        manager.startVideo(3, 16);
    }

    private void grinCommand189(Show show) {
        manager.Store_Streams();
        manager.Close_Popup();
        manager.allowSaveState(true);
        manager.saveMediaState();
        manager.startVideo(3, 17);
    }

    private void grinCommand190(Show show) {
        manager.Store_Streams();
        manager.Close_Popup();
        manager.allowSaveState(true);
        manager.saveMediaState();
        manager.startVideo(3, 18);
    }

    /**
     * Color bars from the popup. It runs the same store, close and save steps as commands 172 to
     * 190, but GPR 10 = 5 and UDV_cbarsFrom = 1 are set before saving, and playlist 4 starts at
     * index 0. Command 209 reads cbarsFrom 1 to resume the movie afterwards.
     */
    private void grinCommand191(Show show) {
        manager.Store_Streams();
        manager.Close_Popup();
        manager.setGPR(10, 5);
        manager.UDV_cbarsFrom = 1;
        manager.allowSaveState(true);
        manager.saveMediaState();
        manager.startVideo(4, 0);
    }

    /**
     * Commands 192 and 193 both run PM_Audio_Options animate3.
     */
    private void grinCommand192(Show show) {
        manager.activateSegment("S:PM_Audio_Options.animate3");
    }

    private void grinCommand193(Show show) {
        manager.activateSegment("S:PM_Audio_Options.animate3");
    }

    /**
     * Popup counterpart of command 94: audio stream 1 paired with "Desc".
     */
    private void grinCommand194(Show show) {
        int pl = manager.getPlaylistID();
        manager.selectAudioStream(3, 1, pl == 3);
        manager.activateButtonEx("H:PM_Audio_Options.Handler", "Desc", false);
    }

    /**
     * Popup counterpart of command 95: audio stream 2 paired with "Atmos".
     */
    private void grinCommand195(Show show) {
        int pl = manager.getPlaylistID();
        manager.selectAudioStream(3, 2, pl == 3);
        manager.activateButtonEx("H:PM_Audio_Options.Handler", "Atmos", false);
    }

    /**
     * Commands 196 and 197 both run PM_Subtitles animate3.
     */
    private void grinCommand196(Show show) {
        manager.activateSegment("S:PM_Subtitles.animate3");
    }

    private void grinCommand197(Show show) {
        manager.activateSegment("S:PM_Subtitles.animate3");
    }

    /**
     * Popup counterpart of command 98: subtitle stream 1 with true, paired with "off_2".
     */
    private void grinCommand198(Show show) {
        int pl = manager.getPlaylistID();
        manager.selectSubtitleStream(3, 1, true, pl == 3);
        manager.activateButtonEx("H:PM_Subtitles.Handler", "off_2", false);
    }

    /**
     * Popup counterpart of command 99: subtitle stream 0 with false, paired with "on_1".
     */
    private void grinCommand199(Show show) {
        int pl = manager.getPlaylistID();
        manager.selectSubtitleStream(3, 0, false, pl == 3);
        manager.activateButtonEx("H:PM_Subtitles.Handler", "on_1", false);
    }

    /**
     * Only resets the tick count that command 0 increments through incrementTicks.
     */
    private void grinCommand200(Show show) {
        manager.resetTicks();
    }

    /**
     * In both 201 and 202, allowSaveState(true) comes before playVideo, the same order the other
     * playback commands use.
     */
    private void grinCommand201(Show show) {
        manager.allowSaveState(true);
        manager.playVideo(3);//pl: 3 - main
    }

    private void grinCommand202(Show show) {
        manager.allowSaveState(true);
        manager.playVideo(4);//pl: 4 - cbars
    }

    private void grinCommand203(Show show) {
        manager.Close_Popup();
    }

    private void grinCommand204(Show show) {
        manager.Close_Popup();
    }

    private void grinCommand205(Show show) {
        manager.Close_Popup();
    }

    private void grinCommand206(Show show) {
        manager.Close_Popup();
    }

    /**
     * Resets ticks and undoes scaling when scaleON is set, then runs the PM_Jump_Chapter close
     * animation.
     */
    private void grinCommand207(Show show) {
        manager.resetTicks();
        if (manager.scaleON) manager.scaleBack();
        manager.activateSegment("S:PM_Jump_Chapter.ClosePopup.animate");
    }

    private void grinCommand208(Show show) {
        manager.Close_Popup();
    }

    // Main playlist: opens the popup; color bars: returns to the movie or to the chapters menu.
    private void grinCommand209(Show show) {
        // Streams are stored and ticks reset before the playlist check. These two steps happen on
        // every playlist, including playlists that match no case and do nothing else.
        manager.Store_Streams();
        int pl = manager.getPlaylistID();
        boolean exec = true;
        manager.resetTicks();
        switch (pl) {
            // On playlist 3 this opens the popup with "movie" highlighted.
            case 3:
                manager.activateButtonEx("H:PM_Popup.Handler", "movie", false);
                manager.activateSegment("S:PM_Popup.animate1");
                break;
            case 4:
                // Color bars started from the popup (command 191 sets cbarsFrom 1). GPR 10 and
                // cbarsFrom are both cleared, state is saved, and the movie resumes from the
                // resume mark.
                if (exec && manager.UDV_cbarsFrom == 1) {
                    exec = false;
                    manager.setGPR(10, 0);
                    manager.UDV_cbarsFrom = 0;
                    manager.allowSaveState(true);
                    manager.saveMediaState();
                    manager.setStartPlayMarkResume();
                    manager.activateSegment("S:MV_Movie.play_movie");
                }
                // Color bars started from the main menu (command 91, cbarsFrom 0). The chapters
                // menu is rebuilt as in command 111. After command 91, GPR 10 is 5, so
                // UDV_firstItem becomes UDV_itemsCount. Button "20" is highlighted whichever start
                // item was chosen.
                if (exec) {
                    exec = false;
                    if (manager.getGPR(10) == 5) {
                        manager.UDV_firstItem = manager.UDV_itemsCount;
                    } else {
                        manager.UDV_firstItem = manager.getChapter(3);
                        if (manager.UDV_firstItem < 1) manager.UDV_firstItem = 1;
                        if (manager.UDV_firstItem > manager.UDV_itemsCount)
                            manager.UDV_firstItem = manager.UDV_itemsCount;
                    }
                    manager.UDF_UpdateScenesList("MM_Chapters");
                    manager.activateButtonEx("H:MM_Chapters.Handler", "20", false);
                    manager.saveMediaState();
                    if (manager.scaleON) manager.scaleBack();
                    manager.setStartSegment("S:MM_Chapters.show_menu", 2);
                    manager.activateSegment("S:MM_Chapters.show_menu.first_run");
                }
                break;
        }
    }

    /**
     * Commands 210 to 219 each pass one digit to addTrackNumber: "1" to "9", then "0" for 219. The
     * digit is added only while playlist 3 is current, but the tick reset happens on every
     * playlist.
     */
    private void grinCommand210(Show show) {
        int pl = manager.getPlaylistID();
        manager.resetTicks();
        if (pl == 3) manager.addTrackNumber("1");
    }

    private void grinCommand211(Show show) {
        int pl = manager.getPlaylistID();
        manager.resetTicks();
        if (pl == 3) manager.addTrackNumber("2");
    }

    private void grinCommand212(Show show) {
        int pl = manager.getPlaylistID();
        manager.resetTicks();
        if (pl == 3) manager.addTrackNumber("3");
    }

    private void grinCommand213(Show show) {
        int pl = manager.getPlaylistID();
        manager.resetTicks();
        if (pl == 3) manager.addTrackNumber("4");
    }

    private void grinCommand214(Show show) {
        int pl = manager.getPlaylistID();
        manager.resetTicks();
        if (pl == 3) manager.addTrackNumber("5");
    }

    private void grinCommand215(Show show) {
        int pl = manager.getPlaylistID();
        manager.resetTicks();
        if (pl == 3) manager.addTrackNumber("6");
    }

    private void grinCommand216(Show show) {
        int pl = manager.getPlaylistID();
        manager.resetTicks();
        if (pl == 3) manager.addTrackNumber("7");
    }

    private void grinCommand217(Show show) {
        int pl = manager.getPlaylistID();
        manager.resetTicks();
        if (pl == 3) manager.addTrackNumber("8");
    }

    private void grinCommand218(Show show) {
        int pl = manager.getPlaylistID();
        manager.resetTicks();
        if (pl == 3) manager.addTrackNumber("9");
    }

    private void grinCommand219(Show show) {
        int pl = manager.getPlaylistID();
        manager.resetTicks();
        if (pl == 3) manager.addTrackNumber("0");
    }

    /**
     * Same popup opening as the playlist 3 case of command 209, but without storing streams first.
     * On other playlists it only resets ticks.
     */
    private void grinCommand220(Show show) {
        int pl = manager.getPlaylistID();
        manager.resetTicks();
        switch (pl) {
            case 3:
                manager.activateButtonEx("H:PM_Popup.Handler", "movie", false);
                manager.activateSegment("S:PM_Popup.animate1");
                break;
        }
    }

    /**
     * menuCalled is cleared, then the resume play steps run. The main menu's show_menu.main
     * segment is activated as a fallback only if nothing during those steps set menuCalled.
     */
    private void grinCommand221(Show show) {
        manager.menuCalled = false;
        manager.setGPR(10, 0);
        manager.allowSaveState(true);
        manager.setStartPlayMarkResume();
        manager.activateSegment("S:MV_Movie.play_movie");
        if (!manager.menuCalled) {
            manager.activateSegment("S:MM_Main.show_menu.main");
        }
    }

    /**
     * Opens the chapters menu through the main menu segment with "chapters" highlighted. It falls
     * back to MM_Chapters show_menu.main when menuCalled stays false. GPR 10 = 0 means a later
     * return from playback goes to the main menu.
     */
    private void grinCommand222(Show show) {
        manager.menuCalled = false;
        manager.setGPR(10, 0);
        manager.activateButtonEx("H:MM_Main.Handler", "chapters", false);
        manager.activateSegment("S:MM_Main.show_menu");
        if (!manager.menuCalled) {
            manager.activateSegment("S:MM_Chapters.show_menu.main");
        }
    }

    /**
     * Restarts the chapters list from item 1 with button "1" highlighted. It sets GPR 10 = 1, the
     * same value the chapter-play commands set, before animate1 and the menuCalled fallback.
     */
    private void grinCommand223(Show show) {
        manager.menuCalled = false;
        manager.UDV_firstItem = 1;
        manager.UDF_UpdateScenesList("MM_Chapters");
        manager.setGPR(10, 1);
        manager.activateButtonEx("H:MM_Chapters.Handler", "1", false);
        manager.activateSegment("S:MM_Chapters.animate1");
        if (!manager.menuCalled) {
            manager.activateSegment("S:MM_Chapters.show_menu.main");
        }
    }

    /**
     * Resumes playlist 3 from the popup after storing streams, closing the popup and saving state.
     * The popup's show_menu.main segment runs only if menuCalled is still false afterwards.
     */
    private void grinCommand224(Show show) {
        manager.Store_Streams();
        manager.menuCalled = false;
        manager.Close_Popup();
        manager.allowSaveState(true);
        manager.saveMediaState();
        manager.resumeVideoAt(3);//main pl
        if (!manager.menuCalled) {
            manager.activateSegment("S:PM_Popup.show_menu.main");
        }
    }

    // Opens the popup chapters menu with the current chapter's button selected.
    private void grinCommand225(Show show) {
        int pl = manager.getPlaylistID();
        boolean exec = true;
        manager.menuCalled = false;

        // Unlike commands 111 and 254, the start item comes from getCurrentChapter, but it is
        // clamped the same way. If UDV_itemsCount is 20, a value of 0 gives 1 and 30 gives 20. The
        // PM_Chapters list is then rebuilt from it.
        manager.UDV_firstItem = manager.getCurrentChapter();
        if (manager.UDV_firstItem < 1) manager.UDV_firstItem = 1;
        if (manager.UDV_firstItem > manager.UDV_itemsCount)
            manager.UDV_firstItem = manager.UDV_itemsCount;
        manager.UDF_UpdateScenesList("PM_Chapters");

        // A button is highlighted only while playlist 3 is current. Chapter 0 or 1 gives "1", and
        // a chapter n from 2 to 20 gives "n". On another playlist, or with a chapter above 20, no
        // branch runs and only the fallback below can show a menu.
        int currNavMark = manager.getChapter(3);
        if (exec && pl == 3
                && (currNavMark == 0 || currNavMark == 1)) {
            exec = false;
            manager.activateButtonEx("H:PM_Chapters.Handler", "1", false);
            manager.activateSegment("S:PM_Chapters.animate1");
        }
        if (exec && pl == 3 && currNavMark == 2) {
            exec = false;
            manager.activateButtonEx("H:PM_Chapters.Handler", "2", false);
            manager.activateSegment("S:PM_Chapters.animate1");
        }
        if (exec && pl == 3 && currNavMark == 3) {
            exec = false;
            manager.activateButtonEx("H:PM_Chapters.Handler", "3", false);
            manager.activateSegment("S:PM_Chapters.animate1");
        }
        if (exec && pl == 3 && currNavMark == 4) {
            exec = false;
            manager.activateButtonEx("H:PM_Chapters.Handler", "4", false);
            manager.activateSegment("S:PM_Chapters.animate1");
        }
        if (exec && pl == 3 && currNavMark == 5) {
            exec = false;
            manager.activateButtonEx("H:PM_Chapters.Handler", "5", false);
            manager.activateSegment("S:PM_Chapters.animate1");
        }
        if (exec && pl == 3 && currNavMark == 6) {
            exec = false;
            manager.activateButtonEx("H:PM_Chapters.Handler", "6", false);
            manager.activateSegment("S:PM_Chapters.animate1");
        }
        if (exec && pl == 3 && currNavMark == 7) {
            exec = false;
            manager.activateButtonEx("H:PM_Chapters.Handler", "7", false);
            manager.activateSegment("S:PM_Chapters.animate1");
        }
        if (exec && pl == 3 && currNavMark == 8) {
            exec = false;
            manager.activateButtonEx("H:PM_Chapters.Handler", "8", false);
            manager.activateSegment("S:PM_Chapters.animate1");
        }
        if (exec && pl == 3 && currNavMark == 9) {
            exec = false;
            manager.activateButtonEx("H:PM_Chapters.Handler", "9", false);
            manager.activateSegment("S:PM_Chapters.animate1");
        }
        if (exec && pl == 3 && currNavMark == 10) {
            exec = false;
            manager.activateButtonEx("H:PM_Chapters.Handler", "10", false);
            manager.activateSegment("S:PM_Chapters.animate1");
        }
        if (exec && pl == 3 && currNavMark == 11) {
            exec = false;
            manager.activateButtonEx("H:PM_Chapters.Handler", "11", false);
            manager.activateSegment("S:PM_Chapters.animate1");
        }
        if (exec && pl == 3 && currNavMark == 12) {
            exec = false;
            manager.activateButtonEx("H:PM_Chapters.Handler", "12", false);
            manager.activateSegment("S:PM_Chapters.animate1");
        }
        if (exec && pl == 3 && currNavMark == 13) {
            exec = false;
            manager.activateButtonEx("H:PM_Chapters.Handler", "13", false);
            manager.activateSegment("S:PM_Chapters.animate1");
        }
        if (exec && pl == 3 && currNavMark == 14) {
            exec = false;
            manager.activateButtonEx("H:PM_Chapters.Handler", "14", false);
            manager.activateSegment("S:PM_Chapters.animate1");
        }
        if (exec && pl == 3 && currNavMark == 15) {
            exec = false;
            manager.activateButtonEx("H:PM_Chapters.Handler", "15", false);
            manager.activateSegment("S:PM_Chapters.animate1");
        }
        if (exec && pl == 3 && currNavMark == 16) {
            exec = false;
            manager.activateButtonEx("H:PM_Chapters.Handler", "16", false);
            manager.activateSegment("S:PM_Chapters.animate1");
        }
        if (exec && pl == 3 && currNavMark == 17) {
            exec = false;
            manager.activateButtonEx("H:PM_Chapters.Handler", "17", false);
            manager.activateSegment("S:PM_Chapters.animate1");
        }
        if (exec && pl == 3 && currNavMark == 18) {
            exec = false;
            manager.activateButtonEx("H:PM_Chapters.Handler", "18", false);
            manager.activateSegment("S:PM_Chapters.animate1");
        }
        if (exec && pl == 3 && currNavMark == 19) {
            exec = false;
            manager.activateButtonEx("H:PM_Chapters.Handler", "19", false);
            manager.activateSegment("S:PM_Chapters.animate1");
        }
        if (exec && pl == 3 && currNavMark == 20) {
            exec = false;
            manager.activateButtonEx("H:PM_Chapters.Handler", "20", false);
            manager.activateSegment("S:PM_Chapters.animate1");
        }
        // The fallback segment runs when menuCalled is still false after the branches, whether or
        // not one of them ran.
        if (!manager.menuCalled) {
            manager.activateSegment("S:PM_Chapters.show_menu.main");
        }
    }

    private void grinCommand226(Show show) {
        manager.Close_Popup();
    }

    /**
     * Commands 227 to 232, 234, 236 and 238 only allow saving state. Commands 233, 235, 237, 239
     * and 241 only store streams.
     */
    private void grinCommand227(Show show) {
        manager.allowSaveState(true);
    }

    private void grinCommand228(Show show) {
        manager.allowSaveState(true);
    }

    private void grinCommand229(Show show) {
        manager.allowSaveState(true);
    }

    private void grinCommand230(Show show) {
        manager.allowSaveState(true);
    }

    private void grinCommand231(Show show) {
        manager.allowSaveState(true);
    }

    private void grinCommand232(Show show) {
        manager.allowSaveState(true);
    }

    private void grinCommand233(Show show) {
        manager.Store_Streams();
    }

    private void grinCommand234(Show show) {
        manager.allowSaveState(true);
    }

    private void grinCommand235(Show show) {
        manager.Store_Streams();
    }

    private void grinCommand236(Show show) {
        manager.allowSaveState(true);
    }

    private void grinCommand237(Show show) {
        manager.Store_Streams();
    }

    private void grinCommand238(Show show) {
        manager.allowSaveState(true);
    }

    private void grinCommand239(Show show) {
        manager.Store_Streams();
    }

    /**
     * Commands 240 and 242 reset the tick count before allowing state saving.
     */
    private void grinCommand240(Show show) {
        manager.resetTicks();
        manager.allowSaveState(true);
    }

    private void grinCommand241(Show show) {
        manager.Store_Streams();
    }

    private void grinCommand242(Show show) {
        manager.resetTicks();
        manager.allowSaveState(true);
    }

    /**
     * Streams are stored before the popup timeline is updated.
     */
    private void grinCommand243(Show show) {
        manager.Store_Streams();
        manager.UpdateCurrent_PM_Timeline();
    }

    /**
     * Starts playlist 1 at 0. Commands 245 to 248 all start playlist 2 at 0.
     */
    private void grinCommand244(Show show) {
        manager.startVideoAt(1, 0);

    }

    private void grinCommand245(Show show) {
        manager.startVideoAt(2, 0);

    }

    private void grinCommand246(Show show) {
        manager.startVideoAt(2, 0);

    }

    private void grinCommand247(Show show) {
        manager.startVideoAt(2, 0);

    }

    private void grinCommand248(Show show) {
        manager.startVideoAt(2, 0);

    }

    /**
     * Delegates to activateStartSegment with no checks of its own.
     */
    private void grinCommand249(Show show) {
        manager.activateStartSegment();
    }

    /**
     * Start of the setup sequence. It builds the shared manager and its listeners with topMenu
     * true, prepares the MM_Chapters arrays, and then branches on isTopMenuPressed to
     * InitializeTopMenu or InitializeBegin. Every other command depends on the manager this
     * creates.
     */
    private void grinCommand250(Show show) {
        initializeManagement(true);
        // UDF_initArrays runs right after the manager exists and before either initialization
        // segment is activated.
        manager.UDF_initArrays("MM_Chapters");
        if (manager.isTopMenuPressed()) {
            manager.activateSegment("S:InitializeTopMenu");
        } else {
            manager.activateSegment("S:InitializeBegin");
        }
    }

    /**
     * Runs initializeMenu alone. Command 253 does the same and then also loads data and restores
     * streams.
     */
    private void grinCommand251(Show show) {
        initializeMenu();
    }

    /**
     * Outside the top-menu path, playlists 3 and 4 are set to audio 1 and subtitle 0, with both
     * flags false, before stored data is loaded. initSFX and restoreStreams follow, so
     * restoreStreams is the last call to touch the streams.
     */
    private void grinCommand252(Show show) {
        if (!manager.isTopMenuPressed()) {
            manager.selectAudioSubtitleStream(3, 1, 0, false, false);
            manager.selectAudioSubtitleStream(4, 1, 0, false, false);
        }
        manager.loadDataFromStorage();
        manager.initSFX();
        manager.restoreStreams();
    }

    /**
     * Like command 251 plus further setup: stored data is loaded only if propsReaded is false,
     * while initSFX and restoreStreams run in either case.
     */
    private void grinCommand253(Show show) {
        initializeMenu();
        if (!manager.propsReaded) {
            manager.loadDataFromStorage();
        }
        manager.initSFX();
        manager.restoreStreams();
    }

    // Shows the main menu or the chapters menu with the current chapter's button selected.
    private void grinCommand254(Show show) {
        // Same menu choice as command 111, but without Store_Streams, saveMediaState or scaleBack,
        // so nothing is saved before the menu appears.
        boolean exec = true;

        // The start item is UDV_itemsCount after color bars. Otherwise it is the chapter of
        // playlist 3 clamped to 1..UDV_itemsCount, so a chapter of 0 becomes 1.
        if (manager.getGPR(10) == 5) {
            manager.UDV_firstItem = manager.UDV_itemsCount;
        } else {
            manager.UDV_firstItem = manager.getChapter(3);
            if (manager.UDV_firstItem < 1) manager.UDV_firstItem = 1;
            if (manager.UDV_firstItem > manager.UDV_itemsCount)
                manager.UDV_firstItem = manager.UDV_itemsCount;
        }
        manager.UDF_UpdateScenesList("MM_Chapters");

        // Color bars return clears GPR 10 and highlights "20". GPR 10 = 0 instead shows the main
        // menu with "movie" highlighted.
        if (exec && manager.getGPR(10) == 5) {
            exec = false;
            manager.setGPR(10, 0);
            manager.activateButtonEx("H:MM_Chapters.Handler", "20", false);
            manager.setStartSegment("S:MM_Chapters.show_menu", 2);
            manager.activateSegment("S:MM_Chapters.show_menu.first_run");
        }
        if (exec && manager.getGPR(10) == 0) {
            exec = false;
            manager.activateButtonEx("H:MM_Main.Handler", "movie", false);
            manager.setStartSegment("S:MM_Main.animate1", 2);
            manager.activateSegment("S:MM_Main.show_menu.first_run");
        }
        // Otherwise chapter 0 or 1 maps to "1", and a chapter n from 2 to 20 maps to "n". Any
        // other chapter reaches the final branch, which also highlights "1".
        int currNavMark = manager.getChapter(3);
        if (exec && (currNavMark == 0 || currNavMark == 1)) {
            exec = false;
            manager.activateButtonEx("H:MM_Chapters.Handler", "1", false);
            manager.setStartSegment("S:MM_Chapters.show_menu", 2);
            manager.activateSegment("S:MM_Chapters.show_menu.first_run");
        }
        if (exec && currNavMark == 2) {
            exec = false;
            manager.activateButtonEx("H:MM_Chapters.Handler", "2", false);
            manager.setStartSegment("S:MM_Chapters.show_menu", 2);
            manager.activateSegment("S:MM_Chapters.show_menu.first_run");
        }
        if (exec && currNavMark == 3) {
            exec = false;
            manager.activateButtonEx("H:MM_Chapters.Handler", "3", false);
            manager.setStartSegment("S:MM_Chapters.show_menu", 2);
            manager.activateSegment("S:MM_Chapters.show_menu.first_run");
        }
        if (exec && currNavMark == 4) {
            exec = false;
            manager.activateButtonEx("H:MM_Chapters.Handler", "4", false);
            manager.setStartSegment("S:MM_Chapters.show_menu", 2);
            manager.activateSegment("S:MM_Chapters.show_menu.first_run");
        }
        if (exec && currNavMark == 5) {
            exec = false;
            manager.activateButtonEx("H:MM_Chapters.Handler", "5", false);
            manager.setStartSegment("S:MM_Chapters.show_menu", 2);
            manager.activateSegment("S:MM_Chapters.show_menu.first_run");
        }
        if (exec && currNavMark == 6) {
            exec = false;
            manager.activateButtonEx("H:MM_Chapters.Handler", "6", false);
            manager.setStartSegment("S:MM_Chapters.show_menu", 2);
            manager.activateSegment("S:MM_Chapters.show_menu.first_run");
        }
        if (exec && currNavMark == 7) {
            exec = false;
            manager.activateButtonEx("H:MM_Chapters.Handler", "7", false);
            manager.setStartSegment("S:MM_Chapters.show_menu", 2);
            manager.activateSegment("S:MM_Chapters.show_menu.first_run");
        }
        if (exec && currNavMark == 8) {
            exec = false;
            manager.activateButtonEx("H:MM_Chapters.Handler", "8", false);
            manager.setStartSegment("S:MM_Chapters.show_menu", 2);
            manager.activateSegment("S:MM_Chapters.show_menu.first_run");
        }
        if (exec && currNavMark == 9) {
            exec = false;
            manager.activateButtonEx("H:MM_Chapters.Handler", "9", false);
            manager.setStartSegment("S:MM_Chapters.show_menu", 2);
            manager.activateSegment("S:MM_Chapters.show_menu.first_run");
        }
        if (exec && currNavMark == 10) {
            exec = false;
            manager.activateButtonEx("H:MM_Chapters.Handler", "10", false);
            manager.setStartSegment("S:MM_Chapters.show_menu", 2);
            manager.activateSegment("S:MM_Chapters.show_menu.first_run");
        }
        if (exec && currNavMark == 11) {
            exec = false;
            manager.activateButtonEx("H:MM_Chapters.Handler", "11", false);
            manager.setStartSegment("S:MM_Chapters.show_menu", 2);
            manager.activateSegment("S:MM_Chapters.show_menu.first_run");
        }
        if (exec && currNavMark == 12) {
            exec = false;
            manager.activateButtonEx("H:MM_Chapters.Handler", "12", false);
            manager.setStartSegment("S:MM_Chapters.show_menu", 2);
            manager.activateSegment("S:MM_Chapters.show_menu.first_run");
        }
        if (exec && currNavMark == 13) {
            exec = false;
            manager.activateButtonEx("H:MM_Chapters.Handler", "13", false);
            manager.setStartSegment("S:MM_Chapters.show_menu", 2);
            manager.activateSegment("S:MM_Chapters.show_menu.first_run");
        }
        if (exec && currNavMark == 14) {
            exec = false;
            manager.activateButtonEx("H:MM_Chapters.Handler", "14", false);
            manager.setStartSegment("S:MM_Chapters.show_menu", 2);
            manager.activateSegment("S:MM_Chapters.show_menu.first_run");
        }
        if (exec && currNavMark == 15) {
            exec = false;
            manager.activateButtonEx("H:MM_Chapters.Handler", "15", false);
            manager.setStartSegment("S:MM_Chapters.show_menu", 2);
            manager.activateSegment("S:MM_Chapters.show_menu.first_run");
        }
        if (exec && currNavMark == 16) {
            exec = false;
            manager.activateButtonEx("H:MM_Chapters.Handler", "16", false);
            manager.setStartSegment("S:MM_Chapters.show_menu", 2);
            manager.activateSegment("S:MM_Chapters.show_menu.first_run");
        }
        if (exec && currNavMark == 17) {
            exec = false;
            manager.activateButtonEx("H:MM_Chapters.Handler", "17", false);
            manager.setStartSegment("S:MM_Chapters.show_menu", 2);
            manager.activateSegment("S:MM_Chapters.show_menu.first_run");
        }
        if (exec && currNavMark == 18) {
            exec = false;
            manager.activateButtonEx("H:MM_Chapters.Handler", "18", false);
            manager.setStartSegment("S:MM_Chapters.show_menu", 2);
            manager.activateSegment("S:MM_Chapters.show_menu.first_run");
        }
        if (exec && currNavMark == 19) {
            exec = false;
            manager.activateButtonEx("H:MM_Chapters.Handler", "19", false);
            manager.setStartSegment("S:MM_Chapters.show_menu", 2);
            manager.activateSegment("S:MM_Chapters.show_menu.first_run");
        }
        if (exec && currNavMark == 20) {
            exec = false;
            manager.activateButtonEx("H:MM_Chapters.Handler", "20", false);
            manager.setStartSegment("S:MM_Chapters.show_menu", 2);
            manager.activateSegment("S:MM_Chapters.show_menu.first_run");
        }
        if (exec) {
            exec = false;
            manager.activateButtonEx("H:MM_Chapters.Handler", "1", false);
            manager.setStartSegment("S:MM_Chapters.show_menu", 2);
            manager.activateSegment("S:MM_Chapters.show_menu.first_run");
        }
    }

    /**
     * With the top menu pressed, it repeats command 254's menu choice. Otherwise it shows the
     * resume menu when playlist 3 can resume, or else resets playlist 3 streams to audio 1 and
     * subtitle 0 and shows the main menu.
     */
    private void grinCommand255(Show show) {
        //check initial menu to start
        int pl = manager.getPlaylistID();
        boolean exec = true;

        // isTopMenuPressed is the same check command 250 used to choose InitializeTopMenu.
        if (manager.isTopMenuPressed()) {
            if (manager.getGPR(10) == 5) {
                manager.UDV_firstItem = manager.UDV_itemsCount;
            } else {
                manager.UDV_firstItem = manager.getChapter(3);
                if (manager.UDV_firstItem < 1) manager.UDV_firstItem = 1;
                if (manager.UDV_firstItem > manager.UDV_itemsCount)
                    manager.UDV_firstItem = manager.UDV_itemsCount;
            }
            manager.UDF_UpdateScenesList("MM_Chapters");

            if (exec && manager.getGPR(10) == 5) {
                exec = false;
                manager.setGPR(10, 0);
                manager.activateButtonEx("H:MM_Chapters.Handler", "20", false);
                manager.setStartSegment("S:MM_Chapters.show_menu", 2);
                manager.activateSegment("S:MM_Chapters.show_menu.first_run");
            }
            if (exec && manager.getGPR(10) == 0) {
                exec = false;
                manager.activateButtonEx("H:MM_Main.Handler", "movie", false);
                manager.setStartSegment("S:MM_Main.animate1", 2);
                manager.activateSegment("S:MM_Main.show_menu.first_run");
            }
            // Chapter-to-button mapping as in command 254: 0 or 1 gives "1", 2 to 20 keep their
            // number, and any other value gives "1" through the final branch.
            int currNavMark = manager.getChapter(3);
            if (exec && (currNavMark == 0 || currNavMark == 1)) {
                exec = false;
                manager.activateButtonEx("H:MM_Chapters.Handler", "1", false);
                manager.setStartSegment("S:MM_Chapters.show_menu", 2);
                manager.activateSegment("S:MM_Chapters.show_menu.first_run");
            }
            if (exec && currNavMark == 2) {
                exec = false;
                manager.activateButtonEx("H:MM_Chapters.Handler", "2", false);
                manager.setStartSegment("S:MM_Chapters.show_menu", 2);
                manager.activateSegment("S:MM_Chapters.show_menu.first_run");
            }
            if (exec && currNavMark == 3) {
                exec = false;
                manager.activateButtonEx("H:MM_Chapters.Handler", "3", false);
                manager.setStartSegment("S:MM_Chapters.show_menu", 2);
                manager.activateSegment("S:MM_Chapters.show_menu.first_run");
            }
            if (exec && currNavMark == 4) {
                exec = false;
                manager.activateButtonEx("H:MM_Chapters.Handler", "4", false);
                manager.setStartSegment("S:MM_Chapters.show_menu", 2);
                manager.activateSegment("S:MM_Chapters.show_menu.first_run");
            }
            if (exec && currNavMark == 5) {
                exec = false;
                manager.activateButtonEx("H:MM_Chapters.Handler", "5", false);
                manager.setStartSegment("S:MM_Chapters.show_menu", 2);
                manager.activateSegment("S:MM_Chapters.show_menu.first_run");
            }
            if (exec && currNavMark == 6) {
                exec = false;
                manager.activateButtonEx("H:MM_Chapters.Handler", "6", false);
                manager.setStartSegment("S:MM_Chapters.show_menu", 2);
                manager.activateSegment("S:MM_Chapters.show_menu.first_run");
            }
            if (exec && currNavMark == 7) {
                exec = false;
                manager.activateButtonEx("H:MM_Chapters.Handler", "7", false);
                manager.setStartSegment("S:MM_Chapters.show_menu", 2);
                manager.activateSegment("S:MM_Chapters.show_menu.first_run");
            }
            if (exec && currNavMark == 8) {
                exec = false;
                manager.activateButtonEx("H:MM_Chapters.Handler", "8", false);
                manager.setStartSegment("S:MM_Chapters.show_menu", 2);
                manager.activateSegment("S:MM_Chapters.show_menu.first_run");
            }
            if (exec && currNavMark == 9) {
                exec = false;
                manager.activateButtonEx("H:MM_Chapters.Handler", "9", false);
                manager.setStartSegment("S:MM_Chapters.show_menu", 2);
                manager.activateSegment("S:MM_Chapters.show_menu.first_run");
            }
            if (exec && currNavMark == 10) {
                exec = false;
                manager.activateButtonEx("H:MM_Chapters.Handler", "10", false);
                manager.setStartSegment("S:MM_Chapters.show_menu", 2);
                manager.activateSegment("S:MM_Chapters.show_menu.first_run");
            }
            if (exec && currNavMark == 11) {
                exec = false;
                manager.activateButtonEx("H:MM_Chapters.Handler", "11", false);
                manager.setStartSegment("S:MM_Chapters.show_menu", 2);
                manager.activateSegment("S:MM_Chapters.show_menu.first_run");
            }
            if (exec && currNavMark == 12) {
                exec = false;
                manager.activateButtonEx("H:MM_Chapters.Handler", "12", false);
                manager.setStartSegment("S:MM_Chapters.show_menu", 2);
                manager.activateSegment("S:MM_Chapters.show_menu.first_run");
            }
            if (exec && currNavMark == 13) {
                exec = false;
                manager.activateButtonEx("H:MM_Chapters.Handler", "13", false);
                manager.setStartSegment("S:MM_Chapters.show_menu", 2);
                manager.activateSegment("S:MM_Chapters.show_menu.first_run");
            }
            if (exec && currNavMark == 14) {
                exec = false;
                manager.activateButtonEx("H:MM_Chapters.Handler", "14", false);
                manager.setStartSegment("S:MM_Chapters.show_menu", 2);
                manager.activateSegment("S:MM_Chapters.show_menu.first_run");
            }
            if (exec && currNavMark == 15) {
                exec = false;
                manager.activateButtonEx("H:MM_Chapters.Handler", "15", false);
                manager.setStartSegment("S:MM_Chapters.show_menu", 2);
                manager.activateSegment("S:MM_Chapters.show_menu.first_run");
            }
            if (exec && currNavMark == 16) {
                exec = false;
                manager.activateButtonEx("H:MM_Chapters.Handler", "16", false);
                manager.setStartSegment("S:MM_Chapters.show_menu", 2);
                manager.activateSegment("S:MM_Chapters.show_menu.first_run");
            }
            if (exec && currNavMark == 17) {
                exec = false;
                manager.activateButtonEx("H:MM_Chapters.Handler", "17", false);
                manager.setStartSegment("S:MM_Chapters.show_menu", 2);
                manager.activateSegment("S:MM_Chapters.show_menu.first_run");
            }
            if (exec && currNavMark == 18) {
                exec = false;
                manager.activateButtonEx("H:MM_Chapters.Handler", "18", false);
                manager.setStartSegment("S:MM_Chapters.show_menu", 2);
                manager.activateSegment("S:MM_Chapters.show_menu.first_run");
            }
            if (exec && currNavMark == 19) {
                exec = false;
                manager.activateButtonEx("H:MM_Chapters.Handler", "19", false);
                manager.setStartSegment("S:MM_Chapters.show_menu", 2);
                manager.activateSegment("S:MM_Chapters.show_menu.first_run");
            }
            if (exec && currNavMark == 20) {
                exec = false;
                manager.activateButtonEx("H:MM_Chapters.Handler", "20", false);
                manager.setStartSegment("S:MM_Chapters.show_menu", 2);
                manager.activateSegment("S:MM_Chapters.show_menu.first_run");
            }
            if (exec) {
                exec = false;
                manager.activateButtonEx("H:MM_Chapters.Handler", "1", false);
                manager.setStartSegment("S:MM_Chapters.show_menu", 2);
                manager.activateSegment("S:MM_Chapters.show_menu.first_run");
            }
        } else {
            // canResume(3) chooses the resume menu, whose start segment is recorded with argument
            // 1, where every other menu in these handlers passes 2.
            if (exec && manager.canResume(3)) {
                exec = false;
                manager.setStartSegment("S:MM_Resume.show_menu", 1);
                manager.activateSegment("S:MM_Resume.show_menu.first_run");
            }
            // With no resume point, the same stream defaults as command 4 are applied, passing pl
            // == 3, before the main menu opens with "movie" highlighted.
            if (exec) {
                exec = false;
                manager.selectAudioStream(3, 1, pl == 3);
                manager.selectSubtitleStream(3, 0, false, pl == 3);
                manager.activateButtonEx("H:MM_Main.Handler", "movie", false);
                manager.setStartSegment("S:MM_Main.animate1", 2);
                manager.activateSegment("S:MM_Main.show_menu.first_run");
            }
        }
    }

    /**
     * Only id 21 yields a new instance, and it shares the same static manager. Any other id throws
     * IllegalArgumentException with the id in its message.
     */
    public Node getInstanceOf(Show show, int id) {
        switch(id){
            case    21:    return new XletShowCommands(show);
            default:
                throw new IllegalArgumentException("Error instantiating extension, id=" + id);
        }
    }

    /**
     * This and the next two public methods delegate to the static manager, so they work only after
     * command 250 has created it. This one does the same as the second step of command 243.
     */
    public void UpdateCurrent_PM_Timeline() {
        manager.UpdateCurrent_PM_Timeline();
    }

    /**
     * Same call as command 233 and the first step of the popup playback commands 172 to 191.
     */
    public void Store_Streams() {
        manager.Store_Streams();
    }

    /**
     * Same call as the Close_Popup-only commands such as 100.
     */
    public void Close_Popup() {
        manager.Close_Popup();
    }
}
