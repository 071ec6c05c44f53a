package cn.gardario.asr.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** A new "host:port" on an address already looked up is looked up again, and keeps its port. */
public class ServerAddressTest {
    @Test
    public void parseAddressLooksTheNewHostUp() {
        ServerAddress address = new ServerAddress("127.0.0.1", 80, "127.0.0.1", 80);
        assertEquals("127.0.0.1", address.getAddress());
        address.parseAddress("127.0.0.2:81");
        assertEquals("127.0.0.2", address.getAddress());
    }

    @Test
    public void parseAddressKeepsAPortAbove32767() {
        ServerAddress address = new ServerAddress("127.0.0.1", 80, "127.0.0.1", 80);
        assertTrue(address.parseAddress("127.0.0.1:50000"));
        assertEquals(50000, address.getPort());
    }
}
