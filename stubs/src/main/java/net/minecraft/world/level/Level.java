// Host stand-in: blocks, entities, players, sounds and game time.
package net.minecraft.world.level;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityTicker;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;

public class Level {
    private final boolean clientSide;
    private final Map<BlockPos, BlockState> states = new HashMap<>();
    private final Map<BlockPos, BlockEntity> blockEntities = new HashMap<>();
    private final Map<BlockPos, Runnable> tickers = new LinkedHashMap<>();
    private final List<Player> players = new ArrayList<>();
    private final List<Entity> entities = new ArrayList<>();
    private final List<SoundEvent> sounds = new ArrayList<>();
    private long gameTime;

    public Level(boolean clientSide) {
        this.clientSide = clientSide;
    }

    public boolean isClientSide() {
        return clientSide;
    }

    public long getGameTime() {
        return gameTime;
    }

    /**
     * Always returns true and sends no neighbour updates; vanilla returns false when nothing
     * changed.
     */
    public boolean setBlockAndUpdate(BlockPos pos, BlockState state) {
        states.put(pos, state);
        blockEntities.remove(pos);
        tickers.remove(pos);
        if (state.getBlock() instanceof EntityBlock block) {
            BlockEntity blockEntity = block.newBlockEntity(pos, state);
            blockEntity.setLevel(this);
            blockEntities.put(pos, blockEntity);
            Runnable ticker = ticker(block, state, blockEntity);
            if (ticker != null) {
                tickers.put(pos, ticker);
            }
        }
        return true;
    }

    @SuppressWarnings("unchecked")
    private <T extends BlockEntity> Runnable ticker(EntityBlock block, BlockState state, BlockEntity blockEntity) {
        BlockEntityTicker<T> ticker = block.getTicker(this, state, (BlockEntityType<T>) blockEntity.getType());
        return ticker == null ? null : () -> ticker.tick(this, blockEntity.getBlockPos(), state, (T) blockEntity);
    }

    /**
     * An unset position gives null here, unlike vanilla, which gives air.
     */
    public BlockState getBlockState(BlockPos pos) {
        return states.get(pos);
    }

    public BlockEntity getBlockEntity(BlockPos pos) {
        return blockEntities.get(pos);
    }

    public void tick() {
        gameTime++;
        tickers.values().forEach(Runnable::run);
    }

    public List<Player> players() {
        return players;
    }

    /**
     * Spectators are not skipped and a negative maxDistance is not unlimited, unlike vanilla.
     */
    public Player getNearestPlayer(double x, double y, double z, double maxDistance, boolean excludeCreative) {
        Player nearest = null;
        double best = maxDistance * maxDistance;
        for (Player player : players) {
            double dx = player.getX() - x;
            double dy = player.getY() - y;
            double dz = player.getZ() - z;
            double distance = dx * dx + dy * dy + dz * dz;
            if (distance <= best && !(excludeCreative && player.isCreative())) {
                best = distance;
                nearest = player;
            }
        }
        return nearest;
    }

    public boolean addFreshEntity(Entity entity) {
        return entities.add(entity);
    }

    public List<Entity> entities() {
        return entities;
    }

    /**
     * Only records the sound; position, volume, pitch and the excluded player are ignored, and
     * nothing is played.
     */
    public void playSound(Player except, double x, double y, double z, SoundEvent sound, SoundSource source, float volume, float pitch) {
        sounds.add(sound);
    }

    public List<SoundEvent> sounds() {
        return sounds;
    }
}
