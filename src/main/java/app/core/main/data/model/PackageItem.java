package app.core.main.data.model;

/**
 * Element type of packages.php; no caller reads a member of it.
 */
public class PackageItem {
}
