/*
 * Stand-in for ActiveAndroid (com.activeandroid), which no registry serves: the database settings
 * that ActiveAndroid.initialize opens, the app's context and its model classes.
 */
package com.activeandroid;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class Configuration {

    /**
     * The database name is fixed in this stub, whereas ActiveAndroid's Configuration takes it from
     * the builder or the manifest metadata.
     */
    static final String DATABASE_NAME = "puzzle.db";

    final Context context;
    final List<Class<? extends Model>> modelClasses;

    private Configuration(Context context, List<Class<? extends Model>> modelClasses) {
        this.context = context;
        this.modelClasses = modelClasses;
    }

    public static class Builder {

        private final Context mContext;
        private final List<Class<? extends Model>> mModelClasses = new ArrayList<>();

        public Builder(Context context) {
            mContext = context.getApplicationContext();
        }

        public Builder addModelClass(Class<? extends Model> modelClass) {
            mModelClasses.add(modelClass);
            return this;
        }

        public Configuration create() {
            return new Configuration(mContext, new ArrayList<>(mModelClasses));
        }
    }
}
