/*
 * A peaceful mob that sings when handed an Echo Shard. mobInteract uses up the shard on the server
 * and calls startSinging(true, player), which sets singTicks, portalSong, the listener UUID and
 * the synced singing flag. aiStep then counts singTicks down on the server and plays each note of
 * RitualManager.SEQUENCE at a fixed interval, or note particles every 12 ticks for a plain song.
 * When the count reaches zero it calls finishSong, which calms Sifters, awakens Soulblooms and,
 * for a portal song, gives the listener a gift. Damage taken mid-song zeroes the counter so
 * finishSong never runs. Only the set of gifted player UUIDs is saved.
 */
package dev.renradex.entity;

import dev.renradex.block.ResonantDeepslateBlock;
import dev.renradex.block.SoulbloomBlock;
import dev.renradex.entity.ai.SingGoal;
import dev.renradex.registry.SiftBlocks;
import dev.renradex.registry.SiftItems;
import dev.renradex.registry.SiftLootTables;
import dev.renradex.registry.SiftSounds;
import dev.renradex.registry.SiftTags;
import dev.renradex.ritual.RitualManager;
import dev.renradex.util.SiftAdvancements;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.core.UUIDUtil;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.EntitySpawnReason;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.behavior.BehaviorUtils;
import net.minecraft.world.entity.ai.goal.FloatGoal;
import net.minecraft.world.entity.ai.goal.LookAtPlayerGoal;
import net.minecraft.world.entity.ai.goal.RandomLookAroundGoal;
import net.minecraft.world.entity.ai.goal.WaterAvoidingRandomStrollGoal;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.storage.ValueInput;
import net.minecraft.world.level.storage.ValueOutput;

import org.jspecify.annotations.Nullable;

/**
 * The Singer - a peaceful wanderer of the Sift. Hand it an Echo Shard and it sings the ritual
 * sequence ({@link RitualManager#SEQUENCE}) note by note. When a song ends, nearby Sifters are
 * calmed and some dormant Soulblooms awaken; after an Echo Shard song the listener is thrown a
 * {@link SiftItems#SINGERS_ECHO}, plus the {@link SiftLootTables#SINGER_GIFT} loot the first time
 * for each player.
 */
public class SingerEntity extends PathfinderMob {
    /**
     * Client-visible singing flag. mobInteract also reads it to refuse a new shard mid-song, and
     * getAmbientSound reads it to stay quiet.
     */
    private static final EntityDataAccessor<Boolean> DATA_SINGING =
            SynchedEntityData.defineId(SingerEntity.class, EntityDataSerializers.BOOLEAN);

    /**
     * Length in ticks of a plain (non-portal) song.
     */
    public static final int SONG_LENGTH = 100;

    /**
     * A portal song lasts 16 + SEQUENCE.length * 9 + 20 ticks: a 16-tick lead-in, one 9-tick slot
     * per note and a 20-tick tail. For example, a 5-note sequence gives 81 ticks.
     */
    private static final int PORTAL_SONG_NOTE_INTERVAL = 9; // ticks between notes (~0.45s)

    /**
     * Remaining song ticks on the server, where 0 means no song is running.
     */
    private int singTicks;
    /**
     * Only a portal song plays the ritual notes and leads to a gift in finishSong.
     */
    private boolean portalSong;
    /**
     * Kept as a UUID and looked up again in finishSong, so a listener who is no longer in this
     * level gets nothing.
     */
    private @Nullable UUID listener;
    /**
     * Players who already got the gift loot from this particular Singer. Add's return value makes
     * the loot a one-time gift per player.
     */
    private final Set<UUID> gifted = new HashSet<>();

    public SingerEntity(EntityType<? extends SingerEntity> type, Level level) {
        super(type, level);
    }

    public static AttributeSupplier.Builder createAttributes() {
        return Mob.createMobAttributes()
                .add(Attributes.MAX_HEALTH, 30.0)
                .add(Attributes.MOVEMENT_SPEED, 0.2F)
                .add(Attributes.KNOCKBACK_RESISTANCE, 0.6)
                .add(Attributes.FOLLOW_RANGE, 16.0);
    }

    @Override
    protected void registerGoals() {
        this.goalSelector.addGoal(0, new FloatGoal(this));
        this.goalSelector.addGoal(1, new SingGoal(this));
        this.goalSelector.addGoal(4, new WaterAvoidingRandomStrollGoal(this, 0.6, 0.002F));
        this.goalSelector.addGoal(5, new LookAtPlayerGoal(this, Player.class, 12.0F, 0.05F));
        this.goalSelector.addGoal(6, new RandomLookAroundGoal(this));
    }

