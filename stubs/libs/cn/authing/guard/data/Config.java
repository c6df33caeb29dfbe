// Stand-in for the Authing guard SDK (sign-in service client): the application's public configuration.
package cn.authing.guard.data;

public class Config {
    public interface ConfigCallback {
        void call(Config config);
    }

    private final int passwordStrength;

    public Config(int passwordStrength) { this.passwordStrength = passwordStrength; }

    /** 0 any password; 1 at least 6 characters; 2 also two of letter, digit, symbol; 3 all three. */
    public int getPasswordStrength() { return passwordStrength; }
}
