/*
 * Container menu for the unbinding table. It has a one-slot source container for a single
 * enchanted item, a book container that may be passed in from outside, then 27 main and 9 hotbar
 * player slots. The client selects an enchantment by sending a button id of UNBIND_BUTTON_BASE
 * plus an index into getEnchantmentsSorted. On the server, unbind validates the request, consumes
 * one book, charges levels, strips the enchantment and hands over an enchanted book holding it. On
 * close, only the source container is emptied back to the player.
 */
package br.com.melmevik.enchantunbinder;

import it.unimi.dsi.fastutil.objects.Object2IntMap;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.Optional;

import net.minecraft.core.Holder;
import net.minecraft.core.component.DataComponentType;
import net.minecraft.core.component.DataComponents;
import net.minecraft.resources.Identifier;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.tags.EnchantmentTags;
import net.minecraft.world.Container;
import net.minecraft.world.SimpleContainer;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.ContainerInput;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.item.enchantment.EnchantmentHelper;
import net.minecraft.world.item.enchantment.Enchantments;
import net.minecraft.world.item.enchantment.ItemEnchantments;

public class UnbindingScreenHandler extends AbstractContainerMenu {
    /**
     * Button ids at or above this value select an enchantment, e.g. id 1002 resolves to index 2,
     * the third entry of the sorted list.
     */
    public static final int UNBIND_BUTTON_BASE = 1000;

    /**
     * The *_SLOT_INDEX values are menu slot positions, set by addSlot order. The *_INVENTORY_SLOT
     * values are positions inside each one-slot container.
     */
    public static final int SOURCE_SLOT_INDEX = 0;
    public static final int BOOK_SLOT_INDEX = 1;
    private static final int SOURCE_INVENTORY_SLOT = 0;
    private static final int BOOK_INVENTORY_SLOT = 0;

    /**
     * Screen coordinates for the slots. A main inventory slot in row r and column c sits at x = 75
     * + 20c, y = 158 + 20r; the hotbar sits at y = 220.
     */
    public static final int ITEM_SLOT_X = 154;
    public static final int ITEM_SLOT_Y = 53;
    public static final int BOOK_SLOT_X = 154;
    public static final int BOOK_SLOT_Y = 96;
    public static final int PLAYER_INVENTORY_X = 75;
    public static final int PLAYER_INVENTORY_Y = 158;
    public static final int HOTBAR_Y = 220;
    public static final int PLAYER_SLOT_SPACING = 20;

    /**
     * Menu slot ranges for player slots, with exclusive ends as moveItemStackTo takes them. Slots
     * 2 to 28 are the 27 main slots (2 + 27 = 29), and slots 29 to 37 are the 9 hotbar slots (29 +
     * 9 = 38).
     */
    private static final int PLAYER_SLOT_START = 2;
    private static final int PLAYER_MAIN_END = 29;
    private static final int PLAYER_SLOT_END = 38;

    private final Container sourceInventory;
    private final Container bookInventory;
    /**
     * Starts far in the past so the 4-tick cooldown in unbind never blocks the first extraction.
     */
    private long lastSuccessfulUnbindTick = -1000L;

    public UnbindingScreenHandler(int syncId, Inventory playerInventory) {
        this(syncId, playerInventory, new SimpleContainer(1), new SimpleContainer(1));
    }

    /**
     * The book container comes from the caller and may outlive this menu; the source container is
     * always new.
     */
    public UnbindingScreenHandler(int syncId, Inventory playerInventory, Container persistentBookInventory) {
        this(syncId, playerInventory, new SimpleContainer(1), persistentBookInventory);
    }

