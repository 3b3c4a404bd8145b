/*
 * Converts a list of longs to and from one comma-separated string so ObjectBox can keep it in a
 * single string property; a null or empty list is stored as an empty string, and a null or empty
 * stored string reads back as an empty list, never null.
 */
package com.jd.maxplore.offline.database.converter;

import io.objectbox.converter.PropertyConverter;

import java.util.ArrayList;
import java.util.List;

public class ListLongToStringConverter implements PropertyConverter<List<Long>, String> {
    @Override
    public List<Long> convertToEntityProperty(String databaseValue) {
        List<Long> names = new ArrayList<>();
        if (databaseValue == null || databaseValue.isEmpty()) {
            return names;
        }
        // Example: "3,10,42" splits into [3, 10, 42]; an empty element or a space, as in "3,,4" or
        // "3, 4", makes Long.parseLong throw NumberFormatException.
        String[] arr = databaseValue.split(",");
        for (String val : arr) {
            names.add(Long.parseLong(val));
        }
        return  names;
    }

    @Override
    public String convertToDatabaseValue(List<Long> entityProperty) {
        StringBuilder stringBuilder = new StringBuilder();
        if (entityProperty == null || entityProperty.isEmpty()) {
            return stringBuilder.toString();
        }

        for (Long name : entityProperty) {
            // The comma goes before every element except the first, so [3, 10] becomes "3,10" with
            // no trailing separator.
            if (stringBuilder.length() > 0) {
                stringBuilder.append(",");
            }
            stringBuilder.append(name);
        }
        return stringBuilder.toString();
    }
}
