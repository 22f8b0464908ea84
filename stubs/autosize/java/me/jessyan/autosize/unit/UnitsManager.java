// Stand-in for the AndroidAutoSize screen-adaptation library, which no registry here serves: the
// units settings ZoomApplication.configUnits sets, which it keeps.
package me.jessyan.autosize.unit;

/**
 * Which units the adaptation supports: dp (on by default) and one subunit (none by default).
 * The setters return this manager so calls can be chained.
 */
public class UnitsManager {
    private boolean supportDP = true;
    private Subunits supportSubunits = Subunits.NONE;

    public UnitsManager setSupportDP(boolean supportDP) {
        this.supportDP = supportDP;
        return this;
    }

    public UnitsManager setSupportSubunits(Subunits supportSubunits) {
        this.supportSubunits = supportSubunits;
        return this;
    }

}
