package app.core.main.data.model;

/**
 * One permission of permission.php.
 */
public class PermissionItem {
    public String name;

    public String getName() {
        return name;
    }
}
