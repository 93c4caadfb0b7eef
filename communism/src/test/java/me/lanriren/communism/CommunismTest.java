/*
 * Drives the plug-in end to end. Each test starts a new StandInServer over the JUnit temporary
 * folder and feeds it console lines joined by newlines. Everything the server prints is captured
 * as UTF-8 text in output. Assertions count whole, exact lines of that text, so a message printed
 * twice or with another colour code fails. A line starting with a joined player's name acts as
 * that player: a slash word runs a command, other words fire events. Lines without one go to the
 * console. Tests that change config.yml run the server twice over the same folder.
 */
package me.lanriren.communism;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.io.StringReader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Collections;

import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.event.player.PlayerPickupItemEvent;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import standin.StandInServer;

/**
 * Each test starts the plug-in in the stand-in server, types lines into it and reads what it prints.
 */
class CommunismTest {

    private static final String PREFIX = "[broadcast] \u00a74[Communism] \u00a7e";
    /**
     * The list lines /communism gives for alice, who joins with communism.leader, and for bob, who
     * joins with no permission.
     */
    private static final String LEADER = "\u00a7dalice\u00a7e is a communist leader!";
    private static final String SUPPORTER = "\u00a7dbob\u00a7e is a communist supporter!";
    private static final String DISABLED = "\u00a7cCommunism is currently disabled, what kind of a mess is this?!";
    private static final String HELP_ENABLE = "\u00a7f/communist\u00a7b enable \u00a77\u00a7o(Enable communism)";

    /**
     * JUnit gives each test a new empty folder, so no config.yml carries over from another test
     * and the first run writes the defaults.
     */
    @TempDir
    File folder;

    /**
     * Holds only the latest run's text, so a test asserts on its first run before starting a
     * second.
     */
    private String output;

    /**
     * Stands for another plug-in that cancels damage and pickups, as in a protected area.
     */
    public static class Protection implements Listener {

        /**
         * Cancels every damage and pickup event whatever was hit or picked up, so the plug-in only
         * ever sees cancelled ones.
         */
        @EventHandler
        public void onDamage(EntityDamageEvent e) {
            e.setCancelled(true);
        }

        @EventHandler
        public void onPickup(PlayerPickupItemEvent e) {
            e.setCancelled(true);
        }
    }

    private void run(String... lines) throws Exception {
        run(null, lines);
    }

    /**
     * Players and commands live in the new server and do not carry over between calls; only files
     * under folder do.
     */
    private void run(Listener otherPlugin, String... lines) throws Exception {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        // Autoflush with UTF-8 keeps the section signs intact when the bytes are decoded again
        // below.
        StandInServer server = new StandInServer(folder, new PrintStream(bytes, true, "UTF-8"));
        if (otherPlugin != null) {
            // Registered before server.run enables the plug-in, so these handlers sit earlier in
            // the handler list and cancel an event before the plug-in's handlers get it.
            server.registerEvents(otherPlugin, null);
        }
        // The plug-in must already be built: its classes, plugin.yml and config.yml are loaded
        // from target/classes. Input ends after the last line, which disables the plug-in.
        server.run(new File("target/classes"), new BufferedReader(new StringReader(String.join("\n", lines))));
        output = new String(bytes.toByteArray(), StandardCharsets.UTF_8);
    }

    private File configFile() {
        return new File(folder, "plugins/Communism/config.yml");
    }

    private void assertPrinted(int times, String line) {
        // \R also splits on \r\n, and passing output as the message shows the whole capture when a
        // count is wrong. A count of 0 checks a line never appeared.
        assertEquals(times, Collections.frequency(Arrays.asList(output.split("\\R")), line), output);
    }

    @Test
    void startWritesDefaultsOnceThenLoadsTheFile() throws Exception {
        run();
        assertPrinted(1, "[console] \u00a74[Communism] File config.yml not found, creating now.");
        String saved = new String(Files.readAllBytes(configFile().toPath()), StandardCharsets.UTF_8);
        // Each key followed by a colon shows the defaults were copied into the written file.
        for (String key : "communism leader-permission broadcast-prefix share-items share-damage share-exp share-bed-enter communist-chat communist-chat-format".split(" ")) {
            assertTrue(saved.contains(key + ":"), saved);
        }

        // The file now exists and holds one key, so the second run loads it instead of creating
        // it, and bob sees the disabled message.
        Files.write(configFile().toPath(), "communism: disabled\n".getBytes(StandardCharsets.UTF_8));
        run("join bob", "bob /communism");
        assertPrinted(1, "[console] \u00a74[Communism] File config.yml found and loaded.");
        assertPrinted(1, "[bob] " + DISABLED);
    }

    @Test
    void communismListsLeadersAndSupporters() throws Exception {
        // Three /communism calls give two of each list line and four bob lines in all, so one of
        // the three sends bob nothing.
        run("join alice communism.leader", "join bob", "bob /communism", "bob /communism default", "bob /communism foo");
        assertPrinted(2, "[bob] " + LEADER);
        assertPrinted(2, "[bob] " + SUPPORTER);
        assertEquals(4, Arrays.stream(output.split("\\R")).filter(line -> line.startsWith("[bob] ")).count(), output);
    }

    @Test
    void rantIsRefusedWhileEnabledAndBroadcastWhileDisabled() throws Exception {
        // The console line has no player name, so it runs as a console command. RANT in capitals
        // is still broadcast once communism is off.
        run("join bob", "bob /communism rant", "communist disable", "bob /communism RANT", "bob /communism");
        assertPrinted(1, "[bob] \u00a7cCommunism is currently ongoing, why would you want to rant? You don't want to be lynched, do you?");
        assertPrinted(1, PREFIX + "bob wants communism back! #WEWANTCOMMUNISM");
        assertPrinted(1, "[bob] " + DISABLED);
        assertPrinted(1, "[bob] \u00a77\u00a7oType /communism rant to show your hatred to communism being disabled!");
    }

