/*
 * Reads a raw CSV resource as UTF-8, drops its first row as a header, and turns each remaining row
 * into an object through a CsvRowFactory, passing the holder and resources through unchanged.
 */
package jp.co.renmeto.quiz_kit.util;

import android.content.res.Resources;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.List;

import au.com.bytecode.opencsv.CSVReader;

public class CsvLoader {

    public static <T>List<T> loadCsvList(Object aResourceHolder, Resources aResources, int aResourceId, CsvRowFactory<T> aRowFactory) throws IOException, ClassNotFoundException, IllegalAccessException, InstantiationException, NoSuchMethodException, InvocationTargetException {
        InputStream in = aResources.openRawResource(aResourceId);
        InputStreamReader reader = new InputStreamReader(in, "UTF-8");
        // Uses a comma separator, double-quote quoting and zero skipped lines; the header is
        // consumed by the explicit readNext below.
        CSVReader csv = new CSVReader(reader, ',' , '"' , 0);
        // skip the header line
        csv.readNext();
        String[] line;
        List<T> result = new ArrayList<T>();
        while ((line = csv.readNext()) != null) {
            T data = aRowFactory.createFromCSVArray(line, aResourceHolder, aResources);
            result.add(data);
        }
        csv.close();
        return result;
    }
}
