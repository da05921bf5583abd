package reflect;

/** The name payment calls the type holder {@link json.GenericType} by. */
public abstract class TypeHolder<T> extends json.GenericType<T> {
}
