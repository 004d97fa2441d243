/*
 * Drives the plug-in end to end. Each test starts a Server over a temporary folder, feeds it
 * console action lines through run, and checks the printed lines along with row counts read
 * straight from the database. Most tests create the server through start, which points the storage
 * settings at the eastereggs_test database. hideEggs stores eggs the way a player would, by
 * running setup. Both tables are dropped before each test, so egg ids restart at 1, and the
 * expected lines that show ID 1 rely on that.
 */
package bluebed.eastereggs;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;

import org.bukkit.Server;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * What the plug-in does, through the stand-in server's console actions, against the MariaDB
 * database that .ci/run prepares.
 */
class EasterEggsTest {

    /**
     * JUnit supplies a fresh folder for each test, so config.yml starts out missing every time.
     */
    @TempDir
    File folder;
    /**
     * Collects everything the server prints, including lines printed while the server is being
     * constructed, which run never returns.
     */
    private final ByteArrayOutputStream printed = new ByteArrayOutputStream();
    private Server server;

    /**
     * Dropping both tables makes connect create them empty again, which resets AUTO_INCREMENT.
     */
    @BeforeEach
    void dropTables() throws SQLException {
        sql("DROP TABLE IF EXISTS eggs");
        sql("DROP TABLE IF EXISTS found_eggs");
    }

    @AfterEach
    void stop() {
        // server is null when a test fails before creating one. Calling stop again after a test's
        // own stop does nothing, because disablePlugin returns once the plug-in is disabled.
        if (server != null) server.stop();
    }

    @Test
    void emptyStorageSettingsDisableThePlugin() {
        // Without start the config has no storage settings, so the plug-in writes its default
        // config.yml and then disables itself.
        server = new Server(folder, new PrintStream(printed, true));

        assertTrue(new File(folder, "plugins/EasterEggs/config.yml").exists());
        assertTrue(printed.toString().contains("[console] [EasterEggs] SEVERE: Database information not set! Plugin will now shutdown"));
        // The only line printed is Unknown command, because the disabled plug-in's commands no
        // longer resolve.
        assertEquals(List.of("[alice] Unknown command"), run("join alice op", "alice: /eggs"));
    }

    @Test
    void startCreatesTheTablesAndLoadsTheEggs() throws SQLException, IOException {
        // The first run only creates the tables.
        start();
        server.stop();
        // The row is inserted while no server runs, so the second start has to load the egg from
        // the database.
        sql("INSERT INTO eggs (world, x, y, z) VALUES ('world', 5, 70, -5)");
        start();

        // Slot 13 of the home menu opens View Eggs. The first egg sits in slot 9, showing id 1 and
        // the inserted coordinates.
        assertSaid(run("join alice op", "alice: /eggs", "click alice 13"), "[alice]   9 PLAYER_HEAD 1 |  | X: 5 Y: 70 Z: -5 | World: world");
    }

    @Test
    void onlyResetHoldersMayUseTheCommands() throws IOException, SQLException {
        start();
        run("join alice op");
        // One stored egg lets the final count show that bob's refused /reseteggs affirmative
        // deleted nothing.
        hideEggs(1);

        assertSaid(run("alice: /eggs"), "[alice] window EasterEggs > Home", "[alice]   11 EGG Setup", "[alice]   13 BOOK View Eggs", "[alice]   15 MUSIC_DISC_OTHERSIDE Change Music");
        String refused = "[bob] You don't have permission to use this command!";
        // bob joins without op, so he lacks the permission that alice has.
        assertEquals(List.of(refused), run("join bob", "bob: /easteregg"));
        assertEquals(List.of(refused), run("bob: /reseteggs affirmative"));
        // The console's only line is the echo of its command, because the command returns silently
        // for non-players.
        assertEquals(List.of("[console] /eggs"), run("console: /eggs"));
        assertEquals(1, count("eggs"));
    }

    @Test
    void setupGivesCreativeModeTheTexturedHeadAndTheInkSac() throws IOException {
        // skull-value is set to the base64 form of this JSON, and the expected head line carries
        // the URL taken from it.
        String json = "{\"textures\":{\"SKIN\":{\"url\":\"http://textures.example/skin/1a2b\"}}}";
        start("skull-value", Base64.getEncoder().encodeToString(json.getBytes(StandardCharsets.UTF_8)));

        List<String> out = run("join alice op", "alice: /eggs", "click alice 11", "look alice");
        assertSaid(out, "[alice] game mode CREATIVE", "[alice] Setting up Easter Eggs", "[alice]   0 PLAYER_HEAD skin http://textures.example/skin/1a2b", "[alice]   8 INK_SAC Finished!");
        // After setup starts, a click at 13 prints nothing, whereas on the home menu the same
        // click opens View Eggs.
        assertEquals(List.of(), run("click alice 13"));
    }

