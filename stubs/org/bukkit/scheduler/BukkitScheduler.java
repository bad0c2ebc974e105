// Stand-in of Bukkit's BukkitScheduler: tasks run on the server's ticks, a task with delay 0 on the next one.
package org.bukkit.scheduler;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.plugin.Plugin;

public class BukkitScheduler {
    private final List<BukkitTask> tasks = new ArrayList<>();
    private long currentTick;
    private int lastTaskId;

    public int scheduleSyncDelayedTask(Plugin plugin, Runnable task, long delay) {
        return runTaskTimer(plugin, task, delay, 0).getTaskId();
    }

    /** A period of 0 runs the task once. */
    public BukkitTask runTaskTimer(Plugin plugin, Runnable task, long delay, long period) {
        // Period 0 runs once here, where Bukkit repeats it every tick.
        BukkitTask scheduled = new BukkitTask(++lastTaskId, task, currentTick + Math.max(1, delay), period);
        tasks.add(scheduled);
        return scheduled;
    }

    /** Stand-in only: that many server ticks, each running the tasks that are due. */
    public void tick(int ticks) {
        for (; ticks > 0; ticks--)
            runDueTasks();
    }

    private void runDueTasks() {
        currentTick++;
        for (BukkitTask task : new ArrayList<>(tasks)) {
            if (!task.isCancelled() && task.nextTick == currentTick) {
                task.task.run();
                task.nextTick += task.period;
            }
            if (task.isCancelled() || task.period <= 0 && task.nextTick <= currentTick)
                tasks.remove(task);
        }
    }
}
