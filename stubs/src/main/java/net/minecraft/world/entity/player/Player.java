// Stand-in for Minecraft's player.
package net.minecraft.world.entity.player;

import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.GameType;
import net.minecraft.world.level.Level;

public abstract class Player extends LivingEntity {
    protected GameType gameMode = GameType.SURVIVAL;

    protected Player(Level level) { super(level); }

    public boolean isCreative() { return gameMode == GameType.CREATIVE; }

    public boolean isSpectator() { return gameMode == GameType.SPECTATOR; }

    public SoundSource getSoundSource() { return SoundSource.PLAYERS; }
}
