/*
 * Gives two chestplates, matched through SlimefunManager against Items.ARCHWING and
 * Items.ELECTRIC_ARCHWING, flight abilities driven by Bukkit events. Releasing sneak while gliding
 * boosts velocity, clicking while gliding fires timed volleys of arrows or dragon fireballs, and
 * holding sneak on the ground charges a launch that fires when sneak toggles again. The plain
 * variant pays with chestplate durability or larger ammo stacks, while the electric variant pays
 * with energy stored on the chestplate through ItemEnergy. Both sneak handlers receive the same
 * PlayerToggleSneakEvent. Launch charge passes through the static chargeTime map: a per-tick task
 * started by onSneak counts ticks under the player's name, and a later onSneak call reads that
 * count, picks a launch tier and usually removes the entry.
 */
package me.lanronex.advancedelectricity.listeners;

import java.util.HashMap;

import me.mrCookieSlime.CSCoreLibPlugin.general.Player.PlayerInventory;
import me.mrCookieSlime.Slimefun.Setup.SlimefunManager;
import me.mrCookieSlime.Slimefun.api.energy.ItemEnergy;
import me.lanronex.advancedelectricity.Items;
import me.lanronex.advancedelectricity.Main;
import me.lanronex.advancedelectricity.util.ArchwingUtil;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Particle;
import org.bukkit.Sound;
import org.bukkit.entity.Arrow;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Fireball;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerToggleSneakEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.Damageable;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.scheduler.BukkitRunnable;
import org.bukkit.util.Vector;

/**
 * The handlers keep no instance fields, so all state shared between events lives in the static map
 * below.
 */
public class ArchwingListener implements Listener {
    /**
     * Ticks spent charging a ground launch, keyed by player name. The charge tasks in onSneak
     * create an entry at 1 and add one per tick, and the launch code in onSneak reads it and
     * removes it. Being public and static, it is visible to any other code as well.
     */
    public static HashMap<String, Integer> chargeTime = new HashMap<>();

