/*
 * Reads what an industry produces and the input types it requires from a model's industry
 * metadata; without that subtable the type is null and the list empty.
 */
package tf.models;

import java.util.ArrayList;
import java.util.Map;

import luaFileHandling.LuaTable;

public class ModelDataIndustry {
	private String productionType;
	private ArrayList<String> requiredTypes = new ArrayList<String>();
	
	public ModelDataIndustry(LuaTable metadata) {
		LuaTable industry = metadata.getT("industry");
		
		this.productionType = industry.getT("productionType").getString();
		// Entries keep the table's order, and a non-text entry adds null.
		for (Map.Entry<?, LuaTable> type : industry.getT("requiredTypes").getTableEntries())
			this.requiredTypes.add(type.getValue().getString());
	}
	
	public final String getProductionType() { return productionType; }
	public final ArrayList<String> getRequiredTypes() { return requiredTypes; }
}
