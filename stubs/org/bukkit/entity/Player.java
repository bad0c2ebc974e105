// Stand-in of Bukkit's Player: it keeps its inventory, motion, gliding and sneaking, and what it was sent
// (messages, titles and sounds, a line each, shown on the stand-in server's console as they come).
package org.bukkit.entity;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Sound;
import org.bukkit.command.CommandSender;
import org.bukkit.inventory.PlayerInventory;

public class Player extends Entity implements CommandSender {
    private final String name;
    private final PlayerInventory inventory = new PlayerInventory();
    private final List<String> received = new ArrayList<>();
    private boolean gliding, sneaking, onGround = true, op;

    public Player(String name, Location location) {
        super(EntityType.PLAYER, location);
        this.name = name;
    }

    @Override
    public String getName() {
        return name;
    }

    public PlayerInventory getInventory() {
        return inventory;
    }

    public Location getEyeLocation() {
        return getLocation().add(0, 1.62, 0);
    }

    public boolean isGliding() {
        return gliding;
    }

    public void setGliding(boolean gliding) {
        this.gliding = gliding;
    }

    public boolean isSneaking() {
        return sneaking;
    }

    public void setSneaking(boolean sneaking) {
        this.sneaking = sneaking;
    }

    public boolean isOnGround() {
        return onGround;
    }

    /** Stand-in only: where a real server's physics would tell. */
    public void setOnGround(boolean onGround) {
        this.onGround = onGround;
    }

    public void setOp(boolean op) {
        this.op = op;
    }

    @Override
    public boolean hasPermission(String permission) {
        return op;
    }

    @Override
    public void sendMessage(String message) {
        receive("message: " + message);
    }

    public void sendTitle(String title, String subtitle) {
        receive(("title: " + title + " " + subtitle).replace("  ", " "));
    }

    public void playSound(Location location, Sound sound, float volume, float pitch) {
        receive("sound: " + sound);
    }

    /** Stand-in only: what this player was sent, oldest first. */
    public List<String> getReceived() {
        return received;
    }

    private void receive(String line) {
        received.add(line);
        Bukkit.getServer().show(name, line);
    }
}
