package com.renvenix.x431pro.module.FCAModel.wrapper;

import java.math.BigDecimal;
import java.math.BigInteger;
import java.util.GregorianCalendar;
import java.util.Locale;
import java.util.TimeZone;

import javax.xml.datatype.DatatypeConfigurationException;
import javax.xml.datatype.DatatypeFactory;
import javax.xml.datatype.Duration;
import javax.xml.datatype.XMLGregorianCalendar;
import javax.xml.namespace.QName;

/**
 * An xs:dateTime value of the SOAP messages, made from its lexical form ("2024-01-31T10:00:00Z")
 * or from a calendar; the platform's DatatypeFactory does the work.
 */
public class XMLGregorianCalendarImpl extends XMLGregorianCalendar {

    private final XMLGregorianCalendar value;

    private static DatatypeFactory factory() {
        try {
            return DatatypeFactory.newInstance();
        } catch (DatatypeConfigurationException e) {
            throw new IllegalStateException(e);
        }
    }

    public XMLGregorianCalendarImpl(String lexicalRepresentation) {
        value = factory().newXMLGregorianCalendar(lexicalRepresentation);
    }

    public XMLGregorianCalendarImpl(GregorianCalendar calendar) {
        value = factory().newXMLGregorianCalendar(calendar);
    }

    private XMLGregorianCalendarImpl(XMLGregorianCalendar value) {
        this.value = value;
    }

    @Override public void clear() { value.clear(); }
    @Override public void reset() { value.reset(); }
    @Override public void setYear(BigInteger year) { value.setYear(year); }
    @Override public void setYear(int year) { value.setYear(year); }
    @Override public void setMonth(int month) { value.setMonth(month); }
    @Override public void setDay(int day) { value.setDay(day); }
    @Override public void setTimezone(int offset) { value.setTimezone(offset); }
    @Override public void setHour(int hour) { value.setHour(hour); }
    @Override public void setMinute(int minute) { value.setMinute(minute); }
    @Override public void setSecond(int second) { value.setSecond(second); }
    @Override public void setMillisecond(int millisecond) { value.setMillisecond(millisecond); }
    @Override public void setFractionalSecond(BigDecimal fractional) { value.setFractionalSecond(fractional); }
    @Override public BigInteger getEon() { return value.getEon(); }
    @Override public int getYear() { return value.getYear(); }
    @Override public BigInteger getEonAndYear() { return value.getEonAndYear(); }
    @Override public int getMonth() { return value.getMonth(); }
    @Override public int getDay() { return value.getDay(); }
    @Override public int getTimezone() { return value.getTimezone(); }
    @Override public int getHour() { return value.getHour(); }
    @Override public int getMinute() { return value.getMinute(); }
    @Override public int getSecond() { return value.getSecond(); }
    @Override public BigDecimal getFractionalSecond() { return value.getFractionalSecond(); }
    @Override public int compare(XMLGregorianCalendar other) { return value.compare(other); }
    @Override public XMLGregorianCalendar normalize() { return value.normalize(); }
    @Override public String toXMLFormat() { return value.toXMLFormat(); }
    @Override public QName getXMLSchemaType() { return value.getXMLSchemaType(); }
    @Override public boolean isValid() { return value.isValid(); }
    @Override public void add(Duration duration) { value.add(duration); }
    @Override public GregorianCalendar toGregorianCalendar() { return value.toGregorianCalendar(); }

    @Override
    public GregorianCalendar toGregorianCalendar(TimeZone timezone, Locale locale, XMLGregorianCalendar defaults) {
        return value.toGregorianCalendar(timezone, locale, defaults);
    }

    @Override public TimeZone getTimeZone(int defaultZoneoffset) { return value.getTimeZone(defaultZoneoffset); }
    @Override public Object clone() { return new XMLGregorianCalendarImpl((XMLGregorianCalendar) value.clone()); }
}
