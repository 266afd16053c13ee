/*
 * Client entry point that performs no setup.
 */
package back.command26.client;

import net.fabricmc.api.ClientModInitializer;

public class BackCommandClient implements ClientModInitializer {
	@Override
	public void onInitializeClient() {
	}
}
