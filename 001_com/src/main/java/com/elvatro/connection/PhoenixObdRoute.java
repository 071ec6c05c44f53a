/*
 * Recognises one exact native body as the EOBD CAN entry command and decodes receive-filter bodies
 * into a strictly increasing list of 11-bit identifiers in 0x7e8..0x7ef. That array drives the
 * predicates: physical and keeps test request identifiers paired with a filter (filter minus 8,
 * plus 0x7df for keeps), and accepts tests a reply identifier against the request that produced
 * it.
 */
package com.elvatro.connection;

import java.util.Locale;

/**
 * OBD-II CAN route: recognises the EOBD entry command, parses the receive filters
 * (0x7e8..0x7ef) and decides which CAN identifiers are kept and accepted. The functional
 * request identifier 0x7df is admitted alongside the physical ones.
 */
public final class PhoenixObdRoute {
    // Hex form of the native body that enters the EOBD CAN route.
    static final String EOBD_CAN_ENTRY =
            "6001ff000a0900ff0160020000e100006003001e010001";

    private PhoenixObdRoute() {
    }

    /**
     * Compares the lowercase hex of the whole body, so any extra, missing or different byte fails.
     */
    public static boolean eobdCanEntry(byte[] body) {
        if (body == null) {
            return false;
        }
        StringBuilder hex = new StringBuilder();
        for (byte value : body) {
            hex.append(String.format(Locale.ROOT, "%02x", value & 0xff));
        }
        return EOBD_CAN_ENTRY.equals(hex.toString());
    }

    public static int[] receiveFilters(byte[] body) {
        body = PhoenixCanContract.body(body, false);
        // The length must be 16 plus two bytes per filter, so two filters need 20 bytes and eight
        // need 32.
        if (body.length < 20 || ((body.length - 16) & 1) != 0) {
            throw new IllegalArgumentException("obd filter length");
        }
        int count = (body.length - 16) / 2;
        // The counts at bytes 4, 7 and 11 must agree with the number of filters, surrounded by
        // fixed bytes.
        if (count < 2 || count > 8 || body[0] != 0x61 || body[1] != 5
                || (body[2] & 0xff) != 0xff || body[3] != 1
                || (body[4] & 0xff) != 8 + count * 2
                || body[5] != 0x55 || (body[6] & 0xff) != 0xaa
                || (body[7] & 0xff) != 4 + count * 2
                || body[8] != 0x60 || body[9] != 1
                || body[10] != 0 || (body[11] & 0xff) != count
                || body[13 + count * 2] != 0 || body[14 + count * 2] != 3
                || (body[15 + count * 2] & 0xff) != 0xfc) {
            throw new IllegalArgumentException("unmapped obd filter shape");
        }
        int xor = 0;
        // XOR from byte 7 through the byte after the last identifier must be zero.
        for (int i = 7; i <= 12 + count * 2; i++) {
            xor ^= body[i] & 0xff;
        }
        if (xor != 0) {
            throw new IllegalArgumentException("obd filter checksum");
        }
        int[] filters = new int[count];
        for (int i = 0; i < count; i++) {
            // Identifiers are left-aligned in 16 bits, so 0xfd00 decodes to 0x7e8.
            int controller = (body[12 + i * 2] & 0xff) << 8
                    | body[13 + i * 2] & 0xff;
            if ((controller & 0x1f) != 0) {
                throw new IllegalArgumentException("obd filter identifier bits");
            }
            filters[i] = controller >>> 5;
            // Requiring a strict increase also rejects duplicate filters.
            if (filters[i] < 0x7e8 || filters[i] > 0x7ef
                    || i > 0 && filters[i] <= filters[i - 1]) {
                throw new IllegalArgumentException("obd filter outside 7e8-7ef");
            }
        }
        return filters;
    }

    /**
     * True when canId is a filter's paired request identifier, e.g. 0x7e0 for filter 0x7e8.
     */
    public static boolean physical(int[] filters, int canId) {
        if (filters == null) {
            return false;
        }
        for (int filter : filters) {
            if (filter - 8 == canId) {
                return true;
            }
        }
        return false;
    }

    public static boolean accepts(int[] filters, int requestId, int canId) {
        if (filters == null) {
            return false;
        }
        for (int filter : filters) {
            if (filter != canId) {
                continue;
            }
            // Decided by the first filter equal to canId: accepted for a 0x7df request or for that
            // filter's own paired request identifier.
            return requestId == 0x7df || requestId == filter - 8;
        }
        return false;
    }

    public static boolean keeps(int[] filters, int canId) {
        return filters != null && (canId == 0x7df || physical(filters, canId));
    }
}
