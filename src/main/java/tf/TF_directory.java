/*
 * Keeps the chosen Train Fever base directory and the mods found under it in static state that the
 * whole program shares. selectTFdirectory asks the user for a folder and stores it only when
 * isTFdirectory accepts it. analyseTFdirForMods then rebuilds the mod list from the mods and dlcs
 * subfolders plus the base folder, loads each mod's models and finally builds multiple units.
 * resPath and relativePath split a model file path at its last res/models/ segment.
 */
package tf;

import gui.TriState;

import java.io.File;
import java.util.ArrayList;
import java.util.Comparator;

import javax.swing.JFileChooser;

import tf.models.Model;
import tf.mods.Mod;

public class TF_directory {
    /**
     * Empty until selectTFdirectory accepts a folder; analyseTFdirForMods resolves the mods and
     * dlcs folders against it.
     */
    private static String TFpath = "";
    private static ArrayList<Mod> mods = new ArrayList<Mod>();

    public static String TFpath() {
        return TFpath;
    }

    public static ArrayList<Mod> TFmods() {
        // Sorts the shared list in place by name, case-insensitive and descending, so the dummy
        // base mod with its empty name ends up last. The caller gets a shallow copy, so adding or
        // removing entries in it leaves the shared list untouched.
        mods.sort(new Comparator<Mod>() {
            @Override
            public int compare(Mod m1, Mod m2) {
                return m2.getInfo().name().compareToIgnoreCase(m1.getInfo().name());
            }
        });
        return (ArrayList<Mod>) mods.clone();
    }

    /**
     * For /game/mods/x/res/models/model/a.mdl the result is /game/mods/x/, and relativePath gives
     * res/models/model/a.mdl. Backslashes are turned into slashes first so that Windows paths
     * match too.
     */
    public static String resPath(String file) {
        var f = new File(file);
        String absPath = f.getAbsolutePath().replace(File.separator, "/");
        int pathEnd = absPath.lastIndexOf("res/models/");
        if (pathEnd < 0) return "";
        return absPath.substring(0, pathEnd);
    }
    
    public static String relativePath(String file) {
        var f = new File(file);
        String absPath = f.getAbsolutePath().replace(File.separator, "/");
        int pathEnd = absPath.lastIndexOf("res/models/");
        if (pathEnd < 0) return absPath;
        return absPath.substring(pathEnd);
    }

    public static boolean isTFdirectory(String testPath) {
        var f = new File(testPath);
        System.out.println("Testing for TF folder: " + testPath);
        if (! f.isDirectory()) return false;
        System.out.println("\tPassed: directory");
        
        var os = System.getProperty("os.name").toLowerCase();
        // Only Windows requires TrainFever.exe; on other systems any existing directory passes.
        if (os.indexOf("win") >= 0) {
            // OS: Windows
            var fexe = new File(testPath, "TrainFever.exe");
            if (! fexe.isFile()) return false;
            System.out.println("\tPassed: 'TrainFever.exe'");
        } else {
            // Other OS: no further checks
            System.out.println("Add check for other OS");
        }
        
        return true;
    }
    
    private static String lastSelected = null;
    
    public static TriState selectTFdirectory() {
        String s = TFpath;
        // Before the first pick lastSelected is null, which makes the chooser open in its default
        // directory.
        if (s.isEmpty()) s = lastSelected;
        var fc = new JFileChooser(s);
        fc.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
        fc.setMultiSelectionEnabled(false);
        fc.setDialogTitle("Train Fever Basisverzeichnis wählen");
        fc.setApproveButtonText("Basisverzeichnis");
        fc.setApproveButtonToolTipText("...");
        // Cancel gives THREE and an accepted base folder gives ONE. A folder that fails
        // isTFdirectory gives TWO but is still remembered as lastSelected for the next dialog.
        if (fc.showDialog(null, null) != JFileChooser.APPROVE_OPTION)
            return TriState.THREE;
        final File f = fc.getSelectedFile();
        lastSelected = f.getAbsolutePath().replace(File.separator, "/");
        
        if (isTFdirectory(lastSelected)) {
            TFpath = lastSelected;
            return TriState.ONE;
        }

        return TriState.TWO;
    }

    public static void analyseTFdirForMods(boolean removeOldVersions) {
        mods.clear();
        final File[] modSearchPath = new File[] {
                new File(TFpath(), "mods"),
                new File(TFpath(), "dlcs")
        };
        for (File path : modSearchPath) {
            if (path.isDirectory()) {
                for (File mod : path.listFiles()) {
                    if (mod.isDirectory()) {
                        final boolean isDLC = path.getName().equalsIgnoreCase("dlcs");
                        Mod newMod = new Mod(mod.getName(), isDLC, !isDLC);
                        if (newMod.getModIdent() != null) {
                            // A null result drops the new mod; otherwise the older versions it
                            // returns are removed first when removeOldVersions is set.
                            ArrayList<Mod> oldModsToRemove = newMod.latestVersion(mods);
                            if (oldModsToRemove != null) {
                                if (removeOldVersions) mods.removeAll(oldModsToRemove);
                                mods.add(newMod);
                            }
                        }
                    }
                }
            }
        }
        
        mods.add(new Mod("", false, false)); // Hauptordner von TF also Dummy-Mod 
        
        // Runs over the list in discovery order; the sort happens only in the TFmods call below,
        // which also reorders the shared list.
        for (int i = 0; i < mods.size(); i++) {
            System.out.println(mods.get(i).getInfo().name());
            mods.get(i).loadMdls();
        }
        
        // Multiple units look for their parts in every mod, so they are built once all are read.
        for (Mod mod : TFmods())
            for (Model mdl : mod.getAllModels())
                mdl.buildMultipleUnit();
    }

}
