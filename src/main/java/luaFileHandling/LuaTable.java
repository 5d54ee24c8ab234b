package luaFileHandling;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

import org.luaj.vm2.Globals;
import org.luaj.vm2.LuaError;
import org.luaj.vm2.LuaValue;
import org.luaj.vm2.Varargs;
import org.luaj.vm2.lib.OneArgFunction;
import org.luaj.vm2.lib.jse.JsePlatform;

import tf.TF_directory;

/**
 * One node of a game file's data: nil, a text, a number, a boolean or a table of child nodes
 * (keys in the order luaj hands them over, lists from 1 upward). Absent keys and values of another
 * kind read as nil, null, 0 or false, so lookups can be chained.
 */
public class LuaTable {
	/** null (nil), String, Double, Boolean or a Map of the children */
	private Object value;
	
	/**
	 * A nil node, until a set or addT call gives it a value.
	 */
	public LuaTable() {
	}
	
	/**
	 * @param isTable true: an empty table, false: a nil node
	 */
	public LuaTable(boolean isTable) {
		if (isTable)
			value = new LinkedHashMap<Object, LuaTable>();
	}
	
	/**
	 * Runs a game file, calls its data() and converts the result. A file that fails to run prints
	 * its error and gives a nil node.
	 */
	public static LuaTable load(String file) {
		// Each file gets new globals, so nothing one file defines is seen by the next.
		Globals globals = JsePlatform.standardGlobals();
		// _("text") translates a text; here it is the text itself.
		globals.set("_", new OneArgFunction() {
			@Override
			public LuaValue call(LuaValue arg) {
				return arg;
			}
		});
		// Lets require() in a game file find the game's scripts below TFpath/res/scripts; this
		// replaces the default search path rather than adding to it.
		globals.get("package").set("path", TF_directory.TFpath() + "/res/scripts/?.lua");
		
		try {
			globals.loadfile(file).call();
			// The file must define a global data function. A missing file, a failing run or an
			// absent data function each raise LuaError.
			return convert(globals.get("data").call());
		} catch (LuaError e) {
			System.out.println("Error in " + file + ": " + e.getMessage());
			// Callers test isNil() to skip such files.
			return new LuaTable();
		}
	}
	
	private static LuaTable convert(LuaValue v) {
		LuaTable node = new LuaTable();
		// Functions, userdata and nil leave the node nil.
		switch (v.type()) {
		case LuaValue.TBOOLEAN:
			node.value = v.toboolean();
			break;
		case LuaValue.TNUMBER:
			node.value = v.todouble();
			break;
		case LuaValue.TSTRING:
			node.value = v.tojstring();
			break;
		case LuaValue.TTABLE:
			node.value = new LinkedHashMap<Object, LuaTable>();
			// next(NIL) gives the first entry; the loop ends when next returns a nil key.
			Varargs entry = v.next(LuaValue.NIL);
			while (!entry.arg1().isnil()) {
				LuaValue key = entry.arg1();
				// Integer keys stay Integer, so list entry 1 stays distinct from the text key "1";
				// getT(String) cannot reach them, only getTableEntries can. Other keys become
				// their text, e.g. 2.5 becomes "2.5".
				node.add(key.isinttype() ? Integer.valueOf(key.toint()) : key.tojstring(), convert(entry.arg(2)));
				entry = v.next(key);
			}
			break;
		}
		return node;
	}
	
	@SuppressWarnings("unchecked")
	private Map<Object, LuaTable> table() {
		// null for any node that is not a table, so every reader falls back to its empty result.
		return value instanceof Map ? (Map<Object, LuaTable>) value : null;
	}
	
	public LuaTable getT(String key) {
		LuaTable child = table() != null ? table().get(key) : null;
		// The nil node is new and not stored, so chained lookups never change the tree.
		return child != null ? child : new LuaTable();
	}
	
	public String getString()	{ return value instanceof String ? (String) value : null; }
	public double getNumber()	{ return value instanceof Double ? (Double) value : 0; }
	/**
	 * Truncates toward zero: 2.9 gives 2 and -2.9 gives -2.
	 */
	public int getNumberI()		{ return (int) getNumber(); }
	/**
	 * Only a boolean true reads true; the text "true" reads false.
	 */
	public boolean getBool()	{ return Boolean.TRUE.equals(value); }
	public boolean isNil()		{ return value == null; }
	
	/**
	 * The children in order; empty when this node is no table.
	 */
	public Set<Map.Entry<Object, LuaTable>> getTableEntries() {
		return table() != null ? table().entrySet() : Collections.emptySet();
	}
	
	private LuaTable add(Object key, LuaTable child) {
		// Adding to a text, number or boolean node turns it into a table and drops its old value.
		if (table() == null)
			value = new LinkedHashMap<Object, LuaTable>();
		table().put(key, child);
		return this;
	}
	
	public LuaTable addT(String key, LuaTable child)	{ return add(key, child); }
	public LuaTable addT(int key, LuaTable child)		{ return add(key, child); }
	
	public LuaTable setString(String s)	{ value = s;	return this; }
	public LuaTable setNumber(double d)	{ value = d;	return this; }
	public LuaTable setBool(boolean b)	{ value = b;	return this; }
}