    /**
     * Boost on sneak release while gliding. isSneaking() reports the new sneak state, so the early
     * return on true means only the release triggers a boost and pressing sneak does nothing here.
     */
    @EventHandler
    public void onElytraSneak(PlayerToggleSneakEvent e) {
        Player p = e.getPlayer();
        if (SlimefunManager.isItemSimiliar(p.getInventory().getChestplate(), Items.ARCHWING, false)) {
            // Returning here also skips the electric check below for this event.
            if (!SlimefunManager.isItemSimiliar(p.getInventory().getItemInHand(), Items.ARCHWING_CONTROLLER, false)) {
                return;
            }
            if (e.isCancelled()) {
                return;
            }
            if (e.isSneaking()) {
                return;
            }
            if (!p.isGliding()) {
                return;
            }

            ItemStack elytra = p.getInventory().getChestplate();
            int maxDamage = elytra.getType().getMaxDurability();
            ItemMeta meta = elytra.getItemMeta();
            Damageable dam = (Damageable) meta;

            // Refuses the boost when 11 or fewer uses are left. For example, with a maximum
            // durability of 100 and damage of 89, 89 + 10 + 1 = 100 <= 100, so only the anvil
            // sound plays. The cast to Damageable relies on the chestplate's meta supporting
            // damage.
            if (maxDamage <= dam.getDamage() + 10 + 1) {
                p.playSound(p.getLocation(), Sound.BLOCK_ANVIL_BREAK, 0.5f, 0.5f);
                return;
            }

            // Damage Elytra
            dam.setDamage(dam.getDamage() + 20);
            // getItemMeta hands back a separate meta object, so the added damage only reaches the
            // item once the meta is written back here.
            elytra.setItemMeta(meta);

            Location loc = p.getLocation();
            // Scales the current glide velocity instead of setting a fixed one, so the boost grows
            // with existing speed. For example, a config factor of 2 turns (0.5, 0, 1) into (1, 0,
            // 2).
            p.setVelocity(p.getVelocity().multiply(Main.config.getDouble("archwing-turbo")));
            loc.getWorld().spawnParticle(Particle.FLAME, loc, 30, 0.5, 0.5, 0.5, 0);
            p.playSound(loc, Sound.ENTITY_ENDER_DRAGON_FLAP, 0.5f, 0.5f);
        }

        // The electric path has the same release-while-gliding rule, but it needs no controller
        // and spends 2 energy instead of durability.
        if (SlimefunManager.isItemSimiliar(p.getInventory().getChestplate(), Items.ELECTRIC_ARCHWING, false)) {
            if (e.isCancelled()) {
                return;
            }
            if (e.isSneaking()) {
                return;
            }
            if (!p.isGliding()) {
                return;
            }
            float cost = 2f;

            // Energy is read from the chestplate item. chargeItem with a negative amount yields
            // the drained stack, which has to be put back with setChestplate for the change to
            // stay on the worn item.
            float charge = ItemEnergy.getStoredEnergy(p.getInventory().getChestplate());
            if (charge >= cost) {
                p.getInventory().setChestplate(ItemEnergy.chargeItem(p.getInventory().getChestplate(), -cost));
                Location loc = p.getLocation();
                p.setVelocity(p.getVelocity().multiply(Main.config.getDouble("electric-archwing-turbo")));
                loc.getWorld().spawnParticle(Particle.FLAME, loc, 30, 0.5, 0.5, 0.5, 0);
                p.playSound(loc, Sound.ENTITY_ENDER_DRAGON_FLAP, 0.5f, 0.5f);

            } else {
                // With under 2 energy the player only gets the fail sound and the configured
                // not-enough-energy title, and velocity is left as it was.
                p.playSound(p.getLocation(), Sound.BLOCK_DISPENSER_FAIL, 0.5f, 0.5f);
                p.sendTitle("", ChatColor.RED + Main.config.getString("msgs.not_enough_energy"));
            }
        }

    }

