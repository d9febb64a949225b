// Stand-in for Minecraft: net.minecraft.advancements.AdvancementProgress, as far as the mod calls it.
package net.minecraft.advancements;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public class AdvancementProgress {
    private final List<String> criteria;
    private final Set<String> granted = new LinkedHashSet<>();

    public AdvancementProgress(Advancement advancement) {
        this.criteria = List.copyOf(advancement.criteria().keySet());
    }

    public boolean grantProgress(String criterion) {
        return criteria.contains(criterion) && granted.add(criterion);
    }

    public boolean isDone() {
        return !criteria.isEmpty() && granted.containsAll(criteria);
    }

    public Iterable<String> getRemainingCriteria() {
        List<String> out = new ArrayList<>(criteria);
        out.removeAll(granted);
        return out;
    }

    public Iterable<String> getCompletedCriteria() {
        return List.copyOf(granted);
    }
}
