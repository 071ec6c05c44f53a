/*
 * Static checks for community and database requests: profile fields, checkout URLs, known API
 * paths, plan groups, scopes and payment amounts. Each method is a pure predicate or trim helper
 * with no shared state. Callers pass raw input and get a yes/no answer or a trimmed string back.
 */
package com.elvatro.connection;

import java.net.URI;
import java.util.Arrays;
import java.util.Locale;

/** Shared Community request rules. */
public final class ElvatroCommunityPolicy {
    private ElvatroCommunityPolicy() {}

    public static String name(String value) {
        return value == null ? "" : value.trim();
    }

    public static String email(String value) {
        return value == null ? "" : value.trim();
    }

    public static boolean validProfile(String displayName, String communityEmail) {
        String name = name(displayName);
        String mail = email(communityEmail);
        return !name.isEmpty() && name.length() <= 120 &&
            !name.matches("(?s).*[\\p{Cntrl}].*") && mail.length() <= 254 &&
            mail.matches("[^\\s@\\p{Cntrl}]+@[^\\s@\\p{Cntrl}.]+(?:\\.[^\\s@\\p{Cntrl}.]+)+");
    }

    public static boolean checkoutUrl(String value) {
        // Control characters, whitespace and backslashes are rejected before parsing, and URI
        // syntax errors fall into the catch and return false.
        if (value == null || value.length() > 4096 || value.matches("(?s).*[\\p{Cntrl}\\s\\\\].*")) return false;
        try {
            URI uri = new URI(value);
            String host = uri.getHost();
            // The URL must be https, have no user info, use the default port or 443, have no
            // fragment, and name one of three fixed hosts, compared in lowercase.
            return "https".equalsIgnoreCase(uri.getScheme()) && uri.getRawUserInfo() == null &&
                (uri.getPort() == -1 || uri.getPort() == 443) && uri.getRawFragment() == null &&
                host != null && Arrays.asList("merchant.example", "payments.example",
                    "checkout.shopify.com").contains(host.toLowerCase(Locale.ROOT));
        } catch (Exception error) { return false; }
    }

    public static boolean communityPath(String value) {
        return "/api/v1/community".equals(value) ||
            "/api/v1/community/profile".equals(value) ||
            "/api/v1/community/checkout".equals(value);
    }

    public static boolean databasePath(String value) {
        return "/api/v1/database".equals(value) || "/api/v1/database/request".equals(value) ||
            "/api/v1/database/checkout".equals(value) ||
            "/api/v1/database/content".equals(value) ||
            "/api/v1/database/figure".equals(value);
    }

    /**
     * These are the trace path plus every community and database path.
     */
    public static boolean preservesGrants(String value) {
        return "/api/v1/traces".equals(value) || communityPath(value) || databasePath(value);
    }

    /**
     * Only a one-element array holding exactly "EOBD2" qualifies; null, empty or longer arrays do
     * not.
     */
    public static boolean freeGroups(String[] value) {
        return value != null && value.length == 1 && "EOBD2".equals(value[0]);
    }

    public static boolean knownScope(String value) {
        return "serial".equals(value) || "customer".equals(value);
    }

    /**
     * The amount must be a whole multiple of 100 from 100 to 50000, so 500 passes and 250 fails.
     */
    public static boolean tipAmount(int cents) {
        return cents >= 100 && cents <= 50000 && cents % 100 == 0;
    }

    public static boolean participationOffer(int amount, String currency,
        String scope, boolean required) {
        return required && amount == 9900 && "EUR".equals(currency) && knownScope(scope);
    }
}
