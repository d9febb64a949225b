package dev.renradex.util;

import static org.junit.jupiter.api.Assertions.*;

import dev.renradex.RenraDex;
import dev.renradex.TestWorlds;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.advancements.AdvancementProgress;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;

import org.junit.jupiter.api.Test;

/** Job 15 and the scheduler: services RenraDex ticks and clears, and advancements from the mod's data. */
class ServerServicesTest {
    /** Tasks run N ticks later in scheduling order, a task's own task waits a tick, and a stopped server drops the rest. */
    @Test
    void scheduledTasksRunOnTheirTickInOrderUntilCleared() {
        // The scheduler keys off this server's tick count, so delays are measured from start.
        MinecraftServer server = TestWorlds.freshServer();
        List<String> ran = new ArrayList<>();
        int start = server.getTickCount();
        ServerScheduler.schedule(3, () -> ran.add("b" + (server.getTickCount() - start)));
        ServerScheduler.schedule(2, () -> {
            ran.add("a" + (server.getTickCount() - start));
            // Delay 0 from inside a running task still waits a tick, and it queues behind b and d,
            // which were scheduled earlier, so c runs last at tick 3.
            ServerScheduler.schedule(0, () -> ran.add("c" + (server.getTickCount() - start)));
        });
        ServerScheduler.schedule(3, () -> ran.add("d" + (server.getTickCount() - start)));
        ServerScheduler.schedule(6, () -> ran.add("late"));
        TestWorlds.tick(server, 5);
        assertEquals(List.of("a2", "b3", "d3", "c3"), ran);
        server.stop();
        // "late" was due at tick 6 and never ran; ten ticks on a fresh server must not run it, so
        // stopping dropped it.
        MinecraftServer next = TestWorlds.freshServer();
        TestWorlds.tick(next, 10);
        next.stop();
        assertEquals(4, ran.size());
    }

    /** Each code-granted advancement is in the data with the one criterion award() grants; again changes nothing. */
    @Test
    void awardGrantsEachAdvancementOnce() {
        MinecraftServer server = TestWorlds.freshServer();
        ServerPlayer player = TestWorlds.player(server.overworld(), 0, 64, 0);
        // Each name is both an advancement id in the data and its one criterion, as the
        // completed-criteria check shows.
        for (String name : List.of("resonance", "through_the_rift", "friend_of_the_sift", "bottled_soul")) {
            AdvancementProgress progress = player.getAdvancements()
                    .getOrStartProgress(server.getAdvancements().get(RenraDex.id(name)));
            assertFalse(progress.isDone(), name);
            SiftAdvancements.award(player, name);
            // Awarding twice must leave exactly the single criterion done.
            SiftAdvancements.award(player, name);
            assertTrue(progress.isDone(), name);
            assertEquals(List.of(name), progress.getCompletedCriteria());
        }
        assertDoesNotThrow(() -> SiftAdvancements.award(player, "unknown"));
        server.stop();
    }
}
