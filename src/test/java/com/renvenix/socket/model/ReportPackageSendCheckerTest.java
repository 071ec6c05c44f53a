package com.renvenix.socket.model;

import static org.junit.Assert.assertEquals;

import com.renvenix.socket.listener.IdleSocketListener;

import org.apache.mina.core.buffer.IoBuffer;
import org.apache.mina.core.service.IoHandlerAdapter;
import org.apache.mina.core.session.DummySession;
import org.apache.mina.core.session.IoSession;
import org.junit.After;
import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

/** Job 4, report socket: one package in flight; a login goes first; the server's answer releases the next package. */
public class ReportPackageSendCheckerTest {
    private ReportPackageSendChecker checker;

    private static PackageData pkg(int businessId) {
        PackageData data = new PackageData();
        data.setBusinessID(businessId);
        data.setData(new byte[]{(byte) businessId});
        return data;
    }

    @After
    public void destroy() {
        checker.destory();
    }

    @Test
    public void loginGoesFirstAndAnswersReleaseTheQueue() {
        final List<Integer> written = new ArrayList<>();
        DummySession session = new DummySession();
        session.setHandler(new IoHandlerAdapter() {
            @Override
            public void messageSent(IoSession s, Object message) {
                written.add((int) ((IoBuffer) message).get(0));
            }
        });
        checker = ReportPackageSendChecker.getInstance(new IdleSocketListener() {
            public void connectSocket() {
            }

            public void connectSuccessed() {
            }

            public void timeOutForTimes() {
            }

            public void sendKeepAlivePackage() {
            }

            public void otherMessage(int messageID) {
            }

            public void closeConnect(boolean isNeedReConnect, boolean isOwerClose, int errorCode) {
            }
        });
        checker.sessionWrite(session, pkg(5));
        checker.sessionWrite(session, pkg(3));
        checker.sessionWrite(session, pkg(2));
        assertEquals("[5, 2]", written.toString());

        checker.receive(2);
        assertEquals("[5, 2, 5]", written.toString());
        checker.receive(5);
        assertEquals("[5, 2, 5, 3]", written.toString());
    }
}