    @Test
    void setupModePlacesAndBreaksEggs() throws IOException {
        start();
        run("join alice op", "alice: /eggs", "click alice 11");

        // In setup mode, placing a head reports the block position as decimals.
        assertEquals(List.of("[alice] Placed egg at 1.0, 64.0, 0.0"), run("place alice 1 64 0"));
        assertEquals(List.of("[alice] Removed egg at 1.0, 64.0, 0.0"), run("break alice 1 64 0"));
    }

    @Test
    void onlySetupModeBreaksAStoredEgg() throws IOException {
        start();
        run("join alice op", "join bob");
        hideEggs(1);

        // bob, who is not op and not in setup, gets only the refusal.
        assertEquals(List.of("[bob] You cannot break this block!"), run("break bob 1 64 0"));
        // alice is op but not in setup, so she is also told how to remove the egg.
        assertEquals(List.of("[alice] You cannot break this block!", "[alice] Enter setup mode with /eggs to remove this egg!"), run("break alice 1 64 0"));
        assertSaid(run("use bob 1 64 0"), "[bob] You found all 1 easter eggs!");
    }

    @Test
    void finishingSetupStoresThePlacedHeadsButNotThoseBrokenAgain() throws IOException, SQLException {
        start();
        // The third head is placed and broken within the same setup session.
        run("join alice op", "alice: /eggs", "click alice 11", "place alice 1 64 0", "place alice 2 64 0", "place alice 3 64 0", "break alice 3 64 0");

        // Using while slot 8 is not held prints nothing; holding slot 8, the ink sac, and using it
        // finishes setup.
        assertEquals(List.of(), run("use alice"));
        assertSaid(run("hold alice 8", "use alice"), "[alice] Successfully saved all data!");
        // Exactly the heads at x 1 and 2 are stored, so the head that was broken again was never
        // written.
        assertEquals(2, count("eggs WHERE x IN (1, 2)"));
        assertEquals(2, count("eggs"));
        run("alice: /eggs");
        List<String> view = run("click alice 13");
        // The view fills from slot 9, so the n-th egg sits in slot 8 + n: the second egg is in 10,
        // and 11 stays empty.
        assertTrue(view.stream().anyMatch(line -> line.startsWith("[alice]   10 PLAYER_HEAD")));
        assertFalse(view.stream().anyMatch(line -> line.startsWith("[alice]   11 ")), () -> String.join("\n", view));
        // Setup has ended, so even alice may not break a stored egg now.
        assertSaid(run("break alice 1 64 0"), "[alice] You cannot break this block!");
    }

    @Test
    void breakingAStoredEggInSetupDeletesItAndEveryonesProgressOnIt() throws IOException, SQLException {
        start();
        run("join alice op", "join bob");
        hideEggs(2);
        // bob finds both eggs. Quitting and joining again writes his progress to found_eggs and
        // reads it back.
        run("use bob 1 64 0", "use bob 2 64 0", "quit bob", "join bob");

        // Both stored eggs are broken, the head at x 2 is placed again, and setup is finished with
        // the ink sac.
        run("alice: /eggs", "click alice 11", "break alice 1 64 0", "break alice 2 64 0", "place alice 2 64 0", "hold alice 8", "use alice");
        // The assertions expect only the egg at x 2 to remain, with a single progress row, and bob
        // to still count it as found.
        assertEquals(1, count("eggs WHERE x = 2"));
        assertEquals(1, count("eggs"));
        assertEquals(1, count("found_eggs"));
        assertSaid(run("use bob 2 64 0"), "[bob] You already found all 1 easter eggs!");
    }

    @Test
    void viewEggsListsTheEggsAndTeleports() throws IOException {
        start();
        run("join alice op");
        // With no eggs stored, the view shows a Back arrow in slot 0 and a barrier in slot 13.
        assertSaid(run("alice: /eggs", "click alice 13"), "[alice]   0 ARROW Back", "[alice]   13 BARRIER No Easter Eggs Found!");
        // Clicking that barrier returns to the home menu.
        assertSaid(run("click alice 13"), "[alice] window EasterEggs > Home");

        hideEggs(1);
        assertSaid(run("alice: /eggs", "click alice 13"), "[alice]   9 PLAYER_HEAD 1 |  | X: 1 Y: 64 Z: 0 | World: world");
        // Clicking the egg teleports alice to its block and names its id.
        assertEquals(List.of("[alice] teleported to world 1.0, 64.0, 0.0", "[alice] Teleported to skull with ID: 1"), run("click alice 9"));
    }

