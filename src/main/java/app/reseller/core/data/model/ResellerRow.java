package app.reseller.core.data.model;

/**
 * Element type of MyReseller.itemList; nothing reads a member of it.
 */
public class ResellerRow {
}
