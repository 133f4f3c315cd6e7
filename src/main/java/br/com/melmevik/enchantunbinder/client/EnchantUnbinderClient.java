/*
 * Client-only mod entry whose constructor subscribes two listeners to the mod event bus. One pairs
 * the unbinding and guide menu types with their screen classes, and the other attaches the table's
 * block entity renderer.
 */
package br.com.melmevik.enchantunbinder.client;

import br.com.melmevik.enchantunbinder.EnchantUnbinder;

import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.common.Mod;
import net.neoforged.neoforge.client.event.EntityRenderersEvent;
import net.neoforged.neoforge.client.event.RegisterMenuScreensEvent;

@Mod(value = EnchantUnbinder.MOD_ID, dist = Dist.CLIENT)
public class EnchantUnbinderClient {
	public EnchantUnbinderClient(IEventBus modBus) {
		modBus.addListener(this::registerScreens);
		modBus.addListener(this::registerRenderers);
	}

	private void registerScreens(RegisterMenuScreensEvent event) {
		event.register(EnchantUnbinder.UNBINDING_SCREEN_HANDLER.get(), (menu, inventory, title) ->
				new UnbindingScreen(menu, inventory, title));
		event.register(EnchantUnbinder.GUIDE_SCREEN_HANDLER.get(), (menu, inventory, title) ->
				new EnchantUnbinderGuideScreen(menu, inventory, title));
	}

	private void registerRenderers(EntityRenderersEvent.RegisterRenderers event) {
		// The renderer is created through its constructor reference once the block entity type is
		// registered.
		event.registerBlockEntityRenderer(
				EnchantUnbinder.UNBINDING_TABLE_BLOCK_ENTITY.get(),
				UnbindingTableBlockEntityRenderer::new);
	}
}
