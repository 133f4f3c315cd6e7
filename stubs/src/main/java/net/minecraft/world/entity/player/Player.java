// Host stand-in: a player with inventory, levels and menus.
package net.minecraft.world.entity.player;

import java.util.OptionalInt;

import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.GameType;
import net.minecraft.world.level.Level;

public class Player extends Entity {
    public int experienceLevel;
    public AbstractContainerMenu containerMenu;
    private final Inventory inventory = new Inventory(this);
    private GameType gameMode = GameType.SURVIVAL;

    public Player(Level level) {
        super(level);
        level.players().add(this);
    }

    public Inventory getInventory() {
        return inventory;
    }

    public boolean isCreative() {
        return gameMode == GameType.CREATIVE;
    }

    public GameType gameMode() {
        return gameMode;
    }

    public void setGameMode(GameType gameMode) {
        this.gameMode = gameMode;
    }

    public void giveExperienceLevels(int levels) {
        experienceLevel = Math.max(0, experienceLevel + levels);
    }

    public ItemEntity drop(ItemStack stack, boolean dropAround, boolean includeThrowerName) {
        if (stack.isEmpty()) {
            return null;
        }
        // Drops at the player's position with no motion; the game spawns it just below eye level
        // and gives it a throw velocity.
        ItemEntity entity = new ItemEntity(level(), getX(), getY(), getZ(), stack);
        level().addFreshEntity(entity);
        return entity;
    }

    public OptionalInt openMenu(MenuProvider provider) {
        return OptionalInt.empty();
    }

    public void closeContainer() {
        if (containerMenu != null) {
            containerMenu.removed(this);
        }
        // Set to null here; the game falls back to the player's inventory menu instead.
        containerMenu = null;
    }

    public void playSound(SoundEvent sound, float volume, float pitch) {
        level().playSound(this, getX(), getY(), getZ(), sound, SoundSource.PLAYERS, volume, pitch);
    }
}
