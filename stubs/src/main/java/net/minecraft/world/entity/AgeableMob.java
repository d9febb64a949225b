// Stand-in for Minecraft: net.minecraft.world.entity.AgeableMob, as far as the mod calls it.
package net.minecraft.world.entity;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.storage.ValueInput;
import net.minecraft.world.level.storage.ValueOutput;

import org.jspecify.annotations.Nullable;

public abstract class AgeableMob extends PathfinderMob {
    public static final int BABY_START_AGE = -24000;

    private int age;

    protected AgeableMob(EntityType<? extends AgeableMob> type, Level level) {
        super(type, level);
    }

    public abstract @Nullable AgeableMob getBreedOffspring(ServerLevel level, AgeableMob partner);

    public int getAge() {
        return this.age;
    }

    /**
     * Only stores the age, while Minecraft's setAge also updates the synced baby flag when the
     * sign of the age changes.
     */
    public void setAge(int age) {
        this.age = age;
    }

    @Override
    public boolean isBaby() {
        return this.age < 0;
    }

    public void setBaby(boolean baby) {
        this.setAge(baby ? BABY_START_AGE : 0);
    }

    public void ageUp(int seconds) {
        if (this.age < 0) {
            this.setAge(Math.min(0, this.age + seconds * 20));
        }
    }

    @Override
    public void aiStep() {
        super.aiStep();
        if (this.isAlive() && !this.level().isClientSide()) {
            if (this.age < 0) {
                this.setAge(this.age + 1);
            } else if (this.age > 0) {
                this.setAge(this.age - 1);
            }
        }
    }

    @Override
    protected void addAdditionalSaveData(ValueOutput output) {
        super.addAdditionalSaveData(output);
        // Only Age is written, while Minecraft also saves ForcedAge.
        output.putInt("Age", this.age);
    }

    @Override
    protected void readAdditionalSaveData(ValueInput input) {
        super.readAdditionalSaveData(input);
        this.setAge(input.getIntOr("Age", 0));
    }
}
