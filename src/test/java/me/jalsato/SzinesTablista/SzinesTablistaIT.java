package me.jalsato.SzinesTablista;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.io.StringReader;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.util.Collections;
import java.util.List;
import org.bukkit.Console;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Starts the built jar in the stand-in server and reads what its console prints. */
class SzinesTablistaIT {
	/**
	 * Tests derive variants by replacing the texts "Max: 16", "Color: red" and "Color: gold".
	 */
	static final String CONFIG = "{OP: {Color: gold, Font: {Bold: true}}, Default: {Color: red, Font: {Italic: true}},"
			+ " Settings: {ShortenName: {Min: 0, Max: 16}}}";
	static final String RELOADED = "[§4cTablist§f]§a Reload completed!";

	@TempDir
	Path server;

	Path config() {
		return server.resolve("plugins/SzinesTablista/config.yml");
	}

	void config(String yaml) throws IOException {
		Files.createDirectories(config().getParent());
		Files.writeString(config(), yaml);
	}

	/** Runs a session of these lines, a line of YAML being an edit of config.yml in between; gives what is printed between the start and stop lines. */
	List<String> run(String... lines) throws Exception {
		Files.createDirectories(server.resolve("plugins"));
		Files.copy(Path.of("target/SzinesTablista.jar"), server.resolve("plugins/SzinesTablista.jar"), StandardCopyOption.REPLACE_EXISTING);
		// YAML lines are written only when the Console reads its next line, so an edit lands after
		// the commands before it have run.
		BufferedReader in = new BufferedReader(new StringReader(String.join("\n", lines))) {
			@Override
			public String readLine() throws IOException {
				String line = super.readLine();
				for (; line != null && line.startsWith("{"); line = super.readLine()) {
					config(line);
				}
				return line;
			}
		};
		PrintStream out = System.out;
		ByteArrayOutputStream printed = new ByteArrayOutputStream();
		// UTF-8 keeps the § signs, and the finally block restores the real stream even if the run
		// throws.
		System.setOut(new PrintStream(printed, true, UTF_8));
		try {
			Console.run(server.toFile(), in);
		} finally {
			System.setOut(out);
		}
		List<String> said = printed.toString(UTF_8).lines().toList();
		assertEquals(List.of("[SzinesTablista] a plugin elindult v1.0", "[SzinesTablista] *** UJ VERZIO KERESESE... ***"), said.subList(0, 2));
		assertEquals(List.of("[SzinesTablista] A plugin leallt v1.0", "[SzinesTablista] *** CHECK OUT FOR A NEW VERSION! ***"), said.subList(said.size() - 2, said.size()));
		return said.subList(2, said.size() - 2);
	}

	@Test
	void startWritesTheDefaultConfigOnceAndStops() throws Exception {
		assertEquals(List.of(), run());
		// With no config.yml yet, the jar's copy is written; the second run leaves an existing
		// file unchanged.
		assertEquals(Files.readString(Path.of("src/main/resources/config.yml")), Files.readString(config()));
		config(CONFIG);
		assertEquals(List.of(), run());
		assertEquals(CONFIG, Files.readString(config()));
	}

	@Test
	void operatorTakesTheOpSection() throws Exception {
		config(CONFIG);
		// Op wins: Steve's ctl.aqua is ignored and he gets gold bold, §6§l.
		assertEquals(List.of("Steve joined, tab-list name: §6§lSteve"), run("join Steve op ctl.aqua"));
	}

	@Test
	void permissionsGiveTheirCodes() throws Exception {
		assertEquals(List.of("Alex joined, tab-list name: §f§b§lAlex"), run("join Alex ctl.bold ctl.aqua ctl.white"));
	}

	@Test
	void withoutWhiteTheDefaultSectionIsAdded() throws Exception {
		config(CONFIG);
		// Without ctl.white, Default's red italic §c§o comes before the bold §l.
		assertEquals(List.of("Bob joined, tab-list name: §c§o§lBob"), run("join Bob ctl.bold"));
	}

	@Test
	void namesAreShortenedInBothBranches() throws Exception {
		// Max 8 cuts the whole name, codes included: §6§l plus Stev and §c§o plus Aver are 8
		// characters each, while §fBob is 5.
		config(CONFIG.replace("Max: 16", "Max: 8"));
		assertEquals(List.of("Steve joined, tab-list name: §6§lStev", "Averylongname joined, tab-list name: §c§oAver",
				"Bob joined, tab-list name: §fBob"), run("join Steve op", "join Averylongname", "join Bob ctl.white"));
	}

	@Test
	void ctlrReloadsForTheNextJoin() throws Exception {
		config(CONFIG);
		// The name is red §c before the edit and gold §6 after ctlr.
		assertEquals(List.of("Bob joined, tab-list name: §c§oBob", RELOADED, "Bob joined, tab-list name: §6§oBob"),
				run("join Bob", CONFIG.replace("Color: red", "Color: gold"), "ctlr", "join Bob"));
	}

	@Test
	void ctablistListsColoursAndCtlFontsTheFonts() throws Exception {
		List<String> said = run("ctablist", "ctl fonts", "ctl font");
		// ctablist gives 19 lines, the hint being index 18, and each fonts listing gives 8: 19 + 8
		// + 8 = 35.
		assertEquals(35, said.size());
		assertEquals("------- [§4Tablista - Színek§f] -------", said.get(0));
		assertEquals("§bAQUA§a 'ctl.aqua'", said.get(2));
		assertEquals("§6Írd be a §a/ctl fonts§6 parancsot az összes karakterért.", said.get(18));
		assertEquals(2, Collections.frequency(said, "------- [§4Tablista - Fontok§f] -------"));
		assertEquals("§lBOLD§a 'ctl.bold'", said.get(21));
	}

	@Test
	void commandsNeedTheirPermissionOrOp() throws Exception {
		// Bob never joined, so as Bob gets a non-op player without permissions; indices 2 to 9 are
		// Ann's fonts listing.
		List<String> said = run("join Ann ctl.reload ctl.command", "as Ann ctlr", "as Ann ctl fonts", "as Bob ctlr", "as Bob ctablist");
		assertEquals("[Ann] " + RELOADED, said.get(1));
		assertEquals("[Ann] ------- [§4Tablista - Fontok§f] -------", said.get(2));
		assertEquals(List.of("[Bob] §cEhhez nincs engedelyed!", "[Bob] §cEhhez nincs engedélyed!"), said.subList(10, 12));
	}

	@Test
	void otherArgumentsDoNothing() throws Exception {
		config(CONFIG);
		// ctlr now does not reload and ctablist colours prints nothing, so the second join stays
		// red.
		assertEquals(List.of("Bob joined, tab-list name: §c§oBob", "Bob joined, tab-list name: §c§oBob"),
				run("join Bob", CONFIG.replace("Color: red", "Color: gold"), "ctlr now", "ctablist colours", "join Bob"));
	}

	@Test
	void anUnknownColourLeavesTheNameUncoloured() throws Exception {
		config(CONFIG.replace("Color: gold", "Color: pink"));
		// pink names no colour, so only the bold §l is left.
		assertEquals(List.of("Steve joined, tab-list name: §lSteve"), run("join Steve op"));
	}
}
