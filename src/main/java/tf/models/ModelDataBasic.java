/*
 * Reads a model's name, description, availability years, price, running cost and lifespan from a
 * parsed Lua model table. It prefers the entries under metadata and falls back to top-level keys.
 */
package tf.models;

import luaFileHandling.LuaTable;

public class ModelDataBasic {
    private String name;
    private String desc;
    private int availableFrom;
    private int availableTo;
    private double cost;
    private double runningCost;
    private int lifespan;
    
    /**
     * The top-level name, desc, yearFrom, yearTo and cost keys are the ones
     * ModelDataMultipleUnit.buildTable writes.
     */
    public ModelDataBasic(LuaTable data) {
        LuaTable metadata = data.getT("metadata");
        this.name = metadata.getT("description").getT("name").getString();
        this.desc = metadata.getT("description").getT("description").getString();

        this.availableFrom = metadata.getT("availability").getT("yearFrom").getNumberI();
        this.availableTo   = metadata.getT("availability").getT("yearTo"  ).getNumberI();

        this.cost = metadata.getT("cost").getT("price").getNumber();

        this.runningCost = metadata.getT("maintenance").getT("runningCosts").getNumber();
        this.lifespan   = metadata.getT("maintenance").getT("lifespan").getNumberI();

        // A null string or a number of zero counts as missing, so a real price of 0 or a yearTo of
        // 0 still triggers the top-level lookup; runningCost and lifespan have no fallback.
        if (this.name == null) this.name = data.getT("name").getString();
        if (this.desc == null) this.desc = data.getT("desc").getString();
        if (this.availableFrom == 0) this.availableFrom = data.getT("yearFrom").getNumberI();
        if (this.availableTo   == 0) this.availableTo   = data.getT("yearTo"  ).getNumberI();
        if (this.cost          == 0) this.cost          = data.getT("cost"    ).getNumber();
    }
    
    public final String getName() { return this.name; }
    public final String getDesc() { return this.desc; }
    public final int getAvailableFrom() { return this.availableFrom; }
    public final int getAvailableTo() { return this.availableTo; }
    public final double getCost() { return this.cost; }
    public final double getRunningCost() { return this.runningCost; }
    public final int getLifespan() { return this.lifespan; }
}
