// Stand-in for Fabric API.
package net.fabricmc.fabric.api.entity.event.v1;

import net.fabricmc.fabric.api.event.Event;

public interface ServerLivingEntityEvents {
	Event<AfterDeath> AFTER_DEATH = new Event<>();

	interface AfterDeath {
		/**
		 * Takes Object arguments rather than Fabric API's LivingEntity and DamageSource.
		 */
		void afterDeath(Object entity, Object damageSource);
	}
}
