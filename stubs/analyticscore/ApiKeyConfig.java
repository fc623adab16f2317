// Stand-in for the Flurry SDK's API key holder (renamed analyticscore.ApiKeyConfig).
package analyticscore;

public class ApiKeyConfig {
    static ApiKeyConfig instance;
    /** Key given at initialization. */
    public String apiKey;
    /** Key in use. */
    public String activeKey;

    public static synchronized ApiKeyConfig getInstance() {
        if (instance == null) {
            instance = new ApiKeyConfig();
        }
        return instance;
    }
}
