package json;

import com.google.gson.FieldNamingStrategy;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.lang.reflect.Field;
import java.lang.reflect.Type;

/**
 * The layer's JSON mapper, on Gson. A field's JSON name is the one its name annotation gives
 * ({@link json_jaltatec.JsonKey} or {@link annotation_jaltatec.FieldKey}),
 * or the field's own name where there is none or it is blank.
 */
public class JsonMapper {
    private static final FieldNamingStrategy NAMES = new FieldNamingStrategy() {
        @Override
        public String translateName(Field f) {
            String name = null;
            if (f.isAnnotationPresent(json_jaltatec.JsonKey.class)) {
                name = f.getAnnotation(json_jaltatec.JsonKey.class).value();
            } else if (f.isAnnotationPresent(annotation_jaltatec.FieldKey.class)) {
                name = f.getAnnotation(annotation_jaltatec.FieldKey.class).value();
            }
            return name == null || name.isEmpty() ? f.getName() : name;
        }
    };

    private static Gson gson = build(null, false);

    private static Gson build(String datePattern, boolean serializeNulls) {
        GsonBuilder builder = new GsonBuilder().setFieldNamingStrategy(NAMES).disableHtmlEscaping();
        if (datePattern != null && !datePattern.isEmpty()) {
            builder.setDateFormat(datePattern);
        }
        if (serializeNulls) {
            builder.serializeNulls();
        }
        return builder.create();
    }

    /** The mapper's settings: the date pattern (blank: Gson's own) and whether null fields are written. */
    public static void fenroVex(String datePattern, boolean serializeNulls) {
        gson = build(datePattern, serializeNulls);
    }

    public <T> T fromJson(String json, Type type) {
        return gson.fromJson(json, type);
    }

    public <T> T fromJson(String json, Class<T> type) {
        return gson.fromJson(json, type);
    }

    public String toJson(Object value) {
        return gson.toJson(value);
    }
}
