// Stand-in for Brigadier.
package com.mojang.brigadier;

import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;

import java.util.HashMap;

public class CommandDispatcher<S> extends HashMap<String, Command<S>> {
	public void register(LiteralArgumentBuilder<S> command) {
		put(command.getLiteral(), command.getCommand());
	}

	public int execute(String input, S source) {
		// Looks up the whole input as one literal, so an unknown command throws
		// NullPointerException rather than Brigadier's CommandSyntaxException.
		return get(input).run(new CommandContext<>(source));
	}
}
