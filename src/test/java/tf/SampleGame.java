package tf;

import java.io.File;
import java.lang.reflect.Field;

/**
 * Points TF_directory at stubs/game, as the folder dialog would, and reads it.
 */
public class SampleGame {
	/**
	 * Uses forward slashes, because the tests join it with "/".
	 */
	public static final String PATH = new File("stubs/game").getAbsolutePath().replace(File.separator, "/");
	
	public static void read() throws Exception {
		// Sets TFpath directly, in place of the folder dialog.
		Field tfPath = TF_directory.class.getDeclaredField("TFpath");
		tfPath.setAccessible(true);
		tfPath.set(null, PATH);
		TF_directory.analyseTFdirForMods(true);
	}
}
