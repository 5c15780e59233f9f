package app.core.main.data.model;

/**
 * The account as login.php, reload.php and searchreseller.php send it. password holds the API key,
 * not the login password. The signed-in user is kept in a static slot.
 */
public class User {
    private static User instance;

    public String id;
    public String name;
    public String username;
    public String password;
    public String de_pin;
    public String de_pass;
    public String balance;
    public String bank_balance;
    public String mobile;
    public String email;
    public String custype;
    public String nid;
    /** "2" logs in with an OTP, "3" with the PIN. */
    public String enable_otp;
    public String otp;
    public int realType;

    /** The signed-in user, or a blank one until setInstance is called. */
    public static User getInstance() {
        if (instance == null) {
            instance = new User();
        }
        return instance;
    }

    public static void setInstance(User user) {
        instance = user;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getUsername() {
        return username;
    }

    public String getPassword() {
        return password;
    }

    public String getDe_pin() {
        return de_pin;
    }

    public String getBalance() {
        return balance;
    }

    public String getBank_balance() {
        return bank_balance;
    }

    public String getMobile() {
        return mobile;
    }

    public String getEmail() {
        return email;
    }

    public String getCustype() {
        return custype;
    }

    public String getNid() {
        return nid;
    }

    public void setNid(String nid) {
        this.nid = nid;
    }

    public String getEnable_otp() {
        return enable_otp;
    }

    public String getOtp() {
        return otp;
    }

    public void setDe_pass(String de_pass) {
        this.de_pass = de_pass;
    }

    public int getRealType() {
        return realType;
    }
}
