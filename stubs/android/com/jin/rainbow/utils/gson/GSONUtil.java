/* Stand-in for com.jin.rainbow's GSONUtil: Gson parsing, null when the text does not parse. */
package com.jin.rainbow.utils.gson;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;

public class GSONUtil<T> {

    public T JsonStrToObject(String json, Class<T> clazz) {
        try {
            return new Gson().fromJson(json, clazz);
        } catch (JsonParseException | IllegalStateException e) {
            return null;
        }
    }
}
