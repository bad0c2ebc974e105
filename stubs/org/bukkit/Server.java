// Stand-in of the Bukkit server (a Spigot 1.13 server is not rebuilt here): it loads the plug-in of plugin.yml on
// the class path, enables it, holds its commands, the online players, one world, the plugin manager and the
// scheduler. Its main method is a console that puts one player, Steve, online and acts for him from typed lines.
package org.bukkit;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import me.lanronex.advancedelectricity.Items;
import me.mrCookieSlime.Slimefun.api.energy.ItemEnergy;

import org.bukkit.command.CommandSender;
import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Player;
import org.bukkit.event.block.Action;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerMoveEvent;
import org.bukkit.event.player.PlayerToggleSneakEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.Damageable;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitScheduler;

public class Server {
    private final PluginManager pluginManager = new PluginManager();
    private final BukkitScheduler scheduler = new BukkitScheduler();
    private final Map<String, PluginCommand> commands = new HashMap<>();
    private final List<Player> players = new ArrayList<>();
    private final World world = new World();
    private final Console console = new Console();
    private PrintStream out;

    /** Loads the plug-in that plugin.yml names, with its data folder under pluginsFolder, and enables it. */
    public static Server start(File pluginsFolder) throws Exception {
        Server server = new Server();
        Bukkit.setServer(server);
        PluginDescriptionFile description;
        try (InputStream in = Server.class.getResourceAsStream("/plugin.yml")) {
            description = new PluginDescriptionFile(in);
        }
        for (String name : description.getCommands().keySet())
            server.commands.put(name, new PluginCommand(name));
        JavaPlugin plugin = (JavaPlugin) Class.forName(description.getMain()).getDeclaredConstructor().newInstance();
        plugin.init(server, description, new File(pluginsFolder, description.getName()));
        plugin.onEnable();
        return server;
    }

    public PluginManager getPluginManager() {
        return pluginManager;
    }

    public BukkitScheduler getScheduler() {
        return scheduler;
    }

    public PluginCommand getPluginCommand(String name) {
        return commands.get(name);
    }

    public List<Player> getOnlinePlayers() {
        // Returns the live list, which a caller can change; Bukkit's getOnlinePlayers gives an
        // unmodifiable view instead.
        return players;
    }

    public Player getPlayer(String name) {
        // Matches only a whole name, ignoring case; a Spigot server's getPlayer also takes the
        // closest online name that starts with the text.
        for (Player player : players)
            if (player.getName().equalsIgnoreCase(name))
                return player;
        return null;
    }

    public ConsoleCommandSender getConsoleSender() {
        return console;
    }

    /** Runs a command line, without its slash, for the sender. */
    public boolean dispatchCommand(CommandSender sender, String commandLine) {
        String[] words = commandLine.trim().split(" +");
        // Only the commands of plugin.yml are looked up, by name; a Bukkit server also knows its
        // own commands and the aliases that plugin.yml gives.
        PluginCommand command = commands.get(words[0].toLowerCase());
        if (command == null) {
            sender.sendMessage("Unknown command. Type \"/help\" for help.");
            return false;
        }
        return command.execute(sender, words[0], Arrays.copyOfRange(words, 1, words.length));
    }

    /** Stand-in only: a player joins, on the ground at the world's spawn, facing south. */
    public Player join(String name) {
        Player player = new Player(name, new Location(world, 0, 64, 0, 0, 0));
        players.add(player);
        return player;
    }

    /** Stand-in only: a player presses or lets go of sneak; as on a real server, the event comes before the new state. */
    public void toggleSneak(Player player, boolean sneaking) {
        pluginManager.callEvent(new PlayerToggleSneakEvent(player, sneaking));
        player.setSneaking(sneaking);
    }

    /** Stand-in only: shows on the console what a player or the console was sent. */
    public void show(String who, String line) {
        if (out != null)
            out.println("[" + who + "] " + line);
    }

    public static class Console implements ConsoleCommandSender {
        private final List<String> received = new ArrayList<>();

