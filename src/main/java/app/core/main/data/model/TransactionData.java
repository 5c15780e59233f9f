/*
 * A single shared holder for the top-up request that waits for PIN confirmation. Callers set each
 * field through its own setter, and nothing here clears them, so values from an earlier request
 * stay until they are overwritten. getInstance creates the holder lazily under a lock; the setters
 * and getters take none. Fields never set read as null.
 */
package app.core.main.data.model;

/**
 * Holds the top-up request being confirmed with the PIN.
 */
public class TransactionData {
    private static TransactionData instance;

    public String amount;
    public String number;
    public String type;
    public String pincode;
    public String key;
    public String user;
    public String opcode;

    /**
     * synchronized so the first two callers on different threads get the same holder.
     */
    public static synchronized TransactionData getInstance() {
        if (instance == null) {
            instance = new TransactionData();
        }
        return instance;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setPincode(String pincode) {
        this.pincode = pincode;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getUser() {
        return user;
    }

    public void setUser(String user) {
        this.user = user;
    }

    public String getOpcode() {
        return opcode;
    }

    public void setOpcode(String opcode) {
        this.opcode = opcode;
    }
}
