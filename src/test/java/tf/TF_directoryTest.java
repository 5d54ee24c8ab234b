/*
 * Checks reading of the stub game folder: which mods are kept, with their order and versions, and
 * that a failing model file is skipped. It also covers how versions of one mod ident are compared
 * and how paths are split around res/models/.
 */
package tf;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

import gui.Category;

import java.util.List;

import org.junit.jupiter.api.Test;

import tf.models.Model;
import tf.mods.Mod;

class TF_directoryTest {
	
	@Test
	void readsBaseGameModsAndDlcsKeepingOnlyTheNewestVersion() throws Exception {
		SampleGame.read();
		
		// loose_files has no version suffix, sample_pack_1 is replaced by sample_pack_2.
		List<String> mods = TF_directory.TFmods().stream().map(m -> m.getInfo().name() + " " + m.getInfo().version()).toList();
		// The base game has no version, so its entry ends with a bare space.
		assertEquals(List.of("Sample Pack 2.0", "game ", "Extra DLC 1.0"), mods);
		
		Mod base = TF_directory.TFmods().get(1);
		// broken.mdl fails to run and is skipped; the rest is read.
		assertEquals(List.of(SampleGame.PATH + "/res/models/model/vehicle/bus/citybus.mdl"),
				base.getModels(Category.BUS).stream().map(Model::getMdlPath).toList());
		// The base game must hold at least one model of every category.
		for (Category cat : Category.values())
			assertFalse(base.getModels(cat).isEmpty(), cat.name());
	}
	
	@Test
	void olderVersionIsNotKeptAndFolderWithoutVersionIsNoMod() throws Exception {
		SampleGame.read();
		
		Mod older = new Mod("sample_pack_1", false, true);
		// The folder gives major 1 and mod.lua minor 1. latestVersion gives null because the
		// listed sample_pack_2 is higher.
		assertEquals("1.1", older.getInfo().version());
		assertEquals(null, older.latestVersion(TF_directory.TFmods()));
		Mod newest = new Mod("sample_pack_2", false, true);
		// The newest mod replaces the listed entry of its own ident, which is that same version
		// 2.0.
		assertEquals(List.of("2.0"), newest.latestVersion(TF_directory.TFmods()).stream().map(m -> m.getInfo().version()).toList());
		assertEquals(null, new Mod("loose_files", false, true).getModIdent());
	}
	
	@Test
	void pathsAreSplitAtTheLastResModels() {
		assertEquals("/tf/mods/x/", TF_directory.resPath("/tf/mods/x/res/models/a.mdl"));
		assertEquals("res/models/model/a.mdl", TF_directory.relativePath("/tf/res/models/x/res/models/model/a.mdl"));
		assertEquals("", TF_directory.resPath("/tf/res/scripts/a.lua"));
		assertEquals("/tf/res/scripts/a.lua", TF_directory.relativePath("/tf/res/scripts/a.lua"));
	}
}
