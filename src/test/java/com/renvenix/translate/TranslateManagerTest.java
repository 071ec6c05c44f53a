package com.renvenix.translate;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.renvenix.standin.TranslateServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Job 6: diagnosis text goes to the translation service (stand-in on this machine) and the answer comes back parsed. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class TranslateManagerTest {
    private TranslateServer server;
    private final StringBuilder outcome = new StringBuilder();

    private final TranslateCallBack callBack = new TranslateCallBack() {
        @Override
        public void success(TranslateResult translateResult) {
            outcome.append("ok:").append(translateResult.data.translations.get(0).translatedText);
        }

        @Override
        public void fail(int errorCode, String errorMessage) {
            outcome.append("fail:").append(errorCode);
        }
    };

    @Before
    public void startHost() throws Exception {
        server = new TranslateServer();
        TranslateEntity.URL = server.url();
    }

    @After
    public void stopHost() {
        server.stop();
    }

    @Test
    public void translatesThroughTheService() {
        TranslateEntity entity = new TranslateEntity();
        entity.q = "Oxygen sensor circuit low voltage";
        entity.target = "de";
        TranslateManager.getInstance().translate(entity, false, callBack);
        assertEquals("ok:Oxygen sensor circuit low voltage", outcome.toString());
    }

    @Test
    public void serviceRefusalReachesFail() {
        TranslateEntity entity = new TranslateEntity();
        entity.q = "P0131";
        TranslateManager.getInstance().translate(entity, false, callBack);
        assertEquals("fail:400", outcome.toString());
    }
}