    @Test
    void musicMenuOpensThePickerForEachChoiceAndGoesHome() throws IOException {
        start();
        run("join alice op", "alice: /eggs");

        // Slot 15 of the home menu opens the Music menu.
        assertSaid(run("click alice 15"), "[alice] window EasterEggs > Music");
        // In the Music menu, slot 15 opens the picker for ALREADY_FOUND, and slot 0 of the picker
        // sets SOUND_0.
        assertSaid(run("click alice 15"), "[alice] window EasterEggs > Select Music");
        assertEquals(List.of("[alice] Set ALREADY_FOUND to SOUND_0"), run("click alice 0"));
        // Slot 31 of the picker and slot 22 of the Music menu each lead back to the home menu.
        assertSaid(run("click alice 31", "click alice 15", "click alice 22"), "[alice] window EasterEggs > Home");
    }

    @Test
    void soundPickerPagesAndPlays() throws IOException {
        start();
        run("join alice op", "alice: /eggs", "click alice 15", "click alice 11");

        // On the first page, slot 27 is refused.
        assertEquals(List.of("[alice] You cannot do this!"), run("click alice 27"));
        // Slot 35 turns the page. Slot 0 of the second page shows SOUND_27, so the first page
        // holds SOUND_0 to SOUND_26.
        assertSaid(run("click alice 35"), "[alice]   0 NOTE_BLOCK SOUND_27 |  | Left-Click: Set Sound | Right-Click: Hear Sound");
        // A right click plays the sound to alice instead of setting it.
        assertEquals(List.of("[alice] hears SOUND_27", "[alice] Playing sound SOUND_27"), run("click alice 0 right"));
        assertSaid(run("click alice 31"), "[alice] window EasterEggs > Home");
    }

    @Test
    void leftClicksSaveTheSoundsToConfigAndLaterFindsPlayThem() throws IOException {
        start();
        run("join alice op", "join bob");
        hideEggs(2);

        // Music slot 11 picks FOUND_ONE. Slot 1 on the second page is 27 + 1, which gives
        // SOUND_28.
        assertSaid(run("alice: /eggs", "click alice 15", "click alice 11", "click alice 35", "click alice 1"), "[alice] Set FOUND_ONE to SOUND_28");
        // Music slot 13 picks FOUND_ALL.
        assertSaid(run("click alice 31", "click alice 15", "click alice 13", "click alice 2"), "[alice] Set FOUND_ALL to SOUND_2");
        // Reading the file back shows that the choices were saved. The default of -1 would reveal
        // a missing key.
        FileConfiguration config = FileConfiguration.load(new File(folder, "plugins/EasterEggs/config.yml"));
        assertEquals(28, config.getInt("music.FOUND_ONE", -1));
        assertEquals(2, config.getInt("music.FOUND_ALL", -1));
        // bob's first find plays the FOUND_ONE sound, and his second, which completes the set,
        // plays FOUND_ALL.
        assertSaid(run("use bob 1 64 0"), "[bob] hears SOUND_28");
        assertSaid(run("use bob 2 64 0"), "[bob] hears SOUND_2");
    }

    @Test
    void findingEggsCountsEachOnceAndRunsTheCommands() throws IOException {
        // Each found egg runs commands.found, and completing the set runs commands.found-all, both
        // with placeholders filled in.
        start("commands.found", "say {playerName} found {uuid}", "commands.found-all", "give {playerDisplayName} cake");
        run("join alice op", "join bob");
        hideEggs(2);
        // A Player built with the same name has to carry the same unique id as the online bob for
        // the expected line to match.
        String uuid = new Player("bob", false, null).getUniqueId().toString();

        // The console runs say with {playerName} and {uuid} filled in. The server has no say
        // command, so Unknown command follows.
        assertEquals(List.of("[bob] hears SOUND_166", "[bob] You found an easter egg! (1/2)", "[console] /say bob found " + uuid, "[console] Unknown command"), run("use bob 1 64 0"));
        // Using the same egg again does not count it twice; the count stays at 1/2.
        assertEquals(List.of("[bob] hears SOUND_193", "[bob] You already found this easter egg! (1/2)"), run("use bob 1 64 0"));
        List<String> last = run("use bob 2 64 0");
        // {playerDisplayName} is filled with bob.
        assertEquals(List.of("[bob] hears SOUND_159", "[bob] You found all 2 easter eggs!", "[console] /give bob cake", "[console] Unknown command"), last);
        assertSaid(run("use bob 2 64 0"), "[bob] You already found all 2 easter eggs!");
        // In setup mode, alice holds slot 7 and uses an egg, and gets no line mentioning found.
        assertEquals(List.of(), run("alice: /eggs", "click alice 11", "hold alice 7", "use alice 1 64 0").stream().filter(line -> line.contains("found")).toList());
    }

