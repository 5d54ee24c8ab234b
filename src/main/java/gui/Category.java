package gui;

import tf.TF_directory;

/**
 * The model categories, one tab and one CSV each; a model file belongs to the category whose
 * folder lies below its res/models/ folder.
 */
public enum Category {
	/**
	 * The folder is the part after res/models/; the constructor adds that prefix.
	 */
	BUS				("Busse",		"model/vehicle/bus/"),
	TRAM			("Trams",		"model/vehicle/tram/"),
	TRUCK			("LKW",			"model/vehicle/truck/"),
	TRAIN			("Züge",		"model/vehicle/train/"),
	WAGGON			("Waggons",		"model/vehicle/waggon/"),
	/**
	 * Unlike the others, this folder lies directly below res/models/ and not under model/.
	 */
	MULTIPLE_UNIT	("Triebzüge",	"multiple_unit/"),
	INDUSTRY		("Industrie",	"model/industry/"),
	STATION			("Stationen",	"model/station/"),
	RAILROAD		("Signale",		"model/railroad/");
	
	private String catName;
	private String folder;
	
	private Category(String catName, String folder) {
		this.catName = catName;
		// Written as relativePath returns it, e.g. "res/models/model/vehicle/bus/", so that
		// getCategory can compare by prefix.
		this.folder = "res/models/" + folder;
	}
	
	public final String getCatName() { return catName; }
	
	/**
	 * The category of a model file, or null when it lies in none of the folders.
	 */
	public static Category getCategory(String file) {
		String relPath = TF_directory.relativePath(file);
		// The first match in declaration order wins.
		for (Category cat : values())
			if (relPath.startsWith(cat.folder))
				return cat;
		return null;
	}
}