    @Test
    void communistRefusesPlayersWithoutTheLeaderPermission() throws Exception {
        // Because bob's disable is refused, the later /communism still lists him, which proves
        // communism stayed on.
        run("join bob", "bob /communist disable", "bob /communism");
        assertPrinted(1, "[bob] \u00a7cYou are not a communist leader!");
        assertPrinted(1, "[bob] " + SUPPORTER);
    }

    @Test
    void communistShowsHelpWithNoOrAnUnknownSubCommand() throws Exception {
        // No sub-command and an unknown one both print the full help, so each help line appears
        // twice.
        run("join alice communism.leader", "alice /communist", "alice /communist foo");
        assertPrinted(2, "[alice] \u00a75\u00a7lCommunism Help\u00a77:");
        assertPrinted(2, "[alice] " + HELP_ENABLE);
        assertPrinted(2, "[alice] \u00a7f/communist\u00a7b share \u00a77\u00a7o(Change what is shared)");
    }

    @Test
    void communistEnablesAndDisablesCommunism() throws Exception {
        run("join bob", "communist disable", "bob /communism", "communist enable", "bob /communism");
        assertPrinted(1, "[console] \u00a7cYou have disabled communism!");
        assertPrinted(1, "[console] \u00a7aYou have enabled communism!");
        assertPrinted(1, "[bob] " + DISABLED);
        assertPrinted(1, "[bob] " + SUPPORTER);
    }

    @Test
    void shareListsAndTogglesFlags() throws Exception {
        // Every flag starts Not Shared. Toggling items twice enables then disables it, and only
        // the unknown flag prints help, so HELP_ENABLE appears once.
        run("join alice communism.leader", "alice /communist share", "alice /communist share items",
                "alice /communist share items", "alice /communist share foo");
        for (String flag : new String[]{"Items", "Damage", "Exp", "Bed"}) {
            assertPrinted(1, "[alice] \u00a7d" + flag + "\u00a77: \u00a7cNot Shared");
        }
        assertPrinted(1, "[alice] \u00a7aYou have enabled item sharing!");
        assertPrinted(1, "[alice] \u00a7cYou have disabled item sharing!");
        assertPrinted(1, "[alice] " + HELP_ENABLE);
    }

    @Test
    void pickedUpItemsAreSharedOnlyWhenEnabled() throws Exception {
        // The first pickup comes before sharing is on and broadcasts nothing, so each expected
        // line appears once. Bob receives the stack and alice does not receive it again.
        run("join alice communism.leader", "join bob", "alice pickup DIAMOND 2", "alice /communist share items", "alice pickup DIAMOND 2");
        assertPrinted(1, PREFIX + "alice has picked up DIAMOND.");
        assertPrinted(1, "[bob] inventory + 2 DIAMOND");
        assertPrinted(0, "[alice] inventory + 2 DIAMOND");

        run(new Protection(), "join alice communism.leader", "join bob", "alice /communist share items", "alice pickup DIAMOND 2");
        assertFalse(output.contains("[bob] inventory"), output);
    }

    @Test
    void damageIsSharedAndHealthStopsAtZero() throws Exception {
        // 5 damage is broadcast as 2.5 hearts, so bob goes from 20.0 to 15.0. Then 15.0 minus 30
        // would be -15, which is held at 0.0. Alice's own health is never set, so it is never
        // printed.
        run("join alice communism.leader", "join bob", "alice /communist share damage", "alice damage 5", "alice damage 30");
        assertPrinted(1, PREFIX + "alice has took 2.5 hearts of damage!");
        assertPrinted(1, "[bob] health 20.0 -> 15.0");
        assertPrinted(1, "[bob] health 15.0 -> 0.0");
        assertFalse(output.contains("[alice] health"), output);

        run(new Protection(), "join alice communism.leader", "join bob", "alice /communist share damage", "alice damage 5");
        assertFalse(output.contains("[bob] health"), output);
    }

    @Test
    void experienceIsShared() throws Exception {
        // An amount of 0 is broadcast as used, not gained. Bob's total goes from 0 to 3 once.
        run("join alice communism.leader", "join bob", "alice /communist share exp", "alice exp 3", "alice exp 0");
        assertPrinted(1, "[alice] \u00a7aYou have enabled exp sharing!");
        assertPrinted(1, PREFIX + "alice has gained 3 experience.");
        assertPrinted(1, PREFIX + "alice has used 0 experience.");
        assertPrinted(1, "[bob] exp 0 -> 3");
    }

    @Test
    void enteringABedSetsTheTimeToZero() throws Exception {
        run("join alice communism.leader", "alice /communist share bed-enter", "alice bed");
        assertPrinted(1, "[alice] \u00a7aYou have enabled bed-enter sharing!");
        assertPrinted(1, PREFIX + "alice has entered a bed o.O.");
        assertPrinted(1, "[world] time 6000 -> 0");
    }

    @Test
    void chatIsRewrittenUnlessTurnedOff() throws Exception {
        run("join alice", "alice chat hello &aworld");
        // &a becomes §a. The missing <alice> line shows the original chat event was cancelled.
        assertPrinted(1, "[broadcast] \u00a74[Comrade] \u00a7dalice\u00a77: \u00a7fhello \u00a7aworld");
        assertFalse(output.contains("<alice>"), output);

        Files.write(configFile().toPath(), "communist-chat: false\n".getBytes(StandardCharsets.UTF_8));
        run("join alice", "alice chat hello");
        assertPrinted(1, "[broadcast] <alice> hello");
    }
}
