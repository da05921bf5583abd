package json;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/** Holds a generic type for the JSON mapper: {@code new GenericType<List<Item>>() {}.getType()}. */
public abstract class GenericType<T> {
    public Type getType() {
        return ((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments()[0];
    }
}