    private UnbindingScreenHandler(int syncId, Inventory playerInventory, Container sourceInventory, Container bookInventory) {
        super(EnchantUnbinder.getMenuType(), syncId);
        checkContainerSize(sourceInventory, 1);
        checkContainerSize(bookInventory, 1);
        this.sourceInventory = sourceInventory;
        this.bookInventory = bookInventory;
        // Registers the player as a viewer of both containers; removed calls stopOpen on both to
        // match.
        sourceInventory.startOpen(playerInventory.player);
        bookInventory.startOpen(playerInventory.player);

        // The source slot accepts only stacks that carry enchantments, and holds at most one item.
        this.addSlot(new Slot(sourceInventory, SOURCE_INVENTORY_SLOT, ITEM_SLOT_X, ITEM_SLOT_Y) {
            @Override
            public boolean mayPlace(ItemStack stack) {
                return isEnchantedSource(stack);
            }

            @Override
            public int getMaxStackSize() {
                return 1;
            }
        });

        // Only plain books are accepted; enchanted books are a different item and are refused.
        this.addSlot(new Slot(bookInventory, BOOK_INVENTORY_SLOT, BOOK_SLOT_X, BOOK_SLOT_Y) {
            @Override
            public boolean mayPlace(ItemStack stack) {
                return stack.is(Items.BOOK);
            }
        });

        for (int row = 0; row < 3; ++row) {
            for (int column = 0; column < 9; ++column) {
                // Main inventory indices run from 9 to 35. For example, row 1, column 2 maps to
                // index 20, drawn at (115, 178).
                this.addSlot(new Slot(playerInventory, column + row * 9 + 9, PLAYER_INVENTORY_X + column * PLAYER_SLOT_SPACING, PLAYER_INVENTORY_Y + row * PLAYER_SLOT_SPACING));
            }
        }

        for (int column = 0; column < 9; ++column) {
            this.addSlot(new Slot(playerInventory, column, PLAYER_INVENTORY_X + column * PLAYER_SLOT_SPACING, HOTBAR_Y));
        }
    }

    public ItemStack getSourceStack() {
        return this.sourceInventory.getItem(SOURCE_INVENTORY_SLOT);
    }

    public ItemStack getBookStack() {
        return this.bookInventory.getItem(BOOK_INVENTORY_SLOT);
    }

    public boolean hasBookInSlot() {
        ItemStack book = this.getBookStack();
        return !book.isEmpty() && book.is(Items.BOOK);
    }

    /**
     * Reads enchantments through getEnchantmentsForCrafting, so enchanted books contribute their
     * stored enchantments. Sorting by identifier string gives a fixed order, and the index in an
     * unbind button id refers to that order. Keyless entries sort as "~unknown", which places them
     * after lowercase identifiers.
     */
    public List<EnchantmentEntry> getEnchantmentsSorted() {
        ItemStack source = this.getSourceStack();
        if (source.isEmpty()) {
            return List.of();
        }

        ItemEnchantments enchantments = EnchantmentHelper.getEnchantmentsForCrafting(source);
        List<EnchantmentEntry> entries = new ArrayList<>();
        for (Object2IntMap.Entry<Holder<Enchantment>> entry : enchantments.entrySet()) {
            Holder<Enchantment> enchantment = entry.getKey();
            entries.add(new EnchantmentEntry(enchantment, entry.getIntValue(), EnchantmentUtils.id(enchantment)));
        }

        entries.sort(Comparator.comparing(entry -> entry.id() == null ? "~unknown" : entry.id().toString()));
        return entries;
    }

    @Override
    public boolean clickMenuButton(Player player, int id) {
        // Returns false for non-server players, so unbinding only runs on the server.
        if (!(player instanceof ServerPlayer serverPlayer)) {
            return false;
        }

        if (id >= UNBIND_BUTTON_BASE) {
            return this.unbind(serverPlayer, id - UNBIND_BUTTON_BASE);
        }
        return super.clickMenuButton(player, id);
    }

