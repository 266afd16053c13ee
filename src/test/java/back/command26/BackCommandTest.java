/*
 * Runs the stub server's main on scripted standard input and compares the printed text with
 * expected output, so each test drives the commands and listeners of the entrypoint named in
 * fabric.mod.json.
 */
package back.command26;

import static org.junit.Assert.assertEquals;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import net.minecraft.server.MinecraftServer;

import org.junit.Test;

public class BackCommandTest {
	/**
	 * Swaps System.out and System.in before calling main, then drops lines starting with
	 * Teleported so that only position lines and failure texts are compared.
	 */
	private static String run(String input) throws Exception {
		ByteArrayOutputStream output = new ByteArrayOutputStream();
		System.setOut(new PrintStream(output));
		System.setIn(new ByteArrayInputStream(input.getBytes()));
		MinecraftServer.main(null);
		return output.toString().replaceAll("Teleported.*\n", "");
	}

	@Test
	public void backReturnsOnceToALoadedDimension() throws Exception {
		// The aether death is expected to fail because the stub getLevel resolves only overworld,
		// the_nether and the_end.
		assertEquals("No death location recorded.\nA overworld 1.0 64.0 1.0\nNo death location recorded.\nThe saved death dimension is unavailable.\n",
			run("A overworld 1 64 1\nA /back\nA die\nA /back\nA /back\nA aether 1 64 1\nA die\nA /back"));
	}

	@Test
	public void dangerousDeathsUseTheLastSafeSpot() throws Exception {
		// The spot -3.7 64 10.2 is expected back as -3.5 64.0 10.5, which is the centre of block
		// (-4, 10).
		assertEquals("B overworld -3.5 64.0 10.5\nB overworld -3.5 64.0 10.5\nC overworld 2.0 -70.0 2.0\n",
			run("B overworld -3.7 64 10.2 solid\ntick 10\nB overworld 1 70 1 solid air\ntick 10\nB overworld 3 64 3 solid\nB die\ntick 10\nB overworld 5 -64 5\ntick 10\nB die\nB /back\nB overworld 2 64 2 solid lava\ntick 10\nB die\nB /back\nC overworld 2 -70 2\nC die\nC /back"));
	}

	@Test
	public void suicideIsRecordedAndNeedsAPlayer() throws Exception {
		assertEquals("E overworld 7.0 64.0 7.0\nOnly a player can use /suicide.\nOnly a player can use /back.\n",
			run("E overworld 7 64 7\nE /suicide\nE /back\nconsole /suicide\nconsole /back"));
	}
}
