/*
 * Writes the selected mods of one category into ModelLister/<category name>.csv under the game
 * directory, replacing any earlier file. The file starts with a UTF-8 byte order mark, followed by
 * a header row and one row per model of each selected mod, in valuesOrdered column order. Returns
 * false when creating or writing the file fails.
 */
package export;

import gui.TabInfo;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintStream;

import tf.TF_directory;
import tf.models.Model;
import tf.mods.Mod;

public class csvExport {
	
	public static boolean exportCSV(TabInfo tabInfo) {
		File csv = new File(TF_directory.TFpath() + File.separator + "ModelLister" + File.separator + tabInfo.getCategory().getCatName() + ".csv");
		
		// creates the parent directories; the leaf directory is removed again right after
		csv.mkdirs();
		csv.delete();

		try {
			csv.createNewFile();
		} catch (IOException e) {
			e.printStackTrace();
			return false;
		}
		
		PrintStream out = null;
		
		try (FileOutputStream outF = new FileOutputStream(csv)) {
			// UTF-8 byte order mark, written raw before the PrintStream wraps the stream.
			outF.write(new byte[] {(byte)0xEF, (byte)0xBB, (byte)0xBF});
			out = new PrintStream(outF, true, "UTF-8");
			
			AvailableColumn[] columns = AvailableColumn.valuesOrdered();
			
			for (int i = 0; i < columns.length; i++)
				columns[i].printCaption(out);
			
			out.print("\n");
			
			for (Mod mod : tabInfo.getSelectedMods())
				for (Model mdl : mod.getModels(tabInfo.getCategory())) {
					for (int i = 0; i < columns.length; i++)
						columns[i].printData(out, mod, mdl);
					out.print('\n');
				}
			
			out.close();
			outF.close();
			
			// PrintStream keeps its write errors to itself; checkError reports them.
			return !out.checkError();
			
		} catch (IOException e) {
			e.printStackTrace();
			return false;
		}
	}
	
}
