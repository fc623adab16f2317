/*
 * Reads cleartext-traffic settings from the "cleartext_traffic" object of an ad server JSON
 * response, plus an on/off flag from Settings. All four fields are final and are set once in the
 * constructor, with every branch assigning each of them.
 */
package app.config;

import com.applovin.impl.sdk.utils.JsonUtils;

import app.util.Settings;
import app.util.Strings;
import ads.AppConfig;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class CleartextTrafficConfig
{
    public final boolean enabled;
    public final boolean cleartextPermitted;
    public final String  description;
    public final boolean domainsCleartextAllowed;

    public CleartextTrafficConfig(final JSONObject adServerResponse, final AppConfig appConfig)
    {
        // Any non-zero stored value under AppConfig.SETTINGS_KEY counts as enabled.
        enabled = Settings.get(AppConfig.SETTINGS_KEY).value != 0;
        final JSONObject config = JsonUtils.getJSONObject( adServerResponse, "cleartext_traffic", null );

        // A missing object means cleartext is not permitted and the description is empty.
        if ( config != null )
        {
            cleartextPermitted = true;
            description = JsonUtils.getString( config, "description", "" );

            final String cleartextDomains = null;
            // When cleartextDomains is empty, the domains list is never read and domains are
            // allowed.
            if ( !Strings.isEmpty( cleartextDomains ) )
            {
                final List<String> domains = JsonUtils.getList( config, "domains", new ArrayList<String>() );
                // An empty list gives false. Otherwise the result is true only if every entry is
                // empty, so a single non-empty domain turns it false.
                if ( domains.size() > 0 )
                {
                    boolean domainsAreEmpty = true;
                    for ( String domain : domains )
                    {
                        if ( !Strings.isEmpty( domain ) )
                        {
                            domainsAreEmpty = false;
                            break;
                        }
                    }

                    domainsCleartextAllowed = domainsAreEmpty;
                }
                else
                {
                    domainsCleartextAllowed = false;
                }
            }
            else
            {
                domainsCleartextAllowed = true;
            }
        }
        else
        {
            cleartextPermitted = false;
            description = "";

            final String cleartextDomains = null;
            domainsCleartextAllowed = Strings.isEmpty( cleartextDomains );
        }
    }

}
