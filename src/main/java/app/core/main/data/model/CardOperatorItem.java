/*
 * Holds one operator; the name is for display and the code identifies it.
 */
package app.core.main.data.model;

/**
 * One card operator of cardoperator.php.
 */
public class CardOperatorItem {
    public String name;
    public String code;

    public String getName() {
        return name;
    }

    public String getCode() {
        return code;
    }
}
