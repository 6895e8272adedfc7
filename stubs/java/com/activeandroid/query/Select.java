/*
 * Stand-in for ActiveAndroid (com.activeandroid), which no registry serves: a SELECT on a model's
 * table, with bound values for the where clause; rows come back as new model instances.
 */
package com.activeandroid.query;

import com.activeandroid.Model;

public class Select {

    public From from(Class<? extends Model> modelClass) {
        return new From(modelClass);
    }
}