    /**
     * Weapon volleys while gliding with the controller in the main hand. A right click fires
     * arrows and a left click fires dragon fireballs, both as two parallel streams on either side
     * of the player.
     */
    @EventHandler
    public void onUse(PlayerInteractEvent e) {
        Player p = e.getPlayer();
        if (p.isGliding() && SlimefunManager.isItemSimiliar(p.getInventory().getChestplate(), Items.ARCHWING, false)
                && SlimefunManager.isItemSimiliar(p.getInventory().getItemInMainHand(), Items.ARCHWING_CONTROLLER, false)) {

            if (e.getAction() == Action.RIGHT_CLICK_AIR || e.getAction() == Action.RIGHT_CLICK_BLOCK) {
                // contains(Material, 8) counts all ARROW stacks together, so 8 arrows spread over
                // several slots are enough.
                if (p.getInventory().contains(Material.ARROW, 8)) {
                    // Fires 5 rounds, one every 2 ticks, at offsets 0, 2, 4, 6 and 8. t reaches 5
                    // after the fifth run and cancel() stops the timer, so one click spawns 10
                    // arrows.
                    new BukkitRunnable() {
                        double t = 0;

                        public void run() {
                            // The yaw in degrees is divided by 60 and fed to cos and sin as an
                            // angle. l1 and l2 are the opposite points at distance 1 from the
                            // player's feet along (cos, 0, sin), giving one spawn point on each
                            // side.
                            float ang = p.getEyeLocation().getYaw() / 60;
                            Location l1 = p.getLocation().add(Math.cos(ang), 0.0D, Math.sin(ang));
                            Location l2 = p.getLocation().subtract(Math.cos(ang), 0.0D, Math.sin(ang));

                            // getDirection gives a unit vector and multiply(1) leaves it at that
                            // length, so each arrow ends up moving along the look direction at
                            // speed 3 after its own multiply(3).
                            final Vector looking = p.getEyeLocation().getDirection();
                            final Arrow ar1 = (Arrow) p.getWorld().spawnEntity(l1, EntityType.ARROW);
                            ar1.setVelocity(looking.multiply(1));
                            ar1.setVelocity(ar1.getVelocity().multiply(3));

                            final Arrow ar2 = (Arrow) p.getWorld().spawnEntity(l2, EntityType.ARROW);
                            ar2.setVelocity(looking.multiply(1));
                            ar2.setVelocity(ar2.getVelocity().multiply(3));
                            p.getWorld().playSound(p.getLocation(), Sound.ENTITY_SKELETON_SHOOT, 1.0f, 2.0f);
                            // Each pair is despawned 60 ticks (3 seconds at 20 ticks per second)
                            // after spawning, whether or not it has hit anything.
                            Bukkit.getScheduler().scheduleSyncDelayedTask(Main.plugin, new Runnable() {
                                @Override
                                public void run() {
                                    ar1.remove();
                                    ar2.remove();

                                }
                            }, 60L);
                            t += 1;
                            if (t >= 5) {
                                // cancel() only stops further rounds, and removal tasks already
                                // scheduled still run.
                                cancel();
                            }
                        }

                    }.runTaskTimer(Main.plugin, 0L, 2L);

                    // The cost is taken once per click: 8 arrows pay for the whole 10-arrow
                    // volley, and they are removed in this call, before the first round runs.
                    PlayerInventory.removeItem(p, new ItemStack(Material.ARROW), 8);
                }
            }

            if (e.getAction() == Action.LEFT_CLICK_AIR || e.getAction() == Action.LEFT_CLICK_BLOCK) {
                // The same volley with DRAGON_FIREBALL entities, which are cast to Fireball. It
                // needs and removes 8 fire charges.
                if (p.getInventory().contains(Material.FIRE_CHARGE, 8)) {
                    new BukkitRunnable() {
                        double t = 0;

                        public void run() {
                            float ang = p.getEyeLocation().getYaw() / 60;
                            Location l1 = p.getLocation().add(Math.cos(ang), 0.0D, Math.sin(ang));
                            Location l2 = p.getLocation().subtract(Math.cos(ang), 0.0D, Math.sin(ang));

                            final Vector looking = p.getEyeLocation().getDirection();
                            final Fireball fb1 = (Fireball) p.getWorld().spawnEntity(l1, EntityType.DRAGON_FIREBALL);
                            fb1.setVelocity(looking.multiply(1));
                            fb1.setVelocity(fb1.getVelocity().multiply(3));

                            final Fireball fb2 = (Fireball) p.getWorld().spawnEntity(l2, EntityType.DRAGON_FIREBALL);
                            fb2.setVelocity(looking.multiply(1));
                            fb2.setVelocity(fb2.getVelocity().multiply(3));
                            p.getWorld().playSound(p.getLocation(), Sound.ENTITY_SKELETON_SHOOT, 1.0f, 2.0f);
                            Bukkit.getScheduler().scheduleSyncDelayedTask(Main.plugin, new Runnable() {
                                @Override
                                public void run() {
                                    fb1.remove();
                                    fb2.remove();

                                }
                            }, 60L);
                            t += 1;
                            if (t >= 5) {
                                cancel();
                            }
                        }

                    }.runTaskTimer(Main.plugin, 0L, 2L);
                    PlayerInventory.removeItem(p, new ItemStack(Material.FIRE_CHARGE), 8);
                }
            }
        }

        // Electric variant of the volleys. The ammo cost drops to 4, and each volley also spends
        // chestplate energy: 2 for arrows and 3 for fireballs.
        if (p.isGliding() && SlimefunManager.isItemSimiliar(p.getInventory().getChestplate(), Items.ELECTRIC_ARCHWING, false)
                && SlimefunManager.isItemSimiliar(p.getInventory().getItemInMainHand(), Items.ARCHWING_CONTROLLER, false)) {

            if (e.getAction() == Action.RIGHT_CLICK_AIR || e.getAction() == Action.RIGHT_CLICK_BLOCK) {
                // Without 4 arrows nothing happens, not even the energy message, because energy is
                // only checked once the ammo is present.
                if (p.getInventory().contains(Material.ARROW, 4)) {

                    float cost = 2f;
                    float charge = ItemEnergy.getStoredEnergy(p.getInventory().getChestplate());
                    if (charge >= cost) {
                        // Energy is deducted before the volley task is scheduled, and the arrows
                        // are removed right after. When energy is short, neither ammo nor energy
                        // is spent.
                        p.getInventory().setChestplate(ItemEnergy.chargeItem(p.getInventory().getChestplate(), -cost));

                        new BukkitRunnable() {
                            double t = 0;

                            public void run() {
                                float ang = p.getEyeLocation().getYaw() / 60;
                                Location l1 = p.getLocation().add(Math.cos(ang), 0.0D, Math.sin(ang));
                                Location l2 = p.getLocation().subtract(Math.cos(ang), 0.0D, Math.sin(ang));

                                final Vector looking = p.getEyeLocation().getDirection();
                                final Arrow ar1 = (Arrow) p.getWorld().spawnEntity(l1, EntityType.ARROW);
                                ar1.setVelocity(looking.multiply(1));
                                ar1.setVelocity(ar1.getVelocity().multiply(3));

                                final Arrow ar2 = (Arrow) p.getWorld().spawnEntity(l2, EntityType.ARROW);
                                ar2.setVelocity(looking.multiply(1));
                                ar2.setVelocity(ar2.getVelocity().multiply(3));
                                p.getWorld().playSound(p.getLocation(), Sound.ENTITY_SKELETON_SHOOT, 1.0f, 2.0f);
                                Bukkit.getScheduler().scheduleSyncDelayedTask(Main.plugin, new Runnable() {
                                    @Override
                                    public void run() {
                                        ar1.remove();
                                        ar2.remove();

                                    }
                                }, 60L);
                                t += 1;
                                if (t >= 5) {
                                    cancel();
                                }
                            }

                        }.runTaskTimer(Main.plugin, 0L, 2L);
                        PlayerInventory.removeItem(p, new ItemStack(Material.ARROW), 4);
                    } else {
                        p.playSound(p.getLocation(), Sound.BLOCK_DISPENSER_FAIL, 0.5f, 0.5f);
                        p.sendTitle("", ChatColor.RED + Main.config.getString("msgs.not_enough_energy"));
                    }


                }
            }

            if (e.getAction() == Action.LEFT_CLICK_AIR || e.getAction() == Action.LEFT_CLICK_BLOCK) {
                // The fireball volley costs 3 energy, which is checked and spent in the same order
                // as for the arrow volley.
                if (p.getInventory().contains(Material.FIRE_CHARGE, 4)) {

                    float cost = 3f;
                    float charge = ItemEnergy.getStoredEnergy(p.getInventory().getChestplate());
                    if (charge >= cost) {
                        p.getInventory().setChestplate(ItemEnergy.chargeItem(p.getInventory().getChestplate(), -cost));

                        new BukkitRunnable() {
                            double t = 0;

                            public void run() {
                                float ang = p.getEyeLocation().getYaw() / 60;
                                Location l1 = p.getLocation().add(Math.cos(ang), 0.0D, Math.sin(ang));
                                Location l2 = p.getLocation().subtract(Math.cos(ang), 0.0D, Math.sin(ang));

                                final Vector looking = p.getEyeLocation().getDirection();
                                final Fireball fb1 = (Fireball) p.getWorld().spawnEntity(l1, EntityType.DRAGON_FIREBALL);
                                fb1.setVelocity(looking.multiply(1));
                                fb1.setVelocity(fb1.getVelocity().multiply(3));

                                final Fireball fb2 = (Fireball) p.getWorld().spawnEntity(l2, EntityType.DRAGON_FIREBALL);
                                fb2.setVelocity(looking.multiply(1));
                                fb2.setVelocity(fb2.getVelocity().multiply(3));
                                p.getWorld().playSound(p.getLocation(), Sound.ENTITY_SKELETON_SHOOT, 1.0f, 2.0f);
                                Bukkit.getScheduler().scheduleSyncDelayedTask(Main.plugin, new Runnable() {
                                    @Override
                                    public void run() {
                                        fb1.remove();
                                        fb2.remove();

                                    }
                                }, 60L);
                                t += 1;
                                if (t >= 5) {
                                    cancel();
                                }
                            }

                        }.runTaskTimer(Main.plugin, 0L, 2L);
                        PlayerInventory.removeItem(p, new ItemStack(Material.FIRE_CHARGE), 4);
                    } else {
                        p.playSound(p.getLocation(), Sound.BLOCK_DISPENSER_FAIL, 0.5f, 0.5f);
                        p.sendTitle("", ChatColor.RED + Main.config.getString("msgs.not_enough_energy"));
                    }

                }
            }
        }
    }

