package se.solvetec.android.bob.api;

import android.content.Context;

import com.google.gson.FieldNamingPolicy;
import com.google.gson.GsonBuilder;

import java.lang.reflect.Type;

/**
 * Converter that delegates to a Gson based converter using
 * lower case field names with underscores.
 */
public class GsonConverter implements a.c.b {
    /**
     * All work is passed to this delegate; this class only fixes the Gson naming policy.
     */
    private a.c.c delegate;

    public GsonConverter(Context context) {
        GsonBuilder gsonBuilder = new GsonBuilder();
        // Maps a Java field such as regToken to the JSON key reg_token, in both directions.
        gsonBuilder.setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES);
        delegate = new a.c.c(gsonBuilder.create());
    }

    @Override
    public a.e.f a(Object object) {
        return delegate.a(object);
    }

    @Override
    public Object a(a.e.e body, Type type) {
        return delegate.a(body, type);
    }
}