    @Test
    void progressIsLoadedOnJoinAndSavedOnQuitAndStop() throws IOException, SQLException {
        start();
        run("join alice op", "join bob");
        hideEggs(2);

        // Quitting saves bob's progress and joining loads it back, so the next use reports the egg
        // as already found.
        run("use bob 1 64 0", "quit bob", "join bob");
        assertSaid(run("use bob 1 64 0"), "[bob] You already found this easter egg! (1/2)");
        run("use bob 2 64 0");
        // Stopping the server saves bob's second find, which gives two rows.
        server.stop();
        assertEquals(2, count("found_eggs"));
    }

    @Test
    void resetEggsAsksThenDeletesEveryEggAndAllProgress() throws IOException, SQLException {
        start();
        run("join alice op", "join bob");
        hideEggs(2);
        run("use bob 1 64 0");

        // Without an argument, /reseteggs only asks, offering a clickable Yes that runs /reseteggs
        // affirmative.
        assertSaid(run("alice: /reseteggs"), "[alice] Are you sure you want to do this?", "[alice] [Yes] [click: /reseteggs affirmative]");
        assertEquals(List.of("[alice] Successfully reset all data."), run("alice: /reseteggs affirmative"));
        assertEquals(0, count("eggs"));
        // No egg remains at that block, so using it prints nothing.
        assertEquals(List.of(), run("use bob 1 64 0"));
        assertSaid(run("alice: /eggs", "click alice 13"), "[alice]   13 BARRIER No Easter Eggs Found!");
        // Quitting saves bob's progress. Zero rows shows that the reset also cleared what bob held
        // in memory.
        run("quit bob");
        assertEquals(0, count("found_eggs"));
    }

    /**
     * Starts the server with storage set to the test database, then the given path and value
     * pairs.
     */
    private void start(String... settings) throws IOException {
        // The default config is copied only when the file is missing, so a second start in the
        // same test keeps the earlier file.
        File file = new File(folder, "plugins/EasterEggs/config.yml");
        if (!file.exists()) {
            file.getParentFile().mkdirs();
            Files.copy(Path.of("src/main/resources/config.yml"), file.toPath());
        }
        FileConfiguration config = FileConfiguration.load(file);
        config.set("storage.host", "localhost");
        config.set("storage.database", "eastereggs_test");
        config.set("storage.username", "eastereggs");
        config.set("storage.password", "eastereggs");
        // settings alternate path and value. An odd count throws ArrayIndexOutOfBoundsException.
        // For example, start("skull-value", v) sets one key.
        for (int i = 0; i < settings.length; i += 2)
            config.set(settings[i], settings[i + 1]);
        config.save(file);
        // Every start builds a new Server with its own class loader, so the plug-in's static state
        // does not carry over from an earlier server.
        server = new Server(folder, new PrintStream(printed, true));
    }

    /**
     * alice, online and op, hides heads at x 1 to count, y 64, z 0 and finishes setup.
     */
    private void hideEggs(int count) {
        // Eggs are placed at x 1 to count, so with empty tables they get ids 1 to count in that
        // order.
        run("alice: /eggs", "click alice 11");
        for (int x = 1; x <= count; x++)
            run("place alice " + x + " 64 0");
        // Holding slot 8 and using it finishes setup; the selection then goes back to slot 0.
        run("hold alice 8", "use alice", "hold alice 0");
    }

    private List<String> run(String... lines) {
        List<String> out = new ArrayList<>();
        for (String line : lines)
            out.addAll(server.run(line));
        return out;
    }

    /**
     * Ignores order and extra lines, unlike assertEquals on the whole list.
     */
    private static void assertSaid(List<String> out, String... expected) {
        for (String line : expected)
            assertTrue(out.contains(line), () -> "no \"" + line + "\" in:\n" + String.join("\n", out));
    }

    private static Connection connect() throws SQLException {
        // Uses the same database and account that start writes into the config.
        return DriverManager.getConnection("jdbc:mysql://localhost/eastereggs_test", "eastereggs", "eastereggs");
    }

    private static void sql(String sql) throws SQLException {
        try (Connection connection = connect(); Statement statement = connection.createStatement()) {
            statement.execute(sql);
        }
    }

    private static int count(String table) throws SQLException {
        // The argument follows FROM as written, so it can carry a WHERE clause, such as "eggs
        // WHERE x = 2".
        try (Connection connection = connect(); Statement statement = connection.createStatement(); ResultSet result = statement.executeQuery("SELECT COUNT(*) FROM " + table)) {
            result.next();
            return result.getInt(1);
        }
    }
}