    /**
     * Charged ground launch. Each sneak toggle starts a one-tick timer that counts ticks in
     * chargeTime while the player stays sneaking and on the ground. The same call then looks for a
     * count already in chargeTime and, if it finds one, launches the player or cancels the charge.
     */
    @EventHandler
    public void onSneak(PlayerToggleSneakEvent e) {
        Player p = e.getPlayer();

        // The plain launch needs the archwing-shift-launch config flag, the chestplate and the
        // controller in the main hand. It costs nothing.
        if (Main.config.getBoolean("archwing-shift-launch") && SlimefunManager.isItemSimiliar(p.getInventory().getChestplate(), Items.ARCHWING, false) && SlimefunManager.isItemSimiliar(p.getInventory().getItemInMainHand(), Items.ARCHWING_CONTROLLER, false)) {
            new BukkitRunnable() {
                // pitch rises by 0.01 per tick from 0.6, and the task cancels once it passes 1.6.
                // Counting therefore stops after about 100 ticks even if sneak is still held.
                float pitch = 0.6f;

                public void run() {
                    // Releasing sneak or leaving the ground ends the task on its next tick. The
                    // count stays in chargeTime for the launch code to read.
                    if (p.isSneaking() && p.isOnGround()) {
                        p.playSound(p.getLocation(), Sound.BLOCK_NOTE_BLOCK_HARP, 1f, pitch);
                        float ang = p.getEyeLocation().getYaw() / 60;
                        Location l1 = p.getLocation().add(Math.cos(ang), 0.0D, Math.sin(ang));
                        Location l2 = p.getLocation().subtract(Math.cos(ang), 0.0D, Math.sin(ang));
                        l1.setY(l1.getY() + 0.3);
                        l2.setY(l2.getY() + 0.3);
                        p.getWorld().spawnParticle(Particle.FIREWORKS_SPARK, l1.getX(), l1.getY(), l1.getZ(), 1, 0, 0, 0, 0.1);
                        p.getWorld().spawnParticle(Particle.FIREWORKS_SPARK, l2.getX(), l2.getY(), l2.getZ(), 1, 0, 0, 0, 0.1);

                        if (chargeTime.containsKey(p.getName())) {
                            Integer time = chargeTime.get(p.getName());
                            chargeTime.put(p.getName(), chargeTime.get(p.getName()) + 1);

                            // time is the value before this tick's increment. From 20 on, the bar
                            // grows every 20 ticks: 20 shows 2 of 6 green bars, 40 shows 3, 60
                            // shows 4 and 80 shows 5. At 100 no branch matches, and the full bar
                            // comes from the pitch cut-off instead.
                            if ((time % 20 == 0) && time >= 20) {
                                if (time < 40) {
                                    p.sendTitle("", ChatColor.GREEN + "||" + ChatColor.RED + "||||");
                                } else if (time < 60) {
                                    p.sendTitle("", ChatColor.GREEN + "|||" + ChatColor.RED + "|||");
                                } else if (time < 80) {
                                    p.sendTitle("", ChatColor.GREEN + "||||" + ChatColor.RED + "||");
                                } else if (time < 100) {
                                    p.sendTitle("", ChatColor.GREEN + "|||||" + ChatColor.RED + "|");
                                }
                            }

                        } else {
                            // The first counted tick creates the entry at 1 and shows 1 green bar.
                            chargeTime.put(p.getName(), 1);
                            p.sendTitle("", ChatColor.GREEN + "|" + ChatColor.RED + "|||||");
                        }

                        pitch += 0.01;
                        if (pitch > 1.6) {
                            cancel();

                            // The full bar is shown once the task stops itself, and the count is
                            // not increased after this.
                            p.sendTitle("", ChatColor.GREEN + "||||||");
                        }
                    } else {
                        cancel();
                    }
                }

            }.runTaskTimer(Main.plugin, 0L, 1L);


            // This runs inside the event, before the new task's first tick, so it only sees a
            // count left by an earlier task. If the last launch or cancel removed the entry, the
            // press that starts a charge finds nothing here, and the following release reads the
            // fresh count.
            if (chargeTime.containsKey(p.getName())) {
                Integer time = chargeTime.get(p.getName());

                // Tiers by ticks charged: under 20 cancels, 20-39, 40-59, 60-79 and 80-120 give
                // upward speed 1, 2, 3 and 4, and above 120 gives 5. The look direction is tripled
                // and setY replaces its vertical part. For example, looking level along +Z with 50
                // ticks charged gives a velocity of (0, 2, 3).
                if (time < 20) {
                    chargeTime.remove(p.getName());
                    p.sendTitle("", ChatColor.DARK_RED + "Cancelled");
                    return;
                } else if (time < 40) {
                    p.setVelocity(p.getEyeLocation().getDirection().multiply(3).setY(1f));
                    p.playSound(p.getLocation(), Sound.ENTITY_FIREWORK_ROCKET_LAUNCH, 10f, 0.8f);
                    chargeTime.remove(p.getName());
                    // ArchwingUtil.setGlide is called right after the launch velocity is applied,
                    // in every launch tier.
                    ArchwingUtil.setGlide(p);
                    return;
                } else if (time < 60) {
                    p.setVelocity(p.getEyeLocation().getDirection().multiply(3).setY(2f));
                    p.playSound(p.getLocation(), Sound.ENTITY_FIREWORK_ROCKET_LAUNCH, 10f, 0.8f);
                    chargeTime.remove(p.getName());
                    ArchwingUtil.setGlide(p);
                    return;
                } else if (time < 80) {
                    p.setVelocity(p.getEyeLocation().getDirection().multiply(3).setY(3f));
                    p.playSound(p.getLocation(), Sound.ENTITY_FIREWORK_ROCKET_LAUNCH, 10f, 0.8f);
                    chargeTime.remove(p.getName());
                    ArchwingUtil.setGlide(p);
                    return;
                } else if (time <= 120) {
                    p.setVelocity(p.getEyeLocation().getDirection().multiply(3).setY(4f));
                    p.playSound(p.getLocation(), Sound.ENTITY_FIREWORK_ROCKET_LAUNCH, 10f, 0.8f);
                    chargeTime.remove(p.getName());
                    ArchwingUtil.setGlide(p);
                    return;
                } else {

                    p.setVelocity(p.getEyeLocation().getDirection().multiply(3).setY(5f));
                    p.playSound(p.getLocation(), Sound.ENTITY_FIREWORK_ROCKET_LAUNCH, 10f, 0.8f);
                    chargeTime.remove(p.getName());
                    ArchwingUtil.setGlide(p);
                }
            }
        } else if (!SlimefunManager.isItemSimiliar(p.getInventory().getChestplate(), Items.ELECTRIC_ARCHWING, false)) {
            chargeTime.remove(p.getName());
        }

        // The electric launch needs the config flag and the chestplate but no controller, and it
        // spends chestplate energy per tier.
        if (Main.config.getBoolean("archwing-shift-launch") && SlimefunManager.isItemSimiliar(p.getInventory().getChestplate(), Items.ELECTRIC_ARCHWING, false)) {
            float currentCharge = ItemEnergy.getStoredEnergy(p.getInventory().getChestplate());
            // At 4 energy or less the call returns before starting a charge task or reading the
            // count. On a release, this leaves any count already in chargeTime in place.
            if (currentCharge <= 4) {
                p.sendTitle("", ChatColor.RED + Main.config.getString("msgs.not_enough_energy"));
                return;
            }


            new BukkitRunnable() {
                float pitch = 0.6f;

                public void run() {
                    if (p.isSneaking() && p.isOnGround()) {
                        p.playSound(p.getLocation(), Sound.BLOCK_NOTE_BLOCK_HARP, 1f, pitch);
                        float ang = p.getEyeLocation().getYaw() / 60;
                        Location l1 = p.getLocation().add(Math.cos(ang), 0.0D, Math.sin(ang));
                        Location l2 = p.getLocation().subtract(Math.cos(ang), 0.0D, Math.sin(ang));
                        l1.setY(l1.getY() + 0.3);
                        l2.setY(l2.getY() + 0.3);
                        p.getWorld().spawnParticle(Particle.FIREWORKS_SPARK, l1.getX(), l1.getY(), l1.getZ(), 1, 0, 0, 0, 0.1);
                        p.getWorld().spawnParticle(Particle.FIREWORKS_SPARK, l2.getX(), l2.getY(), l2.getZ(), 1, 0, 0, 0, 0.1);

                        if (chargeTime.containsKey(p.getName())) {
                            Integer time = chargeTime.get(p.getName());
                            chargeTime.put(p.getName(), chargeTime.get(p.getName()) + 1);

                            // The bar here advances every 10 ticks, so 10 shows 2 green and 40
                            // shows 5. The launch tiers below still step every 20 ticks, so a
                            // nearly full bar at 40 ticks launches in the 40-59 tier with upward
                            // speed 2.
                            if ((time % 10 == 0) && time >= 10) {
                                if (time < 20) {
                                    p.sendTitle("", ChatColor.GREEN + "||" + ChatColor.RED + "||||");
                                } else if (time < 30) {
                                    p.sendTitle("", ChatColor.GREEN + "|||" + ChatColor.RED + "|||");
                                } else if (time < 40) {
                                    p.sendTitle("", ChatColor.GREEN + "||||" + ChatColor.RED + "||");
                                } else if (time < 50) {
                                    p.sendTitle("", ChatColor.GREEN + "|||||" + ChatColor.RED + "|");
                                }
                            }

                        } else {
                            // As in the plain charge, the first counted tick creates the entry at
                            // 1.
                            chargeTime.put(p.getName(), 1);
                            p.sendTitle("", ChatColor.GREEN + "|" + ChatColor.RED + "|||||");
                        }

                        pitch += 0.01;
                        if (pitch > 1.6) {
                            cancel();

                            p.sendTitle("", ChatColor.GREEN + "||||||");
                        }
                    } else {
                        // Stopping here leaves the count in chargeTime for the release to read.
                        cancel();
                    }
                }

            }.runTaskTimer(Main.plugin, 0L, 1L);


            // Uses the same tick tiers as the plain launch, with energy costs of 1, 2, 3, 4 and 6.
            // This point is only reached with more than 4 energy, so only the 6-energy tier can
            // fail its check, and when it does nothing launches and the count is not removed.
            if (chargeTime.containsKey(p.getName())) {
                Integer time = chargeTime.get(p.getName());

                if (time < 20) {
                    chargeTime.remove(p.getName());
                    // Unlike the plain branch there is no return, but no code follows, so the
                    // result is the same.
                    p.sendTitle("", ChatColor.DARK_RED + "Cancelled");

                } else if (time < 40) {
                    float cost = 1f;
                    float charge = ItemEnergy.getStoredEnergy(p.getInventory().getChestplate());
                    if (charge >= cost) {
                        p.setVelocity(p.getEyeLocation().getDirection().multiply(3).setY(1f));
                        p.playSound(p.getLocation(), Sound.ENTITY_FIREWORK_ROCKET_LAUNCH, 10f, 0.8f);
                        chargeTime.remove(p.getName());
                        ArchwingUtil.setGlide(p);
                        // The chestplate is replaced with the drained stack only after the launch
                        // and setGlide. Each tier keeps this same order.
                        p.getInventory().setChestplate(ItemEnergy.chargeItem(p.getInventory().getChestplate(), -cost));
                    }
                } else if (time < 60) {
                    float cost = 2f;
                    float charge = ItemEnergy.getStoredEnergy(p.getInventory().getChestplate());
                    if (charge >= cost) {
                        p.setVelocity(p.getEyeLocation().getDirection().multiply(3).setY(2f));
                        p.playSound(p.getLocation(), Sound.ENTITY_FIREWORK_ROCKET_LAUNCH, 10f, 0.8f);
                        chargeTime.remove(p.getName());
                        ArchwingUtil.setGlide(p);
                        p.getInventory().setChestplate(ItemEnergy.chargeItem(p.getInventory().getChestplate(), -cost));
                    }
                } else if (time < 80) {
                    float cost = 3f;
                    float charge = ItemEnergy.getStoredEnergy(p.getInventory().getChestplate());
                    if (charge >= cost) {
                        p.setVelocity(p.getEyeLocation().getDirection().multiply(3).setY(3f));
                        p.playSound(p.getLocation(), Sound.ENTITY_FIREWORK_ROCKET_LAUNCH, 10f, 0.8f);
                        chargeTime.remove(p.getName());
                        ArchwingUtil.setGlide(p);
                        p.getInventory().setChestplate(ItemEnergy.chargeItem(p.getInventory().getChestplate(), -cost));
                    }
                } else if (time <= 120) {
                    float cost = 4f;
                    float charge = ItemEnergy.getStoredEnergy(p.getInventory().getChestplate());
                    if (charge >= cost) {
                        p.setVelocity(p.getEyeLocation().getDirection().multiply(3).setY(4f));
                        p.playSound(p.getLocation(), Sound.ENTITY_FIREWORK_ROCKET_LAUNCH, 10f, 0.8f);
                        chargeTime.remove(p.getName());
                        ArchwingUtil.setGlide(p);
                        p.getInventory().setChestplate(ItemEnergy.chargeItem(p.getInventory().getChestplate(), -cost));
                    }
                } else {
                    // The highest tier costs 6 energy even though it only raises upward speed by
                    // one step over the 4-energy tier.
                    float cost = 6f;
                    float charge = ItemEnergy.getStoredEnergy(p.getInventory().getChestplate());
                    if (charge >= cost) {
                        p.setVelocity(p.getEyeLocation().getDirection().multiply(3).setY(5f));
                        p.playSound(p.getLocation(), Sound.ENTITY_FIREWORK_ROCKET_LAUNCH, 10f, 0.8f);
                        chargeTime.remove(p.getName());
                        ArchwingUtil.setGlide(p);
                        p.getInventory().setChestplate(ItemEnergy.chargeItem(p.getInventory().getChestplate(), -cost));
                    }
                }
            }
        }
    }
}
