/*
 * Retrofit converter that hands serialization in both directions to Retrofit's own Gson converter,
 * configured so that Java field names map to lower-case JSON names with underscores.
 */
package se.solvetec.android.bob.api;

import android.content.Context;

import com.google.gson.FieldNamingPolicy;
import com.google.gson.GsonBuilder;

import java.lang.reflect.Type;

/**
 * Converter that delegates to a Gson based converter using
 * lower case field names with underscores.
 */
public class GsonConverter implements retrofit.converter.Converter {
    private retrofit.converter.GsonConverter delegate;

    public GsonConverter(Context context) {
        GsonBuilder gsonBuilder = new GsonBuilder();
        // For example, a field named regToken is read and written as reg_token.
        gsonBuilder.setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES);
        delegate = new retrofit.converter.GsonConverter(gsonBuilder.create());
    }

    @Override
    public retrofit.mime.TypedOutput toBody(Object object) {
        return delegate.toBody(object);
    }

    @Override
    public Object fromBody(retrofit.mime.TypedInput body, Type type) throws retrofit.converter.ConversionException {
        return delegate.fromBody(body, type);
    }
}
