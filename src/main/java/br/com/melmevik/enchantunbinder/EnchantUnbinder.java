/*
 * Registers the unbinding table block, its block item and block entity type, the guide item and
 * two menu types through deferred registers. The constructor attaches those registers to the mod
 * event bus. It also adds the table and the guide to creative tabs, and gives each server player
 * one guide on their first login. An entity tag on the player records that the guide was handed
 * out. Suppliers that call UNBINDING_TABLE.get() can only run once the block itself exists.
 */
package br.com.melmevik.enchantunbinder;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.flag.FeatureFlags;
import net.minecraft.world.inventory.MenuType;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.CreativeModeTabs;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.common.Mod;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.BuildCreativeModeTabContentsEvent;
import net.neoforged.neoforge.event.entity.player.PlayerEvent;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

@Mod(EnchantUnbinder.MOD_ID)
public class EnchantUnbinder {
    public static final String MOD_ID = "enchantunbinder";
    /**
     * Entity tag added to the player after the guide is handed out; while present, later logins
     * skip the gift.
     */
    private static final String FIRST_JOIN_GUIDE_TAG = MOD_ID + "_guide_received";

    /**
     * Same path as the literal "unbinding_table" names passed to the deferred registers below, so
     * these keys match the registered entries.
     */
    public static final Identifier UNBINDING_TABLE_ID = id("unbinding_table");

    /**
     * Builds an identifier in this mod's namespace, e.g. id("unbinding_table") gives
     * enchantunbinder:unbinding_table.
     */
    public static Identifier id(String path) {
        return Identifier.fromNamespaceAndPath(MOD_ID, path);
    }

    public static final Identifier ENCHANT_UNBINDER_GUIDE_ID = id("enchant_unbinder_guide");

    /**
     * Passed to setId on the block and item properties so each entry's properties carry its own
     * registry key.
     */
    public static final ResourceKey<Block> UNBINDING_TABLE_BLOCK_KEY = ResourceKey.create(Registries.BLOCK, UNBINDING_TABLE_ID);
    public static final ResourceKey<Item> UNBINDING_TABLE_ITEM_KEY = ResourceKey.create(Registries.ITEM, UNBINDING_TABLE_ID);
    public static final ResourceKey<Item> ENCHANT_UNBINDER_GUIDE_ITEM_KEY = ResourceKey.create(Registries.ITEM, ENCHANT_UNBINDER_GUIDE_ID);

    /**
     * Each register only collects suppliers; nothing is created until register(modBus) runs in the
     * constructor and the registry events fire.
     */
    private static final DeferredRegister<Block> BLOCKS =
            DeferredRegister.create(Registries.BLOCK, MOD_ID);
    private static final DeferredRegister<Item> ITEMS =
            DeferredRegister.create(Registries.ITEM, MOD_ID);
    private static final DeferredRegister<BlockEntityType<?>> BLOCK_ENTITY_TYPES =
            DeferredRegister.create(Registries.BLOCK_ENTITY_TYPE, MOD_ID);
    private static final DeferredRegister<MenuType<?>> MENUS =
            DeferredRegister.create(Registries.MENU, MOD_ID);

    /**
     * Copies every property of the enchanting table, then overrides the light level to 7 for all
     * block states.
     */
    public static final DeferredHolder<Block, UnbindingTableBlock> UNBINDING_TABLE =
            BLOCKS.register("unbinding_table", () -> new UnbindingTableBlock(BlockBehaviour.Properties.ofFullCopy(Blocks.ENCHANTING_TABLE).setId(UNBINDING_TABLE_BLOCK_KEY).lightLevel(state -> 7)));

    /**
     * Resolves the block holder inside the supplier; useBlockDescriptionPrefix makes the item use
     * the block's translation key for its name.
     */
    public static final DeferredHolder<Item, BlockItem> UNBINDING_TABLE_ITEM =
            ITEMS.register("unbinding_table", () -> new BlockItem(UNBINDING_TABLE.get(), new Item.Properties().setId(UNBINDING_TABLE_ITEM_KEY).useBlockDescriptionPrefix()));