    @Override
    protected void defineSynchedData(SynchedEntityData.Builder entityData) {
        super.defineSynchedData(entityData);
        entityData.define(DATA_SINGING, false);
    }

    public boolean isSinging() {
        return this.entityData.get(DATA_SINGING);
    }

    public void startSinging(boolean portalSong, @Nullable Player listener) {
        // This length formula is repeated in aiStep to work out elapsed time, so the two must stay
        // identical.
        this.singTicks = portalSong ? 16 + RitualManager.SEQUENCE.length * PORTAL_SONG_NOTE_INTERVAL + 20
                : SONG_LENGTH;
        this.portalSong = portalSong;
        this.listener = listener != null ? listener.getUUID() : null;
        this.entityData.set(DATA_SINGING, true);
        this.getNavigation().stop();
        // A plain song plays one sound here. A portal song instead sounds each note as aiStep
        // reaches it.
        if (!portalSong) {
            this.playSound(SiftSounds.SINGER_SING, 2.0F, 0.9F + this.random.nextFloat() * 0.2F);
        }
    }

    @Override
    public void aiStep() {
        super.aiStep();
        // Runs on the server only, and does nothing while no song is running.
        if (!(this.level() instanceof ServerLevel level) || this.singTicks <= 0) {
            return;
        }
        // Computed before the decrement, so the first step has elapsed 0 and the last step has
        // elapsed total - 1. In the 81-tick example, the last step has elapsed 80, which is where
        // singTicks reaches 0.
        int elapsed = (portalSong ? 16 + RitualManager.SEQUENCE.length * PORTAL_SONG_NOTE_INTERVAL + 20 : SONG_LENGTH)
                - this.singTicks;
        this.singTicks--;

        if (portalSong) {
            int noteTick = elapsed - 16;
            // Notes fall on elapsed 16, 25, 34 and so on, using SEQUENCE index noteTick / 9. The
            // last check stops the tail ticks from reading past the array. For example, elapsed 34
            // gives noteTick 18 and index 2.
            if (noteTick >= 0 && noteTick % PORTAL_SONG_NOTE_INTERVAL == 0
                    && noteTick / PORTAL_SONG_NOTE_INTERVAL < RitualManager.SEQUENCE.length) {
                int note = RitualManager.SEQUENCE[noteTick / PORTAL_SONG_NOTE_INTERVAL];
                level.playSound(null, this.getX(), this.getEyeY(), this.getZ(),
                        SiftSounds.RESONANCE_TONE, SoundSource.NEUTRAL, 2.0F,
                        ResonantDeepslateBlock.pitchFor(note));
                // With a count of 0, the offsets go straight to the particle, and the note
                // particle reads the first one as its colour. note / 24.0 therefore ties the
                // colour to the note played.
                level.sendParticles(ParticleTypes.NOTE, this.getX(), this.getEyeY() + 0.7, this.getZ(),
                        0, note / 24.0, 0.0, 0.0, 1.0);
            }
        } else if (elapsed % 12 == 0) {
            // Plain songs burst at elapsed 0, 12 and so on up to 96, so a 100-tick song gets 9
            // bursts, each with a random colour.
            level.sendParticles(ParticleTypes.NOTE, this.getX(), this.getEyeY() + 0.7, this.getZ(),
                    0, this.random.nextDouble(), 0.0, 0.0, 1.0);
        }
        // Checked after the decrement, so a song that is not interrupted finishes exactly once. A
        // broken song never gets here, because hurtServer sets the count to 0 outside this method.
        if (this.singTicks == 0) {
            this.finishSong(level);
        }
    }

    private void finishSong(ServerLevel level) {
        this.entityData.set(DATA_SINGING, false);
        // The calm spreads: every nearby sifter settles down.
        for (SifterEntity sifter : level.getEntitiesOfClass(SifterEntity.class,
                this.getBoundingBox().inflate(16.0))) {
            // Calms for 1200 ticks, one minute at 20 ticks per second. calm keeps any longer calm
            // already running.
            sifter.calm(20 * 60);
        }
        // Awakens up to four randomly picked dormant Soulblooms nearby.
        List<BlockPos> blooms = new ArrayList<>();
        // Scans a 13 x 5 x 13 box (845 positions) around the Singer. betweenClosed yields one
        // mutable position, which is why each match is copied with immutable().
        for (BlockPos pos : BlockPos.betweenClosed(this.blockPosition().offset(-6, -2, -6),
                this.blockPosition().offset(6, 2, 6))) {
            BlockState state = level.getBlockState(pos);
            if (state.is(SiftBlocks.SOULBLOOM) && !state.getValue(SoulbloomBlock.AWAKENED)) {
                blooms.add(pos.immutable());
            }
        }
        // Makes min(4, found) random draws from the list, which does not shrink between draws. For
        // example, 2 dormant blooms give 2 draws. Each draw re-reads the block state before
        // awakening.
        for (int i = 0; i < Math.min(4, blooms.size()); i++) {
            BlockPos pos = blooms.get(this.random.nextInt(blooms.size()));
            SoulbloomBlock.awaken(level, pos, level.getBlockState(pos));
        }
        // The gift needs a portal song and a listener who is online in this same level.
        if (this.portalSong && this.listener != null
                && level.getPlayerByUUID(this.listener) instanceof ServerPlayer player) {
            this.giveGift(level, player);
        }
        // Reset so the next song starts without a leftover listener or portal flag.
        this.portalSong = false;
        this.listener = null;
    }

