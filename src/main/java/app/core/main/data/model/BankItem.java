package app.core.main.data.model;

/**
 * One bank of showbank.php.
 */
public class BankItem {
    public String name;

    public String getName() {
        return name;
    }
}