    /**
     * The type is bound only to the unbinding table block, so its block entity is valid only on
     * that block.
     */
    public static final DeferredHolder<BlockEntityType<?>, BlockEntityType<UnbindingTableBlockEntity>> UNBINDING_TABLE_BLOCK_ENTITY =
            BLOCK_ENTITY_TYPES.register("unbinding_table", () -> new BlockEntityType<>(UnbindingTableBlockEntity::new, false, UNBINDING_TABLE.get()));

    /**
     * The guide never stacks; each stack holds at most one.
     */
    public static final DeferredHolder<Item, EnchantUnbinderGuideItem> ENCHANT_UNBINDER_GUIDE =
            ITEMS.register("enchant_unbinder_guide", () -> new EnchantUnbinderGuideItem(new Item.Properties().setId(ENCHANT_UNBINDER_GUIDE_ITEM_KEY).stacksTo(1)));

    /**
     * The factory uses the two-argument constructor, so a menu built through this type gets fresh
     * one-slot containers for both the source and the book.
     */
    public static final DeferredHolder<MenuType<?>, MenuType<UnbindingScreenHandler>> UNBINDING_SCREEN_HANDLER =
            MENUS.register("unbinding", () -> new MenuType<>(UnbindingScreenHandler::new, FeatureFlags.VANILLA_SET));

    public static final DeferredHolder<MenuType<?>, MenuType<EnchantUnbinderGuideScreenHandler>> GUIDE_SCREEN_HANDLER =
            MENUS.register("guide", () -> new MenuType<>(EnchantUnbinderGuideScreenHandler::new, FeatureFlags.VANILLA_SET));

    /**
     * The accessors below resolve their holders and only work after registration has run.
     */
    public static MenuType<UnbindingScreenHandler> getMenuType() {
        return UNBINDING_SCREEN_HANDLER.get();
    }

    public static MenuType<EnchantUnbinderGuideScreenHandler> getGuideMenuType() {
        return GUIDE_SCREEN_HANDLER.get();
    }

    public static BlockEntityType<UnbindingTableBlockEntity> getTableBlockEntityType() {
        return UNBINDING_TABLE_BLOCK_ENTITY.get();
    }

    public EnchantUnbinder(IEventBus modBus) {
        BLOCKS.register(modBus);
        ITEMS.register(modBus);
        BLOCK_ENTITY_TYPES.register(modBus);
        MENUS.register(modBus);
        // Creative tab contents are built through the mod bus, while the login event comes through
        // the game event bus.
        modBus.addListener(this::addCreativeEntries);
        NeoForge.EVENT_BUS.addListener(this::onPlayerLoggedIn);
    }

    private void addCreativeEntries(BuildCreativeModeTabContentsEvent event) {
        // Each tab's event checks its own key, so the table appears only under functional blocks
        // and the guide only under ingredients.
        if (CreativeModeTabs.FUNCTIONAL_BLOCKS.equals(event.getTabKey())) {
            event.accept(UNBINDING_TABLE_ITEM.get());
        }
        if (CreativeModeTabs.INGREDIENTS.equals(event.getTabKey())) {
            event.accept(ENCHANT_UNBINDER_GUIDE.get());
        }
    }

    private void onPlayerLoggedIn(PlayerEvent.PlayerLoggedInEvent event) {
        // Only server players are handled; any other entity returns at once.
        if (!(event.getEntity() instanceof ServerPlayer player)) {
            return;
        }
        if (player.entityTags().contains(FIRST_JOIN_GUIDE_TAG)) {
            return;
        }

        // The guide has a count of 1. It is either taken whole by the inventory or dropped at the
        // player's position when the inventory has no room.
        ItemStack guide = new ItemStack(ENCHANT_UNBINDER_GUIDE.get());
        boolean inserted = player.getInventory().add(guide);
        if (!inserted || !guide.isEmpty()) {
            player.drop(guide, false, false);
        }
        // The tag is added after either outcome, so the player never receives a second guide, even
        // when the first one was dropped.
        player.addTag(FIRST_JOIN_GUIDE_TAG);
    }
}
