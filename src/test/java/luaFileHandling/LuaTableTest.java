/*
 * Checks that LuaTable lookups never fail on missing keys or wrong kinds of value, and that
 * loading a broken or missing file gives a nil node.
 */
package luaFileHandling;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

class LuaTableTest {
	
	@Test
	void absentKeysAndValuesOfAnotherKindReadAsNilNullZeroFalse() {
		LuaTable data = new LuaTable(true).addT("name", new LuaTable().setString("x"));
		
		LuaTable absent = data.getT("metadata").getT("cost");
		assertTrue(absent.isNil());
		assertNull(absent.getString());
		assertEquals(0, absent.getNumberI());
		assertFalse(absent.getBool());
		assertTrue(absent.getTableEntries().isEmpty());
		
		// A text node read as a number gives 0, and a key lookup on it gives nil because it holds
		// no table.
		assertEquals(0, data.getT("name").getNumber());
		assertTrue(data.getT("name").getT("x").isNil());
		assertNull(data.getString());
	}
	
	@Test
	void fileThatFailsToRunOrIsMissingGivesNil() {
		assertTrue(LuaTable.load("stubs/game/res/models/model/vehicle/bus/broken.mdl").isNil());
		assertTrue(LuaTable.load("stubs/game/mods/loose_files/mod.lua").isNil());
	}
}
