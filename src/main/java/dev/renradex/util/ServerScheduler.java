package dev.renradex.util;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import net.minecraft.server.MinecraftServer;

/**
 * Runs tasks a given number of server ticks later. {@link #tick} is called once per server tick;
 * a task scheduled with delay N runs on the tick N ticks after the one it was scheduled in, and
 * tasks due on the same tick run in the order they were scheduled.
 */
public final class ServerScheduler {
	/** Ticks counted by {@link #tick}; due times are measured against this. */
	private static long currentTick;
	/**
	 * Kept in scheduling order; tick keeps that order for tasks due on the same tick.
	 */
	private static final List<Task> TASKS = new ArrayList<>();

	private record Task(long dueTick, Runnable action) {
	}

	private ServerScheduler() {
	}

	/**
	 * Queues the action to run delayTicks ticks from now. A delay below 1 still waits for the
	 * next tick, so a task scheduled from inside a running task never runs in the same tick.
	 */
	public static void schedule(int delayTicks, Runnable action) {
		// Scheduled at tick 10 with delay 3, the task is due at 13; a delay of 0 or below gives
		// 11.
		TASKS.add(new Task(currentTick + Math.max(1, delayTicks), action));
	}

	/**
	 * Advances one tick and runs every task now due. The due tasks are taken out before any of
	 * them runs, so tasks they schedule wait for a later tick.
	 */
	public static void tick(MinecraftServer server) {
		// Advanced before the scan, so a task due at the old tick plus 1 runs on this call.
		currentTick++;
		List<Task> due = new ArrayList<>();
		// Removed through the iterator, the only way to drop entries from the list during the
		// loop.
		for (Iterator<Task> it = TASKS.iterator(); it.hasNext();) {
			Task task = it.next();
			if (task.dueTick() <= currentTick) {
				due.add(task);
				it.remove();
			}
		}
		// Runs only after the scan, so a task added by a running one goes into TASKS, not into
		// due.
		for (Task task : due) {
			task.action().run();
		}
	}

	/** Drops every pending task, e.g. when the server stops. */
	public static void clear() {
		// currentTick is kept, so tasks scheduled afterwards still count from it.
		TASKS.clear();
	}
}
