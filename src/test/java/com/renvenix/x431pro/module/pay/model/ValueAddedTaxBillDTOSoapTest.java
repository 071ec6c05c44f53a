package com.renvenix.x431pro.module.pay.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.util.Xml;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlSerializer;

import java.io.StringReader;
import java.io.StringWriter;

/** The invoice DTO goes out inside a SOAP request through its KvmSerializable properties; an answer is parsed. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ValueAddedTaxBillDTOSoapTest {
    @Test
    public void billIsWrittenIntoTheEnvelopeAndTheAnswerIsRead() throws Exception {
        ValueAddedTaxBillDTO bill = new ValueAddedTaxBillDTO();
        bill.setBillType(2);
        bill.setInvoiceTitle("Garage Ltd");
        bill.setTaxCode("TX-9");
        SoapObject request = new SoapObject("http://pay.example/", "createOrder");
        request.addProperty("bill", bill);
        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
        envelope.setOutputSoapObject(request);

        StringWriter out = new StringWriter();
        XmlSerializer serializer = Xml.newSerializer();
        serializer.setOutput(out);
        envelope.write(serializer);
        String xml = out.toString();
        assertTrue(xml, xml.contains("<billType>2</billType>"));
        assertTrue(xml, xml.contains("<invoiceTitle>Garage Ltd</invoiceTitle>"));
        assertTrue(xml, xml.contains("<taxCode>TX-9</taxCode>"));

        String answer = "<soap:Envelope xmlns:soap=\"" + SoapEnvelope.ENV + "\"><soap:Body>"
                + "<createOrderResponse><return><code>0</code><orderSn>A1</orderSn></return></createOrderResponse>"
                + "</soap:Body></soap:Envelope>";
        XmlPullParser parser = Xml.newPullParser();
        parser.setFeature(XmlPullParser.FEATURE_PROCESS_NAMESPACES, true);
        parser.setInput(new StringReader(answer));
        envelope.parse(parser);
        SoapObject result = (SoapObject) envelope.getResponse();
        assertEquals("A1", result.getPropertyAsString("orderSn"));
    }
}
