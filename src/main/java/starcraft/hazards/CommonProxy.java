/*
 * Supplies an init hook whose body in this class does nothing.
 */
package starcraft.hazards;

public class CommonProxy {

    public void init() {
    }
}
