/*
 * Gson adapter that converts java.util.Date to and from JSON strings with Joda-Time, using one
 * shared formatter for output and the general ISO parser for input.
 */
package com.evlalin.steden.api;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;
import java.util.Date;

import org.joda.time.DateTime;
import org.joda.time.format.DateTimeFormatter;
import org.joda.time.format.ISODateTimeFormat;

/**
 * Writes dates as ISO date-times without milliseconds, in the extended form it reads back. Reads
 * any ISO date or date-time.
 */
public class DateJsonAdapter implements JsonDeserializer<Date>, JsonSerializer<Date> {
    /**
     * Prints yyyy-MM-dd'T'HH:mm:ssZZ, with the offset written as +hh:mm, or Z for UTC.
     */
    private DateTimeFormatter formatter = ISODateTimeFormat.dateTimeNoMillis();

    @Override
    public synchronized JsonElement serialize(final Date date, final Type type, final JsonSerializationContext jsonSerializationContext) {
        // The Date becomes a DateTime in the default time zone, so the printed offset is the
        // device's offset at that instant.
        DateTime dt = new DateTime(date);
        return new JsonPrimitive(formatter.print(dt));
    }

    @Override
    public synchronized Date deserialize(final JsonElement jsonElement, final Type type, final JsonDeserializationContext jsonDeserializationContext) {
        JsonPrimitive jsonPrimitive = jsonElement.getAsJsonPrimitive();
        String date = jsonPrimitive.getAsString();
        // Every space is stripped before parsing. A value that still does not parse is printed and
        // yields null instead of failing the whole Gson read.
        date = date.replace(" ", "");
        Date ret = null;
        try {
            ret = ISODateTimeFormat.dateTimeParser().parseDateTime(date).toDate();

        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return ret;
    }

}