    /** Throws a Singer's Echo to the player, plus the gift loot the first time for each player. */
    private void giveGift(ServerLevel level, ServerPlayer player) {
        this.playSound(SiftSounds.SINGER_GIFT, 1.5F, 1.0F);
        // Every gift includes the Singer's Echo, thrown towards the player's position.
        BehaviorUtils.throwItem(this, new ItemStack(SiftItems.SINGERS_ECHO), player.position());
        // add returns true only the first time a UUID enters the set. Each resulting loot stack is
        // thrown towards the player in the same way.
        if (this.gifted.add(player.getUUID())) {
            this.dropFromGiftLootTable(level, SiftLootTables.SINGER_GIFT,
                    (lootLevel, stack) -> BehaviorUtils.throwItem(this, stack, player.position()));
        }
        SiftAdvancements.award(player, "friend_of_the_sift");
    }

    @Override
    protected InteractionResult mobInteract(Player player, InteractionHand hand) {
        ItemStack stack = player.getItemInHand(hand);
        // A shard is refused while a song runs, so it is neither consumed nor able to restart the
        // song.
        if (stack.is(Items.ECHO_SHARD) && !this.isSinging()) {
            // The client just reports SUCCESS. Only the server consumes the shard and starts the
            // song.
            if (!this.level().isClientSide()) {
                stack.consume(1, player);
                this.getLookControl().setLookAt(player);
                this.startSinging(true, player);
            }
            return InteractionResult.SUCCESS;
        }
        return super.mobInteract(player, hand);
    }

    @Override
    public boolean hurtServer(ServerLevel level, DamageSource source, float damage) {
        boolean hurt = super.hurtServer(level, source, damage);
        if (hurt && this.isSinging()) {
            // Skipping finishSong also means no calmed Sifters and no awakened Soulblooms. Nothing
            // happens unless the hit actually landed.
            this.singTicks = 0; // disturbed: the song is broken, and the gift is forfeit
            this.portalSong = false;
            this.entityData.set(DATA_SINGING, false);
        }
        return hurt;
    }

    @Override
    public boolean removeWhenFarAway(double distSqr) {
        // Never despawns for being far from players.
        return false;
    }

    @Override
    protected void addAdditionalSaveData(ValueOutput output) {
        super.addAdditionalSaveData(output);
        output.store("Gifted", UUIDUtil.CODEC.listOf(), List.copyOf(this.gifted));
    }

    @Override
    protected void readAdditionalSaveData(ValueInput input) {
        super.readAdditionalSaveData(input);
        // Cleared first so that loading replaces the set rather than merging into it. A missing
        // key leaves it empty.
        this.gifted.clear();
        input.read("Gifted", UUIDUtil.CODEC.listOf()).ifPresent(this.gifted::addAll);
    }

    @Override
    protected @Nullable SoundEvent getAmbientSound() {
        // Silent while singing, so ambient sounds do not overlap the song. Outside songs it calls
        // every 240 ticks.
        return this.isSinging() ? null : SiftSounds.SINGER_AMBIENT;
    }

    @Override
    public int getAmbientSoundInterval() {
        return 240;
    }

    @Override
    protected SoundEvent getHurtSound(DamageSource source) {
        return SiftSounds.SINGER_HURT;
    }

    @Override
    protected SoundEvent getDeathSound() {
        return SiftSounds.SINGER_DEATH;
    }

    /** Singers only spawn on Sift soil. */
    public static boolean checkSingerSpawnRules(EntityType<SingerEntity> type, LevelAccessor level,
            EntitySpawnReason spawnReason, BlockPos pos, RandomSource random) {
        // Only the soil below is checked. There are no monster spawn rules here.
        return level.getBlockState(pos.below()).is(SiftTags.Blocks.SIFT_SOIL);
    }
}
