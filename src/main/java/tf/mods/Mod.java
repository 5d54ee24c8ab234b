package tf.mods;

import gui.Category;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;

import luaFileHandling.LuaTable;
import tf.TF_directory;
import tf.models.Model;

/**
 * The base game, one mod or one DLC: its name and version and the models below its res/models/.
 */
public class Mod {
	public static record Info(String name, String version) {}
	
	/** <author>_<name>_<major>: the ident is all before the last '_' */
	private static final Pattern FOLDER_NAME = Pattern.compile("(.+)_(\\d+)");
	
	private File folder;
	private String modIdent;
	private int major;
	private int minor;
	private Info info;
	private Map<Category, ArrayList<Model>> models = new EnumMap<Category, ArrayList<Model>>(Category.class);
	
	/**
	 * With both flags false, folder is ignored and the mod is the base game in TFpath.
	 */
	public Mod(String folder, boolean isDLC, boolean isMod) {
		if (isDLC || isMod)
			this.folder = new File(TF_directory.TFpath(), (isDLC ? "dlcs" : "mods") + File.separator + folder);
		else
			this.folder = new File(TF_directory.TFpath());
		
		String name = null;
		String version = "";
		Matcher m = FOLDER_NAME.matcher(folder);
		// A folder without the suffix keeps modIdent null and version "", and its mod.lua is not
		// read.
		if ((isDLC || isMod) && m.matches()) {
			modIdent = m.group(1);
			major = Integer.parseInt(m.group(2));
			
			// A missing or failing mod.lua gives a nil node: the name becomes null and falls back
			// to the folder name, and minor becomes 0.
			LuaTable modInfo = LuaTable.load(new File(this.folder, "mod.lua").getPath()).getT("info");
			name = modInfo.getT("name").getString();
			minor = modInfo.getT("minorVersion").getNumberI();
			// E.g. major 2 and minorVersion 0 give "2.0"; a minorVersion of 1.7 is truncated to 1.
			version = major + "." + minor;
		}
		// The base game is named after its folder, e.g. "game", with version "".
		info = new Info(name != null ? name : this.folder.getName(), version);
	}
	
	public final String getModIdent()	{ return modIdent; }
	public final Info getInfo()			{ return info; }
	
	/**
	 * Compares with the listed mods of the same ident: null when one of them has a higher version,
	 * else those that this mod replaces.
	 */
	public ArrayList<Mod> latestVersion(ArrayList<Mod> mods) {
		// Needs a non-null modIdent. Listed mods with an equal version, this mod among them, count
		// as replaced.
		ArrayList<Mod> replaced = new ArrayList<Mod>();
		for (Mod mod : mods)
			if (modIdent.equals(mod.modIdent)) {
				// Major is compared first, so 2.0 wins over 1.1.
				if (mod.major > major || (mod.major == major && mod.minor > minor))
					return null;
				replaced.add(mod);
			}
		return replaced;
	}
	
	/**
	 * Reads every .mdl file below res/models/ that falls in a category; files that fail to run are
	 * skipped.
	 */
	public void loadMdls() {
		// Cleared so that a second call does not add every model twice.
		models.clear();
		Path res = new File(folder, "res" + File.separator + "models").toPath();
		if (!Files.isDirectory(res))
			return;
		
		List<Path> files;
		try (Stream<Path> walk = Files.walk(res)) {
			// Sorted so that models are kept in the same order on every file system.
			files = walk.filter(p -> p.toString().endsWith(".mdl")).sorted().toList();
		} catch (IOException e) {
			e.printStackTrace();
			return;
		}
		
		for (Path file : files) {
			String path = file.toString();
			Category cat = Category.getCategory(path);
			// Files outside every category folder are never run.
			if (cat == null)
				continue;
			LuaTable data = LuaTable.load(path);
			if (!data.isNil())
				models.computeIfAbsent(cat, c -> new ArrayList<Model>()).add(new Model(path, data, cat));
		}
	}
	
	public final ArrayList<Model> getModels(Category cat) {
		// The default list is new and not stored, so adding to it does not change the mod.
		return models.getOrDefault(cat, new ArrayList<Model>());
	}
	
	public final ArrayList<Model> getAllModels() {
		ArrayList<Model> all = new ArrayList<Model>();
		// EnumMap iterates in Category declaration order.
		for (ArrayList<Model> mdls : models.values())
			all.addAll(mdls);
		return all;
	}
}
