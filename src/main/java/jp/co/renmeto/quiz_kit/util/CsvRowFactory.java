/*
 * Builds one object of type T from a CSV row's fields, given an opaque resource holder and Android
 * resources.
 */
package jp.co.renmeto.quiz_kit.util;

import android.content.res.Resources;

import java.io.IOException;
import java.lang.reflect.InvocationTargetException;

public interface CsvRowFactory<T> {
    public T createFromCSVArray(String[] aLine, Object aResourceHolder, Resources aResources) throws IOException, ClassNotFoundException, IllegalAccessException, InstantiationException, NoSuchMethodException, InvocationTargetException;
}