    /**
     * All checks run before anything changes. The book is consumed only after the extracted book
     * has been built.
     */
    private boolean unbind(ServerPlayer player, int selectedIndex) {
        EnchantmentEntry selected = this.getEntry(selectedIndex);
        if (selected == null || !this.hasBookInSlot()) {
            return false;
        }

        ItemStack source = this.getSourceStack();
        if (source.isEmpty()) {
            return false;
        }

        // Enforces a cooldown: after a success at tick 100, requests at ticks 101 to 103 fail and
        // tick 104 is allowed.
        long currentTick = player.level().getGameTime();
        if (currentTick - this.lastSuccessfulUnbindTick < 4L) {
            return false;
        }

        // Re-reads the level from the source and rejects the request if it differs from the
        // selected entry's level.
        ItemEnchantments currentEnchantments = EnchantmentHelper.getEnchantmentsForCrafting(source);
        if (currentEnchantments.getLevel(selected.enchantment()) != selected.level()) {
            return false;
        }

        // Creative players skip both the level requirement and the level charge.
        int experienceCost = getExperienceCost(selected);
        if (!player.isCreative() && player.experienceLevel < experienceCost) {
            return false;
        }
        // Requires a completely empty slot among the 36 player slots; merging into an existing
        // stack does not count.
        if (!hasRoomForExtractedBook(player)) {
            return false;
        }

        ItemStack extracted = new ItemStack(Items.ENCHANTED_BOOK);
        EnchantmentHelper.updateEnchantments(extracted, mutable -> mutable.set(selected.enchantment(), selected.level()));

        if (!this.consumeOneBookFromSlot()) {
            return false;
        }

        if (!player.isCreative()) {
            player.giveExperienceLevels(-experienceCost);
        }

        // An enchanted book whose only enchantment is the selected one becomes a plain book. Any
        // other source loses just the selected enchantment, e.g. a sword with Sharpness and
        // Unbreaking keeps Unbreaking.
        if (source.is(Items.ENCHANTED_BOOK) && currentEnchantments.size() == 1) {
            this.sourceInventory.setItem(SOURCE_INVENTORY_SLOT, createCleanPlainBook(source));
        } else {
            EnchantmentHelper.updateEnchantments(source, mutable -> mutable.removeIf(enchantment -> enchantment.equals(selected.enchantment())));
        }

        // Re-read from the container because the branch above may have put a new stack in the
        // slot. The repair cost is reset to 0 either way.
        ItemStack updatedSource = this.sourceInventory.getItem(SOURCE_INVENTORY_SLOT);
        if (!updatedSource.isEmpty()) {
            updatedSource.set(DataComponents.REPAIR_COST, 0);
        }

        boolean inserted = player.getInventory().add(extracted);
        if (!inserted || !extracted.isEmpty()) {
            return false;
        }

        // Marks all three inventories changed and syncs the slots. The tick is recorded only on
        // this successful path, which starts the cooldown.
        this.sourceInventory.setChanged();
        this.bookInventory.setChanged();
        player.getInventory().setChanged();
        this.broadcastChanges();
        this.lastSuccessfulUnbindTick = currentTick;

        // A null player argument sends the sound to everyone nearby, including the acting player.
        player.level().playSound(null, player.getX(), player.getY(), player.getZ(), SoundEvents.ENCHANTMENT_TABLE_USE, SoundSource.PLAYERS, 0.8F, 0.78F);
        return true;
    }

    /**
     * Copies each component set on the source's patch onto a new plain book, except both
     * enchantment components and the repair cost. Patch entries that remove a component hold an
     * empty Optional and are skipped, because the new book starts from its defaults.
     */
    private static ItemStack createCleanPlainBook(ItemStack source) {
        ItemStack plainBook = new ItemStack(Items.BOOK);
        for (Map.Entry<DataComponentType<?>, Optional<?>> entry : source.getComponentsPatch().entrySet()) {
            DataComponentType<?> component = entry.getKey();
            if (component == DataComponents.STORED_ENCHANTMENTS
                    || component == DataComponents.ENCHANTMENTS
                    || component == DataComponents.REPAIR_COST) {
                continue;
            }
            Optional<?> value = entry.getValue();
            if (value.isPresent()) {
                setComponentUnchecked(plainBook, component, value.get());
            }
        }
        plainBook.set(DataComponents.REPAIR_COST, 0);
        return plainBook;
    }

    /**
     * Raw types let a wildcard component type be paired with its untyped value.
     */
    @SuppressWarnings({"rawtypes", "unchecked"})
    private static void setComponentUnchecked(ItemStack stack, DataComponentType component, Object value) {
        stack.set(component, value);
    }

    private static boolean hasRoomForExtractedBook(Player player) {
        for (int i = 0; i < 36; ++i) {
            if (player.getInventory().getItem(i).isEmpty()) {
                return true;
            }
        }
        return false;
    }

    /**
     * Returns null for any index outside the list, e.g. id 1005 with two enchantments gives index
     * 5, which is null.
     */
    private EnchantmentEntry getEntry(int selectedIndex) {
        List<EnchantmentEntry> enchantments = this.getEnchantmentsSorted();
        if (selectedIndex < 0 || selectedIndex >= enchantments.size()) {
            return null;
        }
        return enchantments.get(selectedIndex);
    }

    /**
     * Rechecks the stack at consumption time and removes exactly one book.
     */
    private boolean consumeOneBookFromSlot() {
        ItemStack book = this.getBookStack();
        if (book.isEmpty() || !book.is(Items.BOOK)) {
            return false;
        }
        book.shrink(1);
        this.bookInventory.setChanged();
        return true;
    }

    /**
     * A null entry costs nothing. Otherwise the cost is resolved by the overload below.
     */
    public static int getExperienceCost(EnchantmentEntry entry) {
        return entry == null ? 0 : getExperienceCost(entry.enchantment(), entry.level());
    }

