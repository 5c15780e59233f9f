package app.core.main.data.model;

/**
 * One bill provider of showbill.php.
 */
public class BillItem {
    public String name;
    public String code;

    public String getName() {
        return name;
    }

    public String getCode() {
        return code;
    }
}
