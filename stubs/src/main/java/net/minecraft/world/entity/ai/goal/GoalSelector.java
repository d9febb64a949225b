// Stand-in for Minecraft: net.minecraft.world.entity.ai.goal.GoalSelector, as far as the mod calls it.
package net.minecraft.world.entity.ai.goal;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

public class GoalSelector {
    private final List<WrappedGoal> availableGoals = new ArrayList<>();
    private final Map<Goal.Flag, WrappedGoal> lockedFlags = new EnumMap<>(Goal.Flag.class);

    public void addGoal(int priority, Goal goal) {
        WrappedGoal wrapped = new WrappedGoal(priority, goal);
        int index = this.availableGoals.size();
        while (index > 0 && this.availableGoals.get(index - 1).getPriority() > priority) {
            index--;
        }
        // Goals are sorted by priority, with ties in insertion order, whereas Minecraft keeps
        // insertion order and uses priority only when one goal displaces another.
        this.availableGoals.add(index, wrapped);
    }

    public void tick() {
        for (WrappedGoal wrapped : this.availableGoals) {
            // Minecraft also stops goals holding disabled flags, and this stub has none.
            if (wrapped.isRunning() && !wrapped.canContinueToUse()) {
                wrapped.stop();
            }
        }
        this.lockedFlags.values().removeIf(w -> !w.isRunning());
        for (WrappedGoal wrapped : this.availableGoals) {
            if (wrapped.isRunning() || !this.flagsFreeFor(wrapped) || !wrapped.canUse()) {
                continue;
            }
            for (Goal.Flag flag : wrapped.getFlags()) {
                WrappedGoal holder = this.lockedFlags.get(flag);
                if (holder != null && holder.isRunning()) {
                    holder.stop();
                }
                this.lockedFlags.put(flag, wrapped);
            }
            wrapped.start();
        }
        this.lockedFlags.values().removeIf(w -> !w.isRunning());
        this.tickRunningGoals(true);
    }

    public void tickRunningGoals(boolean all) {
        for (WrappedGoal wrapped : List.copyOf(this.availableGoals)) {
            if (wrapped.isRunning() && (all || wrapped.requiresUpdateEveryTick())) {
                wrapped.tick();
            }
        }
    }

    private boolean flagsFreeFor(WrappedGoal wrapped) {
        for (Goal.Flag flag : wrapped.getFlags()) {
            WrappedGoal holder = this.lockedFlags.get(flag);
            if (holder != null && holder.isRunning() && !holder.canBeReplacedBy(wrapped)) {
                return false;
            }
        }
        return true;
    }
}