    /**
     * Curses cost 10 and Mending or Infinity cost 5. Everything else costs its level clamped to
     * 1..5: Sharpness III costs 3, level 7 costs 5, level 0 costs 1.
     */
    public static int getExperienceCost(Holder<Enchantment> enchantment, int level) {
        if (enchantment == null) {
            return 0;
        }
        if (enchantment.is(EnchantmentTags.CURSE)) {
            return 10;
        }
        if (enchantment.is(Enchantments.MENDING) || enchantment.is(Enchantments.INFINITY)) {
            return 5;
        }
        return Math.max(1, Math.min(level, 5));
    }

    public static boolean isEnchantedSource(ItemStack stack) {
        return !stack.isEmpty() && EnchantmentHelper.hasAnyEnchantments(stack);
    }

    @Override
    public void clicked(int slotIndex, int button, ContainerInput input, Player player) {
        ItemStack carried = this.getCarried();
        if (slotIndex == SOURCE_SLOT_INDEX && !carried.isEmpty() && !isEnchantedSource(carried)) {
            return;
        }
        if (slotIndex == BOOK_SLOT_INDEX && !carried.isEmpty() && !carried.is(Items.BOOK)) {
            return;
        }
        super.clicked(slotIndex, button, input, player);
    }

    @Override
    public void slotsChanged(Container container) {
        // Pushes slot changes to viewers whenever one of the containers changes.
        super.slotsChanged(container);
        this.broadcastChanges();
    }

    @Override
    public boolean stillValid(Player player) {
        // Validity depends only on the book container, e.g. whatever distance check its owner
        // applies.
        return this.bookInventory.stillValid(player);
    }

    @Override
    public ItemStack quickMoveStack(Player player, int slotIndex) {
        Slot slot = this.slots.get(slotIndex);
        if (!slot.hasItem()) {
            return ItemStack.EMPTY;
        }

        ItemStack stack = slot.getItem();
        ItemStack copy = stack.copy();

        if (slotIndex == SOURCE_SLOT_INDEX || slotIndex == BOOK_SLOT_INDEX) {
            if (!this.moveItemStackTo(stack, PLAYER_SLOT_START, PLAYER_SLOT_END, true)) {
                return ItemStack.EMPTY;
            }
        } else if (stack.is(Items.BOOK)) {
            if (!this.moveItemStackTo(stack, BOOK_SLOT_INDEX, PLAYER_SLOT_START, false)
                    && !this.moveBetweenPlayerInventorySections(stack, slotIndex)) {
                return ItemStack.EMPTY;
            }
        } else if (isEnchantedSource(stack)) {
            if (!this.moveItemStackTo(stack, SOURCE_SLOT_INDEX, BOOK_SLOT_INDEX, false)
                    && !this.moveBetweenPlayerInventorySections(stack, slotIndex)) {
                return ItemStack.EMPTY;
            }
        } else if (!this.moveBetweenPlayerInventorySections(stack, slotIndex)) {
            return ItemStack.EMPTY;
        }

        if (stack.isEmpty()) {
            slot.setByPlayer(ItemStack.EMPTY);
        } else {
            slot.setChanged();
        }

        // An unchanged count means nothing moved; returning EMPTY ends the caller's repeat loop.
        if (stack.getCount() == copy.getCount()) {
            return ItemStack.EMPTY;
        }

        slot.onTake(player, stack);
        return copy;
    }

    /**
     * Main inventory items move to the hotbar and hotbar items move to the main inventory. Table
     * slots get false.
     */
    private boolean moveBetweenPlayerInventorySections(ItemStack stack, int slotIndex) {
        if (slotIndex >= PLAYER_SLOT_START && slotIndex < PLAYER_MAIN_END) {
            return this.moveItemStackTo(stack, PLAYER_MAIN_END, PLAYER_SLOT_END, false);
        }
        if (slotIndex >= PLAYER_MAIN_END && slotIndex < PLAYER_SLOT_END) {
            return this.moveItemStackTo(stack, PLAYER_SLOT_START, PLAYER_MAIN_END, false);
        }
        return false;
    }

    @Override
    public void removed(Player player) {
        super.removed(player);
        // Only the source item is returned to the player; the book container keeps its books.
        this.clearContainer(player, this.sourceInventory);
        this.sourceInventory.stopOpen(player);
        this.bookInventory.stopOpen(player);
    }

    /**
     * id is null when the enchantment holder has no registry key.
     */
    public record EnchantmentEntry(Holder<Enchantment> enchantment, int level, Identifier id) {
    }
}
