// Stand-in for the AndroidAutoSize screen-adaptation library, which no registry here serves: the
// configuration object the app reaches for its units settings.
package me.jessyan.autosize;

import me.jessyan.autosize.unit.UnitsManager;

/**
 * The one configuration of the screen-size adaptation, holding its {@link UnitsManager}.
 */
public final class AutoSizeConfig {
    private static final AutoSizeConfig INSTANCE = new AutoSizeConfig();

    private final UnitsManager unitsManager = new UnitsManager();

    private AutoSizeConfig() {
    }

    public static AutoSizeConfig getInstance() {
        return INSTANCE;
    }

    /**
     * The settings of which units the adaptation supports.
     */
    public UnitsManager getUnitsManager() {
        return unitsManager;
    }
}
