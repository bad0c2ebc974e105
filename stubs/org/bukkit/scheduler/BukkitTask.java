// Stand-in of Bukkit's BukkitTask: a task of the scheduler.
package org.bukkit.scheduler;

/**
 * A class here, where Bukkit's BukkitTask is an interface.
 */
public class BukkitTask {
    final Runnable task;
    final long period;
    long nextTick;
    private final int taskId;
    private boolean cancelled;

    BukkitTask(int taskId, Runnable task, long nextTick, long period) {
        this.taskId = taskId;
        this.task = task;
        this.nextTick = nextTick;
        this.period = period;
    }

    public int getTaskId() {
        return taskId;
    }

    public boolean isCancelled() {
        return cancelled;
    }

    public void cancel() {
        cancelled = true;
    }
}