        @Override
        public void sendMessage(String message) {
            received.add("message: " + message);
            Bukkit.getServer().show(getName(), "message: " + message);
        }

        @Override
        public boolean hasPermission(String permission) {
            return true;
        }

        @Override
        public String getName() {
            return "CONSOLE";
        }

        public List<String> getReceived() {
            return received;
        }
    }

    public static void main(String[] args) throws Exception {
        Server server = start(new File("plugins"));
        server.out = System.out;
        Player steve = server.join("Steve");
        System.out.println("Steve is online. Lines: /ae …, ae …, op, wear archwing|electric_archwing, hold controller|arrow,"
                + " give arrow|fire_charge N, charge N, ground, glide, sneak, unsneak, move, left, right, wait N, status");
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, "UTF-8"));
        for (String line; (line = in.readLine()) != null;) {
            try {
                server.type(steve, line.trim());
            } catch (RuntimeException e) {
                System.out.println("error: " + e);
            }
        }
    }

    private void type(Player steve, String line) {
        String[] words = line.split(" +");
        switch (words[0].toLowerCase()) {
        case "":
            return;
        case "ae":
            dispatchCommand(console, line);
            return;
        case "op":
            steve.setOp(true);
            return;
        case "wear":
            steve.getInventory().setChestplate((words[1].equals("archwing") ? Items.ARCHWING : Items.ELECTRIC_ARCHWING).clone());
            return;
        case "hold":
            ItemStack held = steve.getInventory().getItemInMainHand();
            steve.getInventory().setItemInMainHand(words[1].equals("controller") ? Items.ARCHWING_CONTROLLER.clone() : new ItemStack(Material.valueOf(words[1].toUpperCase())));
            if (held != null)
                steve.getInventory().addItem(held);
            return;
        case "give":
            steve.getInventory().addItem(new ItemStack(Material.valueOf(words[1].toUpperCase()), Integer.parseInt(words[2])));
            return;
        case "charge":
            ItemEnergy.chargeItem(steve.getInventory().getChestplate(), Float.parseFloat(words[1]));
            return;
        case "ground":
        case "glide":
            steve.setOnGround(words[0].equals("ground"));
            steve.setGliding(!steve.isOnGround());
            return;
        case "sneak":
        case "unsneak":
            toggleSneak(steve, words[0].equals("sneak"));
            return;
        case "move":
            pluginManager.callEvent(new PlayerMoveEvent(steve));
            return;
        case "left":
        case "right":
            pluginManager.callEvent(new PlayerInteractEvent(steve, words[0].equals("left") ? Action.LEFT_CLICK_AIR : Action.RIGHT_CLICK_AIR));
            return;
        case "wait":
            scheduler.tick(Integer.parseInt(words[1]));
            return;
        case "status":
            printStatus(steve);
            return;
        default:
            if (line.startsWith("/"))
                dispatchCommand(steve, line.substring(1));
            else
                System.out.println("unknown line: " + line);
        }
    }

    private void printStatus(Player steve) {
        System.out.println("velocity " + steve.getVelocity() + ", gliding " + steve.isGliding() + ", on the ground "
                + steve.isOnGround() + ", sneaking " + steve.isSneaking());
        ItemStack chestplate = steve.getInventory().getChestplate();
        if (chestplate != null)
            System.out.println("chestplate " + chestplate.getItemMeta().getDisplayName().replaceAll("\u00A7.", "")
                    + ", damage " + ((Damageable) chestplate.getItemMeta()).getDamage() + ", energy "
                    + ItemEnergy.getStoredEnergy(chestplate) + " J");
        Map<Material, Integer> held = new TreeMap<>();
        for (ItemStack item : steve.getInventory().getContents())
            if (item != null)
                held.merge(item.getType(), item.getAmount(), Integer::sum);
        Map<EntityType, Integer> entities = new TreeMap<>();
        for (Entity entity : world.getEntities())
            entities.merge(entity.getType(), 1, Integer::sum);
        System.out.println("held " + held + ", entities " + entities);
    }
}
