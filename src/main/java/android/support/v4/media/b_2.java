package android.support.v4.media;

import java.util.ArrayList;
import java.util.List;

/**
 * The shrinker's outline helper that held the DNS server list of the app's resolvers
 * ({@code HostResolver}, {@code DnsResolver}, {@code DnsLookup.resolver}); the code hides that
 * list, and nothing of it is decoded here. The servers come from the setting
 * {@code app.dns.servers}: IP addresses separated by commas, pointing at this machine. Unset, the
 * list is empty and every lookup falls back to the system resolver.
 */
public final class b_2 {
    private b_2() {
    }

    /** The configured DNS server entries, in the order given. */
    public static List<String> g() {
        List<String> servers = new ArrayList<>();
        for (String entry : System.getProperty("app.dns.servers", "").split(",")) {
            if (!entry.trim().isEmpty()) {
                servers.add(entry);
            }
        }
        return servers;
    }

    /** The server address that an entry of {@link #g()} names. */
    public static String i(String entry) {
        return entry.trim();
    }
}
